package com.ry289.ryshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.uzmap.pkg.uzmodules.uzWeixin.utils.Util;

import org.robolectric.RuntimeEnvironment;

/** Plays the WeChat app: sends a response through the SDK's own channel, as WeChat does. */
public class WeChatApp {
    /** Sends resp to the app's activity named cls and returns the intent that Android starts it with. */
    public static Intent respond(String cls, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = "com.ry289.ryshop.wxapi." + cls;
        args.content = "weixin://sendresp?appid=" + Util.getAppId(app);
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
