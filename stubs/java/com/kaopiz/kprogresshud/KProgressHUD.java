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
		return this;
	}

	/** Sets the label. */
	public KProgressHUD a(String text) {
		label.setText(text);
		return this;
	}

	/** Sets whether Back cancels the HUD. */
	public KProgressHUD a(boolean cancellable) {
		dialog.setCancelable(cancellable);
		return this;
	}

	/** Sets the animation speed: turns of the spinner per second. */
	public KProgressHUD a(int speed) {
		spin.setDuration(1000 / speed);
		return this;
	}

	/** Sets how much the screen behind is dimmed. */
	public KProgressHUD a(float dimAmount) {
		dialog.getWindow().setDimAmount(dimAmount);
		return this;
	}

	/** Shows the HUD. */
	public KProgressHUD c() {
		dialog.show();
		spin.start();
		return this;
	}

	/** Dismisses the HUD. */
	public void a() {
		spin.cancel();
		dialog.dismiss();
	}
}
