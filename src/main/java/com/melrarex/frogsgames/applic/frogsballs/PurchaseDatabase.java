/*
 * Keeps the set of owned product ids in an SQLite table named purchased, through an
 * SQLiteOpenHelper that creates the table when the database is first opened. updatePurchase is the
 * only writer: a purchase inserts or replaces the product's row with quantity 1, and any other
 * state deletes the row, so quantity is only ever 1 or absent. queryAllPurchasedItems hands back a
 * cursor over the rows.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The items bought at the store, one row each: _id is the product id.
 */
public class PurchaseDatabase {
    private static final String DATABASE_NAME = "purchase.db";
    private static final String TABLE = "purchased";
    private static final String SCRIPT_DB_CREATE =
            "create table purchased (_id text primary key, quantity integer not null);";

    private final SQLiteOpenHelper mHelper;

    public PurchaseDatabase(Context context) {
        mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(SCRIPT_DB_CREATE);
            }

            // With the version fixed at 1 this never runs, and its empty body would leave an
            // existing table as it is.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens the readable database through the helper on each call and returns every row with the
     * columns _id and quantity; closing the cursor is left to the caller.
     */
    public Cursor queryAllPurchasedItems() {
        return mHelper.getReadableDatabase().query(TABLE, new String[] {"_id", "quantity"},
                null, null, null, null, null);
    }

    /**
     * A purchase owns the item; a cancel or refund takes it away. Returns the quantity now owned.
     */
    int updatePurchase(String productId, Consts.PurchaseState purchaseState) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
            ContentValues cv = new ContentValues();
            cv.put("_id", productId);
            cv.put("quantity", 1);
            // CONFLICT_REPLACE makes a repeat purchase of the same id overwrite its row instead of
            // failing on the primary key, so buying twice still leaves quantity 1.
            db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            return 1;
        }
        // CANCELED and REFUNDED both delete the row. Deleting an id that has no row changes
        // nothing and still returns 0.
        db.delete(TABLE, "_id = ?", new String[] {productId});
        return 0;
    }

    public void close() {
        mHelper.close();
    }
}
