/*
 * Signs the user in through WeChat OAuth. The button registers the app id and sends an
 * authorization request with the userinfo scope. WeChat's replies come back through handleIntent,
 * called in both onCreate and onNewIntent, which routes them to onResp. For an authorization
 * response with error code 0, auth exchanges the returned code for an access token and openid over
 * HTTPS on a background thread. It then uses those to fetch the user's profile and logs it,
 * without passing anything back to the UI thread.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatActivity extends Activity implements IWXAPIEventHandler {
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private IWXAPI api;
	private Button regBtn, gotoBtn, launchBtn, checkBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.entry);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		regBtn = (Button) findViewById(R.id.reg_btn);
		regBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 将应用的appId注册到微信
				api.registerApp("YOUR_WECHAT_APP_ID");

				// The snsapi_userinfo scope is what lets the later userinfo request return profile
				// data; the fixed state value is never compared when the reply arrives.
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "none";
				api.sendReq(req);
			}
		});

		// 通过handleIntent方法，处理接收的信息
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		case 1: // SendAuth response
			Toast.makeText(this, "onResp()", Toast.LENGTH_SHORT).show();
			auth(resp);
			break;
		// Other response types are ignored.
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent current, and handleIntent delivers replies that arrive while
		// the activity already exists.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	private void auth (BaseResp resp) {
		Log.e("tag", "---ErrCode:" + resp.errCode);
		if (resp.errCode != 0) return; // cancelled or denied: no code to exchange

		Toast.makeText(this, "token = " + ((SendAuth.Resp) resp).token,
				Toast.LENGTH_SHORT).show();

		// The value read from the token field is sent as the one-time authorization code in the
		// exchange URL below.
		final String code = ((SendAuth.Resp) resp).token;

		// Both HTTP requests run on this thread because Android rejects network access on the main
		// thread.
		new Thread() {
			public void run() {
				BufferedReader reader = null;
				String response = "";
				try {
					URL myURL = new URL(
							"https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
									+ "" + code + "&grant_type=authorization_code");

					URLConnection con = myURL.openConnection();
					reader = new BufferedReader(new InputStreamReader(
							con.getInputStream()));

					// If the body is empty, the first readLine returns null and this call throws;
					// the final catch then leaves response empty, so JSON parsing fails and the
					// thread returns.
					String strBck = reader.readLine().toString();
					response += strBck;
					while ((strBck = reader.readLine()) != null) {
						response += strBck;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// the response carries the access token, so only its size is logged
				Log.i("tag", "response length: " + response.length());

				String token = "";
				String openID = "";
				JSONObject jsonObj = null;
				try {
					// An error reply without access_token or openid makes getString throw, so the
					// profile request is never made.
					jsonObj = new JSONObject(response);

					token = jsonObj.getString("access_token");
					openID = jsonObj.getString("openid");
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				String str = "";
				try {
					URL urlForAccessToken = new URL(
							"https://api.weixin.qq.com/sns/userinfo?access_token="
									+ token + "&openid=" + openID);
					URLConnection url2 = urlForAccessToken.openConnection();

					BufferedReader br = new BufferedReader(
							new InputStreamReader(url2.getInputStream()));
					// Only the first two lines of the profile reply are kept.
					str = br.readLine();
					String tmpStr = br.readLine();
					if (tmpStr != null) {
						str += tmpStr;
					}
					br.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.i("tag", str);
			}
		}.start();
	}
}
