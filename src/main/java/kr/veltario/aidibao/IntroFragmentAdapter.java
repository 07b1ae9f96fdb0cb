/*
 * Supplies pager pages, one image fragment for each string passed to setContent, with tab icons
 * cycling through four drawables. setContent must run before the pager asks for a page or title,
 * because both index modulo mCount, which is zero until then.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

class IntroFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    protected static final int[] ICONS = new int[] {
		R.drawable.perm_group_calendar,
		R.drawable.perm_group_camera,
		R.drawable.perm_group_device_alarms,
		R.drawable.perm_group_location,
    };

    private Context mContext;
    
    public String[] CONTENT = null;
    
    private int mCount = 0;
    
    public IntroFragmentAdapter(FragmentManager fm, Context context) {
    	super(fm);
    }
    
    /**
     * Copies the list into CONTENT and sets the page count to its size; an empty list leaves the
     * count at zero.
     */
    public void setContent(ArrayList<String> data)
    {
    	int e = 0;
    	CONTENT = new String[data.size()];
    	for (e=0; e<data.size(); e++)
    	{
    		CONTENT[e] = data.get(e);
    	}
    	
        mCount = CONTENT.length;
    }
    
    @Override
    public Fragment getItem(int position) {
    	FragmentAssetImageView fragment = FragmentAssetImageView.newInstance();
    	Log.i("pager","IntroFragmentAdapter -> getItem = " + CONTENT[position % mCount]);
    	fragment.setImageList(CONTENT[position % mCount]);
    	return fragment;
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
     * A count larger than CONTENT repeats its strings, since positions wrap with modulo.
     */
    public void setCount(int count) {
        mCount = count;
        notifyDataSetChanged(); // Update to cause getItemPosition
    }

    /**
     * Asks each existing page to update itself whenever the data set changes, then returns the
     * base class's answer about the page's position.
     */
    @Override
    public int getItemPosition(Object object) {
    	FragmentAssetImageView fragment = (FragmentAssetImageView)object;
        if (fragment != null ) {
        	fragment.update();
        }
        return super.getItemPosition(object);
    }
    
    
}
