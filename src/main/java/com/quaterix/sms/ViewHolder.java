/*
 * Holds one SMS row's text view and two buttons, stored by SmsAdapter as the row's tag.
 */
package com.quaterix.sms;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	Button clipboardButton;
	Button shareButton;
	TextView text;
	
}
