/*
 * Lists the contacts that are not yet added, each with an add button, and also handles recent
 * birthday reminders, import from the system address book and marketing links. onCreate sets the
 * layout and creates the PlugsManager. onPlugsReady takes the "remind" plug and runs bindViews,
 * loadBirthdays and scheduleRefresh, and onResume runs the same three steps. scheduleRefresh reads
 * the contactsRefreshTime preference that loadSystemContacts writes after saving system contacts
 * to the database. loadContacts fills the contacts list from that database, bindItem renders one
 * row of it, and findPositionByLetter maps a letter to a row index.
 */
package me.iweek.contacts;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wangdongxu.dhttp.dHttp;

import java.util.ArrayList;
import java.util.Collections;

import me.iweek.DDate.DDate;
import me.iweek.db.Database;
import me.iweek.model.RemindEntry;
import me.iweek.rili.plugs.Plug;
import me.iweek.rili.plugs.PlugEvent;
import me.iweek.rili.util.Prefs;
import me.iweek.wannianli.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayMainActivity extends Activity implements
		me.iweek.rili.plugs.PlugsListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		// The decor view is kept so bindViews can look up every child view through it later.
		contentView = getWindow().getDecorView();
		pluginHost = new me.iweek.rili.plugs.PlugsManager(this, this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, including the first, so these steps can run before
		// onPlugsReady has assigned remindPlugin.
		loadBirthdays();
		bindViews();
		scheduleRefresh();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	SelectContactsPositionScrollBar scrollBar;
	ListView listView;
	ProgressBar loadingProgressBar;
	RelativeLayout rootLayout;
	View contentView;
	TextView noContactsRemind;

	// 联系人列表
	ArrayList<me.iweek.model.Contact> contacts = new ArrayList<me.iweek.model.Contact>();
	ArrayList<me.iweek.model.Contact> allContacts = new ArrayList<me.iweek.model.Contact>();
	// 插件相关
	me.iweek.rili.plugs.PlugsManager pluginHost = null;

	// 提醒
	private me.iweek.rili.plugs.remind.RemindPlug remindPlugin;

	private LinearLayout cakeLayout;
	private LinearLayout flowerLayout;
	private LinearLayout giftLayout;

	private void bindViews() {
		// Views are looked up again on each call because both onResume and onPlugsReady call this
		// method.
		scrollBar = (SelectContactsPositionScrollBar) contentView
				.findViewById(R.id.alphabetscrollbar);
		ImageView addIcon = (ImageView) contentView
				.findViewById(R.id.birthday_add_icon);// 添加生日-按钮

		TextView letterRemind = (TextView) contentView
				.findViewById(R.id.contacts_onScroll_letter_remind);// 选中联系人提示-文本
		scrollBar.setOnTouchBarListener(new ScrollBarTouchListener(this));

		scrollBar.setTextView(letterRemind);
		listView = (ListView) contentView.findViewById(R.id.contacts_listview);
		listView.setDividerHeight(0);
		cakeLayout = (LinearLayout) contentView
				.findViewById(R.id.marketing_cake);
		flowerLayout = (LinearLayout) contentView
				.findViewById(R.id.maketing_flower);
		giftLayout = (LinearLayout) contentView
				.findViewById(R.id.maketing_gift);

		loadingProgressBar = (ProgressBar) contentView
				.findViewById(R.id.contacts_loading_progressBar);

		noContactsRemind = (TextView) contentView
				.findViewById(R.id.no_contacts_remind);

		me.iweek.rili.util.Analytics.onPageResume("Wannianli-BirthdayFragment");
		String birthdayPic = me.iweek.apiList.ApiList.get("birthdaySet");

		 // The "birthdaySet" value is parsed as a JSON object whose "cake", "flower" and "gift"
		 // strings become the three link URLs. If parsing fails, the fields keep their earlier
		 // values, which start as null.
		 JSONObject dataObj;
	        try {
	            dataObj = new JSONObject(birthdayPic);
	            if (dataObj != null && !dataObj.equals("")) {
	                cakeUrl = dataObj.getString("cake");
	                flowerUrl = dataObj.getString("flower");
	                giftUrl = dataObj.getString("gift");
	            }
	        } catch (JSONException e2) {
	            e2.printStackTrace();
	        }
	        // A tile gets a click listener only when its URL is non-null and non-empty, so a
	        // missing key leaves that tile without one.
	        if ( cakeUrl != null && !"".equals(cakeUrl)) {
	        	cakeLayout.setOnClickListener(new CakeClickListener(this));
	        }
	        if ( flowerUrl != null && !"".equals(flowerUrl)) {
	        	flowerLayout.setOnClickListener(new FlowerClickListener(this));
	        }
	        if ( giftUrl != null && !"".equals(giftUrl)) {
	        	giftLayout.setOnClickListener(new GiftClickListener(this));
	        }

	      //联系人页获取运营版位图片接口
	        String getBanner = me.iweek.apiList.ApiList.get("getBanner");

	        // The list is empty when handed over and is given to BannerCallback with the request,
	        // so it is filled inside the callback, not here.
	        final ArrayList<String>  bannerUrls = new ArrayList<String>();

	        try {
	            JSONObject paramObj = new JSONObject();
	            paramObj.putOpt("pageId", "birthday");

	            // The request parameters are built from {"pageId":"birthday"} with the "getBanner"
	            // action and encoded by Plug before being sent as JSON content.
	            dHttp.request(
	            		getBanner,
	                    Plug.encodeParams(Plug
	                            .buildApiParams(this, "getBanner", paramObj)),
	                    null, "application/json",
	                    new BannerCallback(this ,bannerUrls));

	        } catch (JSONException e1) {
	            e1.printStackTrace();
	        }

		addIcon.setOnClickListener(new AddIconClickListener(this));
	}

	@Override
	public void onPlugsReady() {
		remindPlugin = (me.iweek.rili.plugs.remind.RemindPlug) pluginHost.getPlug("remind");

		bindViews();
		loadBirthdays();
		scheduleRefresh();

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

	/**
	 * Returns the index of the first contact whose pinyin begins with the given letter, ignoring
	 * case, or -1 when none matches. Contacts with null or empty pinyin are skipped.
	 */
	public int findPositionByLetter(String letter) {
		int pos = -1;

		for (int i = 0; i < contacts.size(); i++) {
			me.iweek.model.Contact contact = contacts.get(i);

			String pinyin = contact.pinyin;

			if (pinyin != null && !pinyin.equals("")) {
				String tmpLetter = pinyin.substring(0, 1);
				if (tmpLetter.compareToIgnoreCase(letter) == 0) {

					pos = i;
					break;
				}
			}
		}

		return pos;
	}

	/**
	 * A refresh is due when today's dateToLong() is greater than the stored contactsRefreshTime,
	 * which defaults to 0, so the first run always refreshes. When due, LoadContactsRunnable
	 * starts after 1000 ms and RefreshRunnable after 3000 ms; otherwise RefreshRunnable starts
	 * with no delay.
	 */
	public void scheduleRefresh() {
		DDate today = DDate.today();

		long contactsRefreshTime = Prefs.get(this).getLong(
				"contactsRefreshTime", 0);
		boolean refresh = today.dateToLong() > contactsRefreshTime;

		long delay = 0;
		if (refresh) {
			delay = 3000;
		}

		if (refresh) {
			new com.wangdongxu.task.DelayedTask(new LoadContactsRunnable(this),
					0)
					.start(1 * 1000);
		}

		new com.wangdongxu.task.DelayedTask(new RefreshRunnable(this),
				0)
				.start(delay);
	}

	// 从数据库加载联系人
	final void loadContacts() {
		// The database list replaces the field outright, and allContacts keeps that full list. The
		// field is then narrowed to the contacts whose isAdded() is false, even though the new
		// list is named removeContacts.
		if (contacts == null) {
			contacts = new ArrayList<me.iweek.model.Contact>();
		}

		contacts.clear();
		contacts = pluginHost.getDatabase().getContacts();
		allContacts = contacts;
		ArrayList<me.iweek.model.Contact> removeContacts = new ArrayList<me.iweek.model.Contact>();
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).isAdded() == false) {
				removeContacts.add(contacts.get(i));
			}
		}
		contacts = removeContacts;
	}

	// 最近生日
	ArrayList<RecentBirthdayGroup> birthdayGroups = new ArrayList<RecentBirthdayGroup>();
	ArrayList<RemindEntry> recentBirthdays = new ArrayList<RemindEntry>();
	String cakeUrl = null, flowerUrl = null, giftUrl = null;

	/**
	 * The counter runs across all groups, and the break only leaves the inner loop, so at most
	 * four entries are returned. For example, with groups of 3 and 4 entries, counts 1 to 3 add
	 * the first group, count 4 adds one entry of the second, and count 5 stops it.
	 */
	private ArrayList<RemindEntry> flattenGroups(
			ArrayList<RecentBirthdayGroup> groups) {
		ArrayList<RemindEntry> ret = new ArrayList<RemindEntry>();
		if (groups != null && groups.size() > 0) {

			int count = 0;

			for (int i = 0; i < groups.size(); i++) {
				RecentBirthdayGroup group = groups.get(i);
				if (group != null && group.entries.size() > 0) {
					for (int j = 0; j < group.entries.size(); j++) {
						count = count + 1;
						if (count >= 5) {
							break;
						}
						ret.add(group.entries.get(j));
					}
				}

			}
		}

		return ret;
	}

	private void showTopSpace(View contactItemView) {
		View space = contactItemView
				.findViewById(R.id.birthdayBookTopSpace);

		space.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the row at position count - 1 gets the closing background and the bottom spacer.
	 */
	final void styleLastItem(int position, int count,
			View contactItemView) {
		if (position == count - 1) {

			View contentLayout = contactItemView
					.findViewById(R.id.contactsItemViewContentLayout);
			contentLayout
					.setBackgroundResource(R.drawable.birthday_blue_bg);

			View space = contactItemView
					.findViewById(R.id.contactsBottomSpace);
			space.setVisibility(View.VISIBLE);

		}
	}

	private boolean isThisMonth(RemindEntry info) {
		return info.getDate().month == DDate
				.now().month;
	}

	/**
	 * Renders the contact at the given position of contacts, so that list must hold at least
	 * position + 1 elements.
	 */
	void bindItem(View contactItemView, int position) {

		RelativeLayout contactsItemViewContentLayout = (RelativeLayout) contactItemView
				.findViewById(R.id.contactsItemViewContentLayout);

		TextView contactsItemViewTag = (TextView) contactItemView
				.findViewById(R.id.contactsItemViewTag);

		TextView contactsItemViewName = (TextView) contactItemView
				.findViewById(R.id.contactsItemViewName);

		TextView contactsItemViewBirth = (TextView) contactItemView
				.findViewById(R.id.contactsItemViewBirth);

		TextView contactsItemViewBirthday = (TextView) contactItemView
				.findViewById(R.id.contactsItemViewBirthday);

		Button contactsItemViewAddButton = (Button) contactItemView
				.findViewById(R.id.contactsItemViewAddButton);

		View contactsItemViewLine = contactItemView
				.findViewById(R.id.contactsItemViewLine);

		me.iweek.model.Contact contact = contacts.get(position);
		String pinyin = null;
		String prePinyin = null;

		// The section letter is the first pinyin character in upper case, so "zhang" gives "Z";
		// empty pinyin leaves it null.
		if (!contact.pinyin.equals("")) {
			pinyin = contact.pinyin.substring(0, 1);
			pinyin = pinyin.toUpperCase();
		}

		boolean isTitle = contact.type != null
				&& contact.type.equals("title");

		if (isTitle) {
			contactsItemViewContentLayout.setVisibility(View.GONE);
		} else {
			contactsItemViewContentLayout.setVisibility(View.VISIBLE);
		}

		// The letter tag is hidden when this row's letter equals the previous row's, and the row's
		// line is then shown. For example, "zhao" after "zhang" both give "Z", so no second tag
		// appears. The first row, or any change of letter, shows the tag.
		if (position > 0) {
			me.iweek.model.Contact preContact = contacts
					.get(position - 1);
			if (!preContact.pinyin.equals("")) {
				prePinyin = preContact.pinyin.substring(0, 1);
				prePinyin = prePinyin.toUpperCase();
			}

			if (pinyin != null && prePinyin != null
					&& pinyin.equals(prePinyin)) {
				contactsItemViewTag.setVisibility(View.GONE);
				contactsItemViewLine.setVisibility(View.VISIBLE);
			} else {
				contactsItemViewTag.setVisibility(View.VISIBLE);
			}

		} else {
			contactsItemViewTag.setVisibility(View.VISIBLE);
		}

		// Title rows show their whole pinyin as the tag text, while ordinary rows show only the
		// upper-case first letter.
		contactsItemViewTag.setText(isTitle ? contact.pinyin : pinyin);// 添加部分字母标签

		contactsItemViewName.setText(contact.name);// 设置姓名

		ButtonClickListener buttonClickListener = new ButtonClickListener(
				this);
		if (contact.birthday != null) {

			if (contact.isFlagged()) {
			}
			contactsItemViewBirth.setText("("
					+ contact.birthday.format("yy-MM-dd") + ")");// 设置生日
		} else {

			contactsItemViewBirth.setText("");

		}

		// An added contact has its button, birth date, content and tag hidden, leaving no visible
		// entry. For other contacts the second setOnClickListener replaces the first, so taps go
		// to AddContactClickListener with this contact.
		if (contact.isAdded()) {
			contactsItemViewAddButton.setClickable(false);
			contactsItemViewAddButton.setOnClickListener(null);
			contactsItemViewAddButton.setVisibility(View.GONE);
			contactsItemViewBirth.setVisibility(View.GONE);
			contactsItemViewContentLayout.setVisibility(View.GONE);
			contactsItemViewTag.setVisibility(View.GONE);

		}
		else {
			contactsItemViewBirthday.setVisibility(View.GONE);

			contactsItemViewAddButton.setClickable(true);
			contactsItemViewAddButton.setOnClickListener(buttonClickListener);

			contactsItemViewAddButton
					.setText("添加");// 设置按钮文本
			contactsItemViewAddButton
					.setOnClickListener(new AddContactClickListener(
							this, contact));
		}

	}

	// 获取系统通讯录 添加到数据库
	public void loadSystemContacts() {
		// Rows are gathered into a fresh Contact while the raw contact id stays the same, and the
		// finished contact is kept or dropped when the id changes.
		JSONArray phones = new JSONArray();
		JSONArray emails = new JSONArray();
		// This local list shadows the contacts field, so the import never touches the list that
		// bindItem renders.
		ArrayList<me.iweek.model.Contact> contacts = new ArrayList<me.iweek.model.Contact>();
		me.iweek.model.Contact contact = null;
		// Ordering by RAW_CONTACT_ID keeps all data rows of one raw contact together, which the
		// id-change test below depends on.
		Cursor cur = this.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, null, null, null,
				ContactsContract.Data.RAW_CONTACT_ID);

		if (cur != null) {

			int id = -1;
			while (cur.moveToNext()) {

				int rawContactID = cur
						.getInt(cur
								.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

				// 如果rawContactID发生变化
				if (id != rawContactID) {
					// A finished contact is kept only if its name is non-empty, it has at least
					// one phone and ContactHelper finds no duplicate in the list. Otherwise it is
					// dropped, and a new contact with empty phone and email arrays starts at once.
					if (contact != null && contact.name != null
							&& !contact.name.equals("") && contact.phones != null
							&& contact.phones.length() > 0
							&& !ContactHelper.containsContact(contacts, contact)) {
						contacts.add(contact);
						contact = null;
						phones = null;
						emails = null;
					} else {

						contact = new me.iweek.model.Contact();

						phones = new JSONArray();
						emails = new JSONArray();
					}

					id = rawContactID;

				}
				// After a contact is kept, the fields were set to null, so the next row creates a
				// new contact and new arrays here.
				if (contact == null) {
					contact = new me.iweek.model.Contact();
				}

				if (phones == null) {
					phones = new JSONArray();
				}
				if (emails == null) {
					emails = new JSONArray();
				}
				// 1. 通过MIMETYPE 过滤数据
				String mimeType = cur.getString(cur
						.getColumnIndex(ContactsContract.Data.MIMETYPE));

				contact.rawContactId = rawContactID;

				// 2. 获取联系人的DATA1数据
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
					String lastName = cur.getString(cur
							.getColumnIndex(StructuredName.FAMILY_NAME));
					String middleName = cur.getString(cur
							.getColumnIndex(StructuredName.MIDDLE_NAME));
					String firstName = cur.getString(cur
							.getColumnIndex(StructuredName.GIVEN_NAME));

					lastName = lastName == null ? "" : lastName;
					middleName = middleName == null ? "" : middleName;
					firstName = firstName == null ? "" : firstName;

					// Family, middle and given names are joined with no separator, and missing
					// parts count as empty. For example, "Wang" plus "" plus "Fang" gives
					// "WangFang", and its pinyin drives sorting and section letters.
					contact.name = lastName + middleName + firstName;
					contact.pinyin = me.iweek.rili.util.PinyinUtil
							.toPinyin(contact.name);
				}

				if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
						.equals(mimeType)) {

					// data2指明这个号码是手机号还是家庭号等等。
					// 前者为2，后者为1。
					int phoneType = cur
							.getInt(cur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

					// Only mobile, work, home fax, home, work mobile and car numbers are
					// collected, and other phone types are ignored.
					if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
						phones.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
					}

					if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
						phones.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
					}

					if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME) {
						phones.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
					}

					if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
						phones.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
					}

					if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE) {
						phones.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
					}

					if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_CAR) {
						phones.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
					}

					contact.phones = phones;
				}

				if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
						.equals(mimeType)) {

					int emailType = cur.getInt(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

					// Only home, work, mobile and custom email types are kept.
					if (emailType == Email.TYPE_HOME) {
						emails.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1)));
					}

					if (emailType == Email.TYPE_WORK) {
						emails.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1)));
					}

					if (emailType == Email.TYPE_MOBILE) {
						emails.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1)));
					}

					if (emailType == Email.TYPE_CUSTOM) {
						emails.put(cur
								.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1)));
					}

					contact.emails = emails;
				}

				if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
						.equals(mimeType)) {
					// Only birthday events set the birthday, and a later such row overwrites an
					// earlier one.
					if (cur.getInt(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)) == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
						contact.birthday = DDate
								.dateParserAtom(cur.getString(cur
										.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)));
					}

				}

			}

		} else {
			contact = null;
		}

		// 3 最后确保 最后一个联系人也可以插入
		if (contact != null && contact.name != null
				&& !contact.name.equals("") && contact.phones != null
				&& contact.phones.length() > 0
				&& !ContactHelper.containsContact(contacts, contact)) {
			// The loop only stores a contact when the next id appears, so the last contact is
			// checked here with the same rule.
			contacts.add(contact);
		}

		if (cur != null) {
			cur.close();
		}

		// 4. 批量写入数据库
		if (contacts.size() > 0) {

			// Contacts are sorted with ContactSortComparator before each is saved in turn.
			Collections.sort(contacts, new ContactSortComparator(
					this));

			for (int i = 0; i < contacts.size(); i++) {
				me.iweek.model.Contact tcontact = contacts.get(i);
				pluginHost.getDatabase()
						.saveContact(tcontact);
			}

			// 更新联系人刷新时间
			DDate tday = DDate.today();
			// The refresh time is stamped with tomorrow's date value, so scheduleRefresh sees no
			// refresh due while today's value does not exceed it. When no contact qualifies, the
			// stamp is not written and the next check still finds a refresh due.
			tday.dateDayCompute(1); // 明天
			SharedPreferences.Editor editor = Prefs
					.edit(this).putLong(
							"contactsRefreshTime", tday.dateToLong());
			editor.commit();

		}
	}

	private void loadBirthdays() {

		// The groups are rebuilt from the "birthday" entries, which requires remindPlugin to be
		// set. With no database, the groups are left empty and recentBirthdays is unchanged.
		birthdayGroups.clear();
		Database database = pluginHost.getDatabase();
		if (database != null) {
			for (RemindEntry birthday : database.getEntries(
					remindPlugin.getContext(), "birthday")) {
				addBirthday(birthday);
			}

			recentBirthdays = flattenGroups(birthdayGroups);

		}
	}

	private void addBirthday(RemindEntry info) {
		// Recent groups match on month and day together, unlike a month-only grouping, so 3 March
		// and 20 March form separate groups.
		RecentBirthdayGroup group = findGroupByDate(info.getDate());
		if (group == null) {
			group = new RecentBirthdayGroup(this, info.getDate());
			birthdayGroups.add(group);
		}

		if (!group.entries.containsEntry(info)) {
			group.entries.add(info);
			// The group list is re-sorted with RecentGroupComparator after each new entry, so
			// flattenGroups walks the groups in comparator order.
			Collections.sort(birthdayGroups,
					new RecentGroupComparator(this));
		}
	}

	private RecentBirthdayGroup findGroupByDate(DDate date) {

		for (RecentBirthdayGroup group : birthdayGroups) {
			if (group.date.month == date.month && group.date.day == date.day) return group;
		}

		return null;
	}

	public void release() {

		// Each reference is nulled under a null check, so a repeated call only repeats the
		// harmless assignments and destroys the plugin host once.
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}

		loadingProgressBar = null;

		if (listView != null) {
			listView.destroyDrawingCache();
			listView = null;
		}

		callback = null;

		if (pluginHost != null) {
			pluginHost.destroy();
			pluginHost = null;
		}

	}

	ContactsCallback callback;

}
