/*
 * Tests Page as the engine and Android together open it: the module's open call records an intent,
 * and Page is built from that intent. The helpers read back the pager, the dots' images and a
 * sample view's transform values. The tests cover the page count, dot size and spacing, the
 * selected dot following the current item, the fullscreen flag and the AnimationType names. They
 * also check each effect's exact numbers and that only the last page closes on a tap, which stores
 * a preference.
 */
package com.velnelia.openWelcomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ry289.ryshop.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.openWelcomePage.effect.AccordionTransformer;
import com.velnelia.openWelcomePage.effect.CubeTransformer;
import com.velnelia.openWelcomePage.effect.DefaultTransformer;
import com.velnelia.openWelcomePage.effect.DepthPageTransformer;
import com.velnelia.openWelcomePage.effect.InRightDownTransformer;
import com.velnelia.openWelcomePage.effect.InRightUpTransformer;
import com.velnelia.openWelcomePage.effect.RotateTransformer;
import com.velnelia.openWelcomePage.effect.ZoomOutPageTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * Shown dots with empty image names, so the bundled drawables are used, 20 pixels square and 8
     * pixels apart.
     */
    private static final String DOTS = "setting:{isShow:true, SelectedImg:'', NotSelectedImg:'', ImgSize:20, ImgSpacing:8}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The engine's open call, then Android starting the Page that it asks for. */
    private Page open(String args) throws Exception {
        // args is spliced in after imgs, so it must be comma-separated members of the JSON object,
        // as DOTS is.
        new WelcomePage(new UZWebView(Robolectric.setupActivity(Activity.class))).jsmethod_openWelcomePage(
                new UZModuleContext("{imgs:['fs://1.png','fs://2.png','fs://3.png'], " + args + "}"));
        // getNextStartedActivity removes the intent from the queue, and setup runs Page through
        // creation to resumed.
        return Robolectric.buildActivity(Page.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static ViewPager pager(Page page) {
        return (ViewPager) page.findViewById(R.id.viewpager);
    }

    /** Each dot: red or white for the bundled ones, else the name of its image file. */
    public static String dots(Page page) {
        // Reads the dots in their layout order: the shadow's resource id identifies the bundled
        // red and white images, and any other dot is named by the file its bitmap was decoded
        // from, e.g. "red white white" while the first page is selected.
        ViewGroup group = (ViewGroup) page.findViewById(R.id.viewGroup);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            Drawable dot = ((ImageView) group.getChildAt(i)).getDrawable();
            int res = shadowOf(dot).getCreatedFromResId();
            names.append(res == R.drawable.mo_welcomepage_img_red ? "red" : res == R.drawable.mo_welcomepage_img_write
                    ? "white" : new File(shadowOf(((BitmapDrawable) dot).getBitmap()).getCreatedFromPath()).getName())
                    .append(' ');
        }
        // trim drops the space appended after the last name.
        return names.toString().trim();
    }

    @Test
    public void pagerShowsPagesAndDots() throws Exception {
        Page page = open("isFullscreen:true, " + DOTS);
        assertEquals(3, pager(page).getAdapter().getCount());
        assertTrue(page.findViewById(R.id.viewGroup).isShown());
        // The first dot's layout params carry ImgSize as its width and height and ImgSpacing as
        // its right margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                ((ViewGroup) page.findViewById(R.id.viewGroup)).getChildAt(0).getLayoutParams();
        assertEquals(20, params.width);
        assertEquals(20, params.height);
        assertEquals(8, params.rightMargin);
        assertEquals("red white white", dots(page));
        // Selecting item 1 moves the red dot to second place.
        pager(page).setCurrentItem(1);
        assertEquals("white red white", dots(page));
        // isFullscreen:true must set FLAG_FULLSCREEN on the window; the next test leaves it out
        // and expects the flag clear.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void givenDotImagesAndHiddenDots() throws Exception {
        // isShow false only hides the dot row as GONE; the dots are still built from the given on
        // and off images.
        Page page = open("setting:{isShow:false, SelectedImg:'fs://on.png', NotSelectedImg:'fs://off.png', ImgSize:20}");
        assertEquals(View.GONE, page.findViewById(R.id.viewGroup).getVisibility());
        assertEquals("on.png off.png off.png", dots(page));
        pager(page).setCurrentItem(2);
        assertEquals("off.png off.png on.png", dots(page));
        assertFalse((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void eachAnimationTypeSetsItsTransformer() throws Exception {
        // effects and types are parallel arrays; "Fade" is expected to fall back to
        // DefaultTransformer.
        Class<?>[] effects = {DepthPageTransformer.class, CubeTransformer.class, RotateTransformer.class,
                AccordionTransformer.class, InRightUpTransformer.class, InRightDownTransformer.class,
                ZoomOutPageTransformer.class, DefaultTransformer.class};
        String[] types = {"DepthPage", "Cube", "Rotate", "Accordion", "InRightUp", "InRightDown", "ZoomOutPage", "Fade"};
        for (int i = 0; i < types.length; i++) {
            Page page = open("AnimationType:'" + types[i] + "', " + DOTS);
            // mPageTransformer is ViewPager's private field, read by reflection; types[i] names
            // the failing case in the assertion message.
            assertEquals(types[i], effects[i], ReflectionHelpers.getField(pager(page), "mPageTransformer").getClass());
        }
    }

    /** A page's offset, scale, alpha, turn and pivot after the effect at that position. */
    private String effect(ViewPager.PageTransformer effect, float position) {
        // Laying the view out at 100 by 200 gives it the width and height that the effects use for
        // pivots and offsets.
        View page = new View(app);
        page.layout(0, 0, 100, 200);
        effect.transformPage(page, position);
        return page.getTranslationX() + "," + page.getTranslationY() + " " + page.getScaleX() + "," + page.getScaleY()
                + " " + page.getAlpha() + " " + page.getRotation() + "," + page.getRotationY()
                + " " + page.getPivotX() + "," + page.getPivotY();
    }

    @Test
    public void eachEffectChangesThePageAsNamed() {
        // The state the test expects for a page that an effect leaves untouched.
        String still = "0.0,0.0 1.0,1.0 1.0 0.0,0.0 0.0,0.0";
        assertEquals(still, effect(new DefaultTransformer(), 0.5f));
        // At 0.5: translationX is -0.5 × 100 = -50, scale is 0.75 + 0.25 × 0.5 = 0.875, and alpha
        // is 1 - 0.5 = 0.5.
        assertEquals("-50.0,0.0 0.875,0.875 0.5 0.0,0.0 0.0,0.0", effect(new DepthPageTransformer(), 0.5f));
        // A negative position takes the first branch, which resets the page to full size and alpha
        // 1.
        assertEquals(still, effect(new DepthPageTransformer(), -0.5f));
        // At 0.5 the scale is max(0.85, 0.5) = 0.85, which the alpha formula maps to 0.5.
        assertEquals("0.0,0.0 0.85,0.85 0.5 0.0,0.0 0.0,0.0", effect(new ZoomOutPageTransformer(), 0.5f));
        // At 0.5 the page turns 90 × 0.5 = 45 degrees about its left edge at half height; at -0.5
        // it turns -45 degrees about its right edge at x = 100.
        assertEquals("0.0,0.0 1.0,1.0 1.0 0.0,45.0 0.0,100.0", effect(new CubeTransformer(), 0.5f));
        assertEquals("0.0,0.0 1.0,1.0 1.0 0.0,-45.0 100.0,100.0", effect(new CubeTransformer(), -0.5f));
        // -15 × 0.5 gives -7.5 degrees about the bottom centre, at (50, 200).
        assertEquals("0.0,0.0 1.0,1.0 1.0 -7.5,0.0 50.0,200.0", effect(new RotateTransformer(), 0.5f));
        // scaleX is 1 - 0.5 = 0.5, pivoted on the right edge at 100 because the position is not
        // negative.
        assertEquals("0.0,0.0 0.5,1.0 1.0 0.0,0.0 100.0,0.0", effect(new AccordionTransformer(), 0.5f));
        // Up shifts the page by -0.5 × 200 = -100 and Down by +100.
        assertEquals("0.0,-100.0 1.0,1.0 1.0 0.0,0.0 0.0,0.0", effect(new InRightUpTransformer(), 0.5f));
        assertEquals("0.0,100.0 1.0,1.0 1.0 0.0,0.0 0.0,0.0", effect(new InRightDownTransformer(), 0.5f));
    }

    @Test
    public void onlyATapOnTheLastPageCloses() throws Exception {
        Page page = open(DOTS);
        ViewPager pager = pager(page);
        // Tapping every attached child while the first page is current must not close Page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertFalse(page.isFinishing());
        pager.setCurrentItem(2);
        // The same taps made after selecting the last item must close it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertTrue(page.isFinishing());
        // Closing from the last page stores true under "WelcomePage" in the "WelcomePage"
        // preferences.
        assertTrue(app.getSharedPreferences("WelcomePage", 0).getBoolean("WelcomePage", false));
    }
}
