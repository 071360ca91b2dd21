/*
 * Builds a two-column tool menu. After inflation, two fixed tools are added first: time gap on the
 * left and time reckoning on the right. Extra entries from the JSON array stored under the
 * "settingMenu" setting are then spread across the two columns. Fixed tools click through
 * FixedToolClickListener with an action name. Setting entries click through
 * SettingToolClickListener with their type and href, and both listener types receive this view.
 * Setting entry icons are loaded from URLs through urlImageView.
 */
package me.iweek.rili.popupWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.iweek.apiList.ApiSettings;
import me.iweek.rili.plugs.PlugsListener;
import me.iweek.rili.plugs.PlugsManager;
import me.iweek.rili.staticView.urlImageView;
import me.iweek.rili.util.Utils;
import me.iweek.wannianli.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日历日期界面 工具箱菜单
 */
public class CalendarToolBoxView extends LinearLayout {

	private ArrayList<View> items = new ArrayList<View>();

	public CalendarToolBoxViewListener listener = null;

	/**
	 * The left and right columns. They are looked up in onFinishInflate and filled by both add
	 * methods.
	 */
	private LinearLayout leftParent;

	private LinearLayout rightParent;

	PlugsManager plugin = null;

	PlugsListener pluginListener = null;

	public CalendarToolBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (items != null) {
			items.clear();
		}
	}

	public void setCalendarToolBoxViewListener(CalendarToolBoxViewListener tListener) {
		listener = tListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		leftParent = (LinearLayout) findViewById(R.id.calendar_tool_gridView_parent_left);
		rightParent = (LinearLayout) findViewById(R.id.calendar_tool_gridView_parent_right);

		// Order matters here: addSettingTools reads each column's child count, which includes the
		// fixed tool added just before, to decide where entries go.
		addFixedTools();
		addSettingTools();
	}

	/**
	 * 添加固定的“时间间隔”、“时间推算”工具
	 */
	private void addFixedTools() {

		if (leftParent != null && rightParent != null) {
			leftParent.removeAllViews();
			rightParent.removeAllViews();
			View item = createToolItem("时间间隔",
					R.mipmap.calendar_tools_view_tinme_gap_icon,
					"timeGap");
			leftParent.addView(item);
			item = createToolItem("时间推算",
					R.mipmap.calendar_tools_view_time_reckon_icon,
					"timeReckon");
			rightParent.addView(item);
		}
	}

	/**
	 * Reads title, icon, href and type from each object in the JSON array with optString, so a
	 * missing key gives an empty string. A null or empty setting adds nothing. Malformed JSON is
	 * caught and printed, and any items already placed stay.
	 */
	private void addSettingTools() {
		String settingMennu = ApiSettings.getString("settingMenu");
		// Both counts are taken once before the loop and are not updated as items are added.
		int leftChildNumber = leftParent.getChildCount();
		int rightChildNumber = rightParent.getChildCount();

		if (settingMennu != null && !settingMennu.equals("")) {
			try {
				JSONArray jArray = new JSONArray(settingMennu);
				if (jArray.length() > 0) {

					for (int i = 0; i < jArray.length(); i++) {

						JSONObject json = (JSONObject) jArray.opt(i);
						String href = json.optString("href");
						String title = json.optString("title");
						String iconurl = json.optString("icon");
						String type = json.optString("type");
						ImageView icon = new urlImageView(getContext()).loadUrl(iconurl);

						View item = createItemView(title, icon, href, type);
						// With equal counts, entries alternate, even index left and odd index
						// right. Otherwise every entry goes left when the right column is longer,
						// and right when it is not. After the fixed tools each column has one
						// item, so entries 0, 2 and 4 go left and entries 1 and 3 go right.
						if ((leftChildNumber == rightChildNumber ? i % 2 == 0
								: rightChildNumber > leftChildNumber)) {
							leftParent.addView(item);
						} else {
							rightParent.addView(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建固定item,
	 * 
	 * @param title
	 *            标题
	 * @param resource
	 *            资源
	 * @param action
	 *            点击事件
	 */
	@SuppressWarnings("deprecation")
	private RelativeLayout createToolItem(String title, int resource,
			String action) {

		// Inflates the shared item layout, sets the title, uses the resource as the icon
		// container's background, and attaches a click listener that carries the action name.
		RelativeLayout layout = (RelativeLayout) LayoutInflater
				.from(getContext())
				.inflate(R.layout.calendar_tool_item_view, null);
		@SuppressWarnings("unused")
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Utils.dip2px(getContext(), 48), Utils.dip2px(getContext(),
						48));

		TextView titleView = (TextView) layout
				.findViewById(R.id.calendar_tool_item_view_title);
		titleView.setText(title);

		RelativeLayout iconView = (RelativeLayout) layout
				.findViewById(R.id.calendar_tool_item_view_icon);
		iconView.setBackgroundResource(resource);

		layout.setOnClickListener(new FixedToolClickListener(this, action));
		return layout;
	}

	/**
	 * Same item layout as the fixed tools, but the loaded image view is added inside the icon
	 * container and stretched to match it.
	 */
	private RelativeLayout createItemView(String title, ImageView icon,
			String action, String type) {

		RelativeLayout layout = (RelativeLayout) LayoutInflater
				.from(getContext())
				.inflate(R.layout.calendar_tool_item_view, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The title is filled only when title, icon and action are all present; otherwise the
		// layout's default text stays.
		if (title != null && icon != null && action != null) {

			TextView titleView = (TextView) layout
					.findViewById(R.id.calendar_tool_item_view_title);
			titleView.setText(title);
		}

		RelativeLayout iconView = (RelativeLayout) layout
				.findViewById(R.id.calendar_tool_item_view_icon);

		if (icon != null) {
			icon.setLayoutParams(layoutParams);

			iconView.addView(icon);
		}

		// The click listener receives the entry's type and its href, which was passed in as the
		// action.
		layout.setOnClickListener(new SettingToolClickListener(this, type, action));
		return layout;
	}

}
