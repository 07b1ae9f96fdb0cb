/*
 * Adapts a list of DeliveryData records to rows of a single layout with two modes, chosen by the
 * public is_detail_view flag. List mode shows the day, time, amount and status; detail mode shows
 * only the time and amount. getView inflates a row once and caches its child views in a
 * ViewHolder. It then slices the regdate string at fixed character positions and hands the row's
 * image to the activity's downloader. The context must be the pages activity, which supplies both
 * the font helper and the downloader.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DeliveryAdapter extends ArrayAdapter<DeliveryData> {
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	private ArrayList<DeliveryData> infoList = null;
	private Context mContext = null;
	private pages activity = null;
	/**
	 * Read on every getView call, so a change affects only rows bound after it.
	 */
	public boolean is_detail_view = false;
	
	public DeliveryAdapter(Context c, int txvResId, ArrayList<DeliveryData> chat_obj) {
		super(c, txvResId, chat_obj);
		
		inflater = LayoutInflater.from(c);
		this.mContext = c;
		this.activity = (pages) mContext;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public DeliveryData getItem(int position) {
		DeliveryData oc = null;
		try {
			oc = super.getItem(position);
		} catch(Exception ex) {}
		return oc;
	}
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = convertview;
		
		if(v == null) {
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.activity_my_delivery_data_item, null);
			// Runs only for newly inflated rows, not for recycled ones.
			activity.mobj.util.setGlobalFont(v);
			
			// 일단위 로우박스
			viewHolder.iv_delivery_day = (TextView) v.findViewById(R.id.iv_delivery_day);
			// 상세 로우박스
			viewHolder.tv_delivery_time = (TextView) v.findViewById(R.id.tv_delivery_time);
			viewHolder.tv_delivery_bamount = (TextView) v.findViewById(R.id.tv_delivery_bamount);
			viewHolder.tv_delivery_status = (TextView) v.findViewById(R.id.tv_delivery_status);
			// 상품이미지와 제목 가격
			viewHolder.iv_delivery_imgurl = (ImageView) v.findViewById(R.id.iv_delivery_imgurl);
			viewHolder.ll_delivery_data_main = (LinearLayout) v.findViewById(R.id.ll_delivery_data_main);
			// 콘테이너 박스
			viewHolder.tv_delivery_detail_time= (TextView) v.findViewById(R.id.tv_delivery_detail_time);
			viewHolder.tv_delivery_detail_bamount= (TextView) v.findViewById(R.id.tv_delivery_detail_bamount);
			viewHolder.ll_delivery_day = (LinearLayout) v.findViewById(R.id.ll_delivery_day);
			viewHolder.ll_delivery_data_item = (LinearLayout) v.findViewById(R.id.ll_delivery_data_item);
			viewHolder.ll_delivery_detail_item = (LinearLayout) v.findViewById(R.id.ll_delivery_detail_item);
			
			v.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		DeliveryData oc = getItem(position);
		
		if (oc != null) {
			
			// Both modes set the visibility of all three sections, so a recycled row from the
			// other mode is reset.
			if( is_detail_view ){
				viewHolder.ll_delivery_day.setVisibility(View.GONE);
				viewHolder.ll_delivery_data_item.setVisibility(View.GONE);
				viewHolder.ll_delivery_detail_item.setVisibility(View.VISIBLE);
				
				// regdate needs at least 16 characters here or substring throws; for a value
				// shaped like yyyy-MM-dd HH:mm:ss this yields HH:mm.
				String delivery_regdate_detail_time = oc.regdate.substring(11, 16);
				Log.d("delivery", "delivery_regdate=" + delivery_regdate_detail_time);
				
				viewHolder.tv_delivery_detail_time.setText(delivery_regdate_detail_time);
				viewHolder.tv_delivery_detail_bamount.setText(oc.bamount);
			} else {
				viewHolder.ll_delivery_day.setVisibility(View.VISIBLE);
				viewHolder.ll_delivery_data_item.setVisibility(View.VISIBLE);
				viewHolder.ll_delivery_detail_item.setVisibility(View.GONE);
				
				//뷰의 값을 세팅(ViewHolder 안의 필드를 이용)
				String delivery_regdate_day = oc.regdate.substring(0, 10);
				viewHolder.iv_delivery_day.setText(delivery_regdate_day);
				
				// List mode needs at least 19 characters. Positions 0 to 9 give the day, such as
				// yyyy-MM-dd, and positions 11 to 18 give HH:mm:ss, skipping the separator at
				// position 10.
				String delivery_regdate_time = oc.regdate.substring(11, 19);
				viewHolder.tv_delivery_time.setText(delivery_regdate_time);
				viewHolder.tv_delivery_bamount.setText(oc.bamount);
				// Shows the raw takeout value first; the block further down replaces it with a
				// label when takeout is "0" or "1".
				viewHolder.tv_delivery_status.setText(oc.takeout);
				
			}
			
			// 이미지 파일
			String imgurl_path = "http://shop.example"+oc.imgUrl;
			((pages)mContext).downloader.download(imgurl_path, viewHolder.iv_delivery_imgurl);
			
			Log.d("bamount", "tv_delivery_bamount=" + oc.bamount);
			Log.d("regdate", "tv_delivery_detail_bamount=" + oc.bamount);
			
			
			// Runs in both modes. Any takeout other than "0" or "1" leaves the earlier text in
			// place, and takeout must not be null for equals to be called.
			if (oc.takeout.equals("0")) {
				viewHolder.tv_delivery_status.setText("途货中");
			} else if (oc.takeout.equals("1")) {
				viewHolder.tv_delivery_status.setText("途货完毕");
			}
		}
		
		return v;
	}
	
	
	/**
	 * Only sets infoList; rows are drawn from the base adapter's own list, so this does not change
	 * what is shown.
	 */
	public void setArrayList(ArrayList<DeliveryData> chat_obj) {
		
		this.infoList = chat_obj;
	}
	
	public ArrayList<DeliveryData> getArrayList() {
		return infoList;
	}

	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
	
	private void free() {
		inflater = null;
		infoList = null;
		viewHolder = null;
		mContext = null;
	}

	/**
	 * Caches one row's views: the day box, the list-mode time, amount and status, the product
	 * image, and the detail-mode time and amount, plus the three section containers.
	 */
	class ViewHolder {
		// 일단위 로우박스
		public TextView iv_delivery_day = null;
		
		// 상세 로우박스
		public TextView tv_delivery_time = null;
		public TextView tv_delivery_bamount = null;
		public TextView tv_delivery_status = null;
		// 상품이미지와 제목 가격
		public ImageView iv_delivery_imgurl = null;
		public LinearLayout ll_delivery_data_main = null;
		// 콘테이너 박스
		public TextView tv_delivery_detail_time;
		public TextView tv_delivery_detail_bamount;
		public LinearLayout ll_delivery_day;
		public LinearLayout ll_delivery_data_item;
		public LinearLayout ll_delivery_detail_item;
	}

	
}
