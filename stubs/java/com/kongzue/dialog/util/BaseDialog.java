// Stand-in for Kongzue DialogV3's BaseDialog (not served here): holds the shown dialog.
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
	protected Dialog dialog;

	public void doDismiss() {
		dialog.dismiss();
	}
}
