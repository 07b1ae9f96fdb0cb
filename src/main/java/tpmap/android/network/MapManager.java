/*
 * Keeps decoded map tile bitmaps in two byte-bounded in-memory LRU caches, one for base tiles and
 * one for extension overlays, and mirrors downloaded base and hybrid tile bytes into per-map-type
 * folders on external or internal storage. Producers call setMap or setExtensionMap with the map
 * type and resolution of the request, and stale results are dropped when those no longer match the
 * current settings. The renderer reads tiles back through getMap and getExtensionMap and is told
 * to redraw with postInvalidate. A low-priority MemoryClearThread, driven by memoryRecycle and fed
 * the visible tile bounds from setBoundsTile, trims the on-disk cache. It first removes whole zoom
 * folders and then the tile rows or columns farthest from the view.
 */
package tpmap.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import tpmap.android.map.MapTile;
import tpmap.android.map.Pixel;
import tpmap.android.map.TPMap;
import tpmap.android.utils.CommonUtils;
import tpmap.android.utils.FileIO;

/**
 * Class of Map Data Manager
 * 
 *
 */
public class MapManager
{
	// Local Caching
	private boolean isLocalCaching = false;
	/**
	 * Set only by setMapType (true for type 2); when true, setMap merges the overlay tile into the
	 * base bitmap and the clearing thread also trims the overlay folder.
	 */
	private boolean isHybrid = false;
	/**
	 * Chooses the "hd/" or "normal/" subfolder in every cache path; set from the resolution code
	 * in setMapResolution.
	 */
	private boolean isHDResolution = false;
	private boolean isCadastral;
	private boolean isExtension = false;
	
	// Map Default Type
	private int mapType = -1;
	/**
	 * Key component for the extension cache; setExtensionMap discards images whose type differs
	 * from it.
	 */
	private int extensionMapType = -1;
	/**
	 * Compared against the resolution passed to setMap and setExtensionMap so that tiles requested
	 * under an older resolution are discarded.
	 */
	private int currentMapResolution;
	
	// Map Table & Options
	private LruCache<MapTile, Bitmap> mapTableBase;
	/**
	 * Locked on itself for every read and write, separately from mapTableBase, so base and overlay
	 * lookups do not block each other.
	 */
	private LruCache<MapTile, Bitmap> mapTableExtension;
	/**
	 * RGB_565 decoding stores 2 bytes per pixel and no alpha; a 256×256 tile would take 131072
	 * bytes.
	 */
	private BitmapFactory.Options baseOpt;
	/**
	 * ARGB_4444 keeps an alpha channel, so overlay tiles can stay partly transparent when drawn
	 * over the base map.
	 */
	private BitmapFactory.Options extensionOpt;
	
	// Local Cashing
	private long avaliableMemorySize = 4 * 1024 * 1024;
	/**
	 * Formats zoom levels as two-digit folder names: 7 becomes "07", 12 stays "12".
	 */
	private NumberFormat zoomlevelFormat = new DecimalFormat("00");
	/**
	 * Root-relative map folders start empty and are filled only by setSaveExternalStorage.
	 */
	private String pathChiMap = "";
	private String pathChikorMap = "";
	private String pathJanMap = "";
	/**
	 * Either external storage plus "TPMap/" or the app files directory plus "localdata/".
	 */
	private String pathRootDirectory = "";
	private final String externalDirectoryName = "TPMap/";
	private final String internalDirectoryName = "localdata/";
	private final String chiMapDirectoryName = "CHINESE/";
	private final String chikorMapDirectoryName = "CHIKOR/";
	private final String janMapDirectoryName = "JAPANESE/";
	private final String cadastralMapDirectoryName = "CADASTRAL/";
	private final String postfixNormal = "normal/";
	private final String postfixHD = "hd/";
	/**
	 * Read by the clearing thread so that it trims the folder of the zoom level currently shown.
	 */
	private int currentZoomlevel = 0;
	
	/**
	 * Visible tile bounds copied in setBoundsTile; deleteLocalData uses these outer fields, not
	 * the thread's own copies, to decide which tiles lie farthest from view.
	 */
	private Pixel baseOriPixel = null;
	private Pixel baseBndPixel = null;
	private Pixel extensionOriPixel = null;
	private Pixel extensionBndPixel = null;
	
	// MemoryClearThread
	private MemoryClearThread memoryClearThread = new MemoryClearThread();
	
	// Context
	private Context mContext;
	
	// View
	private TPMap tpMap;
	
	// Insance
	private CommonUtils commonUtils;
	
	/**
	 * Only used by clearLocalDataAll; it gets no normal/hd subfolders from initCaching.
	 */
	private String pathCadastralMap = "";
	
	/**
	 * Selects tile files by one coordinate of their "x_y" names for row or column deletion.
	 */
	class SearchFilter implements FilenameFilter 
	{
		/**
		 * A pattern ending in "_" such as "5_" matches names starting with it (column x=5);
		 * otherwise, as in "_5", it matches names ending with it (row y=5).
		 */
		String searchPart;
		
		SearchFilter(String searchPart) 
		{
			this.searchPart = searchPart;
		}
		
