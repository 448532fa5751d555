/*
 * Drives the main menu's donation dialog under Robolectric: each test taps an amount in the
 * dialog's list, lets the main looper deliver BillingHelper's completed message, and checks the
 * requested product and the toast shown. BillingHelper.requestPurchase records the purchase as
 * canceled and only queues that message, so the toast depends on the purchase state when the
 * looper next runs.
 */
package com.meltanix.test;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dorvator.reader.Mainmenu;
import com.dorvator.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {

	private ListView openDonationList() {
		Mainmenu menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
		menu.findViewById(R.id.btndonate).performClick();
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_bill);
	}

	@Test
	public void aTapOnAnAmountAsksForThatProductAndTheUnpaidAnswerShowsTheFailure() {
		ListView amounts = openDonationList();
		Application app = RuntimeEnvironment.getApplication();
		// By the time the dialog is open, BillingService must already have been started.
		assertEquals(BillingService.class.getName(),
				Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

		amounts.performItemClick(null, 1, 0);
		// Delivers the completed message that requestPurchase queued on the main looper.
		ShadowLooper.idleMainLooper();

		assertEquals("com.dhammapada.dsg20", BillingHelper.latestPurchase.productId);
		assertEquals("Error processing your donation, please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPaidAnswerShowsTheThanks() {
		ListView amounts = openDonationList();

		amounts.performItemClick(null, 3, 0);
		// Set before the looper idles, so the queued completed message sees a paid purchase
		// instead of the canceled one that requestPurchase recorded.
		BillingHelper.latestPurchase.purchaseState = BillingHelper.PurchaseState.PURCHASED;
		ShadowLooper.idleMainLooper();

		assertEquals("com.dhammapada.dsg100", BillingHelper.latestPurchase.productId);
		assertEquals("Your kind donation was processed successfully", ShadowToast.getTextOfLatestToast());
	}
}
