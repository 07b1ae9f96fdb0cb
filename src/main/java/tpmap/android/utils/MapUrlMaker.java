/*
 * Builds a tile path of the form profile/L{level}/R{y}/C{x}.ext, with the letter prefixes in upper
 * or lower case; ("base","7","100","200","png",true) gives "base/L7/R200/C100.png".
 */
package tpmap.android.utils;

public class MapUrlMaker {
	public static StringBuilder makeMapUrl(String mapProfile,String currentZoomlevel, String coordX, String coordY,String imageExtension,boolean isUpper){
		String rowPrefix;
		String columnPrefix;
		String levelPrefix;
		
		if(isUpper){
			rowPrefix = "R";
			columnPrefix = "C";
			levelPrefix = "L";
		} else {
			rowPrefix = "r";
			columnPrefix = "c";
			levelPrefix = "l";
		}
		
		StringBuilder url = new StringBuilder();
		url.append(mapProfile);
		url.append("/");
		url.append(levelPrefix);
		url.append(currentZoomlevel);
		url.append("/");
		// The row segment carries coordY and the column segment carries coordX.
		url.append(rowPrefix);
		url.append(coordY);
		url.append("/");
		url.append(columnPrefix);
		url.append(coordX);
		url.append(".");
		url.append(imageExtension);
		
		return url;
	}
	
	public static StringBuilder makeMapUrl(String mapProfile,String currentZoomlevel, String coordX, String coordY,String imageExtension,String caseType){
		
		// Only "uppercase", in any letter case, selects capital prefixes; any other value,
		// including null, gives lowercase.
		if("uppercase".equalsIgnoreCase(caseType)) 
			return makeMapUrl(mapProfile, currentZoomlevel, coordX, coordY, imageExtension, true);
		else 
			return makeMapUrl(mapProfile, currentZoomlevel, coordX, coordY, imageExtension, false);
	}
}
