// Stand-in for QMUI's QMUIRoundButton (not served here): a plain Button.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
	public QMUIRoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
