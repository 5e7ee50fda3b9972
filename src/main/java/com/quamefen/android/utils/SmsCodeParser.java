/*
 * Pulls a verification code out of an SMS-received Intent. It decodes each PDU in the "pdus" extra
 * but keeps only the last body, then returns the first run of codeLength (6) letters or digits.
 * With no such run it returns the whole body, and a missing or blank body yields "".
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeParser {

	private static String senderNumber = "1069000000000";// 短信的服务器号
	private static int codeLength = 6;// 验证码长度

	// 解析出验证码
	public static String extractCode(Activity activity, Intent intent) {
		String messageBody = "";
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object[] pdus = (Object[]) bundle.get("pdus");
			if (pdus != null) {
				for (Object pdu : pdus) {
					SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
					messageBody=message.getDisplayMessageBody();
				}
			}
		}
		if (EmptyUtils.isBlank(messageBody)) {
			messageBody="";
		}
		
		String code = messageBody;
		// For example, "code AB12cd here" yields "AB12cd", and "1234567" yields "123456".
		Pattern p = Pattern.compile("[a-zA-Z0-9]{" + codeLength + "}");
		Matcher m = p.matcher(messageBody);
		if (m.find()) {
			code = m.group(0);
		}

		return code;
	}

}
