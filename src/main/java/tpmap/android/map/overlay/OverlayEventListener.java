package tpmap.android.map.overlay;

/**
 * Overlay事件监听
 *
 */
public interface OverlayEventListener {
	/**
	 * 点击事件监听
	 * 
	 * @param source
	 * @param x
	 * @param y
	 * @return
	 */
	boolean onTouch(Overlay source, float x, float y);

	/**
	 * 双击事件监听
	 * 
	 * @param source
	 * @param x
	 * @param y
	 * @return
	 */
	boolean onDoubleTouch(Overlay source, float x, float y);

	/**
	 * 长按事件监听
	 * 
	 * @param source
	 * @param x
	 * @param y
	 * @return
	 */
	boolean onLongTouch(Overlay source, float x, float y);
}
