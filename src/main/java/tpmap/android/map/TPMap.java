/*
 * Draws a UTM-K tile map as a custom View. The constructor reads authentication attributes and an
 * offline tile grid, and onAttachedToWindow starts InitializeThread. Its result reaches
 * initialize_result on the main thread through mHandler. Until then onDraw paints a background and
 * any status message. Afterwards it finds the visible tile columns and rows, draws cached tiles
 * and queues missing ones on a four-thread pool. center, level and angleController's rotation
 * drive both tile placement and MapProjection, so tiles, overlays and gestures share one mapping.
 * Detaching stops the thread, shuts the pool and clears the map caches.
 */
package tpmap.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tpmap.android.map.overlay.Overlay;
import tpmap.android.network.MapManager;
import tpmap.android.network.TileDownloadManager;
import tpmap.android.network.xml.TileMapResourceInfo;
import tpmap.android.network.xml.TileMapResourceParser;
import tpmap.android.utils.CommonUtils;
import tpmap.android.utils.Projection;

/**
 * UTM-K 타일 지도 View.
 * 레이아웃 속성 appID, userKey, authType 으로 인증(InitializeThread) 후 타일을 그린다.
 * 인증 전에도 Projection, 중심, 레벨, 오버레이 목록은 동작한다.
 */
public class TPMap extends View {

	private static final String TAG = "TPMap";

	// UTM-K (EPSG:5179): GRS80, TM lat0 38N, lon0 127.5E, k0 0.9996, FE 1,000,000, FN 2,000,000
	private static final double GRS80_A = 6378137.0;
	/**
	 * Flattening of GRS80; wgs84_to_utmk derives the squared eccentricity from it.
	 */
	private static final double GRS80_F = 1 / 298.257222101;
	private static final double UTMK_K0 = 0.9996;
	private static final double UTMK_LAT0 = Math.toRadians(38.0);
	private static final double UTMK_LON0 = Math.toRadians(127.5);
	private static final double UTMK_FE = 1000000.0;
	private static final double UTMK_FN = 2000000.0;

	/**
	 * Passed unchanged to MapManager and to each tile request; this view never changes it.
	 */
	private static final int RESOLUTION_NORMAL = 1001;

	public CommonUtils commonUtils;

	private HashMap<String, String> attributes = new HashMap<String, String>();
	private InitializeThread initializeThread;
	private boolean initialized = false;
	private String message;

	private TileMapResourceInfo tileInfo;
	private Coord center;
	private int level;
	private int mapType = 0;
	private int mapResolution = RESOLUTION_NORMAL;
	private MapCoreAngleController angleController = new MapCoreAngleController();
	private Projection projection = new MapProjection();
	private ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	private MapEventListener listener;

	private MapManager mapManager;
	private TileDownloadManager tileDownloadManager;
	private ExecutorService executor;
	// 요청한 타일: false = 받는 중, true = 받았지만 없음
	private ConcurrentHashMap<String, Boolean> requestedTiles = new ConcurrentHashMap<String, Boolean>();
	/**
	 * Bounds of the last setBoundsTile call; null makes the next onDraw treat the bounds as
	 * changed.
	 */
	private Bounds lastBounds;

	private GestureDetector gestureDetector;
	private TextPaint textPaint;

