/*
 * On click, hands the held activity to WannianliActivity.showDatePicker, which is static and so
 * needs it passed in.
 */
package me.iweek.wannianli;

import android.view.View;

final class DatePickerListener implements View.OnClickListener {
    private final WannianliActivity activity;

    DatePickerListener(WannianliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WannianliActivity.showDatePicker(activity);
    }
}
