/*
 * Adapts a list of ChatClass messages to rows of a chat list view. Each row uses one layout with
 * three sections: a date divider, a sent message and a received message. getView shows one section
 * per message and hides the other two. It inflates the layout once per new row, caches the row's
 * child views in a ViewHolder stored as the view's tag, and reads that holder back when a row is
 * recycled. The context passed in must be the pages activity, because the constructor casts it.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChatAdapter extends ArrayAdapter<ChatClass> {
	/**
	 * Holds only the holder of the row bound most recently; each row keeps its own holder in its
	 * view tag.
	 */
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	private ArrayList<ChatClass> infoList = null;
	private Context mContext = null;
	private pages activity = null;
	
	public ChatAdapter(Context c, int txvResId, ArrayList<ChatClass> chat_obj) {
		super(c, txvResId, chat_obj);
		
		inflater = LayoutInflater.from(c);
		this.mContext = c;
		// Throws ClassCastException unless the context is a pages activity.
		activity = (pages) mContext;
	}
	
	// 리스너 구현
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
				case R.id.chat_row1:
				break;
			}
		}
		
	};

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Wraps the base lookup so that any exception, such as a position outside the list, yields
	 * null; getView then binds nothing for that row.
	 */
	@Override
	public ChatClass getItem(int position) {
		ChatClass oc = null;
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
		
		// A null convertview means no row is being recycled, so the layout is inflated and its
		// child views are looked up here once, not on every bind.
		if(v == null) {
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.chat_row, null);
			
			// findViewById 등을 이곳에 기재.
			viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);
			viewHolder.tv_memo = (TextView) v.findViewById(R.id.tv_memo);
			viewHolder.tv_name2 = (TextView) v.findViewById(R.id.tv_name2);
			viewHolder.tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
			viewHolder.tv_memo2 = (TextView) v.findViewById(R.id.tv_memo2);
			viewHolder.ll_chat_row1 = (LinearLayout) v.findViewById(R.id.chat_row1);
			viewHolder.ll_chat_row2 = (LinearLayout) v.findViewById(R.id.chat_row2);
			viewHolder.ll_date_line = (LinearLayout) v.findViewById(R.id.date_line); // 날짜 박스
			viewHolder.tv_chat_date = (TextView) v.findViewById(R.id.tv_chat_date); // 날짜
			
			v.setTag(viewHolder);
			
		} else {
			// Recycled rows carry the holder attached by setTag, so the findViewById lookups are
			// skipped.
			viewHolder = (ViewHolder) v.getTag();
		}
		
		ChatClass oc = getItem(position);
		
		if (oc != null) {
			// 뷰의 값을 세팅(ViewHolder 안의 필드를 이용)
			if(oc.idx.equals("0")) {
			}
			
			// A data_type of 6 marks a date-divider entry whose memo holds the date text.
			// Otherwise is_sent "1" fills the row2 views and any other value fills the row1 views.
			if( Lib.intval(oc.data_type)==6 ){
				// 일자표시
				viewHolder.ll_date_line.setVisibility(View.VISIBLE);
				viewHolder.ll_chat_row1.setVisibility(View.GONE);
				viewHolder.ll_chat_row2.setVisibility(View.GONE);
				viewHolder.tv_chat_date.setText(oc.memo);
			}else if(  oc.is_sent.equals("1")  ){
				//내가 보낸 내역인 경우
				viewHolder.tv_name2.setText(oc.name);
				viewHolder.tv_time2.setText(oc.time);
				viewHolder.tv_memo2.setText(oc.memo);
				
				// Every branch sets the visibility of all three sections, because a recycled row
				// may still show the section its previous message used.
				viewHolder.ll_chat_row1.setVisibility(View.GONE);
				viewHolder.ll_chat_row2.setVisibility(View.VISIBLE);
				viewHolder.ll_date_line.setVisibility(View.GONE);
			}else {
				// 상대방에게 받은경우
				viewHolder.tv_name.setText(oc.name);
				viewHolder.tv_time.setText(oc.time);
				viewHolder.tv_memo.setText(oc.memo);
				
				viewHolder.ll_chat_row2.setVisibility(View.GONE);
				viewHolder.ll_chat_row1.setVisibility(View.VISIBLE);
				viewHolder.ll_date_line.setVisibility(View.GONE);
			}
			
			Log.d("chat", "tv_name=" + oc.name);
			Log.d("chat", "tv_time=" + oc.time);
			Log.d("chat", "tv_memo=" + oc.memo);
		}
		
		return v;
	}
	
	
	/**
	 * Only sets infoList; getView reads items through the base adapter, so this does not change
	 * what is displayed.
	 */
	public void setArrayList(ArrayList<ChatClass> chat_obj) {
		
		this.infoList = chat_obj;
	}
	
	public ArrayList<ChatClass> getArrayList() {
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
	 * Caches one row's child views: the row1 set for received messages, the row2 set for sent
	 * ones, and the date divider.
	 */
	class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_time = null;
		public TextView tv_memo = null;
		
		public TextView tv_name2 = null;
		public TextView tv_time2 = null;
		public TextView tv_memo2 = null;
		
		public TextView tv_chat_date = null;
		public ImageView iv_image = null;
		public Button btn_onOff = null;
		public Button btn_button = null;
		public Button delete_button = null;
		public CheckBox cb_box = null;
		
		public LinearLayout ll_chat_row1 = null;
		public LinearLayout ll_chat_row2 = null;
		public LinearLayout ll_date_line = null; 
	}

	
}
