/*
 * Static relay between BillingService and one registered PurchaseObserver. Every method is
 * synchronized on the class, so registering, unregistering and forwarding never interleave. With
 * no observer registered, results are dropped, except that purchaseResponse still writes the
 * database. Results reach observers only through their post methods, so the callbacks run on the
 * observer's own handler.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Context;

/**
 * Hands the store's answers to the registered observer. A purchase state change is written to
 * PurchaseDatabase first, so the owned items survive a restart.
 */
public class ResponseHandler {
    /**
     * Holds one observer at a time; register replaces any earlier one.
     */
    private static PurchaseObserver sPurchaseObserver;

    public static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    public static synchronized void unregister(PurchaseObserver observer) {
        // Clears only when this same instance is the one registered, so a screen that unregisters
        // late does not remove a newer screen's registration.
        if (sPurchaseObserver == observer)
            sPurchaseObserver = null;
    }

    static synchronized void checkBillingSupportedResponse(boolean supported) {
        if (sPurchaseObserver != null)
            sPurchaseObserver.postBillingSupported(supported);
    }

    static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode) {
        if (sPurchaseObserver != null)
            sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
    }

    static synchronized void responseCodeReceived(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode) {
        if (sPurchaseObserver != null)
            sPurchaseObserver.postRestoreTransactionsResponse(request, responseCode);
    }

    static synchronized void purchaseResponse(Context context, Consts.PurchaseState purchaseState,
            String productId, long purchaseTime, String developerPayload) {
        // A new PurchaseDatabase is opened and closed for each result. The quantity it returns, 1
        // for PURCHASED and 0 otherwise, is what the observer receives.
        PurchaseDatabase db = new PurchaseDatabase(context);
        int quantity = db.updatePurchase(productId, purchaseState);
        db.close();
        // The write happens before this null check, so a purchase that arrives while no screen is
        // registered is still stored.
        if (sPurchaseObserver != null)
            sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, quantity,
                    purchaseTime, developerPayload);
    }
}
