/*
 * Asks a remote service whether a map client may be used and turns the reply into an integer
 * result code. Each getMapAuthorization overload builds a query URL, opens it through
 * CommonUtils.getInputStream, streams the XML reply through a pull parser and reads the code
 * attribute of a Result element. If no code was read, the overload returns
 * RESULT_CODE_NETWORK_FAIL. getErrorMessage maps a code back to a user-facing message, and
 * getInstance hands out one shared object.
 */
package tpmap.android.network;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import tpmap.android.utils.Base64Encoder;
import tpmap.android.utils.CommonUtils;
import tpmap.android.utils.MapLog;

public class Authorization {
	
	/**
	 * Codes parsed from the reply are returned as-is, so a server value outside this list passes
	 * through unchanged; -1 is also used whenever no code could be read.
	 */
	public final static int RESULT_CODE_NETWORK_FAIL 			= -1;
	public final static int RESULT_CODE_SUCCESS 				= 0;
	public final static int RESULT_CODE_USERKEY_NOT_FOUND 		= 1;
	public final static int RESULT_CODE_AUTHORIZATION_FAIL 		= 2;
	public final static int RESULT_CODE_UNKNOWN_ERROR 			= 3;
	
	/**
	 * Instance fields rather than static ones, looked up only through getErrorMessage.
	 */
	public final String RESULT_MESSAGE_NETWORK_FAIL 			= "네트워크 상태가 좋지 않습니다. 잠시후 다시 시도해 주세요";
	public final String RESULT_MESSAGE_USERKEY_NOT_FOUND 		= "UserKey를 입력해 주세요";
	public final String RESULT_MESSAGE_AUTHORIZATION_FAIL 		= "인증에 실패하였습니다. UserKey를 확인해 주세요";
	public final String RESULT_MESSAGE_UNKNOWN_ERROR 			= "알수 없는 오류가 발생하였습니다. 잠시후 다시 시도해 주세요";
	