	/**
	 * Bound to the main looper so InitializeThread's messages are handled on the UI thread: what 0
	 * carries an InitializeDataSet, and what 1 carries a status text shown while uninitialized.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initialize_result((InitializeDataSet) msg.obj);
				break;
			case 1:
				message = (String) msg.obj;
				Log.d(TAG, "initialize message: " + message);
				setContentDescription(message);
				invalidate();
				break;
			}
		}
	};

	public TPMap(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TPMap(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Reads the attributes without a namespace; an absent one is stored as null and handed on
		// as is to InitializeThread.
		attributes.put(CommonUtils.APP_ID, attrs.getAttributeValue(null, CommonUtils.APP_ID));
		attributes.put(CommonUtils.USER_KEY, attrs.getAttributeValue(null, CommonUtils.USER_KEY));
		attributes.put(CommonUtils.AUTH_TYPE, attrs.getAttributeValue(null, CommonUtils.AUTH_TYPE));

		// 타일 격자 (오프라인 정보, 인증 전에도 Projection에 필요)
		tileInfo = new TileMapResourceParser(0).getXMLData_yun(0);
		// Starts at the lowest zoom level, centred on the middle of the grid extent.
		level = tileInfo.getNormalMinLevel();
		center = new Coord((tileInfo.getMinX() + tileInfo.getMaxX()) / 2, (tileInfo.getMinY() + tileInfo.getMaxY()) / 2);

		textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

		gestureDetector = new GestureDetector(context, new MapGestureListener());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// One thread per attachment; onDetachedFromWindow clears the field, so reattaching
		// authenticates again.
		if (initializeThread == null) {
			initializeThread = new InitializeThread(getContext(), attributes, mHandler);
			initializeThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (initializeThread != null) {
			initializeThread.interrupt();
			initializeThread = null;
		}
		// Drops a result still queued from the interrupted thread, so it is not applied after
		// detaching.
		mHandler.removeCallbacksAndMessages(null);
		// The pool and managers exist only after a successful initialize_result, hence the guard.
		if (initialized) {
			initialized = false;
			executor.shutdownNow();
			mapManager.clearAllMap();
			commonUtils.clearData();
			requestedTiles.clear();
		}
	}

	private void initialize_result(InitializeDataSet ds) {
		if (!isAttachedToWindow())
			return;

		if (!ds.isSuccess()) {
			Log.d(TAG, "initialize failed");
			invalidate();
			if (listener != null)
				listener.onMapInitializing(false);
			return;
		}

		commonUtils = ds.getCommonData();
		// Uses the base map when it is allowed, otherwise type 2, whose tile info is taken at
		// index 1.
		mapType = ds.getMapAllow(0) ? 0 : 2;
		tileInfo = ds.getBaseMapTileResourceInfo(mapType == 0 ? 0 : 1);

		mapManager = new MapManager(getContext(), commonUtils, mapType, level, false, true, this);
		mapManager.setMapType(mapType);
		mapManager.setMapResolution(mapResolution);

		tileDownloadManager = new TileDownloadManager(getContext(), tileInfo, ds.getBaseMapTileResourceInfo(1), ds.getBaseMapTileResourceInfo(2), mapManager);
		tileDownloadManager.setMapType(mapType);
		// 인증과 리소스 다운로드가 끝났으므로 네트워크 사용 가능
		tileDownloadManager.setNetworkInfo(true);

		executor = Executors.newFixedThreadPool(4);
		lastBounds = null;
		message = null;
		setContentDescription(null);
		initialized = true;
		invalidate();
		if (listener != null)
			listener.onMapInitializing(true);
	}

	public Projection getProjection() {
		return projection;
	}

	public Bounds getMapBounds() {
		int w = getWidth();
		int h = getHeight();
		// All four corners are projected because under rotation any of them can be the extreme on
		// either axis.
		Pixel[] corners = { new Pixel(0, 0), new Pixel(w, 0), new Pixel(0, h), new Pixel(w, h) };
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Pixel p : corners) {
			Coord c = projection.toCoord(p);
			minX = Math.min(minX, c.x);
			minY = Math.min(minY, c.y);
			maxX = Math.max(maxX, c.x);
			maxY = Math.max(maxY, c.y);
		}
		return new Bounds((float) minX, (float) minY, (float) maxX, (float) maxY);
	}

	public int getZoomLevel() {
		return level;
	}

	public int getMapResolution() {
		return mapResolution;
	}

	public float getAngle() {
		return angleController.getAngle();
	}

	public void dispatchMapEvent(MapEventListener listener) {
		this.listener = listener;
	}

	public void setMapCenter(Coord center) {
		// Copies the argument so later changes to the caller's Coord do not move the map;
		// getMapCenter copies for the same reason.
		this.center = new Coord(center.x, center.y);
		invalidate();
	}

	public Coord getMapCenter() {
		return new Coord(center.x, center.y);
	}

	public List<Overlay> getOverlays() {
		// Returns the live list: overlays are drawn in list order, later ones on top, and later
		// ones are asked about touches first.
		return overlays;
	}

	public void setLevel(int level) {
		int min = tileInfo.getNormalMinLevel();
		int max = tileInfo.getNormalMaxLevel();
		// Out-of-range requests are clamped and reported: with levels 6 to 13, setLevel(15) sets
		// 13 and tells the listener isOverZoom is true.
		boolean isOverZoom = level < min || level > max;
		this.level = Math.max(min, Math.min(max, level));

		if (initialized) {
			mapManager.levelChange(this.level);
			tileDownloadManager.levelChange(this.level);
		}
		if (listener != null)
			listener.onChangeZoomLevel(isOverZoom, this.level);
		invalidate();
	}

	// level 의 해상도 (m/pixel)
	private double resolution() {
		return tileInfo.getResolution(level);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!initialized) {
			// Placeholder while uninitialized; the message wraps to the view width, at least 1,
			// and is centred vertically.
			canvas.drawColor(Color.rgb(0xE5, 0xE3, 0xDF));
			if (message != null) {
				StaticLayout layout = new StaticLayout(message, textPaint, Math.max(1, getWidth()), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
				canvas.save();
				canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
				layout.draw(canvas);
				canvas.restore();
			}
			return;
		}

		int w = getWidth();
		int h = getHeight();
		double res = resolution();
		int tileW = tileInfo.getTileWidth();
		int tileH = tileInfo.getTileHeight();
		// Ground span of one tile: 256 pixels at 2 m/pixel covers 512 m.
		double spanX = tileW * res;
		double spanY = tileH * res;
		double originX = tileInfo.getOriginX();
		double originY = tileInfo.getOriginY();

		Bounds bounds = getMapBounds();
		// Columns count rightward from originX and rows downward from originY, clipped to the grid
		// extent: a left edge 1300 m east of originX with 512 m tiles gives minCol 2.
		int minCol = Math.max(0, (int) Math.floor((bounds.left - originX) / spanX));
		int maxCol = Math.min((int) Math.floor((tileInfo.getMaxX() - originX) / spanX), (int) Math.floor((bounds.right - originX) / spanX));
		int minRow = Math.max(0, (int) Math.floor((originY - bounds.top) / spanY));
		int maxRow = Math.min((int) Math.floor((originY - tileInfo.getMinY()) / spanY), (int) Math.floor((originY - bounds.bottom) / spanY));

		// setBoundsTile, memoryRecycle and onBoundsChange run only when the visible bounds differ
		// from the last frame's.
		boolean boundsChanged = lastBounds == null || lastBounds.left != bounds.left || lastBounds.right != bounds.right
				|| lastBounds.top != bounds.top || lastBounds.bottom != bounds.bottom;
		if (boundsChanged)
			mapManager.setBoundsTile(new Pixel(minCol, minRow), new Pixel(maxCol, maxRow));

		canvas.save();
		// Tiles rotate about the view centre; overlays are drawn after restore on the unrotated
		// canvas.
		if (angleController.isRotate())
			canvas.rotate(angleController.getAngle(), w / 2f, h / 2f);

		Rect dst = new Rect();
		for (int col = minCol; col <= maxCol; col++) {
			for (int row = minRow; row <= maxRow; row++) {
				// The tile's map corner relative to center, turned into pixels and offset to the
				// view centre; screen y grows downward, so the northing difference is inverted.
				int left = (int) Math.round((originX + col * spanX - center.x) / res + w / 2.0);
				int top = (int) Math.round((center.y - (originY - row * spanY)) / res + h / 2.0);
				dst.set(left, top, left + tileW, top + tileH);

				Bitmap tile = mapManager.getMap(level, col, row);
				if (tile == null) {
					String key = level + "_" + col + "_" + row;
					// null means never requested, so a download is queued; FALSE (in flight) draws
					// DEFAULT_IMAGE, and TRUE (no tile) draws the null image for this type and
					// level. The value is read before request_tile, so the first frame for a new
					// tile shows DEFAULT_IMAGE.
					Boolean missing = requestedTiles.get(key);
					if (missing == null)
						request_tile(key, col, row);
					tile = Boolean.TRUE.equals(missing) ? commonUtils.getNullImage(mapType, level) : commonUtils.DEFAULT_IMAGE;
				}
				if (tile != null)
					canvas.drawBitmap(tile, null, dst, null);
			}
		}
		canvas.restore();

		for (Overlay overlay : overlays)
			overlay.draw(canvas, this);

		// lastBounds changes only here, after the tiles are drawn, so the next frame with the same
		// bounds skips this block.
		if (boundsChanged) {
			lastBounds = bounds;
			mapManager.memoryRecycle();
			if (listener != null)
				listener.onBoundsChange(bounds);
		}
	}

	private void request_tile(final String key, final int col, final int row) {
		// Marked before queuing so frames drawn during the download do not request the same tile
		// again.
		requestedTiles.put(key, Boolean.FALSE);
		// The level is captured now because the user may zoom before the task runs, and the cache
		// must be checked at the requested level.
		final int zoom = level;
		final Runnable download = tileDownloadManager.setBaseMapTileData(mapType, zoom, mapResolution, new Pixel(col, row), this);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				download.run();
				// 받은 타일은 캐시에서 밀려나면 다시 요청한다
				if (mapManager.getMap(zoom, col, row) != null)
					requestedTiles.remove(key);
				else
					requestedTiles.put(key, Boolean.TRUE);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!initialized)
			return super.onTouchEvent(event);

		// Stops a scrolling parent from taking over the drag once a touch starts on the map.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);

		// Reports the first two pointers when a second finger lands; the gesture detector still
		// gets the event.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2 && listener != null) {
			listener.onMultiTouch(new Pixel[] { new Pixel(event.getX(0), event.getY(0)), new Pixel(event.getX(1), event.getY(1)) });
		}
		gestureDetector.onTouchEvent(event);
		// Always consumes, so the view keeps receiving the rest of each gesture.
		return true;
	}

	// 0 = touch, 1 = double touch, 2 = long touch. 위 레이어부터, 처음 잡은 오버레이에서 멈춘다.
	private Overlay dispatch_overlays(int kind, float x, float y) {
		// Walks from the end of the list, which holds the overlay drawn last.
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			Overlay hit;
			if (kind == 0)
				hit = overlay.onTouchEvent(this, x, y);
			else if (kind == 1)
				hit = overlay.onDoubleTouchEvent(this, x, y);
			else
				hit = overlay.onLongTouchEvent(this, x, y);
			if (hit != null)
				return hit;
		}
		return null;
	}

	private class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A listener returning true takes the tap, and the overlays are not asked.
			if (listener == null || !listener.onTouch(new Pixel(e.getX(), e.getY()))) {
				dispatch_overlays(0, e.getX(), e.getY());
				invalidate();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (listener == null || !listener.onDoubleTouch(new Pixel(e.getX(), e.getY()))) {
				// A double tap that no overlay claims zooms in one level, clamped by setLevel.
				if (dispatch_overlays(1, e.getX(), e.getY()) == null)
					setLevel(level + 1);
				invalidate();
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (listener == null || !listener.onLongTouch(new Pixel(e.getX(), e.getY()))) {
				dispatch_overlays(2, e.getX(), e.getY());
				invalidate();
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX and distanceY are the previous minus the current position, so moving the
			// finger right gives a negative dx, the centre moves west and the map follows the
			// finger.
			float dx = distanceX;
			float dy = distanceY;
			if (angleController.isRotate()) {
				Pixel p = angleController.convertRotatedPixel(dx, dy, true);
				dx = p.x;
				dy = p.y;
			}
			double res = resolution();
			// Screen y points down and northing up: at 2 m/pixel, a finger moving 10 pixels up
			// gives dy 10 and moves the centre 20 m south.
			center = new Coord(center.x + dx * res, center.y - dy * res);
			invalidate();
			return true;
		}
	}

	/**
	 * 화면 픽셀 <-> UTM-K 좌표, WGS84 -> UTM-K 변환
	 */
	private class MapProjection implements Projection {

