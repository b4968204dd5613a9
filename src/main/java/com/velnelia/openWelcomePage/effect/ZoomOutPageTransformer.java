/*
 * Shrinks each page to no less than 85% and fades it towards half opacity as it moves off centre.
 */
package com.velnelia.openWelcomePage.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they leave the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0.85f, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps the scale range 0.85 to 1 onto alpha 0.5 to 1: at position 0.5 the scale floors at
        // 0.85, giving alpha 0.5.
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
