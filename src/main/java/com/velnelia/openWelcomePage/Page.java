/*
 * Shows a swipeable welcome slideshow whose settings all arrive as intent extras. onCreate reads
 * them and sets the window mode. initView then builds one ImageView per image path plus a row of
 * indicator dots, picks a page transformer by name, and attaches the adapter and page listener.
 * The dots are shared state: setImgSrc resets every dot to the unselected image, and the listener
 * then marks the current page. Tapping the last image stores true under "WelcomePage" in the
 * "WelcomePage" preferences and finishes; WelcomePage reads that flag to decide whether to launch
 * the slideshow again.
 */
package com.velnelia.openWelcomePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.velnelia.openWelcomePage.effect.AccordionTransformer;
import com.velnelia.openWelcomePage.effect.CubeTransformer;
import com.velnelia.openWelcomePage.effect.DefaultTransformer;
import com.velnelia.openWelcomePage.effect.DepthPageTransformer;
import com.velnelia.openWelcomePage.effect.InRightDownTransformer;
import com.velnelia.openWelcomePage.effect.InRightUpTransformer;
import com.velnelia.openWelcomePage.effect.RotateTransformer;
import com.velnelia.openWelcomePage.effect.ZoomOutPageTransformer;

import org.json.JSONArray;
import org.json.JSONException;

