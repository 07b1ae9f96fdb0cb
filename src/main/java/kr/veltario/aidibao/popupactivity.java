/*
 * Shows an AlertDemo dialog fragment, tagged "AlertDemo", as soon as it is created.
 */
package kr.veltario.aidibao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class popupactivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AlertDemo alert = new AlertDemo();
		alert.show(getSupportFragmentManager(),"AlertDemo");
	}
}
