/*
 * Test helpers that seed and read WolfGuardTable rows through WolfGuardHelper, and that imitate
 * touches, swipes and taps on views and dialogs. Each database helper opens "WolfGuardDatabase" at
 * version 1 and closes it before returning.
 */
package com.peldato.M2B;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a person does on screen, and the accounts stored before a test. */
final class Person {

	static void seed(String name, String phone, String password, String armFlag) {
		ContentValues values = new ContentValues();
		values.put("setup_acount_name", name);
		values.put("setup_phone_number", phone);
		values.put("setup_passwd_number", password);
		values.put("arm_flag", armFlag);
		SQLiteDatabase db = new WolfGuardHelper(RuntimeEnvironment.getApplication(), "WolfGuardDatabase", null, 1)
				.getWritableDatabase();
		// Only four columns are set, so the switch_flag column stays null and stored shows it as
		// "null".
		db.insert("WolfGuardTable", null, values);
		db.close();
	}

	static void seedHomeAndShop() {
		seed("home", "555", "1234", "none");
		seed("shop", "666", "4321", "none");
	}

	/** The stored accounts, each as "name phone password arm_flag switch_flag". */
	static List<String> stored() {
		List<String> rows = new ArrayList<String>();
		SQLiteDatabase db = new WolfGuardHelper(RuntimeEnvironment.getApplication(), "WolfGuardDatabase", null, 1)
				.getReadableDatabase();
		// Ordered by ID so rows come back in insertion order. Column 0 of columns is left out, and
		// columns 1 to 5 make up each string.
		Cursor c = db.query("WolfGuardTable", WolfGuardHelper.columns, null, null, null, null, "ID");
		while (c.moveToNext()) {
			rows.add(c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " "
					+ c.getString(5));
		}
		c.close();
		db.close();
		return rows;
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0. The event comes from a pool, so it is
		// recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void press(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
	}

	/** Swipes the row left, then taps the menu item at index. */
	static void swipeAndTap(ListView list, int position, int index) {
		// Turns the adapter position into a child index, since only visible rows have child views.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		// Starts 10 px from the right edge and moves 190 px left, past the touch slop, so the menu
		// opens on the row under the finger.
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 200, y);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() - 200, y);
		layOut(list);
		// Fetches the row again after layout because it was rebuilt with its menu. Menu items
		// follow the content at child 0, so item index maps to child 1 + index.
		row = list.getChildAt(position - list.getFirstVisiblePosition());
		((ViewGroup) row).getChildAt(1 + index).performClick();
	}

	static void layOut(View view) {
		// Measures the view at its current size and lays it out in place, forcing a layout pass
		// without changing its bounds.
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	/** The first view of the dialog that shows the text; fails when there is none. */
	static View find(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// get(0) throws when nothing matched, which fails the calling test.
		return found.get(0);
	}
}
