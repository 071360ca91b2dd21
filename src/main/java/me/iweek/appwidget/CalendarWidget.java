/*
 * Renders a month calendar into a home-screen widget: each day cell shows the Gregorian day, a
 * lunar day or festival name, and an optional holiday, workday or today background. Tapping a day
 * opens WannianliActivity with that date. onUpdate and onReceive both call initCells to resolve
 * view IDs, then drawCalendar fills a fresh RemoteViews that is pushed to the widget manager. The
 * displayed year and month are static fields shared by every instance in the process. The
 * previous, next and today buttons broadcast back to this class, and their status extra shifts or
 * resets that month before the redraw; sendUpdate requests a redraw that also reloads the resource
 * IDs.
 */
package me.iweek.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import me.iweek.DDate.DDate;
import me.iweek.DDate.DDateAlmanac;
import me.iweek.date.CalendarFactory;
import me.iweek.date.CalendarInfo;
import me.iweek.date.LunarDate;
import me.iweek.date.MonthCalc;
import me.iweek.data.EventQuery;
import me.iweek.util.AppUtil;
import me.iweek.wannianli.R;
import me.iweek.wannianli.WannianliActivity;

public class CalendarWidget extends AppWidgetProvider {

	/**
	 * Loaded from R.array.weeknames in initCells and indexed by header column 0..6 in
	 * drawCalendar, so the array needs at least seven entries.
	 */
	private String[] weekNames;

	/**
	 * Only values of 5 or more change the grid; drawCalendar adds 7 - weekStartDay to the
	 * first-day offset.
	 */
	public static int weekStartDay;

	/**
	 * Resource IDs of the seven weekday header TextViews, filled by initCells.
	 */
	public static final int[] weekTextIds = new int[7];

	// 记录当前日期
	private static int currentDay;

	// 需要显示的年月
	private static int currentYear = 0;
	/**
	 * currentMonth is 1-based (1..12 after onReceive wraps it); a zero year or month means not yet
	 * set, and initCells then calls refreshToday.
	 */
	private static int currentMonth = 0;

	/**
	 * The same action marks outgoing button broadcasts and filters incoming ones in onReceive.
	 */
	private static final String CALENDAR_WIDGET_ACTION = "calendar_widget";
	private static final String INTENT_EXTRA_STATUS = "status";
	private static final String INTENT_EXTRA_SELECT_DAY = "select_day";

	public Handler handler = new Handler();

	/**
	 * Incremented after every PendingIntent. Android treats PendingIntents that differ only in
	 * extras as the same one, so with FLAG_UPDATE_CURRENT a shared code would make every button
	 * carry the last extras written.
	 */
	private int requestCode = 0;

	/**
	 * 增加状态intent
	 */
	private PendingIntent createStatusIntent(Context context, int status) {
		Intent intent = new Intent(context, CalendarWidget.class);
		intent.setAction(CALENDAR_WIDGET_ACTION);
		intent.putExtra(INTENT_EXTRA_STATUS, status);
		intent.putExtra(INTENT_EXTRA_SELECT_DAY, 0);
		// Status 0 goes to the previous month, 1 to the next month and 2 back to today; see
		// onReceive.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		requestCode++;
		return pendingIntent;
	}

