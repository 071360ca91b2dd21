/*
 * Shows stored birthday reminders grouped by calendar month. onCreate only creates the
 * PlugsManager, and the screen is built once onPlugsReady runs. That callback takes the "remind"
 * plug, runs refreshBirthdays to read the "birthday" entries into month groups kept sorted by
 * GroupComparator, flattens them into birthdayEntries, and then initViews inflates the layout and
 * attaches a BirthdayAdapter. onResume repeats the reload and rebuild after the plug is known.
 * release, reached from the back key or onDestroy, drops the list and adapter, destroys the plugin
 * host and unregisters the activity from MainViewManager.
 */
package me.iweek.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import me.iweek.DDate.DDate;
import me.iweek.model.RemindEntry;
import me.iweek.rili.plugs.Plug;
import me.iweek.rili.plugs.PlugEvent;
import me.iweek.rili.tool.HeadView;
import me.iweek.wannianli.R;

public class BirthdayActivity extends Activity implements
		me.iweek.rili.plugs.PlugsListener {

	// 联系人列表
	private ArrayList<me.iweek.model.Contact> contacts = new ArrayList<me.iweek.model.Contact>();

	// 插件相关
	me.iweek.rili.plugs.PlugsManager pluginHost = null;

	// 提醒
	private me.iweek.rili.plugs.remind.RemindPlug remindPlugin;

	private ArrayList<BirthdayGroup> birthdayGroups = new ArrayList<BirthdayGroup>();
	private BirthdayAdapter contactsAdapter;
	private ListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pluginHost = new me.iweek.rili.plugs.PlugsManager(this, this);
	}

	@Override
	public void onPlugsReady() {
		// The plug must be assigned before refreshBirthdays, which calls remindPlugin.getContext()
		// to query the entries.
		remindPlugin = (me.iweek.rili.plugs.remind.RemindPlug) pluginHost.getPlug("remind");

		refreshBirthdays();
		initViews();
	}

	@Override
	public void onPlugEvent(Plug plugin, PlugEvent state) {
	}

	@Override
	public void onPlugToggled(Plug plugin, boolean open) {
	}

	public void onNewFuncOnClickRefreshView(View d) {
	}

	@Override
	public void onDateChanged(DDate date) {
	}

	private ProgressBar loadingBar;

	private void initViews() {
		RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_birthday, null);
		HeadView headView = (HeadView) rootLayout
				.findViewById(R.id.birthday_title_layout);
		headView.setHeadTexts("", "生日来了", null);
		headView.setHeadViewListener(new HeadBackListener(this));
		listView = (ListView) rootLayout.findViewById(R.id.birthday_listView);
		listView.setDividerHeight(0);
		loadingBar = (ProgressBar) rootLayout
				.findViewById(R.id.birthday_loading_progressBar);
		this.setContentView(rootLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		contactsAdapter = new BirthdayAdapter(this);
		loadingBar.setVisibility(View.GONE);
		listView.setAdapter(contactsAdapter);

	}

	public void release() {
		if (listView != null) {
			listView.destroyDrawingCache();
			listView = null;
		}
		contactsAdapter = null;

		if (pluginHost != null) {
			pluginHost.destroy();
			pluginHost = null;
		}
		me.iweek.mainView.MainViewManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			release();
		}
		return super.onKeyDown(keyCode, event);
	}

	ArrayList<RemindEntry> birthdayEntries = new ArrayList<RemindEntry>();

	private void refreshBirthdays() {

		// Groups are rebuilt from scratch on every refresh, so the flattened list never keeps
		// entries from an earlier load.
		birthdayGroups.clear();

		for (RemindEntry birthday : pluginHost.getDatabase()
				.getEntries(remindPlugin.getContext(), "birthday")) {
			addBirthday(birthday);
		}

		birthdayEntries = flattenGroups(birthdayGroups);

	}

	/**
	 * Concatenates the entries of each group in group order, skipping null or empty groups; null
	 * or empty input gives an empty list.
	 */
	private ArrayList<RemindEntry> flattenGroups(
			ArrayList<BirthdayGroup> groups) {
		ArrayList<RemindEntry> ret = new ArrayList<RemindEntry>();
		if (groups != null && groups.size() > 0) {
			for (int i = 0; i < groups.size(); i++) {
				BirthdayGroup group = groups.get(i);
				if (group != null && group.entries.size() > 0) {

					for (int j = 0; j < group.entries.size(); j++) {
						ret.add(group.entries.get(j));
					}

				}
			}
		}
		return ret;
	}

	private void addBirthday(RemindEntry info) {
		// Groups match on month alone, so birthdays on 3 March and 20 March share one group,
		// whatever their year or day.
		BirthdayGroup group = findGroupByDate(info.getDate());
		if (group == null) {
			group = new BirthdayGroup(this, info.getDate());
			birthdayGroups.add(group);
		}

		// An entry already in the group is skipped, and the groups are re-sorted only after a real
		// insertion, so the group list stays ordered after each add.
		if (!group.entries.containsEntry(info)) {
			group.entries.add(info);
			Collections.sort(birthdayGroups, new GroupComparator(this));
		}
	}

	public static String getMonthKey(RemindEntry info) {
		return info.getDate().format("MM");
	}

	private BirthdayGroup findGroupByDate(DDate date) {

		for (BirthdayGroup group : birthdayGroups) {
			if (group.date.month == date.month) return group;
		}

		return null;
	}

	protected void onResume() {
		super.onResume();
		// Before onPlugsReady has set the remind plug there is nothing to query, so the first
		// resume skips the reload and onPlugsReady builds the view instead.
		if (remindPlugin != null) {
			refreshBirthdays();
			initViews();
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		release();
	}

}
