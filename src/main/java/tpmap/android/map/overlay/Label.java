/*
 * Draws one line of text at a map coordinate and reports taps, double taps and long presses that
 * land on it. Each draw projects the coordinate to pixels, adds the pixel offset, centers the text
 * on that point with its baseline there, and saves the text's screen rectangle. The gesture
 * handlers hit-test against the rectangle saved by the latest draw.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

/**
 * 文本类的覆盖物
 * 
 * <pre>
 * TPMap用于支持文字图层的覆盖物Label
 * Label提供了以下事件监听
 * <ul>
 * <li>点击手势事件 {@link #onTouchEvent(TPMap, float , float ) }</li>
 * <li>双击手势事件 {@link #onDoubleTouchEvent(TPMap,float, float) }</li>
 * <li>长按手势事件 {@link #onLongTouchEvent(TPMap,float, float)}</li>
 * </ul>
 * 以上事件在用户触碰Label覆盖物时都会被触发
 * 
 * 在上述手势事件中,消息事件的优先级取决于图层加载的顺序,最顶层的事件和触发优先
 * </pre>
 * 
 */
public class Label extends Overlay {
	protected String title;
	protected int textColor = Color.DKGRAY;
	protected int textSize = 20;
	protected Coord coord;
	/**
	 * Rounded pixel width of the title for the current paint; it is recomputed only when the text
	 * size changes.
	 */
	private int measuredTextWidth = 0;
	protected Bounds labelScreenBounds = new Bounds(0, 0, 0, 0);
	protected Bounds labelCoordBounds;
	protected Pixel labelOffset = new Pixel(0, 0);
	protected Pixel toPixelPoint;
	private Paint paint;
	private int currentZoomLevel = 0;

	/**
	 * 构造函数
	 * 
	 * @param title
	 *            Label上要显示的文本
	 * @param coord
	 *            经纬度坐标点
	 */
	public Label(String title, Coord coord) {
		initialize(title, coord, textSize, textColor);
	}

	/**
	 * 构造函数
	 * 
	 * @param title
	 *            Label上要显示的文本
	 * @param coord
	 *            经纬度坐标点
	 * @param textSize
	 *            文本的大小
	 * @param textColor
	 *            文本的颜色
	 * 
	 */
	public Label(String title, Coord coord, int textSize, int textColor) {
		initialize(title, coord, textSize, textColor);
	}

	private void initialize(String title, Coord coord, int textSize,
			int textColor) {
		this.title = title;
		this.textSize = textSize;
		this.textColor = textColor;
		// Copied, so later changes to the caller's Coord do not move the label.
		this.coord = new Coord(coord.getX(), coord.getY());
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setAntiAlias(true);
		paint.setColor(this.textColor);
		paint.setTextSize(this.textSize);
		measuredTextWidth = Math.round(paint.measureText(title));
		currentOverlayType = OVERLAY_TYPE_LABEL;
	}

	/**
	 * 绘制自身
	 */
	public void draw(Canvas canvas, TPMap tpMap) {
		if (!isVisible) {
			return;
		}
		// The rectangle converted here is the one saved by the previous draw; because the starting
		// value is 0, nothing is converted while the map stays at zoom 0.
		if (currentZoomLevel != tpMap.getZoomLevel()) {
			// 如果缩放级别发生变化,需要将显示点所占区域坐标进行转换
			currentZoomLevel = tpMap.getZoomLevel();
			Coord leftTop = tpMap.getProjection().toCoord(
					new Pixel(labelScreenBounds.left, labelScreenBounds.top));
			Coord rightBottom = tpMap.getProjection().toCoord(
					new Pixel(labelScreenBounds.right,
							labelScreenBounds.bottom));
			labelCoordBounds = new Bounds(leftTop.getX(), rightBottom.getY(),
					rightBottom.getX(), leftTop.getY());
		}
		// 将自身的经纬度坐标转成屏幕坐标
		toPixelPoint = tpMap.getProjection().toPixel(coord);

		// 计算Label要显示的屏幕位置
		int currentX = toPixelPoint.getX().intValue() + labelOffset.getX().intValue(); // 屏幕上x位置
		int currentY = toPixelPoint.getY().intValue() + labelOffset.getY().intValue(); // 屏幕上y位置

		// 绘制文字
		canvas.drawText(this.title, currentX - measuredTextWidth / 2, currentY,
				paint);

		// 计算Label自身所占区域
		labelScreenBounds.left = currentX - (measuredTextWidth / 2 + 9);
		labelScreenBounds.top = currentY - textSize;
		labelScreenBounds.right = currentX + (measuredTextWidth / 2 + 9);
		labelScreenBounds.bottom = currentY;

	}

