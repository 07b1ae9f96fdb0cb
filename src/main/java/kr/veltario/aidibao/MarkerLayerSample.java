/*
 * Backs a MarkersLayer with a plain list: addItem appends, and the layer reads markers back
 * through getMarker and size in insertion order.
 */
package kr.veltario.aidibao;

import java.util.ArrayList;

import tpmap.android.map.overlay.Marker;
import tpmap.android.map.overlay.MarkersLayer;

public class MarkerLayerSample extends MarkersLayer {

	private ArrayList<Marker> items = new ArrayList<Marker>();

	public MarkerLayerSample() {
		super();
	}

	public void addItem(Marker marker) {
		items.add(marker);
	}

	@Override
	protected Marker getMarker(int index) {
		return items.get(index);
	}

	@Override
	protected int size() {
		return items.size();
	}
}
