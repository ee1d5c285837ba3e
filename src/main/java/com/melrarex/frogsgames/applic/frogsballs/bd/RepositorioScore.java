package com.melrarex.frogsgames.applic.frogsballs.bd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RepositorioScore {

	private SQLiteDatabase db;
	
	public RepositorioScore(SQLiteDatabase db) {
		this.db = db;
	}
	
	public long inserir(Score c) {
		
		ContentValues cv = new ContentValues();
		
		cv.put("nome",c.getNome());
		cv.put("score",c.getScore());
		cv.put("data",c.getData());
		
		
		// Returns the new row id, or -1 if the insert fails.
		return db.insert("scores",null,cv);
	}

	public List<Score> buscarScores() {

		List<Score> lista = new ArrayList<Score>();
		
		String[] columns = new String[] {"_id","nome", "score", "data"};
		String[] args = new String[] {"%"};
		
		// The '%' pattern matches every row, since nome is not null. score is text, so the shorter
		// text comes first and texts of one length sort as strings: "9" before "10", "59:00"
		// before "1:00:05".
		Cursor c = db.query("Scores", columns, "nome like ?", args, null, null, "length(score) ASC, score ASC");
		
		c.moveToFirst();
		
		while(!c.isAfterLast()) {
			Score score = fillScore(c);
			lista.add(score);
			c.moveToNext();
		}
		c.close();
		
		return lista;
		
	}
	
	
	
	private Score fillScore(Cursor c) {
		Score score = new Score();
		score.setId((int) c.getLong(0));
		score.setNome(c.getString(1));
		score.setScore(c.getString(2));
		score.setData(c.getString(3));
		return score;
	}
}
