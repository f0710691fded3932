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

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** In px. */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setIcon(int icon) {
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
			// The icon sits above the title inside one TextView here; in the library, the menu
			// view shows the icon and the title in separate views.
			view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		}
		return view;
	}
}
