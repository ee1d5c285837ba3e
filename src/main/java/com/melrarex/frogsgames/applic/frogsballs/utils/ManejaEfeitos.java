/*
 * Keeps the game's sound effects, its two looping music tracks and vibration in static state
 * shared by every caller. A caller first creates the single instance with setInstancia, then calls
 * init with a Context. Until then the context is null, and most calls do nothing. Short effects
 * play through a SoundPool whose samples soundInit loads once. Menu music and in-game music each
 * own a looping MediaPlayer, which is replaced, paused, resumed or released by type. dispose frees
 * all of it and clears the instance.
 */
package com.melrarex.frogsgames.applic.frogsballs.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.melrarex.frogsgames.applic.frogsballs.R;

import java.util.HashMap;

//SINGLETON
public class ManejaEfeitos
{

	private static AudioManager mAudioManager;
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	/**
	 * Holds, for each sound index, the stream ID returned by the last play of that index, so
	 * stopSound can stop it; it is sized to the ten indexes that soundInit registers.
	 */
	private static int[] mStreams = new int[10]; // stream de cada índice, para o stopSound
	private static MediaPlayer mp_layout;
	private static MediaPlayer mp_ingame;
	/**
	 * Passed to SoundPool as the most effects that can sound at once.
	 */
	private int maxSonsConcorrentes = 2;
	private static Vibrator myVibratorService;
	
	private static ManejaEfeitos INSTANCIA=null;
	
	public static final int TIPO_LAYOUT = 0;
	public static final int TIPO_INGAME = 1;
	
	

	
	
	private static Context contexto = null;
	/**
	 * Music stream volume, read once in init; it is the play volume for effects and music, and the
	 * cap in increaseIngameVol.
	 */
	private static int streamVolume = 0;
	private static boolean playSound = true;
	private static boolean playVibrate = true;
	private static boolean playMusic = true;

	
	/**
	 * Set to 1 once soundInit has queued the ten samples; it is 0 before that and again after
	 * dispose, so the samples load again on the next use.
	 */
	private static int sini = 0 ;
	
	//ESTA CLASSE E SINGLETON, USE SEMPRE:
	//ManejaEfeitos.setInstancia(), para dar new e ManejaEfeitos.getInstancia(), para chamar esta classe e seus metodos static	
	
	// NAO UTILIZAR CONSTRUTOR, O INIT() FAZ ISTO E PREPARA A CLASSE PARA USO
	
