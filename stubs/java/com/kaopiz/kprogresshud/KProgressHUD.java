// Stand-in for KProgressHUD (not served here): a dialog with a spinner and a label.
package com.kaopiz.kprogresshud;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
	public enum Style {
		SPIN_INDETERMINATE
	}

	private final Dialog dialog;
	private final TextView label;
	private final ObjectAnimator spin;

	private KProgressHUD(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setPadding(48, 48, 48, 48);
		ProgressBar spinner = new ProgressBar(context);
		label = new TextView(context);
		box.addView(spinner);
		box.addView(label);
		dialog.setContentView(box);
		spin = ObjectAnimator.ofFloat(spinner, "rotation", 0, 360);
		spin.setRepeatCount(ValueAnimator.INFINITE);
	}

	public static KProgressHUD create(Context context) {
		return new KProgressHUD(context);
	}

	public KProgressHUD setStyle(Style style) {
		// This stub ignores the style argument, unlike KProgressHUD, which builds its indicator
		// for the chosen style. Here the spinner from the constructor always shows.
		return this;
	}

	public KProgressHUD setLabel(String text) {
		label.setText(text);
		return this;
	}

	/** Whether Back cancels the HUD. */
	public KProgressHUD setCancellable(boolean cancellable) {
		dialog.setCancelable(cancellable);
		return this;
	}

	/** Turns of the spinner per second. */
	public KProgressHUD setAnimationSpeed(int speed) {
		spin.setDuration(1000 / speed);
		return this;
	}

	/** How much the screen behind is dimmed. */
	public KProgressHUD setDimAmount(float dimAmount) {
		dialog.getWindow().setDimAmount(dimAmount);
		return this;
	}

	public KProgressHUD show() {
		dialog.show();
		spin.start();
		return this;
	}

	public void dismiss() {
		spin.cancel();
		dialog.dismiss();
	}
}
