/*
 * Background task that Start runs only on first install. It opens the SMS database, asks it to add
 * its messages and closes it, all off the UI thread. The Boolean result is always true and is not
 * used by this class.
 */
package com.quaterix.main;

import android.os.AsyncTask;

import com.quaterix.database.SmsDatabase;

final class SmsInitTask extends AsyncTask<Void, Void, Boolean> {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	private Start activity;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	SmsInitTask(Start activity) {
		this.activity = activity;
	}
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	protected final Boolean doInBackground(Void... params) {
		// Start is the Context for the database. The task keeps a reference to it until the work
		// ends.
		SmsDatabase database = new SmsDatabase(activity);
		database.addSms();
		database.close();
		return true;
	}

}
