/*
 * Draws a closed polygon overlay on the map canvas and tests whether a touch falls inside it. The
 * constructor stores the coordinates, computes their bounding box and prepares separate fill and
 * stroke paints. draw skips the polygon when its box misses the map bounds. It rebuilds the pixel
 * path through makePath only when zoom, angle or resolution change, and otherwise shifts the
 * cached path by how far the first vertex has moved on screen. The three touch handlers share
 * isSelect, which converts the touch to map coordinates and runs a ray-crossing test built on
 * I_IsIntersectPoint against the polygon's edges.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;
import tpmap.android.utils.MapLog;

public class Polygon extends Overlay {

	/**
	 * The caller's array is kept by reference. Its order defines the edges, and the last vertex is
	 * joined back to the first.
	 */
	private Coord[] coordArray;
	private Bounds polygonBounds = null;

	private int strokeColor;
	private int strokeOpacity = 255;
	private int strokeWidth;

	/**
	 * Pixel positions of each vertex from the last makePath. It has the same length as coordArray,
	 * and isSelect uses that length to bound its edge loop.
	 */
	private Pixel[] toPixelArray;
	/**
	 * Screen position of the first vertex at the last draw; the difference to its new position
	 * gives the pan offset.
	 */
	private Pixel startPixel;

	/**
	 * Cached view state; -1 forces makePath on the first draw.
	 */
	private int currentZoomlevel = -1;
	private int currentResolution = -1;
	private float currentAngle = 0;

	private Path path;
	private Paint strokePaint;
	private int fillColor;
	private int fillOpacity = 255;

	private Paint fillPaint;

	/**
	 * Accumulated translation applied to the cached path since it was last built; it is reset to
	 * zero whenever the path is rebuilt.
	 */
	private float moveX;
	private float moveY;

	public Polygon(Coord[] coordArray, int strokeColor, int fillColor, int strokeWidth) {
		// With a null array no coordinates, bounds or paints are set up.
		if (coordArray != null) {
			this.coordArray = coordArray;
			makeBounds();
			toPixelArray = new Pixel[coordArray.length];

			fillPaint = new Paint(Paint.DITHER_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setAntiAlias(true);
			fillPaint.setColor(fillColor);
			fillPaint.setStrokeWidth(strokeWidth);
			fillPaint.setAlpha(fillOpacity);

			strokePaint = new Paint(Paint.DITHER_FLAG);
			strokePaint.setAntiAlias(true);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			strokePaint.setAlpha(strokeOpacity);
			currentOverlayType = OVERLAY_TYPE_POLYGON;
		}

	}

	/**
	 * Seeds min and max from the first two vertices, so at least two coordinates are needed, then
	 * widens the box with each remaining vertex. Example: (3,1), (1,4), (2,0) gives min x 1, max x
	 * 3, min y 0, max y 4.
	 */
	private void makeBounds() {
		float minx = coordArray[0].getX();
		float miny = coordArray[0].getY();

		float maxx;
		float maxy;

		if (minx < coordArray[1].getX()) {
			maxx = coordArray[1].getX();
		} else {
			maxx = minx;
			minx = coordArray[1].getX();
		}

		if (miny < coordArray[1].getY()) {
			maxy = coordArray[1].getY();
		} else {
			maxy = miny;
			miny = coordArray[1].getY();
		}
		for (int i = 2; i < coordArray.length; i++) {

			if (coordArray[i].getX() < minx) {
				minx = coordArray[i].getX();
			} else if (coordArray[i].getX() > maxx) {
				maxx = coordArray[i].getX();
			}
			if (coordArray[i].getY() < miny) {
				miny = coordArray[i].getY();
			} else if (coordArray[i].getY() > maxy) {
				maxy = coordArray[i].getY();
			}
		}
		polygonBounds = new Bounds(minx, miny, maxx, maxy);
	}

	public void draw(Canvas canvas, TPMap tpMap) {

		if (isVisible) {
			// skip drawing when the polygon is outside the map bounds
			if (polygonBounds != null) {
				MapLog.i("sdk","polygonBounds != null");
				Bounds mapBounds = tpMap.getMapBounds();
				// The polygon is drawn only when its box overlaps or lies inside the visible map
				// area; otherwise nothing is painted.
				if (!mapBounds.isIntersect(getBound())&& !mapBounds.isContain(getBound())) {
					return;
				}
			}
			//draw

			if (currentZoomlevel != tpMap.getZoomLevel() || currentAngle != tpMap.getAngle() || currentResolution != tpMap.getMapResolution()) {
				// The path is built in pixels for one zoom, angle and resolution, so any change
				// invalidates it and the pan offset starts again from zero.
				makePath(tpMap);
				moveX = 0;
				moveY = 0;
				currentZoomlevel=tpMap.getZoomLevel();
				currentAngle=tpMap.getAngle();
				currentResolution = tpMap.getMapResolution();
			} 
			// Between rebuilds the path is only translated: if the first vertex was at x 100 and
			// is now at x 130, moveX grows by 30. Right after a rebuild, makePath has just set
			// startPixel, so this step adds nothing.
			Pixel toPixel = tpMap.getProjection().toPixel(coordArray[0]);
			moveX= moveX + toPixel.getX().intValue() - startPixel.getX().intValue();
			moveY= moveY +toPixel.getY().intValue() - startPixel.getY().intValue();
			startPixel = toPixel;
			// save and restore keep the translation from carrying over to later drawing on the
			// same canvas; fill is painted before stroke so the outline sits on top.
			canvas.save();
			canvas.translate(moveX, moveY);
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
			canvas.restore();
		}
	}

	/**
	 * Projects each vertex with the current projection, truncating to whole pixels, and records it
	 * in toPixelArray and startPixel. The path is closed, so the last vertex connects back to the
	 * first.
	 */
	private void makePath(TPMap tpMap) {
		path = new Path();
		Pixel toPixel = tpMap.getProjection().toPixel(coordArray[0]);
		int toPixelX = toPixel.getX().intValue();
		int toPixelY = toPixel.getY().intValue();
		path.moveTo(toPixelX, toPixelY);
		toPixelArray[0] = toPixel;
		startPixel = toPixel;
		for (int i = 1; i < coordArray.length; i++) {
			toPixel = tpMap.getProjection().toPixel(coordArray[i]);
			toPixelX = toPixel.getX().intValue();
			toPixelY = toPixel.getY().intValue();
			path.lineTo(toPixelX, toPixelY);
			toPixelArray[i] = toPixel;
		}

		path.close();
	}

	public Coord[] getCoordArray() {
		return coordArray;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		fillPaint.setColor(fillColor);
	}

	public void setFillOpacity(int fillOpacity) {
		this.fillOpacity = fillOpacity;
		fillPaint.setAlpha(fillOpacity);
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		strokePaint.setColor(strokeColor);
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		strokePaint.setStrokeWidth(strokeWidth);
	}

	public void setStokeOpacity(int stokeOpacity) {
		this.strokeOpacity = stokeOpacity;
		strokePaint.setAlpha(strokeOpacity);
	}

	/**
	 * Returns null for fewer than three coordinates.
	 */
	public Bounds getBound() {
		if (coordArray == null || coordArray.length < 3) {
			return null;
		}
		return polygonBounds;
	}

	//OverlayListener
	public Overlay onTouchEvent(TPMap tpMap, float x, float y) {
		// isFocus is overwritten on every touch, so a miss clears an earlier focus. The overlay is
		// returned on a hit whether or not a listener is set.
		this.isFocus = isSelect(tpMap, x, y);
		if (this.isFocus) {
			if (listener != null) {
				listener.onTouch(this, x, y);
			}
			return this;
		}
		return null;
	}

	@Override
	public Overlay onDoubleTouchEvent(TPMap tpMap, float x, float y) {
		this.isFocus = isSelect(tpMap, x, y);
		if (this.isFocus) {
			if (listener != null) {
				listener.onDoubleTouch(this, x, y);
			}
			return this;
		}
		return null;
	}

	@Override
	public Overlay onLongTouchEvent(TPMap tpMap, float x, float y) {
		this.isFocus = isSelect(tpMap, x, y);
		if (this.isFocus) {
			if (listener != null) {
				listener.onLongTouch(this, x, y);
			}
			return this;
		}
		return null;
	}

	/**
	 * Ray-crossing test in map coordinates: a horizontal segment is cast from the touch point to
	 * the right, and each polygon edge it crosses adds to hit. The point counts as inside when hit
	 * minus Minus is odd.
	 */
	private boolean isSelect(TPMap tpMap, float x, float y) {
		if (!isVisible) {
			return false;
		}

		Coord coord = tpMap.getProjection().toCoord( new Pixel(x, y));

		// ray casting: an odd number of crossings means the point is inside
		int hit = 0, Minus = 0;
		ArrayList<Float> SameXPos = new ArrayList<Float>();

		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		int i;

		// mbrwidth makes the ray end past the largest x. Example: x from 10 to 20 and a touch at x
		// 5 give 2*10 + 5 = 25, so the ray runs from 5 to 30.
		for (i = 0; i < coordArray.length; i++) {
			if (coordArray[i].getX() < min) {
				min = coordArray[i].getX();
			}
			if (coordArray[i].getX() > max) {
				max = coordArray[i].getX();
			}
		}

		float mbrwidth = (max - min) * 2 + Math.abs(coord.getX() - min);

		// Covers the edge from i to i+1 for every vertex but the last; the loop leaves i at the
		// last index for the closing edge below.
		for (i = 0; i < toPixelArray.length - 1; ++i) {
			if (I_IsIntersectPoint(coordArray[i], coordArray[i + 1], coord,
					mbrwidth) == 1) {
				hit = hit + 1;
				// When the ray passes exactly through the edge's end vertex and its neighbours lie
				// on opposite sides of the ray, that vertex's x is recorded in SameXPos. For the
				// second-to-last edge, the neighbour after the end vertex is vertex 0.
				if (coordArray[i + 1].getY() == coord.getY()) {
					if (i == coordArray.length - 2) // 마지막 인덱스
					{
						if (coordArray[i].getY() < coord.getY()
								&& coordArray[0].getY() > coord.getY()) {
							SameXPos.add(new Float(coordArray[i + 1].getX()));
						} else if (coordArray[i].getY() > coord.getY()
								&& coordArray[0].getY() < coord.getY()) {
							SameXPos.add(new Float(coordArray[i + 1].getX()));
						}
					} else if (coordArray[i].getY() < coord.getY()
							&& coordArray[i + 2].getY() > coord.getY()) {
						SameXPos.add(new Float(coordArray[i + 1].getX()));
					} else if (coordArray[i].getY() > coord.getY()
							&& coordArray[i + 2].getY() < coord.getY()) {
						SameXPos.add(new Float(coordArray[i + 1].getX()));
					}

				} else if (coordArray[i].getY() == coord.getY()) {
					if (SameXPos.contains(new Float(coordArray[i].getX())))
						Minus -= 1;
					else if (i == 0)
						SameXPos.add(new Float(coordArray[0].getX()));
				}
			}
		}

		// 한번더 0에서 : 마지막 인덱스 에서
		if (I_IsIntersectPoint(coordArray[i], coordArray[0], coord, mbrwidth) == 1) {
			hit = hit + 1;
			if (coordArray[0].getY() == coord.getY()) {
				if (coordArray[i].getY() < coord.getY()
						&& coordArray[1].getY() > coord.getY()
						&& SameXPos.contains(new Float(coordArray[0].getX()))) {
					Minus -= 1;
				} else if (coordArray[i].getY() > coord.getY()
						&& coordArray[1].getY() < coord.getY()
						&& SameXPos.contains(new Float(coordArray[0].getX()))) {
					Minus -= 1;
				}
			} else if (coordArray[i].getY() == coord.getY()) {
				if (SameXPos.contains(new Float(coordArray[i].getX())))
					Minus -= 1;
			}
		}

		if (((hit - Minus) % 2) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Intersects edge AP1-AP2 with the segment from BP1 running mbrwidth to the right, in
	 * parametric form. t is the position along the edge and s the position along the ray, and both
	 * must lie in 0..1. Parallel lines (under 0) and a ray starting exactly on AP1 return 0; any
	 * other crossing, including one at an endpoint, returns 1.
	 */
	private int I_IsIntersectPoint(Coord AP1, Coord AP2, Coord BP1, float mbrwidth) {
		double under, _t, _s, t, s;

		Coord BP2 = new Coord(BP1.getX() + mbrwidth, BP1.getY());

		under = (BP2.getY() - BP1.getY()) * (AP2.getX() - AP1.getX())
				- (BP2.getX() - BP1.getX()) * (AP2.getY() - AP1.getY());
		if (under == 0)
			return 0;

		_t = (BP2.getX() - BP1.getX()) * (AP1.getY() - BP1.getY())
				- (BP2.getY() - BP1.getY()) * (AP1.getX() - BP1.getX());
		_s = (AP2.getX() - AP1.getX()) * (AP1.getY() - BP1.getY())
				- (AP2.getY() - AP1.getY()) * (AP1.getX() - BP1.getX());

		t = _t / under;
		s = _s / under;

		if (t < 0.0 || t > 1.0 || s < 0.0 || s > 1.0)
			return 0;

		if (_t == 0 && _s == 0)
			return 0;

		return 1;
	}

}
