/*
 * Screen position in whole pixels; the float constructor rounds half up, so 2.5 gives 3 and -2.5
 * gives -2.
 */
package tpmap.android.map;

public class Pixel {

	public int x;
	public int y;

	public Pixel(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Pixel(float x, float y) {
		this.x = Math.round(x);
		this.y = Math.round(y);
	}

	public Integer getX() {
		return x;
	}

	public Integer getY() {
		return y;
	}
}
