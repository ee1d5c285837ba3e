package com.melrarex.frogsgames.applic.frogsballs.utils;

// Classe auxiliar para manipulação de temporizadores,
// também para cronometro e fps.
public class Clock {

	private int ini;     // verificar se a classe acabou de ser instanciada
	private long startTime;

	int frame_parc;
	float tempo_medio;

	public Clock() {
		ini = 0;
		frame_parc = 0;
		tempo_medio = 0;
		reset();
	}

	/* Zera o temporizador e mantém o seu
	 * valor para próximas utilizações.
	 */
	public void reset() {
		startTime = System.nanoTime();
	}

	public long getTimeMilliseconds() {
		/** a 1ª chamada, e apenas a 1ª, retorna 0
		 *  (ex.: cronometro=new Clock(); getTimeMilliseconds();)
         */
		if(ini==0){
			ini=1;
            /* após isto aconselha-se a usar reset() no seu lugar */

			return 0;
		}
		else
			return (System.nanoTime()-startTime)/1000000;
	}

	/**
	 * Sums ten deltas, then prints their mean on the eleventh call without adding that call's
	 * delta, and starts over.
	 */
	public void measureFPS(float delta){
		if (frame_parc < 10)
			tempo_medio += delta;
		else {
			System.out.println("" + tempo_medio/10 + "FPS");
			frame_parc = -1;
			tempo_medio = 0;
		}
		frame_parc++;
	}

}
