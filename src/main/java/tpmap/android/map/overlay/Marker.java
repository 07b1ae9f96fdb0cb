/*
 * Draws an icon whose bottom-center sits at a map coordinate and reports gestures that land on it.
 * draw projects the coordinate, adds the pixel offset and saves the icon rectangle. It skips
 * painting when that rectangle lies fully outside the canvas, and otherwise paints the icon with
 * the stored opacity. The gesture handlers hit-test against the rectangle from the latest draw,
 * padded by 10 px.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

public class Marker extends Overlay {
	private String title;
	private Drawable iconDrawable;
	/**
	 * Icon height and half width in pixels define the drawn and hit rectangle; after setIconSize
	 * they can differ from the drawable's intrinsic size.
	 */
	private int iconHeight;
	private int iconWidthHalf;
	private int opacity = 255;
	private Bounds markerBounds = new Bounds(0, 0, 0, 0);
	private Coord coord;
	private Pixel iconOffset = new Pixel(0, 0);

	private boolean isRevers;
	private int i;
	private int currentX;
	private int currentY;
	private long lastHandMoveTime;

	private int bounceId = 0;
	private int maxBounce = 10;
	private TPMap tpMap;

	public Marker(Coord coord) {
		initialize(coord, null);
	}

	public Marker(Coord coord, Drawable markIcon) {
		initialize(coord, markIcon);

	}

	public void setBounce() {
	}

	private void initialize(Coord coord, Drawable markIcon) {
		// Copied so the caller's Coord can change independently.
		this.coord = new Coord(coord.getX(), coord.getY());
		iconDrawable = markIcon;
		if (iconDrawable != null) {
			iconWidthHalf = iconDrawable.getIntrinsicWidth() / 2;
			iconHeight = iconDrawable.getIntrinsicHeight();
		}

		currentOverlayType = OVERLAY_TYPE_MARKER;
		bounceId = 0;
		maxBounce = 10;
	}

	public void draw(Canvas canvas, TPMap osmv) {
		this.tpMap = osmv;
		if (!isVisible) {
			return;
		}
		if (iconDrawable == null) {
			// Without an icon the map's default icon is used, and the marker keeps it from then
			// on.
			iconDrawable = osmv.commonUtils.MARKER_ICON;
			iconWidthHalf = iconDrawable.getIntrinsicWidth() / 2;
			iconHeight = iconDrawable.getIntrinsicHeight();
			if (iconDrawable == null) {
				return;
			}
		}

		Pixel pixelPoint = osmv.getProjection().toPixel(coord);

		currentX = pixelPoint.getX().intValue() + iconOffset.getX().intValue();
		currentY = pixelPoint.getY().intValue() + iconOffset.getY().intValue();
		// Example: a 40 x 50 icon at projected point (100, 200) with no offset gives left 80, top
		// 150, right 120, bottom 200.
		markerBounds.left = currentX - iconWidthHalf;
		markerBounds.top = currentY - iconHeight;
		markerBounds.right = currentX + (iconWidthHalf);
		markerBounds.bottom = currentY;

		// The rectangle is saved before these checks, so a marker that is off screen is still
		// hit-tested at its real position.
		if (markerBounds.right < 0) {
			return;
		}

		if (markerBounds.left > canvas.getWidth()) {
			return;
		}

		if (markerBounds.bottom < 0) {
			return;
		}

		if (markerBounds.top > canvas.getHeight()) {
			return;
		}

		iconDrawable.setBounds((int) markerBounds.getLeft(),
				(int) markerBounds.getTop(), (int) markerBounds.getRight(),
				(int) markerBounds.getBottom());

		
		// Set on every draw because markers that fell back to the default icon hold the same
		// Drawable, so each must apply its own bounds and alpha just before drawing.
		iconDrawable.setAlpha(opacity);
		iconDrawable.draw(canvas);
	}

	public Drawable getIcon() {
		return iconDrawable;
	}

	/**
	 * 覆盖物图标
	 * 
	 * @param markIcon
	 */
	public void setIcon(Drawable markIcon) {
		if (markIcon != null) {
			if (iconDrawable != null) {
				// Detaches the old drawable's callback before replacing it; a null argument is
				// ignored.
				iconDrawable.setCallback(null);
			}
			iconDrawable = null;
			iconDrawable = markIcon;
			iconWidthHalf = iconDrawable.getIntrinsicWidth() / 2;
			iconHeight = iconDrawable.getIntrinsicHeight();
		}
	}

	/**
	 * 获得Marker图标高度和宽度
	 */
	public Pixel getIconSize() {
		// The width is twice the truncated half, so an odd width of 41 reads back as 40.
		return new Pixel(iconWidthHalf * 2, iconHeight);
	}

	/**
	 * 设置Marker图标高度和宽度
	 * 
	 * @param size
	 */
	public void setIconSize(Pixel size) {
		if (size != null) {
			iconWidthHalf = size.getX().intValue() / 2;
			iconHeight = size.getY().intValue();
		}
	}

	public Coord getPoint() {
		return coord;
	}

	/**
	 * 设置Marker位置坐标
	 * 
	 * @param coord
	 */
	public void setPoint(Coord coord) {
		// Updates the existing Coord in place, so references obtained from getPoint follow the
		// move.
		if (this.coord == null) {
			this.coord = new Coord(coord.getX(), coord.getY());
		} else {
			this.coord.setCoord(coord.getX(), coord.getY());
		}
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 设置气泡文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获得图标不透明度
	 */
	public int getOpacity() {
		return opacity;
	}

	/**
	 * 设置图标不透明度
	 * 
	 * @param opacity
	 */
	public void setOpacity(int opacity) {

		this.opacity = opacity;
	}

	public void setIconOffset(Pixel offset) {
		if (offset != null) {
			this.iconOffset.x = offset.getX().intValue();
			this.iconOffset.y = offset.getY().intValue();
		}
	}

	@Override
	public Overlay onTouchEvent(TPMap osmv, float x, float y) {
		isFocus = isSelect(osmv, x, y);
		if (!isFocus) {
			return null;
		} else if (listener != null) {
			listener.onTouch(this, x, y);
		}
		return this;
	}

	@Override
	public Overlay onDoubleTouchEvent(TPMap map, float x, float y) {
		isFocus = isSelect(map, x, y);
		if (!isFocus) {
			return null;
		} else if (listener != null) {
			listener.onDoubleTouch(this, x, y);
		}
		return this;
	}

	@Override
	public Overlay onLongTouchEvent(TPMap map, float x, float y) {
		isFocus = isSelect(map, x, y);
		if (!isFocus) {
			return null;
		} else if (listener != null) {
			listener.onLongTouch(this, x, y);
		}
		return this;
	}

	private boolean isSelect(TPMap map, float x, float y) {
		// Accepts points strictly within 10 px of the saved rectangle, so the example icon matches
		// x in (70, 130) and y in (140, 210).
		return isVisible && x > markerBounds.left - 10
				&& x < markerBounds.right + 10
				&& y > markerBounds.top - 10
				&& y < markerBounds.bottom + 10;
	}

}
