/*
 * Plays the background music and the one-shot sound effects, fetched once from Catventure's asset
 * manager. Constructing an Audio stores the game in a static field, and every static method checks
 * that field, so the methods do nothing until that constructor has run. Starting music and playing
 * effects also require the sound setting in GameStateStorage to be on. Pausing and stopping ignore
 * that setting.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Audio {

	private static Sound teleport_sound_;
	private static Sound bubble_sound_;
    private static Sound step_sound_;
    private static Sound door_sound_;
	private static Sound key_sound_;
	private static Sound win_sound_;
	private static Music intro_music_;
	/**
	 * Stays null until the constructor runs. Each static method uses it as the sign that the
	 * sounds below have been fetched.
	 */
	private static Catventure game_ = null;
    private static final String TAG = Audio.class.getSimpleName();
	
	/**
	 * Every file fetched here must already be loaded in game.manager_, or get throws. The music is
	 * set to loop at full volume.
	 */
	public Audio(Catventure game){
		game_ = game;

		intro_music_ = game_.manager_.get("data/music.mp3", Music.class);
		intro_music_.setVolume(1.0f);
		intro_music_.setLooping(true);
		
		teleport_sound_ = game_.manager_.get("data/teleport.wav", Sound.class);
		bubble_sound_ 	= game_.manager_.get("data/bubble.wav", Sound.class);
        step_sound_ 	= game_.manager_.get("data/step.wav", Sound.class);
		win_sound_ 		= game_.manager_.get("data/win.mp3", Sound.class);
		door_sound_ 	= game_.manager_.get("data/door.wav", Sound.class);
        key_sound_ 		= game_.manager_.get("data/key.wav", Sound.class);
	}
	
	/**
	 * Starts the music only when it is not already playing, so repeated calls do not restart the
	 * track.
	 */
	public static void playMusic(){
		if(game_!=null){
			if(intro_music_!=null){
				if (GameStateStorage.INSTANCE.getSound()) {
					if(!intro_music_.isPlaying()){
						intro_music_.play();
						Gdx.app.log(TAG, "play");
					}
				}
			}
		}
	}
	
	/**
	 * Runs whether or not sound is enabled, so the music is also silenced after sound has been
	 * turned off.
	 */
	public static void pauseMusic(){
		if(game_!=null){
			intro_music_.pause();
			Gdx.app.log(TAG, "pause");
		}
	}
	
	public static void stopMusic(){
		if(game_!=null){
			intro_music_.stop();
			Gdx.app.log(TAG, "stop");
		}
	}
	
	public static void teleport(){
		if(game_!=null){
			if (GameStateStorage.INSTANCE.getSound()) {
				teleport_sound_.play(1.0f);
			}
		}
	}
	
	public static void bubble(){
		if(game_!=null){
			if (GameStateStorage.INSTANCE.getSound()) {
				// The argument is a volume from 0 to 1. The bubble plays at 0.8, slightly below
				// the full-volume effects.
				bubble_sound_.play(0.8f);
			}
		}
	}
	
	public static void step(){
		if(game_!=null){
            if (GameStateStorage.INSTANCE.getSound()) {
                step_sound_.play(1.0f);
			}
		}
	}
	
	public static void win(){
		if(game_!=null){
			if (GameStateStorage.INSTANCE.getSound()) {
				win_sound_.play(0.7f);
			}
		}
	}	
	
	public static void door(){
		if(game_!=null){
            if (GameStateStorage.INSTANCE.getSound()) {
                door_sound_.play(1.0f);
			}
		}
	}
	
	public static void key(){
		if(game_!=null){
			if (GameStateStorage.INSTANCE.getSound()) {
				key_sound_.play(1.0f);
			}
		}
	}
}
