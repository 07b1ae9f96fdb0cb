/*
 * Collects the outcome of map start-up: tile resource info for map types 0 to 2, the shared
 * CommonUtils, per-type permission flags and an overall success flag. The initializing thread
 * fills it and then hands it to a Handler.
 */
package tpmap.android.map;

import tpmap.android.network.xml.TileMapResourceInfo;
import tpmap.android.utils.CommonUtils;

public class InitializeDataSet {
	
	TileMapResourceInfo chiMapTileResourceInfo;
	
	TileMapResourceInfo chikorMapTileResourceInfo;
	
	TileMapResourceInfo janMapTileResourceInfo;
	
	CommonUtils commonUtils;
	
	TileMapResourceInfo cadastralMapTileResourceInfo;

	TileMapResourceInfo electionMapTileResourceInfo;
	
	TileMapResourceInfo trafficMapTileResourceInfo;
	
	boolean chineseAllow = false;
	
	boolean japanessAllow = false;
	
	/**
	 * Starts true and only changes through failInitialize.
	 */
	boolean isSuccess = true;
	
	public void failInitialize(){
		isSuccess = false;
	}
	
	public boolean isSuccess(){
		return isSuccess;
	}
	
	public void setCommonData(CommonUtils commonData){
		commonUtils  = commonData;
	}
	
	public CommonUtils getCommonData(){
		return commonUtils;
	}
	
	public void setBaseTileResourceInfo(int mapType,TileMapResourceInfo tileMapResourceInfo){
		// Only map types 0, 1 and 2 are stored; any other value is ignored.
		switch (mapType){
		case 0:
			chiMapTileResourceInfo = tileMapResourceInfo;
			break;
		case 1:
			chikorMapTileResourceInfo = tileMapResourceInfo;
			break;
		case 2:
			janMapTileResourceInfo = tileMapResourceInfo;
			break;		
		}
	}
	
	/**
	 * Returns null for an unknown type or for a type that was never set.
	 */
	public TileMapResourceInfo getBaseMapTileResourceInfo(int mapType){
		TileMapResourceInfo returnResourceInfo = null;
		switch (mapType){
		case 0:
			returnResourceInfo = chiMapTileResourceInfo;
			break;
		case 1:
			returnResourceInfo = chikorMapTileResourceInfo;
			break;
		case 2:
			returnResourceInfo = janMapTileResourceInfo;
			break;		
		}
		return returnResourceInfo;
	}
	
	public void setMapAllow(int mapType,boolean allowType){
		// Types 0 and 1 write the same flag, chineseAllow, so setting one also changes what
		// getMapAllow reports for the other.
		switch (mapType){
		case 0:
			chineseAllow = allowType;
			break;
		case 1:
			chineseAllow = allowType;
			break;
		case 2:
			japanessAllow = allowType;
			break;		
		}
	}
	
	/**
	 * Unknown map types return false.
	 */
	public boolean getMapAllow(int mapType){
		boolean returnAllow = false;
		switch (mapType){
		case 0:
			returnAllow = chineseAllow;
			break;
		case 1:
			returnAllow = chineseAllow;
			break;
		case 2:
			returnAllow = japanessAllow;
			break;		
		}
		return returnAllow;
	}

}
