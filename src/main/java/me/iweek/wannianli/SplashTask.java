/*
 * When run, calls the held activity's initContent, so content setup can be handed over as a
 * Runnable.
 */
package me.iweek.wannianli;

final class SplashTask implements Runnable {
    private final WannianliActivity activity;

    SplashTask(WannianliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initContent();
    }
}
