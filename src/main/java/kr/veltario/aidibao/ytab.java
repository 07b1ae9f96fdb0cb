/*
 * Tabbed main screen shown after login. On creation it records itself in the shared application
 * object, sets ytab_sts to true and finishes the login activity. It then mirrors the current tab
 * index into mobj.curr_tabidx on every tab change. Key handling tracks the left shift key in
 * mobj.shift_status and ignores D-pad keys. Exiting needs two back presses within two seconds,
 * with resetBeforeFinish called before finish.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.Toast;

public class ytab extends TabActivity {
	
	LayoutInflater inflater;
	TabHost mTab;
    
	AlertDialog.Builder builder;
	
	public boolean login_sts = false;
	
	fxco mobj;
	public boolean backFlag = false;
	public boolean backFlag2 = false;
	
	/**
	 * Static reference to the most recently created instance, set first in onCreate.
	 */
	public static Activity act; // <- 클래스변수
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        act = this;
        
        backFlag = false;
        backFlag2 = false;
        
    	mobj = (fxco) this.getApplication();
    	mobj.ytab_act = this;
    	mobj.ytab_sts = true;
    	// mobj.login_act must already be set when this screen starts, or this call throws.
    	mobj.login_act.finish();
    	
        
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tabhost);
        
        mTab = getTabHost();
        inflater = LayoutInflater.from(this);
        
        
        builder = new AlertDialog.Builder(this);
        
		// Each handler clears its own back flag on message 0, sent 2000 ms after the first back
		// press; mHandler serves onKeyDown22 and mHandler2 serves onKeyDown.
		mHandler = (new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0) {
					backFlag = false;
				}
			};
		});
        
        mHandler2 = (new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0) {
					backFlag2 = false;
				}
			};
		});
    	
    	
    	mTab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				mobj.curr_tabidx  = mTab.getCurrentTab();
			}
		});
    
    }
    
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Releasing any key clears the shift state, not only releasing shift.
    	mobj.shift_status = false;
    	
        return super.onKeyUp(keyCode, event);
    }    
    
    
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean value = false;
		
		// Shift is recorded and then still passed on to the default handling below.
		if(keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
            mobj.shift_status = true;
        }
		
		Log.d("sim","222keycode="+keyCode);
		
		// D-pad keys return false without reaching super.onKeyDown.
		if( keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ) {
			// D-pad keys are ignored
		} else {
			
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				if(!backFlag2) {
					Toast.makeText(this, "한번 더 누르면 종료!", Toast.LENGTH_SHORT).show();
					backFlag2 = true;
					mHandler2.sendEmptyMessageDelayed(0, 2000);
				} else {
	                Log.d("sim","이미 true 이므로 종료합니다:");
			  	    mobj.resetBeforeFinish();
	                
	        		finish();
				}
			} else {
				value = super.onKeyDown(keyCode, event);
			}
		}

		return value;
	}	
	
	
	
	
	/**
	 * Same double-back logic as onKeyDown, but it uses backFlag and mHandler and does not track
	 * shift.
	 */
	public boolean onKeyDown22(int keyCode, KeyEvent event) {
		
		boolean value = false;
		
		Log.d("sim","keyCode:" + keyCode);
		
		if( keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ) {
			// D-pad keys are ignored
		} else {
			
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				if(!backFlag) {
					Toast.makeText(this, "한번 더 누르면 종료!", Toast.LENGTH_SHORT).show();
					backFlag = true;
					mHandler.sendEmptyMessageDelayed(0, 2000);
				} else {
	                Log.d("sim","이미 true 이므로 종료합니다:");
			  	    mobj.resetBeforeFinish();
	                
	        		finish();
				}
			} else {
				value = super.onKeyDown(keyCode, event);
			}
		}

		return value;
	}	
	
	
	private Handler mHandler2;
	Intent lv0_intent;
	private Handler mHandler;
}
