/*
 * Checks that opening the database gives a ChoiceTable holding two choices, and that querySqlite
 * finds an account's phone, password and arm flag by name.
 */
package com.peldato.M2B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database and the lookup of an account by name. */
@RunWith(RobolectricTestRunner.class)
public class WolfGuardHelperTest {

	@Test
	public void seedsTheChoicesAndLooksAccountsUpByName() {
		Person.seed("home", "555", "1234", "false");
		SQLiteDatabase db = new WolfGuardHelper(RuntimeEnvironment.getApplication(), "WolfGuardDatabase", null, 1)
				.getReadableDatabase();
		Cursor choices = db.rawQuery("select ChoiceItem, ChoiceCmd from ChoiceTable order by ID", null);
		StringBuilder seeded = new StringBuilder();
		while (choices.moveToNext()) {
			seeded.append(choices.getString(0)).append('/').append(choices.getString(1)).append(';');
		}
		choices.close();
		// Each choice is joined as item/command in ID order; for example, "Activar relay" has
		// command 5.
		assertEquals("Activar relay/5;Desactivar Relay/6;", seeded.toString());

		querySqlite home = new querySqlite(db, "home");
		assertEquals("555 1234 false", home.getPhonenum() + " " + home.getPasswd() + " " + home.getarm_flag());
		// A name with no matching row leaves the phone null instead of throwing.
		assertNull(new querySqlite(db, "shop").getPhonenum());
		db.close();
	}
}
