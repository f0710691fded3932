/*
 * Robolectric tests of start-up: SplashActivity waits about three seconds and then opens
 * ReadLinkActivity, the privacy page, until the user has agreed, and MainActivity2 after that.
 * Agreement is stored in the "firstopen_app" preferences as "version" = false, and the default
 * true means the user has not yet agreed.
 */
package com.peldato.M2B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The launcher and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Intent nextAfterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash must still be up after 2900 ms and must be finishing after 3100 ms, so its
		// delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashOpensPrivacyPageUntilAgreedThenAccountList() {
		assertEquals(ReadLinkActivity.class.getName(), nextAfterSplash().getComponent().getClassName());

		// Storing false records an earlier agreement, so the second splash goes straight to the
		// account list.
		RuntimeEnvironment.getApplication().getSharedPreferences("firstopen_app", Context.MODE_PRIVATE)
				.edit().putBoolean("version", false).commit();
		assertEquals(MainActivity2.class.getName(), nextAfterSplash().getComponent().getClassName());
	}

	private ReadLinkActivity privacyPage(String url) {
		ReadLinkActivity page = Robolectric.buildActivity(ReadLinkActivity.class).setup().get();
		// The page loads a local asset chosen by locale: private-en.html by default and
		// private-zh.html under the zh qualifier.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.pdf_view)).getLastLoadedUrl());
		return page;
	}

	private boolean agreed() {
		return !RuntimeEnvironment.getApplication().getSharedPreferences("firstopen_app", Context.MODE_PRIVATE)
				.getBoolean("version", true);
	}

	@Test
	public void agreeStoresItAndOpensAccountList() {
		ReadLinkActivity page = privacyPage("file:///android_asset/private-en.html");
		page.findViewById(R.id.agree).performClick();
		assertTrue(agreed());
		// Agree stores the flag, finishes the page and opens the account list.
		assertTrue(page.isFinishing());
		assertEquals(MainActivity2.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "zh")
	public void disagreeOnlyFinishesAndChineseGetsChinesePage() {
		ReadLinkActivity page = privacyPage("file:///android_asset/private-zh.html");
		page.findViewById(R.id.disagree).performClick();
		assertFalse(agreed());
		assertTrue(page.isFinishing());
		// Disagree finishes the page without starting anything, and the flag keeps its default.
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
