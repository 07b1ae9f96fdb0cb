/*
 * Binds wallet history entries to list rows. getView inflates wallethistory_row once per row view
 * and caches its TextViews in a ViewHolder kept in the view tag. It then fills them from the
 * WalletHistoryClass at that position and colours the amount by inout. The rows shown come from
 * the list passed to the constructor; setArrayList and getArrayList only keep a separate
 * reference.
 */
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

public class WalletHistoryAdapter extends ArrayAdapter<WalletHistoryClass> {

	public WalletHistoryAdapter(Context c, int textViewResourceId, ArrayList<WalletHistoryClass> arrays) {
		super(c, textViewResourceId,arrays);
		inflater = LayoutInflater.from(c);
		mContext = c;
		// The context must be a pages activity, or this cast throws.
		lv0_act = (pages)mContext;
	}
	public int getCount()
	{
		return super.getCount(); 
	}

	public WalletHistoryClass getItem(int position)
	{
		WalletHistoryClass oc = null;
		// Any exception from the base lookup, such as an out-of-range position, yields null, so
		// getView skips binding.
		try{  oc = super.getItem(position);   }  catch( Exception e){   oc = null;  }
		return oc;
	}
	
	public long getItemId(int position)
	{
		return super.getItemId(position);  
	}

	
	
	
	@Override
				public View getView(int position, View convertview, ViewGroup parent){
			         
					WalletHistoryClass oc = null;
			
					View v = convertview;			  
			              if(v==null){
			               viewHolder = new ViewHolder();
			               // Inflated without a parent, so no layout params from the list are
			               // applied.
			               v = inflater.inflate(R.layout.wallethistory_row, null);   // wallethistory_row.xml 의 출력 모습 적용.
			               
			               viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			               viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);
			               viewHolder.tv_memo = (TextView) v.findViewById(R.id.tv_memo);
						   viewHolder.tv_send_type = (TextView)v.findViewById(R.id.tv_send_type);
						   viewHolder.tv_send_amount = (TextView)v.findViewById(R.id.tv_send_amount);
						   viewHolder.tv_addr = (TextView)v.findViewById(R.id.tv_addr);
						   viewHolder.tv_regdate = (TextView)v.findViewById(R.id.tv_regdate);

			               // The holder rides on the row view, so recycled rows skip the
			               // findViewById calls.
			               v.setTag(viewHolder);
			              }
			              else
			            	  viewHolder = (ViewHolder) v.getTag();
			            
			              oc = getItem(position);
			              if (oc!= null)
			              {		  	  
						  	  // 입금은 초록색, 출금은 빨간색으로 표시
				              if(oc.inout.equals("입금")){
				            	  // Only an exact match of the 입금 string is green; any other inout
				            	  // value is red. A null inout throws at the equals call.
				            	  viewHolder.tv_send_amount.setTextColor(Color.parseColor("#00b921"));
				              }else{
				            	  viewHolder.tv_send_amount.setTextColor(Color.parseColor("#e02c05"));
				              }				              
				              
							  // Both branches set white, so idx does not change the background.
							  if (oc.idx.equals("0")){
								  v.setBackgroundColor(Color.parseColor("#FFFFFF"));
				               }else{
				                 v.setBackgroundColor(Color.parseColor("#FFFFFF"));
				               }			             
								viewHolder.tv_name.setText(oc.name);	// name
								viewHolder.tv_time.setText(oc.time);	// time stamp
						      	viewHolder.tv_memo.setText(oc.memo);  				// memo
								viewHolder.tv_send_type.setText(oc.send_type);		//전송타입
								viewHolder.tv_send_amount.setText(oc.send_amount);	//전송금액
								viewHolder.tv_regdate.setText(oc.regdate);	//보낸날짜
								viewHolder.tv_addr.setText(oc.addr);	// 주소 또는 친구 이름
            
			            	  Log.d("chat", "tv_name=" + oc.name);
			            	  Log.d("chat", "tv_time=" + oc.time );
			            	  Log.d("chat", "tv_memo=" + oc.memo );
			              }			               
			         return v;
			    }
				
	private LayoutInflater inflater = null;
	/**
	 * One holder field is shared by all getView calls; it only holds the row being bound at that
	 * moment.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Not the adapter's backing list: setArrayList does not change what the rows show.
	 */
	private ArrayList<WalletHistoryClass> infoList = null;
	private Context mContext = null;

	private pages lv0_act =  null;

	public void setArrayList(ArrayList<WalletHistoryClass> arrays)
	{
	   infoList = arrays;
	 }

	public ArrayList<WalletHistoryClass> getArrayList()
	{
	   return infoList;
	}



	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
		};


	/**
	 * getView fills only the seven TextViews; the checkbox, image and button fields stay null.
	 */
	class ViewHolder{
		public CheckBox cb_box = null;
		public ImageView iv_image = null;
		public TextView tv_name = null;
		public TextView tv_time = null;
		public TextView tv_memo = null;
		public Button btn_onOff = null;
		public Button btn_button = null;
		public TextView tv_send_type = null;
		public TextView tv_send_amount = null;
		public Button delete_button = null;
		public TextView tv_regdate = null;
		public TextView tv_addr = null;
	}

	// 소멸자
	protected void finalize() throws Throwable
	{
		// Before collection, free drops the inflater, list, holder and context references.
		free();
		super.finalize();
	}
	
	private void free()
	{
		inflater = null;
		infoList = null;
		viewHolder = null; 
		mContext = null;
	}

}
