/*
 * Wraps WannianliActivity.saveStartStatistics for the held activity as a Runnable, so it can be
 * handed to anything that takes one.
 */
package me.iweek.wannianli;

final class PreloadTask implements Runnable {
    private final WannianliActivity activity;

    PreloadTask(WannianliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WannianliActivity.saveStartStatistics(activity);
    }
}
