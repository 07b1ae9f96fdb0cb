/*
 * Describes an axis-aligned rectangle in map coordinates. Y grows upward, so top is expected to be
 * at least bottom. It answers center, size, overlap, containment and point-inside queries.
 */
package tpmap.android.map;

import android.graphics.Rect;

public class Bounds {

	/**
	 * Filled on the first getCenter call and returned as is on later calls.
	 */
	private Pixel center;
	public float left;
	public float right;
	public float top;
	public float bottom;

	/**
	 * The argument order is left, bottom, right, top, which differs from the field order.
	 */
	public Bounds(float left, float bottom, float right, float top) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
	
	/**
	 * The south-west corner supplies left and bottom, and the north-east corner supplies right and
	 * top.
	 */
	public Bounds(Coord sw, Coord ne) {
		this.left = sw.getX();
		this.right = ne.getX();
		this.top = ne.getY();
		this.bottom = sw.getY();
	}
	

	@Override
	public String toString() {
		return "Bounds [left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + ", center="
				+ center + "]";
	}

	public Pixel getCenter() {
		if (center == null)
			this.center = new Pixel(((this.right + this.left) / 2), ((this.bottom + this.top) / 2));
		return this.center;
	}

	public float getWidth() {
		// Taking max minus min keeps the width non-negative even if left and right are swapped.
		return Math.max(this.right, this.left) - Math.min(this.right, this.left);
	}

	public float getHeight() {
		return Math.max(this.top, this.bottom) - Math.min(this.top, this.bottom);
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getTop() {
		return top;
	}

	public float getBottom() {
		return bottom;
	}

	public boolean isIntersect(Bounds bounds) {
		if (bounds == null)
			return false;
		// Values are truncated to int, so 0.9 becomes 0. This Bounds' bottom goes into Rect's top
		// slot, keeping top less than bottom for Rect.
		Rect r1 = new Rect();
		r1.set((int) this.left, (int) this.bottom, (int) this.right, (int) this.top);

		Rect r2 = new Rect();
		r2.set((int) bounds.getLeft(), (int) bounds.getBottom(), (int) bounds.getRight(), (int) bounds.getTop());

		// Rect.intersects uses strict comparisons, so rectangles that only share an edge do not
		// count as intersecting.
		return Rect.intersects(r1, r2);
	}

	public boolean isContain(Bounds bounds) {
		if (bounds == null)
			return false;
		Rect r1 = new Rect();
		r1.set((int) this.left, (int) this.bottom, (int) this.right, (int) this.top);

		Rect r2 = new Rect();
		r2.set((int) bounds.getLeft(), (int) bounds.getBottom(), (int) bounds.getRight(), (int) bounds.getTop());

		return r1.contains(r2);
	}
	
	public boolean contains(Coord point)
	{
		// Every edge is inclusive here, and the float values are compared without truncation.
		if(point.getX() <= this.right && point.getX() >= this.left && point.getY() >= this.bottom && point.getY() <= this.top)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
