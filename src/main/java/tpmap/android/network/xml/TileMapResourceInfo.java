/*
 * Holds the values of a tile map resource description as the raw strings a parser passes to the
 * setters, and converts them only when they are read. The extent, origin, tile size and normal
 * level range come back as double or int from getters that parse on every call. Profiles and image
 * types are returned as given. Per-level resolutions sit in a map keyed by TileSet order. A setter
 * must run before its numeric getter, because an unset field is null and parsing null throws.
 */
package tpmap.android.network.xml;

import java.util.HashMap;

/**
 * tilemapresource 정보 (TileMapResourceParser가 채운다)
 */
public class TileMapResourceInfo {

	/**
	 * Kept as text, so a malformed value is noticed only when its getter parses it.
	 */
	private String version;
	private String minX, minY, maxX, maxY;
	private String originX, originY;
	private String width, height;

	private String normalImageType;
	private String normalMinLevel;
	private String normalMaxLevel;
	private String normalProfile;

	// TileSet order -> units-per-pixel
	private HashMap<Integer, String> tileSets = new HashMap<Integer, String>();

	private String hdProfile;
	private String hdImageType;
	private String hdMinLevel;
	private String hdMaxLevel;
	private String hdCaseType;

	public TileMapResourceInfo() {
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setMinX(String minX) {
		this.minX = minX;
	}

	public void setMinY(String minY) {
		this.minY = minY;
	}

	public void setMaxX(String maxX) {
		this.maxX = maxX;
	}

	public void setMaxY(String maxY) {
		this.maxY = maxY;
	}

	public void setOriginX(String originX) {
		this.originX = originX;
	}

	public void setOriginY(String originY) {
		this.originY = originY;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setNormalImageType(String normalImageType) {
		this.normalImageType = normalImageType;
	}

	public void setNormalMinLevel(String normalMinLevel) {
		this.normalMinLevel = normalMinLevel;
	}

	public void setNormalMaxLevel(String normalMaxLevel) {
		this.normalMaxLevel = normalMaxLevel;
	}

	public void setNormalProfile(String normalProfile) {
		this.normalProfile = normalProfile;
	}

	/**
	 * A repeated order replaces the earlier units-per-pixel string, as HashMap.put does.
	 */
	public void setTileSet(int order, String unitsPerPixel) {
		tileSets.put(order, unitsPerPixel);
	}

	public void setHdProfile(String hdProfile) {
		this.hdProfile = hdProfile;
	}

	public void setHdImageType(String hdImageType) {
		this.hdImageType = hdImageType;
	}

	public void setHdMinLevel(String hdMinLevel) {
		this.hdMinLevel = hdMinLevel;
	}

	public void setHdMaxLevel(String hdMaxLevel) {
		this.hdMaxLevel = hdMaxLevel;
	}

	public void setHdCaseType(String hdCaseType) {
		this.hdCaseType = hdCaseType;
	}

	public String getNormalProfile() {
		return normalProfile;
	}

	public String getNormalImageType() {
		return normalImageType;
	}

	public String getHdProfile() {
		return hdProfile;
	}

	public String getHdImageType() {
		return hdImageType;
	}

	public String getHdCaseType() {
		return hdCaseType;
	}

	/**
	 * Double.parseDouble(null) throws NullPointerException, so call this only after setMinX; the
	 * same holds for the other coordinate getters.
	 */
	public double getMinX() {
		return Double.parseDouble(minX);
	}

	public double getMinY() {
		return Double.parseDouble(minY);
	}

	public double getMaxX() {
		return Double.parseDouble(maxX);
	}

	public double getMaxY() {
		return Double.parseDouble(maxY);
	}

	public double getOriginX() {
		return Double.parseDouble(originX);
	}

	public double getOriginY() {
		return Double.parseDouble(originY);
	}

	/**
	 * Integer.parseInt rejects null and decimal text such as "256.0" with NumberFormatException.
	 */
	public int getTileWidth() {
		return Integer.parseInt(width);
	}

	public int getTileHeight() {
		return Integer.parseInt(height);
	}

	public int getNormalMinLevel() {
		return Integer.parseInt(normalMinLevel);
	}

	public int getNormalMaxLevel() {
		return Integer.parseInt(normalMaxLevel);
	}

	/**
	 * level(TileSet order)의 해상도 (m/pixel)
	 */
	public double getResolution(int level) {
		// An order never passed to setTileSet gives null from the map and then
		// NullPointerException here; a stored "0.5" yields 0.5.
		return Double.parseDouble(tileSets.get(level));
	}
}
