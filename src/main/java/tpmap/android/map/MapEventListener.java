/*
 * Callbacks for map touch gestures, zoom-level changes, visible-bounds changes and initialization
 * progress, each returning a boolean.
 */
package tpmap.android.map;

public interface MapEventListener {
	
	public boolean onTouch(Pixel pixel);
	
	public boolean onDoubleTouch(Pixel pixel);
	
	public boolean onLongTouch(Pixel pixel);
	
	public boolean onMultiTouch(Pixel[] pixels);
	
	public boolean onChangeZoomLevel(boolean isOverZoom, int zoomLevel);
	
	public boolean onBoundsChange(Bounds bounds);
	
	public boolean onMapInitializing(boolean finished);
	
}
