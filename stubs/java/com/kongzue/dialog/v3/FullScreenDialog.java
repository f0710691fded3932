// Stand-in for Kongzue DialogV3's FullScreenDialog (not served here): a full-screen dialog with a bar of
// cancel button, title and OK button over a layout.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class FullScreenDialog extends BaseDialog {
	public interface OnBindView {
		void onBind(FullScreenDialog dialog, View rootView);
	}

	private Button okButton;
	private Button cancelButton;
	private TextView title;

	public static FullScreenDialog show(Activity activity, int layoutId, OnBindView onBindView) {
		final FullScreenDialog fullScreenDialog = new FullScreenDialog();
		fullScreenDialog.dialog = new Dialog(activity,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		LinearLayout bar = new LinearLayout(activity);
		fullScreenDialog.cancelButton = new Button(activity);
		fullScreenDialog.title = new TextView(activity);
		fullScreenDialog.title.setGravity(Gravity.CENTER);
		fullScreenDialog.okButton = new Button(activity);
		bar.addView(fullScreenDialog.cancelButton);
		bar.addView(fullScreenDialog.title, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		bar.addView(fullScreenDialog.okButton);
		fullScreenDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullScreenDialog.doDismiss();
			}
		});

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar);
		View content = activity.getLayoutInflater().inflate(layoutId, root, false);
		root.addView(content);
		fullScreenDialog.dialog.setContentView(root);
		onBindView.onBind(fullScreenDialog, content);
		fullScreenDialog.dialog.show();
		return fullScreenDialog;
	}

	/** OK calls the listener, then closes the dialog unless the listener returns true. */
	public FullScreenDialog setOkButton(String text, final OnDialogButtonClickListener listener) {
		okButton.setText(text);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null || !listener.onClick(FullScreenDialog.this, v)) {
					doDismiss();
				}
			}
		});
		return this;
	}

	public FullScreenDialog setCancelButton(String text) {
		cancelButton.setText(text);
		return this;
	}

	public FullScreenDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public FullScreenDialog setTitle(int titleRes) {
		title.setText(titleRes);
		return this;
	}
}
