package me.iweek.analytics;

/** The page statistics of {@link me.iweek.rili.util.Analytics}, under the name the birthday screen uses. */
public final class Analytics {

    private Analytics() {
    }

    public static void trackPage(String page) {
        me.iweek.rili.util.Analytics.onPageResume(page);
    }
}
