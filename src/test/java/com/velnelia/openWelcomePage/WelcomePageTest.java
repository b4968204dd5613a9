/*
 * Tests the module's script methods through ScriptCall, which keeps each callback's result.
 * openWelcomePage must answer Result false and start Page with the script paths resolved.
 * setWelcome true must make open answer true and start nothing, and setWelcome false must undo
 * that. An open call without imgs must end in error with no Page started.
 */
package com.velnelia.openWelcomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ry289.ryshop.ScriptCall;
import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {
    private static final String OPEN = "{imgs:['widget://a.png','fs://b.png'], AnimationType:'Cube', setting:"
            + "{isShow:true, SelectedImg:'widget://on.png', NotSelectedImg:'', ImgSize:20, ImgSpacing:8}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WelcomePage module = new WelcomePage(new UZWebView(Robolectric.setupActivity(Activity.class)));

    /**
     * Sends json to openWelcomePage when open is true, otherwise to setWelcome, and returns the
     * call with whatever its callback received.
     */
    private ScriptCall call(boolean open, String json) throws Exception {
        ScriptCall call = new ScriptCall(json);
        if (open) {
            module.jsmethod_openWelcomePage(call);
        } else {
            module.jsmethod_setWelcome(call);
        }
        return call;
    }

    @Test
    public void openStartsPageWithRealPaths() throws Exception {
        // Result false goes with Page being started.
        assertFalse(call(true, OPEN).ok.getBoolean("Result"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Page.class.getName(), started.getComponent().getClassName());
        String files = app.getFilesDir().getPath();
        JSONArray paths = new JSONArray(started.getStringExtra("imagePaths"));
        assertEquals(files + "/widget/a.png", paths.getString(0));
        assertEquals(files + "/b.png", paths.getString(1));
        assertEquals(files + "/widget/on.png", started.getStringExtra("SelectedImg"));
        // An empty image name is passed on as it is.
        assertEquals("", started.getStringExtra("NotSelectedImg"));
        assertEquals("Cube", started.getStringExtra("AnimationType"));
        assertTrue(started.getBooleanExtra("isShow", false));
        assertEquals(8, started.getIntExtra("ImgSpacing", 0));
    }

    @Test
    public void setWelcomeSkipsOrShowsThePager() throws Exception {
        // After setWelcome true, open answers true and queues no Page start.
        assertTrue(call(false, "{setWelcome:true}").ok.getBoolean("Result"));
        assertTrue(call(true, OPEN).ok.getBoolean("Result"));
        assertNull(shadowOf(app).getNextStartedActivity());
        call(false, "{setWelcome:false}");
        assertFalse(call(true, OPEN).ok.getBoolean("Result"));
        assertEquals(Page.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openWithoutImgsEndsInError() throws Exception {
        // Without imgs only error is called, and its result carries a msg.
        ScriptCall call = call(true, "{setting:{isShow:true}}");
        assertNull(call.ok);
        assertTrue(call.failed.has("msg"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
