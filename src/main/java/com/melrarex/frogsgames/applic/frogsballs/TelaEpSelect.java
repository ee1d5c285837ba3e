/*
 * Presents the game's episodes one at a time, each with a preview picture and a name read from the
 * assets, and starts the level-selection screen for the chosen episode. onCreate lists the episode
 * folders, parses each info.xml into an Eps, and adds one picture to the ViewFlipper vf and one
 * title to vf_info, so a shared 1-based index view_atual selects the same episode in both.
 * Episodes after the first can be played only when hasTouchScreen returns true, which depends on
 * the in-app item being in mOwnedItems or on preference flags. mOwnedItems is filled from the
 * purchase database on a background thread, and the preference flags are set by the billing
 * observer's callbacks. The observer is registered in onCreate and onStart and unregistered in
 * onStop, and those callbacks also change the default preferences "comprou_algo" and "tentou_algo"
 * and the buy button.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.melrarex.frogsgames.applic.frogsballs.bd.Eps;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Serves as the click listener for the next, previous, play, back and buy controls, and onClick
 * tells them apart by comparing view references.
 */
public class TelaEpSelect extends Activity implements View.OnClickListener{

	private AssetManager am = null;
	private String epspath = null; 
	/**
	 * vf gets one ImageView per episode and vf_info gets one TextView per episode, added in the
	 * same order, so the two flippers must always be advanced together to stay on the same
	 * episode.
	 */
	ViewFlipper vf;
	ViewFlipper vf_info;
	Animation in_l;
	Animation in_r;
	Animation out_l;
	Animation out_r;
	Button next;
	Button previous;
	Button back;
	/**
	 * Looked up with the same id as vf, so tapping the episode picture itself runs the play branch
	 * of onClick.
	 */
	ViewFlipper play;
	private List<Eps> lista;
	Intent intent;

	int number_of_views = 0;
	/**
	 * Runs from 1 to number_of_views. The list index is view_atual-1, and the completion key in
	 * the preferences is the decimal string of view_atual.
	 */
	int view_atual = 1;

	private ImageView cadeado;
	private ImageView passou;
	
	TextView prov2;
	
	/**
	 * Key in this activity's own preferences (getPreferences), kept apart from the default shared
	 * preferences that hold the purchase flags.
	 */
	private static final String DB_INITIALIZED = "db_initialized";

    private Handler mHandler;
    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    private Cursor mOwnedItemsCursor;
    private BillingService mBillingService;
    private PurchaseDatabase mPurchaseDatabase;
    private Button mBuyButton;
    private String mItemName;
    private String mSku;
    private static final String TAG = "Lorn Hadwick";

    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

    /**
     * Product ids known to be owned. The background database load adds to it through mHandler, and
     * purchase-state callbacks add or remove item01.
     */
    private Set<String> mOwnedItems = new HashSet<String>();
    private static final String item01 = "levels";
    
