/*
 * Shows a swipeable set of guide pages in a ViewPager with a row of dot indicators that follows
 * the current page. onCreate makes this activity the pager's page-change listener, gives the pager
 * the adapter and draws the dots for page 0. Each later onPageSelected rebuilds the whole dot row
 * so that the dot at the new index is selected. The other two pager callbacks do nothing.
 */
package me.iweek.rili.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import me.iweek.rili.util.Utils;
import me.iweek.wannianli.R;

/**
 * app新功能示界面
 */
public class GuideMainActivity extends Activity implements OnPageChangeListener {

	private LinearLayout guideDotLayout = null;
	/**
	 * Holds the page list that updateDots reads, so it must be assigned before the first
	 * updateDots call in onCreate.
	 */
	private GuidePagerAdapter pagerAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);

		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(this);

		guideDotLayout = (LinearLayout) findViewById(R.id.guide_dot_layout);
		pagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// The starting page gets its dots here rather than from onPageSelected.
		updateDots(0);
	}

	/**
	 * Rebuilds the indicator row with one 12dp square dot per page and selects only the dot whose
	 * index equals locatePage. For example, three pages and locatePage 1 give unselected,
	 * selected, unselected. An out-of-range index leaves every dot unselected, and a null or empty
	 * page list leaves the row empty.
	 */
	private void updateDots(int locatePage) {
		ArrayList<View> pageViews = pagerAdapter.getPages();

		if (guideDotLayout != null) {
			// Clearing first keeps the dot count equal to the page count across repeated calls,
			// instead of appending another row each time.
			guideDotLayout.removeAllViews();
		}

		int dotWidth = Utils.dip2px(this, 12);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dotWidth, dotWidth);

		if (pageViews != null && pageViews.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < pageViews.size(); i++) {
				RelativeLayout dotLayout = (RelativeLayout) inflater.inflate(
						R.layout.guide_dot_view, null);
				ImageView icon = (ImageView) dotLayout
						.findViewById(R.id.guide_dot_view_icon);
				icon.setImageResource(R.drawable.guide_dot_icon);

				dotLayout.setLayoutParams(layoutParams);

				if (locatePage == i) {
					icon.setSelected(true);
				}

				guideDotLayout.addView(dotLayout);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int locatePage) {
		updateDots(locatePage);
	}
}
