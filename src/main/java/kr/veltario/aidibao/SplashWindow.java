/*
 * Shows the splash layout; a separate thread then waits about one second, starts the pages
 * activity and finishes this one so it leaves the back stack.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashWindow extends Activity implements Runnable {
	private Context mContext;
	fxco mobj;
	private Handler mHandler2;
	public boolean backFlag = false;
	public boolean backFlag2 = false;
	public Handler mHandler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mobj = (fxco) getApplication();


		setContentView(R.layout.splashwindow);

		Thread splashThread = new Thread(this);
		splashThread.start();
	}

	public void run() {

		try {
			// An interrupted sleep is ignored and navigation goes ahead anyway.
			Thread.sleep(1000);
		} catch (Exception e) {
		}

		Intent intent = new Intent(SplashWindow.this, pages.class);
		startActivity(intent);
		finish();
	}
}
