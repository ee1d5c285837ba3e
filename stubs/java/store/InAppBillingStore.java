// Stand-in for the app store's in-app billing service, which can't be had here. BillingService
// reaches it. It supports billing, restores only what was bought through the same connection (so,
// on a fresh start, nothing), and answers every purchase request unpaid, as when the user cancels
// at the store. Only test code sets it to paid (the private field "paid"); then it accepts the
// request and later reports the product purchased.
package store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingStore {

	/** How the store reports an order it has charged. */
	public interface Orders {
		void purchased(String productId, String developerPayload, long purchaseTime);
	}

	private static boolean paid = false;

	private final List<String> bought = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private InAppBillingStore() {}

	public static InAppBillingStore connect(Context context) {
		return new InAppBillingStore();
	}

	public boolean isBillingSupported() {
		return true;
	}

	public List<String> restoreTransactions() {
		return new ArrayList<String>(bought);
	}

	/** Returns whether the store charged the order; the charge itself is reported afterwards. */
	public boolean requestPurchase(final String productId, final String developerPayload, final Orders orders) {
		if (!paid)
			return false;
		bought.add(productId);
		handler.post(new Runnable() {
			public void run() {
				orders.purchased(productId, developerPayload, System.currentTimeMillis());
			}
		});
		return true;
	}
}
