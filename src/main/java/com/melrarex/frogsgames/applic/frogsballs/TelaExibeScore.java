/*
 * Shows the saved scores for one episode in a list, read through RepositorioScore from a database
 * that SQLiteHelper builds from the "episodio" intent extra. onCreate loads the rows once: a
 * non-empty result gets a ScoreListAdapter, and an empty one swaps in a separate empty layout. The
 * lista_vazia flag carries that outcome to the options menu. Its single delete-all item opens a
 * confirmation dialog that clears the data through the same helper and database, then closes the
 * screen. The database stays open for the activity's lifetime and is closed in onDestroy.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.frogsgames.applic.frogsballs.bd.RepositorioScore;
import com.melrarex.frogsgames.applic.frogsballs.bd.SQLiteHelper;
import com.melrarex.frogsgames.applic.frogsballs.bd.Score;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import java.util.List;

public class TelaExibeScore  extends ListActivity {
	/**
	 * Kept as fields rather than locals so the delete dialog's listener can still reach them after
	 * onCreate has returned.
	 */
	SQLiteDatabase db = null;
	SQLiteHelper dbHelper = null;
	/**
	 * Written by onCreate and read by onPrepareOptionsMenu to decide whether delete-all can be
	 * chosen.
	 */
	boolean lista_vazia = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The platform preference-category layout serves as a non-selectable section title; it is
		// added before setListAdapter, which older platform versions require for list headers.
		View v = View.inflate(this, android.R.layout.preference_category, null);
		((TextView) v.findViewById(android.R.id.title)).setText(R.string.exibeScore);
		getListView().addHeaderView(v, null, false);

		String episodio;
		Intent queryIntent = getIntent();
		episodio = queryIntent.getStringExtra("episodio");

		// The helper is built from the episode extra, so which rows are read depends on the
		// episode that opened this screen.
		dbHelper = new SQLiteHelper(this, episodio, 1);
		db = dbHelper.getWritableDatabase();
		RepositorioScore scoreDB = new RepositorioScore(db);
		List<Score> lista = scoreDB.buscarScores();


		// An empty result replaces the whole content with R.layout.empty, so the list and its
		// header are not shown.
		if (!lista.isEmpty()) {//Se não estiver vazia
			lista_vazia = false;
			setListAdapter(new ScoreListAdapter(this, lista));
			ListView lv = getListView();
			// Rows are display-only.
			lv.setClickable(false);
		} else {
			lista_vazia = true;
			setContentView(R.layout.empty);
			TextView vazio = (TextView) findViewById(R.id.TextView01);
			vazio.setText(R.string.vazio);
		}
	}

	@Override
	public void onBackPressed() {
		backB();
	}

	public void backB(){
		ManejaEfeitos.efeitosOut();
		finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onPause() {
    	super.onPause();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate; the dialog's clean call also uses it, so it has
		// to stay open until here.
		db.close();	
	}
	
	//menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
     // Item id 1 is also the id that onPrepareOptionsMenu and onOptionsItemSelected look up, so
     // all three must change together.
     menu.add(0, 1, 0, R.string.deleteall);
     return super.onCreateOptionsMenu(menu);
    }
 
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
     MenuItem menuDeleteAll = menu.findItem(1);
     // Disabled when no scores were found, so delete-all cannot be chosen on the empty screen.
     menuDeleteAll.setEnabled(!lista_vazia);
     menuDeleteAll.setIcon(android.R.drawable.ic_menu_delete);
     return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado = false;
	    	if (item.getItemId() == 1) {
	    		 // showDialog lets the activity manage the dialog; onCreateDialog ignores the id
	    		 // and always builds the delete confirmation.
	    		 this.showDialog(0);
				resultado = true; 
	    	}
	    return resultado;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this)
        .setTitle(R.string.del_titulo)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(R.string.del_mensagem)
        .setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // After clearing, finish closes the screen instead of refreshing the adapter,
                // whose in-memory list still holds the removed rows.
                dbHelper.clean(db);
		     	Toast.makeText(TelaExibeScore.this, R.string.lista_zerada, Toast.LENGTH_SHORT).show();     
		     	finish();
            }
        })
        .setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        })
        .create();
   }
     
    // Adapter para lsitView
	class ScoreListAdapter extends BaseAdapter {
		private Context context;
		private List<Score> lista;
	 
		public ScoreListAdapter(Context contexto, List<Score> scores) {
			this.context = contexto;
			this.lista = scores;
		}
	 
		public int getCount() {
			return lista.size();
		}
	 
		public Object getItem(int position) {
			return lista.get(position);
		}
	 
		public long getItemId(int position) {
			return lista.get(position).getId();
		}
	 
		public View getView(int pos, View convertView, ViewGroup parent) {
			Score c = lista.get(pos);
			 
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call and then filled with the name, score and
			// date of the score at that position.
			View view = layoutInflater.inflate(R.layout.list_item, null);

			TextView nome = (TextView) view.findViewById(R.id.txtNome);
			nome.setText(c.getNome());
	 
			TextView score = (TextView) view.findViewById(R.id.txtScore);
			score.setText(c.getScore());
			
			TextView data = (TextView) view.findViewById(R.id.txtData);
			data.setText(c.getData());
			
			return view;
		}
	}
}
