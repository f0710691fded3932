/*
 * Shows a splash layout for three seconds, then opens the privacy page if it has not been agreed
 * to, or MainActivity2 otherwise, and closes itself.
 */
package com.peldato.M2B;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

	private String versionKey = "version";
	private String prefsName = "firstopen_app";
	public static SharedPreferences sharedPrefs;

	/**
	 * Whether the privacy page has not been agreed to yet.
	 */

	private boolean isFirstOpen() {

		// Defaults to true when nothing is stored, so a fresh install goes to ReadLinkActivity
		// until its agree button stores false.
		return sharedPrefs.getBoolean(versionKey, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		sharedPrefs = getSharedPreferences(prefsName, MODE_PRIVATE);

		// The handler controls the entire interval
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFirstOpen()) {
					Intent intent = new Intent(SplashActivity.this,
							ReadLinkActivity.class);
					startActivity(intent);

				} else {
					Intent mainIntent = new Intent(SplashActivity.this,
							MainActivity2.class);
					SplashActivity.this.startActivity(mainIntent);

				}
				// Finishing in both branches keeps back navigation from returning to the splash.
				SplashActivity.this.finish();
			}
		}, 3000);
	}
}
