/*
 * Checks how WXEntryActivity and WXPayEntryActivity pass on WeChat responses that
 * WeChatApp.respond delivers through the SDK channel. Login and share results, and pay results
 * with PAY_TYPE 0, must arrive as broadcasts limited to the app's own package. With any other
 * PAY_TYPE they go instead to the ScriptCall held in UzWeixin.mPayModuleContext. Both pay tests
 * set the static PAY_TYPE themselves, because it is shared state that no test resets.
 */
package com.ry289.ryshop.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ry289.ryshop.ScriptCall;
import com.ry289.ryshop.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzmodules.uzWeixin.UzWeixin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives each response an errStr of "errStr" plus its code, so a test can tell a passed-on
     * errStr from a message the activity writes itself.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = "errStr " + errCode;
        return resp;
    }

    /**
     * Takes the most recent broadcast and requires its action to be the package name plus the
     * given suffix; if nothing was broadcast, get(-1) throws.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + action, last.getAction());
        assertEquals(app.getPackageName(), last.getPackage());
        return last;
    }

    @Test
    public void loginResultIsBroadcastWithCode() {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "CODE42";
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatApp.respond("WXEntryActivity", login)).setup().get();
        Intent sent = lastBroadcast(".weixinshare");
        // 9 is a default that no expected code matches, so a missing errCode extra fails the test.
        assertEquals(0, sent.getIntExtra("errCode", 9));
        // Login results carry type 1; the 0 default catches a missing extra.
        assertEquals(1, sent.getIntExtra("type", 0));
        assertEquals("CODE42", sent.getStringExtra("code"));
        // The activity closes itself once it has passed on the response.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResultHasNoCode() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = -2;
        share.errStr = "cancel";
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.respond("WXEntryActivity", share)).setup();
        Intent sent = lastBroadcast(".weixinshare");
        assertEquals(-2, sent.getIntExtra("errCode", 9));
        assertEquals("cancel", sent.getStringExtra("msg"));
        // A share response is not a SendAuth.Resp, so no code extra is added.
        assertFalse(sent.hasExtra("code"));
    }

    @Test
    public void payResultIsBroadcastOnStartAndOnNewIntent() {
        UzWeixin.PAY_TYPE = 0;
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatApp.respond("WXPayEntryActivity", pay(0))).setup();
        Intent sent = lastBroadcast(".weixinpay");
        assertEquals(0, sent.getIntExtra("errCode", 9));
        // Pay broadcasts use type 5 and the ".weixinpay" suffix, whereas login and share use
        // ".weixinshare".
        assertEquals(5, sent.getIntExtra("type", 0));
        assertEquals("errStr 0", sent.getStringExtra("msg"));
        assertTrue(controller.get().isFinishing());
        // newIntent delivers a second response to the running activity, so the activity must also
        // handle results arriving through onNewIntent.
        controller.newIntent(WeChatApp.respond("WXPayEntryActivity", pay(-1)));
        assertEquals(-1, lastBroadcast(".weixinpay").getIntExtra("errCode", 9));
    }

    @Test
    public void payResultGoesToTheModuleContextInCallbackMode() throws Exception {
        UzWeixin.PAY_TYPE = 1;
        int[] codes = {-1, -2, -3};
        // For -1 and -2 the activity supplies fixed messages of its own in place of errStr; -3
        // falls through and keeps its errStr.
        String[] msgs = {"付款失败", "付款取消", "errStr -3"};
        for (int i = 0; i < codes.length; i++) {
            // A fresh ScriptCall in each round keeps results from an earlier round from satisfying
            // the asserts.
            ScriptCall call = new ScriptCall("{}");
            UzWeixin.mPayModuleContext = call;
            Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.respond("WXPayEntryActivity", pay(codes[i]))).setup();
            // A failed payment calls error only, with status false, and never calls success.
            assertNull(call.ok);
            assertFalse(call.failed.getBoolean("status"));
            assertEquals(msgs[i], call.err.getString("msg"));
        }
        ScriptCall call = new ScriptCall("{}");
        UzWeixin.mPayModuleContext = call;
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.respond("WXPayEntryActivity", pay(0))).setup();
        // Success reports status true and passes errStr on as result.
        assertTrue(call.ok.getBoolean("status"));
        assertEquals("errStr 0", call.ok.getString("result"));
        // In callback mode nothing is broadcast at all.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