    /**
     * Set only by precompra on the first accepted purchase request and cleared by naocomprou. It
     * is not persisted, so a new activity instance starts with it false.
     */
    private boolean puxou = false;
	
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.epsel);
         
            // Loaded once and applied to both headers and to every episode title built below.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
            
            // set up view
            TextView prov = (TextView)findViewById(R.id.UpEp01);
            prov.setTypeface(font);
            prov.setTextSize(20);
            prov2 = (TextView)findViewById(R.id.numberEp01);
            prov2.setTypeface(font);
            prov2.setTextSize(20);

            // Hidden at first because episode 1 is shown first and is always playable, and brought
            // to front so it draws over the flipper.
            cadeado = (ImageView) findViewById(R.id.Cadeado);
            cadeado.setVisibility(View.INVISIBLE);
            cadeado.bringToFront();
            
            passou = (ImageView) findViewById(R.id.Passou);
            passou.bringToFront();
            // Episode 1 is displayed first, so its completion mark is read now from the preference
            // key "1".
            if (retrieveStatusEp(1))
            	passou.setVisibility(View.VISIBLE);
            else
            	passou.setVisibility(View.INVISIBLE); 
          
            vf = (ViewFlipper) findViewById(R.id.ViewFlipper01);
            vf_info = (ViewFlipper) findViewById(R.id.ViewFlipper02);

            in_l = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
            // All four slides run for 300 ms. Moving forward pairs in_r with out_l, and moving
            // back pairs in_l with out_r.
            in_l.setDuration(300);

            out_l = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
            out_l.setDuration(300);

            in_r = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
            in_r.setDuration(300);

            out_r = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
            out_r.setDuration(300);

            // Removing any children declared in the layout makes the child count below equal the
            // number of episodes added here.
            vf.removeAllViews();
            vf_info.removeAllViews();
            next = (Button)findViewById(R.id.Button01);
            previous = (Button)findViewById(R.id.Button02);
            play = (ViewFlipper)findViewById(R.id.ViewFlipper01);
            back = (Button)findViewById(R.id.BotaoBack);
            
            next.setOnClickListener(this);
            previous.setOnClickListener(this);	
            play.setOnClickListener(this);
            back.setOnClickListener(this); 

            // The folder listing and each info.xml use this resource path, while the preview
            // images below are opened under the fixed "eps/" folder.
            epspath = getString(R.string.epspath);
            intent = getIntent();
            am = getAssets();
            
            lista = new ArrayList<Eps>();
            
            try {
            	
                    // Every name returned is treated as an episode folder holding info.xml. The
                    // order of the returned names fixes the episode numbers. A failure on one
                    // folder ends the loop; earlier folders stay in lista and later ones are not
                    // loaded.
                    String [] dirs = am.list(epspath);
                    
                    for(int i = 0; i < dirs.length; i++){
                    	
                    	InputStream is = am.open(epspath + "/" + dirs[i] + "/info.xml");
                    	lista.add(lerXml(is, dirs[i]));
                    	is.close();
      
                    }  
            } catch (IOException e) {
                    e.printStackTrace();
            } catch (XmlPullParserException e) {
                  e.printStackTrace();
		}
                
            for(Eps ep: lista){
                	
                // If the picture cannot be opened, is stays null and an ImageView is still added,
                // so both flippers keep exactly one child per episode.
                InputStream is = null;
                try {
                    is = am.open("eps/" + ep.getDir() + "/sel_tela.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageView t = new ImageView(this);
                t.setImageDrawable(Drawable.createFromStream(is, "src"));
                try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
                vf.addView(t);
                
                TextView txt = new TextView(this);
                txt.setTypeface(font);
                txt.setTextSize(24);
                txt.setGravity(Gravity.CENTER_HORIZONTAL);
                txt.setText(ep.getNome());
                vf_info.addView(txt);
                
            }
            
            // With zero or one episode the next button is hidden. Previous always starts hidden
            // because the first page is showing.
            number_of_views = vf.getChildCount();

            previous.setVisibility(View.INVISIBLE);
            
            if (number_of_views <= 1){
            	
                next.setVisibility(View.INVISIBLE);
                
            }
            
            // Created on the UI thread so the observer and doInitializeOwnedItems can post work
            // back to it.
            mHandler = new Handler();
            mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
            mBillingService = new BillingService();
            mBillingService.setContext(this);            
            mPurchaseDatabase = new PurchaseDatabase(this);
    
            mBuyButton = (Button) findViewById(R.id.buy_button);
            // Stays disabled until onBillingSupported reports support while the button is visible.
            mBuyButton.setEnabled(false);
            
            mBuyButton.setOnClickListener(this);
            
            // startManagingCursor ties this cursor to the activity lifecycle, and
            // onPurchaseStateChange requeries it after every state change.
            mOwnedItemsCursor = mPurchaseDatabase.queryAllPurchasedItems();
            startManagingCursor(mOwnedItemsCursor); 
            
            ResponseHandler.register(mDungeonsPurchaseObserver);
            // When the billing check fails, the cannot-connect dialog built by onCreateDialog is
            // shown.
            if (!mBillingService.checkBillingSupported()) {
                    showDialog(DIALOG_CANNOT_CONNECT_ID);
            }
        
    		// Once the persisted "comprou_algo" flag is set, the buy button starts hidden. onStart
    		// may hide it again based on hasTouchScreen.
    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    		Boolean jahcomprou = preferences.getBoolean("comprou_algo", false);
    		
    		if(jahcomprou)
    			mBuyButton.setVisibility(View.INVISIBLE);
    		else
    			mBuyButton.setVisibility(View.VISIBLE);
            	
    }
    
    /**
     * Each episode's status is stored as an int under its number as a string. Only the value 1
     * means completed, and a missing key reads as 0, giving false. For example, episode 3 reads
     * key "3".
     */
    private boolean retrieveStatusEp(int episodio_number){
    	
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int sts = preferences.getInt(String.valueOf(episodio_number), 0);
		
		if (sts == 1)
			return true;
		else
			return false;
		
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
		// Repeated on every resume because ownership may change while another screen is on top.
		// The lock shows on any episode after the first unless hasTouchScreen is true.
		if (!hasTouchScreen() && view_atual != 1){
			
			cadeado.setVisibility(View.VISIBLE);
		}
		else{
			cadeado.setVisibility(View.INVISIBLE);
			
		}
        
    }
    
    public void showPurchase(){
        // Effects are stopped before the dialog is built. The positive button starts a purchase
        // through pega, and the negative button only closes the dialog.
        ManejaEfeitos.efeitosOut();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.needbuy))
       	     .setCancelable(true)
       	     .setPositiveButton(getString(R.string.buyok), new DialogInterface.OnClickListener() {
       	         public void onClick(DialogInterface dialog, int id) {
       	        	pega();
       	         }
       	     })
       	     .setNegativeButton(getString(R.string.buycancel), new DialogInterface.OnClickListener() {
       	         public void onClick(DialogInterface dialog, int id) {
       	        	 
       	        	 //nada
       	        	 
       	         }
       	     });
        builder.show();
    	
    }
    
    private void pega(){
        // A false return means the request could not be sent, so the billing-not-supported dialog
        // is shown. Otherwise the outcome arrives later in onRequestPurchaseResponse.
        if (!mBillingService.requestPurchase(item01, null)) {
            showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        }
    }
    
	@Override
	public void onClick(View v) {

		if (v == next){
	            ManejaEfeitos.miniclick();
	            vf.setInAnimation(in_r);
	            vf.setOutAnimation(out_l);
	            // The bound check keeps view_atual at or below number_of_views. The animations are
	            // set even when no move happens.
	            if (view_atual < number_of_views) {
	                if (previous.getVisibility() == View.INVISIBLE) {
	                        previous.setVisibility(View.VISIBLE);
	                }
	                // Both flippers and the index move together so picture, title and number
	                // agree. For example, going from 2 to 3 of 3 sets the header "Episode 3:" and
	                // hides next.
	                vf.showNext();
	                vf_info.showNext();
	                view_atual++;
	                
	                if (retrieveStatusEp(view_atual))
	                	passou.setVisibility(View.VISIBLE);
	                else
	                	passou.setVisibility(View.INVISIBLE);
	                
	                prov2.setText("Episode " + view_atual + ":");
	                
	                if (view_atual == number_of_views){	                        
	                        next.setVisibility(View.INVISIBLE);
	                }
	                
	        		// Same lock rule as in onResume, applied to the episode now shown.
	        		if (!hasTouchScreen() && view_atual != 1)
	        			cadeado.setVisibility(View.VISIBLE);
	        		else
	        			cadeado.setVisibility(View.INVISIBLE);
	                
	            }
		}
		if (v == previous){
	            ManejaEfeitos.miniclick();
	            vf.setInAnimation(in_l);
	            vf.setOutAnimation(out_r);
	            // Mirror of the next branch. For example, going from 2 to 1 hides previous and the
	            // lock, since episode 1 is always playable.
	            if (view_atual > 1) {
	                if (next.getVisibility() == View.INVISIBLE) {
	                        next.setVisibility(View.VISIBLE);
	                }
	                vf.showPrevious();
	                vf_info.showPrevious();
	                view_atual--;
	                
	                if (retrieveStatusEp(view_atual))
	                	passou.setVisibility(View.VISIBLE);
	                else
	                	passou.setVisibility(View.INVISIBLE);
	                
	                prov2.setText("Episode " + view_atual + ":");
	                if (view_atual == 1)
	                        previous.setVisibility(View.INVISIBLE);
	                
	                if (!hasTouchScreen() && view_atual != 1)
	                	cadeado.setVisibility(View.VISIBLE);
	                else
	                	cadeado.setVisibility(View.INVISIBLE);
	            }
		}
		if (v == play){
			
			// The episode can be played when the item is owned or when it is the first episode.
			// Request code 99 routes the result to onActivityResult.
			if (hasTouchScreen() || view_atual == 1) {
                ManejaEfeitos.efeitosIn();
                Intent intent = new Intent();
                intent.setClass(TelaEpSelect.this, TelaLevelSelect.class);
                String epAux = lista.get(view_atual-1).getDir();
                String gravidade = lista.get(view_atual-1).getAttrs();
                String nome = lista.get(view_atual-1).getNome(); 
                intent.putExtra("episodio", epAux);
                // "attr" carries the text of the Fundo tag from the episode's info.xml, and mode 0
                // is passed as modo_de_jogo.
                intent.putExtra("attr", gravidade);
                intent.putExtra("nome", nome);
                intent.putExtra("episodio_number", view_atual);
                intent.putExtra("modo_de_jogo", 0);
                startActivityForResult(intent, 99);
            }
			else
			{
				if (hasTouchScreen()){
					Toast toast = Toast.makeText(getApplicationContext(), R.string.locked, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					showPurchase();
					
				}
	
			}
		}
		if (v == back)
			backB();
		
		// The buy button asks for a purchase only while hasTouchScreen is false.
		if(v == mBuyButton)
			if (!hasTouchScreen())
				pega();
		
	}
	
	 @Override
	 public void onBackPressed() {
	 	backB();
	 }
	
	/**
	 * Shared by the on-screen back button and the system back key. It stops effects and then
	 * closes the screen.
	 */
	public void backB(){
	        ManejaEfeitos.efeitosOut();
	        finish();
	}
	   
	   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {        	
		 // RESULT_OK from level selection moves to the next episode when there is one, updating
		 // header, buttons and completion mark. On the last episode it only refreshes the mark.
		 // Music resumes in both cases, and any other result changes nothing. The lock icon is
		 // refreshed by onResume, which runs after this callback.
		 if (resultCode == RESULT_OK) {
	                if (view_atual < number_of_views) {
	                        ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
	                        vf.showNext();
	                        vf_info.showNext();
	                        view_atual++;
	                                
	                        prov2.setText("Episode " + view_atual + ":");
	                        if (view_atual == number_of_views)
	                                next.setVisibility(View.INVISIBLE);
	                
	                        previous.setVisibility(View.VISIBLE);

	                        if (retrieveStatusEp(view_atual))
	                        	passou.setVisibility(View.VISIBLE);
	                        else
	                        	passou.setVisibility(View.INVISIBLE); 
	                        
	                } else {
	    					ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
	    					
		                    if (retrieveStatusEp(view_atual))
		                    	passou.setVisibility(View.VISIBLE);
		                    else
		                    	passou.setVisibility(View.INVISIBLE); 	                                
	 
	                }
	                //TERMINOU EP
	        }
	      }
		
	/**
	 * Builds an Eps holding the folder name, then walks the XML events. For each start tag named
	 * Nome, Autor or Fundo it steps one event ahead and stores that event's text as name, author
	 * or attrs. For example, <Nome>Pond</Nome> gives the name "Pond". Other tags are skipped.
	 */
	private Eps lerXml(InputStream arquivo, String dir)
			throws XmlPullParserException {
		
		Eps thisEp = new Eps();
		thisEp.setDir(dir);
		
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        // A null encoding lets the parser detect the encoding from the stream.
        xpp.setInput(arquivo, null);
        
        int eventType = xpp.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	
            if(eventType == XmlPullParser.START_TAG) {

                if (xpp.getName().equals("Nome")) {
                	
                	try {
						// This step lands on the element's text. The next call at the end of the
						// loop then moves past it, so the text is never examined as a tag. If the
						// element is empty, the step lands on END_TAG and getText returns null.
						eventType = xpp.next();
					} catch (IOException e) {
						e.printStackTrace();
					}
                	thisEp.setNome(xpp.getText());
                	
   
                } else if (xpp.getName().equals("Autor")) {
                    	
                	try {
                		eventType = xpp.next();
                	} catch (IOException e) {
                		e.printStackTrace();
                	}
                	thisEp.setAutor(xpp.getText());
                	
                } else if (xpp.getName().equals("Fundo")) {
                    
                	try {
                    
                		eventType = xpp.next();

                	} catch (IOException e) {
                    	e.printStackTrace();
                	}
                	thisEp.setAttrs(xpp.getText());                      
                
                }	
            }       
            
            try {
				eventType = xpp.next();
			} catch (IOException e) {
				e.printStackTrace();	
			}
        }
        
    return thisEp;
        
	}
	 

    /**
     * Called when item01 reaches PURCHASED. The flag is written and the thank-you toast shown only
     * the first time, but the buy button is hidden on every call.
     */
    private void comprou(){
    	
    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    		Boolean jahcomprou = preferences.getBoolean("comprou_algo", false);

    		if(!jahcomprou){
    			SharedPreferences.Editor edit = preferences.edit();
    			edit.putBoolean("comprou_algo", true);
    			edit.commit();
    			
            	Toast toast = Toast.makeText(getApplicationContext(), "Thank you for purchase all episodes! If you have any issues, please send na email!", Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER, 0, 0);
            	toast.show();
    		
    		}
    		
    		mBuyButton.setVisibility(View.INVISIBLE);

    }

    
    /**
     * Called when item01 is canceled or refunded. It clears the flag and puxou, so hasTouchScreen
     * then depends on mOwnedItems alone, from which the caller has just removed the item. The buy
     * button is hidden here as well.
     */
    private void naocomprou(){
    	
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("comprou_algo", false);
		edit.commit();
		
    	Toast toast = Toast.makeText(getApplicationContext(), "Sorry! Your purchase was cancelled...", Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();

        mBuyButton.setVisibility(View.INVISIBLE);

        puxou = false;
    }
    
    
    /**
     * Runs when the purchase request is accepted for sending. The persisted "tentou_algo" counter
     * lets only the first attempt mark the purchase and set puxou, so hasTouchScreen unlocks at
     * once in this session. If "comprou_algo" was already true on that first attempt, only the
     * button is hidden. Later attempts only show the waiting toast.
     */
    private void precompra(){
    	
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		Boolean jahcomprou = preferences.getBoolean("comprou_algo", false);
		int tentativas = preferences.getInt("tentou_algo", 0);
		
		if (tentativas == 0){
			if (!jahcomprou){
	    			SharedPreferences.Editor edit = preferences.edit();
	    			edit.putBoolean("comprou_algo", true);
	    			edit.putInt("tentou_algo", 1);
	    			edit.commit();
	    			
	    			Toast toast = Toast.makeText(getApplicationContext(),"Thank you for purchase all episodes! If you have any issues, please send na email!", Toast.LENGTH_SHORT);
	    			toast.setGravity(Gravity.CENTER, 0, 0);
	    			toast.show();

			   puxou = true;
			}
	        mBuyButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			Toast toast = Toast.makeText(getApplicationContext(),"purchase was successfully sent to server. Please wait the response for validation.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		
		}
    }

    
    /**
     * Registers the observer again, matching the unregister in onStop, and starts the background
     * load of owned items. The check below runs right after that load starts, so it sees
     * mOwnedItems and the flags as they were before the load finishes.
     */
    @Override
    protected void onStart() {
            super.onStart();
            ResponseHandler.register(mDungeonsPurchaseObserver);
            initializeOwnedItems();
            
                        
        	if (hasTouchScreen())
        		mBuyButton.setVisibility(View.INVISIBLE);
            
    }

    @Override
    protected void onStop() {
            super.onStop();
            ResponseHandler.unregister(mDungeonsPurchaseObserver);
    }

   
    /**
     * Closes the database and unbinds the billing service, both created in onCreate.
     */
    @Override
    protected void onDestroy() {
    		super.onDestroy();
            mPurchaseDatabase.close();
            mBillingService.unbind();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    		super.onRestoreInstanceState(savedInstanceState);

    }
    
    
    //AREA CRIAÇÃO DE DIALOGOS -----------------------------------------------------------------------------------------------------------
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Maps the two dialog ids to warning dialogs, and any other id gives null.
        Dialog dialog;
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
                dialog = createDialog(R.string.cannot_connect_title,
                                R.string.cannot_connect_message);
                break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                dialog = createDialog(R.string.billing_not_supported_title,
                                R.string.billing_not_supported_message);
                break;
            default:
                dialog = null;
        }
        return dialog;
    }
    
    /**
     * Builds a warning dialog that cannot be cancelled, and its OK button just closes it.
     */
    private Dialog createDialog(int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
               .setIcon(android.R.drawable.stat_sys_warning)
               .setMessage(messageId)
               .setCancelable(false)
               .setPositiveButton(android.R.string.ok, null)
               .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                   }
               });
        return builder.create();
}

    private void prependLogEntry(CharSequence cs) {
    	SpannableStringBuilder contents = new SpannableStringBuilder(cs);contents.append('\n');
    }
    
    
    /**
     * Puts the product id in bold through Html.fromHtml, follows it with the activity text, and
     * hands the result to prependLogEntry.
     */
    private void logProductActivity(String product, String activity) {
    	SpannableStringBuilder contents = new SpannableStringBuilder(); 
    	contents.append(Html.fromHtml("<b>" + product + "</b>: ")); 
    	contents.append(activity);
    	prependLogEntry(contents);
    }


    /**
     * If the database has not been initialized, we send a
     * RESTORE_TRANSACTIONS request to get the list of purchased items
     * for this user. We do not want to do this on every startup, rather, we want to do
     * only when the database needs to be initialized.
     */
    private void restoreDatabase() {
            // The flag is set only when onRestoreTransactionsResponse gets RESULT_OK, so a failed
            // restore is tried again on the next billing-supported callback.
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
            if (!initialized) {
                    mBillingService.restoreTransactions();
            }
    }

    private void initializeOwnedItems() {
            // Runs the database query off the UI thread, and doInitializeOwnedItems posts the
            // result back through mHandler.
            new Thread(new Runnable() {
                    public void run() {
                            doInitializeOwnedItems();
                    }
            }).start();
    }

    private void doInitializeOwnedItems() {
            // A null cursor ends the load with nothing added. The finally block closes the cursor
            // even when getColumnIndexOrThrow throws because "_id" is missing.
            Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
            if (cursor == null) {
                    return;
            }
            
            final Set<String> ownedItems = new HashSet<String>();
            try {
                    int productIdCol = cursor.getColumnIndexOrThrow("_id");
                    while (cursor.moveToNext()) {
                            String productId = cursor.getString(productIdCol);
                            ownedItems.add(productId);
                    }
                } finally {
                    cursor.close();
                }
     // The owned items are added on the UI thread

            mHandler.post(new Runnable() {
                    public void run() {
                            // addAll only adds, so this load never removes entries that purchase
                            // callbacks put in mOwnedItems.
                            mOwnedItems.addAll(ownedItems);
                    }
            });
    }

    
    /**
     * Returns true when item01 is in mOwnedItems. Otherwise it returns true only when both puxou
     * and "comprou_algo" are true. For example, a fresh instance with "comprou_algo" true but
     * puxou false and the database not yet loaded returns false.
     */
    private boolean hasTouchScreen() {
    	
    	boolean possui = false;

    	if (mOwnedItems.contains(item01))
    		possui = true;
    	else{
    		
    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    		Boolean jahcomprou = preferences.getBoolean("comprou_algo", false);
    		
    		if(puxou && jahcomprou)
    			possui = true;
    		else
    			possui = false;
    	}
    	
    	return possui;
    }
    
    
    private enum Managed { MANAGED, UNMANAGED }

        
    /**
     * Receives billing results through the handler passed in, and every callback acts on this
     * activity's fields and preferences.
     */
    private class DungeonsPurchaseObserver extends PurchaseObserver {
	        public DungeonsPurchaseObserver(Handler handler) {
		            super(TelaEpSelect.this, handler);
		    }

	       
		    @Override
		    public void onBillingSupported(boolean supported) {
		            // On support, transactions are restored once and the buy button is enabled
		            // only if it is visible (View.VISIBLE is 0).
		            if (supported) {
		                    restoreDatabase();
		                    if(mBuyButton.getVisibility() == 0)
		                    	mBuyButton.setEnabled(true);		                    
		            } else {
		            	
		                    showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		                    
		            }
		    }
	
		    
		    @Override
		    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
		                        int quantity, long purchaseTime, String developerPayload) {

		            // The log entry includes the developer payload only when one is present.
		            if (developerPayload == null) {
		                    logProductActivity(itemId, purchaseState.toString());
		            } else {
		                    logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
		            }
		            
		            // Only item01 changes ownership. PURCHASED adds it and calls comprou, CANCELED
		            // or REFUNDED remove it and call naocomprou, and other states are only logged.
		            if (itemId.equals(item01)){
		            	
		            	if (purchaseState == Consts.PurchaseState.PURCHASED) {
		            		mOwnedItems.add(itemId);
		            		comprou();
		            	}
	            	
		            	if(purchaseState == Consts.PurchaseState.CANCELED){
		            		mOwnedItems.remove(itemId);
		            		naocomprou();
		            	}
		            	
		            	if(purchaseState == Consts.PurchaseState.REFUNDED){
		            		mOwnedItems.remove(itemId);
		            		naocomprou();
		            	}
		            	
		            	
		            }
		            
		            // Refreshes the managed cursor so it matches the purchase database after the
		            // state change.
		            mOwnedItemsCursor.requery();
		    }

		    @Override
		    public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
		                        Consts.ResponseCode responseCode) {
		            
		            // RESULT_OK here means the request was accepted for sending, not that the
		            // purchase finished. The final state arrives in onPurchaseStateChange.
		            if (responseCode == Consts.ResponseCode.RESULT_OK) {
		            	
		            	precompra();
		            	logProductActivity(request.mProductId, "sending purchase request");
		                    
		            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
		                    
		                	Toast toast = Toast.makeText(getApplicationContext(), "user canceled", Toast.LENGTH_SHORT);
		                	toast.setGravity(Gravity.CENTER, 0, 0);
		                	toast.show();	                	
		                    logProductActivity(request.mProductId, "dismissed purchase dialog");
		            } else {
		                    
		                    Toast toast =  Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT);
		                    toast.setGravity(Gravity.CENTER, 0, 0);
		                    toast.show();
		                                	
		                    logProductActivity(request.mProductId, "request purchase returned " + responseCode);
		            }
		    }

		    @Override
		    public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
		                        Consts.ResponseCode responseCode) {
		    	
		            if (responseCode == Consts.ResponseCode.RESULT_OK) {
		                    // Update the shared preferences so that we don't perform
		                    // a RestoreTransactions again.
		                    SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		                    SharedPreferences.Editor edit = prefs.edit();
		                    edit.putBoolean(DB_INITIALIZED, true);
		                    edit.commit();
		            }
		    }
    }
       
}
