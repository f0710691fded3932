/*
 * Robolectric tests of the add_acount screen, which lists the stored accounts, and of the setup
 * form, which adds or edits one. The current account name lives in the "title" shared preferences
 * under "name". The manager helper writes that name there and also passes it as an intent extra
 * before starting the screen, and current reads it back afterwards. Rows are seeded and read
 * through Person. Buttons that leave a screen are pressed through tap.
 */
package com.peldato.M2B;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The earlier version's account manager (add_acount) and its form (setup). */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

	/**
	 * Gives null when no name was ever stored, which the edit test relies on after a refused save.
	 */
	private static String current() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("title", Context.MODE_PRIVATE)
				.getString("name", null);
	}

	private static add_acount manager(String current) {
		RuntimeEnvironment.getApplication().getSharedPreferences("title", Context.MODE_PRIVATE).edit()
				.putString("name", current).commit();
		// setup() drives the activity through create, start and resume, so the list is filled
		// before the test inspects it.
		return Robolectric.buildActivity(add_acount.class, new Intent().putExtra("name", current)).setup().get();
	}

	private static void choose(add_acount manager, int position) {
		ListView list = manager.findViewById(R.id.add_acount_lv);
		// Clicks the row as a user would, passing the position as both position and id, which runs
		// the screen's item click listener.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Taps the button and returns the screen started next, which must finish this one. */
	private static Intent tap(Activity activity, int button) {
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		// Null here would mean nothing was started, and the caller's getComponent call would then
		// fail the test.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * As the tests use it, buttonvalue "1" opens an empty form for a new account. Buttonvalue "0"
	 * opens the form to edit the account whose name, phone and password come in the extras.
	 */
	private static setup form(String buttonvalue, String name, String phone, String password) {
		return Robolectric.buildActivity(setup.class, new Intent().putExtra("buttonvalue", buttonvalue)
				.putExtra("name", name).putExtra("phonenum", phone).putExtra("password", password)).setup().get();
	}

	private static void type(setup form, String name, String phone, String password) {
		((EditText) form.findViewById(R.id.setup_name_et)).setText(name);
		((EditText) form.findViewById(R.id.setup_phone_et)).setText(phone);
		((EditText) form.findViewById(R.id.setup_passwd_et)).setText(password);
	}

	@Test
	public void chooseStoresTheNameAndOpensTheMainScreen() {
		Person.seedHomeAndShop();
		add_acount manager = manager("home");
		// Both seeded accounts are listed, and the add_create_tv view is invisible.
		assertEquals(2, ((ListView) manager.findViewById(R.id.add_acount_lv)).getCount());
		assertEquals(View.INVISIBLE, manager.findViewById(R.id.add_create_tv).getVisibility());
		choose(manager, 1);
		Intent next = tap(manager, R.id.add_acount_choice_bt);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Choosing row 1 ("shop") and pressing the choice button makes "shop" current, although
		// "home" was current before.
		assertEquals("shop", current());
	}

	@Test
	public void deletingTheCurrentAccountClearsTheCurrentName() {
		Person.seedHomeAndShop();
		add_acount manager = manager("home");
		choose(manager, 0);
		manager.findViewById(R.id.add_acount_delete_bt).performClick();
		// Deleting row 0 removes "home". Because "home" was current, the stored name becomes the
		// empty string; the key is not removed.
		assertEquals(asList("shop 666 4321 none null"), Person.stored());
		assertEquals(1, ((ListView) manager.findViewById(R.id.add_acount_lv)).getCount());
		assertEquals("", current());
	}

	@Test
	public void editNewAndBackOpenTheirScreens() {
		Person.seed("home", "555", "1234", "none");
		add_acount manager = manager("home");
		choose(manager, 0);
		Intent edit = tap(manager, R.id.add_acount_edit_bt);
		assertEquals(setup.class.getName(), edit.getComponent().getClassName());
		// Edit passes "0" together with the chosen account's three fields, while new passes only
		// "1".
		assertEquals("0", edit.getStringExtra("buttonvalue"));
		assertEquals("home 555 1234", edit.getStringExtra("name") + " " + edit.getStringExtra("phonenum") + " "
				+ edit.getStringExtra("password"));

		// Each tap finishes its screen, so a fresh manager is built for every later button.
		Intent created = tap(manager("home"), R.id.add_acount_new_bt);
		assertEquals(setup.class.getName(), created.getComponent().getClassName());
		assertEquals("1", created.getStringExtra("buttonvalue"));

		Intent back = tap(manager("home"), R.id.add_account_bt);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void newFormInsertsOnlyWithAllThreeFields() {
		setup form = form("1", null, null, null);
		String[] fields = { "home", "555", "1234" };
		for (int i = 0; i < 3; i++) {
			String[] typed = fields.clone();
			// Pass i blanks field i; for example, pass 1 types "home", "", "1234". No pass may
			// insert a row.
			typed[i] = "";
			type(form, typed[0], typed[1], typed[2]);
			form.findViewById(R.id.setup_save_bt).performClick();
			assertTrue(Person.stored().isEmpty());
		}
		type(form, "home", "555", "1234");
		Intent next = tap(form, R.id.setup_save_bt);
		assertEquals(add_acount.class.getName(), next.getComponent().getClassName());
		// A row added through this form gets arm_flag "none" and a null switch_flag.
		assertEquals(asList("home 555 1234 none null"), Person.stored());
	}

	@Test
	public void editFormRenamesChangesPhoneAndPasswordAndMakesItCurrent() {
		Person.seed("home", "555", "1234", "true");
		setup form = form("0", "home", "555", "1234");
		assertEquals("555", ((EditText) form.findViewById(R.id.setup_phone_et)).getText().toString());
		type(form, "house", "", "9999");
		form.findViewById(R.id.setup_save_bt).performClick();
		// The save with an empty phone is refused: the current name stays unset and the row keeps
		// its old values.
		assertEquals(null, current());
		assertEquals(asList("home 555 1234 true null"), Person.stored());
		type(form, "house", "777", "9999");
		Intent next = tap(form, R.id.setup_save_bt);
		assertEquals(add_acount.class.getName(), next.getComponent().getClassName());
		// The edit updates the same row and keeps its arm_flag "true", and the new name "house"
		// becomes current.
		assertEquals(asList("house 777 9999 true null"), Person.stored());
		assertEquals("house", current());

		// The form's setup_button_bt returns to add_acount.
		Intent back = tap(form("0", "house", "777", "9999"), R.id.setup_button_bt);
		assertEquals(add_acount.class.getName(), back.getComponent().getClassName());
	}
}
