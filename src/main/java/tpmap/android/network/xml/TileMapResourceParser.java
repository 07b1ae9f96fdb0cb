/*
 * Produces a TileMapResourceInfo describing a tiled map. getXMLData downloads the XML document
 * chosen in the constructor and copies attributes of known tags into it. getXMLData_yun fills the
 * same object with fixed values and needs no network. Values are stored as the strings found,
 * except TileSet order, which is parsed to an int, and any failure in getXMLData yields null
 * rather than a partial object.
 */
package tpmap.android.network.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TileMapResourceParser {

	String mapResourceURL = "";

	/**
	 * Types 0 to 2 pick one of three resource documents; any other value leaves the URL empty, so
	 * getXMLData fails at new URL and returns null.
	 */
	public TileMapResourceParser(int resourceURLType) {

		switch (resourceURLType) {
		case 0:
			mapResourceURL = "http://tiles.example/TileResource/BaseMap/256/tilemapresource_hd_l14.xml";
			break;
		case 1:
			mapResourceURL = "http://aerial.example/TileResource/ServiceAir/256/tilemapresource_hd.xml";
			break;
		case 2:
			mapResourceURL = "http://tiles.example/TileResource/JanMap/256/tilemapresource_hd_l14.xml";
			break;
		default:
			break;
		}
	}
	
	/**
	 * The inner finally disconnects once connected, on success and on error alike; every error
	 * path ends in null.
	 */
	public TileMapResourceInfo getXMLData() {
		try {
			URL url = new URL(mapResourceURL);
			HttpURLConnection http = (HttpURLConnection) url.openConnection();

			// set the configs
			http.setDoInput(true);
			http.setRequestMethod("GET");
			http.setConnectTimeout(20000); // 20초
			http.setReadTimeout(30000); // 30초

			// connect
			http.connect();
			XmlPullParser xpp;

			TileMapResourceInfo tileMapResourceInfo = new TileMapResourceInfo();

			try {

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);

				xpp = factory.newPullParser();
				// The stream is read with EUC-KR given as its input encoding.
				xpp.setInput(new BufferedInputStream(http.getInputStream()), "euc-kr");

				int eventType = xpp.getEventType();

				// Only START_TAG events do any work; end tags and text are stepped over by next().
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {

					case XmlPullParser.START_DOCUMENT:

						break;

					case XmlPullParser.END_DOCUMENT:

						break;

					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("TileMap")) tileMapResourceInfo.setVersion(xpp.getAttributeValue(null, "version"));
						else if (xpp.getName().equals("BoundingBox")) {
							// BoundingBox and Origin attributes are read by position, so their
							// order in the document must be min x, min y, max x, max y and x, y;
							// fewer attributes make getAttributeValue throw, and the outer catch
							// returns null.
							tileMapResourceInfo.setMinX(xpp.getAttributeValue(0));
							tileMapResourceInfo.setMinY(xpp.getAttributeValue(1));
							tileMapResourceInfo.setMaxX(xpp.getAttributeValue(2));
							tileMapResourceInfo.setMaxY(xpp.getAttributeValue(3));
						} else if (xpp.getName().equals("Origin")) {
							tileMapResourceInfo.setOriginX(xpp.getAttributeValue(0));
							tileMapResourceInfo.setOriginY(xpp.getAttributeValue(1));
						}

						else if (xpp.getName().equals("TileFormat")) {
							tileMapResourceInfo.setWidth(xpp.getAttributeValue(null, "width"));
							tileMapResourceInfo.setHeight(xpp.getAttributeValue(null, "height"));
							tileMapResourceInfo.setNormalImageType(xpp.getAttributeValue(null, "extension"));
							tileMapResourceInfo.setNormalMinLevel(xpp.getAttributeValue(null, "minlevel"));
							tileMapResourceInfo.setNormalMaxLevel(xpp.getAttributeValue(null, "maxlevel"));
						}

						else if (xpp.getName().equals("TileSets")) tileMapResourceInfo.setNormalProfile(xpp.getAttributeValue(null, "profile"));
						else if (xpp.getName().equals("TileSet")) {
							// A missing or non-numeric order makes parseInt throw
							// NumberFormatException, which the inner catches skip; the inner
							// finally still disconnects and the outer catch returns null.
							String resolution = xpp.getAttributeValue(null, "units-per-pixel");
							int order = Integer.parseInt(xpp.getAttributeValue(null, "order"));
							tileMapResourceInfo.setTileSet(order, resolution);
						}

						else if (xpp.getName().equals("HDResolution")) {
							tileMapResourceInfo.setHdProfile(xpp.getAttributeValue(null, "profile"));
							tileMapResourceInfo.setHdImageType(xpp.getAttributeValue(null, "extension"));
							tileMapResourceInfo.setHdMinLevel(xpp.getAttributeValue(null, "minlevel"));
							tileMapResourceInfo.setHdMaxLevel(xpp.getAttributeValue(null, "maxlevel"));
							tileMapResourceInfo.setHdCaseType(xpp.getAttributeValue(null, "caseType"));
						}

						break;
					}

					eventType = xpp.next();

				}
				return tileMapResourceInfo;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				http.disconnect();
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Returns the same fixed description on each call, except for the normal profile chosen by
	 * MapType.
	 */
	public TileMapResourceInfo getXMLData_yun(int MapType) {
	
		TileMapResourceInfo tileMapResourceInfo = new TileMapResourceInfo();
		
		tileMapResourceInfo.setVersion("1.1.4");
		
		//Map Rect
    	tileMapResourceInfo.setMinX("171162");
    	tileMapResourceInfo.setMinY("1214781");
    	tileMapResourceInfo.setMaxX("1744026");
    	tileMapResourceInfo.setMaxY("2787645");
		
    	tileMapResourceInfo.setOriginX("172262");
		tileMapResourceInfo.setOriginY("2787645");
		
		//TileFormat
	    tileMapResourceInfo.setWidth("256");
	    tileMapResourceInfo.setHeight("256");
	    tileMapResourceInfo.setNormalImageType("png");
	    tileMapResourceInfo.setNormalMinLevel("1");
	    tileMapResourceInfo.setNormalMaxLevel("13");
	    
	    //MapType = 0 일때 CHINA, 1 일때 KOR
	    switch(MapType){
	    case 0:
	    	tileMapResourceInfo.setNormalProfile("http://base.mapserver.example/map/chg");
	    	break;
	    case 1:
	    	tileMapResourceInfo.setNormalProfile("http://base.mapserver.example/map/chg_kor");
	    	break;
	    case 2:
	    	tileMapResourceInfo.setNormalProfile("http://overlay.mapserver.example/map/jan");
	    	break;
	    default:
	    	tileMapResourceInfo.setNormalProfile("http://base.mapserver.example/map/chg");
	    	break;
	    }
	    
	    //TileSet
	    tileMapResourceInfo.setTileSet(0, "2048");
	    tileMapResourceInfo.setTileSet(1, "1024");
	    tileMapResourceInfo.setTileSet(2, "512");
	    tileMapResourceInfo.setTileSet(3, "256");
	    tileMapResourceInfo.setTileSet(4, "128");
	    tileMapResourceInfo.setTileSet(5, "64");
	    tileMapResourceInfo.setTileSet(6, "32");
	    tileMapResourceInfo.setTileSet(7, "16");
	    tileMapResourceInfo.setTileSet(8, "8");
	    tileMapResourceInfo.setTileSet(9, "4");
	    tileMapResourceInfo.setTileSet(10, "2");
	    tileMapResourceInfo.setTileSet(11, "1");
	    tileMapResourceInfo.setTileSet(12, "0.5");
	    tileMapResourceInfo.setTileSet(13, "0.25");
	    
        //HD Resolution
	    tileMapResourceInfo.setHdProfile("http://base.mapserver.example/map/chg");
	    tileMapResourceInfo.setHdImageType("png");
	    tileMapResourceInfo.setHdMinLevel("0");
	    tileMapResourceInfo.setHdMaxLevel("13");
	    tileMapResourceInfo.setHdCaseType("lowercase");

	    
		return tileMapResourceInfo;
	}
}
