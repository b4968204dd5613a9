/*
 * Runs the welcome page and the WeChat entry activities end to end under Robolectric and prints
 * what each step produces, without asserting anything. It writes three PNGs into the widget
 * folder, calls the module's open method, and builds Page from the intent that Android was asked
 * to start. It then steps the pager and taps, opens the page twice more around a setWelcome call,
 * and feeds login and pay responses through WeChatApp.respond. Each getNextStartedActivity call
 * removes the intent it returns, so every check sees only the starts made since the one before.
 */
package com.ry289.ryshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ry289.ryshop.wxapi.WXEntryActivity;
import com.ry289.ryshop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWeixin.UzWeixin;
import com.velnelia.openWelcomePage.Page;
import com.velnelia.openWelcomePage.PageTest;
import com.velnelia.openWelcomePage.WelcomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The start: plays the script engine and the WeChat app, Robolectric being Android, and prints each result. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        WelcomePage module = new WelcomePage(new UZWebView(Robolectric.setupActivity(Activity.class)));
        File widget = new File(app.getFilesDir(), "widget");
        widget.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(widget, i + ".png"))) {
                Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Cube animation with the dots shown; the empty image names select the bundled red and
        // white dots that PageTest.dots reports.
        String open = "{imgs:['widget://1.png','widget://2.png','widget://3.png'], isFullscreen:true, AnimationType:"
                + "'Cube', setting:{isShow:true, SelectedImg:'', NotSelectedImg:'', ImgSize:20, ImgSpacing:8}}";
        System.out.println("== openWelcomePage");
        // The plain UZModuleContext prints its success or error result instead of keeping it.
        module.jsmethod_openWelcomePage(new UZModuleContext(open));
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("Android starts " + started.getComponent().getClassName() + " " + started.getExtras());
        // Building Page from the recorded intent lets it read the same extras the module put
        // there.
        Page page = Robolectric.buildActivity(Page.class, started).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        // Selects each page in turn so that the printed dots show the selection moving.
        for (int item = 0; item < 3; item++) {
            pager.setCurrentItem(item);
            System.out.println("Page: page " + (item + 1) + " of " + pager.getAdapter().getCount() + ", dots "
                    + PageTest.dots(page));
        }
        ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).performClick();
        // isFinishing reports whether the tap on that child closed the Page.
        System.out.println("tap on the last page: Page closes " + page.isFinishing());
        System.out.println("== openWelcomePage again");
        module.jsmethod_openWelcomePage(new UZModuleContext(open));
        // Prints whether this second open queued a new Page start.
        System.out.println("Page started: " + (shadowOf(app).getNextStartedActivity() != null));
        System.out.println("== setWelcome false, openWelcomePage");
        // WelcomePageTest expects open to start Page again after setWelcome false.
        module.jsmethod_setWelcome(new UZModuleContext("{setWelcome:false}"));
        module.jsmethod_openWelcomePage(new UZModuleContext(open));
        System.out.println("Page started: " + (shadowOf(app).getNextStartedActivity() != null));

        System.out.println("== WeChat login result");
        // The login code travels inside the response bundle that WeChatApp.respond sends to
        // WXEntryActivity.
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "CODE42";
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.respond("WXEntryActivity", login)).setup();
        System.out.println("== WeChat pay result, PAY_TYPE 0");
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.respond("WXPayEntryActivity", new PayResp())).setup();
        // Lists every broadcast sent so far, login and pay alike, with its action, target package
        // and extras.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast " + sent.getAction() + " to " + sent.getPackage() + " " + sent.getExtras());
        }
        System.out.println("== WeChat pay results 0, -1, -2, PAY_TYPE 1");
        // Any PAY_TYPE other than 0 sends the pay result to mPayModuleContext, which prints it,
        // rather than broadcasting it.
        UzWeixin.PAY_TYPE = 1;
        UzWeixin.mPayModuleContext = new UZModuleContext("{}");
        // Runs errCode 0, then -1, then -2, each through a new WXPayEntryActivity.
        for (int errCode = 0; errCode >= -2; errCode--) {
            PayResp pay = new PayResp();
            pay.errCode = errCode;
            pay.errStr = "ok";
            Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.respond("WXPayEntryActivity", pay)).setup();
        }
    }
}
