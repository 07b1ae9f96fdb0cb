/*
 * Supplies pager pages, one FragmentImageView per URL string passed to setContent. setContent
 * stores the strings, sets the page count and pushes the new strings into fragments already
 * created. getItem creates a fragment for each position and records it in imageViews, so later
 * setContent calls can reach it.
 */
package kr.veltario.aidibao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	protected static final int[] ICONS = new int[] { R.drawable.perm_group_calendar, R.drawable.perm_group_camera, R.drawable.perm_group_device_alarms,
			R.drawable.perm_group_location };

	private int max_view_limit = 10;

	public ArrayList<FragmentImageView> imageViews = new ArrayList<FragmentImageView>();

	public String[] CONTENT = null;

	private int mCount = 0;

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);

		// Ten null slots let getItem call set for positions 0 to 9 before setContent has grown the
		// list.
		for (int i = 0; i < max_view_limit; i++) {
			imageViews.add(null);
		}
	}

	public void setContent(ArrayList<String> data) {
		CONTENT = new String[data.size()];
		while (imageViews.size() < data.size())
			imageViews.add(null);
		for (int i = 0; i < data.size(); i++) {
			CONTENT[i] = data.get(i);

			FragmentImageView fiv = imageViews.get(i);
			if(fiv != null)
				fiv.setImageList(CONTENT[i]);
		}
		mCount = CONTENT.length;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentImageView f = FragmentImageView.newInstance();

		imageViews.set(position, f);

		// The index wraps by mCount; with three strings, position 4 reads CONTENT[1].
		Log.i("pager", "TestFragmentAdapter -> getItem = " + CONTENT[position % mCount]);

		f.setImageList(CONTENT[position % mCount]);

		return f;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % mCount];
	}

	@Override
	public int getIconResId(int index) {
		return ICONS[index % ICONS.length];
	}

	/**
	 * Changes only the page count, not CONTENT.
	 */
	public void setCount(int count) {
		mCount = count;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Refreshes the existing fragment, then keeps the base result, so the page is reused
		// rather than recreated.
		FragmentImageView f = (FragmentImageView) object;
		if (f != null) {
			f.update();
		}
		return super.getItemPosition(object);
	}
}
