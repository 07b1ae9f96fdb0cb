/*
 * Shows the user's deliveries as a list and, when a row is tapped, swaps to a detail panel with
 * hotel, room, subscriber, status and amounts. onViewCreated binds the views and then calls
 * delivery_detailview, which puts one DeliveryAdapter over the application object's delivery_obj
 * list and starts the HTTP load. The click listener rebuilds that list from delivery_data and
 * switches the same adapter into detail mode. All delivery and hotel data lives on the application
 * object (mobj), and deliveryView limits the work to the time the view exists.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class DeliveryFragment extends Fragment {

	/**
	 * Set in onViewCreated and cleared in onDetach; delivery_detailview does nothing while it is
	 * null.
	 */
	public View deliveryView = null;
	ArrayList<String> fragmentData_MyDelivery = null;
	float density_MyDelivery = 0;

	public int mMyDeliveryPager_id = 0;
	IntroFragmentAdapterDelivery mMyDeliveryAdapter;
	public ViewPager mMyDeliveryPager;

	ListView lv_my_delivery = null;
	/**
	 * One adapter serves both the summary list and the detail list; its is_detail_view flag
	 * decides how rows are drawn.
	 */
	DeliveryAdapter my_delivery_Adapter = null;
	AdapterView.OnItemClickListener onclick_delivery;
	ListView lv_my_delivery_detail= null;
	LinearLayout ll_my_delivery = null;
	ScrollView ll_my_delivery_detail = null;
	TextView tv_delivery_detail_status = null;

	TextView tv_delivery_hotel_name = null;
	TextView tv_delivery_hotel_addr = null;
	TextView tv_receipt_hotel_room_num = null;
	TextView tv_receipt_hotel_subscriber = null;
	TextView tv_delivery_totprice = null;
	TextView tv_delivery_price = null;

	LinearLayout ll_my_delivery_list = null;
	TextView tv_no_delivery = null;

	private fxco mobj = null;
	private Map<String, String> data;

	/**
	 * True while the last row of the summary list is on screen; the scroll listener keeps it
	 * current.
	 */
	boolean lastitemVisibleFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application object holds the delivery data, the shared delivery_obj list and the
		// hotel config shown in the detail panel.
		mobj = (fxco) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_delivery, container,false);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		deliveryView = null;
		Log.i("fragment", "deliveryfragment.ondetach()");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		deliveryView = view;
		Log.i("fragment", "deliveryfragment.onviewcreated()");

		ll_my_delivery = (LinearLayout) view.findViewById(R.id.ll_my_delivery);
		ll_my_delivery_detail = (ScrollView) view
				.findViewById(R.id.ll_my_delivery_detail);
		tv_delivery_detail_status = (TextView) view
				.findViewById(R.id.tv_delivery_detail_status);
		tv_delivery_hotel_name = (TextView) view.findViewById(R.id.tv_delivery_hotel_name);
		tv_delivery_hotel_addr = (TextView) view.findViewById(R.id.tv_delivery_hotel_addr);
		tv_receipt_hotel_room_num = (TextView) view.findViewById(R.id.tv_receipt_hotel_room_num);
		tv_receipt_hotel_subscriber = (TextView) view.findViewById(R.id.tv_receipt_hotel_subscriber);
		tv_delivery_totprice = (TextView) view.findViewById(R.id.tv_delivery_totprice);
		tv_delivery_price = (TextView) view.findViewById(R.id.tv_delivery_price);
		ll_my_delivery_list = (LinearLayout) view.findViewById(R.id.ll_my_delivery_list);
		tv_no_delivery = (TextView) view.findViewById(R.id.tv_no_delivery);

		// Runs after every view above is bound, because the click handler writes into those text
		// views.
		delivery_detailview();
	}

	public void delivery_detailview(){

		if(deliveryView != null){

			onclick_delivery = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Log.i("delivery","delivery 목록 클릭");

					((pages)getActivity()).set_currPageId(pages.PAGEID_MY_DELIVERY_DETAIL);
					// Emptied first so the loop below refills it from delivery_data without
					// doubling the rows the adapter already holds.
					mobj.delivery_obj.clear();
					show_delivery_hotel_info();

					// The detail list sits inside a ScrollView, so on each touch it asks that
					// ScrollView not to intercept and lets the list scroll itself; returning false
					// keeps normal ListView handling.
					lv_my_delivery_detail = (ListView) deliveryView.findViewById(R.id.lv_my_delivery_detail);
					lv_my_delivery_detail.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							ScrollView sv_my_delivery_detail = (ScrollView) deliveryView.findViewById(R.id.ll_my_delivery_detail);
							sv_my_delivery_detail.requestDisallowInterceptTouchEvent(true);
							return false;
						}
					});

					lv_my_delivery_detail.setAdapter(my_delivery_Adapter);

					// position is used as an index into delivery_data, so the tapped row must line
					// up with that list.
					String delivery_bseq = mobj.delivery_data.get(position).get("bseq");
					String delivery_status = mobj.delivery_data.get(position).get("takeout");
					String delivery_bamount = mobj.delivery_data.get(position).get("bamount");

					Log.i("배송조회_listview", "bseq=" + delivery_bseq);

					// takeout "0" and "1" select one of two status labels; any other value leaves
					// the label as it was.
					if(delivery_status.equals("0")){
						tv_delivery_detail_status.setText("送货中");
					} else if(delivery_status.equals("1"))
					{
						tv_delivery_detail_status.setText(" 快递已到达");
					}

					// The amount string is shown as received, with the currency suffix appended.
					tv_delivery_totprice.setText(delivery_bamount+"韩币");
					tv_delivery_price.setText("20,000韩币"); //배달비

					// Copies every entry, not only the tapped one, wrapping each map in
					// DeliveryData.
					for(int i=0;i<mobj.delivery_data.size();i++) {
						Log.i("delivery_data","bamount"+mobj.delivery_data.get(i).get("bamount"));
						Log.i("delivery_data","regdate"+mobj.delivery_data.get(i).get("regdate"));
						mobj.delivery_obj.add(new DeliveryData(mobj.delivery_data.get(i)));
					}
					// The flag is set before the notify so the redraw already uses the detail
					// form.
					my_delivery_Adapter.is_detail_view  = true;
					my_delivery_Adapter.notifyDataSetChanged();
				}
			};


			lv_my_delivery = (ListView) deliveryView.findViewById(R.id.lv_my_delivery);// listview

			// Backed directly by mobj.delivery_obj, so changes to that list show once
			// notifyDataSetChanged is called.
			my_delivery_Adapter = new DeliveryAdapter(getActivity(), R.layout.friend_row, mobj.delivery_obj);
			lv_my_delivery.setAdapter(my_delivery_Adapter);
			lv_my_delivery.setOnItemClickListener(onclick_delivery);

			lv_my_delivery.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int
					visibleItemCount, int totalItemCount) {

					// Example: first 6, visible 4, total 10 gives 10 >= 10, so true; an empty list
					// always gives false.
					lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
				}
			});

			// Returns false so touches still reach normal list handling.
			lv_my_delivery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			// http 데이터 호출
			mobj.http_my_delivery_data();

		}

	}

	public void show_delivery_hotel_info()
	{
		// Hides the summary container and shows the detail scroll view in its place.
		ll_my_delivery.setVisibility(View.GONE);
		ll_my_delivery_detail.setVisibility(View.VISIBLE);
		((pages)getActivity()).hide_pages_topBar_left_X();

		((pages)getActivity()).hide_pages_topBar_right_iv();

		// Each view is checked because it is bound only in onViewCreated; the texts come from the
		// application object's config fields.
		if(tv_delivery_hotel_name != null)
		{
			tv_delivery_hotel_name.setText(mobj.config_hotel);
		}

		if(tv_delivery_hotel_addr != null)
		{
			tv_delivery_hotel_addr.setText(mobj.config_hotel_addr);
		}

		if(tv_receipt_hotel_room_num != null)
		{
			tv_receipt_hotel_room_num.setText(mobj.config_room+"号");
		}

		if(tv_receipt_hotel_subscriber != null)
		{
			tv_receipt_hotel_subscriber.setText(mobj.config_name);
		}
	}
}