public class Page extends Activity {
    private Intent intent;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ImageView[] imageViews;
    private ImageView[] SmallImgs;
    /**
     * Stays null if the "imagePaths" extra cannot be parsed, because the JSONException is only
     * printed.
     */
    private JSONArray imagePaths = null;
    private boolean fullscreen, isShow;
    private String SelectedImg, NotSelectedImg, AnimationType;
    private int ImgSize, ImgSpacing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Missing extras default to false or 0. An ImgSize of 0 therefore gives zero-sized dots.
        fullscreen = intent.getBooleanExtra("isFullscreen", false);
        isShow = intent.getBooleanExtra("isShow", false);
        AnimationType = intent.getStringExtra("AnimationType");
        SelectedImg = intent.getStringExtra("SelectedImg");
        NotSelectedImg = intent.getStringExtra("NotSelectedImg");
        ImgSize = intent.getIntExtra("ImgSize", 0);
        ImgSpacing = intent.getIntExtra("ImgSpacing", 0);
        try {
            imagePaths = new JSONArray(intent.getStringExtra("imagePaths"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 如果isFullscreen为true则全屏
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature has to run before setContentView, which is why both branches
            // call it first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            // 去除标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout is looked up by name and must contain views with the ids "viewGroup" and
        // "viewpager", which initView finds.
        setContentView(UZResourcesIDFinder.getResLayoutID("mo_welcomepage_activity_layout"));
        // 实现动画效果
        initView();
    }

    private void initView() {
        // Every page bitmap is decoded up front, one per path. A path BitmapFactory cannot decode
        // yields null, leaving that page blank.
        imageViews = new ImageView[imagePaths.length()];
        for (int i = 0; i < imagePaths.length(); i++) {
            imageViews[i] = new ImageView(this);
            try {
                imageViews[i].setImageBitmap(BitmapFactory
                        .decodeFile(imagePaths.getString(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ViewGroup group = findViewById(UZResourcesIDFinder
                .getResIdID("viewGroup"));
        // With isShow false the dot row is hidden, but the dots are still created and updated
        // below.
        if (!isShow) {
            group.setVisibility(View.GONE);
        }
        SmallImgs = new ImageView[imagePaths.length()];
        // 小圆点
        for (int i = 0; i < SmallImgs.length; i++) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ImgSize, ImgSize);
            // Only a right margin is set, so each dot is followed by ImgSpacing pixels. For
            // example, ImgSize 20 and ImgSpacing 10 with 3 images gives a row 3*20+3*10 = 90 px
            // wide.
            params.setMargins(0, 0, ImgSpacing, 0);
            image.setLayoutParams(params);
            SmallImgs[i] = image;
            // 默认为小圆点选中
            if (i == 0) {
                // The first dot starts selected because the pager opens on page 0. An empty path
                // falls back to the bundled red drawable.
                if (!SelectedImg.equals("")) {
                    SmallImgs[i].setImageBitmap(BitmapFactory
                            .decodeFile(SelectedImg));
                } else {
                    SmallImgs[i].setImageResource(UZResourcesIDFinder
                            .getResDrawableID("mo_welcomepage_img_red"));
                }
            } else {
                // Every other dot starts unselected, using the bundled white drawable when no
                // custom image path was given.
                if (!NotSelectedImg.equals("")) {
                    SmallImgs[i].setImageBitmap(BitmapFactory
                            .decodeFile(NotSelectedImg));

                } else {
                    SmallImgs[i].setImageResource(UZResourcesIDFinder
                            .getResDrawableID("mo_welcomepage_img_write"));
                }
            }
            group.addView(SmallImgs[i]);
        }
        viewPager = findViewById(UZResourcesIDFinder
                .getResIdID("viewpager"));
        pagerAdapter = new ImagePagerAdapter();

        // The names are matched case-sensitively, and any unrecognised name falls through to
        // DefaultTransformer. The true argument asks ViewPager for reverse drawing order.
        if (AnimationType.equals("DepthPage")) {
            viewPager.setPageTransformer(true, new DepthPageTransformer());
        } else if (AnimationType.equals("Cube")) {
            viewPager.setPageTransformer(true, new CubeTransformer());
        } else if (AnimationType.equals("Rotate")) {
            viewPager.setPageTransformer(true, new RotateTransformer());
        } else if (AnimationType.equals("Accordion")) {
            viewPager.setPageTransformer(true, new AccordionTransformer());
        } else if (AnimationType.equals("InRightUp")) {
            viewPager.setPageTransformer(true, new InRightUpTransformer());
        } else if (AnimationType.equals("InRightDown")) {
            viewPager.setPageTransformer(true, new InRightDownTransformer());
        } else if (AnimationType.equals("ZoomOutPage")) {
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        } else {
            viewPager.setPageTransformer(true, new DefaultTransformer());
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // position indexes SmallImgs directly. This works because both the dots and the pages
            // are sized from imagePaths.length().
            @Override
            public void onPageSelected(int position) {


                // 还原小圆点
                setImgSrc();
                // 选中当前小圆点

                if (!SelectedImg.equals("")) {
                    SmallImgs[position].setImageBitmap(BitmapFactory
                            .decodeFile(SelectedImg));
                } else {
                    SmallImgs[position].setImageResource(UZResourcesIDFinder
                            .getResDrawableID("mo_welcomepage_img_red"));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Puts every dot back to the unselected image, decoding NotSelectedImg again for each one when
     * a custom path is set.
     */
    private void setImgSrc() {
        for (int i = 0; i < SmallImgs.length; i++) {
            if (!NotSelectedImg.equals("")) {
                SmallImgs[i].setImageBitmap(BitmapFactory
                        .decodeFile(NotSelectedImg));

            } else {
                SmallImgs[i].setImageResource(UZResourcesIDFinder
                        .getResDrawableID("mo_welcomepage_img_write"));
            }
        }

    }

    /**
     * Serves the ImageViews built in initView instead of creating new ones, so each view is added
     * to and removed from the container as the pager asks.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.length;
        }

        /**
         * 是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return view == object;
        }

        /**
         * 销毁position位置的界面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt view, so a later instantiateItem can add it again.
            container.removeView(imageViews[position]);
        }

        /**
         * 初始化position位置的界面
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            container.addView(imageViews[position]);
            // Only the last page gets the click handler. It is set again each time that page is
            // instantiated, which replaces the previous listener.
            if (position == imageViews.length - 1) {
                imageViews[position].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SharedPreferences settings = getSharedPreferences("WelcomePage",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("WelcomePage", true);
                        // commit writes synchronously, so the flag is stored before the activity
                        // closes.
                        editor.commit();
                        finish();
                    }
                });
            }
            return imageViews[position];
        }

    }
}
