/*
 * Shows a privacy page from the app's assets in a web view, choosing the Chinese or English file
 * by the device's default language. Agreeing stores false under the version key in firstopen_app,
 * the preferences SplashActivity checks, then opens MainActivity2; disagreeing only closes this
 * screen.
 */
package com.peldato.M2B;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import java.util.Locale;

public class ReadLinkActivity extends Activity {

	private QMUIRoundButton disagreeButton;

	private QMUIRoundButton agreeButton;
	private QMUIWebView webView;
	private QMUITopBar topBar;
	private String currentPage;

	private String versionKey = "version";
	private String prefsName = "firstopen_app";
	/**
	 * Static and reassigned in onCreate, so it refers to the preferences opened by the latest
	 * instance.
	 */
	public static SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_link);

		agreeButton = (QMUIRoundButton) findViewById(R.id.agree);
		disagreeButton = (QMUIRoundButton) findViewById(R.id.disagree);
		sharedPrefs = getSharedPreferences(prefsName, MODE_PRIVATE);

		webView = (QMUIWebView) findViewById(R.id.pdf_view);
		topBar = (QMUITopBar) findViewById(R.id.top_bar);
		// 先添加标题
		topBar.setTitle(getString(R.string.pirval))
				.setTextColor(
						ContextCompat.getColor(this,
								R.color.qmui_config_color_75_pure_black));

		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);// 设定支持viewport
		settings.setBuiltInZoomControls(true); // 启用内置缩放控件
		settings.setSupportZoom(true); // 设定支持缩放
		settings.setSupportMultipleWindows(true); // 多窗口

		String pageNow;
		String requiredLanguage = Locale.getDefault().getLanguage();
		String chinese = Locale.CHINA.getLanguage();
		// Only the language code is compared, so any Chinese locale, such as zh-TW, gets the
		// Chinese page and every other language gets English.
		if (requiredLanguage.equals(chinese)) {
			pageNow = "private-zh.html";
		} else {
			pageNow = "private-en.html";
		}
		// 当前页面不是当前要显示的页面时候才加载
		if (!pageNow.equals(currentPage)) {
			webView.loadUrl("file:///android_asset/" + pageNow);
			currentPage = pageNow;
		}
		// 同意后在sharedPreferences中记录，下次启动不再显示此页面
		agreeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// commit stores the flag before MainActivity2 starts, and finish removes this
				// screen so back does not return to it.
				sharedPrefs.edit().putBoolean(versionKey, false).commit();
				Intent mainIntent = new Intent(ReadLinkActivity.this,
						MainActivity2.class);
				ReadLinkActivity.this.startActivity(mainIntent);
				ReadLinkActivity.this.finish();

			}
		});

		disagreeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				ReadLinkActivity.this.finish();

			}
		});
	}
}
