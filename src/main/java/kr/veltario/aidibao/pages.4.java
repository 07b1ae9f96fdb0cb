package kr.veltario.aidibao;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.ArrayList;

import tpmap.android.map.Bounds;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.Pixel;
import tpmap.android.map.overlay.Overlay;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,MapEventListener,OverlayEventListener {
	
    ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout mDrawerLayout;
    LinearLayout mLeftmenu;
    // nav drawer title
    private CharSequence mTitle;
    String[] title;
	fxco mobj;
    ActionBar actionBar;
	
	ChatAdapter chatAdap=null;
	ReceiptAdapter friendAdap=null;
	ChatRoomAdapter chatroomAdap=null;
    WalletHistoryAdapter wallethistoryAdap=null;
	public ListView chat_list;
    Spinner spinner_email=null;
	ArrayList<String> spinner_emailData=new ArrayList<>();
	ArrayAdapter<String> spinner_emailAdap;

    Boolean webview_is_main=false;

	ReceiptFragment receipt_fragment=null;
    DeliveryFragment delivery_fragment=null;



    /**
     * hide keyboard
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = this.getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * display keyboard
     */
    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = this.getCurrentFocus();
        if (v == null)
            return;

        inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }


	/**
     * fill the email domain spinner : ui
     */
	public synchronized void make_spinner_email() {
		spinner_emailData.add("naver.com");
		spinner_emailData.add("daum.net");
		spinner_emailData.add("hanmail.net");
		spinner_emailData.add("nate.com");
		spinner_emailData.add("gmail.com");
		spinner_emailData.add("korea.com");
		spinner_emailData.add("dreamwiz.com");
		spinner_emailData.add("직접입력");

		spinner_emailAdap=new ArrayAdapter<String>(this,R.layout.spinner_item,spinner_emailData);
		spinner_email=(Spinner) findViewById(R.id.email_spinner);
		spinner_email.setAdapter(spinner_emailAdap); //spinner event Listener
		spinner_email.setOnItemSelectedListener(mSpinnerOnclick);
    }


	/**
     * 약 상세정보 요청함수
     * @param code
     */
	private void show_productDetail(String code) {
        msgbox("뷰페이지 호출="+code);
        mobj.http_get_drug_detail(code);
    }

	
    //ui 처리
    private synchronized void update_friend(){
        showPage(101);
        Log.d("chat","@update_friend");
        mobj.friend_obj.clear();
        for(int i=0;i<mobj.friendData.size();i++){
            Log.i("friend","code="+ mobj.friendData.get(i).get("code"));
            mobj.friend_obj.add(new ReceiptData(mobj.friendData.get(i)));
        }
        friendAdap.notifyDataSetChanged();
    }
	
    // 가상키패드
    public void show_vkeyboard(EditText et) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    // 가상키패드 숨김
    public void hide_vkeyboard(EditText et) {
        InputMethodManager mInputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

	//ui 처리
    private synchronized void update_chatroom(){
        Log.d("chat","@update_chatroom");
        mobj.chatroom_obj.clear();
        for(int i=0;i<mobj.chatroomData.size();i++){
            Log.i("chat","memo="+ mobj.chatroomData.get(i).get("memo"));
            mobj.chatroom_obj.add(new ChatRoomClass(mobj.chatroomData.get(i)));
        }
        chatroomAdap.notifyDataSetChanged();
    }

    //ui 처리
    private synchronized void update_receipt_list(){
        Log.d("내영수증","@update_receipt_list");
        mobj.receipt_obj.clear();

        for(int i=0;i<mobj.receipt_data.size();i++){
            mobj.receipt_obj.add(new ReceiptData(mobj.receipt_data.get(i)));
        }

        if(receipt_fragment.my_receipt_Adapter!=null){
            Log.d("내영수증","receipt_fragment.my_receipt_Adapter.notifyDataSetChanged()");
            receipt_fragment.my_receipt_Adapter.notifyDataSetChanged();
            if (mobj.receipt_data.size() == 0) {
                receipt_fragment.ll_my_receipt_list.setVisibility(View.GONE);
                receipt_fragment.tv_no_receipt.setVisibility(View.VISIBLE);
            } else {
                receipt_fragment.ll_my_receipt_list.setVisibility(View.VISIBLE);
                receipt_fragment.tv_no_receipt.setVisibility(View.GONE);
            }
        }
    }
	
	//ui 처리
    private synchronized void update_delivery_list(){
        Log.d("배송조회","@update_delivery_list");
		mobj.delivery_obj.clear();
		for(int i=0;i<mobj.delivery_data.size();i++){
			mobj.delivery_obj.add(new DeliveryData(mobj.delivery_data.get(i)));
		}

        if(delivery_fragment.my_delivery_Adapter!=null) {
            delivery_fragment.my_delivery_Adapter.notifyDataSetChanged();
        }
        if(mobj.delivery_data.size()==0){
            delivery_fragment.ll_my_delivery_list.setVisibility(View.GONE);
            delivery_fragment.tv_no_delivery.setVisibility(View.VISIBLE);
        }else{
            delivery_fragment.ll_my_delivery_list.setVisibility(View.VISIBLE);
            delivery_fragment.tv_no_delivery.setVisibility(View.GONE);
        }
    }
	
	//ui 처리
    private synchronized void update_wallethistory(){
		mobj.wallethistory_obj.clear();
		for(int i=0;i<mobj.wallethistoryData.size();i++){
			mobj.wallethistory_obj.add(new WalletHistoryClass(this,mobj.wallethistoryData.get(i)));
		}
		wallethistoryAdap.notifyDataSetChanged();
    }
	
	
    //메세지 리스트를 최하단에 위치
    private void chat_goBottom(){
        chat_list.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                chat_list.setSelection(chatAdap.getCount() - 1);
            }
        });
    }
    //자산조회
    EditText et_wallet_balance_hedge_btc,et_wallet_balance_hedge_krw;
    EditText et_wallet_balance_btc_btc,et_wallet_balance_btc_krw;
    EditText et_wallet_balance_sum_btc,et_wallet_balance_sum_krw;
    public void show_balance(){
        if(!mobj.hedge_to_btc.isEmpty()){
            et_wallet_balance_hedge_btc.setText(mobj.hedge_to_btc);
        }
        if(!mobj.hedge.isEmpty()){
            et_wallet_balance_hedge_krw.setText(mobj.util.print_krw(mobj.hedge));
        }
        if(!mobj.btc.isEmpty()){
            et_wallet_balance_btc_btc.setText(mobj.btc);
        }
        if(!mobj.btc_to_money.isEmpty()){
            et_wallet_balance_btc_krw.setText(mobj.util.print_krw(mobj.btc_to_money));
        }
        if(!mobj.sum_btc.isEmpty()){
            et_wallet_balance_sum_btc.setText(mobj.sum_btc);
        }
        if(!mobj.sum_krw.isEmpty()){
            et_wallet_balance_sum_krw.setText(mobj.util.print_krw(mobj.sum_krw));
        }
    }

    public void set_webview_status(int new_sts){
        if(new_sts==1){
            webview_is_main=true;
        }else{
            webview_is_main=false;
        }
    }

    //--------------------------------------------------------------------
    // 시작화면
    //--------------------------------------------------------------------
    public void load_loginForm(){
        EditText et_id    = (EditText) findViewById(R.id.et_id);
        EditText et_pw    = (EditText) findViewById(R.id.et_pw);

        if(mobj.config_login_checkbox==true && !mobj.config_id.isEmpty()){
            et_id.setText(mobj.config_id);
        }

        if(mobj.config_login_checkbox==true && !mobj.config_pw.isEmpty()){
            et_pw.setText(mobj.config_pw);
        }
    }

    public String check_sms_confirm(){
        if(mobj.config_phoneauth.equals("1")){
            return "1";
        }else{
            return "0";
        }
    }


    public void set_sms_confirm(String new_sts){
        mobj.config_phoneauth=new_sts;
        mobj.save_loginData();
    }

    //------------------------------------------------------------------------------------------------
    //
    // GPS 처리
    //
    //------------------------------------------------------------------------------------------------

    /*************************************************************
     * @name: chkGpsService
     * @return boolean
     * @param show_alert
     * @brief		: gps 상태 가지고오기
     *************************************************************/
    private boolean chkGpsService(int show_alert) {
        String gps = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        boolean ret=true;
        if (!gps.matches(".*gps.*") && !gps.matches(".*network.*")) {
            ret=false;
            if(show_alert>0) {
                // GPS OFF 일때 Dialog 표시
                AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
                gsDialog.setTitle("위치 서비스 설정");
                gsDialog.setMessage("GPS 기능이 꺼져있습니다. GPS 위성 사용을 체크하셔야 현재 위치를 확인할수 있습니다.\n위치 서비스 기능을 설정하시겠습니까?");
                gsDialog.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // GPS설정 화면으로 이동
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                }).create().show();
            }
        }
        return ret;
    }
    private void hide_gps_address(){
        mobj.gps_addr="";
        mobj.gps_x=0f;
        mobj.gps_y=0f;
    }

    public void gps_check_location(int show_alert){
        Boolean allow_gps=chkGpsService(show_alert);
        if(allow_gps) {
            if(show_alert>0){
                msgbox("GPS위치를 확인하는 중입니다.");
            }

            mobj.gps_stop_when_gps_updated=true;
            mobj.gps_start();
        }
    }




	//------------------------------------------------------------------------------------------------
	//
	// 맵 처리
	//
	//------------------------------------------------------------------------------------------------
    //Touch events (Touch, DoubleTouch, LongTouch etc...)
    //Return true if event is handled by developer
    @Override
    public boolean onTouch(Pixel pixel) {

        msgbox("맵터치");
        return false;
    }

    //Double touch event.
    @Override
    public boolean onDoubleTouch(Pixel pixel) {
        //Return false if event is not handled by developer
        return false;
    }

    //Multi touch event.
    //for identifier:pixels, if identifier is 0, then first touched point,
    //if identifier is 1, then second touched point
    @Override
    public boolean onMultiTouch(Pixel[] pixels) {
        //Return false if event is not handled by developer
        return false;
    }

    //Long touch event.
    @Override
    public boolean onLongTouch(Pixel pixel) {
        //Return false if event is not handled by developer
        return false;
    }

    //Return true if boundarys are changed by zoom level changes
    @Override
    public boolean onChangeZoomLevel(boolean bZoomed, int zoomLevel) {
        return false;
    }

    //It is called to check whether map is initializing or finished.
    @Override
    public boolean onMapInitializing(boolean bInitialized) {
        //Return true if map initialize process has finished. Or return false.
        return false;
    }

    //It is called when the boundary of the map in the current window changes.
    @Override
    public boolean onBoundsChange(Bounds bounds) {
        return false;
    }

    //Touch event to overlay
    @Override
    public boolean onTouch(Overlay overlay, float x, float y) {
        return false;
    }

    //Long touch event to overlay
    @Override
    public boolean onLongTouch(Overlay overlay, float x, float y) {
        return false;
    }

    //Double touch event to overlay
    @Override
    public boolean onDoubleTouch(Overlay overlay, float x, float y) {
        return false;
    }
	
	
    /* The following methods are related to slide menu */

    private void displayView(int position) {
        // no fragment is created for any position
        Fragment fragment = null;

        if (fragment != null) {
            // close the drawer
            mDrawerLayout.closeDrawer(mLeftmenu);

        } else {
            // error in creating fragment
            Log.e("this is mainActivity", "Error in else case");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mLeftmenu)) {
                mDrawerLayout.closeDrawer(mLeftmenu);
            } else {
                hideKeyboard();
                mDrawerLayout.openDrawer(mLeftmenu);
            }
        }
        // Handle action bar actions click
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the title for the selected nav drawer list item and closes the drawer
     */
    private void selectItem(int position) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.commit();

        // update title, then close the drawer
        setTitle(title[position]);
        mDrawerLayout.closeDrawer(mLeftmenu);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        actionBar.setTitle(mTitle);
    }
}
