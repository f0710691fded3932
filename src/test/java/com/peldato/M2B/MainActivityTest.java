/*
 * Robolectric tests of MainActivity, the command screen for the account named in the "title"
 * preferences. Each command button first shows a sendsms prompt; on OK it texts the account's
 * phone the password followed by the button's number. Sent and delivered broadcasts are turned
 * into toasts, and the arm and disarm button images follow the stored arm_flag. The sms field is
 * set in start, so start must run before any check of sent messages.
 */
package com.peldato.M2B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The earlier version's main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ShadowSmsManager sms;

	private MainActivity start(String current) {
		// Kept so each test can read the last message sent through the default SmsManager.
		sms = shadowOf(SmsManager.getDefault());
		RuntimeEnvironment.getApplication().getSharedPreferences("title", Context.MODE_PRIVATE).edit()
				.putString("name", current).commit();
		// Unlike add_acount, this screen is started without an intent extra, so the stored
		// preference alone names the account.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Presses the button and, if asked, answers the sendsms prompt with OK. */
	private void command(MainActivity activity, int button) {
		Person.press(activity.findViewById(button));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Fails when no sendsms prompt appeared, for example when the button only showed a toast.
		assertEquals(activity.getString(R.string.sendsms), shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the OK click posted to the main looper, so the message is sent before the
		// caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int image(MainActivity activity, int button) {
		// The resource id the button's drawable was created from, which lets the test compare
		// images by id.
		return shadowOf(((ImageView) activity.findViewById(button)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void textsEachCommandToTheCurrentAccount() {
		Person.seed("home", "555", "1234", "none");
		MainActivity activity = start("home");
		assertEquals("home", ((TextView) activity.findViewById(R.id.wolfguard_main_head_tv)).getText().toString());
		// The three command buttons in order, with numbers 1 to 3; for example, right sends "1234"
		// + "3" = "12343".
		int[] buttons = { R.id.left_top, R.id.left_bottom, R.id.right };
		for (int i = 0; i < 3; i++) {
			command(activity, buttons[i]);
			assertEquals("555", sms.getLastSentTextMessageParams().getDestinationAddress());
			assertEquals("1234" + (i + 1), sms.getLastSentTextMessageParams().getText());
		}
	}

	@Test
	public void withoutAnAccountEachButtonOnlyToasts() {
		// An empty current name means no account: the head shows wolfguard_head and each button
		// only shows the alarmmode toast.
		MainActivity activity = start("");
		assertEquals(activity.getString(R.string.wolfguard_head),
				((TextView) activity.findViewById(R.id.wolfguard_main_head_tv)).getText().toString());
		for (int button : new int[] { R.id.left_top, R.id.left_bottom, R.id.right }) {
			Person.press(activity.findViewById(button));
			assertEquals(activity.getString(R.string.alarmmode), ShadowToast.getTextOfLatestToast());
		}
		// No prompt was ever shown and no text was sent.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(sms.getLastSentTextMessageParams());
	}

	@Test
	public void buttonImagesFollowTheStoredArmFlag() {
		Person.seed("armed", "1", "1", "true");
		Person.seed("disarmed", "2", "2", "false");
		Person.seed("new", "3", "3", "none");
		MainActivity armed = start("armed");
		// arm_flag "true" shows left_top pressed, "false" shows left_bottom pressed, and "none"
		// shows neither pressed.
		assertEquals(R.drawable.left_top_press_en, image(armed, R.id.left_top));
		assertEquals(R.drawable.left_bottom_normal, image(armed, R.id.left_bottom));
		MainActivity disarmed = start("disarmed");
		assertEquals(R.drawable.left_top_normal, image(disarmed, R.id.left_top));
		assertEquals(R.drawable.left_bottom_press_en, image(disarmed, R.id.left_bottom));
		MainActivity fresh = start("new");
		assertEquals(R.drawable.left_top_normal, image(fresh, R.id.left_top));
		assertEquals(R.drawable.left_bottom_normal, image(fresh, R.id.left_bottom));
	}

	@Test
	public void aLongMessageIsDividedAndResultsToast() {
		// A 200-digit password makes the right command 201 characters long, well past 70, so the
		// text is divided into parts.
		String password = "0123456789".repeat(20);
		Person.seed("home", "555", password, "none");
		MainActivity activity = start("home");
		// The phone's SMS service, which divideMessage asks for the subscription.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
		// Stops TelephonyManager from reusing a cached service handle, so the isms binder
		// registered above is the one used.
		TelephonyManager.disableServiceHandleCaching();
		command(activity, R.id.right);
		String last = sms.getLastSentTextMessageParams().getText();
		assertTrue(last.length() < password.length());
		// Only the last part is recorded, so it is shorter than the whole command and forms its
		// tail, ending in "3".
		assertTrue((password + "3").endsWith(last));

		// The result code of the sent broadcast picks the toast: RESULT_OK gives sendsus and a
		// generic failure gives sendfail.
		activity.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sendsus), ShadowToast.getTextOfLatestToast());
		activity.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null,
				SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sendfail), ShadowToast.getTextOfLatestToast());
		// A delivered broadcast gives the sendops toast.
		activity.sendBroadcast(new Intent("DELIVERED_SMS_ACTION"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sendops), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksAndDoneSavesTheArmFlagAndFinishes() {
		Person.seed("home", "555", "1234", "none");
		MainActivity activity = start("home");
		// Sending left_top's command is what makes the stored arm_flag "true" once the exit prompt
		// is answered with OK.
		command(activity, R.id.left_top);
		// The first Back is answered with the negative button, which must keep the screen open;
		// the second is answered with the positive button.
		for (int answer : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.exit), shadowOf(prompt).getMessage().toString());
			// Showing the exit prompt alone must not finish the screen.
			assertFalse(activity.isFinishing());
			prompt.getButton(answer).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		// The saved row now has arm_flag "true", set by left_top's command.
		assertEquals("home 555 1234 true null", Person.stored().get(0));
	}
}
