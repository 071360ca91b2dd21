/*
 * Popup panel listing five kinds of reminder to add. Once inflation finishes, each entry gets a
 * click handler that passes a fixed code to the registered listener: 0 for custom, 1 for weekly, 2
 * for yearly, 3 for monthly and 4 for birthday, going by the view ids. Clicks that arrive before a
 * listener is set are ignored.
 */
package me.iweek.rili.popupWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.iweek.wannianli.R;

/**
 * actionBar的添加按钮的popupWindow界面， 该界面包含了一些闹钟信息
 */
public class CalendarActionBarAddView extends RelativeLayout {

	/**
	 * Each click handler reads this field when the click happens, so the listener can be set or
	 * replaced at any time after inflation.
	 */
	CalendarActionBarListener listener = null;

	public CalendarActionBarAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCalendarActionBarListener(CalendarActionBarListener tListener) {
		listener = tListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		View customRemind = findViewById(R.id.calendar_action_bar_custom_remind);
		LinearLayout everyWeekRemind = (LinearLayout) findViewById(R.id.calendar_action_bar_everyWeek_remind);
		LinearLayout everYearRemind = (LinearLayout) findViewById(R.id.calendar_action_bar_everyYear_remind);
		LinearLayout everyMonthRemind = (LinearLayout) findViewById(R.id.calendar_action_bar_everyMonth_remind);
		LinearLayout birthdayRemind = (LinearLayout) findViewById(R.id.calendar_action_bar_birthday_remind);

		customRemind.setOnClickListener(v -> {
			if (listener != null) {
				listener.onAddButtonClick(0);
			}
		});

		everyWeekRemind.setOnClickListener(v -> {
			if (listener != null) {
				listener.onAddButtonClick(1);
			}
		});

		everYearRemind.setOnClickListener(v -> {
			if (listener != null) {
				listener.onAddButtonClick(2);
			}
		});

		everyMonthRemind.setOnClickListener(v -> {
			if (listener != null) {
				listener.onAddButtonClick(3);
			}
		});

		birthdayRemind.setOnClickListener(v -> {
			if (listener != null) {
				listener.onAddButtonClick(4);
			}
		});
	}
}
