package kr.veltario.aidibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.facebook.FacebookSdk;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import tpmap.android.map.Coord;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.TPMap;
import tpmap.android.map.overlay.Marker;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener {

    public static String BROADCAST_ACTION = "comlex.abn.intent.GCM_MESSAGE";
    public static String BROADCAST_ACTION2 = "comlex.abn.intent.GCM_REG_OK";
    static final int[] EDITTEXTS = new int[] {
            R.id.et_id,
            R.id.et_pw,
            R.id.et_mod_birth,
    };
    Activity this_act;
    private Context mContext;
    fxco mobj;
    public Handler mHandler;
    private Handler mHandler2;
    private AQuery aq = new AQuery(pages.this);
    LayoutInflater inflater = null;
    int prev_pageid = -1;
    public boolean backFlag2 = false;
    int curr_pageId = 0;
    ArrayList<String> fragmentData = null;
    float density = 0;
    public int mTutorialPager_id = 0;
    private ArrayAdapter<String> notice_Adapter;
    private ArrayList<String> notice_ArrayList;
    private ArrayList<HashMap<String, String>> notice_Arr_Hashmap;
    private ListView notice_ListView;
    String[] notice_list = null;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    LinearLayout mLeftmenu, mSCmenu;
    MenuListAdapter mMenuAdapter;
    ActionBar actionBar;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    String[] title;
    String[] subtitle;
    int[] icon;
    int[] cmds;
    Switch pushSwitch = null;
    Switch autologinSwitch = null;
    Switch gpsSwitch = null;
    TextView tv_gps_setting = null;

    NekoButton main_neko_btn0;
    NekoButton do_login_imagebtn;
    NekoButton main_camera_imagebtn;
    NekoButton sub_top_menu_imagebtn;
    NekoButton sub_top_prev_imagebtn;
    NekoButton sub_top_logo_imagebtn;
    NekoButton sub_top_mypage_imagebtn;
    NekoButton top_friend_add_imagebtn;
    NekoButton top_friend_quick_imagebtn;
    NekoButton top_chat_quick_imagebtn;
    NekoButton top_wallet_quick_imagebtn;
    NekoButton top_hist_quick_imagebtn;
    NekoButton top_home_imagebtn;

    EditText et_id;
    EditText et_pw;
    EditText et_reg_id;
    EditText et_reg_name;
    EditText et_reg_pw1;
    EditText et_reg_room;
    EditText et_reg_wechat;
    AutoCompleteTextView auto_tv_reg_hotel;

    EditText et_wallet_balance_btc_btc;
    EditText et_wallet_balance_btc_krw;
    EditText et_wallet_balance_hedge_btc;
    EditText et_wallet_balance_hedge_krw;

    private int mYear;
    private int mMonth;
    private int mDay;

    TPMap tpmap = null;
    TPMap tpmap_detail = null;
    Coord transCoordination = null;
    Coord transCoordination_defalt = null;
    Coord marker_coord = null;

    String store_name = null;
    String store_addr = null;
    String store_x = null;
    String store_y = null;
    String store_x_defalt = null;
    String store_y_defalt = null;

    String real_position = null;

    String hotel_addr = null;
    String hotel_name = null;
    String[] hName = null;
    ArrayAdapter auto_adaper = null;
    AutoCompleteTextView auto_tv_hotel_in = null;
    EditText hotel_detail_addr = null;
    EditText et_hotel_room = null;
    EditText et_reserver_memo = null;


    TextView tv_hotel_name_info = null;
    TextView tv_hotel_addr_info = null;
    TextView tv_hotel_room = null;
    TextView tv_reserver_name = null;
    TextView pages_titlebar_middle_tv = null;

    RadioGroup rg = null;
    RadioButton wrr1 = null;
    RadioButton wrr2 = null;
    RadioButton wrr3 = null;
    RadioButton wrr4 = null;
    RadioButton wrr_etc = null;

    LinearLayout ll_wrr = null;
    LinearLayout ll_wrr_etc = null;
    EditText et_retiredesc = null;
    CheckBox id_CheckBox = null;

    EditText et_pw_find = null;

    private MarkerLayerSample markerLayer = null;

    public String selected_brand_idx = "";
    String id = "";

    Handler main_auto_slider = null;

    private Runnable main_slider_update_func;

    public JSONObject qqdata = null;
    public JSONObject fbdata = null;

    ImageDownloader downloader;
    PaymentFragment payment_fragment = null;
    ReceiptFragment receipt_fragment = null;
    DeliveryFragment delivery_fragment = null;

    public IntroFragmentAdapterReceipt mMyReceiptAdapter = null;
    public IntroFragmentAdapterReceipt mPayAdapter = null;
    public ViewPager mTutorialPager;
    IntroFragmentAdapter mTutorialAdapter;
    CirclePageIndicator mIndicator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        this_act = this;
        mobj = (fxco) getApplication();
        mobj.login_act = this;

        mobj.read_config();

        getKeyHash(mContext);
        FacebookSdk.sdkInitialize(getApplicationContext());

        markerLayer = new MarkerLayerSample();
        // 핸들러를 선언하여
        // 메세지를 읽어서 처리한다.
        // 메시지 종류에 따라서 필요한 작업을 실시한다.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                int what = 0;

                what = msg.what;

                if (what == 99998
                    && mobj.login_sts == true
                    ) {
                            msgbox("오류", "연결이 끊어졌습니다. 로그인이 필요합니다.", 1);
                            logout();
                }
                if (what == 99997
                        && mobj.login_sts == true
                        ) {
                        msgbox("오류", "디비 에러입니다..", 1);
                    }
                // from QQ
                if (what == 23874623) {
                    String id = "";
                    try {
                        id = qqdata.getString("openid");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (id.isEmpty() == false)
                        mobj.http_register(id);
                }
                // from Facebook
                if (what == 10041004) {
                    String id = "";
                    try {
                        id = fbdata.getString("id");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (id.isEmpty() == false)
                        mobj.http_register(id);
                }


                if (what == 50000) {
                    // 로그인 성공

                    showPage(69);

                    mobj.http_userinfo(); // 회원 정보 요청
                }
                if (what == 55001) {
                    init_myPayment();
                }

                if (what == 9643153) {
                    Log.i("hhhh", "mobj.MSG_HOME_LISTSHOP_OK length=" + mobj.home_store_list_arr.length());
                    LinearLayout inflatedLayout = (LinearLayout) fv(R.id.list_ll_img_li);
                    if(inflatedLayout != null) {
                        inflatedLayout.removeAllViewsInLayout();
                    }

                    for (int i = 0; i < mobj.home_store_list_arr.length(); i++) {
                        try {
                            final JSONObject home_store_obj = mobj.home_store_list_arr.getJSONObject(i);
                            Log.i("data", "@@@home_store_obj name[" + i + "]=" + home_store_obj.toString());
                            final String home_store_name = home_store_obj.getString("name");
                            final String home_store_addr = home_store_obj.getString("brandid");
                            final String home_store_image = home_store_obj.getString("img1");
                            home_store_obj.getString("logo");

                            final View new_item_row = inflater.inflate(R.layout.store_detail_aidibao, null);

                            if(inflatedLayout != null) {
                                inflatedLayout.addView(new_item_row);
                            }

                            // set detail view store list text Area //
                            ImageView iv = (ImageView)new_item_row.findViewById(R.id.iv_store_aidibao_01);
                            TextView tv_store_list_name = (TextView)new_item_row.findViewById(R.id.tv_store_list_name);
                            tv_store_list_name.setText(home_store_name);

                            iv.setTag(new Integer(i));
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // detail view show //
                                    int position = ((Integer)arg0.getTag()).intValue();
                                    selected_brand_idx = home_store_addr;
                                    showPage(22);
                                    aq.id(findViewById(R.id.iv_store_detail_top_image)).image(home_store_image);
                                    TextView tv_drug_view_name = (TextView) findViewById(R.id.tv_drug_view_name);
                                    tv_drug_view_name.setText(home_store_name);

                                }
                            });

                            // 이미지 등록
                            if (home_store_image.isEmpty() == false) {
                                mobj.util.download_image(pages.this, new_item_row, R.id.iv_store_aidibao_01, home_store_image, 500, 300);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }


                if (what == 90000) {
                    // 가게 리스트 인경우...
                    LinearLayout inflatedLayout = (LinearLayout) fv(R.id.ll_store_list);
                    inflatedLayout.removeAllViewsInLayout();

                    ArrayList<String> hArr = new ArrayList<String>();

                    if (mobj.store_list_arr != null) {
                        for (int i = 0; i < mobj.store_list_arr.length(); i++) {

                            try {
                                final JSONObject store_data = mobj.store_list_arr.getJSONObject(i);

                                Log.i("listShop", "store_arr[" + i + "]=" + store_data.toString());


                                // 가게 데이터 뽑아내기..
                                store_name = store_data.getString("store_name");
                                store_addr = store_data.getString("address");
                                store_x = store_data.getString("lon");
                                store_y = store_data.getString("lat");

                                // 처음 본 가게 정보 받기
                                if(i == 0){
                                    store_x_defalt = store_data.getString("lon");
                                    store_y_defalt = store_data.getString("lat");
                                }

                                final String store_name2 = store_data.getString("store_name");
                                final String store_addr2 = store_data.getString("address");
                                final String store_memo2 = store_data.getString("store_desc");
                                final String store_phone2 = store_data.getString("phone");
                                store_data.getString("monday");
                                final String store_x2 = store_data.getString("lon");
                                final String store_y2 = store_data.getString("lat");

                                // 지도 시작..
                                transCoordination =
                                tpmap.getProjection().transCoordination(
                                        1,
                                        9,
                                        new Coord(Lib.floatval(store_x), Lib.floatval(store_y)));
                                tpmap.setMapCenter(transCoordination);
                                markerLayer.setEnableBalloon(true);

                                marker_coord =
                                tpmap.getMapCenter();
                                Marker ab_marker = new Marker(marker_coord, getResources().getDrawable(R.drawable.ic_here));
                                ab_marker.setTitle(store_name2);

                                markerLayer.addItem(ab_marker);
                                tpmap.getOverlays().add(markerLayer);

                                // 첫 번쨰 좌표로 이동
                                transCoordination_defalt =
                                tpmap.getProjection().transCoordination(
                                        1,
                                        9,
                                        new Coord(Lib.floatval(store_x_defalt), Lib.floatval(store_y_defalt)));
                                tpmap.setMapCenter(transCoordination_defalt);
                                tpmap.invalidate();


                                store_data.getJSONArray("images");
                                String img_url = store_data.getString("store_image");

                                final View new_item_row = inflater.inflate(R.layout.store_list_row, null);
                                inflatedLayout.addView(new_item_row);

                                // 이미지 등록
                                ImageView view1 = (ImageView) new_item_row.findViewById(R.id.iv_store_detail_image);

                                TextView tv_store_name = (TextView)new_item_row.findViewById(R.id.tv_store_detail_name);
                                    if(tv_store_name != null)
                                        tv_store_name.setText(store_name2);
                                TextView tv_store_addr = (TextView)new_item_row.findViewById(R.id.tv_store_detail_addr);
                                    if(tv_store_addr != null)
                                        tv_store_addr.setText(store_addr2);
                                TextView tv_store_desc = (TextView)new_item_row.findViewById(R.id.tv_store_detail_memo);
                                    if(tv_store_desc != null)
                                        tv_store_desc.setText(store_memo2);
                                TextView tv_store_phone = (TextView)new_item_row.findViewById(R.id.tv_store_detail_phone);
                                    if(tv_store_phone != null)
                                        tv_store_phone.setText(store_phone2);



                                // 리스트 뷰 선택하면..
                                new_item_row.setTag(new Integer(i));
                                new_item_row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // store_page_open
                                        int position = (Integer) v.getTag();
                                        showPage(23);

                                        TextView tv_store_detail_name = (TextView) findViewById(R.id.tv_store_detail_01);
                                        tv_store_detail_name.setText(store_name2);
                                        TextView tv_store_addr = (TextView)findViewById(R.id.tv_store_detail_02);
                                        if(tv_store_addr != null)
                                            tv_store_addr.setText(store_addr2);
                                        TextView tv_store_desc = (TextView)findViewById(R.id.tv_store_detail_04);
                                        if(tv_store_desc != null)
                                            tv_store_desc.setText(store_memo2);
                                        TextView tv_store_phone = (TextView)findViewById(R.id.tv_store_detail_03);
                                        if(tv_store_phone != null)
                                            tv_store_phone.setText(store_phone2);

                                        // 상세 페이지 지도 시작
                                        transCoordination =	tpmap_detail.getProjection().transCoordination(
                                                1,
                                                9,
                                                new Coord(Lib.floatval(store_x2), Lib.floatval(store_y2)));
                                        tpmap_detail.setMapCenter(transCoordination);

                                        System.out.println("position=" + position);

                                        markerLayer.setEnableBalloon(true);

                                        marker_coord = tpmap_detail.getMapCenter();
                                        Marker ab_marker = new Marker(marker_coord,getResources().getDrawable(R.drawable.ic_here));
                                        ab_marker.setTitle(store_name2);

                                        markerLayer.addItem(ab_marker);
                                        tpmap_detail.getOverlays().add(markerLayer);
                                        tpmap_detail.invalidate();
                                        tpmap_detail.setLevel(3);

                                    }
                                });

                                // 이미지 등록
                                if (img_url.isEmpty() == false) {
                                    aq.id(new_item_row.findViewById(R.id.iv_store_detail_image)).image(img_url);
                                }

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }
                // notice 에서 받아온 json 값 parsing
                else if (what == 55000) {
                    notice_ArrayList = new ArrayList<String>();
                    notice_Arr_Hashmap = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < mobj.board_list_arr.length(); i++) {
                        try {

                            JSONObject board_data = mobj.board_list_arr.getJSONObject(i);
                            HashMap<String, String> notice_Map = new HashMap<String, String>();
                            notice_Map.put("postid", board_data.getString("postid"));
                            notice_Map.put("post_title", board_data.getString("post_title"));
                            notice_Map.put("categoryname", board_data.getString("categoryname"));
                            notice_Map.put("categoryid", board_data.getString("categoryid"));
                            notice_Map.put("post_date", board_data.getString("post_date"));
                            notice_Map.put("post_content", board_data.getString("post_content"));

                            notice_Arr_Hashmap.add(notice_Map);
                            notice_ArrayList.add(board_data.getString("post_title"));

                            Log.i("board_list-" + i, "==== mobj.board_list_arr : " + mobj.board_list_arr.get(i) );

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    notice_list = notice_ArrayList.toArray(new String[notice_ArrayList.size()]);
                    notice_Adapter = new ArrayAdapter<>(pages.this, android.R.layout.simple_dropdown_item_1line, notice_list);


                    notice_ListView = (ListView)fv(R.id.lv_list_notice);
                    notice_ListView.setAdapter(notice_Adapter);
                    notice_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    notice_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            showPage(73);

                            HashMap<String, String> notice_hmap = notice_Arr_Hashmap.get(position);

                            String post_title = notice_hmap.get("post_title");
                            String postid = notice_hmap.get("postid");
                            String categoryname = notice_hmap.get("categoryname");
                            String categoryid = notice_hmap.get("categoryid");
                            String post_date = notice_hmap.get("post_date");
                            String post_content = notice_hmap.get("post_content");
                            Spanned htmlAsSpanned = Html.fromHtml(post_content);


                            Log.d("post_title:", post_title);
                            Log.d("postid:", postid);
                            Log.d("categoryname:", categoryname);
                            Log.d("categoryid:", categoryid);
                            Log.d("post_date:", post_date);
                            Log.i("post_content", "post_content==" + htmlAsSpanned);

                            TextView tv_notice_detail_title = (TextView)fv(R.id.tv_notice_detail_title);
                            tv_notice_detail_title.setText(post_title);

                            TextView tv_notice_detail_date = (TextView)fv(R.id.tv_notice_detail_date);
                            tv_notice_detail_date.setText(post_date);

                            TextView tv_notice_detail_content = (TextView)fv(R.id.tv_notice_detail_content);
                            tv_notice_detail_content.setText(Html.fromHtml(post_content));
                            tv_notice_detail_content.setMovementMethod(LinkMovementMethod.getInstance());


                        }
                    });
                }
                else if (what == 100000) {
                    logout();
                } else if (what == 100002) {
                    int is_member_withdraw = rg.getCheckedRadioButtonId();
                    String remove_retiredesc = et_retiredesc.getText().toString();
                    switch (is_member_withdraw) {
                        case R.id.wrr1:
                            mobj.retiretype = "1";
                            del_user_success();
                            break;
                        // 1~4 는 동일한 작용을 한다.
                        case R.id.wrr2:
                            mobj.retiretype = "2";
                            del_user_success();
                            break;
                        case R.id.wrr3:
                            mobj.retiretype = "3";
                            del_user_success();
                            break;
                        case R.id.wrr4:
                            mobj.retiretype = "4";
                            del_user_success();
                            break;
                        case R.id.wrr_etc:
                            if (is_member_withdraw == R.id.wrr_etc) {
                                mobj.retiretype = "5";
                                mobj.retiredesc = remove_retiredesc;
                                if (remove_retiredesc.isEmpty() == true) {
                                    msgbox("其他", "其他.", 1);
                                }
                                else {
                                    del_user_success();
                                }
                            }
                            break;
                    }
                } // 회원탈퇴 group 끝

                else if (what == 100001) {
                    // 회원탈퇴
                    showPage(1);
                }
                else if (what == 100010) {
                    System.out.println("호텔 정보 변경 페이지#####");
                    showPage(400);
                }
                else if (what == 110000) {
                    mobj.http_login(mobj.config_id, mobj.config_pw, true);
                }

                else if (what == 80000) {
                    show_slideInfo();
                    show_receiptInfo();
                } // else if end

                else if (what == 60000) {
                    final ArrayList<String> hArr = new ArrayList<String>();
                    final ArrayList< HashMap<String, String>> hotel_hashmap_arr = new ArrayList<HashMap<String, String>>();

                    for (int i = 0; i < mobj.hotel_array.length(); i++) {
                        try {
                            JSONObject hotel_obj = mobj.hotel_array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("hotel_name", hotel_obj.getString("hotel_name"));
                            map.put("addr1", hotel_obj.getString("addr1"));
                            map.put("addr2", hotel_obj.getString("addr2"));

                            hotel_hashmap_arr.add(map);

                            String index_string = hotel_obj.getString("hotel_name");
                            hArr.add(index_string);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    hName = hArr.toArray(new String[hArr.size()]);

                    auto_adaper = new ArrayAdapter(pages.this, android.R.layout.simple_dropdown_item_1line, hName);
                    auto_tv_hotel_in.setAdapter(auto_adaper);

                    if(curr_pageId == 400) {
                        auto_tv_hotel_in.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                hotel_name = (String) parent.getAdapter().getItem(position);
                                hotel_addr = hotel_hashmap_arr.get(hArr.indexOf(hotel_name)).get("addr1") + hotel_hashmap_arr.get(hArr.indexOf(hotel_name)).get("addr2");
                                hotel_detail_addr.setText(hotel_addr);

                                // 오른쪽에 만들어 놓은 text에 값을 넣어놓기 위해서
                                tv_hotel_name_info.setText(hotel_name);
                                tv_hotel_addr_info.setText(hotel_addr);
                                // 선택한 호텔의 배열 index 값
                                real_position = String.valueOf(hArr.indexOf(hotel_name));
                                System.out.println(hotel_name);

                            }
                        });
                    } else if(curr_pageId == 2){
                        auto_tv_reg_hotel.setAdapter(auto_adaper);
                        auto_tv_reg_hotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                hotel_name = (String) parent.getAdapter().getItem(position);
                                real_position = String.valueOf(hArr.indexOf(hotel_name));
                                System.out.println(hotel_name);
                            }
                        });
                    }

                } // else if end

                // gps 위치 확인하면서 로그 찍어봄
                else if(what == 2500) {
                    Log.i("gps", "gps 위치가 확인되었습니다.");
                }

                else if(what == 2600) {
                    msgbox("현재 위치 확인 완료", "확인된 위치=" + mobj.gps_addr, 1);

                    // web 에 보내기
                    run_js("show_gps_address" + "('" + mobj.gps_addr + "');");
                }
                else if(what == 39000) {
                    msgbox("이메일 인증", "회원님의 이메일 주소로  인증코드가 전송되었습니다. 인증코드를 입력하신 후 계좌등록 버튼을 눌러주십시오.", 1);
                }
                else if(what == 93900) {
                    msgbox("이메일 인증", "인증코드 전송에 문제가 발생했습니다.", 1);
                }
                else if(what == 39001) {
                    msgbox("비밀번호 전송", "비밀번호 전송 성공!", 1);
                }
                else if(what == 93901) {
                    msgbox("이메일 입력 에러", "이메일을 입력해 주세요.", 1);
                }
                else if(what == 93902) {
                    msgbox("이메일 확인 실패", "이메일 등록되지 않았습니다.\n확인하시고 다시 입력해주세요.", 1);
                }
                else if(what == 93903) {
                    msgbox("비밀번호 변경성공", "비밀번호 변경 성공하였습니다.", 1);
                    showPage(prev_pageid);
                }

                else if(what == 36000) {
                    msgbox("휴대폰 인증", "입력하신 번호로 인증번호가 전송되었습니다. 인증번호를 입력하신 후 확인 버튼을 눌러주십시오.", 1);
                }

                else if(what == 20) {
                    update_receipt_list();
                }
                else if(what == 22) {
                    update_wallethistory();
                }

                else if(what == 88002) {
                    showPage(11);
                }



                else if (what == 150000) {
                    update_receipt_list();
                    show_receiptInfo();
                    show_deliveryInfo();
                } // else if end

                else if(what == 155000) {
                    Log.i("내영수증 삭제", "ok");
                    showPage(69);
                }

                // delivery 목록 data 화면
                else if(what == 15500) {
                    update_delivery_list();
                    show_receiptInfo();
                    show_deliveryInfo();
                }
                else if(what == 21) {
                    update_friend();
                }
                else if(what == 23) {
                    update_chatroom();
                }
                else if(what == 89000) {

                    // 코인 잔액 padding
                    et_wallet_balance_hedge_btc.setPadding(0,0,15,0);
                    et_wallet_balance_hedge_krw.setPadding(0,0,15,0);
                    et_wallet_balance_btc_btc.setPadding(0,0,15,0);
                    et_wallet_balance_btc_krw.setPadding(0,0,15,0);

                    mobj.config_price1= mobj.hedge_to_btc;
                    mobj.config_price2= mobj.hedge;
                    mobj.config_price3= mobj.btc;
                    mobj.config_price4= mobj.btc_to_money;
                    mobj.config_price5= mobj.sum_btc;
                    mobj.config_price6= mobj.sum_krw;
                    mobj.save_walletBalances();

                    show_balance();

                }
                else if (what == 3000) {
                    start_main();
                    show_deliveryInfo();
                    show_receiptInfo();
                }
                else if (what == 3003) {
                    show_deliveryInfo();
                    show_receiptInfo();
                }

                // 서버 접속 일때 문제가 생길 경우.
                else if( what == 99999 ) {
                        msgbox("통신에 문제가 생겼습니다. 인터넷 연결을 확인하세요.");

                } else if( what == 3001 ) {
                        msgbox("登录失败");

                } else if (what == 3002) {// 가입되어 있지 않은 ID일 때..
                        msgbox("안내", "등록되지않은 이메일 입니다.", 1);

                } else if (what == 2001) {
                        msgbox("안내", "이미 등록된 아이디(이메일) 정보 입니다.", 1);

                }
                else if (what == 2002) {
                        msgbox("안내", "이메일 형식이 아닙니다.", 1);

                }
                else if (what == 2199) {
                        msgbox("안내", "회원정보 변경중 오류가 발생했습니다.", 1);

                }
                else if (what == 2299) {
                        msgbox("안내", "비밀번호 변경중 오류가 발생했습니다. 현재 비밀번호가 틀립니다.", 1);

                }

                else if (what == 2200) {
                        msgbox("안내", "비밀번호가 변경되었습니다.", 1);
                }

                else if(what == 2100) {
                       msgbox("안내", "회원정보가 변경되었습니다..", 1);
                        EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
                        EditText et_mod_nick = (EditText) findViewById(R.id.et_mod_nick);

                        et_mod_id.setText("");
                        et_mod_nick.setText("");

                        showPage(9);
                }

                else if (what == 2000) {
                    // 가입 성공시..
                    if(mobj.is_sns_register == false)
                        yes_select("注册成功", "认证邮件已发送，请确认您的邮箱。", 1);
                    else
                        mobj.http_login(mobj.config_id, mobj.config_pw, true);
                }

                else if (what == 92401) {
                    // 이미 있는 아이디
                        msgbox("안내", "이미 사용중인 아이디입니다. 다른 아이디를 사용해주십시오.", 1);
                        showPage(7);
                }

                else if (what == 92402) {
                    // 이미 있는 닉네임
                        msgbox("안내", "이미 사용중인 닉네임입니다. 다른 닉네임을 사용해주십시오.", 1);
                        showPage(7);
                }

            } //handle message end
        };// mHandler end

        mHandler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0) {
                    backFlag2 = false;
                }

            }
        };

        setContentView(R.layout.login);

        tpmap_init();

        auto_tv_hotel_in = (AutoCompleteTextView) findViewById(R.id.auto_tv_hotel_in);
        hotel_detail_addr = (EditText) findViewById(R.id.hotel_detail_addr);
        et_hotel_room = (EditText) findViewById(R.id.et_hotel_room);
        et_reserver_memo = (EditText) findViewById(R.id.et_reserver_memo);

        tv_hotel_name_info = (TextView) findViewById(R.id.tv_hotel_name_info);
        tv_hotel_addr_info = (TextView) findViewById(R.id.tv_hotel_addr_info);
        tv_hotel_room = (TextView) fv(R.id.tv_hotel_room);
        tv_reserver_name =(TextView) fv(R.id.tv_reserver_name);
        id_CheckBox = (CheckBox) findViewById(R.id.Id_CheckBox);
        et_pw_find = (EditText) findViewById(R.id.et_pw_find);
        pages_titlebar_middle_tv = (TextView)fv(R.id.pages_titlebar_middle_tv);

        show_slideInfo();

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        filter.addAction(BROADCAST_ACTION2);
        // 기본 카테고리와 함께 브로드캐스트 인텐트를 받기 위한 리시버를 설정한다.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(br, filter);

        load_loginForm();


        actionBar = getSupportActionBar();


        mTitle = mDrawerTitle = getTitle();

        title = new String[]{"Tel.000.0000.0000", "자주묻는질문", "서비스 이용안내", "당일배송안내", "가이드다시보기", "서비스약관"};
        subtitle = new String[]{"Tel.000.0000.0000", "자주묻는질문", "서비스 이용안내", "당일배송안내", "가이드다시보기", "서비스약관"};
        icon = new int[]{R.drawable.arrow01, R.drawable.arrow01, R.drawable.arrow01, R.drawable.arrow01, R.drawable.arrow01
        };


        cmds = new int[]{9, 12, 18, 7, 8, 19};

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftmenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        mSCmenu = (LinearLayout) findViewById(R.id.list_service_center);

        mDrawerList = (ListView) findViewById(R.id.listview_drawer);

        // Set the drawer shadow
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);


        // Set the adapter for the list view
        mMenuAdapter = new MenuListAdapter(this, title, subtitle, icon);
        mDrawerList.setAdapter(mMenuAdapter);
        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDefaultDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        View customView = getLayoutInflater().inflate(R.layout.actionbar_top, null);
        actionBar.setCustomView(customView);

        actionBar.setElevation(0);
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer,/* nav drawer image to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                actionBar.setTitle(mDrawerTitle);
                super.onDrawerOpened(drawerView);
            }
        };
        // 사이드 메뉴에 쓰일 닫고 열리는 기능을 설정한다.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        actionBar.hide();

        change_actionbar_color("#ffffff");

        pushSwitch = (Switch) fv(R.id.push_switch);
        autologinSwitch = (Switch) fv(R.id.autologin_switch);

        gpsSwitch = (Switch) fv(R.id.gps_switch);
        tv_gps_setting = (TextView) fv(R.id.tv_gps_setting);


        if (mobj.config_autoLogin == true) {
            autologinSwitch.setChecked(mobj.config_autoLogin);
        } else {
            autologinSwitch.setChecked(mobj.config_autoLogin);
        }

        main_neko_btn0 = (NekoButton) findViewById(R.id.go_login_imagebtn);
        main_neko_btn0.setBitmapId(R.drawable.m_btn_log, R.drawable.m_btn_log);

        // 로그인 버튼 //
        do_login_imagebtn = (NekoButton) findViewById(R.id.do_login_imagebtn);
        do_login_imagebtn.setBitmapId(R.drawable.do_login_btn, R.drawable.do_login_btn);


        make_spinner_email();


        et_id = (EditText) findViewById(R.id.et_id);
        et_pw = (EditText) findViewById(R.id.et_pw);
        et_id.setPrivateImeOptions("defaultInputmode=english;");

        et_id.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_pw.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_reg_id = (EditText) findViewById(R.id.et_reg_email);
        et_reg_name = (EditText) findViewById(R.id.et_reg_name);
        auto_tv_reg_hotel = (AutoCompleteTextView) findViewById(R.id.auto_tv_reg_hotel);
        et_reg_room = (EditText) findViewById(R.id.et_reg_room);

        et_reg_id.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_reg_id.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_reg_pw1 = (EditText) findViewById(R.id.et_reg_pw1);
        et_reg_wechat = (EditText) findViewById(R.id.et_reg_wechat);

        findViewById(R.id.store_list_page).setOnTouchListener(this);

        Calendar c = Calendar.getInstance(); // 오늘 날짜를 받음
        mYear = 1990;
        mMonth = 0;
        mDay = 1;

        for (int et_id : EDITTEXTS) {
            EditText et = (EditText) findViewById(et_id);
            if (et != null) {
                et.setOnClickListener(this);
            }

        }

        for (int btn_id : TV_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            TextView tv_btn = (TextView) findViewById(btn_id);
            if (tv_btn != null) tv_btn.setOnClickListener(this);
        }

        for (int btn_id : BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            View btn = (View) findViewById(btn_id);
            if (btn != null) btn.setOnClickListener(this);
        }

        for (int btn_id : IMAGE_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            ImageButton imgbtn = (ImageButton) findViewById(btn_id);
            if (imgbtn != null) imgbtn.setOnClickListener(this);
        }

        for (int btn_id : IV_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            ImageView imgbtn = (ImageView) findViewById(btn_id);
            if (imgbtn != null) imgbtn.setOnClickListener(this);
        }

        for (int btn_id : LL_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            View ll_btn = (View) findViewById(btn_id);
            if (ll_btn != null)
                ll_btn.setOnClickListener(this);
        }


        NekoButton imgbtn = (NekoButton) findViewById(R.id.card_icon_imagebtn);
        imgbtn.setBitmapId(R.drawable.card_icon, R.drawable.card_icon);


        sub_top_menu_imagebtn = (NekoButton) findViewById(R.id.sub_top_menu_imagebtn);
        sub_top_prev_imagebtn = (NekoButton) findViewById(R.id.sub_top_prev_imagebtn);
        sub_top_logo_imagebtn = (NekoButton) findViewById(R.id.sub_top_logo_imagebtn);
        sub_top_mypage_imagebtn = (NekoButton) findViewById(R.id.sub_top_mypage_imagebtn);
        main_camera_imagebtn = (NekoButton) findViewById(R.id.main_camera_imagebtn);

        // 친구추가/퀵뷰 //
        top_friend_add_imagebtn = (NekoButton) findViewById(R.id.top_friend_add_btn);
        top_friend_quick_imagebtn = (NekoButton) findViewById(R.id.top_friend_quick_imagebtn);
        top_chat_quick_imagebtn = (NekoButton) findViewById(R.id.top_chat_quick_imagebtn);
        top_wallet_quick_imagebtn = (NekoButton) findViewById(R.id.top_wallet_quick_imagebtn);
        top_hist_quick_imagebtn = (NekoButton) findViewById(R.id.top_hist_quick_imagebtn);

        // 홈 버튼 //
        top_home_imagebtn = (NekoButton) findViewById(R.id.top_home_btn);


        sub_top_menu_imagebtn.set_drawtype(NekoButton.DRAWTYPE_BACKGROUND);

        sub_top_menu_imagebtn.setBitmapId(R.drawable.sub_top_menu, R.drawable.sub_top_menu);
        top_friend_quick_imagebtn.setBitmapId(R.drawable.top_friend_quick, R.drawable.top_friend_quick);
        top_friend_quick_imagebtn.setSelectedBitmapId(R.drawable.top_friend_quick2);
        top_chat_quick_imagebtn.setBitmapId(R.drawable.top_chat_quick, R.drawable.top_chat_quick);
        top_chat_quick_imagebtn.setSelectedBitmapId(R.drawable.top_chat_quick2);
        top_wallet_quick_imagebtn.setBitmapId(R.drawable.top_wallet_quick, R.drawable.top_wallet_quick);
        top_wallet_quick_imagebtn.setSelectedBitmapId(R.drawable.top_wallet_quick2);

        top_home_imagebtn.setBitmapId(R.drawable.btn_home, R.drawable.btn_home);
        top_home_imagebtn.setSelectedBitmapId(R.drawable.btn_home);

        top_hist_quick_imagebtn.setBitmapId(R.drawable.top_hist_quick, R.drawable.top_hist_quick);
        top_hist_quick_imagebtn.setSelectedBitmapId(R.drawable.top_hist_quick2);

        sub_top_prev_imagebtn.setBitmapId(R.drawable.sub_top_prev, R.drawable.sub_top_prev);
        sub_top_logo_imagebtn.setBitmapId(R.drawable.sub_top_logo, R.drawable.sub_top_logo);
        sub_top_mypage_imagebtn.setBitmapId(R.drawable.sub_top_mypage, R.drawable.sub_top_mypage);
        main_camera_imagebtn.setBitmapId(R.drawable.main_camera_btn, R.drawable.main_camera_btn);

        if (mobj.login_sts == true) {
            Log.i("login", "로그인 안되어있음..");
            mobj.curr_login_id = mobj.config_id;
            mobj.curr_login_uid = mobj.config_uid;
            mobj.curr_login_sess = mobj.config_sess;
            showPage(71);
        } else if (mobj.config_id.isEmpty() == false && mobj.config_pw.isEmpty() == false) {
            mobj.http_login(mobj.config_id, mobj.config_pw, true);
        }


        curr_pageId = 0;  // 시작 화면 = 0
        showPage(curr_pageId);

        // 테스트 모드로 하면, 즉시 로그인을 되게 한다.
        if (mobj.is_test_mode == true && mobj.FAST_CAMERA_TEST_MODE == true) {
            mobj.onLoginSuccess();
        }

        if(mobj.login_sts == true) {
            Intent data = getIntent();

            String is_gcm = data.getStringExtra("is_gcm"); // GCM이면 "1"
            String msg = data.getStringExtra("msg");

            if (is_gcm != null && is_gcm.equals("1"))
            {
                String noti_type = data.getStringExtra("noti_type");

                String[] msgdata = msg.split("&&"); // "메시지 내용" && "보낸사람아이디 @&@& 이름"
                if (msgdata.length > 1) {
                    String[] msgdata2 = msgdata[1].split("@&@&"); // "보낸사람아이디"@&@& "이름"
                    final String sender_uid = msgdata2[0];

                    // 대화하기 화면으로 넘김
                    showPage(10);
                    mobj.curr_chat_uid = sender_uid;

                    msgbox("발신자", msgdata2[0], 1);

                }
            }

        }


        pushSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean b) {
                    }
                });

        gpsSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean b) {
                        if (b) {
                            pages.this.GPS_setting();

                        } else {
                            mobj.gps_stop();

                        } // else end
                    } // oncheckedchanged
                }); // gpsswitch end

        if (mobj.get_gpsStatus() == true) {
            gpsSwitch.setChecked(true);
        }

        // 자동로그인 checkbox
        autologinSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean b) {
                        if (b) {
                            mobj.save_autologin_setting(b);
                        } else {
                            mobj.save_autologin_setting(b);
                        }
                    }
                });


        // 탈퇴 radio group figure out which one was actually selected
        rg = (RadioGroup) findViewById(R.id.withdraw_reason_radio);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.wrr_etc) {
                    ll_wrr.setVisibility(View.GONE);
                    ll_wrr_etc.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.wrr1 || checkedId == R.id.wrr2 || checkedId == R.id.wrr3 || checkedId == R.id.wrr4) {
                    ll_wrr.setVisibility(View.VISIBLE);
                    ll_wrr_etc.setVisibility(View.GONE);
                }

            }

        });

        SharedPreferences pref = getSharedPreferences("pref", 0);
        String check = pref.getString("check", "");

        if (pref.getString("check", "").isEmpty() == true) {

            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setClassName(this, getClass().getName());
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Intent intent = new Intent();

            // 인텐트(Intent) 객체에 바로가기를 만들기 위해 다음 요소 추가

            // Intent.EXTRA_SHORTCUT_INTENT 바로가기 Intent
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            // Intent.EXTRA_SHORTCUT_NAME 바로가기 이름
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));

            // Intent.EXTRA_SHORTCUT_ICON_RESOURCE 바로가기 Icon
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    iconResource);

            // "duplicate" 중복 바로가기 허용 여부
            // com.android.launcher.action.INSTALL_SHORTCUT 바로가기 리시버
            intent.putExtra("duplicate", false);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            sendBroadcast(intent);

        } // if end

        // 바로가기가 이미 설정되어 있는지 확인하기 위해 키 값 설정
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("check", "exist");

        // 데이터가 실제 반영되도록 commit() 메소드 호출
        editor.commit();


        receipt_fragment = new ReceiptFragment();
        delivery_fragment = new DeliveryFragment();
        payment_fragment = new PaymentFragment();

        //cache dir 만들기
        File cacheDir = new File(mobj.mPicssFolder, "photo_cache");

        downloader = new ImageDownloader(cacheDir);

        main_slider_update_func = new Runnable() {
            @Override
            public void run() {
                next_main_slider();

                main_auto_slider.postDelayed(this, 2000) ; // infinite looping...
            }
        };

        mMyReceiptAdapter = new IntroFragmentAdapterReceipt(getSupportFragmentManager(), this);
        mPayAdapter = new IntroFragmentAdapterReceipt(getSupportFragmentManager(), this);

        mTutorialPager = (ViewPager)findViewById(R.id.tutorial_pager);
        mTutorialAdapter = new IntroFragmentAdapter(getSupportFragmentManager(), this);
        density = getResources().getDisplayMetrics().density;

        fragmentData = new ArrayList<String>();

        if( mobj.not_fist_run.equals("0") == true ) { // first run only
        fragmentData.add("app_intro02_img.png");
        fragmentData.add("app_intro03_img.png");
        fragmentData.add("app_intro04_img.png");
        }
        fragmentData.add("2130903081"); // the very last one.

        mTutorialAdapter.setContent(fragmentData);

        mTutorialPager.setAdapter(mTutorialAdapter);
        mTutorialPager_id = mTutorialPager.getId();

        if( mobj.not_fist_run.equals("0") == true ) { // first run only
        mIndicator = (CirclePageIndicator)findViewById(R.id.tutorial_indicator);

        mIndicator.setViewPager(mTutorialPager);
        mIndicator.setSnap(true);
        mIndicator.setPageColor(Color.parseColor("#ffffff"));
        mIndicator.setFillColor(Color.parseColor("#949599"));
        mIndicator.setStrokeColor(Color.parseColor("#555555"));
        mIndicator.setStrokeWidth(1.0f);
        mIndicator.setRadius(6*density);
        }
    } // oncreate end

}
