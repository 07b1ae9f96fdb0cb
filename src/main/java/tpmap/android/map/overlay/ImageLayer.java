/*
 * Abstract overlay that groups Images supplied by a subclass through size() and getIcon(index).
 * Drawing paints each image in index order, then draws a Balloon for the focused image when
 * balloons are enabled and the balloon was not just tapped. Each touch kind runs isSelect, which
 * passes the touch to every image and keeps the last hit index as the focus. isSelect also clears
 * the balloon. A tap first checks the existing balloon, then rebuilds the balloon from the focused
 * image's title. Double and long touches only report the focused image.
 */
package tpmap.android.map.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import tpmap.android.map.TPMap;

public abstract class ImageLayer extends Overlay {

	/**  true일때만 balloon을 보여준다. */
	private boolean isShowBalloon = true;
	/**  true이면 balloon이 touch로 선택된 상태이다. */
	private boolean isBallonSelect = false;
	/**  ImageLayer 내에서 현재 focus된 Image의 index */
	private int currentFocusIndex = -1;
	/**  한번의 touch event에 한개 이상의 icon들이 동시에 focus될 경우, 해당 icon들의 index 리스트 */
	private ArrayList<Integer> focusIndexList = new ArrayList<Integer>();	
	/**  이미지의 타이틀을 선택만 해도 출력해주기 위한 말풍선 */
	private Balloon balloon;
	

	public ImageLayer() {
		currentOverlayType = OVERLAY_TYPE_IMAGE_LAYER;
	}
	
	
	/**
	 * Draw ImageLayer item on Overlay Layer
	 * 
	 * @param canvas
	 * @param TPMap
	 */
	@Override
	public void draw(Canvas canvas, TPMap TPMap) {
		if (!isVisible)
			return;
		
		for (int i = 0; i < size(); i++) {
			Image Icon = getIcon(i);
			if (Icon != null) {
				Icon.draw(canvas, TPMap);
			}				
		}
		
		// An empty layer drops any stale focus index.
		if (size() == 0)
			currentFocusIndex = -1;
		
		// draw overlayWidget info. balloon
		if (isShowBalloon == true && currentFocusIndex > -1 && isBallonSelect == false && size() > currentFocusIndex) {
			Image Icon = getIcon(currentFocusIndex);
			Bitmap iconBitmap = null;
			if (Icon != null)
				iconBitmap = Icon.getIcon();
			// A focused image without a bitmap also loses focus; an image with no title keeps
			// focus but gets no balloon.
			if (iconBitmap == null) {
				currentFocusIndex = -1;
				return;
			}
			if (Icon.getTitle() == null || Icon.getTitle().length() == 0) {
				return;
			}
			
			if (balloon != null)
				balloon.draw(canvas, TPMap);
		}
	}
	
	
	protected abstract int size();  // 해당 Object들의 전체 개수
	protected abstract Image getIcon(int index);  // 해당 Object 리스트
	
	
	/**
	 * @param value
	 */
	public void setEnableBalloon(boolean value) {
		this.isShowBalloon = value;
	}
	
	
	public Image getFocus() {
		return currentFocusIndex == -1 ? null : getIcon(currentFocusIndex);
	}
	
	
	public int getFocusIndex() {
		return currentFocusIndex;
	}

	
	public int[] getFocusIndexArray() {
		int iconLength = focusIndexList.size();
		// Returns null unless two or more images were hit, because isSelect empties a list holding
		// a single index.
		if (iconLength == 0)
			return null;
		
		int returnIntArray[] = new int[iconLength];
		for (int i = 0; i < iconLength; i++)
			returnIntArray[i] = focusIndexList.get(i).intValue();
		return returnIntArray;
	}
	
	
	@Override
	public Overlay onTouchEvent(TPMap TPMap, float evtX, float evtY) {		
		// A balloon hit also fires the balloon's own listener inside Balloon.onTouchEvent.
		// isBallonSelect then hides the balloon until the next tap on the layer.
		if (balloon != null && isShowBalloon == true && isBallonSelect == false && balloon.onTouchEvent(TPMap, evtX, evtY) != null) {
			if (listener != null)
				listener.onTouch(balloon, evtX, evtY);
			isBallonSelect = true;
			return balloon;
		}		
		isBallonSelect = false;
		
		isSelect(TPMap, evtX, evtY, 0);
		
		if (currentFocusIndex > -1) {
			Image icon = getIcon(currentFocusIndex);
			// The layer listener is used only for images without their own listener; an image's
			// own listener already fired during isSelect.
			if (listener != null && icon.getOverlayEventListener() == null)
				listener.onTouch(icon, evtX, evtY);
			
			if (balloon != null)
				balloon = null;
			if (isShowBalloon == true && icon.getTitle() != null) {
				balloon = new Balloon(icon.getTitle(), icon.getPoint());
				// The heightOff equals the image height, so the balloon sits above the image. The
				// balloon has no icon yet, so the fifth-of-icon reduction happens later in its
				// draw.
				balloon.setHeightOff(icon.getIconSize().getY().intValue());
			}
			return icon;
		}
		
		return null;
	}
	

	@Override
	public Overlay onDoubleTouchEvent(TPMap TPMap, float evtX, float evtY) {		
		isSelect(TPMap, evtX, evtY, 1);
		
		if (currentFocusIndex > -1) {
			Image icon = getIcon(currentFocusIndex);
			if (listener != null && icon.getOverlayEventListener() == null)
				listener.onDoubleTouch(icon, evtX, evtY);
			return icon;
		}
		return null;
	}
	

	@Override
	public Overlay onLongTouchEvent(TPMap TPMap, float evtX, float evtY) {		
		isSelect(TPMap, evtX, evtY, 2);
		
		if (currentFocusIndex > -1) {
			Image icon = getIcon(currentFocusIndex);
			if (listener != null && icon.getOverlayEventListener() == null)
				listener.onLongTouch(icon, evtX, evtY);
			return icon;
		}
		return null;
	}
	
	/**
	 * kind 0 is a tap, 1 is a double touch and 2 is a long touch. Because later indices overwrite
	 * currentFocusIndex, the last image hit wins.
	 */
	private void isSelect(TPMap TPMap, float evtX, float evtY, int kind) {
		currentFocusIndex = -1;		
		if (focusIndexList == null) 
			focusIndexList =  new ArrayList<Integer>();
		else 
			focusIndexList.clear();
		
		for (int i = 0; i < size(); i++) {
			Image Icon = getIcon(i);
			if (Icon != null) {
				// The balloon is dropped whenever any image exists, so double and long touches
				// also remove it.
				balloon = null;
				Overlay hit = kind == 1 ? Icon.onDoubleTouchEvent(TPMap, evtX, evtY)
						: kind == 2 ? Icon.onLongTouchEvent(TPMap, evtX, evtY) : Icon.onTouchEvent(TPMap, evtX, evtY);
				if (hit != null) {
					currentFocusIndex = i;
					focusIndexList.add(new Integer(i));
				}
			}
		}
		
		// A single hit is cleared so the list holds indices only when several images overlap the
		// touch.
		if (focusIndexList.size() == 1)
		    focusIndexList.clear();
	}
}
