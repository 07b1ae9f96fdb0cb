/*
 * Draws a filled and stroked circle whose radius is given in map coordinate units around a map
 * coordinate, and hit-tests touches against it. The constructor builds circleBounds as the
 * coordinate plus or minus the radius, and the coordinate is never changed afterwards, so those
 * bounds stay valid. The draw method skips work when the bounds miss the visible map. It converts
 * the radius to pixels only when zoom level or resolution changes. It records the drawn centre for
 * touch tests. Touches hit within the pixel radius plus 5 px of that centre.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

public class Circle extends Overlay {

	protected Coord coord;
	protected float radius = 5F;
	/**
	 * These start at -1 so the first draw always computes scaledRadius.
	 */
	private int currentZoomlevel = -1;
	private int currentResolution = -1;
	protected Paint strokePaint;
	protected Paint fillPaint;
	protected int strokeColor = Color.BLACK;
	protected int strokeWidth = 3;
	protected int strokeOpacity = 255;
	protected int fillColor;
	protected int fillOpacity = 255;
	protected Bounds circleBounds = null;
	/**
	 * Centre of the last drawn circle; null when the circle is off the map, so touches then miss.
	 */
	private Pixel toPixelPoint = null;
	/** Radius in screen pixels, recomputed when zoom level or resolution changes. */
	private float scaledRadius = 0;

	/**
	 * @param coord
	 * @param fillColor
	 * @param radius
	 */
	public Circle(Coord coord, int fillColor, float radius) {
		if (coord == null)
			throw new NullPointerException("Circle Coord is null");
		this.coord = new Coord(coord.getX(), coord.getY());
		this.radius = radius;
		this.fillColor = fillColor;
		// Bounds are in map units, built from the constructor's radius and never rebuilt.
		circleBounds = new Bounds(coord.getX() - radius, coord.getY() - radius, coord.getX() + radius, coord.getY() + radius);
		fillPaint = new Paint(Paint.DITHER_FLAG);
		fillPaint.setStyle(Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		// Paint.setColor also replaces the alpha, so setAlpha must follow it for fillOpacity to
		// apply.
		fillPaint.setAlpha(fillOpacity);
		strokePaint = new Paint(Paint.DITHER_FLAG);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(strokeColor);
		strokePaint.setAlpha(strokeOpacity);

		currentOverlayType = OVERLAY_TYPE_CIRCLE;
	}

	/**
	 * Draw Circle Item on Overlay Layer
	 * 
	 * @param canvas
	 * @param TPMap
	 */
	@Override
	public void draw(Canvas canvas, TPMap TPMap) {
		if (isVisible) {
			if (circleBounds != null) {
				Bounds mapBounds = TPMap.getMapBounds();
				if (!mapBounds.isIntersect(circleBounds)) {
					// Clearing the centre makes isSelect fail while the circle is off the map.
					toPixelPoint = null;
					return;
				}
			}

			Pixel toPixel = TPMap.getProjection().toPixel(coord);
			int currentX = toPixel.getX().intValue();
			int currentY = toPixel.getY().intValue();
			if (currentZoomlevel != TPMap.getZoomLevel() || currentResolution != TPMap.getMapResolution()) {
				currentZoomlevel = TPMap.getZoomLevel();
				currentResolution = TPMap.getMapResolution();
				Coord circleLeftPoint = new Coord(circleBounds.getLeft(), coord.getY());
				Pixel ctToPixel = TPMap.getProjection().toPixel(circleLeftPoint);
				// Projects the left edge of the bounds at the centre's y and measures its pixel
				// distance to the centre. A centre at (300,400) with the edge at (250,400) gives a
				// scaledRadius of 50.
				scaledRadius = (float) Math.sqrt(Math.pow((ctToPixel.getX().doubleValue() - currentX), 2.0)
						+ Math.pow((ctToPixel.getY().doubleValue() - currentY), 2));
			}

			// The fill is drawn before the stroke, so the outline stays visible on top of the
			// fill.
			canvas.drawCircle(currentX, currentY, scaledRadius, fillPaint);		// Draw Fill Circle
			canvas.drawCircle(currentX, currentY, scaledRadius, strokePaint);	// Draw Stroke Circle
			toPixelPoint = new Pixel(currentX, currentY);
		}
	}

	public Coord getCoord() {
		return this.coord;
	}

	/**
	 * @param strokeColor
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		strokePaint.setColor(strokeColor);
	}

	/**
	 * @param strokeWidth
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * @param strokeOpacity
	 */
	public void setStrokeOpacity(int strokeOpacity) {
		this.strokeOpacity = strokeOpacity;
		strokePaint.setAlpha(strokeOpacity);
	}

	/**
	 * @param fillColor
	 */
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		fillPaint.setColor(fillColor);
	}

	/**
	 * @param fillOpacity
	 */
	public void setFillOpacity(int fillOpacity) {
		this.fillOpacity = fillOpacity;
		fillPaint.setAlpha(fillOpacity);
	}

	public Bounds getBound() {
		return circleBounds;
	}


	@Override
	public Overlay onTouchEvent(TPMap TPMap, float evtX, float evtY) {
		isFocus = isSelect(TPMap, evtX, evtY);

		if (isFocus) {
			if (listener != null)
				listener.onTouch(this, evtX, evtY);
		} else {
			return null;
		}
		return this;
	}

	@Override
	public Overlay onDoubleTouchEvent(TPMap TPMap, float evtX, float evtY) {
		isFocus = isSelect(TPMap, evtX, evtY);

		if (isFocus) {
			if (listener != null)
				listener.onDoubleTouch(this, evtX, evtY);
		} else {
			return null;
		}
		return this;
	}

	@Override
	public Overlay onLongTouchEvent(TPMap TPMap, float evtX, float evtY) {
		isFocus = isSelect(TPMap, evtX, evtY);

		if (isFocus) {
			if (listener != null)
				listener.onLongTouch(this, evtX, evtY);
		} else {
			return null;
		}
		return this;
	}

	private boolean isSelect(TPMap TPMap, float evtX, float evtY) {
		boolean isSelect = false;
		if (toPixelPoint != null && isVisible) {
			// Distance in pixels from the touch to the last drawn centre.
			double distance = Math.sqrt(Math.pow((evtX - toPixelPoint.getX().floatValue()), 2.0)
					+ Math.pow((evtY - toPixelPoint.getY().floatValue()), 2));
			// With scaledRadius 50, a touch 54 px away hits and one 56 px away misses.
			if (scaledRadius + 5 >= distance)
				isSelect = true;
		}
		return isSelect;
	}
}
