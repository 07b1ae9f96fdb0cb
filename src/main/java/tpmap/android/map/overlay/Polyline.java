/*
 * Draws an open line overlay, optionally dashed, and detects touches near it. Both constructors
 * feed initialize, which splits the coordinates into chunks of up to 150 points that share their
 * boundary point and keeps a bounding box per chunk. draw rebuilds one pixel path per chunk
 * through makeSplitedPath when zoom, angle or resolution change. Otherwise it shifts the cached
 * paths by how far the first coordinate moved, and it paints only chunks whose boxes meet the map
 * bounds. The touch handlers share isSelect, which uses the chunk boxes to narrow the search and
 * getDistance to measure the touch against each segment.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;
import tpmap.android.utils.MapLog;
import tpmap.android.utils.Projection;

public class Polyline extends Overlay {

	/**
	 * Values for setLineType; any value other than DASH_LINE gives a solid line.
	 */
	public static final int SOLID_LINE = 0;
	public static final int DASH_LINE = 1;
	private int lineType = SOLID_LINE;

	private int strokeWidth;

	private int strokeColor;
	private int strokeOpacity = 255;

	private Coord[] coordArray;
	/**
	 * Chunks of coordArray, each at most clipPointCount long; entry i pairs with boundsList entry
	 * i and splitedPathArray entry i.
	 */
	private ArrayList<Coord[]> coordArrayList;

	private Bounds polylineBounds = null;

	private int currentZoomlevel = -1;
	private int currentResolution = -1;
	private float currentAngle = 0;
	private ArrayList<Pixel> toPixelList;
	private ArrayList<Bounds> boundsList;
	private Path[] splitedPathArray;
	private Paint paint;
	/**
	 * Dash pattern of 10 units drawn and 10 skipped, used when the line type is DASH_LINE.
	 */
	private DashPathEffect dashEffect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
	private float moveX;
	private float moveY;
	/**
	 * Chunk length; the 149 checked in initialize is this value minus one.
	 */
	private final int clipPointCount = 150;
	/**
	 * Indices of the chunks visible in the current draw, refilled on every call.
	 */
	private ArrayList<Integer> drawPathList;
	/**
	 * Screen position of startCoord at the last draw, used to compute the pan offset.
	 */
	private Pixel startPoint = new Pixel(0, 0);
	private Coord startCoord = null;

	/**
	 * When routeBounds is given it is stored as the whole line's bounds; a null value makes
	 * initialize compute them.
	 */
	public Polyline(ArrayList<Coord> lineCoordList, Bounds routeBounds,int strokeWidth, int strokeColor) {
		if (lineCoordList == null) {
			throw new NullPointerException();
		}
		coordArray = new Coord[lineCoordList.size()];
		// toArray fills and returns the presized array when it is large enough, so no second array
		// is allocated.
		coordArray = lineCoordList.toArray(coordArray);
		initialize(coordArray, routeBounds, strokeWidth, strokeColor);
	}

	public Polyline(Coord[] coordArray, int strokeWidth, int strokeColor) {
		if (coordArray == null) {
			throw new NullPointerException();
		}
		initialize(coordArray, null, strokeWidth, strokeColor);

	}
	/**
	 * The overall box is built only when none was supplied, with top as the largest y and bottom
	 * as the smallest. The method then chunks the coordinates and sets up the stroke paint, and it
	 * needs at least one coordinate because coordArray[0] is read.
	 */
	private void initialize(Coord[] coords, Bounds polylineBounds,int strokeWidth, int strokeColor){
		coordArray = coords;
		this.polylineBounds = polylineBounds;
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		if (this.polylineBounds == null) {

			float left = Float.MAX_VALUE;
			float right = Float.MIN_VALUE;
			float top = Float.MIN_VALUE;
			float bottom = Float.MAX_VALUE;
			if (coordArray != null) {
				left = coordArray[0].getX();
				right = coordArray[0].getX();
				top = coordArray[0].getY();
				bottom = coordArray[0].getY();
				for (int i = 1; i < coordArray.length; ++i) {
					if (left > coordArray[i].getX()) {
						left = coordArray[i].getX();
					}
					if (right < coordArray[i].getX()) {
						right = coordArray[i].getX();
					}
					if (top < coordArray[i].getY()) {
						top = coordArray[i].getY();
					}
					if (bottom > coordArray[i].getY()) {
						bottom = coordArray[i].getY();
					}
				}
			}
			this.polylineBounds = new Bounds(left, bottom, right, top);
		}

		coordArrayList = new ArrayList<Coord[]>();
		boundsList = new ArrayList<Bounds>();

		startCoord = coordArray[0];
		Coord saveLastCoord = coordArray[0];
		Coord[] clipCoordArray = new Coord[clipPointCount];
		int index = 0;
		Bounds bounds = null;
		MapLog.d("sdk", " coordArray.length : " + coordArray.length );
		// Each new chunk starts with the last point of the previous one so neighbouring paths
		// join. i is stepped back so the loop's increment lands on the coordinate that has not
		// been placed yet. Example: 300 coordinates give chunks 0–149, 149–298 and 298–299.
		for (int i = 0; i < coordArray.length; i++) {
			if (index == 0) {
				clipCoordArray = new Coord[clipPointCount];
				bounds = new Bounds(saveLastCoord.getX(), saveLastCoord.getY(),saveLastCoord.getX(), saveLastCoord.getY());
				clipCoordArray[index++] = saveLastCoord;
				if (i > 0)
					i--; // the current coordinate also goes into the new chunk
			}else if (index == 149) {
				clipCoordArray[index] = coordArray[i];
				saveLastCoord = coordArray[i];
				if (bounds.left > coordArray[i].getX()) {
					bounds.left = coordArray[i].getX();
				}
				if (bounds.right < coordArray[i].getX()) {
					bounds.right = coordArray[i].getX();
				}
				if (bounds.top < coordArray[i].getY()) {
					bounds.top = coordArray[i].getY();
				}
				if (bounds.bottom > coordArray[i].getY()) {
					bounds.bottom = coordArray[i].getY();
				}
				coordArrayList.add(clipCoordArray);
				boundsList.add(bounds);
				clipCoordArray = null;
				bounds = null;
				index = 0;
			} else {
				if (bounds.left > coordArray[i].getX()) {
					bounds.left = coordArray[i].getX();
				}
				if (bounds.right < coordArray[i].getX()) {
					bounds.right = coordArray[i].getX();
				}
				if (bounds.top < coordArray[i].getY()) {
					bounds.top = coordArray[i].getY();
				}
				if (bounds.bottom > coordArray[i].getY()) {
					bounds.bottom = coordArray[i].getY();
				}
				clipCoordArray[index++] = coordArray[i];
			}
		}
		// A partly filled last chunk is trimmed to its real length. When the loop ends right after
		// a full chunk, as with exactly 150 coordinates, both arrays are null and nothing more is
		// added.
		if (clipCoordArray != null) {
			Coord[] trimSize = new Coord[index];
			System.arraycopy(clipCoordArray, 0, trimSize, 0, index);
			coordArrayList.add(trimSize);
		}
		if (bounds != null) {
			boundsList.add(bounds);
		}
		coordArrayList.trimToSize();
		boundsList.trimToSize();
		splitedPathArray = new Path[boundsList.size()];
		drawPathList = new ArrayList<Integer>(boundsList.size());

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setAlpha(strokeOpacity);
		currentOverlayType = OVERLAY_TYPE_POLYLINE;
	}
	

	@Override
	public void draw(Canvas canvas, TPMap tpMap) {
		if (isVisible) {
			Bounds mapBounds = tpMap.getMapBounds();
			// Paths are in pixels for one zoom, angle and resolution, so a change rebuilds all of
			// them and restarts the offset. startPoint is taken after the rebuild, so the next
			// frame's shift is measured from it.
			if (currentZoomlevel != tpMap.getZoomLevel() || currentAngle != tpMap.getAngle() || currentResolution != tpMap.getMapResolution() ) {
				splitedPathArray = null;
				splitedPathArray = new Path[boundsList.size()];
				moveX = 0;
				moveY = 0;
				makeSplitedPath(tpMap);
				currentZoomlevel =tpMap.getZoomLevel();
				currentAngle=tpMap.getAngle();
				currentResolution = tpMap.getMapResolution();
				startPoint = tpMap.getProjection().toPixel(startCoord);
			}else{
				// Otherwise the shift of startCoord on screen is added to the running offset;
				// moving from x 200 to x 185 subtracts 15 from moveX.
				Pixel offset = tpMap.getProjection().toPixel(startCoord);
				moveX= moveX+ offset.getX().intValue() - startPoint.getX().intValue();
				moveY = moveY + offset.getY().intValue() - startPoint.getY().intValue();
				startPoint = offset;
			}
			drawPathList.clear();
			for ( int i= 0, size = boundsList.size() ; i < size ; i++ ){
				Bounds bounds = boundsList.get(i);
				// Only chunks whose box overlaps or lies inside the map bounds are drawn.
				if (mapBounds.isContain(bounds) || mapBounds.isIntersect(bounds)) {
					drawPathList.add(i);
				}
			}
			canvas.save();
			canvas.translate(moveX, moveY);
			for( int i = 0, size = drawPathList.size() ;  i <size ; i++ ){
				int index = drawPathList.get(i);
				Path drawPath = splitedPathArray[index];
				canvas.drawPath(drawPath, paint);
			}
			canvas.restore();
		}
	}

	/**
	 * Projects every chunk point with the current projection, truncating to whole pixels, and
	 * stores one open path per chunk at that chunk's index. toPixelList gathers all projected
	 * points, so shared boundary points appear twice.
	 */
	private void makeSplitedPath(TPMap tpMap) {
		toPixelList = new ArrayList<Pixel>();
		Projection projection = tpMap.getProjection();
		for (int i = 0 , size = boundsList.size() ; i < size; i++) {
			Coord[] coordsArray =coordArrayList.get(i);
			Path path= new Path();
			Pixel toPixel = projection.toPixel(coordsArray[0]);
			toPixelList.add(toPixel);
			path.moveTo(toPixel.getX().intValue(), toPixel.getY().intValue());
			for (int j = 1; j < coordsArray.length; ++j) {
				toPixel = projection.toPixel(coordsArray[j]);
				toPixelList.add(toPixel);
				path.lineTo(toPixel.getX().intValue(), toPixel.getY().intValue());
			}
			splitedPathArray[i] = path;
		}
		toPixelList.trimToSize();
	}

	public Coord[] getCoordArray() {
		return coordArray;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
		if (lineType == DASH_LINE) {
			// The effect is set on the one paint shared by all chunks, so every chunk switches
			// together.
			paint.setPathEffect(dashEffect);
		}else {
			paint.setPathEffect(null);
		}


	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		paint.setStrokeWidth(strokeWidth);

	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		paint.setColor(strokeColor);
	}

	public void setStrokeOpacity(int strokeOpacity) {
		this.strokeOpacity = strokeOpacity;
		paint.setAlpha(strokeOpacity);
	}

	/**
	 * Returns either the supplied route bounds or the box computed in initialize.
	 */
	public Bounds getBound() {
		return polylineBounds;
	}

	@Override
	public Overlay onTouchEvent(TPMap tpMap, float x, float y) {

		// isFocus is reset on each touch, and the overlay is returned on a hit even without a
		// listener.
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
	 * A chunk is examined only when its box meets a square of half-side reach around the touch
	 * point. Its points are then projected, and each segment is tested against the pixel
	 * tolerance.
	 */
	private boolean isSelect(TPMap tpMap, float x, float y) {

		if ( !isVisible	) return false;

		Coord toCoord = tpMap.getProjection().toCoord(new Pixel(x, y));
		ArrayList<Integer> checkIndexList = new ArrayList<Integer>();
		// reach is the map-x distance matching strokeWidth/2 + 15 pixels to the right. Integer
		// division means a width of 5 gives 2 + 15 = 17 pixels.
		float reach = tpMap.getProjection().toCoord(new Pixel(x + strokeWidth/2+15, y)).getX() - toCoord.getX();
		Bounds touchBounds = new Bounds(toCoord.getX() - reach,toCoord.getY() - reach, toCoord.getX() + reach,toCoord.getY() + reach);
		for( int i =0,size = boundsList.size() ; i< size ; i++ ){
			Bounds bounds = boundsList.get(i);
			if (bounds.isContain(touchBounds) || bounds.isIntersect(touchBounds)) {
				checkIndexList.add(i);
			}
		}

		ArrayList<Pixel> toPixelList = new ArrayList<Pixel>();
		for( int i =0,indexSize = checkIndexList.size()  ; i< indexSize ; i++ ){
			Coord[] coordsArray = coordArrayList.get(checkIndexList.get(i));
			toPixelList.clear();
			for (int j = 0; j < coordsArray.length; ++j) {
				Pixel toPixel = tpMap.getProjection().toPixel(coordsArray[j]);
				toPixelList.add(toPixel);
			}
			for( int k = 1,toPixelSize = toPixelList.size() ; k< toPixelSize ; k++ ){
				Pixel p1 = toPixelList.get(k - 1);
				Pixel p2 = toPixelList.get(k);
				float gradient = (p2.getY().floatValue() - p1.getY().floatValue()) / (p2.getX().floatValue() - p1.getX().floatValue());
				// The line is selected when the touch lies within the same strokeWidth/2 + 15
				// pixel tolerance of any segment; the first such segment ends the search.
				if (Math.abs(getDistance(p1, p2, x, y)) < strokeWidth/2+15) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Distance from (x, y) to segment p1-p2 by projection onto the segment. c1 <= 0 means p1 is
	 * nearest, c2 <= c1 means p2 is, and otherwise the nearest point lies at fraction c1/c2.
	 * Example: p1 (0,0), p2 (10,0) and point (4,3) give c1 40, c2 100, nearest point (4,0) and
	 * distance 3. A zero-length segment has c1 0 and returns the distance to p1.
	 */
	private float getDistance(Pixel p1, Pixel p2, float x, float y) {
		float f=0;
		PointF v = new PointF(p2.getX().floatValue() - p1.getX().floatValue(), p2.getY().floatValue() - p1.getY().floatValue());
		PointF w = new PointF(x - p1.getX().floatValue(), y - p1.getY().floatValue());
		// v∙w
		float c1 = w.x * v.x + w.y * v.y;
		if (c1 <= 0) {
			float calcX = x - p1.getX().floatValue();
			float calcY = y - p1.getY().floatValue();
			f = (float) Math.sqrt(Math.pow(calcX, 2) + Math.pow(calcY, 2));
		}else {
			// v∙v
			float c2 = v.x * v.x + v.y * v.y;
			if ( c2 <= c1) {
				float calcX = x - p2.getX().floatValue();
				float calcY = y - p2.getY().floatValue();
				f =  (float) Math.sqrt(Math.pow(calcX, 2) + Math.pow(calcY, 2));
			}else {
				float b = c1 / c2;
				PointF Pb = new PointF(p1.getX().floatValue() + b*v.x, p1.getY().floatValue() + b*v.y);
				float calcX = x - Pb.x;
				float calcY = y - Pb.y;
				f =  (float) Math.sqrt(Math.pow(calcX, 2) + Math.pow(calcY, 2));
			}
		}
		return  f;
	}


}
