/*
 * Abstract layer that draws markers supplied by a subclass and shows a text balloon for the tapped
 * marker. A tap is offered first to an open balloon and otherwise to every marker. The last marker
 * hit becomes the focus, all hit indices are kept when more than one overlap, and a new balloon is
 * built from the focused marker's title and point. draw paints the markers, then that balloon
 * while its marker has an icon and a non-empty title.
 */
package tpmap.android.map.overlay;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import tpmap.android.map.TPMap;
import tpmap.android.utils.MapLog;

/**
 * 有关点标注的图层
 * 
 * 
 * <pre>
 * 如果使用该类进行子类的创建,
 * 需要在使用时需要将自己使用TreeMap/SparseArray 之类的集合指定一个key值
 *并自己实现这2个方法 ,{@link #getMarker(int)} 和 {@link #size()} ,这2个方法由TPMap内部进行调用
 * </pre>
 * 
 */
public abstract class MarkersLayer extends Overlay {

	private boolean isShowBalloon = true;
	/**
	 * Set when a tap lands on the balloon; while it is true, draw skips the balloon and the next
	 * tap goes straight to the markers.
	 */
	private boolean isBallonSelect = false;
	private int currentFocusIndex = -1;
	/**
	 * Indices of every marker hit by the last gesture, kept only when two or more overlap.
	 */
	private ArrayList<Integer> focusIndexList = new ArrayList<Integer>();
	private Balloon balloon;// 需要注意的是:1 气泡还是和Marker一样目前还在使用绑定机制,所以!!每一次点击,需要设置其Marker为null 2进行气泡移除时,将这个引用
							// =null

	public MarkersLayer() {
		currentOverlayType = OVERLAY_TYPE_MARKER_LAYER;
	}

	/**
	 * 子类中必须要覆写的方法,返回点标注覆盖物
	 * 
	 * 该方法用于TPMap循环绘制图层内的覆盖物
	 * 
	 * @param index
	 * @return
	 */
	protected abstract Marker getMarker(int index);

	/**
	 * 获取当前图层内的覆盖物大小
	 * 
	 * @return
	 */
	protected abstract int size();

	@Override
	public void draw(Canvas canvas, TPMap osmv) {
		if (!isVisible) {
			return;
		}
		Marker m;
		for (int i = 0; i < size(); i++) {
			m = getMarker(i);
			if (m != null) {
				m.draw(canvas, osmv);
			}
		}
		if (size() == 0) {
			currentFocusIndex = -1;
		}

		// The size check guards against the subclass holding fewer markers than it did at the last
		// gesture.
		if (isShowBalloon && currentFocusIndex > -1 && !isBallonSelect
				&& size() > currentFocusIndex) {
			// 绘制Maker对应的气泡
			m = getMarker(currentFocusIndex);
			Drawable icon = null;
			if (m != null) {
				icon = m.getIcon();
			}
			if (icon == null) {
				// A focused marker with no icon, or a null marker, loses the focus.
				currentFocusIndex = -1;
				return;// 没有Icon就不绘制气泡
			} else if (m.getTitle() == null || m.getTitle().length() == 0) {
				return;// 如果没有标题文字,就不绘制气泡
			}
			if (balloon != null) {
				MapLog.i("sdk", "balloon != null");
				balloon.draw(canvas, osmv);
			}
		}

	}

	/**
	 * 设置是否显示气泡
	 * 
	 * 初始状态下:气泡是显示的,如果设置为 false ,将不显示气泡 , 需要注意的是:1 气泡还是和Marker一样目前还在使用绑定机制,所以!!每一次点击,需要设置其Marker为null 2进行气泡移除时,将这个引用 =null
	 * 
	 * @param isEnable
	 */
	public void setEnableBalloon(boolean isEnable) {
		this.isShowBalloon = isEnable;
	}

