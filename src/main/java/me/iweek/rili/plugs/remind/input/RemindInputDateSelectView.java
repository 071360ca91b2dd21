/*
 * Sets up the date area of a reminder input screen: a two-entry wheel that switches between solar
 * and lunar calendars, and a year/month/day selector. initDateSelector looks both children up by
 * id, so it must run after they exist. It connects the selector back to the wheel through two
 * listener objects, chooses the wheel entry from the reminder's lunar flag, and starts the
 * selector on today's date. In the layout editor preview nothing is wired.
 */
package me.iweek.rili.plugs.remind.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import me.iweek.DDate.DDate;
import me.iweek.data.RemindInfo;
import me.iweek.rili.dateSelecter.yearOrMonthOrDayDateSelector;
import me.iweek.wannianli.R;
import me.iweek.wheel.adapters.StringListWheelAdapter;
import me.iweek.widget.wheel.WheelView;

/**
 * 闹钟加在输入界面，显示日期输入
 */
public class RemindInputDateSelectView extends RelativeLayout {

	/**
	 * Stays null until setRemindInputDateSelectListener is called.
	 */
	RemindInputDateSelectListener listener = null;

	public RemindInputDateSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setRemindInputDateSelectListener(RemindInputDateSelectListener tListener) {
		listener = tListener;
	}

	/**
	 * 
	 * @param info
	 *            日期信息
	 */
	public void initDateSelector(final RemindInfo info) {

		// The selector starts on today's date, not on a date taken from info, and this same object
		// is handed to the date-change listener.
		final DDate pickerDate = DDate.now();

		boolean isLunar = info.isLunar();

		// In layout editor preview isInEditMode is true, and all wheel and listener setup is
		// skipped.
		if (!isInEditMode()) {
			// 定义切换公历或者农历的wheelView
			final WheelView lunarSwitch = (WheelView) findViewById(R.id.lunarSwitch);

			final yearOrMonthOrDayDateSelector monDayDateSelector = (yearOrMonthOrDayDateSelector) findViewById(R.id.remind_input_date_year_mon_day_selector);
			monDayDateSelector.setShowYear(true);

			// 设置公历/农历切换器滑动监听
			lunarSwitch.addScrollingListener(new LunarSwitchScrollListener(this,
					monDayDateSelector));

			// 定义切换器显示数组，（"公历","农历"）
			ArrayList<String> dateType = new ArrayList<String>();
			dateType.add("公历");
			dateType.add("农历");
			// Entry 0 is solar and entry 1 is lunar, in the order they were added; the
			// selectedIndex assignment below depends on this order.
			lunarSwitch.setViewAdapter(new StringListWheelAdapter(getContext(), dateType,
					true));

			// Both selector listeners are given the switch wheel, and the date listener also gets
			// the start date, the selector and the reminder info.
			monDayDateSelector.lunarChangeListener = new SelectorLunarChangeListener(this, lunarSwitch);

			monDayDateSelector.dateChangeListener = new SelectorDateChangeListener(this,
					lunarSwitch, pickerDate, monDayDateSelector, info);

			// 设置为选中的类型(0为公历，1为农历)
			lunarSwitch.selectedIndex = isLunar ? 1 : 0;

			// The date is applied only after both listeners are attached.
			monDayDateSelector.setDate(pickerDate.year, pickerDate.month,
					pickerDate.day);
		}
	}
}
