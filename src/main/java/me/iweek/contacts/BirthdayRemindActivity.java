/*
 * Screen for adding or editing one birthday reminder. onCreate sets the layout and creates the
 * PlugsManager. Once onPlugsReady has taken the "remind" plug, initViews binds the name, date and
 * advance views and loadEntry fills them. The entry comes from the "entry" extra, or is created
 * new, either from a picked date when handAdd is true or from a database contact chosen by
 * "personId". Leaving through the back key or onDestroy calls release, which sends the finish
 * broadcast once.
 */
package me.iweek.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.iweek.DDate.DDate;
import me.iweek.model.RemindEntry;
import me.iweek.rili.plugs.Plug;
import me.iweek.rili.plugs.PlugEvent;
import me.iweek.rili.tool.HeadView;
import me.iweek.wannianli.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayRemindActivity extends Activity implements
		me.iweek.rili.plugs.PlugsListener {

	// 插件相关
	me.iweek.rili.plugs.PlugsManager pluginHost = null;

	EditText nameInput;
	TextView dateView, ageView;

	boolean handAdd = false;
	boolean isNew = false;

	// 插件
	me.iweek.rili.plugs.remind.RemindPlug remindPlugin = null;

	RemindEntry editingEntry;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_remind);

		pluginHost = new me.iweek.rili.plugs.PlugsManager(this, this);
	}

	private void initViews() {
		nameInput = (EditText) findViewById(R.id.birthday_remind_name);
		ageView = (TextView) findViewById(R.id.birthday_remind_age);
		dateView = (TextView) findViewById(R.id.birthday_remind_date);
		advanceView = (TextView) findViewById(R.id.birthday_remind_advance);
		advanceTimeView = (TextView) findViewById(R.id.birthday_remind_advance_time);
		advanceLayout = findViewById(R.id.birthday_remind_advance_view);

		loadEntry();
	}

	/**
	 * Changes the given DDate itself to 10:00:00 and returns that same object, so a contact's
	 * stored birthday is also changed when passed in.
	 */
	private DDate setDefaultTime(DDate birthday) {
		// 默认10点钟 提醒
		birthday.hour = 10;
		birthday.second = 0;
		birthday.minute = 0;

		return birthday;
	}

	me.iweek.model.Contact selectedContact;

	private void loadEntry() {

		String headTitle = "编辑生日";

		Intent intent = getIntent();

		// Any serialized RemindEntry in the "entry" extra means edit mode, and null means a new
		// reminder.
		editingEntry = (RemindEntry) intent.getSerializableExtra("entry");

		if (editingEntry == null) {
			// entry为空 创建 新提醒
			isNew = true;
			headTitle = "添加生日";

			// A new entry starts as type "birthday" with mode 1 and an empty title, and the
			// branches below may fill in a title and date.
			editingEntry = new RemindEntry(remindPlugin.getContext());
			editingEntry.type = "birthday";
			editingEntry.title = "";
			editingEntry.mode = 1;

			handAdd = intent.getBooleanExtra("handAdd", false);
			int personId = intent.getIntExtra("personId", -1);

			// handAdd takes priority over personId. Its date comes from the "date" extra, or the
			// current time when that is missing, and is then set to 10:00.
			if (handAdd) {
				DDate date = (DDate) intent.getSerializableExtra("date");
				if (date == null) {
					date = DDate.now();
				}
				editingEntry.setDate(setDefaultTime(date));
			} else if (personId > -1) {

				// 获取 联系人 信息
				selectedContact = pluginHost.getDatabase().getContact(personId);

				if (selectedContact != null) {
					// 设置基本信息
					editingEntry.title = selectedContact.name != null ? selectedContact.name
							: "";
					// 设置提醒时间
					DDate remindDate = selectedContact.birthday == null ? setDefaultTime(DDate
							.now()) : setDefaultTime(selectedContact.birthday);
					editingEntry.setDate(remindDate);

					// 设置描述信息
					try {
						// The description is a JSON object with "phone" and "email" arrays, and
						// each key appears only when the contact has that array.
						JSONObject contactObj = new JSONObject();
						if (selectedContact.phones != null) {
							contactObj.putOpt("phone", selectedContact.phones);
						}
						if (selectedContact.emails != null) {
							contactObj.putOpt("email", selectedContact.emails);
						}

						editingEntry.description = contactObj.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// This applies to edited entries too: -3 × 24 × 3600 = -259200, three days in seconds
		// before the date.
		editingEntry.advance = -3 * 24 * 3600; // 提前三天

		HeadView headView = (HeadView) findViewById(R.id.bithday_title_layout);
		headView.setHeadTexts("", headTitle, "完成");
		headView.setHeadViewListener(new HeadActionListener(this));
		nameInput.setText(editingEntry.title);
		dateView.setText(editingEntry.getDate().format("yyyy年MM月dd日"));
		LayoutInflater inflater = LayoutInflater.from(this);
		dateView.setOnClickListener(new DatePickListener(this, inflater));
	}

	private TextView advanceView, advanceTimeView;
	private View advanceLayout;

	private me.iweek.model.Contact getContact(int personId) {
		return pluginHost.getDatabase().getContact(
				personId);
	}

	private void sendFinishBroadcast() {
		sendBroadcast(new Intent(
				"ME.IWEEK.RILI.CONTACTSFINISH"));
	}

	@Override
	public void onPlugsReady() {
		remindPlugin = (me.iweek.rili.plugs.remind.RemindPlug) pluginHost.getPlug("remind");

		initViews();
	}

	@Override
	public void onPlugToggled(Plug plugin, boolean open) {
	}

	@Override
	public void onPlugEvent(Plug plugin, PlugEvent state) {

	}

	public void onNewFuncOnClickRefreshView(View d) {
	}

	@Override
	public void onDateChanged(DDate date) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	/**
	 * The first call (back key or onDestroy) sends ME.IWEEK.RILI.CONTACTSFINISH and removes this
	 * activity from MainViewManager; later calls do nothing.
	 */
	public void release() {

		if (pluginHost != null) {
			pluginHost.destroy();
			pluginHost = null;

			me.iweek.rili.util.InputUtil.hideSoftInput(nameInput);

			sendFinishBroadcast();

			me.iweek.mainView.MainViewManager.removeActivity(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			release();
		}
		return super.onKeyDown(keyCode, event);
	}

}
