/*
 * Builds per-tile download tasks that fill a map manager with tile images, using cached data when
 * it exists and fetching over HTTP otherwise. setBaseMapTileData wraps one tile in a
 * BaseDownloaderThread, and the caller must run it. When it runs, the task reads the outer hybrid
 * flag, network flag and resource infos, so changes made through setMapType, setNetworkInfo or
 * setTileInfo reach every task that has not yet run. Tile URLs combine a resource profile, a
 * two-digit zoom level and eight-digit hex tile coordinates. Most outcomes, failures included, end
 * in a setMap call; a task returns without one when the network flag is off or when a hybrid
 * overlay download comes back null.
 */
package tpmap.android.network;

import android.content.Context;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;
import tpmap.android.network.xml.TileMapResourceInfo;
import tpmap.android.utils.CommonUtils;
import tpmap.android.utils.MapLog;
import tpmap.android.utils.MapUrlMaker;

public class TileDownloadManager {

	/**
	 * Source of cached tiles through getLocalData and receiver of every task result through
	 * setMap.
	 */
	private MapManager mapManagerBase;

	/**
	 * Resource info for base tiles; setTileInfo replaces it, and getBaseUrl reads it only when a
	 * task runs.
	 */
	private TileMapResourceInfo tileInfoChiMap;
	/**
	 * Resource info for the overlay layer, read only by getHybridUrl.
	 */
	private TileMapResourceInfo tileInfoJanMap;

	/**
	 * Pads zoom levels to at least two digits: 7 becomes "07", 12 stays "12", and 100 prints as
	 * "100".
	 */
	private NumberFormat zoomlevelFormat = new DecimalFormat("00");

	private boolean isHybrid = false;
	
	// 네트워크 커넥션 상태
	private boolean networkStatus = false;

	public TileDownloadManager(Context context, TileMapResourceInfo tileinfo, TileMapResourceInfo ServiceAirTileInfo, TileMapResourceInfo tileJaninfo, MapManager mapManager) {
		this.tileInfoChiMap = tileinfo;
		this.tileInfoJanMap = tileJaninfo;
		this.mapManagerBase = mapManager;
	}

	public void levelChange(int zoomlevel) {

	}

	/**
	 * Map type 2 switches tasks to hybrid mode, which needs an overlay tile alongside the base
	 * tile; any other value turns it off.
	 */
	public void setMapType(int mapType) {

		if (mapType == 2) isHybrid = true;
		else isHybrid = false;

	}

	public void setMapResolution(int mapResolution) {

	}

	/**
	 * Only constructs the task, and nothing downloads until the returned Runnable runs;
	 * downloadTile and its X and Y are read right away, so none of them may be null.
	 */
	public Runnable setBaseMapTileData(int currentMapType, int currentZoomLevel, int currentResolution, Pixel downloadTile, TPMap tpMap) {

		BaseDownloaderThread baseDownloaderThread = new BaseDownloaderThread(currentMapType, currentZoomLevel, currentResolution, downloadTile, tpMap);

		return baseDownloaderThread;

	}

	public void setExtensionMapData(Pixel[][] extensionTiles, TileMapResourceInfo currentExtensionTileInfo, int currentExtensionType, boolean isExtensionMapUpper) {
		for (int i = 0; i < extensionTiles.length; i++) {

		}
	}

	public void refreshMap() {
	}

	/**
	 * Zero-pads the hex form of num to eight characters: 26 gives "1a", which replaces the last
	 * two zeros to yield "0000001a". Negative values already give eight hex digits, so the whole
	 * buffer is replaced.
	 */
	private String ChangeHex(int num) {
		String convertedString = Integer.toHexString(num);
		StringBuffer returnStr = new StringBuffer("00000000");

		returnStr.replace(returnStr.length() - convertedString.length(), returnStr.length(), convertedString);

		return returnStr.toString();
	}

	public class BaseDownloaderThread implements Runnable {

		private int mapType, mapResolution;

		private int zoomlevel, tileX, tileY;

		Pixel downloadTile = null;

		/**
		 * Thread now inside run(), or null; volatile so a stop() call from another thread sees the
		 * current value.
		 */
		private volatile Thread runBaseThread;

		public BaseDownloaderThread(int mapType, int zoomlevel, int mapResolution, Pixel downloadTile, TPMap tpMap) {

			this.mapType = mapType;
			this.downloadTile = downloadTile;
			this.mapResolution = mapResolution;
			this.zoomlevel = zoomlevel;

			this.tileX = downloadTile.getX().intValue();
			this.tileY = downloadTile.getY().intValue();
		}

		@Override
		public void run() {
			// Recording the thread lets stop() interrupt work in progress; clearing it afterwards
			// keeps a later stop() from interrupting whatever this thread runs next.
			runBaseThread = Thread.currentThread();
			processCommand();
			runBaseThread = null;
		}

		public void stop() {
			if (runBaseThread != null) {
				runBaseThread.interrupt();
			}
		}

