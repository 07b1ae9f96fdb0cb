/*
 * Shows a stored-receipt list and, when a row is tapped, swaps it for an image pager of that
 * receipt. onCreate takes the application object. onViewCreated looks up the layout views and then
 * calls init_receipt_detailview, which wires the list adapter and the click, scroll and
 * edit-button listeners, then calls http_my_receipt on the application object. The list adapter
 * and the click handler share the application's receipt_obj and receipt_data collections, and the
 * pager adapter belongs to the hosting pages activity.
 */
package kr.veltario.aidibao;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptFragment extends Fragment {
	private fxco mobj;

	public View receiptView = null;
	ArrayList<String> fragmentData_MyReceipt = null;
	float density_MyReceipt = 0;
	ListView lv_my_receipt = null;
	ReceiptAdapter my_receipt_Adapter = null;
	LinearLayout ll_my_receipt = null , ll_my_receipt_list = null;
	TextView tv_no_receipt = null;
	public ViewPager mMyReceiptPager;
	FrameLayout fl_my_receipt_viewpager;
	LinearLayout ll_my_receipt_edit_btn;
	AdapterView.OnItemClickListener onclick_receipt;
	boolean lastitemVisibleFlag = false , is_edit_mode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host application must be an fxco instance, or this cast throws ClassCastException.
		mobj = (fxco) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_receipt,container, false);
		return view;
	};

	@Override
	public void onDetach() {
		super.onDetach();
        // Clearing the root view makes init_receipt_detailview do nothing until onViewCreated sets
        // it again.
        receiptView = null;
		Log.i("fragment", "deliveryfragment.ondetach()");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		receiptView = view;
		ll_my_receipt = receiptView.findViewById(R.id.ll_my_receipt);		
		fl_my_receipt_viewpager = receiptView.findViewById(R.id.fl_my_receipt_viewpager);
		ll_my_receipt_edit_btn = receiptView.findViewById(R.id.ll_my_receipt_edit_btn);
        ll_my_receipt_list = receiptView.findViewById(R.id.ll_my_receipt_list);
        tv_no_receipt = receiptView.findViewById(R.id.tv_no_receipt);
		// Runs only after the lookups above, because the listeners it installs use ll_my_receipt,
		// fl_my_receipt_viewpager and ll_my_receipt_edit_btn.
		init_receipt_detailview();
	}
	public void init_receipt_detailview(){
		if(receiptView != null) {
			mMyReceiptPager = receiptView.findViewById(R.id.my_receipt_pager);

			onclick_receipt = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					((pages) getActivity()).set_currPageId(pages.PAGEID_MY_RECEIPT_VIEWPAGER); // 현재 pageId를 70번으로 설정
					Log.i("receipt", "receipt 목록 클릭");
					// Empties receipt_obj, the same list the row adapter was built on at setup,
					// before switching to the pager.
					mobj.receipt_obj.clear();

					ll_my_receipt.setVisibility(View.GONE);
					fl_my_receipt_viewpager.setVisibility(View.VISIBLE);

					// The tapped position indexes receipt_data. Its "images" value is JSON array
					// text such as [{"imgUrl":"a.jpg"},{"imgUrl":"b.jpg"}], which yields two page
					// URLs, each server_url followed by its imgUrl.
					String img_viewpager = mobj.receipt_data.get(position).get("images"); // 선택한 영수증보관함의 data get;

					JSONArray img_arr;
					try {
						img_arr = new JSONArray(img_viewpager);
						fragmentData_MyReceipt = new ArrayList<String>();
						for(int i = 0; i < img_arr.length(); i++){
							JSONObject img_obj = img_arr.getJSONObject(i);
							fragmentData_MyReceipt.add(mobj.server_url+img_obj.getString("imgUrl") );
							Log.i("viewpager", "url="+mobj.server_url+img_obj.getString("imgUrl"));
						}
                        ((pages)getActivity()).mMyReceiptAdapter.setContent(fragmentData_MyReceipt);
                        // Each tap builds a fresh URL list and hands it to the activity's shared
                        // pager adapter through setContent. It then reattaches that adapter so the
                        // pager rebuilds its pages.
                        mMyReceiptPager.setAdapter(((pages)getActivity()).mMyReceiptAdapter);
					} catch (JSONException e) {
						// On malformed JSON the trace is printed and the pager adapter is left as
						// before, while the list stays hidden and the pager frame stays visible.
						e.printStackTrace();
					}


				}
			};

			lv_my_receipt = receiptView.findViewById(R.id.lv_my_receipt);

			// Rows are drawn from mobj.receipt_obj with the friend_row layout.
			my_receipt_Adapter = new ReceiptAdapter(getActivity(), R.layout.friend_row, mobj.receipt_obj);
			lv_my_receipt.setAdapter(my_receipt_Adapter);
			lv_my_receipt.setOnItemClickListener(onclick_receipt);

			lv_my_receipt.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					//마지막에 있음
					lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
				}
			});
			lv_my_receipt.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, so the list still scrolls and
					// handles clicks.
					return false;
				}
			});

			ll_my_receipt_edit_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the flag on the adapter, not on this fragment's is_edit_mode, and
					// redraws the rows; nothing here turns it off again.
					my_receipt_Adapter.is_edit_mode = true;
					my_receipt_Adapter.notifyDataSetChanged();
				}
			});

			// 영수증보관함 목록 요청
			mobj.http_my_receipt();
		}
	}
}
