/*
 * Shows the mapview layout and keeps a reference to its TPMap view, which loads and draws itself.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.os.Bundle;

import tpmap.android.map.TPMap;

public class MapView extends Activity {

	TPMap tpmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);

		tpmap = (TPMap) findViewById(R.id.tpmap_map);
	}
}
