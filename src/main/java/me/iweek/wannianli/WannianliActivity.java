/*
 * Main calendar screen. onCreate either shows a splash layout for one distribution channel and
 * posts SplashTask, or calls initContent directly. initContent sets up the layout, a one-time
 * database upgrade, a background preload and the choice between a full and a holiday-only poll. It
 * then fills the static DateState and CalendarViews holders that the listeners, adapter and
 * delayed tasks read. The selected date comes from an app-widget launch intent or defaults to
 * today, and the month list is scrolled to it. Static helpers show the about, menu and date-picker
 * dialogs and record click counters, and UpdateReceiver shows update notices on the last
 * initialized screen.
 */
package me.iweek.wannianli;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.common.a_2;

import java.util.Calendar;

import me.iweek.adapter.CalendarAdapter;
import me.iweek.adapter.GridMenuAdapter;
import me.iweek.apiList.ChannelHelper;
import me.iweek.date.CalendarFactory;
import me.iweek.date.CalendarPosition;
import me.iweek.ui.Animations;
import me.iweek.ui.CalendarViews;
import me.iweek.ui.DateChooser;
import me.iweek.ui.DateState;
import me.iweek.util.AppInitializer;
import me.iweek.util.AppUtil;
import me.iweek.util.DatabaseHelper;
import me.iweek.jni.JNIServer;
import me.iweek.widget.CalendarList;
import me.iweek.widget.DialogBuilder;
import me.iweek.widget.Dialogs;

public class WannianliActivity extends Activity {
    /**
     * Distribution channel read in onCreate; it decides whether the splash layout is shown first.
     */
    private String channel;

    // 初始化内容
    final void initContent() {
        setContentView(R.layout.app);
        // 检测是否开启debug模式
        Iweek.debug = AppUtil.getMetaData(this).getBoolean("DEBUG");
        AppUtil.init(this);
        // 友盟设置
        com.umeng.a.a.a();
        com.umeng.a.a.c(this);
        a_2.a = false;
        AppInitializer.init(this);
        SharedPreferences sharedPreferences = getSharedPreferences("checkDBVer", MODE_PRIVATE);
        // The stored DBVer defaults to 0, so DatabaseHelper.update runs on first launch and
        // whenever the stored number is not 19. The marker is then set so the update runs once per
        // change.
        if (sharedPreferences.getInt("DBVer", 0) != 19) {
            DatabaseHelper.update(this);
            sharedPreferences.edit().putInt("DBVer", 19).commit();
        }
        // Launch time, kept statically; the poll checks below measure elapsed time from it.
        JNIServer.StaticDataVer.START_CURRENT_TIME = System.currentTimeMillis();
        Iweek.executor.submit(new PreloadTask(this));

        // 更新对话框接收器
        UpdateReceiver.context = this;

        // 根据上次轮询时间和标记，决定启动完整轮询还是只更新节假日数据
        SharedPreferences interfaces = getSharedPreferences("interfaces", MODE_PRIVATE);
        long pollLastTime = interfaces.getLong("poll_last_time", 0);
        long pollHolidayLastTime = interfaces.getLong("poll_holiday_last_time", 0);
        // Seconds since the last poll are compared with the stored cycle. Example: updatecycle
        // 3600 and a poll 7200 s ago gives 7200 >= 3600, so action 0 starts. The need flags
        // default to true and missing cycles to 0, so with no stored values a full poll starts.
        // Holiday-only action 1 is considered only when no full poll starts, since a full poll
        // refreshes holidays too.
        if (interfaces.getBoolean("need_poll_request", true)
                || (JNIServer.StaticDataVer.START_CURRENT_TIME - pollLastTime) / 1000 >= interfaces
                        .getInt("updatecycle", 0)) {
            AppUtil.startPollService(this, 0);
        } else if (interfaces.getBoolean("need_poll_holiday_request", true)
                || (JNIServer.StaticDataVer.START_CURRENT_TIME - pollHolidayLastTime) / 1000 >= interfaces
                        .getInt("holidaycycle", 0)) {
            AppUtil.startPollService(this, 1);
        }

        // 上一个月
        ImageView goMonthDown = (ImageView) findViewById(R.id.week1);
        goMonthDown.setOnClickListener(new PrevMonthListener(this));

        // 下一月
        ImageView goMonthUp = (ImageView) findViewById(R.id.week2);
        goMonthUp.setOnClickListener(new NextMonthListener(this));

        TextView goToday = (TextView) findViewById(R.id.week3);
        goToday.setOnClickListener(new TodayListener(this));

        Calendar calendar = CalendarFactory.getCalendar();
        // 获取今天的日期，记录到dateState
        DateState.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // DateState months are 1-based while Calendar.MONTH is 0-based, hence the +1.
        DateState.currentMonth = calendar.get(Calendar.MONTH) + 1;
        DateState.currentYear = calendar.get(Calendar.YEAR);

        // 初始化选择日期，
        TextView dateTextView = (TextView) findViewById(R.id.title);
        dateTextView.setOnClickListener(new DatePickerListener(this));

        // hook calendar view
        CalendarViews.calendarList = (CalendarList) findViewById(R.id.calendar_list_view);

        boolean dateChanged = false;
        Intent intent = getIntent();
        // A nonzero app_widget_year extra marks a launch from the widget, and missing month or day
        // extras fall back to today's. The month extra is 1-based, hence the -1 for Calendar.set.
        if (intent.getIntExtra("app_widget_year", 0) != 0) {
            Calendar cal = CalendarFactory.getCalendar();
            cal.set(intent.getIntExtra("app_widget_year", cal.get(Calendar.YEAR)),
                    intent.getIntExtra("app_widget_month", cal.get(Calendar.MONTH) + 1) - 1,
                    intent.getIntExtra("app_widget_day", cal.get(Calendar.DAY_OF_MONTH)));
            DateState.selectedYear = cal.get(Calendar.YEAR);
            DateState.selectedMonth = cal.get(Calendar.MONTH) + 1;
            DateState.selectedDay = cal.get(Calendar.DAY_OF_MONTH);
            dateChanged = true;
        }
        // A widget-chosen date runs DelayedShowTask after 1 s. Otherwise the selection is reset to
        // today and DelayedLoadTask runs after 300 ms.
        if (dateChanged) {
            Iweek.handler.postDelayed(new DelayedShowTask(this), 1000);

        } else {
            DateState.selectedMonth = DateState.currentMonth;
            DateState.selectedYear = DateState.currentYear;
            DateState.selectedDay = DateState.currentDay;
            Iweek.handler.postDelayed(new DelayedLoadTask(this), 300);
        }
        // 选中月份在列表中的位置
        final int position = CalendarPosition.indexOf(DateState.selectedYear,
                DateState.selectedMonth);
        // Converts 20 dp to pixels, rounding by adding 0.5 before truncation: density 2.0 gives
        // 40.5, stored as 40. Used as the top offset of the selected month row.
        DateState.topPadding = (int) (getResources().getDisplayMetrics().density * 20.0f + 0.5f);
        CalendarViews.calendarList.setAdapter(new CalendarAdapter(this));

        // map footer view
        CalendarViews.footerView = findViewById(R.id.footer);

        Animations.slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);

