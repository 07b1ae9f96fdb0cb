package kr.veltario.aidibao;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;

// pages FragmentAssetImageViewPath fragments and hands them the Context they need
class IntroFragmentAdapterReceipt extends IntroFragmentAdapter {

    // each setContent gets new item ids, so a following setAdapter makes new fragments
    // instead of re-attaching the ones of the old content (found by their tag)
    private static int content_seq = 0;
    private int mContentId = 0;

    Context mContext;

    public IntroFragmentAdapterReceipt(FragmentManager fm, Context context) {
        super(fm, context);
        mContext = context;
    }

    @Override
    public void setContent(ArrayList<String> data) {
        super.setContent(data);
        mContentId = ++content_seq;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentAssetImageViewPath fragment = FragmentAssetImageViewPath.newInstance();
        Log.i("pager", "IntroFragmentAdapterReceipt -> getItem = " + CONTENT[position % getCount()]);
        fragment.setContext(mContext);
        fragment.setImageList(CONTENT[position % getCount()]);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return ((long) mContentId << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
