/*
 * Builds all guide pages once, in the constructor, as centred text views and keeps them in a list.
 * The pager adds and removes these same views as it scrolls. A tap on the last page starts the
 * main activity and finishes the guide.
 */
package me.iweek.rili.guide;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.iweek.wannianli.R;
import me.iweek.wannianli.WannianliActivity;

/** The guide's pages, one plain text page per entry of guide_pages; the last one opens the main screen. */
public class GuidePagerAdapter extends PagerAdapter {
    private final ArrayList<View> pages = new ArrayList<View>();

    public GuidePagerAdapter(final GuideMainActivity activity) {
        // One page per string, in the array's order.
        for (String text : activity.getResources().getStringArray(R.array.guide_pages)) {
            TextView page = new TextView(activity);
            page.setText(text);
            // setTextSize(float) uses sp units.
            page.setTextSize(24);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(activity.getResources().getColor(R.color.guide_text));
            page.setBackgroundColor(activity.getResources().getColor(R.color.guide_page));
            pages.add(page);
        }
        // If guide_pages is empty, get(-1) throws IndexOutOfBoundsException. With one string, the
        // only page is also the closing one.
        pages.get(pages.size() - 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, WannianliActivity.class));
                activity.finish();
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<View> getPages() {
        return pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view is returned each time. destroyItem must detach it, because a view that
        // still has a parent cannot be added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