		@Override
		public Coord toCoord(Pixel pixel) {
			// Offset from the view centre in pixels, converted by angleController when rotated,
			// then scaled by the level's m/pixel: width 1080 and x 1180 give dx 100, which at 2
			// m/pixel is 200 m east of center.
			float dx = pixel.x - getWidth() / 2f;
			float dy = pixel.y - getHeight() / 2f;
			if (angleController.isRotate()) {
				Pixel p = angleController.convertRotatedPixel(dx, dy, true);
				dx = p.x;
				dy = p.y;
			}
			double res = resolution();
			return new Coord(center.x + dx * res, center.y - dy * res);
		}

		@Override
		public Point toPixel(Coord coord, Point pixelCoord) {
			Pixel p = toPixel(coord);
			if (pixelCoord == null)
				pixelCoord = new Point();
			pixelCoord.set(p.x, p.y);
			return pixelCoord;
		}

		@Override
		public Pixel toPixel(Coord coord) {
			double res = resolution();
			// Inverse of toCoord: metres from center divided by m/pixel with y inverted, then
			// converted with the opposite flag.
			float dx = (float) ((coord.x - center.x) / res);
			float dy = (float) ((center.y - coord.y) / res);
			if (angleController.isRotate()) {
				Pixel p = angleController.convertRotatedPixel(dx, dy, false);
				dx = p.x;
				dy = p.y;
			}
			return new Pixel(getWidth() / 2f + dx, getHeight() / 2f + dy);
		}

