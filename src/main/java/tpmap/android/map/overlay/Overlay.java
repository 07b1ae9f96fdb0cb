/*
 * Base class for map overlays: it holds the type code, the visibility and focus flags and a single
 * event listener, and it declares draw plus three gesture handlers. Subclasses set
 * currentOverlayType in their constructors. Each gesture handler returns the overlay that was hit,
 * or null, and layers use that result to track focus.
 */
package tpmap.android.map.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

/**
 * 覆盖物
 * 
 * <pre>
 * Overlay是TPMap的覆盖物的实现接口,可以直接将图片,多边形等覆盖物显示在地图上
 *</pre>
 * 
 */
public abstract class Overlay {
	public static final int OVERLAY_TYPE_BALLOON = 0;
	public static final int OVERLAY_TYPE_CIRCLE = 1;
	public static final int OVERLAY_TYPE_IMAGE = 2;
	public static final int OVERLAY_TYPE_IMAGE_LAYER = 3;
	public static final int OVERLAY_TYPE_LABEL = 4;
	public static final int OVERLAY_TYPE_LABEL_LAYER = 5;
	public static final int OVERLAY_TYPE_MARKER = 6;
	public static final int OVERLAY_TYPE_MARKER_LAYER = 7;
	public static final int OVERLAY_TYPE_POLYGON = 8;
	public static final int OVERLAY_TYPE_POLYLINE = 9;
	public static final int OVERLAY_TYPE_CLUSTER = 10;
	public static final int OVERLAY_TYPE_RECT = 11;

	/**
	 * Stays -1 until a subclass constructor assigns one of the codes above.
	 */
	protected int currentOverlayType = -1;

	/**
	 * 有关绘制
	 */
	private final Matrix mBackingMatrix = new Matrix();
	private final Matrix mCanvasIdentityMatrix = new Matrix();
	protected Bitmap mBackingBitmap;
	protected Canvas mBackingCanvas;
	private static final Rect mRect = new Rect();
	/**
	 * 外部标志位
	 */
	private boolean mEnabled = true;
	/**
	 * While this is false, Label and Marker skip drawing and fail every hit test, and the layers
	 * skip drawing.
	 */
	protected boolean isVisible = true;
	/**
	 * Each gesture handler writes the result of its hit test here.
	 */
	protected boolean isFocus = false;
	protected OverlayEventListener listener;

	public final void onDrawTo(Canvas c, TPMap osmv, boolean shadow) {

	}

	/**
	 * 监听事件的注册接口
	 * 
	 * @param listener
	 */
	public void dispatchOverlayEvent(OverlayEventListener listener) {
		// Keeps one listener and replaces any earlier one; layers read a child's listener and skip
		// their own when the child has one.
		this.listener = listener;
	}

	/**
	 * Overlay的事件监听实现回调
	 * 
	 * @return
	 */
	public OverlayEventListener getOverlayEventListener() {
		return listener;
	}

	// =============================
	// Methods
	// =============================

	public abstract void draw(Canvas canvas, TPMap osmv);

	/**
	 * 设置Overlay是否显示或者消失
	 *
	 * @param isVisible
	 */
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * 获得OverlayType
	 */
	public int getOverlayType() {
		return currentOverlayType;
	}

	/**
	 * Overrides the code set by the subclass constructor.
	 */
	public void setOverlayType(int type) {
		this.currentOverlayType = type;
	}

	/**
	 * 设置Overlay的偏移量
	 * 
	 * @param offset
	 */
	@Deprecated
	public void setOffet(Pixel offset) {
		// TODO 偏移处理
	}

	/**
	 * 获取Overlay的偏移量
	 *
	 * @return
	 */
	@Deprecated
	public Pixel getOffet() {
		// TODO 偏移处理
		return null;
	}

	/**
	 * 地图触屏业务事件的回调接口
	 * 
	 * @param osmv
	 * @param x
	 * @param y
	 * @return
	 */
	public abstract Overlay onTouchEvent(TPMap osmv, float x, float y);

	/**
	 * 双击事件回调接口
	 * 
	 * @param map
	 * @param x
	 * @param y
	 * @return
	 */
	public abstract Overlay onDoubleTouchEvent(TPMap map, float x, float y);

	/**
	 * 长按事件回调接口
	 * 
	 * @param map
	 * @param x
	 * @param y
	 * @return
	 */
	public abstract Overlay onLongTouchEvent(TPMap map, float x, float y);

}
