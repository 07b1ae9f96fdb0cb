/*
 * Binds three parallel arrays to drawer menu rows, reusing a recycled row when the list offers one
 * and inflating menu_list_item otherwise.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// drawer menu rows: title, subtitle, icon
public class MenuListAdapter extends BaseAdapter {
	Context context;
	String[] mTitle;
	String[] mSubTitle;
	int[] mIcon;
	LayoutInflater inflater;

	public MenuListAdapter(Context context, String[] title, String[] subtitle, int[] icon) {
		this.context = context;
		this.mTitle = title;
		this.mSubTitle = subtitle;
		this.mIcon = icon;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count comes from the title array, so subtitle must be at least as long; icon may be
		// shorter.
		return mTitle.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the title string itself.
		return mTitle[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row may still show another position's icon, which is why the shorter-icon
		// case below clears it explicitly.
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.menu_list_item, parent, false);
		}
		TextView txtTitle = (TextView) v.findViewById(R.id.menu_title);
		TextView txtSubTitle = (TextView) v.findViewById(R.id.menu_subtitle);
		ImageView imgIcon = (ImageView) v.findViewById(R.id.menu_icon);

		txtTitle.setText(mTitle[position]);
		txtSubTitle.setText(mSubTitle[position]);
		// icon[] can be shorter than title[]
		if (position < mIcon.length) {
			imgIcon.setImageResource(mIcon[position]);
		} else {
			imgIcon.setImageDrawable(null);
		}
		return v;
	}
}
