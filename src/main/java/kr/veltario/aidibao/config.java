package kr.veltario.aidibao;

import android.app.Activity;
import android.os.Bundle;

// settings: the settings page lives in pages (page 80), so forward there
public class config extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fxco mobj = (fxco) getApplication();
		if (mobj.login_act != null) {
			mobj.login_act.showPage(pages.PAGEID_LIST_SETTING);
		}
		finish();
	}
}
