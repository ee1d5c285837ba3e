/*
 * Forwards billing requests to InAppBillingStore and turns each result into a callback through
 * ResponseHandler's static methods, which pass it to the registered PurchaseObserver. setContext
 * must come first, then checkBillingSupported, which opens the store connection kept in mStore.
 * requestPurchase and restoreTransactions return false while mStore is null, and so does each of
 * them again after unbind. Restored items go through purchased, which has ResponseHandler record
 * them in PurchaseDatabase using mContext.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Context;

import java.util.List;

import store.InAppBillingStore;

/**
 * Talks to the store's in-app billing service. Every answer goes through ResponseHandler to the
 * registered PurchaseObserver.
 */
public class BillingService implements InAppBillingStore.Orders {
    private Context mContext;
    private InAppBillingStore mStore;

    public class RequestPurchase {
        public final String mProductId;

        public RequestPurchase(String productId) {
            mProductId = productId;
        }
    }

    public class RestoreTransactions {
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * False when the store can't be reached; otherwise its answer reaches onBillingSupported.
     */
    public boolean checkBillingSupported() {
        // Each call opens a new connection. A null result means the store can't be reached and
        // leaves mStore null, so the other requests refuse too.
        mStore = InAppBillingStore.connect(mContext);
        if (mStore == null)
            return false;
        ResponseHandler.checkBillingSupportedResponse(mStore.isBillingSupported());
        return true;
    }

    public boolean requestPurchase(String productId, String developerPayload) {
        if (mStore == null)
            return false;
        RequestPurchase request = new RequestPurchase(productId);
        // The store's boolean answer becomes RESULT_OK when charged and RESULT_USER_CANCELED
        // otherwise; no other code is sent. Once connected, the method returns true either way,
        // and this object is handed over as the store's Orders callback.
        boolean charged = mStore.requestPurchase(productId, developerPayload, this);
        ResponseHandler.responseCodeReceived(request, charged ? Consts.ResponseCode.RESULT_OK
                : Consts.ResponseCode.RESULT_USER_CANCELED);
        return true;
    }

    /** Each item the store still holds for the user is marked purchased again. */
    public boolean restoreTransactions() {
        if (mStore == null)
            return false;
        List<String> owned = mStore.restoreTransactions();
        // The store's list holds only product ids, so every owned item is reported with a null
        // payload and the current time. An empty list reports no purchase but still sends
        // RESULT_OK below.
        for (String productId : owned)
            purchased(productId, null, System.currentTimeMillis());
        ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
        return true;
    }

    /**
     * Reports only PURCHASED; nothing in this class reports a cancel or a refund.
     */
    public void purchased(String productId, String developerPayload, long purchaseTime) {
        ResponseHandler.purchaseResponse(mContext, Consts.PurchaseState.PURCHASED, productId,
                purchaseTime, developerPayload);
    }

    public void unbind() {
        mStore = null;
    }
}
