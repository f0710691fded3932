/*
 * Lists the accounts stored in the WolfGuardTable SQLite table in a swipe-menu list and lets the
 * user add, edit, delete and select them. Add and edit open a full-screen dialog that binds its
 * three text fields into inputFields. The dialog's Save handler runs insertAccount or
 * updateAccount, which read those fields, and then reloads the list from the database. Tapping a
 * row saves its index in SharedPreferences, shows the account name in the top bar and opens a
 * dialog whose three image buttons text the account's password plus a digit to its phone. Deleting
 * a row shifts the saved selection so it stays on the same account.
 */
package com.peldato.M2B;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.ljp.ani.MyImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

public class MainActivity2 extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Swipe-left list that hosts the adapter; setupAccountList sets its menu creator and both
	 * click listeners.
	 */
	public SwipeMenuListView accountListView;
	private FloatingActionButton addButton;
	/**
	 * HUD most recently shown by showProgress; each call replaces it, which is why deleteAccount
	 * keeps its own reference.
	 */
	private KProgressHUD progressHud;
	private QMUITopBar topBar;

	private AccountAdapter adapter;
	private WolfGuardHelper dbHelper;

	/**
	 * Name, phone and password fields, in that order, of whichever add or edit dialog was bound
	 * last; insertAccount and updateAccount read them by index 0, 1 and 2.
	 */
	private EditText[] inputFields;

	private SmsSender smsSender;
	/**
	 * Views of the currently open send dialog, reassigned by each onBind and read later by the
	 * click handlers.
	 */
	private MyImageView leftTopImage;
	private MyImageView leftBottomImage;
	private MyImageView leftRightImage;
	/**
	 * Whether the top and bottom buttons of the open send dialog have started their animation;
	 * onBind resets them and the first tap on each sets them.
	 */
	public boolean leftTopStarted = false;
	public boolean leftBottomStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		topBar = (QMUITopBar) findViewById(R.id.top_bar);
		// 先添加标题
		topBar.setTitle("wolfguard").setTextColor(
				ContextCompat.getColor(this,
						R.color.qmui_config_color_white));
		// 然后设置背景色
		topBar.setBackgroundColor(ContextCompat.getColor(this,
				R.color.qmui_config_color_blue));

		accountListView = (SwipeMenuListView) findViewById(R.id.smv_list);
		addButton = (FloatingActionButton) findViewById(R.id.float_button);
		// 点击添加按钮
		addButton.setOnClickListener(this);

		// initFields must run first, because setupAccountList attaches the adapter built there and
		// restores its selection.
		initFields();
		setupAccountList();
	}

	/**
	 * Removes every row whose name and phone both match. position is the adapter index of the
	 * removed row. For example, with row 3 selected: deleting row 1 moves the selection to 2,
	 * deleting row 3 clears it, and deleting row 5 leaves it unchanged.
	 */
	private void deleteAccount(String acountName, String phoneNumber,
			int position) {

		// 获得数据实例
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("WolfGuardTable",
				"setup_acount_name=? and setup_phone_number=?", new String[] {
						acountName, phoneNumber });
		// 收起左滑菜单
		accountListView.smoothCloseMenu();
		// 清除标题栏的内容
		topBar.setTitle("");

		// 如果当前点中的要删除的item，则清除保存的点中item的位置记录
		if (position == adapter.getSelectedPosition()) {
			// adapter设置成未选中状态
			adapter.clearSelection();
			// sharedpreference中清除记录
			clearSelectedPosition();
		} else if (position < adapter.getSelectedPosition()) {
			// The rows below the deleted one move up, so the selection moves with them.
			adapter.setSelectedPosition(adapter.getSelectedPosition() - 1);
			saveSelectedPosition(adapter.getSelectedPosition());
		}

		// 显示加载进度
		showProgress();
		// Taken before the thread starts, because a later showProgress call replaces progressHud.
		final KProgressHUD shownHud = progressHud;

		// The row is already deleted at this point; the thread only waits, then posts the list
		// reload back to the UI thread, where the adapter must be changed.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// 休息一会儿假装加载了一会数据
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// On interruption the trace is printed and the reload still runs at once.
					e.printStackTrace();
				}

				// 返回主线程
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// 去更新并把新数据显示出来
						adapter.setAccounts(getAccountList());
						// Each reload dismisses the HUD that its own delete showed, so two deletes
						// within 500 ms each close their own.
						shownHud.dismiss();
					}

				});

			}
		}).start();

	}

	/**
	 * Reads the three fields bound by the edit dialog, so that dialog must have bound them first.
	 * It returns false and focuses the first empty field, checking name, then phone, then
	 * password.
	 * It also returns false, with the add_user_fail_tip tip, when another account has the phone.
	 */
	private boolean updateAccount(Account oldAccount) {

		// Values are trimmed, so a field holding only spaces counts as empty below.
		String setup_acount_name = inputFields[0].getText().toString().trim();
		String setup_phone_number = inputFields[1].getText().toString().trim();
		String setup_passwd_number = inputFields[2].getText().toString()
				.trim();

		EditText etname = inputFields[0];
		EditText etphone = inputFields[1];
		EditText etpasswd = inputFields[2];

		if (TextUtils.isEmpty(setup_acount_name)) {

			etname.setError(MainActivity2.this.getString(R.string.error_null));

			etname.requestFocus();

			return false;

		} else if (TextUtils.isEmpty(setup_phone_number)) {
			etphone.setError(getString(R.string.error_null));
			etphone.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(setup_passwd_number)) {
			etpasswd.setError(getString(R.string.error_null));
			etpasswd.requestFocus();
			return false;
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A phone that another account already uses is refused, as when adding.
		Cursor cursor = db.query("WolfGuardTable", WolfGuardHelper.columns,
				"setup_phone_number=? and setup_phone_number<>?", new String[] {
						setup_phone_number, oldAccount.getPhone() }, null, null, null);
		// The query matches rows with the new phone but not the account's old phone, so keeping
		// the same phone passes. For example, changing 111 to 222 fails only if some row already
		// has 222.
		boolean taken = cursor.moveToNext();
		cursor.close();
		if (taken) {
			showAddFailTip();
			return false;
		}
		ContentValues values = new ContentValues();

		values.put("setup_acount_name", setup_acount_name);
		values.put("setup_phone_number", setup_phone_number);
		values.put("setup_passwd_number", setup_passwd_number);
		// Both flags are reset to none on every save, the same values insertAccount gives new
		// rows.
		values.put("arm_flag", "none");
		values.put("switch_flag", "none");

		// 将旧账号和电话号作为 条件，更新数据库
		db.update("WolfGuardTable", values,
				"setup_acount_name=? and setup_phone_number=?", new String[] {
						oldAccount.getName(), oldAccount.getPhone() });
		db.close();

		return true;
	}

	/**
	 * Each of the three buttons texts the account's password followed by its own digit to the
	 * account's phone, but only when that button's get_press_up returns true. Tapping the top or
	 * bottom button shows it pressed and the other one normal.
	 */
	private void showSendSmsDialog(final Account account) {

		// 弹出发送短信的dialog，按下按键时给账号的电话号发送指令
		CustomDialog.show(this, R.layout.dialog_send_sms,
				new CustomDialog.OnBindView() {
					@Override
					public void onBind(CustomDialog dialog, View view) {
						// 获取dialog中的控件
						// The new views have not played their animation yet.
						leftTopStarted = false;
						leftBottomStarted = false;
						// The click handlers below read these fields when tapped, so the fields
						// must point at this dialog's views.
						leftTopImage = (MyImageView) view
								.findViewById(R.id.left_top);
						leftBottomImage = (MyImageView) view
								.findViewById(R.id.left_bottom);
						leftRightImage = (MyImageView) view
								.findViewById(R.id.left_right);

						// 复写点触函数
						leftTopImage
								.setOnClickIntent(new MyImageView.OnViewClick() {

									@Override
									public void onClick() {

										leftTopImage
												.setImageResource(R.drawable.left_top_press);
										leftBottomImage
												.setImageResource(R.drawable.left_bottom_normal);

										// The animation starts only on the first tap while this
										// dialog is open; onBind resets the flag for new views.
										if (!leftTopStarted) {
											leftTopImage.startAnim();
											leftTopStarted = true;
										}

										if (leftTopImage.get_press_up()) {

											// With password 1234 this sends 12341.
											String message = account
													.getPassword()
													+ "1";
											smsSender.send(
													account.getPhone(),
													message, null);

										}

									}
								});

						// 复写点触函数
						leftBottomImage
								.setOnClickIntent(new MyImageView.OnViewClick() {

									@Override
									public void onClick() {

										leftBottomImage
												.setImageResource(R.drawable.left_bottom_press);
										leftTopImage
												.setImageResource(R.drawable.left_top_normal);

										// Same one-time animation rule as the top button, tracked
										// by its own flag.
										if (!leftBottomStarted) {
											leftBottomImage.startAnim();
											leftBottomStarted = true;
										}

										if (leftBottomImage.get_press_up()) {

											// With password 1234 this sends 12342.
											String message = account
													.getPassword()
													+ "2";

											smsSender.send(
													account.getPhone(),
													message, null);

										}

									}
								});

						// 复写点触函数

						leftRightImage
								.setOnClickIntent(new MyImageView.OnViewClick() {

									@Override
									public void onClick() {

										// The right button swaps no images and plays no animation;
										// it only sends, e.g. 12343 for password 1234.
										if (leftRightImage.get_press_up()) {

											String message = account
													.getPassword()
													+ "3";

											smsSender.send(
													account.getPhone(),
													message, null);
										}

									}
								});

					}
				});

	}

	/**
	 * 保存选中的Item的位置索引，用于下次显示数据是直接将适配器中的selectedPosition赋值为该索引，
	 * 作为上下文的数据持久保存在SharedPreferences中
	 */
	private void saveSelectedPosition(int index_position) {
		// commit writes before returning, unlike apply, so the index is stored by the time the
		// next row click or delete reads it back.
		SharedPreferences.Editor editor = getSelectPrefs().edit();
		editor.putInt("select_pos", index_position);
		editor.commit();// 提交刷新数据
	}

	/**
	 * Rebinds the three fields to this dialog's views and fills them from the account;
	 * updateAccount reads them on Save, and the account's old name and phone select the row to
	 * change.
	 */
	private void showEditDialog(final Account account) {
		// 编辑dialog
		FullScreenDialog
				.show(this, R.layout.setup, new FullScreenDialog.OnBindView() {
					@Override
					public void onBind(FullScreenDialog dialog, View rootView) {
						inputFields[0] = (EditText) rootView
								.findViewById(R.id.setup_name_et);

						inputFields[1] = (EditText) rootView
								.findViewById(R.id.setup_phone_et);
						inputFields[2] = (EditText) rootView
								.findViewById(R.id.setup_passwd_et);
						inputFields[0].setText(account.getName());
						inputFields[1].setText(account.getPhone());
						inputFields[2].setText(account.getPassword());

					}
				})
				.setOkButton(getString(R.string.setup_save_bt),
						new OnDialogButtonClickListener() {
							@Override
							public boolean onClick(BaseDialog baseDialog, View v) {

								if (updateAccount(account) == true) {
									// The list is reloaded from the database rather than patched,
									// so row order follows the query.
									adapter.setAccounts(getAccountList());
									baseDialog.doDismiss();
									return false;
								} else {
									// 编辑失败，停留在setup视图 ，所以返回true
									return true;
								}

							}
						}).setCancelButton(getString(R.string.back))
				.setCancelable(false).setTitle(R.string.edit);

	}

	/**
	 * 清空文件中保存的上次选中的item位置
	 */
	private void clearSelectedPosition() {
		// After removal, the next start reads the default of -1.
		SharedPreferences.Editor editor = getSelectPrefs().edit();
		editor.remove("select_pos");
		editor.commit();
	}

	/**
	 * 获取SharedPreferences
	 */
	private SharedPreferences getSelectPrefs() {
		// Selection has its own preferences file, separate from the firstopen_app file used by the
		// splash and privacy screens.
		return this.getSharedPreferences("select_pos", MODE_PRIVATE);
	}

	private void initFields() {
		// Version 1 of the database; the helper must exist before getAccountList runs on the next
		// line.
		dbHelper = new WolfGuardHelper(this, "WolfGuardDatabase", null, 1);
		adapter = new AccountAdapter(this, getAccountList());
		inputFields = new EditText[3];

		smsSender = new SmsSender(this);

	}

	// 初始化
	private void setupAccountList() {
		// 初始化适配器
		accountListView.setAdapter(adapter);

		// 取得选中的索引值并设置到Adapter中，如果没有点击过账号，pos为-1，加载listview后selectedPosition=-1
		int pos = getSelectPrefs().getInt("select_pos", -1);
		adapter.setSelectedPosition(pos);

		// 设置滑动创建器
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 编辑
				SwipeMenuItem editItem = new SwipeMenuItem(
						getApplicationContext());
				editItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// 70 dp converted to pixels for the current screen density.
				editItem.setWidth(DisplayUtil.dpToPx(70,getResources().getDisplayMetrics()));
				editItem.setTitle(MainActivity2.this.getString(R.string.edit));
				editItem.setTitleSize(18);
				editItem.setTitleColor(Color.WHITE);
				// Added first, so this item is index 0 in onMenuItemClick; the delete item added
				// next is index 1.
				menu.addMenuItem(editItem);

				// 删除
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(
						0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(DisplayUtil.dpToPx(70,getResources().getDisplayMetrics()));
				// 这里设置一张图片
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);

			}
		};
		// 设置创建
		accountListView
				.setMenuCreator(creator);
		// 设置滑动的方向
		accountListView
				.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		// 设置监听器
		accountListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position,
							SwipeMenu menu, int index) {
						// position is the row's adapter index, which deleteAccount also uses to
						// shift the saved selection.
						Account targetAccount = (Account) adapter.getItem(position);
						switch (index) {
						case 0:
							showEditDialog(targetAccount);
							break;
						case 1:
							deleteAccount(targetAccount.getName(),
									targetAccount.getPhone(), position);
							break;
						default:
							break;
						}
						return false;
					}
				});

		// 单击监听
		accountListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 通知适配器我点中的pos哪个item
						adapter.setSelectedPosition(position);

						Account account = (Account) adapter.getItem(position);

						// 把我点中的pos存到sharedperference中，用于下次显示数据是直接将适配器中的selectedPosition赋值为该索引
						saveSelectedPosition(position);

						// The title shows the selected account until a delete clears it.
						topBar.setTitle(account.getName());
						showSendSmsDialog(account);

					}
				});

	}

	/**
	 * Reads all rows afresh on each call; every add, edit and delete replaces the adapter's list
	 * with the result.
	 */
	private ArrayList<Account> getAccountList() {
		return queryAccounts();
	}

	/**
	 * Validates in the same order as updateAccount. A new account is refused when any row already
	 * has its phone number, whatever the name; the fail tip then shows and the add dialog stays
	 * open because the Save handler returns true.
	 */
	private boolean insertAccount() {
		String setup_acount_name = inputFields[0].getText().toString().trim();
		String setup_phone_number = inputFields[1].getText().toString().trim();
		String setup_passwd_number = inputFields[2].getText().toString()
				.trim();

		EditText etname = inputFields[0];
		EditText etphone = inputFields[1];
		EditText etpasswd = inputFields[2];

		if (TextUtils.isEmpty(setup_acount_name)) {

			etname.setError(MainActivity2.this.getString(R.string.error_null));

			etname.requestFocus();

			return false;

		} else if (TextUtils.isEmpty(setup_phone_number)) {
			etphone.setError(getString(R.string.error_null));
			etphone.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(setup_passwd_number)) {
			etpasswd.setError(getString(R.string.error_null));
			etpasswd.requestFocus();
			return false;
		}

		// 获得数据库
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		// 新建ContentValues
		ContentValues cv = new ContentValues();

		// 在values中储存name列的值，并没有插入
		cv.put("setup_acount_name", setup_acount_name);
		cv.put("setup_phone_number", setup_phone_number);
		cv.put("setup_passwd_number", setup_passwd_number);
		cv.put("arm_flag", "none");
		cv.put("switch_flag", "none");

		// 查询数据库
		Cursor cursor = sqLiteDatabase.query("WolfGuardTable",
				WolfGuardHelper.columns, "setup_phone_number=?",
				new String[] { setup_phone_number }, null, null, null);

		// 根据电话号判断是否存在
		// 未在数据库中找到该号码
		if (!(cursor != null && cursor.moveToNext())) {

			if (cursor != null) cursor.close();
			// 插入ContentValues中的数据
			sqLiteDatabase.insert("WolfGuardTable", null, cv);

			// 关闭数据库
			sqLiteDatabase.close();
			return true;

		} else {
			cursor.close();
			// 在数据库中找到该号码,提示用户
			showAddFailTip();

			return false;
		}

	}

	/**
	 * Uses the same layout and Save handling as the edit dialog, but the fields start empty and no
	 * title is set.
	 */
	private void showAddDialog() {
		// 添加dialog
		FullScreenDialog
				.show(this, R.layout.setup, new FullScreenDialog.OnBindView() {
					@Override
					public void onBind(FullScreenDialog dialog, View rootView) {
						inputFields[0] = (EditText) rootView
								.findViewById(R.id.setup_name_et);
						inputFields[1] = (EditText) rootView
								.findViewById(R.id.setup_phone_et);
						inputFields[2] = (EditText) rootView
								.findViewById(R.id.setup_passwd_et);

					}
				})
				.setOkButton(getString(R.string.setup_save_bt),
						new OnDialogButtonClickListener() {
							@Override
							public boolean onClick(BaseDialog baseDialog, View v) {

								if (insertAccount() == true) {

									adapter.setAccounts(getAccountList());
									baseDialog.doDismiss();
									return false;
								} else {

									return true;
								}

							}
						}).setCancelButton(getString(R.string.back))
				.setCancelable(false);

	}

	/**
	 * Builds a new cancellable spinner on each call and stores it in progressHud, replacing the
	 * previous reference without dismissing it.
	 */
	private void showProgress() {
		KProgressHUD hud = KProgressHUD
				.create(this);
		hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		hud.setLabel("Please wait");
		hud.setCancellable(true);
		hud.setAnimationSpeed(2);
		hud.setDimAmount(0.5f);
		progressHud = hud;
		progressHud.show();
	}

	// 添加失败tip
	private void showAddFailTip() {
		// Shown for a phone clash by both insertAccount and updateAccount; a tap outside closes
		// it.
		QMUITipDialog.Builder builder = new QMUITipDialog.Builder(
				this);
		builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
		builder.setTipWord(getString(R.string.add_user_fail_tip));
		Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Returns rows in the order SQLite yields them, since the query has no ordering; an empty
	 * table gives an empty list. An SQLException while reading ends the loop and returns the
	 * accounts read so far, and the database is closed afterwards.
	 */
	protected ArrayList<Account> queryAccounts() {
		ArrayList<Account> accountDatas = new ArrayList<Account>();
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.query("WolfGuardTable",
				WolfGuardHelper.columns, null, null, null, null, null);
		try {
			while (cursor != null && cursor.moveToNext()) {
				Account account = new Account();

				account.setName(cursor.getString(cursor
						.getColumnIndex("setup_acount_name")));
				account.setPhone(cursor.getString(cursor
						.getColumnIndex("setup_phone_number")));
				account.setPassword(cursor.getString(cursor
						.getColumnIndex("setup_passwd_number")));
				accountDatas.add(account);

			}
		} catch (SQLException e) {
		}
		if (cursor != null) cursor.close();
		sqLiteDatabase.close();

		return accountDatas;
	}

	@Override
	public void onClick(View view) {
		// Only the floating add button registers this listener.
		switch (view.getId()) {
		case R.id.float_button:
			showAddDialog();
			break;
		default:
			break;
		}

	}
}
