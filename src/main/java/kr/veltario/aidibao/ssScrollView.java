/*
 * ScrollView that can notify a Handler when its visible area reaches the bottom of its first
 * child. checkIsLocatedAtFooter caches the visible rectangle on its first call. On later calls it
 * compares the new rectangle with the cached one and sends message 1 to the handler given to
 * setHandler.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

public class ssScrollView extends ScrollView {

	Handler m_hd = null;
	Rect m_rect;
	
	public ssScrollView(Context context) {
		super(context);
	}
	
	public ssScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	    Log.i("sv","ssScrollView");
	}

	public ssScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	



	/**
	 * Example: the previous bottom is 800 and the new bottom is 1200, equal to the child's
	 * measured height 1200, so message 1 is sent; an unchanged bottom sends nothing, which stops
	 * repeated notifications at the end.
	 */
	private void checkIsLocatedAtFooter() {
		
		Log.d("sv","checkIsLocatedAtFooter");
		
		if( m_rect == null ) {
			
			m_rect = new Rect();
			getLocalVisibleRect(m_rect);
			
			Log.d("sv", "VisibleRect.left="+m_rect.left);
			Log.d("sv", "VisibleRect.right="+m_rect.right);
			Log.d("sv", "VisibleRect.top="+m_rect.top);
			Log.d("sv", "VisibleRect.bottom="+m_rect.bottom);
			
		} else {
			
			// otherwise we will save the last
			int tmpBottom = m_rect.bottom;

			// get the rect again and compare its bottom with the last one
			getLocalVisibleRect(m_rect);

			// onto the bottom!!!
			final int scrollViewHeight = getMeasuredHeight();
			// The view must have a child here, because its measured height is read without a null
			// check.
			View childItem = getChildAt(0);
			if (tmpBottom > 0 && scrollViewHeight > 0 && tmpBottom != m_rect.bottom && m_rect.bottom == childItem.getMeasuredHeight()) {
				Log.d("sv","?\ufffd\uc5d0 ?\ufffd\uc744 ?\ufffd\uc758 \ucc98\ub9ac");
				if( m_hd != null) m_hd.sendEmptyMessage(1);
			}
			
			
		}
		
		
		
	}	

	
	/**
	 * With no handler set, reaching the bottom is only logged.
	 */
	public void setHandler(Handler hd) { m_hd = hd; }

}
