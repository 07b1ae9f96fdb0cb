/*
 * Identifies a map tile by column, row, zoom level and map type, plus a reusable flag.
 */
package tpmap.android.map;

public class MapTile {
	private final int x;
	private final int y;
	private final int zoomLevel;
	/**
	 * Not final, unlike the other fields. The four-argument constructor leaves it false.
	 */
	private boolean reUsable;

	private final int mapType;

	public MapTile(int x, int y, int zoomLevel, int mapType, boolean reUsable) {
		this.x = x;
		this.y = y;
		this.zoomLevel = zoomLevel;
		this.reUsable = reUsable;
		this.mapType = mapType;
	}

	public MapTile(int x, int y, int zoomLevel, int mapType) {
		this.x = x;
		this.y = y;
		this.zoomLevel = zoomLevel;
		this.mapType = mapType;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * All five fields feed the hash. 1231 and 1237 are the same constants Boolean.hashCode uses
	 * for true and false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mapType;
		result = prime * result + (reUsable ? 1231 : 1237);
		result = prime * result + x;
		result = prime * result + y;
		result = prime * result + zoomLevel;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MapTile other = (MapTile) obj;
		if (mapType != other.mapType)
			return false;
		// The reusable flag takes part in equality, so two tiles at the same position, zoom and
		// map type are different keys if only this flag differs.
		if (reUsable != other.reUsable)
			return false;
		if (x != other.x)
			return false;
		if (y != other.y)
			return false;
		if (zoomLevel != other.zoomLevel)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "MapTile [x=" + x + ", y=" + y + ", zoomLevel=" + zoomLevel + ", reUsable=" + reUsable + ", mapType=" + mapType + "]";
	}

}
