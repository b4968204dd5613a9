/*
 * Exposes two script-callable methods on a UZModule that share the "WelcomePage" preference flag
 * with Page. jsmethod_openWelcomePage starts Page only while that flag is false, turning the
 * script's image paths into file paths and forwarding the settings as intent extras.
 * jsmethod_setWelcome writes the flag directly, so passing false lets the slideshow open again.
 */
package com.velnelia.openWelcomePage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePage extends UZModule {

    public WelcomePage(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_openWelcomePage(final UZModuleContext moduleContext) {
        try {
            JSONObject ret = new JSONObject();
            SharedPreferences settings = mContext.getSharedPreferences(
                    "WelcomePage", Context.MODE_PRIVATE);
            // On first run the key is absent, so it defaults to false and the slideshow is
            // launched.
            boolean wasShown = settings.getBoolean("WelcomePage", false);

            if (!wasShown) {
                Intent intent = new Intent(getContext(), Page.class);
                intent.putExtra("isFullscreen",
                        moduleContext.optBoolean("isFullscreen"));
                intent.putExtra("AnimationType",
                        moduleContext.optString("AnimationType"));
                // 遍历获取图片路径
                JSONArray imgs = moduleContext.optJSONArray("imgs");
                JSONArray newImgs = new JSONArray();
                // If "imgs" is absent, optJSONArray returns null and this loop throws. The outer
                // catch then reports an error and Page is never started.
                for (int i = 0; i < imgs.length(); i++) {
                    newImgs.put(UZUtility.makeRealPath(imgs.get(i).toString(),
                            getWidgetInfo()).replace("file://", ""));
                }
                intent.putExtra("imagePaths", newImgs.toString());
                // The "setting" object is required: if it is absent, optJSONObject returns null
                // and the exception lands in the outer catch.
                intent.putExtra("isShow", moduleContext.optJSONObject("setting")
                        .optBoolean("isShow"));
                // 转换小圆点图片路径
                String SelectedImg = moduleContext.optJSONObject("setting")
                        .optString("SelectedImg");
                String NotSelectedImg = moduleContext.optJSONObject("setting")
                        .optString("NotSelectedImg");
                // An empty string is forwarded unchanged, which tells Page to use its bundled dot
                // drawables.
                if (!SelectedImg.equals("")) {
                    SelectedImg = UZUtility.makeRealPath(SelectedImg,
                            getWidgetInfo()).replace("file://", "");
                }
                if (!NotSelectedImg.equals("")) {
                    NotSelectedImg = UZUtility.makeRealPath(NotSelectedImg,
                            getWidgetInfo()).replace("file://", "");
                }
                intent.putExtra("SelectedImg", SelectedImg);
                intent.putExtra("NotSelectedImg", NotSelectedImg);
                intent.putExtra("ImgSize", moduleContext.optJSONObject("setting")
                        .optInt("ImgSize"));
                intent.putExtra("ImgSpacing",
                        moduleContext.optJSONObject("setting")
                                .optInt("ImgSpacing"));
                startActivity(intent);
            }
            // Result reports the flag as it was read before launching. A first call therefore
            // returns false even though it opens the page.
            ret.put("Result", wasShown);
            ret.put("msg", "Result为是否打开过启动页");
            moduleContext.success(ret, true);
        } catch (Exception e) {
            try {

                JSONObject err = new JSONObject();
                err.put("msg", "是否打开过启动页");
                // Every failure gets the same fixed message, with null passed as the second
                // argument.
                moduleContext.error(err, null, true);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void jsmethod_setWelcome(final UZModuleContext moduleContext) {
        try {
            SharedPreferences settings = mContext.getSharedPreferences(
                    "WelcomePage", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            // optBoolean yields false when "setWelcome" is missing, which re-enables the
            // slideshow.
            editor.putBoolean("WelcomePage",
                    moduleContext.optBoolean("setWelcome"));
            editor.commit();
            // If anything throws, the catch is empty and the script receives no callback.
            moduleContext.success(new JSONObject().put("Result", true), true);
        } catch (Exception e) {
        }

    }
}
