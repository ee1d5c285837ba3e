/*
 * Lets code running on another thread drive the game screen by posting each request as a Runnable
 * to the given Handler. Each method returns at once, and the matching TelaGamePlay method runs
 * later on the handler's thread, in posting order. No call waits for a result.
 */
package com.melrarex.frogsgames.applic.frogsballs.utils;

import android.os.Handler;

import com.melrarex.frogsgames.applic.frogsballs.TelaGamePlay;

public class ClassePonte {

	/**
	 * The Handler's thread decides where every TelaGamePlay call actually runs.
	 */
	private final Handler allHandler;
	private TelaGamePlay ativ;

	/** Cria a ponte **/
	public ClassePonte(Handler mainHandler, TelaGamePlay ativ){
		this.allHandler = mainHandler;
		this.ativ = ativ;
	}

	/** Controlar o cronômetro fora da thread de renderização **/
	public void startCr(){
		allHandler.post(new Runnable(){
			public void run() {
				ativ.startChrono();
			}
		});
	}

	public void stopCr(){
		allHandler.post(new Runnable(){
			public void run() {
				ativ.stopChrono();
			}
		});
	}

	public void resumeCr(){
		allHandler.post(new Runnable(){
			public void run() {
				ativ.resumeChrono();
			}
		});
	}

	/** Alterar elementos da tela fora da thread de renderização **/
	public void concluiu(){
		allHandler.post(new Runnable(){
			public void run() {
				ativ.concluiu();
			}
		});
	}

	public void carregou(){
		allHandler.post(new Runnable(){
			public void run(){
				ativ.carregou();
			}
		});
	}

	public void desistiu(){
		allHandler.post(new Runnable(){
			public void run(){
				ativ.desistiu();
			}
		});
	}

	public void setNumFase(final int fase){
		allHandler.post(new Runnable(){
			public void run() {
				// The activity receives the phase number plus one, so index 0 is shown as 1.
				ativ.setFase(fase+1);
			}
		});
	}

	public void passou(final int num_graus){
		allHandler.post(new Runnable(){
			public void run() {
				ativ.passou(num_graus);
			}
		});
	}

}
