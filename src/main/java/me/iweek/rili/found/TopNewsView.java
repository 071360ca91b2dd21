/*
 * News strip that pages through views built by TopNewsAdapter from a list of string maps.
 * setTopNewsView installs a TopNewsPageChangeListener and the adapter, then starts a DelayTimer
 * with TopNewsScrollCallback. The package-private pager, page count, index and timer can be
 * reached from these helpers.
 */
package me.iweek.rili.found;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.wangdongxu.util.DelayTimer;

import java.util.ArrayList;
import java.util.HashMap;

import me.iweek.wannianli.R;

public class TopNewsView extends RelativeLayout {

	ViewPager viewPager;
	private TopNewsAdapter newsAdapter = null;
	int pageCount;
	int currentIndex;
	DelayTimer autoScrollTimer = null;

	public TopNewsView(Context context) {
		super(context);
	}

	public TopNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must be inflated from XML with this id before setTopNewsView runs.
		viewPager = (ViewPager) findViewById(R.id.view_pager);
	}

	public void setTopNewsView(ArrayList<HashMap<String, String>> list) {
		viewPager.setOnPageChangeListener(new TopNewsPageChangeListener(TopNewsView.this));

		newsAdapter = new TopNewsAdapter(getContext(), list);
		pageCount = newsAdapter.getViews().size();

		viewPager.setAdapter(newsAdapter);
		viewPager.setCurrentItem(0);

		startAutoScroll();
	}

	protected void startAutoScroll() {
		if (autoScrollTimer == null) {
			// Created once and reused, so repeated starts restart the same timer.
			autoScrollTimer = new DelayTimer(new TopNewsScrollCallback(TopNewsView.this), 0);
		}
		// 5 * 2000 gives a delay of 10000 ms.
		autoScrollTimer.start(5 * 2000l);
	}
}
