package me.iweek.rili.util;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    /** dp to whole pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
