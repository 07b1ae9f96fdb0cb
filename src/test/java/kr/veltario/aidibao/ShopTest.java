/*
 * Robolectric tests that drive the pages Activity with taps, typing and waits from AppRun against
 * the backend rule. They check both what the app shows and what the server ends up storing. Every
 * test starts from start_home(), and the notice, hotel and payment tests log in first with the
 * fixed test account. The three static helpers wrap repeated steps: reading a row's text, opening
 * hotel info from the side menu, and saving a room with a reserver name. Page moves are checked
 * through curr_pageId, and server effects through backend.server.member(), which is read only
 * after wait_for has seen the app update.
 */
package kr.veltario.aidibao;

import static kr.veltario.aidibao.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tpmap.android.map.overlay.Overlay;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * Casts the found view to TextView, so the id must name a TextView inside that row; rows count
     * from 0 among the list's children, so row 1 is the second entry.
     */
    static String row_text(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    // side menu -> hotel info; its hotel list comes from the server
    static AutoCompleteTextView open_hotel_info(pages p) {
        click(p, R.id.pages_titlebar_menu);
        click(p, R.id.ll_slide_hotelinfo_btn);
        AutoCompleteTextView hotel = p.findViewById(R.id.auto_tv_hotel_in);
        // Polling for a non-null adapter gives the server's hotel list time to arrive before
        // callers type into the field.
        wait_for(() -> hotel.getAdapter() != null);
        // The tests treat 400 as the hotel info page; the payment guide test also checks that
        // hotelinfo_page is visible there.
        assertEquals(400, p.curr_pageId);
        return hotel;
    }

    /**
     * Opens the room editor, types room and reserver name, then saves; an empty room is typed as
     * given, so callers can use it to reach the app's room check.
     */
    static void edit_room(pages p, String room, String name) {
        click(p, R.id.img_btn_room_edit_go);
        type(p, R.id.et_hotel_room, room);
        type(p, R.id.et_reserver_memo, name);
        click(p, R.id.btn_room_edit_save);
    }

    @Test
    public void home_brands_open_their_stores_on_list_and_map_and_a_store_its_detail() {
        pages p = start_home();
        ViewGroup brands = p.findViewById(R.id.list_ll_img_li);
        // The brand list fills after the reply arrives, so the count is polled rather than read at
        // once.
        wait_for(() -> brands.getChildCount() == 3);
        assertEquals("Hanbit Duty Free", row_text(brands, 1, R.id.tv_store_list_name));
        ImageView image = brands.getChildAt(1).findViewById(R.id.iv_store_aidibao_01);
        wait_for(() -> image.getDrawable() instanceof BitmapDrawable); // img1, through ImageDownloader from the stand-in
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // its placeholder.png

        // Tapping the second brand's image, not the row itself, opens that brand's store list.
        brands.getChildAt(1).findViewById(R.id.iv_store_aidibao_01).performClick();
        ViewGroup stores = p.findViewById(R.id.ll_store_list);
        wait_for(() -> stores.getChildCount() == 3);
        assertEquals(22, p.curr_pageId);
        assertEquals("Hanbit Duty Free 강남점", row_text(stores, 1, R.id.tv_store_detail_name));
        List<String> marked = new ArrayList<>();
        // Copying into a LinkedHashSet drops an overlay that appears twice but keeps the order, so
        // each layer's markers are counted once; the titles then come out in layer and marker
        // order, which the next assert pins.
        for (Overlay o : new LinkedHashSet<>(p.tpmap.getOverlays())) {
            MarkerLayerSample layer = (MarkerLayerSample) o;
            for (int i = 0; i < layer.size(); i++) marked.add(layer.getMarker(i).getTitle());
        }
        assertEquals(Arrays.asList("Hanbit Duty Free 동대문점", "Hanbit Duty Free 강남점", "Hanbit Duty Free 여의도점"), marked);

        // Row 2 is the third store, so its detail page must show that store's name and phone.
        stores.getChildAt(2).performClick();
        idle();
        assertEquals(23, p.curr_pageId);
        assertEquals("Hanbit Duty Free 여의도점", text(p, R.id.tv_store_detail_01));
        assertEquals("02-2265-3302", text(p, R.id.tv_store_detail_03));
    }

    @Test
    public void the_shop_webview_opens_outside_links_in_the_browser_and_its_bridge_answers_text() throws Exception {
        pages p = start_home();
        WebViewClient client = shadowOf(p.mWebView1).getWebViewClient();
        // A link on the shop's own host is reported as handled (true) and is loaded inside the
        // WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(p.mWebView1, "https://shop.example/aidibao/shop_list.php?page=2"));
        assertEquals("https://shop.example/aidibao/shop_list.php?page=2", shadowOf(p.mWebView1).getLastLoadedUrl());
        // A link to another host is also handled, but by starting an Activity that carries the
        // URL, while the WebView keeps its last page.
        assertTrue(client.shouldOverrideUrlLoading(p.mWebView1, "https://elsewhere.example/deal"));
        assertEquals("https://elsewhere.example/deal", shadowOf(p).getNextStartedActivity().getDataString());
        assertEquals("https://shop.example/aidibao/shop_list.php?page=2", shadowOf(p.mWebView1).getLastLoadedUrl());

        // The bridge registered under the name Android answers get_deviceId with a JSON object
        // whose ret field must equal the device id held in mobj.
        WebViewInterface bridge = (WebViewInterface) shadowOf(p.mWebView1).getJavascriptInterface("Android");
        assertEquals(p.mobj.MyPhoneId, new JSONObject(bridge.get_deviceId()).getString("ret"));
    }

    @Test
    public void a_notice_from_the_list_shows_its_html_text() {
        pages p = start_home();
        login(p, EMAIL, PW);
        click(p, R.id.pages_titlebar_menu);
        click(p, R.id.at_tv_list_01);
        ListView list = p.findViewById(R.id.lv_list_notice);
        wait_for(() -> list.getAdapter() != null);
        assertEquals(72, p.curr_pageId);
        assertEquals(4, list.getAdapter().getCount());

        // Passes the adapter's view for position 1 as the clicked row, with position and id both
        // 1, then idles so the detail page is shown.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertEquals(73, p.curr_pageId);
        assertEquals("五月配送时间调整", text(p, R.id.tv_notice_detail_title));
        String content = text(p, R.id.tv_notice_detail_content);
        assertTrue(content, content.startsWith("五月起当日配送截止时间为下午6点。") && content.contains("详情请咨询客服。"));
        // No '<' left means the notice's markup was turned into text rather than shown raw.
        assertTrue(content, !content.contains("<"));
    }

    @Test
    public void hotel_info_saves_a_chosen_hotel_and_the_room_and_the_side_menu_shows_them() throws Exception {
        pages p = start_home();
        login(p, EMAIL, PW);
        AutoCompleteTextView hotel = open_hotel_info(p);
        click(p, R.id.btn_hotel_mod);
        pick_hotel(hotel, "Gangnam");
        assertEquals("서울특별시 강남구 테헤란로 152 (역삼동)", text(p, R.id.hotel_detail_addr));
        click(p, R.id.btn_hotel_info);
        wait_for(() -> text(p, R.id.tv_hotel_name).equals("Gangnam Riverside Hotel"));
        // Changing only the hotel leaves the stored room at 1203.
        assertEquals("1203", backend.server.member(EMAIL).getString("room"));

        // An empty room is refused with a dialog; the same edit with room 2101 then goes through.
        assertEquals("为了准确的快递服务，请填写您的房间号。", dialog_after(() -> edit_room(p, "", "WANG XM")));
        edit_room(p, "2101", "WANG XM");
        wait_for(() -> text(p, R.id.tv_room_number).equals("2101"));
        assertEquals("WANG XM", backend.server.member(EMAIL).getString("name"));
        // The hotel chosen earlier survives the room edit.
        assertEquals("Gangnam Riverside Hotel", backend.server.member(EMAIL).getString("hotel"));
    }

    @Test
    public void payment_guide_asks_for_a_reserver_name_on_the_hotel_info_page() throws Exception {
        pages p = start_home();
        login(p, EMAIL, PW);
        p.mobj.config_hotel = ""; // the hotel comes back with the server's reply (55001)
        p.findViewById(R.id.list_groundbar_icon_05).performClick();
        assertEquals("", text(p, R.id.tv_receipt_hotel_name)); // the fragment's fields are there before the reply
        click(p, R.id.btn_payment_guide_next);
        wait_for(() -> text(p, R.id.tv_receipt_hotel_name).equals("Myeongdong Central Hotel"));
        assertEquals(87, p.curr_pageId);
        assertEquals("WANG XIAOMING", text(p, R.id.tv_receipt_reserver_name));

        back(p);
        open_hotel_info(p);
        // Saving an empty reserver name must clear it both on the server and in mobj.config_name;
        // the wait covers both before the next tap, which must then find no name.
        edit_room(p, "1203", "");
        wait_for(() -> backend.server.member(EMAIL).optString("name").isEmpty() && p.mobj.config_name.isEmpty());
        back(p);
        assertEquals("没有设置预约人名字。\n是否移动至设置页面?", dialog_after(() -> click(p, R.id.list_groundbar_icon_05)));
        // Confirming the dialog moves to hotel info, checked by page id and by hotelinfo_page
        // being visible.
        confirm();
        assertEquals(400, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.hotelinfo_page).getVisibility());
    }

    @Test
    public void payment_reply_after_the_user_moved_on_to_my_receipts_keeps_that_page() throws Exception {
        pages p = start_home();
        login(p, EMAIL, PW);
        p.mobj.config_name = ""; // the name comes back with the server's reply (55001)
        synchronized (backend.server) { // the server answers only after both taps
            p.findViewById(R.id.list_groundbar_icon_05).performClick();
            p.findViewById(R.id.list_groundbar_icon_02).performClick();
        }
        // The name arrives with the late reply to the first tap; idling then runs whatever the app
        // does with it, and the page must still be 69, the one the second tap opened.
        wait_for(() -> p.mobj.config_name.equals("WANG XIAOMING"));
        idle();
        assertEquals(69, p.curr_pageId);
    }
}