		/**
		 * Cached and not hybrid: the cached tile goes straight to setMap. Cached and hybrid: the
		 * cached type-1 tile is also read and passed first, with the base tile second. No cached
		 * tile: the base tile is downloaded, plus the overlay in hybrid mode. Cached results pass
		 * true as the last setMap flag, fresh downloads pass false.
		 */
		private void processCommand() {

			byte[] baseMapData = null;
			byte[] janMapData = null;
			byte[] localData = mapManagerBase.getLocalData(zoomlevel, tileX, tileY, mapType);
			try {
				// 타일 파일이 없나 하이브리드 모드일때
				if (localData == null || isHybrid) {
					if (localData != null && isHybrid) {
						janMapData = mapManagerBase.getLocalData(zoomlevel, tileX, tileY, 1);
						mapManagerBase.setMap(zoomlevel, tileX, tileY, janMapData, localData, mapType, mapResolution, true, true);
					} else {

						String tileUrl = getBaseUrl(tileX, tileY, mapType, mapResolution, zoomlevel);

						// With the network flag off the task ends here and no setMap call is made.
						if (!getNetworkInfo()) {
							MapLog.d("sdk", "CommonUtils.get() Skip!!!!!!!!!!!!");
							return;
						}

						baseMapData = CommonUtils.get(tileUrl);
						// 서버에서 Null 처리됀 녀석을 어떻게 처리를
						if (baseMapData != null) {
							if (!isHybrid) mapManagerBase.setMap(zoomlevel, tileX, tileY, baseMapData, janMapData, mapType, mapResolution, true, false);
							else {
								// In hybrid mode both layers are needed: if the overlay download
								// returns null, this tile gets no setMap call.
								janMapData = CommonUtils.get(getHybridUrl(tileX, tileY, mapType, mapResolution, zoomlevel));
								if (janMapData != null) mapManagerBase.setMap(zoomlevel, tileX, tileY, baseMapData, janMapData, mapType, mapResolution, true, false);
							}
						} else{
							//Force setMap. Mask
							mapManagerBase.setMap(zoomlevel, tileX, tileY, baseMapData, janMapData, mapType, mapResolution, true, false);
						}
					}
				} else {
					try {
						mapManagerBase.setMap(zoomlevel, tileX, tileY, localData, janMapData, mapType, mapResolution, true, true);
						// Pauses 50 ms after handing over a cached tile; an interrupt from stop()
						// ends the pause early and is swallowed.
						Thread.sleep(50);

					} catch (InterruptedException ie) {
					}
				}
			} catch (FileNotFoundException fe) {
				// Whatever was gathered before the failure, possibly nothing, still goes to setMap
				// with the last flag true.
				fe.printStackTrace();
				//Force setMap. Mask
				mapManagerBase.setMap(zoomlevel, tileX, tileY, baseMapData, janMapData, mapType, mapResolution, true, true);
			} catch (Exception e) {
				//Force setMap. Mask
				mapManagerBase.setMap(zoomlevel, tileX, tileY, baseMapData, janMapData, mapType, mapResolution, true, true);
				e.printStackTrace();
			} finally {
				// Clears any pending interrupt so it does not carry over to the next task run on
				// the same thread.
				Thread.interrupted();
			}
		}

		/**
		 * Always reads tileInfoChiMap. Map type 0 with resolution 1002 uses the Hd profile, image
		 * type and case type, and other resolutions use the normal profile with case flag false.
		 * Non-zero map types always use the normal profile, and with 1002 they ask for one zoom
		 * level higher: zoom 7 becomes "08".
		 */
		private String getBaseUrl(int tileX, int tileY, int mapType, int mapResolution, int zoomlevel) {
			StringBuilder stringBuilder = new StringBuilder();

			if (mapType == 0) {
				if (mapResolution == 1002) stringBuilder.append(MapUrlMaker.makeMapUrl(tileInfoChiMap.getHdProfile(), zoomlevelFormat.format(zoomlevel), ChangeHex(tileX), ChangeHex(tileY),
						tileInfoChiMap.getHdImageType(), tileInfoChiMap.getHdCaseType()));
				else stringBuilder.append(MapUrlMaker.makeMapUrl(tileInfoChiMap.getNormalProfile(), zoomlevelFormat.format(zoomlevel), ChangeHex(tileX), ChangeHex(tileY),
						tileInfoChiMap.getNormalImageType(), false));
			} else {
				if (mapResolution == 1002) stringBuilder.append(MapUrlMaker.makeMapUrl(tileInfoChiMap.getNormalProfile(), zoomlevelFormat.format(zoomlevel + 1), ChangeHex(tileX), ChangeHex(tileY),
						tileInfoChiMap.getNormalImageType(), false));
				else stringBuilder.append(MapUrlMaker.makeMapUrl(tileInfoChiMap.getNormalProfile(), zoomlevelFormat.format(zoomlevel), ChangeHex(tileX), ChangeHex(tileY),
						tileInfoChiMap.getNormalImageType(), false));
			}
			MapLog.d("sdk", "getBaseUrl : " + stringBuilder.toString());

			return stringBuilder.toString();
		}
	}

	/**
	 * Same choice as the map type 0 path of getBaseUrl, taken from the overlay info and with no
	 * zoom shift.
	 */
	private String getHybridUrl(int tileX, int tileY, int mapType, int mapResolution, int zoomlevel) {
		StringBuilder stringBuilder = new StringBuilder();
		if (mapResolution == 1002) stringBuilder.append(MapUrlMaker.makeMapUrl(tileInfoJanMap.getHdProfile(), zoomlevelFormat.format(zoomlevel), ChangeHex(tileX), ChangeHex(tileY),
				tileInfoJanMap.getHdImageType(), tileInfoJanMap.getHdCaseType()));
		else stringBuilder.append(MapUrlMaker.makeMapUrl(tileInfoJanMap.getNormalProfile(), zoomlevelFormat.format(zoomlevel), ChangeHex(tileX), ChangeHex(tileY),
				tileInfoJanMap.getNormalImageType(), false));

		return stringBuilder.toString();
	}

	public void setTileInfo(TileMapResourceInfo currentBaseTileInfo) {
		this.tileInfoChiMap = currentBaseTileInfo;
	}

	/**
	 * Each task reads this before downloading; false makes tasks return without touching the
	 * network.
	 */
	public void setNetworkInfo(boolean netStatus) {
		this.networkStatus = netStatus;
	}

	public boolean getNetworkInfo() {
		return this.networkStatus;
	}
}
