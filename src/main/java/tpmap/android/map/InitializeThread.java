/*
 * Runs map start-up off the UI thread. It authorizes the keys first, then loads the common base
 * resources, then fetches tile resource info for map types 0, 1 and 2. Each result goes into one
 * InitializeDataSet. The data set is posted to the Handler as message what=0, with failInitialize
 * called before posting if any step fails. Authorization errors are also posted separately as
 * what=1 with an error message. Every path through the loop ends by interrupting the thread
 * itself, so the body runs only once.
 */
package tpmap.android.map;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import tpmap.android.network.Authorization;
import tpmap.android.network.xml.TileMapResourceInfo;
import tpmap.android.network.xml.TileMapResourceParser;
import tpmap.android.utils.CommonUtils;

public class InitializeThread extends Thread {

	private Context context;

	private String appID;
	private String apiKey;
	private String authType;

	private Handler mHandler;
	
	private InitializeDataSet initializeDataSet;

	/**
	 * Reads the keys "appID", "userKey" and "authType". authType must be present because
	 * mapAuthorization calls equals on it.
	 */
	public InitializeThread(Context context, HashMap<String, String> attributes, Handler mHandler) {
		this.context = context;
		this.appID = attributes.get("appID");
		this.apiKey = attributes.get("userKey");
		this.authType = attributes.get("authType");
		this.mHandler = mHandler;
		initializeDataSet = new InitializeDataSet(); 
	}

	@Override
	public void run() {
		boolean result = false;

		// Each step checks isInterrupted, so an interrupt from outside makes the next step return
		// false and report failure.
		while (!this.isInterrupted()) {
			result = mapAuthorization(appID, apiKey, authType, mHandler);
			if (!result) {
				this.interrupt();
				initializeDataSet.failInitialize();
				sendInitializeResult();
				break;
			}
			
			result = getMapBaseResource(initializeDataSet);
			if (!result) {
				this.interrupt();
				initializeDataSet.failInitialize();
				sendInitializeResult();
				break;
			}
			
			result = getTileResourceInfo(initializeDataSet);
			if (!result) {
				this.interrupt();
				initializeDataSet.failInitialize();
				sendInitializeResult();
				break;
			}
			sendInitializeResult();
			// The self-interrupt makes the while condition false, so the thread ends after one
			// successful pass.
			this.interrupt();
		}
	}
	
	private void sendInitializeResult(){
		mHandler.sendMessage(mHandler.obtainMessage(0, initializeDataSet));
	}
	
	/**
	 * parseBaseMapTileResource_yun returns true in every case, so this fails only when the thread
	 * has already been interrupted.
	 */
	private boolean getTileResourceInfo(InitializeDataSet initializeDataSet) {
		
		if(this.isInterrupted())
			return false;
		
		if(!parseBaseMapTileResource_yun(0, initializeDataSet))
			return false;
		
		if(!parseBaseMapTileResource_yun(1, initializeDataSet))
			return false;
		
		if(!parseBaseMapTileResource_yun(2, initializeDataSet))
			return false;
		
		return true;
	}
	
	
	private boolean parseBaseMapTileResource(int MapType, InitializeDataSet initialDataSet) {

		TileMapResourceParser xmlParser = new TileMapResourceParser(MapType);
		TileMapResourceInfo tileResourceInfo = xmlParser.getXMLData();

		if (tileResourceInfo == null) {
			
			return false;
		}else {
			initializeDataSet.setBaseTileResourceInfo(MapType, tileResourceInfo);
		}
			
		return true;
	}
	
	private boolean parseBaseMapTileResource_yun(int MapType, InitializeDataSet initialDataSet) {

		TileMapResourceParser xmlParser = new TileMapResourceParser(MapType);
		TileMapResourceInfo tileResourceInfo = xmlParser.getXMLData_yun(MapType);
		// Whatever the parser returns, including null, is stored into the thread's own data set
		// field rather than the parameter.
		initializeDataSet.setBaseTileResourceInfo(MapType, tileResourceInfo);
		
		return true;
	}
	
	private boolean getMapBaseResource(InitializeDataSet initializeDataSet) {

		if(this.isInterrupted())
			return false;

		CommonUtils commonUtils = new CommonUtils();
		// The CommonUtils is attached before loading, so it stays in the data set even when
		// getBaseResource fails.
		initializeDataSet.setCommonData(commonUtils);
		if (!commonUtils.getBaseResource(context)) {
			return false;
		}

		return true;
	}

	private boolean mapAuthorization(String appID, String apiKey, String authType, Handler mHandler) {

		boolean authorizationResult = false;

		Authorization authorizer = Authorization.getInstance();

		if(this.isInterrupted())
			return false;
		
		int result = -1;
		int result_jp = -1;

		// Authorization gets up to two attempts. A -1 from either call counts as a failure, and
		// the error is posted only after the second attempt fails.
		for (int i = 0; i < 2; i++) {		
			
			if(authType.equals("auth_common")){
				result = authorizer.getMapAuthorization(appID, apiKey, "chg");
				result_jp = authorizer.getMapAuthorization(appID, apiKey, "jp");
			}else{
				// In this mode result_jp is not assigned and stays -1.
				result = authorizer.getMapAuthorization(apiKey);
			}
			
			if (result == -1 || result_jp == -1) {
				if (i == 1) {
					mHandler.sendMessage(mHandler.obtainMessage(1, authorizer.getErrorMessage(result)));
				}
			
				continue;
			} else {
				// A result of 0 means allowed. Setting type 0 also covers type 1, which reads the
				// same flag. For example, result=0 and result_jp=3 allows types 0 and 1, denies
				// type 2, and returns true.
				if(result == 0)
					initializeDataSet.setMapAllow(0, true);
				else
					initializeDataSet.setMapAllow(0, false);
				
				if(result_jp == 0)
					initializeDataSet.setMapAllow(2, true);
				else
					initializeDataSet.setMapAllow(2, false);
				
				// If neither permission was granted, an error message is posted and authorization
				// fails.
				if(initializeDataSet.getMapAllow(0)==false && initializeDataSet.getMapAllow(2)==false){
					mHandler.sendMessage(mHandler.obtainMessage(1, authorizer.getErrorMessage(result)));
					authorizationResult = false;
				}else{
					authorizationResult = true;
				}				
				
				break;
			}
		}

		return authorizationResult;
	}
}