        // map header view
        CalendarViews.headerView = findViewById(R.id.header);

        // Runs after the adapter is set, so the list can place the selected month's row
        // DateState.topPadding pixels from the top.
        CalendarViews.calendarList.setSelectionFromTop(position, DateState.topPadding);
    }

    // 版本变化时清空统计数据，并记录一次启动
    static void saveStartStatistics(WannianliActivity activity) {
        // Stored ver_code defaults to -1, so the first launch also clears all counters. clear
        // removes ver_code too, hence the second commit that rewrites it. A start is recorded with
        // value 1 after any reset.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("STATIDATA", MODE_PRIVATE);
        int versionCode = AppUtil.getVersionCode(activity);
        if (sharedPreferences.getInt("ver_code", -1) != versionCode) {
            sharedPreferences.edit().clear().commit();
            sharedPreferences.edit().putInt("ver_code", versionCode).commit();
        }
        JNIServer.saveStatiData(activity, "start", 1);
    }

    /**
     * Formats the version name into the about text and wires both link views before showing the
     * dialog. Each opening records a click_about counter.
     */
    public static void showAboutDialog(WannianliActivity activity) {
        String title = activity.getString(R.string.about_title);
        View view = View.inflate(activity, R.layout.about, null);
        ((TextView) view.findViewById(R.id.about_version))
                .setText(String.format(activity.getString(R.string.about_version), AppUtil.getVersionName(activity)));
        view.findViewById(R.id.about_link_primary).setOnClickListener(new AboutPrimaryLinkListener(activity));
        view.findViewById(R.id.about_link_secondary).setOnClickListener(new AboutSecondaryLinkListener(activity));
        Dialogs.showCustom(activity, title, view, activity.getString(R.string.update), null, true);
        JNIServer.saveStatiData(activity, "click_about", 1);
    }

    /**
     * DialogBuilder.show() runs while the adapter's arguments are built, so the dialog is already
     * shown before the grid gets its adapter, and the adapter receives that dialog.
     */
    static void showMenuDialog(WannianliActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.menu, null);
        ((GridView) view.findViewById(R.id.menu_grid))
                .setAdapter(new GridMenuAdapter(activity, new DialogBuilder(activity).setTitle(null)
                        .setContentView(view).setCancelable(true).show()));
    }

    public static void showDatePicker(WannianliActivity activity) {
        new DateChooser(activity).show();
        JNIServer.saveStatiData(activity, "click_datePicker", 1);
    }

    @Override
    public void onBackPressed() {
        AppUtil.handleBackPressed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed by returning true, so default handling does not also run; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenuDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = ChannelHelper.getChannel(this);
        // For this one channel the splash layout is shown and SplashTask is posted on a
        // main-thread Handler after 1.5 s, and initContent is not called here.
        if (channel.equals("sohu")) {
            setContentView(R.layout.splash);
            new Handler().postDelayed(new SplashTask(this), 1500);
        } else {
            initContent();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.a.b(this);
    }

    public static class UpdateReceiver extends BroadcastReceiver {
        public static Context context;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The static context holds the activity from the last initContent call. The dialog is
            // shown on it, while onReceive's own context is used only for the button strings.
            Activity screen = (Activity) UpdateReceiver.context;
            // no main screen to show the notice on: none opened in this process, or it is gone
            if (screen == null || screen.isFinishing() || screen.isDestroyed()) {
                return;
            }
            // title, body and href come from the broadcast extras, and href is handed to
            // UpdateClickListener for the confirm button.
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            String href = intent.getStringExtra("href");
            Dialogs.showConfirm(UpdateReceiver.context, title, body, context.getString(R.string.update),
                    context.getString(R.string.cancel), new UpdateClickListener(this, href, context));
        }
    }
}