		public boolean accept(File dir, String filename) 
		{
			// A pattern ending in "_" is tested with startsWith and any other pattern with
			// endsWith, so "_5" matches "3_5" but not "3_15".
			if(searchPart.endsWith("_") ? filename.startsWith(searchPart) : filename.endsWith(searchPart)) 
				return true;
			else 
				return false;
		}
	}
	
	/**
	 * Performs one pass of disk-cache trimming per start: run calls interrupt on itself at the end
	 * of its first iteration, so the loop exits and the thread terminates.
	 */
	class MemoryClearThread extends Thread
	{
		/**
		 * Snapshot of bounds handed over by MapManager; the deletion logic itself reads the outer
		 * class's fields.
		 */
		Pixel baseOriPixel = null;
		Pixel baseBndPixel = null;
		Pixel extensionOriPixel = null;
		Pixel extensionBndPixel = null;
		ArrayList<String> localCacheFiles;
		/**
		 * Not read by run; the loop stops on the interrupt flag instead.
		 */
		boolean isStop = false;
		String localCachePathBase;
		String localCachePathHybrid;
		boolean isExtension = false;
		
		public MemoryClearThread()
		{
		}
		
		/**
		 * Captures the folder paths at call time, so a later change of map type or resolution is
		 * not seen until a new thread receives a new data set.
		 */
		public void setDataSet(Pixel oriPixel, Pixel bndPixel)
		{
			baseOriPixel = new Pixel(oriPixel.getX(), oriPixel.getY());
			baseBndPixel = new Pixel(bndPixel.getX(), bndPixel.getY());
			
			// Type 0 trims the CHINESE folder and every other type trims CHIKOR, matching how
			// setMap picks its save path.
			if(mapType == 0)
				localCachePathBase = pathChiMap;
			else
				localCachePathBase = pathChikorMap;
			localCachePathHybrid = pathJanMap;
			
			if(isHDResolution)
			{
				localCachePathBase += postfixHD;
				localCachePathHybrid += postfixHD;
			}
			else
			{
				localCachePathBase += postfixNormal;
				localCachePathHybrid += postfixNormal;
			}
		}
		
		/**
		 * Stores overlay bounds and marks the extension as present; run does not use these values.
		 */
		public void setExtensionDataSet(Pixel oriPixel, Pixel bndPixel)
		{
			extensionOriPixel = new Pixel(oriPixel.getX(), oriPixel.getY());
			extensionBndPixel = new Pixel(bndPixel.getX(), bndPixel.getY());
			isExtension = true;
		}
		
		/**
		 * Override only delegates; run's self-interrupt goes through here.
		 */
		public void interrupt()
		{
			super.interrupt();
		}
		
		public void run()
		{
			// The loop body runs once in practice, because interrupt() at its end sets the flag
			// checked here.
			while(!isInterrupted())
			{
				System.gc();
				
				if(isLocalCaching)
				{
					// Uses the outer isLocalCaching, isHybrid and currentZoomlevel as they are at
					// run time.
					clearCache(localCachePathBase, currentZoomlevel);
					
					if(isHybrid)
						clearCache(localCachePathHybrid, currentZoomlevel);
				}
				
				// Ends the pass; memoryRecycle later replaces the terminated thread with a fresh
				// one.
				interrupt();
			}
		}
		
		/**
		 * Measures the whole folder for one map type and starts deletion above 80% of the budget;
		 * with the default 4 MB budget, 3.5 MB (87.5%) triggers it and 3 MB (75%) does not.
		 */
		private void clearCache(String cachePath, int currentZoomLevel)
		{
			long currentMemoryUsage = FileIO.checkFolderSize(cachePath);
			
			if((((double)currentMemoryUsage / avaliableMemorySize) * 100) > 80)
				deleteLocalData(cachePath, zoomlevelFormat.format(currentZoomLevel));
		}
	}
	
	/**
	 * Constructor
	 * This class has functions including saving map data in appropriate caches.
	 * 
	 * @param context : Application context
	 * @param commonUtilsIn : Instance to get information of special properties
	 * @param defaultMapType : defaultMapType
	 * @param zoomLevel : zoom level
	 * @param isSDCardCache : Whether using sdcard or internal storage
	 * @param isLocalCaching : Whether using caching
	 * @param tpMap : TPMap
	 */
	public MapManager(Context context, CommonUtils commonUtilsIn, int defaultMapType, int zoomLevel, boolean isSDCardCache, boolean isLocalCaching, TPMap tpMap)
	{	
		// Context
		mContext = context.getApplicationContext();
		
		// Init cahce size
		final int MEM_CACHE_DIVIDER = 3;
		// maxMemory is in bytes and sizeOf also returns bytes, so each cache holds at most a third
		// of the heap limit; a 96 MB limit gives 32 MB per cache, and the two caches together may
		// use two thirds.
		final int memClass = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = memClass / MEM_CACHE_DIVIDER;
		
		mapTableBase = new LruCache<MapTile, Bitmap>(cacheSize)
		{
			@Override
			protected int sizeOf(MapTile key, Bitmap value)
			{
				// Measures the bitmap's pixel bytes, using getByteCount from API 12 onward and
				// rows times row stride before that.
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? value.getByteCount() : value.getRowBytes() * value.getHeight());
			}
		};
		
