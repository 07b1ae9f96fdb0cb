// Stand-in for SendBird's chat Activity (chat service, not rebuilt here): says that chat is not available.
package com.sendbird.android.proj;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class SendBirdMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("채팅 서비스는 여기에서 사용할 수 없습니다.");
        setContentView(tv);
    }
}
