/*
 * Keeps the player's progress and options in one GameState object saved as JSON in a local file,
 * alongside static market settings and flags. The INSTANCE singleton builds a default state, swaps
 * in the saved file if it parses, then migrates it through updateOptions, which ends by saving.
 * Most setters write the whole state to disk at once; setLevelTime and setLevelSteps only change
 * memory and persist with the next saving call. Per-level data is a list indexed by level number
 * whose length follows the size of data/maps.dat.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;

import java.util.ArrayList;
import java.util.Locale;

public class GameStateStorage {

	private static final String TAG = "CAT";
	
	public final static boolean isDebug=false;
	public final static boolean commercial=false;
	
	public static boolean show_game_win=false;
	
	static public final int MARKET_GOOGLE=0;
	static public final int MARKET_COMPATIBLE=1;
	static public final int MARKET_AMAZON=2;
	static public final int MARKET_OPERA=3;
	static public final int MARKET_SAMSUNG=4;
	static private int market_=MARKET_GOOGLE;
	
	/**
	 * The version the migration brings stored state up to; after construction the stored value
	 * always equals this.
	 */
	public static final int current_options_version=4;
	
	/**
	 * One entry per level; both builders below set number to the entry's index in the list.
	 */
	public static class LevelState{
		public int number;
		public String name;
		public boolean open;
		public boolean finished;
		public int stars;
		public int best_steps;
		public long best_time;
	}
	
	public static class GameState{
		public int options_version=0;
		public int last_played_level=0;
		public int texture_set=0;
		public float game_speed=0.33f;
		/**
		 * Integer division, so a trailing partial block is dropped: a 1630-byte file and a
		 * 1700-byte file both give 10 levels.
		 */
		int levels_number = (int) (Gdx.files.internal("data/maps.dat").length()/163);
		public boolean advanced_camera=false;
		public boolean sound_enabled=true;
		public boolean rating_asked=false;
		public int views_to_rate_=5;
		public String locale;
		
		ArrayList<LevelState> levels;

		/**
		 * Defaults: level 0 open, every other level locked, best_time 3,600,000 and best_steps
		 * 1000 as not-yet-beaten values.
		 */
		GameState(){
			LevelState level_st;
			levels=new ArrayList<LevelState>();
			LevelState level_0=new LevelState();
			level_0.number=0;
			level_0.open=true;
			level_0.finished=false;
			level_0.stars=0;
			level_0.best_time=1000*60*60; // hour
			level_0.best_steps=1000;
			levels.add(level_0);
			for(int i=1; i<levels_number; i++){
				level_st=new LevelState();
				level_st.number=i;
				level_st.open=false;
				level_st.finished=false;
				level_st.stars=0;
				level_st.best_time=1000*60*60;
				level_st.best_steps=1000;
				levels.add(level_st);
			}
		}
	}

	/**
	 * Created eagerly when the class is first used; the constructor reads files and saves, so
	 * Gdx.files must already be set up by then.
	 */
	public static final GameStateStorage INSTANCE = new GameStateStorage();
	
	private GameState gamestate_;
	
	public static String url_free="https://play.google.com/store/apps/details?id=com.pritelix.catventure";
	public static String url_paid="https://play.google.com/store/apps/details?id=com.pritelix.catventure.pro";
	
	public static int levels_page=0;
	public static int key_status=0;
	public static boolean premium_info=false;
	
	public static boolean should_check_key_=false;
	
	/**
	 * Order matters: defaults first, then load to replace them, then updateOptions to migrate
	 * whatever was loaded.
	 */
	public GameStateStorage(){
		gamestate_ = new GameState();
		load();
		updateOptions();
	}
	
	public int getOptionsVersion(){
		return gamestate_.options_version;
	}
	
	public void setOptionsVersion(int version){
		gamestate_.options_version=version;
		save();
	}
	
	public void updateOptions(){
		Gdx.app.log(TAG, String.format(Locale.ENGLISH, "Updating options. Loaded version: %d, latest version: %d", gamestate_.options_version, current_options_version));
		// Cases fall through: version 1 runs cases 1, 2 and 3 and stops at 4; version 2 calls
		// updateLevels twice, the second call adding nothing because the list already matches the
		// level count; version 4 does nothing; 0 or any other value takes default.
		switch(gamestate_.options_version){
		case 1:
			Gdx.app.log(TAG, "Wow first version of options! You must be developer?");
			// no break! it's by design!
		case 2:
			Gdx.app.log(TAG, "Added new levels. Updating.");
			updateLevels();
		case 3:
			Gdx.app.log(TAG, "Added new levels. Updating.");
			updateLevels();
			// and again, no break
		case current_options_version:
			// everything ok, no need to update anything
			break;
		default:
			Gdx.app.log(TAG, "Looks like first start.");
		}
		// Reached on every path, so each construction stamps the current version and writes the
		// file.
		setOptionsVersion(current_options_version);
	}
	
	private void updateLevels(){
		final int levels_number = (int) (Gdx.files.internal("data/maps.dat").length()/163);
		final int gs_levels=gamestate_.levels.size();
		// Appends only levels missing from the list; when the list is already as long as the
		// count, nothing is added.
		for(int i=gs_levels; i<levels_number; i++){
			LevelState level_st=new LevelState();
			level_st.number=i;
			level_st.open=false;
			// Only the first appended level is opened: with 20 stored levels and a count of 30,
			// entries 20 to 29 are added and only 20 is open.
			if(level_st.number==gs_levels){
				Gdx.app.log(TAG, "open new level: "+i);
				level_st.open=true;
			}
			level_st.finished=false;
			level_st.stars=0;
			level_st.best_time=1000*60*60;
			level_st.best_steps=1000;
			gamestate_.levels.add(level_st);
		}
	}

	public int lastPlayedLevel(){
		return gamestate_.last_played_level;
	}
	
	public void setLastPlayedLevel(int level){
		gamestate_.last_played_level=level;
		save();
	}

	/**
	 * An index at or past the end returns false rather than throwing; a negative index still
	 * throws from ArrayList.get.
	 */
	public Boolean isLevelOpen(int level){
		if(level >= gamestate_.levels.size()){
			System.out.println("isLevelOpen OOR");
			return false;
		}
		return gamestate_.levels.get(level).open;
	}
	
	public void setLevelOpen(int level, Boolean state){
		// No bounds check here or in the other per-level setters and getters; an index outside the
		// list throws IndexOutOfBoundsException.
		gamestate_.levels.get(level).open=state;
		save();
	}

	public Boolean isLevelFinished(int level){
		if(level >= gamestate_.levels.size()){
			System.out.println("isLevelFinished OOR");
			return false;
		}
		return gamestate_.levels.get(level).finished;
	}
	
	public void setLevelFinished(int level, Boolean state){
		gamestate_.levels.get(level).finished=state;
		save();
	}
	
	public int getStars(int level){
		return gamestate_.levels.get(level).stars;
	}
	
	public void setStars(int level, int stars){
		gamestate_.levels.get(level).stars=stars;
		save();
	}
	
	public void setLevelTime(int level, long time){
		// Does not save; the value reaches disk only when a later saving setter runs.
		// setLevelSteps below behaves the same way.
		gamestate_.levels.get(level).best_time=time;
	}
	
	public long getLevelTime(int level){
		return gamestate_.levels.get(level).best_time;
	}
	
	public void setLevelSteps(int level, int steps){
		gamestate_.levels.get(level).best_steps=steps;
	}
	
	public int getLevelSteps(int level){
		return gamestate_.levels.get(level).best_steps;
	}
	
	public void setSpeed(float speed){
		gamestate_.game_speed=speed;
		save();
	}
	
	public float getSpeed(){
		return gamestate_.game_speed;
	}
	
	public void setSound(boolean sound){
		gamestate_.sound_enabled=sound;
		save();
	}
	
	public boolean getSound(){
		return gamestate_.sound_enabled;
	}

	public void setLocale(String locale){
		gamestate_.locale=locale;
		save();
	}
	
	public String getLocale(){
		return gamestate_.locale;
	}
	
	public boolean getAdvancedCamera(){
		return gamestate_.advanced_camera;
	}
	
	public void setAdvancedCamera(boolean adv_camera){
		gamestate_.advanced_camera=adv_camera;
		save();
	}
	
	public int getTextureSet(){
		return gamestate_.texture_set;
	}
	
	public void setTextureSet(int ts){
		gamestate_.texture_set=ts;
		save();
	}
	
	public boolean isRatingAsked(){
		return gamestate_.rating_asked;
	}
	
	public void setRatingAsked(boolean ra){
		gamestate_.rating_asked=ra;
		save();
	}
	
	public int getViewsToRate(){
		return gamestate_.views_to_rate_;
	}
	
	public void setViewsToRate(int views){
		gamestate_.views_to_rate_=views;
		save();
	}

	public static int getMarket(){
		return market_;
	}
	
	public static String getMarketURL(){
		String url="";
		switch(market_){
		// The compatible market and any unknown value both fall back to the free store link.
		case MARKET_COMPATIBLE:
		case MARKET_GOOGLE:
			url=GameStateStorage.url_free;
			break;

		case MARKET_AMAZON:
			url="http://www.amazon.com/gp/mas/dl/android?p=com.pritelix.catventure";
			break;

		case MARKET_OPERA:
			url="http://apps.opera.com/catventure.html";
			break;
			
		case MARKET_SAMSUNG:
			url="http://www.samsungapps.com/appquery/appDetail.as?appId=com.pritelix.catventure";
			break;
			
		default:
			url=GameStateStorage.url_free;
			break;
		}
		return url;
	}

	public static String getUnlockURL(){
		String url="";
		// Only the market value 0 yields a non-empty unlock link; every other value returns an
		// empty string.
		switch(market_){
		case MARKET_GOOGLE:
			url="https://play.google.com/store/apps/details?id=com.pritelix.catventure.unlock";
			break;

		case MARKET_AMAZON:
			url="";
			break;

		case MARKET_OPERA:
			url="";
			break;
			
		case MARKET_SAMSUNG:
			url="";
			break;
			
		case MARKET_COMPATIBLE:
		default:
			url="";
			break;
		}
		return url;
	}

	public void save(){
		FileHandle handle=Gdx.files.local("data/gamestate.json");
		Json json=new Json();
		String text_to_save = json.toJson(gamestate_);
		// Overwrites the file with the whole state each call (append is false), so the file always
		// holds a full snapshot.
		handle.writeString(text_to_save, false);
		Gdx.app.log(TAG, "save()");
	}
	
	public void load(){
		// With no file, or an empty or cut-off one, the default state built in the constructor is
		// kept.
		if(Gdx.files.local("data/gamestate.json").exists()){
			FileHandle handle=Gdx.files.local("data/gamestate.json");
			String loaded_text= handle.readString();
			Json json=new Json();
			try {
				GameState loaded = json.fromJson(GameState.class, loaded_text);
				// On success the loaded object replaces the default one, including its levels
				// list, so the level count then comes from the file until updateLevels extends it.
				if(loaded != null) gamestate_= loaded;
			} catch (SerializationException e) {
				// Not JSON to the end: the defaults stay.
			}
			Gdx.app.log(TAG, "load()");
		}
	}
}
