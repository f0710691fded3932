// Stand-in for QMUI's QMUITopBar (not served here): a bar with a centred title.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QMUITopBar extends FrameLayout {
	private final TextView title;

	public QMUITopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		title = new TextView(context);
		title.setTextSize(18);
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** Returns the title's view. */
	public TextView setTitle(String text) {
		title.setText(text);
		return title;
	}
}