	private static Authorization instance = null;
	public Authorization() { }
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static Authorization getInstance() {
		if (instance == null) {
			instance = new Authorization();
		}
		return instance;
	}
	/**
	 * @param appID
	 * @param userKey
	 * @return int
	 */
	public int getMapAuthorization(String appID, String userKey) {
		// The token is built from "appID:userKey", for example "app1:abc" before encoding;
		// String.valueOf turns a null appID into the text "null".
		String message = String.valueOf(appID) + ":" + userKey;
		String userToken = Base64Encoder.toEncode(message.getBytes());
		String url = "http://auth.mapvendor.example/tpLangAuth/app/auth.xml";
		StringBuilder sb = new StringBuilder(url).append("?");
		sb.append("userKey="+userToken);
		// osType is fixed at 2 in all three request forms that send it.
		sb.append("&").append("osType="+"2");
		
		HttpURLConnection urlConn = null;
		
		String code = null;
		try {
			urlConn = CommonUtils.getInputStream(sb.toString());
			BufferedInputStream stream = new BufferedInputStream(urlConn.getInputStream());

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			// The reply bytes are decoded as EUC-KR, so a response in another charset could
			// misread non-ASCII text.
			xpp.setInput(stream, "euc-kr");

			int eventType = xpp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				if(eventType == XmlPullParser.START_TAG){
					// Element names are matched case-insensitively, and each matching start tag
					// overwrites code, so the last Result element in the reply wins.
					if(xpp.getName().equalsIgnoreCase("Result")) {
						code = xpp.getAttributeValue(null, "code");
					}
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}  catch (IOException e) { 		
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disconnecting in finally releases the connection whether the read succeeded or
			// failed.
			if (urlConn!=null) {
				urlConn.disconnect();
			}
		}
		
		int resultCode = (code!=null)?Integer.parseInt(code):RESULT_CODE_NETWORK_FAIL;
		
		Log.d("hts", "resultCode : "+resultCode);
		return resultCode;
	}
	
	/**
	 * Unlike the two-argument form, the key is sent unencoded and no appID is added.
	 */
	public int getMapAuthorization(String userKey) {
		String url = "http://tiles.mapvendor.example/TileResource/Auth.jsp";
		StringBuilder sb = new StringBuilder(url).append("?");
		sb.append("userKey="+userKey);
		sb.append("&").append("osType="+"2");
		
		HttpURLConnection urlConn = null;
		
		String code = null;
		try {
			urlConn = CommonUtils.getInputStream(sb.toString());
			BufferedInputStream stream = new BufferedInputStream(urlConn.getInputStream());

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(stream, "euc-kr");

			int eventType = xpp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				if(eventType == XmlPullParser.START_TAG){
					if(xpp.getName().equalsIgnoreCase("Result")) {
						code = xpp.getAttributeValue(null, "code");
					}
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}  catch (IOException e) { 		
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConn!=null) {
				urlConn.disconnect();
			}
		}
		
		int resultCode = (code!=null)?Integer.parseInt(code):RESULT_CODE_NETWORK_FAIL;
		return resultCode;
	}
	
	public int getMapAuthorization(String clientId , String token , String lang) {
		
		// Gates the network request; it stays false for any unsupported language.
		boolean pass = false;
		String code = null;
		int resultCode = RESULT_CODE_NETWORK_FAIL;
		
		String url = "http://auth.mapvendor.example/tpLangAuth/app/auth.xml";
		/**
		 * clientId=클라이언트 id
		 * lang=사용언어
		 * token=인증토큰
		 */
		StringBuilder sb = new StringBuilder(url);
		// The comparison is case-sensitive, so only exactly "chg" or "jp" are accepted, and lang
		// must be non-null.
		if (lang.equals("chg") || lang.equals("jp")) {
			pass = true;
			sb.append("?");
			sb.append("clientId=" + clientId);
			sb.append("&").append("lang=" +lang);
			sb.append("&").append("token=" +token);
		} else {
			// An unsupported language is rejected locally with code 2, and the server is never
			// contacted.
			resultCode = RESULT_CODE_AUTHORIZATION_FAIL;
		}
		
		if (pass) {
			HttpURLConnection urlConn = null;
			try {
				urlConn = CommonUtils.getInputStream(sb.toString());
				BufferedInputStream stream = new BufferedInputStream(urlConn.getInputStream());

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(stream, "euc-kr");

				int eventType = xpp.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT){
					if(eventType == XmlPullParser.START_TAG){
						if(xpp.getName().equalsIgnoreCase("Result")) {
							code = xpp.getAttributeValue(null, "code");
						}
					}
					eventType = xpp.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}  catch (IOException e) { 		
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (urlConn!=null) {
					urlConn.disconnect();
				}
			}
			
			// Reached only when a request was made; a missing code again becomes -1.
			resultCode = (code!=null)?Integer.parseInt(code):RESULT_CODE_NETWORK_FAIL;
			MapLog.d("sdk", "Lang:"+lang+" resultCode : "+ resultCode);
		}
		return resultCode;
	}
	
	/**
	 * Returns null for RESULT_CODE_SUCCESS and for any code not listed below, so callers must
	 * handle a null message.
	 */
	public String getErrorMessage(int errorCode) {
		String message = null;
		switch (errorCode) {
		case RESULT_CODE_NETWORK_FAIL:
			message = RESULT_MESSAGE_NETWORK_FAIL;
			break;
		case RESULT_CODE_USERKEY_NOT_FOUND:
			message = RESULT_MESSAGE_USERKEY_NOT_FOUND;
			break;
		case RESULT_CODE_AUTHORIZATION_FAIL:
			message = RESULT_MESSAGE_AUTHORIZATION_FAIL;
			break;
		case RESULT_CODE_UNKNOWN_ERROR:
			message = RESULT_MESSAGE_UNKNOWN_ERROR;
			break;
		default:
			break;
		}
		return message;
	}
}
