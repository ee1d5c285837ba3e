/*
 * Base class for the screen that receives billing results: a subclass implements the four on...
 * callbacks, and ResponseHandler calls the matching package-private post methods. Each post method
 * wraps its arguments in a Runnable and posts it to the Handler given at construction. The
 * callback therefore runs later on that handler's thread, in posting order, and never inside the
 * call that reported the result.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the store's answers. ResponseHandler calls the post methods from any thread; each
 * callback then runs on the handler given here, so the activity can touch its views.
 */
public abstract class PurchaseObserver {
    /**
     * Fixed at construction, and every callback runs on this Handler's looper. The activity
     * argument is not kept.
     */
    private final Handler mHandler;

    public PurchaseObserver(Activity activity, Handler handler) {
        mHandler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
            int quantity, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode);

    /**
     * The arguments are final so the Runnable can capture them. The call returns at once, and the
     * callback runs when the handler's looper reaches it.
     */
    void postBillingSupported(final boolean supported) {
        mHandler.post(new Runnable() {
            public void run() {
                onBillingSupported(supported);
            }
        });
    }

    void postPurchaseStateChange(final Consts.PurchaseState purchaseState, final String itemId,
            final int quantity, final long purchaseTime, final String developerPayload) {
        mHandler.post(new Runnable() {
            public void run() {
                onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
            }
        });
    }

    void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
            final Consts.ResponseCode responseCode) {
        mHandler.post(new Runnable() {
            public void run() {
                onRequestPurchaseResponse(request, responseCode);
            }
        });
    }

    void postRestoreTransactionsResponse(final BillingService.RestoreTransactions request,
            final Consts.ResponseCode responseCode) {
        mHandler.post(new Runnable() {
            public void run() {
                onRestoreTransactionsResponse(request, responseCode);
            }
        });
    }
}
