/*
 * Builds a fresh ImageView for each page, decoding the file at that position's path. A tap on a
 * page goes to the callback that was set. Because every item reports POSITION_NONE,
 * notifyDataSetChanged makes the pager rebuild all pages from the current list.
 */
package me.iweek.picture.photoview;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/** One page per image file path in {@code data}; a page redraws whenever the list changes. */
public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, so changes to the same list made elsewhere show after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> data;
    private final ViewPagerActivity activity;
    /**
     * Pages made before setCallback is called get a null click listener.
     */
    private PhotoAdapterCallback callback;

    public PhotoPagerAdapter(ArrayList<String> data, int index, ViewPagerActivity activity,
            ArrayList<String> deleted) {
        this.data = data;
        this.activity = activity;
    }

    public void setCallback(PhotoAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photo = new ImageView(activity);
        // decodeFile returns null for a missing or unreadable file, which leaves the page blank.
        photo.setImageBitmap(BitmapFactory.decodeFile(data.get(position)));
        photo.setOnClickListener(callback);
        container.addView(photo);
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // After a removal, each page is rebuilt, so the pages show the shifted list.
        return POSITION_NONE;
    }
}