	/**
	 * 返回选中的Marker
	 * 
	 * @return
	 */
	public Marker getFocus() {
		return (currentFocusIndex == -1) ? null : getMarker(currentFocusIndex);
	}

	/**
	 * 返回选中的Marker的索引
	 * 
	 * @return
	 */
	public int getFocusIndex() {
		return currentFocusIndex;
	}

	public int[] getFocusIndexArray() {
		int[] indexs = null;
		// Returns null rather than an empty array when fewer than two markers were hit.
		if (focusIndexList.size() != 0) {
			indexs = new int[focusIndexList.size()];
			for (int i = 0; i < indexs.length; i++) {
				indexs[i] = focusIndexList.get(i);
			}
		}
		return indexs;
	}

	@Override
	public Overlay onTouchEvent(TPMap osmv, float x, float y) {
		Overlay selected = null;
		// An open balloon gets the first chance at the tap, ahead of any markers under it.
		if (this.balloon != null && isShowBalloon && !isBallonSelect
				&& balloon.onTouchEvent(osmv, x, y) != null) {
			if (listener != null) {
				listener.onTouch(balloon, x, y);
			}
			isBallonSelect = true;
			selected = balloon;
		} else {
			isBallonSelect = false;
			isSelect(osmv, x, y, 0);
			if (currentFocusIndex > -1) {
				Marker m = getMarker(currentFocusIndex);
				selected = m;
				// The layer listener fires only if the marker has no listener of its own; isSelect
				// has already called that one.
				if (listener != null && m.getOverlayEventListener() == null) {
					listener.onTouch(getMarker(currentFocusIndex), x, y);
				}

				if (balloon != null) {
					balloon = null;
				}
				// The new balloon is raised by the icon height so that it sits above the icon.
				if (isShowBalloon && m.getTitle() != null) {
					balloon = new Balloon(m.getTitle(), m.getPoint());
					balloon.setHeightOff(m.getIconSize().getY().intValue());
				}

			}

		}

		return selected;
	}

	@Override
	public Overlay onDoubleTouchEvent(TPMap osmv, float x, float y) {
		isSelect(osmv, x, y, 1);
		Marker m = null;

		if (currentFocusIndex > -1) {
			m = getMarker(currentFocusIndex);
			if (listener != null && m.getOverlayEventListener() == null) {
				listener.onDoubleTouch(m, x, y);
			}
		}
		return m;
	}

	@Override
	public Overlay onLongTouchEvent(TPMap osmv, float x, float y) {
		isSelect(osmv, x, y, 2);
		Marker m = null;
		if (currentFocusIndex > -1) {
			m = getMarker(currentFocusIndex);
			if (listener != null && m.getOverlayEventListener() == null) {
				listener.onLongTouch(m, x, y);
			}
		}
		return m;
	}

	private void isSelect(TPMap osmv, float x, float y, int kind) {
		currentFocusIndex = -1;
		if (focusIndexList == null) {
			focusIndexList = new ArrayList<Integer>();
		} else {
			focusIndexList.clear();
		}
		for (int i = 0; i < size(); i++) {
			Marker m = getMarker(i);
			if (m == null) {
				continue;
			}
			// Because the balloon is cleared here, any gesture, double taps and long presses
			// included, closes the open balloon once a non-null marker exists.
			balloon = null;
			Overlay selectOverlay = kind == 1 ? m.onDoubleTouchEvent(osmv, x, y)
					: kind == 2 ? m.onLongTouchEvent(osmv, x, y) : m.onTouchEvent(osmv, x, y);
			if (selectOverlay != null) {
				currentFocusIndex = i;
				// Example: if markers 2 and 5 are both hit, the focus ends at 5 and the list holds
				// 2 and 5; if only marker 3 is hit, the focus is 3 and the list is emptied below.
				focusIndexList.add(new Integer(i));
			}
		}
		if (focusIndexList.size() == 1) {
			focusIndexList.clear();// 同一时间只有一个Maker被选中则 清空List
		}
	}

}
