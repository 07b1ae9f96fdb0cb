/*
 * Downloads images and raw bytes over HTTP, reports storage sizes, and keeps one instance's set of
 * placeholder tile bitmaps and marker icons. Most downloads go through getInputStream, which opens
 * a GET connection with 3-second timeouts; get, initBitmap and initDrawable read from it. getImage
 * and getImageStream use Apache HttpClient instead and buffer the whole response body before the
 * client is shut down. On an instance, getBaseResource must run before getNullImage or the icon
 * fields return anything; clearData releases those images and resets the fields to null, after
 * which getBaseResource can fill them again.
 */
package tpmap.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class CommonUtils {

	public final static String RESOURCE_PIN_URL = "http://res.example/images/app/marker1.png";
	public final static String RESOURCE_BALLOON_URL = "http://res.example/images/app/def_balloon.png";
	public final static String RESOURCE_NULL_TILE_CHINESE_6_UNDER = "http://res.example/images/app/nodata_n6.png";
	public final static String RESOURCE_NULL_TILE_CHINESE_7_UPPER = "http://res.example/images/app/nodata_n7.png";
	public final static String RESOURCE_NULL_TILE_CHIKOR_6_UNDER = "http://res.example/images/app/nodata_s6.png";
	public final static String RESOURCE_NULL_TILE_CHIKOR_7_UPPER = "http://res.example/images/app/nodata_s7.png";
	public final static String RESOURCE_DEFAULT_BG_256_URL = "http://res.example/images/app/default_tile_256.png";
	
	public final static String CHINESEMAP_URL = "http://tiles.example/TileResource/BaseMap/256/tilemapresource_hd_l14.xml"; 
	public final static String CADASTAL_URL = "http://tiles.example/TileResource/CadastralMap/256/tilemapresource.xml"; 
	public final static String JAN_URL = "http://tiles.example/TileResource/JanMap/256/tilemapresource_hd_l14.xml"; 
	
	public final static String CHIKOR_URL = "http://overlay.example/TileResource/ServiceAir/256/tilemapresource_hd.xml"; 
	public final static String TRAFFIC_URL = "http://overlay.example/TileResource/Traffic/tilemapresource.xml"; 
	public final static String ELECTION_URL = "http://overlay.example/TileResource/ElectionMap/256/tilemapresource.xml"; 
	
	public final static String INNER_AUTHORIZATION_URL = "http://tiles.example/TileResource/Auth.jsp"; 
	public final static String COMMMON_AUTHORIZATION_URL = "http://auth.example/tpLangAuth/app/auth.xml";
	public final static String RP_URL = "http://provider.example/lbsportal/provider.jsp?coordtype=7";
	
	/**
	 * Per-instance images filled by getBaseResource and reset to null by clearData; they stay null
	 * until a download succeeds.
	 */
	public Bitmap NULL_IMAGE_CHIKOR_6_UNDER = null;
	public Bitmap NULL_IMAGE_CHIKOR_7_UPPER = null;
	public Bitmap NULL_IMAGE_CHINESE_6_UNDER = null;
	public Bitmap NULL_IMAGE_CHINESE_7_UPPER = null;
	public Bitmap NULL_IMAGE_DUMMY = null;
	public Bitmap DEFAULT_IMAGE = null;
	public Drawable MARKER_ICON = null;
	public Drawable BALLOON_ICON = null;
	
	public final static String APP_ID = "appID";
	public final static String USER_KEY = "userKey";
	public final static String AUTH_TYPE = "authType";
	
	public final static String AUTH_COMMON = "auth_common";
	public final static String AUTH_INNER = "auth_inner";
	
	/**
	 * Returns null without throwing when the body cannot be decoded as a bitmap, since
	 * BitmapFactory.decodeStream reports failure that way.
	 */
	public static Bitmap getImage(String downloadURL) throws Exception {
		URL imageURL = null;
		HttpClient httpClient = null;
		Bitmap returnValue = null;

		try {
			imageURL = new URL(downloadURL);
			HttpGet httpRequest = new HttpGet(imageURL.toURI());	

			httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpRequest);
			HttpEntity httpEntity = response.getEntity();

			// BufferedHttpEntity reads the whole body into memory here, so the decode below does
			// not depend on the connection that the finally block shuts down.
			BufferedHttpEntity buffHttpEntity = new BufferedHttpEntity(httpEntity);
			BufferedInputStream bufferedStream = new BufferedInputStream(buffHttpEntity.getContent());
			
			returnValue = BitmapFactory.decodeStream(bufferedStream);
			bufferedStream.close();
			
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch(Exception e) {
			throw e;
		} catch (OutOfMemoryError e) {
			throw e;
		} finally {
			// Shutting down the connection manager runs on success and on every rethrown failure;
			// httpClient is still null only if the URL or URI step failed.
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnValue;
	}

	public static InputStream getImageStream(String downloadURL) throws Exception {
		URL imageURL = null;
		HttpClient httpClient = null;
		InputStream returnValue = null;

		try {
			imageURL = new URL(downloadURL);
			HttpGet httpRequest = new HttpGet(imageURL.toURI());	

			httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpRequest);
			HttpEntity httpEntity = response.getEntity();

			BufferedHttpEntity buffHttpEntity = new BufferedHttpEntity(httpEntity);
			// The returned stream reads from the buffered copy of the body, so the caller can
			// still read it after the finally block shuts the client down.
			returnValue = buffHttpEntity.getContent();
			
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch(Exception e) {
			throw e;
		} catch (OutOfMemoryError e) {
			throw e;
		} finally {
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnValue;
	}
	
	public static byte[] get(String downloadURL) throws Exception {
		
		MapLog.d("sdk", "get() Utils");
		HttpURLConnection http = null;
		BufferedInputStream in = null;
		byte[] data =null;
		
		try{
			http =getInputStream(downloadURL);
			in = new BufferedInputStream(http.getInputStream(),2048);
			// getContentLength gives -1 when the server sends no length; the loop then reads until
			// end of stream instead of counting bytes.
			int fileSize = http.getContentLength();
			int offset = 0;
			int size = 2048;
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(size);
			byte[] tmp = new byte [size];
			while(fileSize < 0 || offset < fileSize ){
				
				int readCnt = 0;
				// With a known length, each read is capped at the bytes still expected; for
				// fileSize 5000 the reads ask for 2048, 2048 and then 904.
				int toRead = fileSize < 0 ? tmp.length : Math.min(tmp.length, fileSize - offset);
				readCnt = in.read(tmp,0,toRead);
				if(readCnt < 0){
					break;
				}
				
				buffer.write(tmp, 0, readCnt);
				offset += readCnt;
			}
			// A known length that was not reached means the stream ended early, for example at
			// 4096 of 5000 bytes, and that is reported as an IOException instead of returning a
			// short array.
			if(fileSize >= 0 && offset < fileSize){
				throw new IOException("Unexpected end of stream");
			}
			data = buffer.toByteArray();
			in.close();
			
		}catch(FileNotFoundException e){
			e.printStackTrace();
			throw e;
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			throw e;
		}finally{
			// Closes the stream and disconnects on every path, including each rethrown error.
			if(in !=null){
				in.close();
				in= null;
			}
			if(http != null){
				http.disconnect();
				http = null;
			}
		}
		return data;
	}

	/**
	 * Returns the connected HttpURLConnection, not a stream; the caller reads getInputStream from
	 * it and is responsible for closing that stream.
	 */
	public static HttpURLConnection getInputStream(String downloadURL) throws Exception{
		MapLog.d("sdk", "getInputStream() Utils url:" + downloadURL);
		HttpURLConnection http = null;
	
		URL url = new URL(downloadURL);
		http = (HttpURLConnection)url.openConnection();
		http.setDoInput(true);
		http.setRequestMethod("GET");
		// Connect and read each time out after 3000 ms, so a stalled server makes the read throw
		// instead of blocking.
		http.setConnectTimeout(3000);
		http.setReadTimeout(3000);
		http.connect();
		
		return http;
	}
	
	//extenal memory check
	public static boolean externalMemoryAvailable() {
	    // Only the MEDIA_MOUNTED state counts as available; any other state, such as read-only,
	    // gives false.
	    return android.os.Environment.getExternalStorageState().equals(
	            android.os.Environment.MEDIA_MOUNTED);
	}
	
	//get available internal memory size
	public static long getAvailableInternalMemorySize() {
	    File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    // Both factors are held as long before multiplying, so a large volume such as 4096-byte
	    // blocks times 1,000,000 blocks gives 4,096,000,000 bytes without int overflow.
	    long blockSize = stat.getBlockSize();
	    long availableBlocks = stat.getAvailableBlocks();
	    return availableBlocks * blockSize;
	}
	
	//get Total internal memory size
	public static long getTotalInternalMemorySize() {
	    File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
	    return totalBlocks * blockSize;
	}
	
	
	//get available external memory
	public static long getAvailableExternalMemorySize() {
		// Stays -1 when external storage is not mounted, which callers must tell apart from a real
		// size of zero.
		long result = -1;
	    if (externalMemoryAvailable()) {
	        File path = Environment.getExternalStorageDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long availableBlocks = stat.getAvailableBlocks();
	        result = availableBlocks * blockSize;
	    }
	    return result;
	}
	
	//get Total external memory
	public static long getTotalExternalMemorySize() {
		long result = -1;
	    if (externalMemoryAvailable()) {
	        File path = Environment.getExternalStorageDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long totalBlocks = stat.getBlockCount();
	        result = totalBlocks * blockSize;
	    }
	    return result;
	}
	
	
	/**
	 * Downloads the seven remote images one after another; the first failure skips the rest and
	 * returns false, and fields set before it keep their values.
	 */
	public boolean getBaseResource(Context context) {
		MapLog.d("sdk", "getBaseResource !!!!!");
		boolean res = false;
		
		try{	
			this.NULL_IMAGE_CHINESE_6_UNDER = initBitmap(context, RESOURCE_NULL_TILE_CHINESE_6_UNDER);
			this.NULL_IMAGE_CHINESE_7_UPPER = initBitmap(context, RESOURCE_NULL_TILE_CHINESE_7_UPPER);		
			this.NULL_IMAGE_CHIKOR_6_UNDER = initBitmap(context, RESOURCE_NULL_TILE_CHIKOR_6_UNDER);
			this.NULL_IMAGE_CHIKOR_7_UPPER = initBitmap(context, RESOURCE_NULL_TILE_CHIKOR_7_UPPER);		
			this.DEFAULT_IMAGE = initBitmap(context, RESOURCE_DEFAULT_BG_256_URL);		
			this.MARKER_ICON = initDrawable(context, RESOURCE_PIN_URL);
			this.BALLOON_ICON = initDrawable(context, RESOURCE_BALLOON_URL);
			// The 3x3 ALPHA_8 dummy is created locally and needs no download, but it is set only
			// after all seven downloads succeed.
			this.NULL_IMAGE_DUMMY = Bitmap.createBitmap(3, 3, Bitmap.Config.ALPHA_8);
			res = true;
		}catch(Exception e){
			// Only Exception is caught here; an OutOfMemoryError while decoding passes through to
			// the caller.
			res = false;
		}	
		return res;
	}
	
	public void clearData(){
		// Each image goes through clearResource first, and only then is its field cleared, so
		// clearResource still sees the bitmap.
		clearResource(this.NULL_IMAGE_CHINESE_6_UNDER);
		clearResource(this.NULL_IMAGE_CHINESE_7_UPPER);
		clearResource(this.NULL_IMAGE_CHIKOR_6_UNDER);
		clearResource(this.NULL_IMAGE_CHIKOR_7_UPPER);
		clearResource(this.DEFAULT_IMAGE);
		clearResource(this.BALLOON_ICON);
		clearResource(this.MARKER_ICON);
		
		this.NULL_IMAGE_CHINESE_6_UNDER = null;
		this.NULL_IMAGE_CHINESE_7_UPPER = null;
		this.NULL_IMAGE_CHIKOR_6_UNDER = null;
		this.NULL_IMAGE_CHIKOR_7_UPPER = null;
		this.DEFAULT_IMAGE = null;
		this.BALLOON_ICON = null;
		this.MARKER_ICON = null;
	}
	
	private void clearResource(Bitmap bitmap){
		
		// Null and already-recycled bitmaps are skipped, so calling clearData twice or before
		// getBaseResource does nothing for them.
		if(bitmap == null) return;
		if(bitmap.isRecycled()) return;
		
		new GabageMapTile(bitmap);
	}
	
	private void clearResource(Drawable drawable){
		
		if(drawable == null) return;
		
		// The drawable must be a BitmapDrawable, as initDrawable produces; any other Drawable type
		// makes this cast throw ClassCastException.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		clearResource(bitmap);
		// Detaching the callback drops the drawable's reference to whatever view it was attached
		// to.
		drawable.setCallback(null);
	}
		
	//약한 참조가 해제될 때 비트맵을 recycle 한다
	class GabageMapTile extends WeakReference<Bitmap>
	{
		public GabageMapTile(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void clear() {
			// get is read after super.clear.
			super.clear();

			Bitmap bitmap = get();
			if (bitmap == null || bitmap.isRecycled())
				return;
			else
			{
				bitmap.recycle();
			}
		}		
	}		
	
	
	private Drawable initDrawable(Context context, String stringResource) throws IOException, Exception  {
		
		MapLog.d("sdk", "initDrawable~~~~~~~~");
		// Reads through getInputStream, so the same 3-second connect and read timeouts apply to
		// icon downloads.
		InputStream in = getInputStream(stringResource).getInputStream();
		BitmapDrawable result = new BitmapDrawable(in);
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setToDefaults();
		// Target density comes from a DisplayMetrics reset to its defaults, not from the context's
		// display metrics.
		result.setTargetDensity(metrics);
		in.close();
		return result;
	}

	
	private Bitmap initBitmap(Context context, String stringResource) throws IOException, Exception {
		
		MapLog.d("sdk", "initBitmap~~~~~~~~~~");
		
		InputStream in = getInputStream(stringResource).getInputStream();
		// decodeStream returns null for data it cannot decode, so a field can end up null even
		// when getBaseResource returns true.
		Bitmap returnBitmap = BitmapFactory.decodeStream(in);
		in.close();
		return returnBitmap;
	}
	
	
	public Bitmap getNullImage(int mapType, int zoom) {
		
		Bitmap returnImage = null;
		
		// mapType 0 picks the CHINESE pair and any other value picks the CHIKOR pair; zoom below 7
		// picks the 6_UNDER image, so mapType 3 at zoom 7 gives NULL_IMAGE_CHIKOR_7_UPPER.
		if(mapType == 0) {
			if(zoom < 7){
				returnImage = this.NULL_IMAGE_CHINESE_6_UNDER;	
			} else{
				returnImage = this.NULL_IMAGE_CHINESE_7_UPPER;
			}
		} else {
			if(zoom < 7){
				returnImage = this.NULL_IMAGE_CHIKOR_6_UNDER;
			} else {
				returnImage = this.NULL_IMAGE_CHIKOR_7_UPPER;
			}										
		}		
		// Returns null if getBaseResource has not filled the fields or clearData has reset them.
		return returnImage;
	}
	
}
