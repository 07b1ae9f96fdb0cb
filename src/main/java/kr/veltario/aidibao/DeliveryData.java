/*
 * Holds one delivery record copied from a string map keyed by field name. DeliveryAdapter builds a
 * list or detail row from its regdate, bamount, takeout and imgUrl.
 */
package kr.veltario.aidibao;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class DeliveryData {
	/**
	 * The constructor never sets name or time, so both stay null.
	 */
	public String name;
	public String time;
	public String bseq = "";
	public String bamount = "";
	public String regdate = "";
	public String takeout = "";
	public String imgUrl = "";
	public String idx = "";
	public String product = "";
	
	public String code = "";
	public String jpgcode = "";
	public String edicode = "";
	public String edi = "";
	public String acode = "";
	public String title = "";
	

	public Drawable image; 
	public String button;
	
	/**
	 * Each field takes map.get of its own key, so an absent key stores null over the empty-string
	 * default. regdate and takeout must be present for DeliveryAdapter to bind the row.
	 */
	public DeliveryData(HashMap<String, String> map) {
		
		this.bseq = map.get("bseq");
		this.bamount = map.get("bamount");
		this.regdate = map.get("regdate");
		this.takeout = map.get("takeout");
		this.imgUrl = map.get("imgUrl");
		this.idx = map.get("idx");
		this.product = map.get("product");
		
		this.code = map.get("code");
		this.jpgcode = map.get("jpgcode");
		this.edicode = map.get("edicode");
		this.edi = map.get("edi");
		this.acode = map.get("acode");
		this.title = map.get("title");
		
		this.image = null;
		this.button = null;
	}
	
	public void toggle_checkbox() {
	}
}