		@Override
		public Bounds getBounds() {
			return getMapBounds();
		}

		@Override
		public Coord transCoordination(int fromType, int targetType, Coord coord) {
			if (fromType == WGS84 && targetType == UTMK)
				return wgs84_to_utmk(coord);
			// Only WGS84 to UTM-K is supported; every other pair returns null.
			return null;
		}

		// Transverse Mercator (Snyder), GRS80
		private Coord wgs84_to_utmk(Coord coord) {
			// Squared eccentricity from the flattening, then the second eccentricity squared; lat
			// and lon come from y and x in degrees.
			double e2 = 2 * GRS80_F - GRS80_F * GRS80_F;
			double ep2 = e2 / (1 - e2);
			double lat = Math.toRadians(coord.y);
			double lon = Math.toRadians(coord.x);

			double sin = Math.sin(lat);
			double cos = Math.cos(lat);
			double tan = Math.tan(lat);
			double n = GRS80_A / Math.sqrt(1 - e2 * sin * sin);
			double t = tan * tan;
			double c = ep2 * cos * cos;
			double a = (lon - UTMK_LON0) * cos;

			double x = UTMK_K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
					+ (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(a, 5) / 120);
			double y = UTMK_K0 * (meridian(lat, e2) - meridian(UTMK_LAT0, e2) + n * tan * (a * a / 2
					+ (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
					+ (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(a, 6) / 720));

			// False easting and northing shift the origin: the point at 38N, 127.5E has a = 0 and
			// equal meridian arcs, so it maps to (1,000,000, 2,000,000).
			return new Coord(UTMK_FE + x, UTMK_FN + y);
		}

		// 적도에서 위도 lat 까지의 자오선 호 길이
		private double meridian(double lat, double e2) {
			// Series in powers of e2 up to e6; lat 0 gives 0.
			double e4 = e2 * e2;
			double e6 = e4 * e2;
			return GRS80_A * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * lat
					- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * lat)
					+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * lat)
					- (35 * e6 / 3072) * Math.sin(6 * lat));
		}
	}
}
