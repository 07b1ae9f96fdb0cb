/*
 * Shows a drawable as a bitmap whose bottom-centre sits on a map coordinate plus a pixel offset,
 * and hit-tests touches against it. The drawable is rasterised into an ARGB_8888 bitmap when
 * constructed, when setIcon is called and when setIconSize is called. The drawable is kept so
 * setIconSize can redraw it at a new size. The draw method skips work and clears imageBounds when
 * the projected anchor falls outside the canvas, so touches then miss. Otherwise it records the
 * drawn rectangle, which isSelect widens by 10 px on each side. The title is only stored here and
 * is not drawn.
 */
package tpmap.android.map.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

public class Image extends Overlay {
	
	private Paint paint;
	private Bitmap iconBitmap;
	private Drawable iconDrawable;
	private String title;
	private Coord coord;
	/**
	 * Alpha from 0 to 255 applied through paint when the bitmap is drawn.
	 */
	private int opacity = 255;
	/**
	 * Half the bitmap width after integer division, so an odd width loses one pixel in
	 * getIconSize.
	 */
	private int iconWidthHalf;
	private int iconHeight;
	/**
	 * Screen rectangle of the last draw; null until drawn or while the anchor is off the canvas.
	 */
	private Bounds imageBounds = null;
	private Pixel iconOffset = new Pixel(0, 0);
	
	
	/**
	 * @param coord
	 * @param imageIcon
	 */
	public Image(Coord coord, Drawable imageIcon) {
		if (imageIcon == null)
			throw new NullPointerException("Image Icon is null");		
		if (coord == null)
			throw new NullPointerException("Image Coord is null");	
		
		this.coord = new Coord(coord.getX(), coord.getY());
		this.iconDrawable = imageIcon;		
		int width = imageIcon.getIntrinsicWidth();
		int height = imageIcon.getIntrinsicHeight();
		// Rasterises the drawable once so draw only blits the bitmap; the drawable's bounds are
		// left at its intrinsic size.
		iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  // Creating Bitmap instance
		Canvas bitmapcanvas = new Canvas(iconBitmap);
		imageIcon.setBounds(0, 0, width, height);
		imageIcon.draw(bitmapcanvas);	
		iconWidthHalf = width/2;
		iconHeight = height;
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setAlpha(opacity);
		
		currentOverlayType = OVERLAY_TYPE_IMAGE;
	}
	
	
	/**
	 * Draw Image item on Overlay Layer
	 * 
	 * @param canvas
	 * @param TPMap
	 */
	@Override
	public void draw(Canvas canvas, TPMap TPMap) {
		if (!isVisible)
			return;
		
		Pixel toPixel = TPMap.getProjection().toPixel(coord);
		
		int toPixelX = toPixel.getX().intValue();
		int toPixelY = toPixel.getY().intValue();
		
		// The test uses the projected anchor before the offset, so an offset icon can still be
		// skipped while partly on screen.
		if (toPixelX < 0 || toPixelX > canvas.getWidth() || toPixelY < 0 || toPixelY > canvas.getHeight()) {
			imageBounds = null;
			return;
		}

		int currentX = toPixelX + iconOffset.getX().intValue();
		int currentY = toPixelY + iconOffset.getY().intValue();	
		if (imageBounds == null)
			imageBounds = new Bounds(0, 0, 0, 0);
		// A 40×60 icon anchored at (100,200) gives a rectangle from x 80 to 120 and y 140 to 200,
		// with its bottom edge on the anchor.
		imageBounds.left = currentX - iconWidthHalf;
		imageBounds.top = currentY - iconHeight;
		imageBounds.right = currentX + iconWidthHalf;
		imageBounds.bottom = currentY;
		canvas.drawBitmap(iconBitmap, imageBounds.left, imageBounds.top, paint);
	}
	
	
	public Bitmap getIcon() {
		return iconBitmap;
	}
	
	
	/**
	 * @param imageIcon
	 */
	public void setIcon(Drawable imageIcon) {
		int width = imageIcon.getIntrinsicWidth();
		int height = imageIcon.getIntrinsicHeight();
		iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  // Creating Bitmap instance
		Canvas bitmapcanvas = new Canvas(iconBitmap);
		imageIcon.setBounds(0, 0, width, height);
		imageIcon.draw(bitmapcanvas);	
		iconWidthHalf = width/2;
		iconHeight = height;
		this.iconDrawable = imageIcon;
	}
	
	
	public Pixel getIconSize() {
		// A 41 px wide icon reports a width of 40, because the stored half width is 20.
		return new Pixel(iconWidthHalf * 2, iconHeight);
	}
	
	
	/**
	 * @param size
	 */
	public void setIconSize(Pixel size)  {		
		if (this.iconDrawable != null) {
			int width = size.getX().intValue();
			int height = size.getY().intValue();
			
			if (iconBitmap != null)
				iconBitmap = null;
			// Redraws the stored drawable at the requested size and changes the drawable's bounds
			// to match.
			iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  // Creating Bitmap instance
			Canvas bitmapcanvas = new Canvas(iconBitmap);
			this.iconDrawable.setBounds(0, 0, width, height);
			this.iconDrawable.draw(bitmapcanvas);	
			iconWidthHalf = width/2;
			iconHeight = height;
									
		}
	}
	
	
	public Coord getPoint() {
		return coord;
	}
	
	
	/**
	 * @param coord
	 */
	public void setPoint(Coord coord) {
		if (this.coord == null) {
			this.coord = new Coord(coord.getX(), coord.getY());
		} else {
			// Updates the existing Coord in place, so anyone holding the object from getPoint sees
			// the new position.
			this.coord.setCoord(coord.getX(), coord.getY());
		}
	}
	
	
	public String getTitle() {
		return this.title;
	}
	
	
	/**
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public int getOpacity() {
		return this.opacity;
	}
	
	
	/**
	 * @param opacity
	 */
	public void setOpacity(int opacity) {
		this.opacity = opacity;
		paint.setAlpha(opacity);
	}
	
	
	/**
	 * @param offset
	 */
	public void setIconOffset(Pixel offset) {
		if (offset != null) {
			this.iconOffset.x = offset.getX().intValue();
			this.iconOffset.y = offset.getY().intValue();
		}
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
		// For a rectangle from x 80 to 120, touches at x strictly between 70 and 130 count, and
		// the same 10 px margin applies vertically.
		return isVisible && imageBounds != null && evtX > imageBounds.left - 10f && evtX < imageBounds.right + 10f &&
				evtY > imageBounds.top - 10f && evtY < imageBounds.bottom + 10f;
	}
}
