package com.velnelia.openWelcomePage.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The next page comes in from the upper right; the page leaving goes out to the lower left.
 */
public class InRightUpTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationY(-position * page.getHeight());
    }
}
