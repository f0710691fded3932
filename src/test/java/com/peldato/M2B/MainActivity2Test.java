/*
 * Robolectric tests of MainActivity2, the account list screen. Rows come from the database through
 * a swipe-menu list, and a floating button opens an add form in a dialog. Swiping a row reveals
 * menu item 0, which opens the edit form, and item 1, which deletes the row. Tapping a row opens a
 * command dialog whose buttons send commands by SMS, and the highlighted row is kept in the
 * "select_pos" preferences. Dialogs are reached through ShadowDialog.getLatestDialog, so each
 * helper must run right after the action that shows its dialog.
 */
package com.peldato.M2B;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ljp.ani.MyImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;

/** The account list, its form, its swipe menu and its command dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
	private MainActivity2 activity;
	private ListView list;

	private void start() {
		// Keeps the list found by smv_list so the helpers can click and swipe its rows.
		activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
		list = activity.findViewById(R.id.smv_list);
	}

	private String title() {
		// The first child of top_bar holds the title, which the tests expect to change to the
		// tapped account's name.
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.top_bar)).getChildAt(0)).getText().toString();
	}

	private String rowName(int position) {
		// Lays the list out again so its rows reflect any data change made since the last layout.
		Person.layOut(list);
		ViewGroup row = (ViewGroup) list.getChildAt(position);
		// Child 0 of each row is the content view made by the app's adapter, here a TextView; menu
		// items, when open, come after it.
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	private int selectPos() {
		// Gives -1 when no row was ever saved as selected.
		return activity.getSharedPreferences("select_pos", Context.MODE_PRIVATE).getInt("select_pos", -1);
	}

	/** Fills the open form and taps Save; returns the form's dialog. */
	private Dialog save(String... fields) {
		// The form is taken as the most recent dialog, so this works only while the form is the
		// last dialog shown.
		Dialog form = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.setup_name_et, R.id.setup_phone_et, R.id.setup_passwd_et };
		for (int i = 0; i < 3; i++) {
			((EditText) form.findViewById(ids[i])).setText(fields[i]);
		}
		// Save is found by its label text inside the dialog's window; find fails if no view shows
		// that label.
		Person.find(form, activity.getString(R.string.setup_save_bt)).performClick();
		return form;
	}

	/** Each empty field is marked with error_null and the form stays open. */
	private void assertEachEmptyFieldRefused(String name, String phone, String password) {
		String[] fields = { name, phone, password };
		int[] ids = { R.id.setup_name_et, R.id.setup_phone_et, R.id.setup_passwd_et };
		for (int i = 0; i < 3; i++) {
			String[] typed = fields.clone();
			// A single space is expected to be refused just like an empty field; for example, pass
			// 2 saves "shop", "666", " ".
			typed[i] = " ";
			Dialog form = save(typed);
			// Each refused save must leave the same form open so that the next pass can fill it
			// again.
			assertTrue(form.isShowing());
			assertEquals(activity.getString(R.string.error_null),
					((EditText) form.findViewById(ids[i])).getError().toString());
		}
	}

	@Test
	public void listsEveryAccountAndHighlightsTheSavedRow() {
		Person.seedHomeAndShop();
		RuntimeEnvironment.getApplication().getSharedPreferences("select_pos", Context.MODE_PRIVATE).edit()
				.putInt("select_pos", 1).commit();
		start();
		// Before any row is tapped, the title reads "wolfguard".
		assertEquals("wolfguard", title());
		assertEquals("home", rowName(0));
		assertEquals("shop", rowName(1));
		ViewGroup row = (ViewGroup) list.getChildAt(1);
		// Row 1 is blue because select_pos is 1. The colour is set on the content view, not on the
		// row that wraps it.
		assertEquals(Color.BLUE, ((ColorDrawable) row.getChildAt(0).getBackground()).getColor());
	}

	@Test
	public void addInsertsTheAccountAndListsIt() {
		start();
		activity.findViewById(R.id.float_button).performClick();
		Dialog form = save("home", "555", "1234");
		assertFalse(form.isShowing());
		// An account added from this screen stores "none" for both arm_flag and switch_flag,
		// whereas the setup form path leaves switch_flag null.
		assertEquals(asList("home 555 1234 none none"), Person.stored());
		assertEquals("home", rowName(0));
	}

	@Test
	public void addRefusesEmptyFieldsAndAStoredPhone() {
		Person.seed("home", "555", "1234", "none");
		start();
		activity.findViewById(R.id.float_button).performClick();
		assertEachEmptyFieldRefused("shop", "666", "4321");

		// A phone that is already stored ("555") is refused: the form stays open and a tip dialog
		// appears over it.
		Dialog form = save("shop", "555", "4321");
		assertTrue(form.isShowing());
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		// Called only for its check: find throws when no view shows the add_user_fail_tip text.
		Person.find(tip, activity.getString(R.string.add_user_fail_tip));
		assertEquals(asList("home 555 1234 none null"), Person.stored());
	}

	@Test
	public void editFillsTheFormAndUpdatesTheRow() {
		Person.seed("home", "555", "1234", "true");
		start();
		// Swipes row 0 and taps menu item 0, which opens the edit form filled with the row's
		// values.
		Person.swipeAndTap(list, 0, 0);
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("555", ((EditText) form.findViewById(R.id.setup_phone_et)).getText().toString());
		assertEachEmptyFieldRefused("home", "555", "1234");

		save("house", "777", "9999");
		assertFalse(form.isShowing());
		// Saving the edit also writes "none" to both flags, replacing the seeded arm_flag "true".
		assertEquals(asList("house 777 9999 none none"), Person.stored());
		assertEquals("house", rowName(0));
	}

	@Test
	public void deleteRemovesTheRowClearsItsSelectionAndReloads() throws Exception {
		Person.seedHomeAndShop();
		start();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Closes the command dialog opened by the tap; the tap has already set the title to
		// "home".
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals("home", title());

		// Deleting the account that is current clears the title and resets select_pos to -1.
		Person.swipeAndTap(list, 0, 1);
		assertEquals(asList("shop 666 4321 none null"), Person.stored());
		assertEquals("", title());
		assertEquals(-1, selectPos());
		Person.layOut(list);
		// Right after the delete, the menu is closed and row 0 holds only its content view.
		assertEquals(1, ((ViewGroup) list.getChildAt(0)).getChildCount());
		// The latest dialog after the delete must stay showing until the reload.
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud.isShowing());

		// Sleeps one real second and then runs whatever the main looper has queued. After that,
		// the hud must be closed and the list reloaded.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hud.isShowing());
		// After the reload only "shop" remains.
		assertEquals(1, list.getCount());
		assertEquals("shop", rowName(0));
	}

	@Test
	public void twoQuickDeletesEachCloseTheirOwnHud() throws Exception {
		Person.seedHomeAndShop();
		start();
		// Deletes row 0 and then, before any reload, row 1. Each delete shows its own hud, and
		// both huds must close after the one second.
		Person.swipeAndTap(list, 0, 1);
		Dialog firstHud = ShadowDialog.getLatestDialog();
		Person.swipeAndTap(list, 1, 1);
		Dialog secondHud = ShadowDialog.getLatestDialog();

		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(firstHud.isShowing());
		assertFalse(secondHud.isShowing());
		assertTrue(Person.stored().isEmpty());
		assertEquals(0, list.getCount());
	}

	@Test
	public void tapShowsTheNameAndTextsEachCommandOnRelease() {
		Person.seed("home", "555", "1234", "none");
		start();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("home", title());
		assertEquals(0, selectPos());

		Dialog dialog = ShadowDialog.getLatestDialog();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		int[] buttons = { R.id.left_top, R.id.left_bottom, R.id.left_right };
		for (int i = 0; i < 3; i++) {
			MyImageView button = dialog.findViewById(buttons[i]);
			sms.clearLastSentTextMessageParams();
			// Touch down alone must send nothing; the text is sent on release.
			Person.touch(button, MotionEvent.ACTION_DOWN, 1, 1);
			assertNull(sms.getLastSentTextMessageParams());
			Person.touch(button, MotionEvent.ACTION_UP, 1, 1);
			assertEquals("555", sms.getLastSentTextMessageParams().getDestinationAddress());
			// The text is the password followed by the button's number from 1 to 3; for example,
			// left_bottom sends "1234" + "2" = "12342".
			assertEquals("1234" + (i + 1), sms.getLastSentTextMessageParams().getText());
		}
	}

	@Test
	public void reopenedDialogAnimatesItsNewButtons() {
		Person.seed("home", "555", "1234", "none");
		start();
		// Opens the dialog twice, so the check covers the buttons of a reopened dialog and not
		// only the first one.
		for (int open = 0; open < 2; open++) {
			list.performItemClick(list.getChildAt(0), 0, 0);
			Dialog dialog = ShadowDialog.getLatestDialog();
			MyImageView armButton = dialog.findViewById(R.id.left_top);
			MyImageView disarmButton = dialog.findViewById(R.id.left_bottom);
			Person.press(armButton);
			Person.press(disarmButton);
			// One second of looper time lets the rotation started by each press finish at 360
			// degrees.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(360f, armButton.getRotation(), 0f);
			assertEquals(360f, disarmButton.getRotation(), 0f);
			dialog.dismiss();
		}
	}
}
