/*
 * Shows one ViewPager page that is either an inflated layout or an image loaded by
 * Lib.download_image at 50 by 50. As in the sibling fragments, the choice depends on whether
 * Lib.intval gives a positive number for the string from setImageList. setContext must provide the
 * hosting pages activity before the view is created. An unset or empty path skips the load, and
 * update repeats it later.
 */
package kr.veltario.aidibao;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FragmentAssetImageViewPath extends Fragment {
	private Bitmap myReceiptBitmap = null;
	private String itemData ;
	private ImageView ivImageMyReceipt;
	private Context mContext;
	public ProgressDialog pd;
	public static FragmentAssetImageViewPath newInstance() {
		FragmentAssetImageViewPath f = new FragmentAssetImageViewPath();
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("pager", "onCreateView()");

		View view ;
		// A string that Lib.intval turns into a positive number is treated as a layout resource
		// id, not as an image path.
		if(Lib.intval(itemData)>0)
		{
			view = inflater.inflate(Lib.intval(itemData), container, false);
			View register_btn = view.findViewById(R.id.register_btn);
			if(register_btn!=null)
			{
				register_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((pages)mContext).intro_onclickRegisterBtn();
					}
				});


			}
		}
		else
		{
			view = inflater.inflate(R.layout.fragment_imageview, container, false);
			ivImageMyReceipt = (ImageView) view.findViewById(R.id.ivImageView);
			setImageInViewPager();
		}

		return view;
	}
	public void setImageList(String img_path){
		Log.i("viewpager","setImageList img_path="+img_path);
		itemData = img_path;
	}
	public void setContext(Context act){
		mContext = act;
	}
	public void update(){
		setImageInViewPager();
	}


	public void setImageInViewPager() {

		// An unset or empty path skips the download and leaves the page blank.
		if (itemData == null || itemData.isEmpty() == true) return;

		Log.i("pager", "FragmentAssetImageViewPath 이미지 경로=" + itemData);

		// mContext must be the pages activity; ivImageMyReceipt is bound only after onCreateView
		// has inflated the image layout.
		Lib.download_image((pages) mContext, ivImageMyReceipt, itemData, 50, 50);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(myReceiptBitmap != null){
			myReceiptBitmap.recycle();
			myReceiptBitmap = null;
		}
	}
}
