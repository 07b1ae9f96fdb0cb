/*
 * Pages the same CONTENT entries as IntroFragmentAdapterReceipt, but builds a
 * FragmentAssetImageViewDelivery for each page; item ids and POSITION_NONE come from the parent.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

// pages FragmentAssetImageViewDelivery fragments and hands them the Context they need
class IntroFragmentAdapterDelivery extends IntroFragmentAdapterReceipt {

    public IntroFragmentAdapterDelivery(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position) {
        FragmentAssetImageViewDelivery fragment = FragmentAssetImageViewDelivery.newInstance();
        Log.i("pager", "IntroFragmentAdapterDelivery -> getItem = " + CONTENT[position % getCount()]);
        fragment.setContext(mContext);
        // position wraps modulo getCount, so with 3 entries position 4 shows CONTENT[1].
        fragment.setImageList(CONTENT[position % getCount()]);
        return fragment;
    }
}