	public void init(Context contex) {	
		contexto = contex;
		mSoundPoolMap = new HashMap<Integer, Integer>();
		// The fields are static although init is an instance method, so one init serves every
		// static call until dispose.
		mAudioManager = (AudioManager) contexto.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		mSoundPool = new SoundPool(maxSonsConcorrentes, AudioManager.STREAM_MUSIC, 0);

		myVibratorService = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);
		
	}
	
	
	public static void addSound(int index, int SoundID) {
		if(contexto != null){
			// Maps the caller's index to the sample ID that SoundPool returns; a second call with
			// the same index replaces the entry.
			mSoundPoolMap.put(index, mSoundPool.load(contexto, SoundID, 1));
		}
	}
	
	/**
	 * index must be one registered by soundInit (0 to 9). The samples are loaded on the first play
	 * when setPlaySound(true) has not loaded them.
	 */
	public static void playSound(int index){
		if (playSound && contexto != null){
			if (mSoundPool != null && mSoundPoolMap != null && sini == 1) {
				mStreams[index] = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);	 				
			}else{
				// Loads the samples on first use and plays right after, with the same map lookup
				// as the branch above.
				soundInit();
				mStreams[index] = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
			}
		}
		 
	}
	
	public static boolean isPlayingLayoutMusic(){
		if (playMusic && mp_layout != null){
			return mp_layout.isPlaying();
		}else{
			return false;
		}
	}

	
	/**
	 * Replaces any menu track with a new looping one: fase 0 picks msc_intro, and any other value,
	 * such as 3, picks msc_base.
	 */
	public static void playLayoutMusicLoop(int fase) {
		
		if (contexto != null && playMusic) {
			
			if (mp_layout != null) {
				stopMusic(TIPO_LAYOUT);
			}
			
			// se acrescenta fases acrescentar aqui....
			switch (fase) {
			case 0:
				mp_layout = MediaPlayer.create(contexto, R.raw.msc_intro);
				break;
			default:
				mp_layout = MediaPlayer.create(contexto, R.raw.msc_base);
				break;
			}
			if (mp_layout != null) {
				mp_layout.setLooping(true);
				mp_layout.setVolume(streamVolume, streamVolume);
				mp_layout.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp_layout) {
						// Starts the track after a 100 ms pause, and only when a prepare finishes
						// while the track is not already playing.
						if (!mp_layout.isPlaying()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mp_layout.start();
						}
					}				
				});
				
				mp_layout.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {			
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						// Restarts playback once a seek completes; resumeMusic relies on this to
						// bring the menu track back.
						mp_layout.start();			
					}
				});
			}
		}
	}

	public static void playMusicLoop(String fase) {
		
		if (playMusic) {
			if (mp_ingame != null) {
				stopMusic(TIPO_INGAME);
				mp_ingame = null;
			}
			if (contexto != null) {
				
				// Picks the track by world name; a name that matches none, such as "desert",
				// leaves mp_ingame null, so the check below falls back to msc_lvl1.
				if (fase.equals("lava")) {
					mp_ingame = MediaPlayer.create(contexto,
							R.raw.msc_lvl2);
				}
				if (fase.equals("ocean")) {
					mp_ingame = MediaPlayer.create(contexto,
							R.raw.msc_lvl3);
				}
				if (fase.equals("forest")) {
					mp_ingame = MediaPlayer.create(contexto,
							R.raw.msc_lvl4);
				}
				if (fase.equals("city")) {
					mp_ingame = MediaPlayer.create(contexto,
							R.raw.msc_lvl5);
				}
				
				if (mp_ingame == null) {
					mp_ingame = MediaPlayer.create(contexto,
							R.raw.msc_lvl1);
				}

				mp_ingame.setLooping(true);
				mp_ingame.setVolume(streamVolume, streamVolume);
				
				mp_ingame.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp_ingame) {
						if (!mp_ingame.isPlaying()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mp_ingame.start();
						}
					}				
				});
				
				mp_ingame.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						mp_ingame.start();
					}			
				});
			}
		}
	}
	
	public static void increaseIngameVol(float vol) {
		if (playMusic && mp_ingame != null) {
			// Caps the requested volume at streamVolume: with streamVolume 7, vol 3.5 sets 3.5 and
			// vol 10 sets 7.
			if (vol <= streamVolume) {
				mp_ingame.setVolume(vol, vol);
			} else {
				mp_ingame.setVolume(streamVolume, streamVolume);
			}
		}
	}

	public static void stopSound(int index){
		// Stops the stream started by the last playSound of this index; an index never played
		// holds 0.
		mSoundPool.stop(mStreams[index]);
	}
	
	public static void stopMusic(int type){
       // Stop, then release, frees the player; nulling it lets the play, pause and resume methods
       // see that no track is loaded.
       if (type == TIPO_LAYOUT && mp_layout != null){
    	   mp_layout.stop();
           mp_layout.release();
           mp_layout = null;
       }
       if (type == TIPO_INGAME && mp_ingame != null){
           mp_ingame.stop();
           mp_ingame.release();
           mp_ingame = null;
       }
	}
	
	public static void pauseMusic(int type) {
		if (playMusic) {
			if (type == TIPO_LAYOUT && mp_layout != null) {
				mp_layout.pause();
			}
			if (type == TIPO_INGAME && mp_ingame != null) {
				mp_ingame.pause();
			}
		}
	}
	
	public static void resumeMusic(int type) {
		if (playMusic) {
			if (type == TIPO_LAYOUT && mp_layout != null) {
				// The menu track starts again from its beginning, through the seek listener set in
				// playLayoutMusicLoop, not from where it paused.
				mp_layout.seekTo(0);
			}
			if (type == TIPO_INGAME && mp_ingame != null) {
				// The in-game track resumes silent from where it paused; increaseIngameVol can
				// raise it again, up to streamVolume.
				mp_ingame.setVolume(0, 0);
				mp_ingame.start();
			}
		}
	}

	
	private static void soundInit(){
		
		if (sini == 0) {
			
			
			int i=0;
			// The order fixes the indexes, from 0 for snd_getkey to 9 for snd_wood2; playSound and
			// the effect shortcuts use these numbers.
			addSound(i++, R.raw.snd_getkey);
			addSound(i++, R.raw.snd_quebra);
			addSound(i++, R.raw.snd_click1);
			addSound(i++, R.raw.snd_click2);
			addSound(i++, R.raw.snd_bate);
			addSound(i++, R.raw.snd_batef);
			addSound(i++, R.raw.snd_fall);
			addSound(i++, R.raw.snd_lamina);
			addSound(i++, R.raw.snd_wood1);
			addSound(i++, R.raw.snd_wood2);
			sini = 1;
		}
	}
	
	public static void setPlayMusic(boolean ativo){
		playMusic = ativo;
	}
	public static void setPlaySound(boolean ativo){
		// Turning sound on after init preloads the samples now, rather than on the first play.
		if (ativo && contexto != null){
			soundInit();
		}
		playSound = ativo;
	}

	public static void setPlayVib(boolean ativo){
		playVibrate = ativo;
	}
	public static boolean getPlayVib(){
		return playVibrate;
	}
	public static boolean getPlaySound(){
		return playSound;
	}	
	public static boolean getPlayMusic(){
		return playMusic;
	}
	public static void vibra(int time){
		if (playVibrate && contexto != null){
			// The duration is in milliseconds, for example 15 for efeitosIn and 30 for miniclick.
			myVibratorService.vibrate(time);
		}
	}

	public static void dispose(){
				
		if(mSoundPool!=null){
			mSoundPool.release();
		}
		
		if(mp_ingame!=null){
			mp_ingame.release();
		}

		if(mp_layout!=null){
			mp_layout.release();
		}
		
		mp_ingame=null;
		mp_layout=null;
		mSoundPool=null;

		if(mSoundPoolMap!=null){
			mSoundPoolMap.clear();
		}
		mSoundPoolMap=null;
		mStreams = new int[mStreams.length]; // os streams eram do pool liberado

		mAudioManager=null;
		contexto=null;
		
		if(myVibratorService!=null){
			myVibratorService.cancel();
		}
		
		// Once sini and the instance are cleared, setInstancia and init must run again, and the
		// samples reload on the next use.
		sini=0;
		INSTANCIA=null;
		System.gc();
	}

	public static void efeitosOut() {
		// Index 3 is snd_click2 in the order set by soundInit.
		playSound(3);
	}

	public static void efeitosIn() {
			
			playSound(3);
			vibra(15);
	}	
	
	public static void miniclick() {
		
		playSound(3);
		vibra(30);
}

	
	// quando fizer o dispose nao destrua a instancia antes de desmontar a tela
		
	public static void setInstancia(){
		// Each call replaces the instance; the static state the instances share lasts until
		// dispose.
		INSTANCIA = new ManejaEfeitos();
	}
	
	public static ManejaEfeitos getInstancia(){
		return INSTANCIA;
	}
}
