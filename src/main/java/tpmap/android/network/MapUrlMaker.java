/*
 * Builds a relative tile path of the form profile/L{level}/R{row}/C{col}.ext. Row comes before
 * column in the path, even though col is passed before row. For example,
 * ("base","7","12","34","png",true) gives "base/L7/R34/C12.png".
 */
package tpmap.android.network;

public class MapUrlMaker {
	
	public static StringBuilder makeMapUrl(String profile, String level, String col, String row, String ext, boolean IsUpperCase) {
	    
	    String strRow;
	    String strCol;
	    String strLevel;
	    
	    if(IsUpperCase) {
	        strRow = "R";
	        strCol = "C";
	        strLevel = "L";
	    } else {
	        strRow = "r";
	        strCol = "c";
	        strLevel = "l";
	    }
	    
	    StringBuilder buffer = new StringBuilder();
	    buffer.append(profile)
	          .append("/")
	          .append(strLevel + level)
	          .append("/")
	          .append(strRow + row)
	          .append("/")
	          .append(strCol + col) 
	          .append("."+ext);
		return buffer;
		}
	
	public static StringBuilder makeMapUrl(String profile, String level, String col, String row, String ext, String strCase) {
        // Only "uppercase", matched in any case, selects capital letters; any other value,
        // including null, gives lowercase prefixes.
        if("uppercase".equalsIgnoreCase(strCase)) {
            return makeMapUrl(profile, level, col, row, ext, true);
        } else {
            return makeMapUrl(profile, level, col, row, ext, false);
        }
	
    }
}
