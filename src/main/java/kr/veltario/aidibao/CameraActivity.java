/*
 * Starts the device camera app with a timestamped JPEG target inside mobj.mPicssFolder, then
 * reports that file's Uri back to the caller through setResult. onCreate creates the folder,
 * builds the target and launches the capture. onSaveInstanceState keeps the path so a recreated
 * activity still knows it. onActivityResult requires the file to exist, asks the media scanner to
 * index it as image/jpeg, and finishes with RESULT_OK or RESULT_CANCELED.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

// takes a photo into the "picss" folder through the device's camera app
public class CameraActivity extends Activity {
	static final int REQUEST_IMAGE_CAPTURE = 1;

	private fxco mobj;
	File photo_file = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mobj = (fxco) getApplication();
		// A saved path means the activity was recreated while the camera app was still open, so it
		// only restores the file; launching again would start a second capture.
		if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
			photo_file = new File(savedInstanceState.getString("photo_file")); // the capture is still running
			return;
		}

		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (i.resolveActivity(getPackageManager()) == null) {
			Log.i("camera", "no camera app");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		mobj.mPicssFolder.mkdirs();
		photo_file = new File(mobj.mPicssFolder, "IMG_" + System.currentTimeMillis() + ".jpg");
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo_file));
		startActivityForResult(i, REQUEST_IMAGE_CAPTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photo_file != null) outState.putString("photo_file", photo_file.getPath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && photo_file.exists()) {
			Log.i("camera", "photo=" + photo_file.getPath());
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { photo_file.getPath() }, new String[] { "image/jpeg" }, null);
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photo_file)));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
