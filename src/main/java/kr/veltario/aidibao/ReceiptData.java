/*
 * Adds the images JSON text to DeliveryData; a map without images leaves it null.
 */
package kr.veltario.aidibao;

import java.util.HashMap;

public class ReceiptData extends DeliveryData {
	public String images = ""; // [{"imgUrl":"/path"}, ...]

	public ReceiptData(HashMap<String, String> map) {
		super(map);
		this.images = map.get("images");
	}
}
