/*
 * Receives WeChat SDK callbacks for sign-in and sharing. onCreate builds an IWXAPI from the app id
 * and hands it the launching intent, and the SDK then calls onReq or onResp on this activity.
 * onResp repackages the response as a broadcast that only this app can receive, logs the outcome
 * and closes the activity.
 */
package com.ry289.ryshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWeixin.utils.Util;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXEntryActivity";
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()),false);
		// The SDK dispatches the intent back into onResp below, which ends by finishing, so the
		// activity lives for one response.
		api.handleIntent(getIntent(),this);
		
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		intent.putExtra("type", resp.getType());
		intent.putExtra("msg", resp.errStr);
		// Only auth responses carry a code. The type check keeps the cast from throwing on share
		// responses.
		if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
			intent.putExtra("code",((SendAuth.Resp)resp).code);
		}
		// Receivers must register for the exact action string, which is the package name plus
		// ".weixinshare". setPackage then keeps the broadcast inside this app.
		intent.setAction(getPackageName()+".weixinshare");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		
		switch(resp.errCode){
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.v(TAG, "发送被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.v(TAG, "发送取消");
				break;
			case BaseResp.ErrCode.ERR_OK:
				Log.v(TAG, "发送成功");
				break;
			default:
				Log.v(TAG, "发送返回");
				break;
		}
		finish();
	}
	
}
