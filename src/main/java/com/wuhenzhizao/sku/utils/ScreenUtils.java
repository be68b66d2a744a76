package com.wuhenzhizao.sku.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * dp to pixels by the context's display density, rounded to the nearest int.
     */
    public static int dp2PxInt(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
