/*
 * Holds one chat-room entry, including its unread_count, copied field by field from a string map.
 */
package kr.veltario.aidibao;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class ChatRoomClass {
	public String idx = "";
	public String name = "";
	public String recp_name = "";
	public String time = "";
	public String memo = "";
	public String unread_count = "";

	public Drawable image; 
	public String button;
	public Boolean check_status;
	public Boolean onOff;
	
	/**
	 * Keys absent from the map leave their fields null rather than the empty-string defaults;
	 * image and button always start null.
	 */
	public ChatRoomClass(HashMap<String, String> map) {
		
		this.idx = map.get("idx");
		this.name = map.get("name");
		this.recp_name = map.get("recp_name");
		this.time = map.get("time");
		this.memo = map.get("memo");
		this.unread_count = map.get("unread_count");
		
		this.image = null;
		this.button = null;
	}
	
	public void toggle_checkbox() {
	}
}
