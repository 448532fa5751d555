/*
 * Stand-in for the store's billing service, which cannot be had here: a plain Service that
 * AppMainTest starts. The answers come from BillingHelper.
 */
package com.meltanix.test;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
