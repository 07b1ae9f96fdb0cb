package kr.veltario.aidibao;

import android.content.Context;
import android.util.AttributeSet;

// the store detail page's scroll view (holds the store map)
public class MapScrollView extends ssScrollView {

	public MapScrollView(Context context) {
		super(context);
	}

	public MapScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
