package me.iweek.picture.photoview;

import android.view.View;
import android.widget.TextView;

import me.iweek.wannianli.R;

/** Moves the shown photo from the list to the deleted list and updates the pager and counter. */
public class DeleteButtonClickListener implements View.OnClickListener {
    private final ViewPagerActivity activity;

    public DeleteButtonClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dataList.isEmpty()) {
            return;
        }
        activity.delDataList.add(activity.dataList.remove(activity.viewPager.getCurrentItem()));
        activity.adapter.notifyDataSetChanged();
        ((TextView) activity.findViewById(R.id.viewpager_text)).setText(
                (activity.dataList.isEmpty() ? 0 : activity.viewPager.getCurrentItem() + 1) + "/" + activity.dataList.size());
    }
}
