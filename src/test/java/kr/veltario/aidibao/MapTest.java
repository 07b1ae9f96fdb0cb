/*
 * Exercises the app's map screens and the map library they use, under Robolectric with the
 * AppRun.Backend rule in place. The store list and detail pages are driven through pages, and
 * their maps are checked against the stores' UTM-K coordinates. The remaining tests cover a map
 * whose licence check refuses, level clamping and metres per pixel, the pixel/coordinate
 * projection, the tile cache cleanup, extension tiles and download threads, and overlay hit
 * testing. Most tests get their map from open_map, which registers a Rec before the map activity
 * starts. Rec, OverlayRec and RecOverlay record callbacks as strings, so their order and absence
 * can be asserted.
 */
package kr.veltario.aidibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;
import tpmap.android.map.overlay.Circle;
import tpmap.android.map.overlay.Image;
import tpmap.android.map.overlay.ImageLayer;
import tpmap.android.map.overlay.Label;
import tpmap.android.map.overlay.LabelsLayer;
import tpmap.android.map.overlay.Marker;
import tpmap.android.map.overlay.Overlay;
import tpmap.android.map.overlay.OverlayEventListener;
import tpmap.android.map.overlay.Polygon;
import tpmap.android.map.overlay.Polyline;
import tpmap.android.network.MapManager;
import tpmap.android.network.TileDownloadManager;
import tpmap.android.utils.FileIO;
import tpmap.android.utils.Projection;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    // UTM-K of the seed's Hanbit Duty Free stores (brand 2), computed apart from the app (Krüger series)
    static final String[] STORE_NAMES = {"Hanbit Duty Free 동대문점", "Hanbit Duty Free 강남점", "Hanbit Duty Free 여의도점"};
    /**
     * Indexed like STORE_NAMES: row i holds the X, Y of store i. assert_at compares them with a
     * tolerance of 1 m.
     */
    static final double[][] STORE_UTMK = {{956640.2, 1952272.5}, {958607.1, 1944695.9}, {949219.0, 1947466.1}};

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    /**
     * A fresh folder for each test; tmp_context makes it the files dir, so cache files written in
     * one test never reach another.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void store_list_and_detail_maps_centre_on_the_stores_and_mark_each() {
        // Committed to the "aidibao" preferences before start_pages creates the activity, so pages
        // reads the flag on its first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("aidibao", 0).edit().putString("not_fist_run", "1").commit();
        pages p = AppRun.start_pages();
        LinearLayout brands = (LinearLayout) p.findViewById(R.id.list_ll_img_li);
        // wait_for polls until all three brands are listed. Child 1 is the second brand, whose
        // three stores are the rows of STORE_NAMES.
        AppRun.wait_for(() -> brands.getChildCount() == 3);
        brands.getChildAt(1).findViewById(R.id.iv_store_aidibao_01).performClick();
        LinearLayout stores = (LinearLayout) p.findViewById(R.id.ll_store_list);
        AppRun.wait_for(() -> stores.getChildCount() == 3);

        // Page 22 is a brand's store list, and its map is centred on the first listed store.
        assertEquals(22, p.curr_pageId);
        assert_at(STORE_UTMK[0], p.tpmap.getMapCenter());
        assertEquals(1, p.tpmap.getOverlays().size()); // one layer, whatever the number of stores
        // All stores sit in one MarkerLayerSample, with marker i matching list row i in both point
        // and title.
        MarkerLayerSample layer = (MarkerLayerSample) p.tpmap.getOverlays().get(0);
        assertEquals(3, layer.size());
        for (int i = 0; i < 3; i++) {
            assert_at(STORE_UTMK[i], layer.getMarker(i).getPoint());
            assertEquals(STORE_NAMES[i], layer.getMarker(i).getTitle());
        }

        // Opening the second store switches to page 23. The detail map holds the very same layer
        // object, and the clicked store is its last marker.
        stores.getChildAt(1).performClick();
        AppRun.idle();
        assertEquals(23, p.curr_pageId);
        assert_at(STORE_UTMK[1], p.tpmap_detail.getMapCenter());
        assertTrue(p.tpmap_detail.getOverlays().contains(layer));
        assert_at(STORE_UTMK[1], layer.getMarker(layer.size() - 1).getPoint());
        assertEquals(STORE_NAMES[1], layer.getMarker(layer.size() - 1).getTitle());

        // back reloads the list: its map marks the listed stores once
        AppRun.back(p);
        // The reload is done once the list map's last marker is the third store again. The next
        // two asserts then prove the layer and its markers were not added a second time.
        AppRun.wait_for(() -> last_marker(p.tpmap).getTitle().equals(STORE_NAMES[2]));
        assertEquals(1, p.tpmap.getOverlays().size());
        assertEquals(3, ((MarkerLayerSample) p.tpmap.getOverlays().get(0)).size());
    }

    /**
     * Returns the last marker of the last overlay. It assumes at least one overlay exists and that
     * it is a MarkerLayerSample; otherwise the index or the cast throws.
     */
    private static Marker last_marker(TPMap map) {
        MarkerLayerSample l = (MarkerLayerSample) map.getOverlays().get(map.getOverlays().size() - 1);
        return l.getMarker(l.size() - 1);
    }

    @Test
    public void the_start_centres_the_store_map_on_the_utmk_check_value() {
        pages p = AppRun.start_pages();
        // tpmap_init: transCoordination(WGS84, UTMK, (126.98585, 37.560043))
        assert_at(new double[] {954590.5, 1951311.9}, p.tpmap.getMapCenter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void a_map_start_ends_in_the_licence_refusal_told_and_shown() {
        Rec rec = new Rec();
        TPMap map = open_map(rec);
        // The map reports init false once the licence refuses, and never reports init true.
        AppRun.wait_for(() -> rec.events.contains("init false"));
        assertFalse(rec.events.contains("init true"));
        // The refusal message is exposed as the map's content description.
        assertEquals("네트워크 상태가 좋지 않습니다. 잠시후 다시 시도해 주세요", map.getContentDescription());

        // NATIVE graphics mode makes this bitmap hold real pixels. Every pixel unlike the top-left
        // one is counted as message text.
        Bitmap b = AppRun.drawn(map);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int text = 0;
        for (int c : px) if (c != px[0]) text++;
        assertEquals(Color.rgb(0xE5, 0xE3, 0xDF), px[0]); // the background, no tiles
        assertTrue("the message is drawn on the map", text > 0);
    }

    @Test
    public void setLevel_changes_the_resolution_and_tells_the_listener() {
        Rec rec = new Rec();
        TPMap map = open_map(rec);
        map.setLevel(5);
        assertEquals(5, map.getZoomLevel());
        Bounds b = map.getMapBounds();
        assertEquals(64.0, (b.right - b.left) / map.getWidth(), 0.01); // 2048 m/px at level 0, halved per level
        // A level inside the tile range yields exactly one zoom event, with its over flag false.
        assertEquals(Arrays.asList("zoom false 5"), rec.zooms());
    }

    @Test
    public void toCoord_of_toPixel_gives_the_coordinate_back() {
        TPMap map = open_map(new Rec());
        map.setMapCenter(new Coord(954590.5, 1951311.9));
        map.setLevel(12); // 0.5 m/px
        Projection pr = map.getProjection();
        Coord c = new Coord(954627.8, 1951290.2);
        // The 0.4 m tolerance is under one pixel (0.5 m) at level 12, so only sub-pixel precision
        // may be lost in the round trip.
        Coord back = pr.toCoord(pr.toPixel(c));
        assertEquals(c.getX(), back.getX(), 0.4);
        assertEquals(c.getY(), back.getY(), 0.4);
    }

    // rules the jobs rest on

    @Test
    public void level_is_clamped_to_the_tile_levels_and_flagged_over_zoom() {
        Rec rec = new Rec();
        TPMap map = open_map(rec);
        // Worked trace: 20 clamps to 13 and 0 clamps to 1, each reported with over = true; 13
        // itself is in range and reported with over = false.
        map.setLevel(20);
        assertEquals(13, map.getZoomLevel());
        map.setLevel(0);
        assertEquals(1, map.getZoomLevel());
        map.setLevel(13);
        assertEquals(Arrays.asList("zoom true 13", "zoom true 1", "zoom false 13"), rec.zooms());
    }

    @Test
    public void centre_is_the_view_centre_north_is_up_and_map_bounds_serve_overlays() {
        TPMap map = open_map(new Rec());
        map.setMapCenter(new Coord(954590.5, 1951311.9));
        map.setLevel(8); // 8 m/px
        int w = map.getWidth(), h = map.getHeight();
        assertTrue(w > 0 && h > 0);
        Pixel centre = map.getProjection().toPixel(map.getMapCenter());
        assertEquals(w / 2f, centre.x, 0.5f);
        assertEquals(h / 2f, centre.y, 0.5f);
        // At 8 m/px, 80 m east and 80 m north is 10 px right and 10 px up. Screen y shrinks
        // northward, so north is up.
        Pixel ne = map.getProjection().toPixel(new Coord(954590.5 + 80, 1951311.9 + 80));
        assertEquals(centre.x + 10, ne.x);
        assertEquals(centre.y - 10, ne.y);

        // Bounds.isIntersect needs bottom = min Y, top = max Y (as Circle, Polygon, Rectangul build theirs)
        Bounds b = map.getMapBounds();
        assertTrue(b.left < b.right && b.bottom < b.top);
        // A 20 m box around the centre intersects the view. One 100 km east would need a view
        // 12,500 px wide at 8 m/px, so it does not.
        assertTrue(b.isIntersect(new Bounds(954580f, 1951300f, 954600f, 1951320f)));
        assertFalse(b.isIntersect(new Bounds(1054580f, 1951300f, 1054600f, 1951320f)));
    }

    // tiles, their cache and files: the licence refuses here, so no map builds a MapManager; they are called directly
    @Test
    public void the_cache_cleanup_waits_for_bounds_and_keeps_the_current_level() throws Exception {
        // Built with tmp_context, so the cache lands under the TemporaryFolder.
        MapManager mm = new MapManager(tmp_context(), null, 0, 5, false, true, null);
        mm.setMapResolution(1001);
        mm.setSavingSize(1); // MB; the cleanup starts above 80 %
        // Tiles are stored as level folder / tile file. Two 600 KB tiles make 1200 KB, above 80 %
        // of 1 MB (about 819 KB), so a cleanup has work to do.
        String cache = tmp.getRoot() + "/localdata/CHINESE/normal/";
        FileIO.fileSave(cache, "05", "1_1", new byte[600 * 1024]);
        FileIO.fileSave(cache, "06", "1_1", new byte[600 * 1024]);

        mm.memoryRecycle(); // before any bounds
        // join_cache_cleanup lets a cleanup started by memoryRecycle finish before the next step
        // or assert.
        join_cache_cleanup();
        mm.memoryRecycle();
        mm.setBoundsTile(new Pixel(0, 0), new Pixel(2, 2));
        mm.memoryRecycle();
        join_cache_cleanup();
        // Two calls come before setBoundsTile. Level 05's tile survives all three, while the whole
        // 06 folder is removed.
        assertTrue(new File(cache + "05/1_1").exists());
        assertFalse(new File(cache + "06").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void an_extension_tile_of_another_type_than_the_base_is_found() {
        // This constructor is passed an opened map as its last argument, unlike the cache test.
        MapManager mm = new MapManager(tmp_context(), null, 0, 5, false, true, open_map(new Rec()));
        mm.setMapResolution(1001);
        mm.setExtensionMapType(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compress needs NATIVE graphics to produce real PNG bytes for the tile stream.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The tile is stored under (5, 3, 4) with type 1 after the extension type was set to 1;
        // existExtensionMap must find it under the same three numbers.
        mm.setExtensionMap(5, 3, 4, new ByteArrayInputStream(png.toByteArray()), 1, 1001);
        assertTrue(mm.existExtensionMap(5, 3, 4) != null);
    }

    @Test
    public void stopping_a_tile_download_leaves_the_thread_that_made_it_alone() {
        // The download manager is built with null collaborators; only the returned thread's stop
        // is exercised.
        TileDownloadManager tdm = new TileDownloadManager(RuntimeEnvironment.getApplication(), null, null, null, null);
        ((TileDownloadManager.BaseDownloaderThread) tdm.setBaseMapTileData(0, 5, 1001, new Pixel(3, 4), null)).stop();
        // Thread.interrupted reads and clears the test thread's flag, so stop must not have
        // interrupted the caller, and no stray flag carries into later tests.
        assertFalse(Thread.interrupted());
    }

    // the app's context with its files folder in tmp (MapManager keeps its tile cache there)
    private Context tmp_context() {
        // getApplicationContext returns the wrapper itself, so code that asks for the application
        // context still gets the tmp files dir.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public Context getApplicationContext() { return this; }
            @Override public File getFilesDir() { return tmp.getRoot(); }
        };
    }

    /**
     * Finds live threads by simple class name and joins each one. getAllStackTraces lists only
     * live threads, so with none running this returns at once.
     */
    private static void join_cache_cleanup() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getSimpleName().equals("MemoryClearThread")) t.join();
    }

    @Test
    public void a_refused_map_draws_no_overlay_and_passes_them_no_touch() {
        Rec rec = new Rec();
        TPMap map = open_map(rec);
        // Overlays are added only after the refusal, so the map is already in its refused state.
        AppRun.wait_for(() -> rec.events.contains("init false"));
        RecOverlay ov = new RecOverlay();
        map.getOverlays().add(ov);

        AppRun.drawn(map);
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A plain tap at the view centre.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap wait
        t = SystemClock.uptimeMillis();
        // A press held for a second, then released, gives the long-press path a chance to fire.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a long press
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();

        // Not even draw is recorded: the refused map never calls its overlays.
        assertEquals(new ArrayList<String>(), ov.calls);
        assertFalse(rec.events.contains("touch"));
        assertFalse(rec.events.contains("long"));
    }

    @Test
    public void bounds_from_sides_or_corners_keep_bottom_below_top() {
        // The arguments are x1, y1, x2, y2, and the box holds the point 10.5 m right of its left
        // side and 11.9 m above its bottom.
        Bounds sides = new Bounds(954580f, 1951300f, 954600f, 1951320f);
        assertTrue(sides.contains(new Coord(954590.5, 1951311.9)));
        // The corner box is 10 m wider on every side, so it contains the side-built box.
        Bounds corners = new Bounds(new Coord(954570.0, 1951290.0), new Coord(954610.0, 1951330.0));
        assertTrue(corners.isContain(sides));
    }

    @Test
    public void a_layer_passes_each_kind_of_touch_to_an_item_with_its_own_listener_as_that_kind() {
        TPMap map = open_map(new Rec());
        Coord c = map.getMapCenter();
        Pixel p = map.getProjection().toPixel(c);
        OverlayRec rec = new OverlayRec();
        // Each item gets its own listener through dispatchOverlayEvent below; the layers wrap one
        // item each.
        Marker marker = new Marker(c, icon(Color.RED));
        final Image image = new Image(c, icon(Color.BLUE));
        final Label label = new Label("store", c);
        MarkerLayerSample markers = new MarkerLayerSample();
        markers.addItem(marker);
        // Anonymous layers serve the single image and label through size and the getter.
        ImageLayer images = new ImageLayer() {
            protected int size() { return 1; }
            protected Image getIcon(int index) { return image; }
        };
        LabelsLayer labels = new LabelsLayer() {
            protected int size() { return 1; }
            protected Label getLabel(int index) { return label; }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        for (Overlay o : new Overlay[] {marker, image, label}) o.dispatchOverlayEvent(rec);
        for (Overlay layer : new Overlay[] {markers, images, labels}) {
            // Drawn first, so each item has screen positions before the touches land on it.
            layer.draw(canvas, map);
            layer.onTouchEvent(map, p.x, p.y - 5); // the marker has no title for a balloon
            layer.onDoubleTouchEvent(map, p.x, p.y - 5);
            layer.onLongTouchEvent(map, p.x, p.y - 5);
        }
        // The expected order is layer by layer, then touch, double and long within each. Each
        // entry begins with the item's class simple name, which shows the listener got the item
        // itself and not its layer.
        assertEquals(Arrays.asList("Marker touch", "Marker double", "Marker long", "Image touch", "Image double", "Image long",
                "Label touch", "Label double", "Label long"), rec.calls);
    }

    @Test
    public void overlays_are_touched_where_they_are_drawn_and_not_once_panned_away() {
        TPMap map = open_map(new Rec());
        map.setMapCenter(new Coord(954590.5, 1951311.9));
        map.setLevel(12); // 0.5 m/px
        Coord c = map.getMapCenter();
        Pixel p = map.getProjection().toPixel(c);
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        // Created with no icon so that setIcon is the path that gives it its size.
        Marker marker = new Marker(c, null);
        marker.setIcon(icon(Color.RED));
        Overlay[] all = {marker, new Image(c, icon(Color.BLUE)), new Circle(c, Color.GREEN, 10)};
        for (Overlay o : all) {
            o.draw(canvas, map);
            // A touch 5 px above the shared centre hits each of the three overlays.
            assertSame(o, o.onTouchEvent(map, p.x, p.y - 5));
        }
        // 1000 m east is 2000 px at 0.5 m/px, so after the redraw nothing sits under the same
        // touch.
        map.setMapCenter(new Coord(c.getX() + 1000, c.getY()));
        for (Overlay o : all) {
            o.draw(canvas, map);
            assertNull(o.onTouchEvent(map, p.x, p.y - 5));
        }
    }

    @Test
    public void lines_and_areas_are_touched_on_and_near_them_only() {
        TPMap map = open_map(new Rec());
        map.setMapCenter(new Coord(954590.5, 1951311.9));
        map.setLevel(12); // 0.5 m/px
        Coord c = map.getMapCenter();
        Pixel p = map.getProjection().toPixel(c);

        // a 20 m square; a touch 30 m left of it is outside
        Polygon area = new Polygon(new Coord[] {new Coord(c.getX() - 10, c.getY() - 10), new Coord(c.getX() + 10, c.getY() - 10),
                new Coord(c.getX() + 10, c.getY() + 10), new Coord(c.getX() - 10, c.getY() + 10)}, Color.BLACK, Color.GRAY, 3);
        assertSame(area, area.onTouchEvent(map, p.x, p.y));
        assertNull(area.onTouchEvent(map, p.x - 80, p.y));

        // 160 points 1 px apart on a horizontal line; point 150, where the second chunk starts, raised 40 px
        Coord[] points = new Coord[160];
        // Each step is 0.5 m, or 1 px, starting 80 px left of centre, so point i lies at p.x - 80
        // + i. Point 150, at p.x + 70, is raised 20 m, or 40 px.
        for (int i = 0; i < points.length; i++) points[i] = new Coord(c.getX() - 40 + i * 0.5, c.getY() + (i == 150 ? 20 : 0));
        Polyline line = new Polyline(points, 4, Color.BLACK);
        assertSame(line, line.onTouchEvent(map, p.x - 10, p.y - 5)); // 5 px off the straight part
        assertSame(line, line.onTouchEvent(map, p.x + 70, p.y - 20)); // half way up the raised point
        // This is above point 40 of the straight part and 30 px off it, beyond the 4-wide line's
        // touch margin.
        assertNull(line.onTouchEvent(map, p.x - 40, p.y - 30));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void an_image_resized_after_a_new_icon_keeps_the_new_icon() {
        Image image = new Image(new Coord(954590.5, 1951311.9), icon(Color.RED));
        image.setIcon(icon(Color.BLUE));
        image.setIconSize(new Pixel(40, 40));
        // (20, 20) is the centre of the 40×40 resized icon; its colour shows which drawable was
        // scaled.
        assertEquals(Color.BLUE, image.getIcon().getPixel(20, 20));
    }

    /**
     * A 20×20 drawable filled with one colour. Overlays sized from its intrinsic bounds get a
     * known box, and its colour tells which icon was drawn.
     */
    private static ShapeDrawable icon(int color) {
        ShapeDrawable d = new ShapeDrawable();
        d.setIntrinsicWidth(20);
        d.setIntrinsicHeight(20);
        d.getPaint().setColor(color);
        return d;
    }

    /**
     * Records the overlay's class simple name with the kind of touch, so a test can see which item
     * was reached and how.
     */
    static class OverlayRec implements OverlayEventListener {
        final List<String> calls = new ArrayList<String>();

        public boolean onTouch(Overlay o, float x, float y) { calls.add(o.getClass().getSimpleName() + " touch"); return false; }
        public boolean onDoubleTouch(Overlay o, float x, float y) { calls.add(o.getClass().getSimpleName() + " double"); return false; }
        public boolean onLongTouch(Overlay o, float x, float y) { calls.add(o.getClass().getSimpleName() + " long"); return false; }
    }

    // the map of MapView, as pages.start_map opens it; rec listens from before the map is attached
    private TPMap open_map(Rec rec) {
        pages p = AppRun.start_pages();
        p.start_map();
        // Starts MapView with the intent that start_map sent. After create the map exists, and rec
        // is attached before start, resume and visible, so it sees the initialisation events.
        ActivityController<MapView> c = Robolectric.buildActivity(MapView.class, shadowOf(p).getNextStartedActivity()).create();
        c.get().tpmap.dispatchMapEvent(rec);
        c.start().resume().visible();
        AppRun.idle();
        return c.get().tpmap;
    }

    /**
     * Compares X and Y separately, each within 1 m.
     */
    private static void assert_at(double[] utmk, Coord c) {
        assertEquals(utmk[0], c.getX(), 1.0);
        assertEquals(utmk[1], c.getY(), 1.0);
    }

    /**
     * Records each map callback as a string; bounds changes are not recorded. zooms keeps only the
     * zoom entries, in the order they arrived.
     */
    static class Rec implements MapEventListener {
        final List<String> events = new ArrayList<String>();

        public boolean onTouch(Pixel pixel) { events.add("touch"); return false; }
        public boolean onDoubleTouch(Pixel pixel) { events.add("double"); return false; }
        public boolean onLongTouch(Pixel pixel) { events.add("long"); return false; }
        public boolean onMultiTouch(Pixel[] pixels) { events.add("multi"); return false; }
        public boolean onChangeZoomLevel(boolean over, int level) { events.add("zoom " + over + " " + level); return false; }
        public boolean onBoundsChange(Bounds bounds) { return false; }
        public boolean onMapInitializing(boolean finished) { events.add("init " + finished); return false; }

        List<String> zooms() {
            List<String> z = new ArrayList<String>();
            for (String e : events) if (e.startsWith("zoom")) z.add(e);
            return z;
        }
    }

    /**
     * Records every draw and touch it receives, and its touch methods return null.
     */
    static class RecOverlay extends Overlay {
        final List<String> calls = new ArrayList<String>();

        public void draw(Canvas canvas, TPMap map) { calls.add("draw"); }
        public Overlay onTouchEvent(TPMap map, float x, float y) { calls.add("touch"); return null; }
        public Overlay onDoubleTouchEvent(TPMap map, float x, float y) { calls.add("double"); return null; }
        public Overlay onLongTouchEvent(TPMap map, float x, float y) { calls.add("long"); return null; }
    }
}
