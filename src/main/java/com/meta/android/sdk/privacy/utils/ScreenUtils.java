/*
 * Converts between dp or sp and pixels. Both directions use the display's scaledDensity, so the
 * font-scale setting affects dp results too. The scale is first snapped up to 1.0, 1.5, 2.0 or 3.0
 * when it is at most 3, and results are rounded by adding 0.5 before truncating.
 */
package com.meta.android.sdk.privacy.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getScale(context) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / getScale(context) + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / getScale(context) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * getScale(context) + 0.5f);
    }

    private static float getScale(Context context) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return findScale(scale);
    }

    /**
     * Example: 2.625 snaps to 3.0, so dp2px of 16 gives (int) 48.5 = 48. A scale above 3.0 is
     * returned unchanged.
     */
    private static float findScale(float scale) {
        if (scale <= 1.0f) {
            return 1.0f;
        } else if (scale <= 1.5f) {
            return 1.5f;
        } else if (scale <= 2.0f) {
            return 2.0f;
        } else if (scale <= 3.0f) {
            return 3.0f;
        }
        return scale;
    }
}
