// Stand-in for SwipeMenuListView's SwipeMenuItem (not served here): one item of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class SwipeMenuItem {
	private final Context context;
	private Drawable background;
	private int width;
	private String title;
	private int titleSize;
	private int titleColor;
	private int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/** Sets the background. */
	public void a(Drawable background) {
		this.background = background;
	}

	/** Sets the width in px. */
	public void d(int width) {
		this.width = width;
	}

	/** Sets the title. */
	public void a(String title) {
		this.title = title;
	}

	/** Sets the title size in sp. */
	public void c(int titleSize) {
		this.titleSize = titleSize;
	}

	/** Sets the title colour. */
	public void b(int titleColor) {
		this.titleColor = titleColor;
	}

	/** Sets the icon resource. */
	public void a(int icon) {
		this.icon = icon;
	}

	int getWidth() {
		return width;
	}

	TextView createView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setBackground(background);
		view.setText(title);
		if (titleSize > 0) {
			view.setTextSize(titleSize);
		}
		view.setTextColor(titleColor);
		if (icon != 0) {
			view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		}
		return view;
	}
}
