// Stand-in for Kongzue DialogV3's CustomDialog (not served here): shows a layout in a dialog and binds it.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
	public interface OnBindView {
		void onBind(CustomDialog dialog, View v);
	}

	public static CustomDialog show(Activity activity, int layoutId, OnBindView onBindView) {
		CustomDialog customDialog = new CustomDialog();
		customDialog.dialog = new Dialog(activity);
		customDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = activity.getLayoutInflater().inflate(layoutId, null);
		customDialog.dialog.setContentView(view);
		onBindView.onBind(customDialog, view);
		customDialog.dialog.show();
		return customDialog;
	}
}
