/*
 * Main screen that sends arm, disarm and inquiry commands by SMS to the phone number stored for
 * the selected account. initialize reads the account name from the "title" preferences. It then
 * loads that account's phone number, password and arm_flag through querySqlite and highlights the
 * button matching the stored state. Each button tap updates arm_flag in memory and, after the user
 * confirms, texts the password followed by a mode digit. Two broadcast receivers report send and
 * delivery results as toasts, and arm_flag is written back only when leaving through the back-key
 * dialog or the add-account button.
 */
package com.peldato.M2B;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ljp.ani.MyImageView;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity
{
	/**
	 * Account name from preferences; every WolfGuardTable update in this class and the querySqlite
	 * lookup use it as the row key.
	 */
	private String currentName;
	private TextView wolfguard_main_head_tv;
	MyImageView arm, disarm, inquiry;
	private Button addacc;
	private String phoneNum, arm_flag, password;
	/**
	 * Built at field initialisation with this activity as context; each use opens a database and
	 * closes it after its single query or update.
	 */
	WolfGuardHelper wolfGuardhelper = new WolfGuardHelper(this,
			"WolfGuardDatabase", null, 1);
	private querySqlite mQuery;
	public boolean noAccount = false;
	/**
	 * arm_press and disarm_press make sure setAntiAlia runs at most once per button over the
	 * activity's life.
	 */
	public boolean arm_press = false;
	public boolean disarm_press = false;
	String language;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back does not exit directly: the dialog's confirm button saves arm_flag for the current
		// account and then finishes, while cancel changes nothing. The method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
					.setTitle(R.string.prompt).setMessage(R.string.exit)
					.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SQLiteDatabase db;
							db = wolfGuardhelper.getWritableDatabase();
							ContentValues values = new ContentValues();
							values.put("arm_flag", arm_flag);
							db.update("WolfGuardTable", values,
									"setup_acount_name = ?",
									new String[] { currentName });
							db.close();
							MainActivity.this.finish();
						}
					})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			alertDialog.show();
		}
		return false;
	}

	public void showSendDialog(final int mode) {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.prompt)
				.setMessage(R.string.sendsms)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Command text is the password with the mode digit appended, e.g.
								// password "1234" and mode 2 give "12342"; callers pass 1 for arm,
								// 2 for disarm and 3 for inquiry.
								String msg = password + mode;
								Log.d("TAG===========", "command " + mode);
								sendSMS(phoneNum, msg);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		alertDialog.show();
	}

	public void initialize() {
		// Only the language code is kept; "zh" selects the Chinese drawables and any other value
		// the _en ones.
		language = Locale.getDefault().getLanguage();
		wolfguard_main_head_tv = (TextView) findViewById(R.id.wolfguard_main_head_tv);
		arm = (MyImageView) findViewById(R.id.left_top);
		disarm = (MyImageView) findViewById(R.id.left_bottom);
		inquiry = (MyImageView) findViewById(R.id.right);
		addacc = (Button) findViewById(R.id.wolfguard_host_bt);
		SharedPreferences sharedPreferences = getSharedPreferences("title",
				Context.MODE_PRIVATE);
		currentName = sharedPreferences.getString("name", "");
		// An empty stored name means no account is selected; noAccount then blocks every command
		// button with a toast.
		if (currentName.equals("")) {
			wolfguard_main_head_tv.setText(R.string.wolfguard_head);
			noAccount = true;
		} else if (!currentName.equals("")) {
			wolfguard_main_head_tv.setText(currentName);
			SQLiteDatabase db;
			db = wolfGuardhelper.getReadableDatabase();
			mQuery = new querySqlite(db, currentName);
			phoneNum = mQuery.getPhonenum();
			arm_flag = mQuery.getarm_flag();
			password = mQuery.getPasswd();
			// "none" leaves both buttons unhighlighted, "false" highlights disarm, and any other
			// stored value highlights arm.
			if (!"none".equals(arm_flag)) {
				if ("false".equals(arm_flag)) {
					if (language.equals("zh")) {
						disarm.setImageResource(R.drawable.left_bottom_press);
					} else disarm.setImageResource(R.drawable.left_bottom_press_en);
					if (!disarm_press) {
						disarm.setAntiAlia();
						disarm_press = true;
					}
				} else {
					if (language.equals("zh")) {
						arm.setImageResource(R.drawable.left_top_press);
					} else arm.setImageResource(R.drawable.left_top_press_en);
					if (!arm_press) {
						arm.setAntiAlia();
						arm_press = true;
					}
				}
			}
			db.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initialize();
		// Both receivers are registered here and unregistered in onDestroy, whichever way the
		// activity ends.
		registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));
		registerReceiver(receiver, new IntentFilter(DELIVERED_SMS_ACTION));
		addacc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db;
				// Saves the in-memory arm_flag before switching screens, because finish() ends
				// this activity and the value would otherwise be lost.
				db = wolfGuardhelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("arm_flag", arm_flag);
				db.update("WolfGuardTable", values, "setup_acount_name = ?",
						new String[] { currentName });
				db.close();
				Intent intent = new Intent(MainActivity.this,
						add_acount.class);
				// Hands the current account name on to the add-account screen.
				intent.putExtra("name", currentName);
				startActivity(intent);
				MainActivity.this.finish();
			}
		});
		arm.setOnClickIntent(new MyImageView.OnViewClick() {
			public void onClick() {
				if (noAccount) {
					Toast.makeText(MainActivity.this, R.string.alarmmode,
							Toast.LENGTH_SHORT).show();
				}else{
					// The flag and images change on every click with an account, but the SMS
					// dialog appears only when get_press_up() returns true.
					arm_flag = "true";
					if (language.equals("zh")) {
						arm.setImageResource(R.drawable.left_top_press);
						disarm.setImageResource(R.drawable.left_bottom_normal);
					}else {
						arm.setImageResource(R.drawable.left_top_press_en);
						disarm.setImageResource(R.drawable.left_bottom_normal_en);
					}
					if(!arm_press){
						arm.setAntiAlia();
						arm_press = true;
					}
					if (arm.get_press_up()) {
						showSendDialog(1);
					}
				}
			}
		});
		disarm.setOnClickIntent(new MyImageView.OnViewClick() {
			public void onClick() {
				if (noAccount) {
					Toast.makeText(MainActivity.this, R.string.alarmmode,
							Toast.LENGTH_SHORT).show();
				}else{
					// Mirrors the arm handler with the images swapped, arm_flag "false" and mode
					// 2.
					arm_flag = "false";
					if (language.equals("zh")) {
						disarm.setImageResource(R.drawable.left_bottom_press);
						arm.setImageResource(R.drawable.left_top_normal);
					}else{
						disarm.setImageResource(R.drawable.left_bottom_press_en);
						arm.setImageResource(R.drawable.left_top_normal_en);
					}
					if(!disarm_press){
						disarm.setAntiAlia();
						disarm_press = true;
					}
					if (disarm.get_press_up()) {
						showSendDialog(2);
					}
				}
			}
		});
		inquiry.setOnClickIntent(new MyImageView.OnViewClick() {
			public void onClick() {
				if (noAccount) {
					Toast.makeText(MainActivity.this, R.string.alarmmode,
							Toast.LENGTH_SHORT).show();
				}else if(inquiry.get_press_up()){
					showSendDialog(3);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Matches the two registerReceiver calls in onCreate so neither receiver outlives the
		// activity.
		unregisterReceiver(sendMessage);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Shared by the pending intents in sendSMS and the receiver filters in onCreate; the strings
	 * must match for the toasts to appear.
	 */
	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

	private void sendSMS(String phoneNumber, String message) {
		// 建立SMS管理器实体
		SmsManager mSmsManager = SmsManager.getDefault();
		// 建立傳送成功與傳送失敗Pending Intent
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent mSentPendingIntent = PendingIntent.getBroadcast(this, 0,
				sentIntent, 0);
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent mDeliverPendingIntent = PendingIntent.getBroadcast(this,
				0, deliverIntent, 0);
		// Messages longer than 70 characters are split with divideMessage and each part is sent on
		// its own with the same sent and delivery intents, so the receivers can fire once per
		// part.
		if (message.length() > 70) {
			ArrayList<String> msgs = mSmsManager.divideMessage(message);
			for (String msg : msgs) {
				mSmsManager.sendTextMessage(phoneNumber, null, msg,
						mSentPendingIntent, mDeliverPendingIntent);
			}
		} else {
			mSmsManager.sendTextMessage(phoneNumber, null, message,
					mSentPendingIntent, mDeliverPendingIntent);
		}
	}

	/**
	 * Fires on the delivery broadcast and shows the same toast whatever result it carries.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			Toast.makeText(getBaseContext(), R.string.sendops,
					Toast.LENGTH_LONG).show();
		}
	};
	private BroadcastReceiver sendMessage = new BroadcastReceiver() {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			// The sent broadcast's result code decides the toast: RESULT_OK shows success, any
			// other code shows failure.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(_context, R.string.sendsus,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(_context, R.string.sendfail, Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};
}
