// Stand-in for QMUI's QMUITipDialog (not served here): a dialog showing a word behind a mark for its icon type.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {
	public QMUITipDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		public static final int ICON_TYPE_FAIL = 3;
		/** Marks for the icon types: nothing, loading, success, failure, info. */
		private static final String[] MARKS = { "", "… ", "✓ ", "✕ ", "ⓘ " };
		private final Context context;
		private int iconType;
		private CharSequence tipWord = "";

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setIconType(int iconType) {
			this.iconType = iconType;
			return this;
		}

		public Builder setTipWord(CharSequence tipWord) {
			this.tipWord = tipWord;
			return this;
		}

		public QMUITipDialog create() {
			QMUITipDialog dialog = new QMUITipDialog(context);
			TextView text = new TextView(context);
			text.setPadding(48, 48, 48, 48);
			// Here the icon is only a text mark; QMUI shows an icon view.
			text.setText(MARKS[iconType] + tipWord);
			dialog.setContentView(text);
			return dialog;
		}
	}
}