	public String getTitle() {
		return title;
	}

	/**
	 * 设置Label文本的颜色
	 * 
	 * @see android.graphics.Color
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		paint.setColor(this.textColor);
	}

	/**
	 * 设置Label文本的大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		paint.setTextSize(this.textSize);
		// The width depends on the size, so it is measured again; labelCoordBounds stays null
		// until the next zoom change rebuilds it in draw.
		measuredTextWidth = Math.round(paint.measureText(title));
		if (labelCoordBounds != null) {
			labelCoordBounds = null;
		}
	}

	/**
	 * 获取自身的经纬度坐标点
	 * 
	 * @return
	 */
	public Coord getPoint() {
		return coord;
	}

	/**
	 * 设置Label坐标点的偏移量(单位:像素)
	 * 
	 * @param offset
	 */
	public void setLabelOffset(Pixel offset) {
		// Null is ignored; the new offset applies from the next draw.
		if (offset != null) {
			this.labelOffset.x = offset.getX().intValue();
			this.labelOffset.y = offset.getY().intValue();
		}
	}

	/**
	 * 监听点击事件
	 * 
	 * @see tpmap.android.map.overlay.Overlay#onTouchEvent(tpmap.android.map.TPMap,
	 *      float, float)
	 */
	public Overlay onTouchEvent(TPMap osmv, float x, float y) {

		// On a hit this fires the label's own listener and returns this, so a layer can record the
		// index; a miss returns null.
		isFocus = isSelect(osmv, x, y);
		if (!isFocus) {
			return null;
		} else if (listener != null) {
			listener.onTouch(this, x, y);
		}
		return this;
	}

	/**
	 * 监听双击事件
	 * 
	 * @see tpmap.android.map.overlay.Overlay#onDoubleTouchEvent(tpmap.android.map.TPMap,
	 *      float, float)
	 */
	public Overlay onDoubleTouchEvent(TPMap map, float x, float y) {

		isFocus = isSelect(map, x, y);
		if (!isFocus) {
			return null;
		} else if (listener != null) {
			listener.onDoubleTouch(this, x, y);
		}
		return this;
	}

	/**
	 * 监听长按事件
	 * 
	 * @see tpmap.android.map.overlay.Overlay#onLongTouchEvent(tpmap.android.map.TPMap,
	 *      float, float)
	 */
	public Overlay onLongTouchEvent(TPMap map, float x, float y) {

		isFocus = isSelect(map, x, y);
		if (!isFocus) {
			return null;
		} else if (listener != null) {
			listener.onLongTouch(this, x, y);
		}
		return this;
	}

	/**
	 * Widens the saved rectangle by 5 px on each side with strict bounds, so the example accepts x
	 * in (56, 144) and y in (175, 205); a hidden label never matches.
	 */
	private boolean isSelect(TPMap map, float x, float y) {
		return isVisible && x > labelScreenBounds.left - 5
				&& x < labelScreenBounds.right + 5
				&& y > labelScreenBounds.top - 5
				&& y < labelScreenBounds.bottom + 5;
	}

}
