package com.melrarex.frogsgames.applic.frogsballs;

/**
 * The states of a purchase and the codes of the store's answers.
 */
public class Consts {

    public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }

    public enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_SERVICE_UNAVAILABLE,
        RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE,
        RESULT_DEVELOPER_ERROR,
        RESULT_ERROR
    }
}
