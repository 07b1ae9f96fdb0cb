/*
 * Shows a picture from a file path on the device as one ViewPager page, shrinking large images
 * while they are decoded. setImageList must set the path before the view is created, since
 * onCreateView decodes and binds it at once; update repeats the load. The bitmap stays in myBitmap
 * until onDestroyView recycles it.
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

public class FragmentImageView extends Fragment {
	private Bitmap myBitmap = null;
	private String itemData ;
	private ImageView ivImage;
	public ProgressDialog pd;
	public static FragmentImageView newInstance() {
		FragmentImageView f = new FragmentImageView();
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_imageview, container, false);
		ivImage = (ImageView) view.findViewById(R.id.ivImageView);
		setImageInViewPager();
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

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; //실제 이미지 값을 가져오지않고 사이즈만 구하기 위해 true
			Log.i("pager", "setImageInViewPager() image file="+itemData);
			// Only outWidth and outHeight are used from this pass; its result is replaced by the
			// second decode.
			myBitmap = BitmapFactory.decodeFile(itemData, options);

			// Tests run from largest down and the first match wins: 2500 by 1200 fails the first
			// test, passes the second on width and gets 3; 800 by 600 matches none and keeps the
			// default sample size.
			if( (options.outWidth > 3000) || options.outHeight > 2000){
				options.inSampleSize = 4; //1/4 비율로 생성
			}
			else if(options.outWidth > 2000 || options.outHeight > 1500){
				options.inSampleSize = 3; //1/3 비율로 생성
			}else if(options.outWidth > 1000 || options.outHeight > 1000){
				options.inSampleSize = 2; //1/2 비율로 생성
			}


			options.inJustDecodeBounds = false; //이미지 사이즈를 구한 뒤에 다시 false 입력
			// Second pass decodes the pixels at the chosen sample size; a missing or unreadable
			// file gives null, which is only logged.
			myBitmap = BitmapFactory.decodeFile(itemData, options);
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

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Recycles the decoded bitmap with the view and clears the field.
		if(myBitmap != null){
			myBitmap.recycle();
			myBitmap = null;
		}
	}
}
