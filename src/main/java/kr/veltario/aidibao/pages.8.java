package kr.veltario.aidibao;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import org.json.JSONObject;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener {
    fxco mobj;
    int[] cmds;
    public JSONObject qqdata = null;
    ActionBar actionBar;
    Boolean isServerSideLogin = false;
    String id = "";
    int curr_pageId = 0;

    public void hide_sendForm() {
    }

    public void show_sendHedge() {
    }

    public void show_sendBtc() {
    }

    public void msgbox(String str) {
        mobj.util.quick_toast(str);
    }

    public void msgbox(String title, String str, int boxType) {
        if (boxType == 2) {
            mobj.util.customAlert_friendlist(pages.this, pages.this, title, str);
        } else if (boxType == 3) {
            mobj.util.customAlert_fxcoin(pages.this, pages.this, title, str);
        } else if (boxType == 4) {
            mobj.util.customAlert_rename(pages.this, pages.this, title, str);
        } else if (boxType == 5) {
            mobj.util.customAlert_hedgeSts(pages.this, pages.this, title, str);
        } else if (boxType == 6) {
            mobj.util.customAlert_hedgeMake(pages.this, pages.this, title, str);
        } else if (boxType == 7) {
            mobj.util.customAlert_friendAdd(pages.this, pages.this, title, str);
        } else if (boxType == 8) {
            mobj.util.customAlert_friendSend(pages.this, pages.this, title, str);
        } else if (boxType == 9) {
            mobj.util.customAlert_confirm(pages.this, pages.this, title, str, boxType);
        } else if (boxType == 10) {
            mobj.util.customAlert_hedgeToCard(pages.this, pages.this, title, str);
        } else {
            mobj.util.customAlert(pages.this, pages.this, title, str);
        }
    }

    public void yesno_confirm(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno(pages.this, pages.this, title, str, msg_id);
    }

    public void yesno_confirm_delete_user(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno_delete_user(pages.this, pages.this,
                title, str, msg_id);
    }

    public void yesno_confirm_login(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno_login(pages.this, pages.this, title, str,
                msg_id);
    }

    public void yes_select(String title, String str, int msg_id) {
        mobj.util.customAlert_yes(pages.this, pages.this, title, str, msg_id);
    }

    public void yes_select_reserver_name(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno_hotel_info(pages.this, pages.this, title, str, msg_id);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 0:
            case 1:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
                break;
        }

        return dialog;
    }

    private int mYear, mMonth, mDay;
    EditText et_reg_birth;
    EditText et_mod_birth;
    private void updateDisplay() {
        et_reg_birth.setText(new StringBuilder().append(mYear).append("-")
                .append(mMonth + 1).append("-").append(mDay).append(" "));

        et_mod_birth.setText(new StringBuilder().append(mYear).append("-")
                .append(mMonth + 1).append("-").append(mDay).append(" "));

    }

    Switch gpsSwitch = null;

    public int ACTIVITY_RESULT_CODE_GPS = 3;
    public void change_actionbar_color(String color_code) {
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color_code)));
    }

    TextView tv_hotel_name_info = null;
    TextView tv_hotel_addr_info = null;
    TextView tv_hotel_room = null;
    TextView tv_reserver_name = null;

    public void show_slideInfo() {
        TextView tv_hotel_name = (TextView) fv(R.id.tv_hotel_name);
        tv_hotel_name.setText(mobj.config_hotel);

        TextView tv_hotel_addr = (TextView) fv(R.id.tv_hotel_addr);
        tv_hotel_addr.setText(mobj.config_hotel_addr);

        TextView tv_room_number = (TextView) fv(R.id.tv_room_number);
        tv_room_number.setText(mobj.config_room);

        TextView tv_slide_show_id = (TextView) fv(R.id.tv_slide_show_id);


        if (!mobj.curr_login_contact_email.isEmpty()) {
            tv_slide_show_id.setText(mobj.curr_login_contact_email);
        } else {
            tv_slide_show_id.setText("MY PAGE");
        }

        tv_hotel_room.setText(mobj.config_room);
        tv_hotel_room.setTextColor(Color.parseColor("#252525"));
        tv_reserver_name.setText(mobj.config_name);
        tv_reserver_name.setTextColor(Color.parseColor("#252525"));
        tv_hotel_name_info.setText(mobj.config_hotel);
        tv_hotel_addr_info.setText(mobj.config_hotel_addr);
    }

    public void init_myPayment() {
        TextView tv_receipt_reserver_name = (TextView) findViewById(R.id.tv_receipt_reserver_name);
        TextView tv_receipt_hotel_name = (TextView) findViewById(R.id.tv_receipt_hotel_name);
        TextView tv_receipt_hotel_addr = (TextView) findViewById(R.id.tv_receipt_hotel_addr);

        tv_receipt_reserver_name.setText(mobj.config_name);
        tv_receipt_hotel_name.setText(mobj.config_hotel);
        tv_receipt_hotel_addr.setText(mobj.config_hotel_addr);
    }
    public void GPS_setting() {
        if (!mobj.get_gpsStatus()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("使用GPS")
                    .setCancelable(false)
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, ACTIVITY_RESULT_CODE_GPS);
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            gpsSwitch.setChecked(false);
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private class ImageGetter implements Html.ImageGetter {

        public Drawable getDrawable(String source) {
            int id = getResources()
                    .getIdentifier(source, "drawable", getPackageName());
            Drawable d = getResources().getDrawable(id);
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            d.setBounds(0, 0, w, h);
            return d;
        }
    }

    public void id_value(TextView tv_id) {
        tv_id.setText(mobj.curr_login_contact_email);
    }

    public void set_currPageId(int new_pageid) {
        curr_pageId = new_pageid;
    }

    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(dial);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class BaseUiListener implements
            IUiListener {
        public void onComplete(Object response) {
            Log.d("qq", "onComplete()");
            if (response == null) {
                msgbox("QQ: 认证失败");
                return;
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    msgbox("QQ: 认证失败");
                    return;
                } else {
                    qqdata = jsonResponse;
                    ((fxco) getApplication()).send_msg(23874623);
                }
                doComplete((JSONObject) response);

            }
        }

		protected void doComplete(JSONObject values) {
        }

        public void onError(UiError e) {
            Log.d("qq", "onError()");
        }

        public void onCancel() {
            Log.d("qq", "onCancel()");
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }
    }

    /* The click listner for ListView in the navigation drawer */
    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            selectItem(position);
            int cmd = cmds[position];
            if (cmd == 9) {
                showPage(12);
                run_js("select_menu('club');");
            } else if (cmd == 24) {
                showPage(12);
                run_js("select_menu('cal');");
            } else if (cmd == 18) {
                showPage(12);
                run_js("select_menu('shop');");
            } else if (cmd == 7) {
                showPage(cmd);
            } else if (cmd == 8) {
                showPage(cmd);
            }
            if (cmd == 19) {
                logout();
            }
        }
    }

    /** Nav Drawler */
    private class SlideMenuClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            displayView(position);
        }
    }

    public interface Constants {

        /** Open Api 应用程序的开发者认证 */
        String APP_KEY = "YOUR_APP_KEY";

        String REDIRECT_URL = "http://www.sina.com";
        String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
    }


}
