/*
 * Stores x and y as doubles; getX, getY and setCoord go through float, whose step near 1,000,000
 * is 0.0625.
 */
package tpmap.android.map;

/**
 * 지도 좌표 (x = 경도/Easting, y = 위도/Northing)
 */
public class Coord {

	double x;
	double y;

	public Coord(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Coord(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return (float) x;
	}

	public float getY() {
		return (float) y;
	}

	public void setCoord(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