	/**
	 * 设置"今日"
	 */
	private void refreshToday() {
		Calendar calendar = CalendarFactory.getCalendar();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; adding 1 gives the 1..12 form that DDate, the holiday query
		// and the title use.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 发送更新日期栏
	 */
	public static void sendUpdate(Context context) {
		Intent intent = new Intent(context, CalendarWidget.class);
		intent.setAction(CALENDAR_WIDGET_ACTION);
		// Status 3 makes onReceive drop the cached cell IDs and resolve them again without
		// changing the displayed month.
		intent.putExtra(INTENT_EXTRA_STATUS, 3);
		context.sendBroadcast(intent);
	}

	/**
	 * Requires that initCells has run and currentMonth is 1..12. The grid has seven columns, and
	 * day d sits at cell offset + d - 1.
	 */
	private void drawCalendar(Context context, RemoteViews remoteViews) {
		final int year = currentYear;
		final int month = currentMonth;

		// 取本月1日所在的星期
		Calendar calendar = CalendarFactory.getCalendar();

		// 设置日历时间
		calendar.set(year, month - 1, 1);
		// 增加偏移量
		int offset = MonthCalc.getDayOfWeek(calendar);
		// Worked example: if getDayOfWeek yields 6 and weekStartDay is 6, then 6 + 1 = 7 and 7 % 7
		// = 0, so day 1 lands in the first cell.
		offset += (weekStartDay >= 5 ? 7 - weekStartDay : 0);
		offset = offset % 7;

		// 当前月的总天数
		final int monthTotalDays = DDate.dateDaysCountOfMonth(currentYear, currentMonth);
		// 结束位置
		final int endPos = offset + monthTotalDays;

		// Colour for weekend columns, holidays and festival text.
		final int defaultColor = context.getResources().getColor(
				R.color.default_weeknamecolor);

		// 假日处理
		final HashMap<Integer, int[]> holidayHashMap = new HashMap<Integer, int[]>();
		// Each entry uses [0] as the first day, [1] as the end day (exclusive) and [3] as the
		// type. A null bound parses as 0. Any type other than holiday or workday gets colour 0 and
		// icon 0. For example, {"1","4",…,"holiday"} marks days 1, 2 and 3.
		ArrayList<String[]> holidayList = EventQuery.getHolidays(context, currentYear,
				currentMonth);
		if (holidayList != null && !holidayList.isEmpty()) {
			for (String[] strings : holidayList) {
				if (strings != null && strings.length > 3) {
					int iStart = Integer
							.parseInt(strings[0] == null ? "0" : strings[0]);
					int iEnd = Integer
							.parseInt(strings[1] == null ? "0" : strings[1]);

					int color = 0;
					int iconId = 0;
					if ("holiday".equals(strings[3])) {
						color = context.getResources().getColor(
								R.color.default_weeknamecolor);
						iconId = R.drawable.holiday_icon;
					} else if ("workday".equals(strings[3])) {
						color = Color.BLACK;
						iconId = R.drawable.workday_icon;
					}
					int[] mark = { color, iconId };
					for (int i = iStart; i < iEnd; i++) {
						for (int j = iStart; j < iEnd; j++) {
							// Keyed by day of month, not cell index; a later entry replaces an
							// earlier one for the same day.
							holidayHashMap.put(j, mark);
						}
					}
				}
			}
		}

		// 处理节日和节气，按格子位置保存
		final SparseArray<ArrayList<String>> lunarHashMap = new SparseArray<ArrayList<String>>();
		// Keyed by cell index so the draw loop can look it up by i. The order of adding decides
		// which name shows, because only the first entry is drawn: lunar festival, fixed festival,
		// Gregorian festival, then solar term.
		for (int i = 1; i <= monthTotalDays; i++) {
			final ArrayList<String> lunarStrings = new ArrayList<String>();

			// 农历节日
			String lunarFestival = DDateAlmanac.getLunarFestival(context, currentYear,
					currentMonth, i);
			if (lunarFestival != null)
				lunarStrings.add(lunarFestival);
			String fixedFestival = DDateAlmanac.getFixedFestival(currentYear,
					currentMonth, i);
			if (fixedFestival != null) {
				lunarStrings.add(fixedFestival);
			}
			// 公历节日
			String gregorianFestival = CalendarInfo.getSolarFestival(context, currentYear,
					currentMonth, i);
			if (gregorianFestival != null) {
				lunarStrings.add(gregorianFestival);
			}
			// 24节气
			String term = DDateAlmanac.getSolarTermName(context, currentYear, currentMonth, i);
			if (term != null) {
				lunarStrings.add(term);
			}

			if (!lunarStrings.isEmpty()) {
				lunarHashMap.put(i - 1 + offset, lunarStrings);
			}
		}

		// The lunar date is converted once and then advanced by one day per cell. monthDays holds
		// the length of the current lunar month; once the day passes it, the date is converted
		// again from the Gregorian day.
		LunarDate startDate = null;
		// 当前农历月的天数
		int monthDays = 0;
		// 是否进入新的农历月
		boolean newMonth = false;
		// 显示当月日期
		for (int i = 0, j = 0; i < cells.length; i++) {

			if (i >= offset && i < endPos) {
				// j是当月日期标记
				j++;
				// For a 29-day lunar month, the cell after day 29 sees day 30 == monthDays + 1, so
				// it triggers a fresh conversion and shows the new month's name.
				if (startDate != null && startDate.day == monthDays + 1) {
					newMonth = true;
				} else {
					newMonth = false;
				}

				String day = null;
				// 沿用上一格的农历日期
				if (startDate != null && !newMonth) {
					day = CalendarInfo.getLunarDayName(context, startDate.day);
				} else {
					startDate = new LunarDate(currentYear, currentMonth, j);
					if (startDate.leap)// 闰月天数
						monthDays = MonthCalc.getLeapMonthDays(startDate.year);
					else
						monthDays = MonthCalc.getLunarMonthDays(startDate.year,
								startDate.month);
					if (newMonth) {
						day = startDate.getMonthName(context);
					} else {
						day = CalendarInfo.getLunarDayName(context, startDate.day);
					}
				}
				// Advanced after naming, so the next cell reads the following lunar day.
				startDate.day++;

				// 初一显示月份名
				if ("初一".equals(day)) {
					// The first day of a lunar month shows the month name instead.
					day = startDate.getMonthName(context);
				}
				remoteViews.setTextViewText(cells[i].lunarId, day);
				remoteViews.setTextColor(cells[i].lunarId, Color.BLACK);

				// 节日、节气
				if (lunarHashMap.get(i) != null
						&& lunarHashMap.get(i).size() > 0) {
					// A festival or solar term replaces the lunar day text in the highlight
					// colour.
					String festival = lunarHashMap.get(i).get(0);
					remoteViews.setTextViewText(cells[i].lunarId, festival);
					remoteViews.setTextColor(cells[i].lunarId, context.getResources()
							.getColor(R.color.default_weeknamecolor));
				}

				// 日期
				remoteViews.setTextViewText(cells[i].solarId, String.valueOf(j));
				// 周末处理
				switch (i % 7) {
				// The last two grid columns are drawn in the weekend colour; the header loop below
				// uses the same rule.
				case 5:
				case 6:
					remoteViews.setTextColor(cells[i].solarId, defaultColor);
					break;
				default:
					remoteViews.setTextColor(cells[i].solarId, Color.BLACK);
					break;
				}
				remoteViews.setViewVisibility(cells[i].cellId, View.VISIBLE);
				// 点击事件
				Intent intent = new Intent(context, WannianliActivity.class);
				intent.putExtra("app_widget_year", currentYear);
				intent.putExtra("app_widget_month", currentMonth);
				intent.putExtra("app_widget_day", j);
				// The year, month and day extras tell WannianliActivity which date to open; the
				// distinct request code keeps each cell's day.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, requestCode, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				requestCode++;
				remoteViews.setOnClickPendingIntent(cells[i].cellId, pendingIntent);

				// 设置背景
				boolean isChecked = false;
				// 判断日期是否节假日
				if (holidayHashMap.get(j) != null) {
					// Holiday colour overrides the weekend or black colour set above.
					remoteViews.setTextColor(cells[i].solarId,
							holidayHashMap.get(j)[0]);
					remoteViews.setImageViewResource(cells[i].bgId,
							holidayHashMap.get(j)[1]);
					remoteViews.setViewVisibility(cells[i].bgId, View.VISIBLE);
					isChecked = true;
				}

				// 判断日期是否今日
				if (isToday(currentYear, currentMonth, j)) {
					// Applied after the holiday mark, so today's background replaces a holiday
					// icon while the holiday text colour stays.
					remoteViews.setImageViewResource(cells[i].bgId,
							R.drawable.calendar_today_bg);
					remoteViews.setViewVisibility(cells[i].bgId, View.VISIBLE);
					isChecked = true;
				}

				if (!isChecked) {
					remoteViews.setViewVisibility(cells[i].bgId, View.INVISIBLE);
				}
			} else {
				// Cells before day 1 or after the last day are hidden; with 37 cells, offset 6
				// plus 31 days fills exactly cells 6..36.
				remoteViews.setViewVisibility(cells[i].cellId, View.INVISIBLE);
			}
		}

		// 显示星期
		for (int i = 0; i < weekTextIds.length; i++) {
			switch (i % 7) {
			case 5:
			case 6:
				remoteViews.setTextColor(weekTextIds[i], defaultColor);
				break;
			default:
				remoteViews.setTextColor(weekTextIds[i], Color.BLACK);
				break;
			}

			remoteViews.setTextViewText(weekTextIds[i], weekNames[i]);
		}

		// 显示标题
		remoteViews.setTextViewText(
				R.id.calendar_widget_title,
				new StringBuilder().append(
						context.getString(R.string.calendar_widget_year_string,
								currentYear)).append(
						context.getString(
								R.string.calendar_widget_month_string,
								currentMonth)).toString());

		// 设置前一个月跳转
		remoteViews.setOnClickPendingIntent(R.id.calendar_widget_last_month,
				createStatusIntent(context, 0));
		// 设置下一个月跳转
		remoteViews.setOnClickPendingIntent(R.id.calendar_widget_next_month,
				createStatusIntent(context, 1));

		// 恢复当前日期按钮
		if (!isToday(currentYear, currentMonth, currentDay)) {
			// The button appears once navigation has moved the displayed year or month away from
			// today.
			remoteViews
					.setViewVisibility(R.id.calendar_widget_today, View.VISIBLE);
			// 设置"当前"跳回
			remoteViews.setOnClickPendingIntent(R.id.calendar_widget_today,
					createStatusIntent(context, 2));
		} else {
			remoteViews.setViewVisibility(R.id.calendar_widget_today,
					View.INVISIBLE);
		}
	}

	/**
	 * 判断是否为今日
	 */
	private static boolean isToday(int year, int month, int day) {
		// A fresh calendar on every call, so the comparison uses the current time.
		Calendar calendar = CalendarFactory.getCalendar();
		if (calendar.get(Calendar.YEAR) == year
				&& calendar.get(Calendar.MONTH) + 1 == month
				&& calendar.get(Calendar.DAY_OF_MONTH) == day) {
			return true;
		}
		return false;
	}

	/**
	 * 日期格子的内容
	 */
	static class CellViews {
		public int bgId;// 背景
		public int solarId;// 公历
		public int lunarId;// 农历
		public int cellId;// 按钮
	}

	private CellViews[] cells = null;

	/**
	 * 初始格子的显示内容ID
	 */
	private void initCells(Context context) {
		// Runs only while cells is null. A redraw reuses the resolved IDs, and year and month are
		// reset only when unset, so navigation survives a refresh.
		if (cells == null) {
			weekNames = context.getResources().getStringArray(R.array.weeknames);
			if (currentYear == 0 || currentMonth == 0) {
				refreshToday();
			}
			// 37格子
			cells = new CellViews[37];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = new CellViews();
				// The ID for each of the 37 cells is found from a name prefix plus the 1-based
				// cell number.
				cells[i].bgId = AppUtil.getResourceId(context,
						"calendar_widget_holiday_", "id", i + 1);
				cells[i].solarId = AppUtil.getResourceId(context,
						"calendar_widget_gongli_", "id", i + 1);
				cells[i].lunarId = AppUtil.getResourceId(context,
						"calendar_widget_nongli_", "id", i + 1);
				cells[i].cellId = AppUtil.getResourceId(context,
						"calendar_widget_cell_", "id", i + 1);
			}
			for (int i = 0; i < weekTextIds.length; i++) {
				weekTextIds[i] = AppUtil.getResourceId(context,
						"caledar_widget_week_", "id", i + 1);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		String action = intent.getAction();
		// 日历小部件的广播
		if (CALENDAR_WIDGET_ACTION.equals(action)) {
			initCells(context);// 初始格子的显示内容ID
			// A missing status gives -1, which matches no case; the widget is still redrawn for
			// the same month.
			int status = intent.getIntExtra(INTENT_EXTRA_STATUS, -1);
			switch (status) {
			case 0:// 上一个月
				currentMonth--;
				break;
			case 1:// 下一个月
				currentMonth++;
				break;
			case 2:// 返回当月
				refreshToday();
				break;
			case 3:// 刷新
				// Clearing cells makes initCells resolve weekNames and all view IDs again.
				cells = null;
				initCells(context);
				break;
			}
			// 月份越界时调整年份
			if (currentMonth > 12) {
				// Example: December plus next gives 13, which becomes January of the following
				// year.
				currentMonth -= 12;
				currentYear += 1;
			} else if (currentMonth <= 0) {
				// Example: January minus previous gives 0, which becomes December of the preceding
				// year.
				currentMonth = 12;
				currentYear -= 1;
			}

			// 布局
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.calendar_widget);

			// 填充数据
			drawCalendar(context, remoteViews);

			// 重新更新视图
			AppWidgetManager.getInstance(context).updateAppWidget(
					new ComponentName(context, CalendarWidget.class),
					remoteViews);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		initCells(context);// 初始格子的显示内容ID

		// Each widget instance gets its own RemoteViews, but all show the same month because that
		// state is static.
		for (int i = 0; i < appWidgetIds.length; i++) {
			// 布局
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.calendar_widget);

			// 填充数据
			drawCalendar(context, remoteViews);

			// 重新更新视图
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);

		}
	}

}
