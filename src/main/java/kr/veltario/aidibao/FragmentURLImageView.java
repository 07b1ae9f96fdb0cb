/*
 * Shows one ViewPager page that is either an inflated layout or an image fetched by
 * Lib.download_image at 100 by 100. The choice depends on whether Lib.intval gives a positive
 * number for the string passed to setImageList. setContext must supply the hosting pages activity
 * beforehand, because the register button handler and the image load both cast mContext to it.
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

public class FragmentURLImageView extends Fragment {
	private Bitmap myBitmap = null;
	private String itemData ;
	private ImageView ivImage;
	private Context mContext;
	public ProgressDialog pd;
	public static FragmentURLImageView newInstance() {
		FragmentURLImageView f = new FragmentURLImageView();
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("pager","onCreateView()");

		View view ;
		// A positive Lib.intval result is used as a layout resource id; anything else goes to the
		// image path branch.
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
			ivImage = (ImageView) view.findViewById(R.id.ivImageView);
			setImageInViewPager();
		}

		return view;
	}
	public void setImageList(String img_path){
		itemData = img_path;
	}
	public void setContext(Context act){
		mContext = act;
	}
	public void setImageInViewPager(){
		Log.i("pager", "이미지 경로="+itemData);
		// The class has no update method, so the image loads only when the view is created, at the
		// 100, 100 size.
		Lib.download_image((pages)mContext, ivImage, itemData, 100, 100);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(myBitmap != null){
			myBitmap.recycle();
			myBitmap = null;
		}
	}
}
