/*
 * Shows the device's media-store images as a grid of square thumbnails, three across, filtered by
 * album through a spinner, and lets the user pick one image to send for printing or open a camera
 * screen. The inner adapter holds a media cursor and appends its rows to two parallel lists in
 * batches. Scrolling to the end asks for five more rows at a time. Each cell's bitmap comes from
 * an asynchronous loader that shares the adapter's content resolver. The selection is a single
 * index in the adapter, painted as a checkmark overlay by the custom image view.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageList extends Activity implements View.OnClickListener {


	/**
	 * Request code passed to startActivityForResult for the camera screen and matched in
	 * onActivityResult; results with any other code are ignored there.
	 */
	public static final int CAMERA_REQUEST_CODE = 49375;


	
	NekoButton login_neko_btn0;
	NekoButton login_neko_btn1;
	NekoButton login_neko_btn2;
	NekoButton login_neko_btn3;                                 

	NekoButton sub_top_close_imagebtn;
	NekoButton sub_top_logo_imagebtn;
	NekoButton sub_top_prev_imagebtn;
	NekoButton gallery_camera_imagebtn;
	NekoButton gallery_print_imagebtn;                               

	
	/**
	 * Each id listed here gets this activity as its click listener in onCreate, and onClick
	 * dispatches on the same ids, so a new button needs an entry in both places.
	 */
	static final int[] IMAGE_BUTTONS = new int[] {
		R.id.sub_top_close_imagebtn,
		R.id.gallery_camera_imagebtn,
		R.id.gallery_print_imagebtn
    };

	fxco mobj;
	ImageAdapter ia;
	ArrayAdapter<String> spinner_adap3;
	
	private String clicked_imgPath = "";

	GridView gv = null;
		
	
	public int curr_orientation = 0;
	public int screen_width = 0;
	
	/**
	 * Guard flag for load_nextImages: 1 while a batch is being read, 0 otherwise;
	 * reached_bottom_pending records a call that arrived while the guard was set.
	 */
	public int reached_bottom = 0;
	public int reached_bottom_pending = 0;
	/**
	 * Rows read per batch: reset restores 20, and reaching the end of the grid lowers it to 5.
	 */
	public int next_amount = 20;
	
	AsyncImageLoader imageLoader = null;

	Spinner sp3 = null;
	ArrayList<String> spinner_data3 = new ArrayList<String>();

	/**
	 * Reloads the grid when an album is chosen. Position 0 is the all-images entry that
	 * get_bucketlist inserts first; any other position filters the cursor by the spinner's album
	 * name. The cursor must be replaced before reset, because reset rereads the first batch from
	 * it.
	 */
	AdapterView.OnItemSelectedListener mSpinnerOnclick=
			new AdapterView.OnItemSelectedListener()
			{
		        public synchronized void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		        {
		        	String selected_category = mobj.util.get_spinnerValue(sp3);
		        	
		        	if ( position == 0 )
					{
						msgbox("모든 파일을 표시합니다.");
			        	ia.init_imageCursor();
					}
					else
					{
						msgbox("선택된 카테고리는 " + selected_category + "입니다.");
			        	ia.init_imageCursor(selected_category);
					}
					ia.reset();
		        }
		        public synchronized void onNothingSelected(AdapterView<?> parent)
		        {   
		        // Do nothing.
		        }
	        };



	/**
	 * print_request refuses to print while this is null and asks for a code scan instead.
	 */
	String qrcode = null;
	Bitmap default_img = null;
	
	
	/**
	 * The branches are independent; an id outside IMAGE_BUTTONS matches none and does nothing.
	 */
	@Override
    public void onClick(View v) 
	{

		int btn_id = v.getId();

		if (btn_id == R.id.gallery_print_imagebtn)
		{
			print_request();
		}

		if (btn_id == R.id.gallery_camera_imagebtn)
		{
			start_camera();
		}

		if (btn_id == R.id.sub_top_close_imagebtn)
		{
			finish();
		}


						
    }

	@Override
	protected void onDestroy()
	{

		Log.i("imagelist", "onDestory");

		super.onDestroy();
	}
	
	/**
	 * Binds the spinner to spinner_data3 itself, so get_bucketlist must fill that list first; the
	 * ImageAdapter constructor does this earlier in onCreate.
	 */
	public synchronized void make_spinner3()
	{
    	spinner_adap3 = new ArrayAdapter<String>(this, R.layout.spinner_item, spinner_data3);
		sp3 = (Spinner)findViewById(R.id.category_spinner);
		sp3.setAdapter(spinner_adap3);
		sp3.setOnItemSelectedListener(mSpinnerOnclick);
	}		
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Registers this activity with the application object before anything else, so other parts
		// of the app holding that object can reach it.
		mobj = (fxco)getApplication();
		mobj.imagelist_act = this;




		
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.image_list);
		mContext = this;
		
		// Dispatches messages by code: 2300 shows an alert, 2400 closes this screen, and 2301
		// forwards the same code to login_act's handler after 100 ms and then closes.
		mHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				
				if(msg.what == 2300)
				{
					msgbox("코드 인식완료", "코드가 인식되었습니다. 이미지를 선택하고 하단의 인화하기 클릭하세요.", 1);
				}
				
				
				if(msg.what == 2400)
				{
					finish();
				}
				
				if(msg.what == 2301)
				{
					mobj.login_act.mHandler.sendEmptyMessageDelayed(2301, 100);
					finish();
				}
					
			}
		};		

		curr_orientation = mobj.util.get_orientation();
		screen_width = mobj.util.get_screenWidth();
		
		gv = (GridView)findViewById(R.id.ImgGridView);
		// Building the adapter fills spinner_data3 and reads the first 20 rows, so it must come
		// before make_spinner3. Each cell is a third of the screen width, both wide and tall.
		ia = new ImageAdapter(this);
		ia.setItemWidth(screen_width/3);
		gv.setAdapter(ia);
		
	
		// The loader is assigned after setAdapter but before the grid first lays out. Both getView
		// and reset call it, so neither may run before this line.
		imageLoader = new AsyncImageLoader(ia.resolver);
		imageLoader.setListener(ia);
		
		
		gv.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			
			// Fires whenever the last visible cell is the last loaded one, which includes the
			// first layout when every loaded item fits on screen. It then shrinks batches to five
			// rows and loads more only while the loader has fewer than ten queued requests.
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
				
	            if(firstVisibleItem + visibleItemCount >= totalItemCount)
	            {
	                Log.i("gv", "맨밑입니다!!");
	                next_amount = 5;
	                if (imageLoader.queueCount < 10)
	                {
	                	load_nextImages();
	                }
	            }		
	            
	            
			}
			
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				
		        switch (scrollState)
		        { 
		            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE : 
		 
		            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
		  
		            case AbsListView.OnScrollListener.SCROLL_STATE_FLING : 
		  
		            default : 
		            	break; 
		        } 
				
			}
		});
		
		
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
				// The view is the MarkableImageView returned by getView, and position is its index
				// in the adapter's lists.
				ia.toggleSelection(position, v);
		}

		});	
		
		
		make_spinner3();
		

        sub_top_close_imagebtn = (NekoButton)findViewById(R.id.sub_top_close_imagebtn);
        gallery_camera_imagebtn = (NekoButton)findViewById(R.id.gallery_camera_imagebtn);
        gallery_print_imagebtn = (NekoButton)findViewById(R.id.gallery_print_imagebtn);

        
        sub_top_close_imagebtn.setBitmapId(R.drawable.sub_top_close, R.drawable.sub_top_close);
        gallery_camera_imagebtn.setBitmapId(R.drawable.gallery_camera_btn, R.drawable.gallery_camera_btn);
        gallery_print_imagebtn.setBitmapId(R.drawable.gallery_print_btn, R.drawable.gallery_print_btn);


		for (int btnId : IMAGE_BUTTONS) {
            ImageButton imgbtn = (ImageButton) findViewById(btnId);
            imgbtn.setOnClickListener(this);
        }
		
		
        
		start_scanner();

	}
	
	
	/**
	 * Appends the next next_amount rows from the cursor, starting where the previous batch
	 * stopped. The flag makes a nested call set the pending flag and return false instead of
	 * reading twice. On a normal call the flag is cleared again before returning, so the result is
	 * true. The grid is refreshed only when getThumbInfo reports that it read, not when the cursor
	 * was already exhausted.
	 */
	public Boolean load_nextImages()
	{
		Boolean result_procede = false;
		if (reached_bottom == 0)
        {
        	reached_bottom = 1;
            if (ia.getThumbInfo(ia.cursor_pos, next_amount) == 1)
            {
            	ia.notifyDataSetChanged();
            }
            reached_bottom = 0;
            reached_bottom_pending = 0;
            result_procede = true;
        }
        else
        {
        	reached_bottom_pending = 1;
        	result_procede = false;
        }

		return result_procede;
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Log.i("imagelist", "가로세로 전환되었습니다. 새로운 상태="+newConfig.orientation);
		
		// Both orientation branches are empty, so only the log line runs.
		if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
		{

		}
		else if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			
		}
		
	}
	
	public void msgbox(String str)
	{
		mobj.util.quick_toast(str);
	}
	
	public void msgbox(String title, String str, int boxType)
	{
		mobj.util.customAlert(this, this, title, str);
	}
	
	
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Runs for the camera request whatever resultCode is, so closing the camera also switches
		// the grid to the fixed album name, reloads it from position 0 and moves the spinner to
		// that name.
		switch( requestCode )
		{

		case (CAMERA_REQUEST_CODE):
		{
			Log.i("imagelist", "camera closed successfully");
			ia.init_imageCursor("picss");
			ia.reset();
			mobj.util.set_spinnerValue(sp3, "picss");

			break;
		}
		}
	}
		
	
	/**
	 * Printing needs a scanned code first. With a code, the selected image's path is looked up
	 * again by its media id. If nothing is selected a notice is shown; otherwise the print call is
	 * made, login_act's handler gets code 4000 after one second, and this screen closes.
	 */
	public void print_request()
	{
		if ( qrcode == null )
		{
			msgbox("쿠폰코드 인식필요", "쿠폰코드인식이 필요합니다.", 1);
			start_scanner();
		}
		else
		{
			String clicked_imgPath = ia.get_selectedImagePath();



			if(clicked_imgPath == null)
			{
				msgbox("안내", "선택한 이미지가 없습니다. \n이미지를 선택하고 인화하기 버튼을 눌러주세요..", 1);
			}
			else
			{
				mobj.http_print(qrcode, clicked_imgPath);
				mobj.login_act.mHandler.sendEmptyMessageDelayed(4000, 1000);
				finish();
			}



		}

	}
	
	public void start_camera()
	{
		Log.i("imagelist", "start_camera()");
		Intent intent = new Intent(ImageList.this, CameraActivity.class);
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}
	
	public void start_scanner()
	{
		// Intentionally does nothing.
	}

	/**
	 * Grid adapter backed by two parallel lists, media ids and file paths, that always grow and
	 * shrink together; getCount uses the id list. getThumbInfo pulls rows from imageCursor in
	 * batches, so the lists hold a prefix of the cursor, minus rows that have no display name.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private ArrayList<Integer> thumbsIDList;
		private ArrayList<String> thumbsDataList;
		
		public Cursor cursor;
		public ContentResolver resolver;
		private Cursor imageCursor = null;
		/**
		 * Cursor position where the next batch starts; printed_pos is the position of the last
		 * cursor row once the end was reached, and -1 until then.
		 */
		public int cursor_pos = 0;
		public int printed_pos = -1;
		
		private String geoData;
		private String imgData;
		
		int item_width = 0;
		
		/**
		 * Grid position of the one checked cell, or -1 when nothing is checked.
		 */
		private int last_selectedIndex = -1;
		
		private Context mContext;
		
		private HashMap<Integer, MarkableImageView> container
		= new HashMap<Integer, MarkableImageView>();
		
		/**
		 * Columns read in getThumbInfo; the all-images cursor asks for exactly these, while the
		 * album cursor asks for all columns.
		 */
		String[] proj = {  MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.SIZE,
				};
		int[] idx = new int[ proj.length ];		
		
		/**
		 * Fills the album list and reads the first 20 rows of the unfiltered cursor, so the grid
		 * has data before it is attached.
		 */
		public ImageAdapter(Context context)
		{
			mContext = context;
			thumbsDataList = new ArrayList<String>();
			thumbsIDList = new ArrayList<Integer>();
			get_bucketlist();
			init_imageCursor();
			getThumbInfo(0, 20);			
		}

        /**
         * Returns null when nothing is selected or when the media store no longer has a row for
         * the selected id.
         */
        public String get_selectedImagePath()
        {
        	String imgPath = null;
        	if (last_selectedIndex >= 0)
        	{
        		imgPath = getImageInfo(imgData, geoData, thumbsIDList.get(last_selectedIndex));
        	}

        	
        	return imgPath;
        }
        
		

		/**
		 * Single selection: toggling an unchecked cell makes it the selection, and toggling the
		 * selected cell clears it. The full refresh lets getView uncheck every other cell, since
		 * it checks only the cell at last_selectedIndex.
		 */
		public final void toggleSelection(int selectedIndex, View v)
		{
			MarkableImageView miv  = (MarkableImageView)v;
			if( miv != null )
			{
				miv.toggle();
				last_selectedIndex = miv.isChecked() ? selectedIndex : -1;
				notifyDataSetChanged();
			}
		}
		
		  
		public void setItemWidth(int new_width)
		{
			item_width = new_width;
		}
		
		public boolean deleteSelected(int sIndex)
		{
			return true;
		}
		
		public int getCount()
		{
			return thumbsIDList.size();
		}
		
		public Object getItem(int position)
		{
			return null;
		}
		
		public long getItemId(int position)
		{
			return  0;
		}

		/**
		 * Reads the image size without decoding pixels, then picks the largest power-of-two sample
		 * size that keeps both sides at least REQUIRED_SIZE. For example, 4000x3000 with
		 * REQUIRED_SIZE 160 halves four times to 250x187, giving scale 16, because a fifth halving
		 * would reach 125x93. Returns null if the file cannot be opened or read.
		 */
		private Bitmap decodeFile(File f,int REQUIRED_SIZE)
		{
		    Bitmap b = null;
		    try
		    {
		        //Decode image size
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        o.inJustDecodeBounds = true;
		        try (FileInputStream in = new FileInputStream(f)) {
		            BitmapFactory.decodeStream(in, null, o);
		        }

		        // If the bounds could not be read, both sizes are -1, the loop exits at once and
		        // the scale stays 1.
		        int width_tmp = o.outWidth,height_tmp = o.outHeight;
		        int scale = 1;

		        while(true)
		        {
		            if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE)
		                break;
		            width_tmp /= 2;
		            height_tmp /= 2;
		            scale *= 2;
		        }

		        //decode with inSampleSize
		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        o2.inSampleSize = scale;
		        try (FileInputStream in = new FileInputStream(f)) {
		            b = BitmapFactory.decodeStream(in, null, o2);
		        }
		    }
		    catch(IOException e){}
		    return b;
		}
		
		/**
		 * A recycled cell keeps the size and scale type it was created with; only its checked
		 * state and bitmap change.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
	        MarkableImageView imageView = null;
			if (convertView != null)
			{
				imageView = (MarkableImageView)convertView;
			}
			
			if (imageView == null)
			{			
	            imageView = new MarkableImageView(mContext);
	            imageView.item_width = item_width;
	            imageView.item_height = item_width;
	            imageView.setLayoutParams(new GridView.LayoutParams(item_width, item_width));
	            imageView.setScaleType(MarkableImageView.ScaleType.CENTER_CROP);
	            imageView.setPadding(0, 0, 0, 0);
			}
            

            // The checked state is cleared first so that a reused cell never shows an earlier
            // position's selection.
            imageView.set_checked(false);
            Log.i("imagelist", "position=" + position);
            if (last_selectedIndex == position)
            {
            	Log.i("imagelist", "set_checked(true)");
            	imageView.set_checked(true);
            }
                        
            // The loader receives this position's media id and file path and decides what bitmap
            // to return at once.
            imageView.setImageBitmap( imageLoader.getBitmapImage(thumbsIDList.get(position), thumbsDataList.get(position)) );

            return imageView;
		}
		
		/**
		 * Builds a cell synchronously: decodes the file at about half the cell width, then scales
		 * it to a square of item_width.
		 */
		private MarkableImageView make_bitmapView(int position)
		{
            MarkableImageView imageView = new MarkableImageView(mContext);
            imageView.item_width = item_width;
            imageView.item_height = item_width;
            imageView.setLayoutParams(new GridView.LayoutParams(item_width, item_width));
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(MarkableImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(0, 0, 0, 0);
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            
            File f = new File(thumbsDataList.get(position));
            Bitmap bmp = decodeFile(f, item_width/2);

            Bitmap resized = Bitmap.createScaledBitmap(bmp, item_width, item_width, true);
            imageView.setImageBitmap(resized);
		
            return imageView;
		}

		
		/**
		 * Rebuilds spinner_data3 as the all-images entry followed by one album name per bucket.
		 * The list is cleared in place because the spinner adapter holds this same list.
		 */
		public void get_bucketlist()
		{
			spinner_data3.clear();
			spinner_data3.add("전체");

			
			final String[] PROJECTION_BUCKET = {
				      MediaStore.Images.ImageColumns.BUCKET_ID,
				      MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, 
				      MediaStore.Images.ImageColumns.DATE_TAKEN,
				      MediaStore.Images.ImageColumns.DATA};
			// The selection is not a real condition: the provider wraps it in parentheses, so the
			// query reads WHERE (1) GROUP BY 1,(2), giving one row per pair of bucket id and
			// display name.
			final String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
			// Orders albums by the newest photo each one holds.
			final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
			

			 Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	
			 Cursor cur = getContentResolver().query(images, 
					 PROJECTION_BUCKET
	                        ,BUCKET_GROUP_BY
	                        , null,
	                        BUCKET_ORDER_BY
	                        );
			 
		        Log.i("ListingImages"," query count=" + cur.getCount());
		 
		        // An empty result leaves only the all-images entry.
		        if (cur.moveToFirst()) {
		            String bucket;
		            String date;
		            String data;
		            int bucketColumn = cur.getColumnIndex( MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
		 
		            int dateColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);

		            int dataColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

		            do {
		                        // Get the field values
		                        bucket = cur.getString(bucketColumn);
		                        date = cur.getString(dateColumn);
		                        data = cur.getString(dataColumn);

		 
		                        Log.i("ListingImages", " bucket=" + bucket 
		                                      + "  date_taken=" + date
		                                      + "  _data=" + data);
		                        spinner_data3.add(bucket);
		                        
		            } while (cur.moveToNext());
		 
		        }
		        cur.close();

		}
		

        /**
         * Starts over from cursor position 0. It clears the loader and both lists, refreshes the
         * album list, restores batch size 20, clears the selection and reads the first batch.
         * Callers must replace imageCursor first when the filter changes.
         */
        public void reset()
        {
        	imageLoader.reset();
        	get_bucketlist();
        	container.clear();
        	thumbsIDList.clear();
        	thumbsDataList.clear();
        	cursor_pos = 0;
        	printed_pos = -1;
        	next_amount = 20;
        	last_selectedIndex = -1;
        	
            if (getThumbInfo(cursor_pos, next_amount) == 1)
            {
            	notifyDataSetChanged();
            }
        }

		
		/**
		 * Filters by album display name, newest added first. Any previous cursor is closed before
		 * it is replaced.
		 */
		private void init_imageCursor(String bucket_name)
		{
	    	resolver = mContext.getContentResolver();
	    	if (imageCursor != null) imageCursor.close();
	    	imageCursor = resolver.query(
	    			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	    			null,
	    			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME+"=?",
	    			new String[] { bucket_name },
	    			MediaStore.Images.Media.DATE_ADDED + " DESC");
    	
		}		

		private void init_imageCursor()
		{
	    	resolver = mContext.getContentResolver();
	    	if (imageCursor != null) imageCursor.close();
	    	imageCursor = MediaStore.Images.Media.query(resolver, 
	    	MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	    			proj, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    	
		}


		/**
		 * Reads up to limit rows from startPos and appends those that have a display name. Returns
		 * 0 only when startPos equals printed_pos; otherwise it returns 1, even if the cursor is
		 * null or startPos is past its end. Example with 23 rows: (0,20) adds rows 0 to 19 and
		 * leaves cursor_pos at 20. (20,5) adds rows 20 to 22, finds no next row and sets
		 * printed_pos to 22. A later (22,5) then returns 0.
		 */
		private int getThumbInfo(int startPos, int limit)
		{
		    Log.i("gv", "getThumbInfo");
			int result_procede = 0;
			
			if (printed_pos == startPos)
			{
				result_procede = 0;
			}
			else
			{
				cursor_pos = startPos;

				if (imageCursor != null)
				{
					if(imageCursor.moveToPosition(cursor_pos))
					{
					    int thumbsIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
					    int thumbsDataCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
					    int thumbsImageIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					    int thumbsSizeCol = imageCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
						
					    for(int num=0; num<limit; num++)
					    {
					        int thumbsID = 0;
					        String thumbsData ="";
					        String thumbsImageID = "";
					        String thumbsSize = "";
					        
					    	thumbsID = imageCursor.getInt(thumbsIDCol);
					        thumbsData = imageCursor.getString(thumbsDataCol);
					        thumbsImageID = imageCursor.getString(thumbsImageIDCol);
					        thumbsSize = imageCursor.getString(thumbsSizeCol);

					        // Rows without a display name are skipped but still advance the
					        // cursor, so list indexes can fall behind cursor positions.
					        if( thumbsImageID != null )
					        {
						    	thumbsIDList.add(thumbsID);
						    	thumbsDataList.add(thumbsData);
					        }

					        // On the last row cursor_pos is not advanced, so printed_pos holds the
					        // index of that last row, which is where the next load would start.
					        if (imageCursor.moveToNext() == false)
					        {
					        	Log.d("gv", "no more photo: cursor_pos="+cursor_pos);
					        	printed_pos = cursor_pos;
					        	break;
						    	
					        }
	
					        Log.d("gv", "moveToNext: current cursor_pos="+cursor_pos);
					        
					        cursor_pos++;
					    }
					}
				}

				result_procede = 1;

			}

		    return result_procede;
		
		}

		/**
		 * Looks up the file path for a media id with a fresh query; managedQuery ties the cursor's
		 * lifetime to this activity.
		 */
		private String getImageInfo(String ImageData, String Location, int thumbID)
		{
			String imageDataPath = null;
			
			
			
		    String[] proj = {  MediaStore.Images.Media._ID,
		                        MediaStore.Images.Media.DATA,
		                        MediaStore.Images.Media.DISPLAY_NAME,
		                        MediaStore.Images.Media.SIZE,
		                        };
		    Cursor imageCursor = managedQuery(
		    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		    		proj,
		    		"_ID='"+thumbID+"'",
		    		null,
		    		null);
		    
		    if( imageCursor != null && imageCursor.moveToFirst() && imageCursor.getCount() > 0) {
			   int imgData = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
			   imageDataPath =imageCursor.getString(imgData);
		    }
		    
			return imageDataPath;
		}
		
	}//end of ImageAdapter class
	
	private Context mContext;

	public Handler mHandler;

	
	/**
	 * Image cell that keeps a checked flag and paints a checkmark overlay over its image while the
	 * flag is set. item_width and item_height give the overlay size and must be positive before a
	 * checked cell draws, because createScaledBitmap rejects zero sizes; only the adapter sets
	 * them.
	 */
	public class MarkableImageView extends ImageView
	{
		private boolean checked = false;
		
		public int item_width = 0;
		public int item_height = 0;
		
		public MarkableImageView(Context context)
		{
			super(context);
		}
		
		public MarkableImageView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}
		
		public MarkableImageView( Context context , AttributeSet attrs , int defStyle) 
		{
			super(context, attrs, defStyle);
		}
	
		/**
		 * Flips the flag and redraws; toggleSelection reads the new state through isChecked.
		 */
		public void toggle() {
			if (checked)
			{
				checked = false;
			}
			else
			{
				checked = true;
			}
			invalidate();
		}
	
		/**
		 * Same effect as setChecked.
		 */
		public void set_checked(Boolean new_checked)
		{
			checked = new_checked;
			invalidate();
		}
		
		public void setChecked(boolean checked) {
			this.checked = checked;
			invalidate();
		}
	
		public boolean isChecked() 
		{
			return checked;
		}
	
		/**
		 * The overlay is decoded and scaled again on every draw of a checked cell and drawn from
		 * the top-left corner over the image.
		 */
		@Override
		protected void onDraw(Canvas canvas)
		{
		super.onDraw(canvas);
		Bitmap bitmap;
		
		if (checked)
		{
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_check);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, item_width, item_height, false);
			canvas.drawBitmap(resized, 0f, 0f, new Paint());
		}

		
		
		}
		
	}//end of markable_imageview class

}//end of activity class
