/*
 * Shows one ViewPager page that is either a whole layout or a picture from the app's assets,
 * chosen by the string passed to setImageList. setImageList must be called before the view is
 * created. A value that Lib.intval turns into a positive number is inflated as a layout id, with
 * its register button wired if the layout has one. Any other value is opened as an asset path,
 * decoded and placed in the ImageView. The decoded bitmap stays in myBitmap until onDestroyView
 * recycles it.
 */
package kr.veltario.aidibao;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class FragmentAssetImageView extends Fragment {
	private Bitmap myBitmap = null;
	private String itemData ;
	private ImageView ivImage;
	public ProgressDialog pd;
	public static FragmentAssetImageView newInstance() {
		FragmentAssetImageView f = new FragmentAssetImageView();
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
		if(Lib.intval(itemData)>0)
		{
			view = inflater.inflate(Lib.intval(itemData), container, false);
			View register_btn = view.findViewById(R.id.register_btn);
			if(register_btn!=null)
			{
				// Calls into the hosting activity, so this fragment must be hosted by pages.
				register_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((pages)getActivity()).intro_onclickRegisterBtn();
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
	public void update(){
		setImageInViewPager();
	}
	public void setImageInViewPager(){
		try{

			// A null or empty path returns early and leaves the ImageView blank.
			if(itemData==null||itemData.isEmpty()==true)return;
			Log.i("pager","이미지 경로="+itemData);
			// try-with-resources closes the asset stream even when decoding throws.
			try (InputStream in = getActivity().getResources().getAssets().open(itemData)) {
				myBitmap = BitmapFactory.decodeStream(in);
			}
			// decodeStream gives null when the data cannot be decoded; that case is only logged.
			if(myBitmap != null){
				try{
					Log.i("pager","비트맵이 확보됐습니다.");
					if(ivImage != null){
						Log.i("pager","이미지를 붙였습니다.");
						ivImage.setImageBitmap(myBitmap);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				Log.i("pager","myBitmap is null");
			}
		}catch(java.lang.OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Recycled and cleared so the bitmap's memory goes with the view and a later decode starts
		// fresh.
		if(myBitmap != null){
			myBitmap.recycle();
			myBitmap = null;
		}
	}
}
