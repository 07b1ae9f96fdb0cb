/*
 * Abstract layer that draws and hit-tests labels supplied by a subclass through getLabel and size.
 * Drawing walks the indices in ascending order. Each gesture resets the focus, lets every label
 * run its own handler, and keeps the last hit index, which is the label drawn on top.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;

import tpmap.android.map.TPMap;

/**
 * 有关文字标注的图层
 * 
 * <pre>
 * 如果使用该类进行子类的创建,
 * 需要在使用时需要将自己使用TreeMap/SparseArray 之类的集合指定一个key 
 * 自己实现这2个方法 ,{@link #getLabel(int)}  和 {@link #size()},这2个方法由TPMap内部进行调用
 * </pre>
 * 
 * @see Overlay
 * @see Label
 */
public abstract class LabelsLayer extends Overlay {
	/**
	 * 如果用户触碰点在Label选中范围内,则该值为Label的对应的index
	 */
	private int currentFocusIndex = -1;// 有事件的图层ID

	public LabelsLayer() {
		currentOverlayType = OVERLAY_TYPE_LABEL_LAYER;
	}

	/**
	 * 子类中必须要覆写的方法,返回文字标注覆盖物
	 * 
	 * 该方法用于TPMap循环绘制图层内的覆盖物
	 * 
	 * @param index
	 * @return
	 */
	protected abstract Label getLabel(int index);

	/**
	 * 子类中必须要覆写的方法,返回该图层的大小
	 * 
	 * @return
	 */
	protected abstract int size();

	@Override
	public void draw(Canvas canvas, TPMap osmv) {
		if (!isVisible) {
			return;
		}
		Label l;
		for (int i = 0; i < size(); i++) {
			l = getLabel(i);
			if (l != null) {
				l.draw(canvas, osmv);
			}
		}
		// An empty layer cannot hold a focused label, so the focus is cleared.
		if (size() == 0) {
			currentFocusIndex = -1;
		}

	}

	/**
	 * 返回选中的Label
	 * 
	 * @return
	 */
	public Label getFocus() {
		return (currentFocusIndex == -1) ? null : getLabel(currentFocusIndex);
	}

	/**
	 * 返回选中的Label的index
	 * 
	 * @return
	 */
	public int getFocusIndex() {
		return currentFocusIndex;
	}

	@Override
	public Overlay onTouchEvent(TPMap osmv, float x, float y) {
		isSelect(osmv, x, y, 0);
		Label l = null;
		if (currentFocusIndex > -1) {
			l = getLabel(currentFocusIndex);
			// The layer listener fires only when the focused label has no listener of its own; a
			// label with its own listener was already notified during isSelect.
			if (listener != null
					&& l.getOverlayEventListener() == null/* 如果图层事件优先级高的图层有事件就不优先处理优先级低的图层事件 */) {
				listener.onTouch(l, x, y);
			}

		}
		// Returns the focused label, or null when no label was hit.
		return l;
	}

	@Override
	public Overlay onDoubleTouchEvent(TPMap map, float x, float y) {
		isSelect(map, x, y, 1);
		Label l = null;
		if (currentFocusIndex > -1) {
			l = getLabel(currentFocusIndex);
			if (listener != null && l.getOverlayEventListener() == null) {
				listener.onDoubleTouch(getLabel(currentFocusIndex), x, y);
			}
		}
		return l;
	}

	@Override
	public Overlay onLongTouchEvent(TPMap map, float x, float y) {
		isSelect(map, x, y, 2);
		Label l = null;
		if (currentFocusIndex > -1) {
			l = getLabel(currentFocusIndex);
			if (listener != null && l.getOverlayEventListener() == null) {
				listener.onLongTouch(l, x, y);
			}
		}
		return l;
	}

	private void isSelect(TPMap map, float x, float y, int kind) {
		currentFocusIndex = -1;
		for (int i = 0; i < size(); i++) {
			Label l = getLabel(i);
			if (l == null) {
				continue;
			}
			// kind 1 is a double tap, 2 is a long press and any other value is a tap. Every
			// non-null label is asked, so overlapping labels each update their own focus flag.
			Overlay selectOverlay = kind == 1 ? l.onDoubleTouchEvent(map, x, y)
					: kind == 2 ? l.onLongTouchEvent(map, x, y) : l.onTouchEvent(map, x, y);
			if (selectOverlay != null) {
				currentFocusIndex = i;
			}
		}
	}
}
