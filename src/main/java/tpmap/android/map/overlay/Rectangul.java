package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

/**
 * Overlay that fills and outlines an axis-aligned rectangle whose top-left corner is drawn at the
 * projected pixel of coord, with width and height in pixels.
 */
public class Rectangul extends Overlay {
	protected float width = 100.0f;
	protected float height = 100.0f;

	private Pixel toPixelPoint = null;

	private int currentZoomlevel = -1;
	private int currentResolution = -1;

	protected int strokeColor = Color.BLACK;
	protected int strokeWidth = 3;
	protected int strokeOpacity = 255;
	protected int fillColor;
	protected int fillOpacity = 255;

	protected Coord coord;

	protected Paint strokePaint;
	protected Paint fillPaint;

	/**
	 * 사각형 영역
	 */
	protected Bounds rectBounds = null;

	/***
	 * Construction
	 * 
	 * @param coord
	 *            - 좌측상단 좌표
	 * @param fillColor
	 *            - 채우기 색
	 * @param strokeWidth
	 *            - 외곽선 두께
	 * @param width
	 *            - 넓이
	 * @param height
	 *            - 높이
	 */
	public Rectangul(
			Coord coord,
			int fillColor,
			int strokeWidth,
			int width,
			int height) {
		if (coord == null) throw new NullPointerException("Rectangul Coord is null");

		// Negative sizes and stroke widths below 3 are rejected before any state is set.
		if (width < 0 || height < 0 || strokeWidth < 3) throw new NullPointerException("Rectangul parameter is out value");

		// Held as a new Coord, so this overlay does not share the caller's object.
		this.coord = new Coord(coord.getX(), coord.getY());

		this.width = width;
		this.height = height;
		this.fillColor = fillColor;

		// 사각형 bound 생성
		rectBounds = new Bounds(
				coord.getX() - (width / 2),
				coord.getY() - (height / 2),
				coord.getX() + (width / 2),
				coord.getY() + (height / 2));

		// 사각형 Paint 생성 Fill
		fillPaint = new Paint(Paint.DITHER_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		// Paint.setColor also sets alpha from the color, so the opacity must be applied after it.
		fillPaint.setAlpha(fillOpacity);

		// 사각형 Paint 생성 Stroke
		strokePaint = new Paint(Paint.DITHER_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(strokeColor);
		strokePaint.setAlpha(strokeOpacity);

		currentOverlayType = OVERLAY_TYPE_RECT;
	}

	/**
	 * 화면 그리기
	 * 
	 * @param canvas
	 * @param tpmap
	 * @return void
	 */
	@Override
	public void draw(Canvas canvas, TPMap tpmap) {

		if (isVisible) {
			if (rectBounds != null) {
				Bounds mapBounds = tpmap.getMapBounds();
				// Off-screen rectangles are not drawn, and clearing the last pixel point makes
				// touches miss until the rectangle is drawn again.
				if (!mapBounds.isIntersect(rectBounds)) {
					toPixelPoint = null;
					return;
				}
			}

			Pixel pixelPoint = tpmap.getProjection().toPixel(coord);
			int x = pixelPoint.getX().intValue();
			int y = pixelPoint.getY().intValue();

			// Fill first, then stroke, so the outline stays on top of the fill.
			canvas.drawRect(x, y, x + width, y + height, fillPaint);
			canvas.drawRect(x, y, x + width, y + height, strokePaint);

			// Remembered for hit-testing in isSelect.
			toPixelPoint = new Pixel(x, y);
		}
	}

	/**
	 * Coord 가져오기
	 * 
	 * @return Coord
	 */
	public Coord getCoord() {
		return coord;
	}

	/**
	 * 외곽선 색 설정
	 * 
	 * @param strokeColor
	 * @return void
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		strokePaint.setColor(strokeColor);
	}

	/**
	 * 외곽선 넓이 설정
	 * 
	 * @param strokeWidth
	 * @return void
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * 외곽선 투명도 설정
	 * 
	 * @param strokeOpacity
	 * @return void
	 */
	public void setStrokeOpacity(int strokeOpacity) {
		this.strokeOpacity = strokeOpacity;
		strokePaint.setAlpha(strokeOpacity);
	}

	/**
	 * 채움색 설정
	 * 
	 * @param fillColor
	 * @return void
	 */
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		// setColor overwrites the alpha, so call setFillOpacity afterwards to keep a custom
		// opacity.
		fillPaint.setColor(fillColor);
	}

	/**
	 * 채움색 투명도 설정
	 * 
	 * @param fillOpacity
	 * @return void
	 */
	public void setFillOpacity(int fillOpacity) {
		this.fillOpacity = fillOpacity;
		fillPaint.setAlpha(fillOpacity);
	}

	/**
	 * @return Bounds
	 */
	public Bounds getBound() {
		return rectBounds;
	}

	/**
	 * @param tpmap
	 * @param x
	 * @param y
	 * @return Overlay
	 */
	@Override
	public Overlay onTouchEvent(TPMap tpmap, float x, float y) {

		Overlay selected = null;
		// Focus is recomputed on every touch, so a miss clears it; the listener only runs on a
		// hit.
		isFocus = isSelect(tpmap, x, y);

		if (isFocus) {
			selected = this;
			if (listener != null) listener.onTouch(this, x, y);
		} else {
			// 선택 해제
			// ! 전체 overlay 중 하나만의 선택 이므로 handler 를 실행 하지 않음
		}
		return selected;
	}

	/**
	 * @param tpmap
	 * @param x
	 * @param y
	 * @return Overlay
	 */
	@Override
	public Overlay onDoubleTouchEvent(TPMap tpmap, float x, float y) {

		Overlay selected = null;
		isFocus = isSelect(tpmap, x, y);

		if (isFocus) {
			selected = this;
			if (listener != null) listener.onDoubleTouch(this, x, y);
		} else {
			// 선택 해제
			// ! 전체 overlay 중 하나만의 선택 이므로 handler 를 실행 하지 않음
		}
		return selected;
	}

	/**
	 * @param tpmap
	 * @param x
	 * @param y
	 * @return Overlay
	 */
	@Override
	public Overlay onLongTouchEvent(TPMap tpmap, float x, float y) {

		Overlay selected = null;
		isFocus = isSelect(tpmap, x, y);

		if (isFocus) {
			selected = this;
			if (listener != null) listener.onLongTouch(this, x, y);
		} else {
			// 선택 해제
			// ! 전체 overlay 중 하나만의 선택 이므로 handler 를 실행 하지 않음
		}
		return selected;
	}

	/**
	 * <!-- 사각형 터치 검사 --><br/>
	 * 마지막으로 그려진 좌측상단 pixel 위치를 기준으로 width, height 범위 안에 있을 때<br/>
	 * 사각형 안에 포함된 것으로 판단
	 * 
	 * @return boolean true : 영역 내, false : 영역 밖
	 */
	private boolean isSelect(TPMap tpmap, float x, float y) {

		if (toPixelPoint != null && isVisible) {
			// Strict comparisons exclude the edges: a rectangle drawn at (10, 20) with width 100
			// accepts x only in the open range (10, 110).
			return (
					toPixelPoint.x < x && toPixelPoint.y < y &&
					toPixelPoint.x + width > x &&
					toPixelPoint.y + height > y);
		} else {
			return false;
		}
	}

}
