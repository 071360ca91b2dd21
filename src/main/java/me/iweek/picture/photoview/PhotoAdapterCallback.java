package me.iweek.picture.photoview;

import android.view.View;

/** A tap on a photo shows or hides the bar with the counter and the delete button. */
public class PhotoAdapterCallback implements View.OnClickListener {
    private final ViewPagerActivity activity;

    public PhotoAdapterCallback(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View photo) {
        activity.hidden = !activity.hidden;
        activity.container.setVisibility(activity.hidden ? View.GONE : View.VISIBLE);
    }
}
