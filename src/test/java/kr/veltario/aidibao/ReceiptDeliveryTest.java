/*
 * Logs in to the backend's seeded member from a freshly started home page, then checks the receipt
 * and delivery pages. For receipts it covers the list (page 69), a receipt's image pager (page
 * 70), and deletion in edit mode with the server's copy updated. For deliveries it covers the list
 * (page 67) and a detail (page 68). It also checks that a newly registered member gets the empty
 * receipt view. assert_counters reads the sub bar, whose figures must follow each change.
 */
package kr.veltario.aidibao;

import static kr.veltario.aidibao.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiptDeliveryTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    pages p;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new home page.
        p = start_home();
    }

    /**
     * Reads a TextView inside a row built by the adapter.
     */
    static String row_text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // the sub bar: the receipt figures, then the delivery figures
    void assert_counters(String receipts, String deliveries) {
        // Each figure is the count and amount joined by one space, for example "3 573000韩币".
        assertEquals(receipts, text(p, R.id.tv_top_sub_purchase_num) + " " + text(p, R.id.tv_top_sub_purchase_amount));
        assertEquals(deliveries, text(p, R.id.tv_top_sub_delivery_num) + " " + text(p, R.id.tv_top_sub_delivery_amount));
    }

    @Test
    public void my_receipts_open_a_receipt_s_images_and_delete_one_in_edit_mode() throws Exception {
        login(p, EMAIL, PW);
        ReceiptFragment f = p.receipt_fragment;
        wait_for(() -> f.my_receipt_Adapter.getCount() == 3);
        ListView list = f.lv_my_receipt;
        // getView builds a new row each call, so rows read here reflect the adapter's current
        // data.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hanbit Duty Free 동대문점", row_text(row, R.id.tv_receipt_title));
        assertEquals(View.GONE, row.findViewById(R.id.btn_receipt_delete).getVisibility());
        assert_counters("3 573000韩币", "2 484000韩币");

        // Row 0 opens page 70, a pager with two images whose URLs are under the backend server's
        // URL.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertEquals(70, p.curr_pageId);
        assertEquals(View.VISIBLE, f.fl_my_receipt_viewpager.getVisibility());
        assertEquals(2, f.mMyReceiptPager.getAdapter().getCount());
        assertEquals(backend.server.url() + "/data/receipt/101_2.jpg", p.mMyReceiptAdapter.CONTENT[1]);

        back(p);
        wait_for(() -> f.my_receipt_Adapter.getCount() == 3); // the list is asked for again
        assertEquals(69, p.curr_pageId);
        // Edit mode turns the rows' delete buttons from GONE to VISIBLE.
        f.ll_my_receipt_edit_btn.performClick();
        View delete = list.getAdapter().getView(1, null, list).findViewById(R.id.btn_receipt_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Waits for both the list and the counter, since they update separately.
        wait_for(() -> f.my_receipt_Adapter.getCount() == 2 && text(p, R.id.tv_top_sub_purchase_num).equals("2"));
        assertEquals(2, backend.server.member(EMAIL).getJSONArray("receipts").length());
        assertEquals("Seoul Ginseng House 인사동점", f.my_receipt_Adapter.getItem(1).title);
        // Worked number: 573000 - 217000 = 356000 for the deleted receipt; deliveries are
        // untouched.
        assert_counters("2 217000韩币", "2 484000韩币");

        // Back from page 69 returns to home (71), and the fragment container is hidden.
        back(p);
        assertEquals(71, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.list_page).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ll_fragment).getVisibility());
    }

    @Test
    public void a_new_member_has_no_receipts() {
        // Registers through the app's own call, with several fields left blank.
        p.mobj.http_register("new@aidibao.example", "newpw123", "new_wx", "", "", "NEW MEMBER", "Namsan Garden Hotel", "301");
        wait_for(() -> backend.server.member("new@aidibao.example") != null);
        login(p, "new@aidibao.example", "newpw123");
        // The second bottom bar icon opens my receipts (69), which shows the no-receipt view
        // instead of the list.
        click(p, R.id.list_groundbar_icon_02);
        wait_for(() -> p.curr_pageId == 69 && p.receipt_fragment.tv_no_receipt.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, p.receipt_fragment.ll_my_receipt_list.getVisibility());
    }

    @Test
    public void delivery_lookup_lists_the_deliveries_and_a_detail_with_the_hotel_and_amounts() {
        login(p, EMAIL, PW);
        // The fourth bottom bar icon opens delivery lookup (67).
        click(p, R.id.list_groundbar_icon_04);
        DeliveryFragment f = p.delivery_fragment;
        // The adapter is null until the first list arrives, so the null check comes first.
        wait_for(() -> f.my_delivery_Adapter != null && f.my_delivery_Adapter.getCount() == 2);
        assertEquals(67, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_pages_sub_bar).getVisibility());
        assert_counters("3 573000韩币", "2 484000韩币");
        ListView list = f.lv_my_delivery;
        View row = list.getAdapter().getView(1, null, list);
        // A delivery row shows the date and the time as separate texts.
        assertEquals("2017-06-13", row_text(row, R.id.iv_delivery_day));
        assertEquals("19:12:58", row_text(row, R.id.tv_delivery_time));

        list.performItemClick(row, 1, 1);
        idle();
        assertEquals(68, p.curr_pageId);
        assertEquals("送货中", f.tv_delivery_detail_status.getText().toString());
        assertEquals("Myeongdong Central Hotel", f.tv_delivery_hotel_name.getText().toString());
        assertEquals("1203号", f.tv_receipt_hotel_room_num.getText().toString());
        assertEquals("WANG XIAOMING", f.tv_receipt_hotel_subscriber.getText().toString());
        // This delivery's total is 356000; with the list's 484000, the other delivery comes to
        // 128000.
        assertEquals("356000韩币", f.tv_delivery_totprice.getText().toString());
        View item = f.lv_my_delivery_detail.getAdapter().getView(1, null, f.lv_my_delivery_detail);
        assertEquals("19:12", row_text(item, R.id.tv_delivery_detail_time)); // the hour keeps its first digit
    }
}
