/*
 * Holds one chat entry, copied from a string map of named fields, that ChatAdapter reads to choose
 * and fill a row.
 */
package kr.veltario.aidibao;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class ChatClass {
	public String idx = "";
	public String name = "";
	public String recp_name = "";
	public String time = "";
	public String memo = "";
	public String is_sent = "";
	public String data_type = "";

	public Drawable image; 
	public String button;
	public Boolean check_status;
	public Boolean onOff;
	
	/**
	 * HashMap.get returns null for an absent key, so a missing field stores null in place of its
	 * empty-string default.
	 */
	public ChatClass(HashMap<String, String> map) {
		
		this.idx = map.get("idx");
		this.name = map.get("name");
		this.recp_name = map.get("recp_name");
		this.time = map.get("time");
		this.memo = map.get("memo");
		this.is_sent = map.get("is_sent");
		this.data_type = map.get("data_type");
		this.image = null;
		this.button = null;
	}
	
	public void toggle_checkbox() {
	}
}
