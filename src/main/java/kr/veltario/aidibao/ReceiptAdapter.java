/*
 * Fills receipt_row rows from ReceiptData: date, title, amount, and the first image of the item's
 * images JSON. Each row also has a delete button, shown only in edit mode, that asks mobj to
 * delete the receipt by idx. A ViewHolder kept in the row's tag saves repeated findViewById calls
 * on recycled rows.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;

public class ReceiptAdapter extends ArrayAdapter<ReceiptData> {
	private LayoutInflater inflater = null;
	private Context mContext = null;
	private pages activity = null;
	public boolean is_edit_mode = false;

	public ReceiptAdapter(Context c, int txvResId, ArrayList<ReceiptData> receipt_obj) {
		super(c, txvResId, receipt_obj);

		inflater = LayoutInflater.from(c);
		this.mContext = c;
		// Throws ClassCastException at construction if c is not a pages activity.
		this.activity = (pages) mContext;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = convertview;
		ViewHolder viewHolder;

		if (v == null) {
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.receipt_row, null);
			// Applied only when a row is first inflated; recycled rows already carry the font.
			activity.mobj.util.setGlobalFont(v);

			viewHolder.tv_receipt_regdate = (TextView) v.findViewById(R.id.tv_receipt_regdate);
			viewHolder.tv_receipt_title = (TextView) v.findViewById(R.id.tv_receipt_title);
			viewHolder.tv_receipt_bamount = (TextView) v.findViewById(R.id.tv_receipt_bamount);
			viewHolder.iv_receipt_img = (ImageView) v.findViewById(R.id.iv_receipt_img);
			viewHolder.btn_receipt_delete = v.findViewById(R.id.btn_receipt_delete);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		final ReceiptData oc = getItem(position);

		viewHolder.tv_receipt_regdate.setText(oc.regdate);
		viewHolder.tv_receipt_title.setText(oc.title);
		viewHolder.tv_receipt_bamount.setText(oc.bamount);

		// 첫번째 영수증 이미지
		try {
			String imgUrl = new JSONArray(oc.images).getJSONObject(0).getString("imgUrl");
			// imgUrl is a path appended to mobj.server_url; null or malformed JSON, an empty array
			// or a missing key all end in the catch below.
			activity.downloader.download(activity.mobj.server_url + imgUrl, viewHolder.iv_receipt_img);
		} catch (Exception e) {
			// Clearing keeps a recycled row from showing the previous receipt's image.
			viewHolder.iv_receipt_img.setImageDrawable(null);
		}

		// 편집모드: 삭제 버튼
		viewHolder.btn_receipt_delete.setVisibility(is_edit_mode ? View.VISIBLE : View.GONE);
		// Set on every bind so the captured oc is this position's item, not the row's earlier one.
		viewHolder.btn_receipt_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.mobj.http_delete_receipt(oc.idx);
			}
		});

		return v;
	}

	class ViewHolder {
		public TextView tv_receipt_regdate;
		public TextView tv_receipt_title;
		public TextView tv_receipt_bamount;
		public ImageView iv_receipt_img;
		public View btn_receipt_delete;
	}
}
