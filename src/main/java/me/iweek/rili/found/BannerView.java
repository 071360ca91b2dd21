/*
 * Banner built from a list of string maps through BannerAdapter, with a row of indicator dots and
 * timed auto-scrolling. setBannerView installs a BannerPageChangeListener, the adapter and the
 * dots, then starts a 5 s DelayTimer with BannerScrollCallback. Both helpers receive this view.
 * The package-private pager, page count, index and timer can be reached from them.
 */
package me.iweek.rili.found;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wangdongxu.util.DelayTimer;

import java.util.ArrayList;
import java.util.HashMap;

import me.iweek.rili.util.Utils;
import me.iweek.wannianli.R;

public class BannerView extends RelativeLayout {

	ViewPager viewPager;
	private LinearLayout dotLayout;
	private BannerAdapter bannerAdapter = null;
	int pageCount;
	int currentIndex;
	DelayTimer autoScrollTimer = null;

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// Requires inflation from XML with these ids, since setBannerView uses viewPager without a
		// null check.
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
	}

	public void setBannerView(ArrayList<HashMap<String, String>> list) {
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(BannerView.this));

		bannerAdapter = new BannerAdapter(getContext(), list);
		// Page count is read from the adapter's view list, not from the input list.
		pageCount = bannerAdapter.getViews().size();

		viewPager.setAdapter(bannerAdapter);
		viewPager.setCurrentItem(0);

		addDots(0);

		startAutoScroll();
	}

	/**
	 * Rebuilds all dots on each call and marks only the dot at index as selected. With zero or one
	 * page no dots are added, and an index outside the range leaves every dot unselected.
	 */
	final void addDots(int index) {

		ArrayList<View> currentViews = bannerAdapter.getViews();

		if (dotLayout != null) {
			dotLayout.removeAllViews();
		}

		int size = Utils.dip2px(getContext(), 12);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size,
				size);

		if (currentViews != null && currentViews.size() > 1) {
			LayoutInflater inflater = LayoutInflater.from(getContext());

			for (int i = 0; i < currentViews.size(); i++) {
				RelativeLayout dotView = (RelativeLayout) inflater.inflate(
						R.layout.guide_dot_view, null);

				dotView.setLayoutParams(layoutParams);

				if (index == i) {
					dotView.findViewById(R.id.guide_dot_view_icon).setSelected(
							true);
				}

				dotLayout.addView(dotView);
			}
		}
	}

	protected void startAutoScroll() {
		// The timer is created once and reused, so repeated calls restart the same timer rather
		// than stacking new ones.
		if (autoScrollTimer == null) {
			autoScrollTimer = new DelayTimer(new BannerScrollCallback(BannerView.this), 0);
		}
		// The long literal makes the delay 5000 ms.
		autoScrollTimer.start(5 * 1000l);
	}
}