		mapTableExtension = new LruCache<MapTile, Bitmap>(cacheSize)
		{
			@Override
			protected int sizeOf(MapTile key, Bitmap value)
			{
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? value.getByteCount() : value.getRowBytes() * value.getHeight());
			}
		};
		
		
		commonUtils = commonUtilsIn;
		
		mapType = defaultMapType;
		currentZoomlevel = zoomLevel;
		this.isLocalCaching = isLocalCaching;
		
		this.tpMap = tpMap;
		
		baseOpt = new BitmapFactory.Options();
		baseOpt.inPreferredConfig = Bitmap.Config.RGB_565;
		baseOpt.inJustDecodeBounds = false;
		baseOpt.inDither = true;
		
		extensionOpt = new BitmapFactory.Options();
		extensionOpt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		extensionOpt.inJustDecodeBounds = false;
		extensionOpt.inDither = true;
		
		// Storage paths are set, and the thread priority lowered, only for a valid default type
		// with caching on; otherwise the path fields stay empty.
		if(defaultMapType >= 0)
		{
			if(isLocalCaching)
			{
				// Set storage for caching
				setSaveExternalStorage(isSDCardCache);
				
				memoryClearThread.setPriority(Thread.MIN_PRIORITY);
			}
		}

		// Runs in every case and creates the six normal/hd subfolders under whatever paths are set
		// at this point.
		initCaching();
	}

	
	/**
	 * When first running, this method check whether there is dir or not.
	 * In case of no, this method make the dir.
	 */
	private void initCaching()
	{
		// Creates the normal and hd subfolders for each of the three tile folders;
		// setLocalCaching(true) calls it again after paths have changed.
		FileIO.checkFolder(pathChiMap + postfixNormal);
		FileIO.checkFolder(pathChiMap + postfixHD);
		FileIO.checkFolder(pathChikorMap + postfixNormal);
		FileIO.checkFolder(pathChikorMap + postfixHD);
		FileIO.checkFolder(pathJanMap + postfixNormal);
		FileIO.checkFolder(pathJanMap + postfixHD);
	}
	
	
	/**
	 * 3중 저장방식으로 저장된 Map을 꺼내온다.
	 * @param Tile 번호값을 이용해서 지정된 타일에 해당하는 Bitmap을 꺼내온다.
	 * @return Bitmap : Tile Map
	 */
	public Bitmap getMap(int currentZoomlevel, int tileXNo, int tileYNo)
	{
		// Looks up the reusable entry first. When it exists, the non-reusable copy of the same
		// tile is removed and recycled so only one bitmap per tile stays in memory. Otherwise the
		// non-reusable entry is returned. Recycled bitmaps found on either path are removed and
		// treated as misses, so callers get either null or a drawable bitmap.
		Bitmap returnMap = null;
		
		synchronized(mapTableBase)
		{
			MapTile mapTile = new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, true);
			returnMap = mapTableBase.get(mapTile);
			
			// A bitmap can be recycled elsewhere while still cached, for example by imageMerge or
			// a caller, so it must not be handed out.
			if(returnMap != null && returnMap.isRecycled())
			{
				returnMap = null;
				mapTableBase.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, true));
			}
			
			if(returnMap != null)
			{
				MapTile tempMapTile = new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, false);
				Bitmap tempBitmap = mapTableBase.remove(tempMapTile);
				
				if(tempBitmap != null)
					tempBitmap.recycle();
			}
			else
			{
				MapTile tempMapTile = new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, false);
				returnMap = mapTableBase.get(tempMapTile);
				
				if(returnMap != null && returnMap.isRecycled())
				{
					returnMap = null;
					mapTableBase.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, false));
				}
			}
		}
		
		return returnMap;
	}
	
	
	/**
	 * 3중 저장방식으로 저장된 Map을 꺼내온다.
	 * @param Tile 번호값을 이용해서 지정된 타일에 해당하는 Bitmap을 꺼내온다.
	 * @param isReusable : Whether Bitmap's getting is reusable or not.
	 * @return Bitmap : Tile Map
	 */
	public Bitmap getMap(int currentZoomlevel, int tileXNo, int tileYNo, boolean isReusable)
	{
		// Looks up exactly the requested reusable or non-reusable entry, with no fallback and no
		// cleanup of the other variant.
		Bitmap returnMap = null;
		
		synchronized(mapTableBase)
		{
			returnMap = mapTableBase.get(new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, isReusable));
			
			if(returnMap != null && returnMap.isRecycled())
			{
				returnMap = null;
				mapTableBase.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, mapType, isReusable));
			}
		}
		
		return returnMap;
	}
	
	
	/**
	 * Data Factory로 부터 처리된 Map 데이터를 받아서 캐싱을 수행한다.
	 * 
	 * @param currentZoomlevel
	 * @param x
	 * @param y
	 * @param baseMapData
	 * @param janBaseMapData
	 * @param mapType
	 * @param currentMapResolution
	 * @param isReusable
	 * @param isLocalData
	 */
	public void setMap(int currentZoomlevel, int x, int y, byte[] baseMapData, byte[] janBaseMapData, int mapType, int currentMapResolution, boolean isReusable, boolean isLocalData)
	{		
		// Drops results of requests made under an older map type or resolution, so tiles of a
		// different style never enter the current cache.
		if(mapType != this.mapType || currentMapResolution != this.currentMapResolution)
			return;
		
		String saveFileName;
		String savePath;
		
		// File name "x_y" is the format that deleteLocalData parses back into tile coordinates.
		saveFileName = x + "_" + y;
		
		// 로컬 저장소 결정
		if(this.mapType == 0)
		{
			savePath = pathChiMap;
		}
		else
		{
			savePath = pathChikorMap;
		}
		
		if(isHDResolution)
		{
			savePath += postfixHD;
		}
		else
		{
			savePath += postfixNormal;
		}
		
		MapTile baseMapTile = new MapTile(x, y, currentZoomlevel, mapType, isReusable);
		
		// Writes to disk only downloaded, reusable tiles; data that came from getLocalData
		// (isLocalData true) is not rewritten.
		if(isLocalCaching && baseMapData != null && !isLocalData & isReusable)
		{
			FileIO.fileSave(savePath, zoomlevelFormat.format(currentZoomlevel), saveFileName, baseMapData);
		}

		synchronized(mapTableBase)
		{
			Bitmap baseImage = null;
			
			// An existing entry for this tile wins: the new data is not decoded and the cached
			// bitmap is left unchanged.
			if(mapTableBase.get(baseMapTile) == null)
			{
				try
				{
					// A decode failure from Error, including out of memory, or from Exception
					// triggers a GC and a 250 ms pause; baseImage stays null so nothing is cached,
					// and an interrupt during the pause ends the call.
					baseImage = BitmapFactory.decodeByteArray(baseMapData, 0, baseMapData.length, baseOpt);
				}
				catch(Error err)
				{
					System.gc();
					try
					{
						Thread.sleep(250);
					}
					catch(InterruptedException e)
					{
						return ;
					}
				}
				catch(Exception err)
				{
					System.gc();
					try
					{
						Thread.sleep(250);
					}
					catch(InterruptedException e)
					{
						return ;
					}
				}

				// In hybrid mode the overlay is decoded with the base options and drawn over the
				// base tile; its raw bytes are stored under the JAPANESE folder regardless of the
				// base tile's isLocalData and isReusable flags.
				if(isHybrid)
				{
					if(janBaseMapData != null)
					{
						try
						{
							Bitmap tempJanImage = BitmapFactory.decodeByteArray(janBaseMapData, 0, janBaseMapData.length, baseOpt);
							baseImage = imageMerge(baseImage, tempJanImage);
						}
						catch(Error err)
						{
							System.gc();
							try
							{
								Thread.sleep(250);
							}
							catch(InterruptedException e)
							{
								return ;
							}
						}
						catch(Exception err)
						{
							System.gc();
							try
							{
								Thread.sleep(250);
							}
							catch(InterruptedException e)
							{
								return ;
							}
						}
						
						savePath = pathJanMap;
						
						if(isHDResolution)
						{
							savePath += postfixHD;
						}
						else
						{
							savePath += postfixNormal;
						}
						
						if(isLocalCaching)
						{
							FileIO.fileSave(savePath, zoomlevelFormat.format(currentZoomlevel), saveFileName, janBaseMapData);
						}
					}
				}	

				// Rechecks the type inside the lock, since setMapType may have changed it during
				// decoding; a stale bitmap is recycled instead of cached.
				if(mapType != this.mapType)
				{
					if(baseImage != null)
					{
						baseImage.recycle();
						baseImage = null;
					}
				}
				else
				{
					if(baseImage != null)
					{
						mapTableBase.put(baseMapTile, baseImage);
						
						// Redraw is requested only for map types below 3.
						if(mapType < 3)
							tpMap.postInvalidate();
					}
				}
			}
		}
	}
	
	/**
	 * 지적도와 일반의 Merge 함수 
	 * @param back
	 * @param front
	 * @return
	 */
	private Bitmap imageMerge(Bitmap back, Bitmap front)
    {
		// Copies the base into a mutable RGB_565 bitmap, draws the overlay at (0,0) and recycles
		// both inputs. If either input is null, the base is returned unchanged and neither is
		// recycled.
		Bitmap tempbackground = back;
		
        if(back != null && front != null)
        {
            tempbackground = back.copy(baseOpt.inPreferredConfig, true);
            back.recycle();
            back = null;
            
            Canvas tempCanvas = new Canvas(tempbackground);
            tempCanvas.drawBitmap(front, 0.0f, 0.0f, new Paint());
            front.recycle();
            front = null;
        }
        
        return tempbackground;
    }
	
	
	/**
	 * Always returns -1.
	 * @param x
	 * @param y
	 * @param currentZoomlevel
	 * @return
	 */
	public int existMap(int x, int y, int currentZoomlevel, boolean isReusable, boolean isCadastralExtension)
	{
		// Returns -1 for any input, with no cache or file lookup.
		return -1;
	}
	
	
	/**
	 *  해당 좌표의 extension bitmap이 있는지 없는지를 return 한다. 
	 * @param tileXNo
	 * @param tileYNo
	 * @param currentZoomlevel
	 * @return
	 */
	public Bitmap existExtensionMap(int currentZoomlevel, int tileXNo, int tileYNo)
	{
		// Same reusable-then-non-reusable order as getExtensionMap, but it does not remove or
		// recycle the non-reusable copy when a reusable one is found.
		Bitmap returnMap = null;
		
		synchronized(mapTableExtension)
		{
			returnMap = mapTableExtension.get(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, true));
			
			if(returnMap != null && returnMap.isRecycled())
			{
				returnMap = null;
				mapTableExtension.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType));
			}
			
			if(returnMap == null)
			{
				returnMap = mapTableExtension.get(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, false));
				
				if(returnMap != null && returnMap.isRecycled())
				{
					returnMap = null;
					mapTableExtension.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType));
				}
			}
		}
		
		return returnMap;
	}
	
	
	/**
	 * 현재 Zoomlevel에 맞는 타일캐싱 폴더를 참고하여 기존 캐싱된 타일 데이터를 return한다. 
	 * @param currentZoomlevel
	 * @param x
	 * @param y
	 * @param mapType
	 * @return
	 */
	public byte[] getLocalData(int currentZoomlevel, int x, int y, int mapType)
	{
		// Builds root/type folder/resolution folder/two-digit zoom/x_y; for type 0, zoom 7, tile
		// 3,5 in normal resolution the path ends in "CHINESE/normal/07/3_5". Types 0, 1 and 2 map
		// to the Chinese, Chinese-Korean and Japanese folders.
		byte[] loadedData = null;
		
		String localCacheFileName = x + "_" + y;
		String localCachePath = null;

		if(mapType == 0)
			localCachePath = pathChiMap;
		else if(mapType == 1)
			localCachePath = pathChikorMap;
		else if(mapType == 2)
			localCachePath = pathJanMap;
		
		if(isHDResolution)
			localCachePath += postfixHD;
		else
			localCachePath += postfixNormal;
		
		localCachePath += zoomlevelFormat.format(currentZoomlevel);
		localCachePath += "/";
		
		loadedData = FileIO.fileRead(localCachePath + localCacheFileName);
		
		return loadedData;
	}

	
	/**
	 * extension + means 
	 * @param currentZoomlevel
	 * @param tileXNo
	 * @param tileYNo
	 * @return
	 */
	public Bitmap getExtensionMap(int currentZoomlevel, int tileXNo, int tileYNo)
	{
		// Extension counterpart of the three-argument getMap: it prefers the reusable entry and
		// recycles the non-reusable duplicate, otherwise it falls back to the non-reusable entry.
		Bitmap returnMap = null;
		
		synchronized(mapTableExtension)
		{
			returnMap = mapTableExtension.get(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, true));
			
			if(returnMap != null && returnMap.isRecycled())
			{
				returnMap = null;
				mapTableExtension.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, true));
			}
			
			if(returnMap != null)
			{
				MapTile extensionMapTile = new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, false);
				Bitmap extensionImage = mapTableExtension.remove(extensionMapTile);
				
				if(extensionImage != null)
					extensionImage.recycle();
			}
			else
			{
				MapTile tempMapTileMeans = new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, false);
				returnMap = mapTableExtension.get(tempMapTileMeans);
				
				if(returnMap != null && returnMap.isRecycled())
				{
					returnMap = null;
					mapTableExtension.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, false));
				}
			}
		}
		
		return returnMap;
	}
	
	
	/**
	 * TPMap 상에서 zoomlevel이 변경될 때 마다 호출되며, 현재 zoomlevel의 값을 다시 셋팅해준다. 
	 * @param level
	 */
	public void levelChange(int level)
	{
		// Used by the clearing thread's next pass to pick which zoom folder to keep and trim.
		currentZoomlevel = level;
	}
	
	
	/**
	 * 전체 저장된 map data를 clear한다. 
	 */
	public void clearAllMap()
	{
		clearBaseMap();
		clearExtensionMap();
	}
	
	
	/**
	 * Base Map을 Clear한다. 
	 */
	public void clearBaseMap()
	{
		synchronized(mapTableBase)
		{
			// evictAll removes entries without recycling them, so bitmaps already handed to
			// callers stay drawable.
			mapTableBase.evictAll();
		}
	}
	
	
	/**
	 * Extension Map을 Clear한다. 
	 */
	public void clearExtensionMap()
	{		
		synchronized(mapTableExtension)
		{
			mapTableExtension.evictAll();
		}
	}
	

	/**
	 * 외장 또는 내장에 파일로 저장할 수 있도록 해주는 함수. 
	 * @param on : 외장에 할 것이여부  
	 */
	public void setSaveExternalStorage(boolean on)
	{
		if(on)
		{
			// External caching requires mounted media; otherwise caching is switched off, but the
			// paths are still set under the external root.
			pathRootDirectory = Environment.getExternalStorageDirectory() + "/" + externalDirectoryName;
			
			if(!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
				setLocalCaching(false);
		}
		else
			pathRootDirectory = mContext.getFilesDir() + "/" + internalDirectoryName;

		// All four map folders are derived from the chosen root, so changing storage moves every
		// later read and write.
		pathChiMap = pathRootDirectory + chiMapDirectoryName;
		pathChikorMap = pathRootDirectory + chikorMapDirectoryName;
		pathJanMap = pathRootDirectory + janMapDirectoryName;
		pathCadastralMap = pathRootDirectory + cadastralMapDirectoryName;
	}
	
	/**
	 * setting Local Caching
	 * 
	 * @param isLocalCaching : Whether do Caching or not.
	 */
	public void setLocalCaching(boolean isLocalCaching)
	{
		this.isLocalCaching = isLocalCaching;
		
		// Turning caching on recreates the subfolders in case the storage location changed.
		if(isLocalCaching)
			initCaching();
	}


	/**
	 * 
	 * @param localCachePath
	 * @param currentZoomlevel
	 */
	private void deleteLocalData(String localCachePath, String currentZoomlevel)
	{
		// Trims a map type's folder until it falls below 60% of the budget, in two phases. First
		// it deletes whole zoom folders on the far side of the current zoom. Then it deletes,
		// inside the current zoom folder, the row or column of tiles farthest from the visible
		// bounds. Without bounds from setBoundsTile it does nothing.
		int minX = 0;
		int minY = 0;
		int maxX = 0;
		int maxY = 0;
		boolean isDelete = true;
		
		File listFiles[];
		File listTileFiles[];
		
		if(baseOriPixel == null)
			return;
		
		if(baseBndPixel == null)
			return;
		
		// 합계 저장공간 체크
		long currentMemoryUsage = FileIO.checkFolderSize(localCachePath);
		
		///// 폴더삭제 /////
		// 현재 zoomlevel에 맞지 않는 폴더부터 적은폴더를 부부터 삭제함
		int currentZoomlevelPosition = -1;
		
		// Repeats until usage is under 60% of the budget, for example under about 2.4 MB for the
		// default 4 MB, or until only the current zoom folder remains or it is absent.
		while(isDelete)
		{
			currentZoomlevelPosition = -1;
			
			listFiles = FileIO.getListFiles(localCachePath, true);
			
			for(int i = 0 ; i < listFiles.length; i++)
			{
				if(currentZoomlevel.equalsIgnoreCase(listFiles[i].getName()))
					currentZoomlevelPosition = i;
			}
			
			if(currentZoomlevelPosition != -1)
			{
				if(listFiles.length != 1)
				{
					// Deletes from the end of the listing opposite the current zoom: with 5
					// entries the centre is 2, so a current zoom at index 3 removes entry 0 and
					// one at index 1 removes entry 4.
					int center = listFiles.length / 2;
						
					if(currentZoomlevelPosition >= center)
						FileIO.folderDelete(listFiles[0].getAbsolutePath(), true);
					else if(currentZoomlevelPosition < center)
						FileIO.folderDelete(listFiles[listFiles.length - 1].getAbsolutePath(), true);
					else
						currentZoomlevelPosition = -1;
				}
				else
				{
					break;
				}
			}
			else
			{
				break;
			}
			
			// Re-measures after each folder removal because a whole folder's size is not tracked.
			currentMemoryUsage = FileIO.checkFolderSize(localCachePath);
			
			if((float)currentMemoryUsage / avaliableMemorySize < 0.6f)
				isDelete = false;
		}
		
		///// 지역 삭제
		if(isDelete && baseOriPixel != null && baseBndPixel != null)
		{
			while(true)
			{
				minX = Integer.MAX_VALUE;
				minY = Integer.MAX_VALUE;
				maxX = Integer.MIN_VALUE;
				maxY = Integer.MIN_VALUE;

				listTileFiles = null;
				listTileFiles = FileIO.getListFiles(localCachePath + currentZoomlevel + "/", false);
				
				// An empty zoom folder ends the trimming, even if usage is still high.
				if(listTileFiles.length < 1)
					return;
				
				for(int i = 0; i < listTileFiles.length; i++)
				{
					// Each name must be two integers joined by "_", as setMap writes them; any
					// other name makes parseInt throw.
					StringTokenizer st = new StringTokenizer(listTileFiles[i].getName(), "_");
					
					int pixelPositionX = Integer.parseInt(st.nextToken());
					int pixelPositionY = Integer.parseInt(st.nextToken());
					
					if(pixelPositionX < minX)
						minX = pixelPositionX;
					
					if(pixelPositionX > maxX)
						maxX = pixelPositionX;
					
					if(pixelPositionY < minY)
						minY = pixelPositionY;
					
					if(pixelPositionY > maxY)
						maxY = pixelPositionY;
				}
				
				// Distance between each edge of the cached tile range and the matching visible
				// bound. With bounds (10,20)-(14,24) and files spanning x 5..15, y 19..25, the
				// distances are x 5 and 1, y 1 and 1. Since 5 is the largest, column x=5 is
				// deleted.
				int overX = Math.abs(baseOriPixel.getX() - minX);
				int overXMax = Math.abs(baseBndPixel.getX() - maxX);
				int overY = Math.abs(baseOriPixel.getY() - minY);
				int overYMax = Math.abs(baseBndPixel.getY() - maxY);
				
				if(Math.max(overX, overXMax) > Math.max(overY, overYMax))
				{
					if(overX > overXMax)
					{
						listTileFiles = FileIO.getListFiles(localCachePath + currentZoomlevel + "/", new SearchFilter(String.valueOf(minX) + "_"));
						
						for(int i = 0; i < listTileFiles.length; i++)
						{
							// Usage is reduced by each deleted file's length rather than
							// re-measured, which is cheaper than walking the folder every pass.
							currentMemoryUsage -= listTileFiles[i].length();
							FileIO.fileDelete(listTileFiles[i].getAbsolutePath());
						}
					}
					else
					{
						listTileFiles = FileIO.getListFiles(localCachePath + currentZoomlevel + "/", new SearchFilter(String.valueOf(maxX) + "_"));
						
						for(int i = 0; i < listTileFiles.length; i++)
						{
							currentMemoryUsage -= listTileFiles[i].length();
							FileIO.fileDelete(listTileFiles[i].getAbsolutePath());
						}
					}
				}
				else
				{
					if(overY > overYMax)
					{
						listTileFiles = FileIO.getListFiles(localCachePath + currentZoomlevel + "/", new SearchFilter("_" + String.valueOf(minY)));
						
						for(int i = 0; i < listTileFiles.length; i++)
						{
							currentMemoryUsage -= listTileFiles[i].length();
							FileIO.fileDelete(listTileFiles[i].getAbsolutePath());
						}
					}
					else
					{
						listTileFiles = FileIO.getListFiles(localCachePath + currentZoomlevel + "/", new SearchFilter("_" + String.valueOf(maxY)));
						
						for(int i = 0; i < listTileFiles.length; i++)
						{
							currentMemoryUsage -= listTileFiles[i].length();
							FileIO.fileDelete(listTileFiles[i].getAbsolutePath());
						}
					}
				}
				
				// Keeps deleting one row or column per pass until the estimate drops under 60%.
				if((float)currentMemoryUsage / avaliableMemorySize < 0.6f)
					isDelete = false;
				
				if(!isDelete)
					break;
			}
		}
	}

	
	/**
	 * 파일 저장시 저장할 공간을 지정하는 함수. 
	 * @param size
	 */
	public void setSavingSize(int size)
	{
		// Multiplying by long constants keeps large sizes from overflowing int: 10 gives 10485760
		// bytes, and 3000 gives 3145728000.
		avaliableMemorySize = (size * 1024L * 1024L);
	}
	
	
	/**
	 * Local Data 를 Clear 해주는 함수. 
	 * @param type
	 */
	public void clearLocalData(int type)
	{
		String localCachePath = null;
		
		// Types outside 0 to 2 leave the path null and delete nothing.
		if(type == 0)
			localCachePath = pathChiMap;
		else if(type == 1)
			localCachePath = pathChikorMap;
		else if(type == 2)
			localCachePath = pathJanMap;
		
		if(localCachePath != null)
			FileIO.folderDelete(localCachePath, false);
	}
	
	
	/**
	 * 전체 Local Data를 Clear해주는 함수.
	 */
	public void clearLocalDataAll()
	{
		FileIO.folderDelete(pathChiMap, false);
		FileIO.folderDelete(pathChikorMap, false);
		FileIO.folderDelete(pathJanMap, false);
		FileIO.folderDelete(pathCadastralMap, false);
	}
	
	
	/**
	 * 면 경계를 설정.
	 * 
	 * @param oriPixel
	 * @param bndPixel
	 */
	public void setBoundsTile(Pixel oriPixel, Pixel bndPixel)
	{
		// Copies the bounds so later changes to the caller's Pixel objects do not affect trimming;
		// both the outer fields and the thread's data set are updated.
		baseOriPixel = new Pixel(oriPixel.getX(), oriPixel.getY());
		baseBndPixel = new Pixel(bndPixel.getX(), bndPixel.getY());
		
		synchronized(this)
		{
			// A Thread cannot be started twice, so a finished clearing thread is replaced with a
			// new, unstarted one.
			if(memoryClearThread.getState() == Thread.State.TERMINATED)
			{
				memoryClearThread = new MemoryClearThread();
			}
			
			memoryClearThread.setDataSet(baseOriPixel, baseBndPixel);
		}
	}

	
	/**
	 * 대면 경계를 설정. 
	 * 
	 * @param oriPixel
	 * @param bndPixel
	 */
	public void setExtensionBoundsTile(Pixel oriPixel, Pixel bndPixel)
	{
		extensionOriPixel = new Pixel(oriPixel.getX(), oriPixel.getY());
		extensionBndPixel = new Pixel(bndPixel.getX(), bndPixel.getY());
		
		isExtension = true;
		
		synchronized(this)
		{
			if(memoryClearThread.getState() == Thread.State.TERMINATED)
			{
				memoryClearThread = new MemoryClearThread();
				// A replacement thread needs the base data set too, because setDataSet also fixes
				// the folder paths it trims.
				memoryClearThread.setDataSet(baseOriPixel, baseBndPixel);
			}
			
			memoryClearThread.setExtensionDataSet(extensionOriPixel, extensionBndPixel);
		}
	}
	

	/**
	 * 기본 Map의 Type을 셋팅하기 위한 함수. 
	 * 
	 * @param type : Base Map Type
	 */
	public void setMapType(int type)
	{
		mapType = type;
		
		// Type 2 is the hybrid type whose overlay tiles setMap merges and saves to the JAPANESE
		// folder.
		if(type == 2)
		{
			isHybrid = true;
		}
		else
		{
			isHybrid = false;
		}
	}
	
	
	/**
	 * TPMap에서 수행중인 함수 인지를 체크한 후,
	 * TPMap의 extensionMapType을 받아서 호출됨 
	 * @param extensionMapType
	 */
	public void setExtensionMapType(int extensionMapType)
	{
		this.extensionMapType = extensionMapType;
	}

	
	/**
	 * TPMap에 해상도를 설정해주기 위한 함수. 
	 * @param mapResolution : 해상도 보통,원래,HD
	 */
	public void setMapResolution(int mapResolution)
	{
		currentMapResolution = mapResolution;
		
		switch(mapResolution)
		{
			// Codes 999 and 1001 select normal folders and 1002 the HD folders; any other code
			// keeps the previous flag but is still stored for the staleness check.
			case 999: case 1001:
				isHDResolution = false;
				break;
			case 1002:
				isHDResolution = true;
				break;
		}
		
		// 기존에 있었던 모든 Map Data를 clear 한다. 
		clearBaseMap();
	}

	
	/**
	 * 일정주기로 호출되어 Memory를 Recycle하기 위한 함수. 
	 */
	public void memoryRecycle()
	{		
		// Does nothing until setBoundsTile has supplied bounds. A NEW thread is started here. A
		// TERMINATED one is only replaced, so the replacement starts on the following call and a
		// clearing pass happens every second call after the first.
		if(baseOriPixel == null)
			return;
		
		synchronized(this)
		{
			if(memoryClearThread.getState() == Thread.State.TERMINATED)
			{
				memoryClearThread = new MemoryClearThread();
				memoryClearThread.setDataSet(baseOriPixel, baseBndPixel);
				
				if(isExtension)
					memoryClearThread.setExtensionDataSet(extensionOriPixel, extensionBndPixel);
			}
			else if(memoryClearThread.getState() == Thread.State.NEW)
			{
				memoryClearThread.start();
			}
		}
	}

	
	/**
	 * Preview Map or Means Map을 Cache 하는 함수. 
	 * @param currentZoomlevel
	 * @param x
	 * @param y
	 * @param imageInputStream
	 * @param mapType
	 * @param currentMapResolution
	 */
	public void setExtensionMap(int currentZoomlevel, int x, int y, InputStream imageInputStream, int mapType, int currentMapResolution)
	{
		if(imageInputStream == null)
			return;
		
		// Like setMap, drops images requested under an older extension type or resolution.
		if(extensionMapType != mapType || currentMapResolution != this.currentMapResolution)
			return;
		
		Bitmap tempBitmap = null;
		
		try
		{
			tempBitmap = BitmapFactory.decodeStream(imageInputStream, null, extensionOpt);
		}
		catch(Error err)
		{
			// On a decode failure the whole extension cache is emptied before the GC and pause,
			// freeing memory for later tiles; this image is not cached.
			mapTableExtension.evictAll();
			
			System.gc();
			try
			{
				Thread.sleep(250);
			}
			catch(InterruptedException e)
			{
				return ;
			}
		}
		catch(Exception err)
		{
			mapTableExtension.evictAll();
			
			System.gc();
			try
			{
				Thread.sleep(250);
			}
			catch(InterruptedException e)
			{
				return ;
			}
		}
		
		if(tempBitmap != null)
		{
			synchronized(mapTableExtension)
			{
				// Extension images are always stored as reusable, and an existing entry for the
				// tile is kept while the new bitmap is left out of the cache.
				MapTile means = new MapTile(x, y, currentZoomlevel, mapType, true);
				
				if(mapTableExtension.get(means) == null)
				{
					mapTableExtension.put(means, tempBitmap);
				}
			}

			// Redraws after any successful decode, even when the tile was already cached.
			tpMap.postInvalidate();
		}
	}
	
	/**
	 * Exact-key lookup in the extension cache, removing the entry if its bitmap was recycled.
	 */
	public Bitmap getExtensionMap(int currentZoomlevel, int tileXNo, int tileYNo, boolean isReusable)
	{
		Bitmap returnMap = null;
		
		synchronized(mapTableExtension)
		{
			returnMap = mapTableExtension.get(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, isReusable));
			
			if(returnMap != null && returnMap.isRecycled())
			{
				returnMap = null;
				mapTableExtension.remove(new MapTile(tileXNo, tileYNo, currentZoomlevel, extensionMapType, isReusable));
			}
		}
		
		return returnMap;
	}
}
