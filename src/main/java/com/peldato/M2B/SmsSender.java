/*
 * Sends a text to a phone number through the default SmsManager. Past 70 characters, it sends each
 * part from divideMessage as its own message, each with the same delivery intent and no sent
 * intent.
 */
package com.peldato.M2B;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;

/**
 * Texts a message through SmsManager, divided when it is longer than 70 characters.
 */
public class SmsSender {

	public SmsSender(Context context) {
	}

	public void send(String phoneNumber, String message, PendingIntent deliveryIntent) {
		SmsManager mSmsManager = SmsManager.getDefault();
		if (message.length() > 70) {
			for (String msg : mSmsManager.divideMessage(message)) {
				mSmsManager.sendTextMessage(phoneNumber, null, msg, null, deliveryIntent);
			}
		} else {
			mSmsManager.sendTextMessage(phoneNumber, null, message, null, deliveryIntent);
		}
	}
}
