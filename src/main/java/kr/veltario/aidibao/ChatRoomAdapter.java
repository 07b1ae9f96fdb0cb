package kr.veltario.aidibao;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds ChatRoomClass items to friend_row, one room per row, with an unread indicator.
 */
public class ChatRoomAdapter extends ArrayAdapter<ChatRoomClass> {
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	private ArrayList<ChatRoomClass> infoList = null;
	private Context mContext = null;
	private pages activity = null;
	
	/**
	 * The context must be a pages instance, or the cast throws ClassCastException.
	 */
	public ChatRoomAdapter(Context c, int txvResId, ArrayList<ChatRoomClass> chatroom_obj) {
		super(c, txvResId, chatroom_obj);
		
		inflater = LayoutInflater.from(c);
		this.mContext = c;
		activity = (pages) mContext;
	}
	
	// 리스너 구현
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
		
	};

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Returns null instead of throwing when position is out of range or the lookup fails. The row
	 * is then left unbound.
	 */
	@Override
	public ChatRoomClass getItem(int position) {
		ChatRoomClass oc = null;
		try {
			oc = super.getItem(position);
		} catch(Exception ex) {}
		return oc;
	}
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * viewHolder is a shared field reassigned on every call, so it is valid only within this call.
	 */
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = convertview;
		
		if(v == null) {
			viewHolder = new ViewHolder();
			// The global font is applied once, at inflation. Recycled views keep it.
			v = inflater.inflate(R.layout.friend_row, null);
			activity.mobj.util.setGlobalFont(v);
			
			// findViewById 등을 이곳에 기재.
			viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);
			viewHolder.tv_memo = (TextView) v.findViewById(R.id.tv_memo);
			viewHolder.unread_count = (ImageView) v.findViewById(R.id.unread_count); // 안읽은 카운트 갯수
			
			v.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		ChatRoomClass oc = getItem(position);
		
		// idx and unread_count must be non-null here, because equals is called on both.
		if (oc != null) {
			// 뷰의 값을 세팅(ViewHolder 안의 필드를 이용)
			if(oc.idx.equals("0")) {
				v.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				v.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			
			viewHolder.tv_name.setText(oc.name);
			viewHolder.tv_time.setText(oc.time);
			viewHolder.tv_memo.setText(oc.memo);
			
			// Only the exact string "0" hides the indicator. Any other value, including "", shows
			// it.
			if(oc.unread_count.equals("0")) {
				viewHolder.unread_count.setVisibility(View.GONE);
			} else {
				viewHolder.unread_count.setVisibility(View.VISIBLE);
			}
			Log.d("chat", "tv_name=" + oc.name);
			Log.d("chat", "tv_time=" + oc.time);
			Log.d("chat", "tv_memo=" + oc.memo);
		}
		
		return v;
	}
	
	
	/**
	 * Stores the reference only. The rows shown still come from the list given to the constructor.
	 */
	public void setArrayList(ArrayList<ChatRoomClass> chatroom_obj) {
		
		this.infoList = chatroom_obj;
	}
	
	public ArrayList<ChatRoomClass> getArrayList() {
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

	class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_time = null;
		public TextView tv_memo = null;
		public ImageView iv_image = null;
		
		public Button btn_onOff = null;
		public Button btn_button = null;
		public Button delete_button = null;
		public CheckBox cb_box = null;
		
		public ImageView unread_count = null;
	}

	
}
