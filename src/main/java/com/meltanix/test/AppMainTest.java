/*
 * A full-screen dialog lists four donation amounts and turns a tap into an in-app purchase request
 * through BillingHelper. onCreate fills the list, starts BillingService and registers
 * mTransactionHandler with BillingHelper so that a finished transaction reaches it. The handler
 * reads BillingHelper.latestPurchase and shows a success or failure toast. A tap maps the row
 * label to a product id and passes it to donate, which requests the purchase only when billing is
 * supported.
 */
package com.meltanix.test;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvator.reader.R;

public class AppMainTest extends Dialog {
	private static final String TAG = "BillingService";
	private Context mContext;
	private Button purchaseButton;

	/**
	 * Handler to receive transaction state change events from the
	 * BillingService
	 */
	public Handler mTransactionHandler = new Handler() {
		/*
		 * Handle a response to a purchase order.
		 */
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "Transaction complete");
			Log.i(TAG, "Transaction status: "
					+ BillingHelper.latestPurchase.purchaseState);
			Log.i(TAG, "Item purchased is: "
					+ BillingHelper.latestPurchase.productId);

			// The outcome comes only from BillingHelper.latestPurchase; the message's own contents
			// are never read.
			if (BillingHelper.latestPurchase.isPurchased()) {
				// Notify the user about the completed purchase
				Toast.makeText(mContext,
						"Your kind donation was processed successfully",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext,
						"Error processing your donation, please try again",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	public AppMainTest(Context context, int theme) {
		super(context, theme);
		// The context is kept for the toasts, the list adapter, starting the service and the
		// purchase requests.
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before loadListItem, which looks up R.id.list_bill in it.
		setContentView(R.layout.main_bill);

		loadListItem();
		/** start the billing service */
		mContext.startService(new Intent(mContext, BillingService.class));
		// Registering the handler lets BillingHelper report completed transactions back to this
		// dialog.
		BillingHelper.setCompletedHandler(mTransactionHandler);
	}

	private void loadListItem() {

		final ListView listbg = (ListView) findViewById(R.id.list_bill);
		final String[] themes = { "Donate $10", "Donate $20", "Donate $50",
				"Donate $100" };
		listbg.setAdapter(new ArrayAdapter(mContext,
				android.R.layout.simple_list_item_single_choice,
				android.R.id.text1, themes));
		listbg.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listbg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped text is matched against the same labels as the themes array. A label
				// that matches none leaves itemID empty, and donate is still called with it.
				String s = listbg.getItemAtPosition(position).toString().trim();
				String itemID = "";
				if (s.equals("Donate $10")) {
					itemID = "com.dhammapada.dsg10";

				} else if (s.equals("Donate $20")) {
					itemID = "com.dhammapada.dsg20";

				} else if (s.equals("Donate $50")) {
					itemID = "com.dhammapada.dsg50";

				} else if (s.equals("Donate $100")) {
					itemID = "com.dhammapada.dsg100";

				}
				donate(itemID);
			}
		});

	}

	private void donate(String itemID) {
		// When billing is unsupported, no request is made, and the button is disabled only if one
		// has been assigned.
		if (BillingHelper.isBillingSupported()) {
			// request purchase
			BillingHelper.requestPurchase(mContext, itemID);
		} else {
			Log.i(TAG, "Can't purchase on this device");
			if (purchaseButton != null) {
				purchaseButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The dialog is dismissed before the default back handling runs.
		dismiss();
		super.onBackPressed();

	}

}
