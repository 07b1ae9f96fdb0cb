/*
 * Loads bitmaps from file paths in the background, keyed by an integer id, and keeps them in a
 * bounded in-memory cache for a list adapter. getBitmapImage returns a cached bitmap or starts a
 * load. Once 25 loads are counted as running, further requests are pushed on a stack, so the
 * newest waiting request is served first. Each finished load caches its result, trims the cache,
 * notifies the adapter through the handler, then starts the next stacked request.
 */
package kr.veltario.aidibao;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.BaseAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class AsyncImageLoader {


	
	public static class ItemPair {
		Integer uid;
		String path;
		public ItemPair(Integer uid, String path) {
			super();
			this.uid = uid;
			this.path = path;
		}		
	}
	
	/**
	 * Upper bound on cached bitmaps; trimming removes 20 more entries than the excess.
	 */
	int cache_size_max = 200;

	int bitCount = 0;
	int bitCount_1 = 0;
	
	int runningCount = 0;
	int queueCount = 0;
	
	int queue_limit = 200;
	BaseAdapter listener;
		
	/**
	 * The handler is bound to the thread that constructs the loader. Each message makes the
	 * adapter redraw, so rows pick up newly cached bitmaps.
	 */
	final Handler handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				listener.notifyDataSetChanged();
			};
		};
	
	
	/**
	 * positionRequested marks ids already requested so repeat calls start no duplicate load.
	 * loadImages_queue records the order in which bitmaps were cached, so eviction drops the
	 * oldest first.
	 */
	Hashtable<Integer, Bitmap> loadImages_cache = new Hashtable<Integer, Bitmap>();
	Hashtable<Integer, String> positionRequested = new Hashtable<Integer, String>();
	Stack<ItemPair> queue = new Stack<ItemPair>();
	Queue<Integer> loadImages_queue = new LinkedList<Integer>();
		
	
	
	public class LoadImageAsyncTask extends AsyncTask<Object, Void, Bitmap> {

		Integer uid;
		private Bitmap decodeFile(File f, int REQUIRED_SIZE) {			
			Bitmap bitmap = null;
			try {
				try {
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					try (FileInputStream in = new FileInputStream(f)) {
						BitmapFactory.decodeStream(in, null, o);
					}

					int width_tmp = o.outWidth, height_tmp = o.outHeight;
					int scale = 1;

					int target_size = o.outHeight;

					if (o.outWidth > o.outHeight) {
						target_size = o.outWidth;
					}

					// halve the sample size until either side would drop below REQUIRED_SIZE
					while (true) {
						// For a 400x300 image and REQUIRED_SIZE 90, one halving gives 200x150. The
						// next halving would take the short side to 75, so the loop stops with
						// scale 2.
						if (width_tmp / 2 < REQUIRED_SIZE
								|| height_tmp / 2 < REQUIRED_SIZE)
							break;
						width_tmp /= 2;
						height_tmp /= 2;
						scale *= 2;
					}

					BitmapFactory.Options o2 = new BitmapFactory.Options();

					// A sample size of 2 keeps every second pixel on each axis, giving a quarter
					// of the full-size pixel count.
					o2.inSampleSize = scale;					
					
					try (FileInputStream in = new FileInputStream(f)) {
						bitmap = BitmapFactory.decodeStream(in, null, o2);
					}
					return bitmap;
				} catch (IOException e) {
				}
				return bitmap;
			} catch (OutOfMemoryError e) {
				Log.d("imagelist", "OOM");
				return bitmap;
			}
			
			
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
						
			uid = (Integer) params[0];
			String path = (String) params[1];
			String[] proj = { MediaStore.Images.Media.DATA };
			bitCount++;
			File f = new File(path);
						
			// 90 is the smallest side length the downsampling may approach.
			Bitmap bitmap = decodeFile(f, 90);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) 
		{	
			// This runs on the main thread. getNextImage is called even after a failed decode, so
			// a failure does not stall the waiting requests.
			runningCount--;
			if (result != null) 
			{							
				loadImages_cache.put(uid, result);
				loadImages_queue.add(uid);
				
				check_cache_size();
				final Message msg = handler.obtainMessage();
				handler.sendMessage(msg);									
			}			
			getNextImage();
		}
	}
	
	ContentResolver resolver=null;



	public AsyncImageLoader()
	{
		
	}
	public AsyncImageLoader(ContentResolver r)
	{
		resolver = r;		
	}
	
	public void setListener(BaseAdapter adapter) {

		listener = adapter;
		// Setting a new adapter discards all cached and pending state.
		reset();
	}

	public void reset() {
		loadImages_cache.clear();
		loadImages_queue.clear();
		positionRequested.clear();
		runningCount = 0;
		queue.clear();
		queueCount=0;
	}
	

	// returns the cached bitmap, or null while it is still being loaded
	public Bitmap getBitmapImage(int uid, String path) 
	{
		Log.i("imagelist", "getBitmapImage()");
		Bitmap image = loadImages_cache.get(uid);
		
		if(image!=null)
			return image;
		
		
		if (image == null) {
			
			// A repeat request for an id already in flight returns null without starting another
			// load; once that load finishes, the bitmap is found in the cache.
			if (!positionRequested.containsKey(uid)) {

				positionRequested.put(uid, path);
				Log.i("imagelist", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd="+queue.size());
				if (runningCount >= 25) {
					queue.push(new ItemPair(uid, path));
					queueCount = queue.size();
				}
				else {
					runningCount++;
					new LoadImageAsyncTask().execute(uid, path);
				}
			} 										
			image = null;
		}

		return image;
	}
	
	public void getNextImage()
	{
		Log.i("imagelist", "getNextImage()");
		if(!queue.isEmpty())
		{
			ItemPair item = queue.pop();
			positionRequested.remove(item.uid);
			queueCount = queue.size();
			runningCount++;
			new LoadImageAsyncTask().execute(item.uid, item.path);
		}	
	}

	
	public synchronized void check_cache_size() 
	{
		int cache_clear_count = 20;
		
		if(loadImages_queue.size()> cache_size_max)
		{
			int i,k;				
			int how_much=0;
			
			Log.i("imagelist", "\ufffd\ufffd\ufffd\ufffd\ufffd\u0574\u03f4\ufffd....... \u0133\ufffd\u00f8\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
			// With 201 entries and a maximum of 200, 201 - 200 + 20 = 21 oldest entries are
			// dropped, leaving 180. Their ids are also cleared from positionRequested, so they can
			// be loaded again.
			how_much = loadImages_queue.size() - cache_size_max+cache_clear_count;
			
			for(i=0;i<how_much;i++){
				if(!loadImages_queue.isEmpty()){
					
					k=loadImages_queue.poll();
					positionRequested.remove(k);
					loadImages_cache.remove(k);															
				}
			}			
		}		
	}
}
