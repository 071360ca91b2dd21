/*
 * Only the back action does anything: it finishes BirthdayActivity. The finish callback is left
 * empty.
 */
package me.iweek.contacts;

import me.iweek.rili.tool.HeadViewListener;

/** The head's back closes the screen. */
class HeadBackListener implements HeadViewListener {
    private final BirthdayActivity activity;

    HeadBackListener(BirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackTextClick() {
        activity.finish();
    }

    @Override
    public void onFinishClick() {
    }
}
