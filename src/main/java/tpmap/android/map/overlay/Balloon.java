/*
 * Draws a title string over a stretched icon placed above a map coordinate, and reports touches
 * that land on the last drawn icon rectangle. Construction copies the coordinate, sets up a text
 * paint and measures the title width. Each draw projects the coordinate to screen pixels and sizes
 * the icon rectangle from that width and the font size. It stores the rectangle in balloonBounds
 * and draws the text inside it. The first visible draw also pans the map once if the rectangle
 * sticks out past the left, right or top edge. The touch handlers test against balloonBounds, so
 * they depend on a prior draw.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;

public class Balloon extends Overlay {

	/** Title of Balloon. */
	protected String title;
	/** Position of Balloon. */
	protected Coord coord;
	/** Size of Balloon Text. */
	protected int fontSize = 30;
	/** Color of Balloon Text. */
	protected int textColor = Color.WHITE;
	/**
	 * Rounded pixel width of the title at the current font size; initialize and setFontSize
	 * recompute it.
	 */
	private int measuredTextWidth = 0;
	/**
	 * Width of the icon's text area, 10% wider than the measured text; the drawn icon adds a
	 * further 9 px on each side.
	 */
	private float balloonBackgroundSize;
	protected Drawable balloonIcon = null;
	protected Pixel iconOffset;
	protected Bounds balloonBounds;
	protected Paint paint;
	/**
	 * Projected anchor from the latest draw; it stays null until the first draw, so touches before
	 * that never select.
	 */
	protected Pixel toPixelPoint;
	/** Set once the first draw has checked whether the balloon lies off screen. */
	private boolean isMove = false;
	/** Extra vertical distance between the anchor point and the balloon. */
	protected int heightOff = 0;

	/**
	 * @param title
	 * @param coord
	 */
	public Balloon(String title, Coord coord) {
		initialize(title, coord);
	}

	/**
	 * @param title
	 * @param coord
	 * @param balloonIcon
	 */
	public Balloon(String title, Coord coord, Drawable balloonIcon) {
		if (balloonIcon == null)
			throw new NullPointerException("Balloon Icon is null");
		initialize(title, coord);
		this.balloonIcon = balloonIcon;
	}

	/**
	 * Initialize Balloon
	 */
	private void initialize(String title, Coord coord) {
		if (title == null)
			throw new NullPointerException("Balloon Title is null");
		if (coord == null)
			throw new NullPointerException("Balloon Coord is null");

		this.title = title;
		// Builds a new Coord, so moving the caller's object later does not move the balloon.
		this.coord = new Coord(coord.getX(), coord.getY());
		balloonBounds = new Bounds(0, 0, 0, 0);
		iconOffset = new Pixel(0, 0);
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
		paint.setTextSize(fontSize);
		// This second setColor overrides the dark gray, so the text is drawn in textColor.
		paint.setColor(textColor);
		paint.setStrokeWidth(0);

		if (title != null)
			measuredTextWidth = Math.round(paint.measureText(title));
		balloonBackgroundSize = measuredTextWidth * 1.1f;

		currentOverlayType = OVERLAY_TYPE_BALLOON;
	}

	/**
	 * Draw Balloon item on Overlay Layer
	 * 
	 * @param canvas
	 * @param TPMap
	 */
	@Override
	public void draw(Canvas canvas, TPMap TPMap) {
		toPixelPoint = TPMap.getProjection().toPixel(coord);
		if (isVisible) {
			if (balloonIcon == null) {
				balloonIcon = TPMap.commonUtils.BALLOON_ICON;
				// This runs only the first time the default icon is taken, because balloonIcon
				// stays set afterwards. An icon 50 px tall lowers heightOff by 10, which draws the
				// balloon 10 px closer to the anchor.
				heightOff = heightOff - balloonIcon.getIntrinsicHeight() / 5;
				if (balloonIcon == null)
					return;
			}

			int currentX = toPixelPoint.getX().intValue() + iconOffset.getX().intValue();
			int currentY = toPixelPoint.getY().intValue() + iconOffset.getY().intValue();
			// With measured text 100 px (background 110) and currentX 200, the rectangle spans x
			// 136 to 264. With fontSize 30, heightOff 0 and currentY 500, it spans y 428 to 490.
			int iconMaker_Xbase = (int) (currentX - (balloonBackgroundSize / 2 + 9.0F));
			int iconMaker_Ybase = currentY - (fontSize * 2 + heightOff + 10 + 2);
			int tempRight = (int) (currentX + (balloonBackgroundSize / 2 + 9.0F));
			int tempBottom = currentY - (heightOff + 10);
			Rect balloonBound = new Rect(iconMaker_Xbase, iconMaker_Ybase, tempRight, tempBottom);
			balloonIcon.setBounds(balloonBound);
			balloonIcon.draw(canvas); // 말풍선 Icon
			// With the numbers above, the text starts at x 150 (centred on the 100 px width), and
			// its baseline is at y 460.
			canvas.drawText(title, currentX - measuredTextWidth / 2, currentY - (fontSize + heightOff + 10), paint); // text

			balloonBounds.left = balloonBound.left;
			balloonBounds.top = balloonBound.top;
			balloonBounds.right = balloonBound.right;
			balloonBounds.bottom = balloonBound.bottom;

			// Panning happens at most once per balloon, so later draws never move the map again.
			if (isMove == false) {
				isMove = true;

				float moveToX = 0;
				float moveToY = 0;
				if (balloonBounds.left < 0)
					moveToX = balloonBounds.left;
				// This check runs after the left test, so if both edges overflow the right
				// overflow wins. With a width of 720 and a right edge of 760, the centre shifts 40
				// px right.
				if (balloonBounds.right > TPMap.getWidth())
					moveToX = balloonBounds.right - TPMap.getWidth();
				if (balloonBounds.top < 0)
					moveToY = balloonBounds.top - 10;

				if (moveToX != 0 || moveToY != 0)
					TPMap.setMapCenter(TPMap.getProjection().toCoord(new Pixel(TPMap.getWidth() / 2 + moveToX, TPMap.getHeight() / 2 + moveToY)));
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public Coord getCoord() {
		return this.coord;
	}

	/**
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor; // Color Code
		paint.setColor(textColor);
	}

	/**
	 * @param textSize
	 */
	public void setFontSize(int textSize) {
		this.fontSize = textSize;
		paint.setTextSize(textSize);
		measuredTextWidth = Math.round(paint.measureText(title));
		balloonBackgroundSize = measuredTextWidth * 1.1f;
	}

	/**
	 * This subtracts a fifth of the icon height only when an icon is already set. With no icon,
	 * draw subtracts it when it assigns the default icon.
	 */
	public void setHeightOff(int heightOff) {
		this.heightOff = heightOff;
		if (balloonIcon != null)
			this.heightOff -= (balloonIcon.getIntrinsicHeight() / 5);
	}

	/**
	 * @param offset
	 */
	public void setIconOffset(Pixel offset) {
		if (offset != null) {
			this.iconOffset.x = offset.x;
			this.iconOffset.y = offset.y;
		}
	}
	

	@Override
	public Overlay onTouchEvent(TPMap TPMap, float evtX, float evtY) {
		// Focus is refreshed on every call; the listener fires only on a hit, and the balloon
		// returns itself on a hit or null on a miss.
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
			Rect iconMBR = new Rect();
			// Rect.contains includes the left and top edges but excludes the right and bottom
			// edges.
			iconMBR.set((int) balloonBounds.left, (int) balloonBounds.top, (int) balloonBounds.right, (int) balloonBounds.bottom);
			isSelect = iconMBR.contains((int) evtX, (int) evtY);
		}		
		return isSelect;
	}
}
