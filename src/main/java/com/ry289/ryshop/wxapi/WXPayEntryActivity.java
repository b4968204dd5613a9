/*
 * Receives WeChat SDK payment results and routes each one based on the static UzWeixin.PAY_TYPE.
 * When it is 0 the result goes out as an in-package broadcast; any other value calls back the
 * module context held in UzWeixin.mPayModuleContext. The activity makes its window transparent and
 * creates the IWXAPI in onCreate. onNewIntent re-dispatches intents that arrive while it is still
 * alive, and every response finishes it. The remaining lifecycle methods only print trace lines.
 */
package com.ry289.ryshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWeixin.UzWeixin;
import com.uzmap.pkg.uzmodules.uzWeixin.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	
	
	public WXPayEntryActivity(){
		System.out.println("WXPayEntryActivity");
	}

	//微信支付结果回调
	private void configCallBack(boolean status, String msg,UZModuleContext moduleContext){
		// On success the script receives {"status":true,"result":msg}. On failure ret carries only
		// status false, and msg travels in the separate err object. A JSONException is only
		// printed, so no callback is made in that case.
		JSONObject ret = new JSONObject();
		JSONObject err = new JSONObject();
		try {
			ret.put("status", status);
			if (status) {
				ret.put("result", msg);
				moduleContext.success(ret, false);
			}else{
				err.put("msg", msg);
				moduleContext.error(ret, err, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
		// 使此Activity透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
		// The window background and decor background are cleared first, so the activity shows
		// nothing while the SDK result is handled.
		api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()));
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("onNewIntent");
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		if(UzWeixin.PAY_TYPE == 0){
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		intent.putExtra("type", resp.getType());
		intent.putExtra("msg", resp.errStr);
		if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
			intent.putExtra("code",((SendAuth.Resp)resp).code);
		}
		// The action suffix ".weixinpay" keeps payment broadcasts apart from the ".weixinshare"
		// ones sent for sign-in and sharing.
		intent.setAction(getPackageName()+".weixinpay");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);}else {
			// msg starts as errStr, and any code other than the three listed keeps that text with
			// status false. For example, ERR_USER_CANCEL yields status false and the cancel text.
			String msg = resp.errStr;
			boolean status = false;
			switch(resp.errCode){
				case BaseResp.ErrCode.ERR_OK:msg=resp.errStr;status = true;break;
				case BaseResp.ErrCode.ERR_COMM:msg="付款失败";status = false;break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:msg="付款取消";status = false;break;
			}
			// The callback target is the context saved statically on UzWeixin, not anything passed
			// in with the intent.
			configCallBack(status, msg, UzWeixin.mPayModuleContext);
		}
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop");
	}
}
