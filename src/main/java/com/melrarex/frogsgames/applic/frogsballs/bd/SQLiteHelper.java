/*
 * Creates the scores table when SQLiteOpenHelper first builds the database, and lets callers empty
 * it through clean.
 */
package com.melrarex.frogsgames.applic.frogsballs.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String SCRIPT_DB_CREATE =
		    "create table scores (_id integer primary key autoincrement, nome text not null, score text not null, data text not null);";
	static private final String SCRIPT_DB_DELETE = "DROP TABLE IF EXISTS scores";
	
	public SQLiteHelper(Context contexto, String nomeBd, int versaoBanco) {
		super(contexto, nomeBd, null, versaoBanco);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SCRIPT_DB_CREATE);
	}
	
	public void clean(SQLiteDatabase db) {
		// The drop runs first because the create script fails if the table still exists; all rows
		// are lost.
		db.execSQL(SCRIPT_DB_DELETE);
		db.execSQL(SCRIPT_DB_CREATE);
	}

	/**
	 * A higher versaoBanco runs no statements, so the existing table and rows are kept.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int novaVersao) {
		
	}
}
