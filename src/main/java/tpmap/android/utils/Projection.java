/*
 * Declares conversions between map coordinates and pixels, the map bounds, and transforms between
 * coordinate systems named by the integer constants below.
 */
package tpmap.android.utils;

import android.graphics.Point;

import tpmap.android.map.Bounds;
import tpmap.android.map.Coord;
import tpmap.android.map.Pixel;

public interface Projection {
	public static final int Bessel = 0;
	public static final int WGS84 = 1;
	public static final int TM_W = 3;
	public static final int TM_M = 4;
	public static final int TM_E = 5;
	public static final int KATEC = 6;
	public static final int UTM_Zone52 = 7;
	public static final int UTM_Zone51 = 8;
	public static final int UTMK = 9;
	
	Coord toCoord(Pixel pixel);
	Point toPixel(Coord coord, Point pixelCoord);
	Pixel toPixel(Coord coord);
	Bounds getBounds();
	/**
	 * fromType and targetType take the constants above, for example WGS84 to UTMK.
	 */
	Coord transCoordination(int fromType,int targetType,Coord coord);
}
