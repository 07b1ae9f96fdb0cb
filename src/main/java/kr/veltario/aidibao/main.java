/*
 * Intro screen with login and join image buttons. Both buttons open the pages activity after
 * storing in the shared application object which second screen to show: 2 for login, 1 for join.
 * The back key needs two presses within two seconds to exit. The first press shows a toast and
 * sets backFlag2, and a delayed message clears it again. The second press calls resetBeforeFinish
 * and finishes.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class main extends Activity implements Runnable, View.OnClickListener {

    /**
     * BUTTONS is empty, so its loop registers no listeners; each id in IMAGE_BUTTONS gets this
     * activity as its click listener.
     */
    static final int[] BUTTONS = new int[]{};
    static final int[] IMAGE_BUTTONS = new int[]{
            R.id.login_imagebtn,	// 0
            R.id.join_imagebtn,		// 1
    };

    NekoButton main_neko_btn0 ;
    NekoButton main_neko_btn1 ;
    NekoButton main_neko_btn2 ;
    NekoButton main_neko_btn3 ;

    public boolean backFlag = false;
    public Handler mHandler;
    fxco mobj;

    private Context mContext;

    public boolean backFlag2 = false;
    /**
     * Receives the delayed message 0 sent on the first back press and disarms the exit, so a
     * second press more than 2000 ms later only shows the toast again.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                backFlag2 = false;
            }
        };
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean value = false;

        // Back is always consumed here and returns false; every other key goes to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(!backFlag2) {
                Toast.makeText(this, "한번 더 누르면 종료합니다!", Toast.LENGTH_SHORT).show();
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

        return value;
    }

    public void onBackPressed(){
        // While the tab screen is marked active in the shared object, the default back behaviour
        // is skipped.
        if(!mobj.ytab_sts) {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mobj = (fxco) this.getApplication();


        setContentView(R.layout.intro);

        Button btn;
        for (int id : BUTTONS) {
            btn = (Button) findViewById(id);
            btn.setOnClickListener(this);
        }


        ImageButton imgbtn;
        for (int id : IMAGE_BUTTONS) {
            imgbtn = (ImageButton) findViewById(id);
            imgbtn.setOnClickListener(this);
        }


        main_neko_btn0 = (NekoButton) findViewById(R.id.login_imagebtn) ;
        // The same drawable is passed for both arguments.
        main_neko_btn0.setBitmapId(R.drawable.login, R.drawable.login) ;

        main_neko_btn1 = (NekoButton) findViewById(R.id.join_imagebtn) ;
        main_neko_btn1.setBitmapId(R.drawable.join, R.drawable.join) ;

    }


    public void msgbox(String str) {
        mobj.util.quick_toast(str);
    }

    public void onClick(View view) {

        final int btn_id = view.getId();

        if (btn_id == R.id.login_imagebtn) {
            // second screen: login
            mobj.selected_second_screen = 2;
            run_login();
        } else if (btn_id == R.id.join_imagebtn) {
            // second screen: join
            mobj.selected_second_screen = 1;
            run_login();
        }
    }

    public void run_login() {
        // The chosen screen travels only through mobj.selected_second_screen, not as an Intent
        // extra.
        Intent intent = new Intent(this, pages.class);

        startActivity(intent);
    }


    public void run() {
        return;
    }
}
