/*
 * Swaps the button's image or background among three resource ids as its status or press state
 * changes, and paints contentDescription in white, centred over it. Each setter, show and
 * setPressed call draw_status, which picks one id and applies it only when it differs from the
 * last one applied.
 */
package kr.veltario.aidibao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

// image button drawing one bitmap per status: 0 normal, 1 pressed, 2 selected; its word (contentDescription) over it
public class NekoButton extends ImageButton {
	public static final int DRAWTYPE_SRC = 0;
	public static final int DRAWTYPE_BACKGROUND = 1;

	int drawtype = DRAWTYPE_SRC;
	int status = 0;
	int normal_id = 0, pressed_id = 0, selected_id = 0;
	int drawn_id = 0;
	Paint word_paint = null;

	public NekoButton(Context context) {
		super(context);
	}

	public NekoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NekoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void set_drawtype(int type) {
		drawtype = type;
		// Clearing drawn_id forces the current id to be applied again on the new target, image or
		// background.
		drawn_id = 0;
		draw_status();
	}

	public void setBitmapId(int normal, int pressed) {
		normal_id = normal;
		pressed_id = pressed;
		draw_status();
	}

	public void setSelectedBitmapId(int selected) {
		selected_id = selected;
		draw_status();
	}

	public void setStatus(int sts) {
		status = sts;
		draw_status();
	}

	public void show() {
		setVisibility(View.VISIBLE);
		draw_status();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		draw_status();
	}

	void draw_status() {
		int id = normal_id;
		// Pressed wins over selected, and a state whose id is 0 falls back to normal_id: status 2
		// with selected_id 0 draws normal_id.
		if ((status == 1 || isPressed()) && pressed_id != 0) id = pressed_id;
		else if (status == 2 && selected_id != 0) id = selected_id;
		if (id == 0 || id == drawn_id) return;
		drawn_id = id;
		if (drawtype == DRAWTYPE_BACKGROUND) {
			setBackgroundResource(id);
		} else {
			setImageResource(id);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (word == null) return;
		if (word_paint == null) {
			word_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			word_paint.setColor(Color.WHITE);
			word_paint.setTextAlign(Paint.Align.CENTER);
			word_paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		}
		// ascent is negative, so this centres the text box vertically: height 100, ascent -30 and
		// descent 8 put the baseline at 61.
		float y = (getHeight() - word_paint.ascent() - word_paint.descent()) / 2;
		canvas.drawText(word.toString(), getWidth() / 2f, y, word_paint);
	}
}
