/*
 * Looks up the application object and finishes at once, so it never shows a screen of its own.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.os.Bundle;

public class pushclick extends Activity {
	
	fxco mobj;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
  	  mobj = (fxco) this.getApplication();	
    	
    	super.onCreate(savedInstanceState);
        finish();
   }   
}
