/*
 * Runs the game's lifecycle. create picks the sd or hd texture set and a matching virtual size:
 * 576x360 with 32-pixel icons, or 1152x720 with 64-pixel icons. It then shows the splash screen
 * and queues every asset in an AssetManager. Once the manager has finished, load hands the atlas
 * and manager to Assets, builds every screen plus Audio, and switches to the main menu. pause,
 * resume, back and focusChanged move between screens and keep music, level stats and ads in step.
 * Ad and key requests are passed on to the IActivityRequestHandler given to the constructor.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Locale;

/** Main game class - everything happens from here! **/
public class Catventure extends Game {

	private final static String TAG = Catventure.class.getSimpleName();

	// Screens
	public GameScreen game_screen_;
	public MainMenuScreen main_menu_screen_;
	public LevelWinScreen level_win_screen_;
	CreditsScreen credits_screen_;
	HelpScreen help_screen_;
	LevelSelectScreen level_select_screen_;
	SplashScreen splash_screen_;
	WinScreen win_screen_;
	OptionsScreen options_screen_;
	LocaleScreen locale_screen_;
	/**
	 * Holds the start time in nanoseconds from create, and load later overwrites it with the
	 * elapsed time.
	 */
	long load_time_;

	// Assets
	AssetManager manager_;
	boolean firstTimeCreate = true;

	String texture_prefix_ = "sd";
	
	Audio audio_;
	Level level_;

	/**
	 * Set when resume happens while the window lacks focus. focusChanged then starts the music
	 * once focus returns.
	 */
	private boolean isWaitingForAudio_ = false;
	private boolean focus_ = true;
	private IActivityRequestHandler myRequestHandler;
	
	/**
	 * The virtual resolution that screens pass to their stage viewports, read through gameWidth,
	 * gameHeight and getBtnIcnSize.
	 */
	private int GAME_WIDTH;
	private int GAME_HEIGHT;
	private int BTN_ICON_SIZE;

	public Catventure(IActivityRequestHandler handler)
	{
		myRequestHandler = handler;
	}
	
	@Override
	public void create() {

		Gdx.app.setLogLevel(Application.LOG_ERROR);
		Gdx.graphics.setVSync(true);
		Texture.setEnforcePotImages(false);

		GAME_WIDTH = 576;
		GAME_HEIGHT = 360;
		BTN_ICON_SIZE = 32;
		
		// Uses the same choice as Assets.load. Both must give the same prefix, or Assets asks for
		// an atlas and skin that were never queued.
		switch (GameStateStorage.INSTANCE.getTextureSet()) {
			case 1:
				texture_prefix_ = "sd";
				break;
			case 2:
				texture_prefix_ = "hd";
				GAME_WIDTH = 1152;
				GAME_HEIGHT = 720;
				BTN_ICON_SIZE = 64;
				break;
			default:
				//auto
				if(isHD())
				{
					texture_prefix_ = "hd";
					GAME_WIDTH = 1152;
					GAME_HEIGHT = 720;
					BTN_ICON_SIZE = 64;
				} else {

					texture_prefix_ = "sd";
				}
				break;
		}

		load_time_ = System.nanoTime();
		
		// load up basic assets in the manager and allow splashscreen to render
		manager_ = new AssetManager();
		splash_screen_ = new SplashScreen(this);

		// The splash is set before the files are queued so it can render while the manager loads
		// them.
		setScreen(splash_screen_);

		// AssetManager.load only queues a file. Loading happens across later manager updates, and
		// get fails until a file is done.
		manager_.load("data/"+texture_prefix_+"_resources.atlas", TextureAtlas.class);

		manager_.load("data/music.mp3", Music.class);
		manager_.load("data/teleport.wav", Sound.class);
		manager_.load("data/bubble.wav", Sound.class);
		manager_.load("data/step.wav", Sound.class);
		manager_.load("data/win.mp3", Sound.class);
		manager_.load("data/door.wav", Sound.class);
		manager_.load("data/key.wav", Sound.class);

		manager_.load("data/"+texture_prefix_+"_resources.json", Skin.class);

		manager_.load("data/water_bg.png", Texture.class);
		manager_.load("data/water_overlay.png", Texture.class);		
			
		// Queues the 12 water frames, water_001 to water_012, that Assets.load later fetches by
		// the same names.
		for(int i=1; i<13; i++)
		{
			String path = String.format(Locale.ENGLISH,"data/water_%03d.png", i);
			manager_.load(path, Texture.class);
		}

		if(LangManager.getInstance().loadLanguage(GameStateStorage.INSTANCE.getLocale())) {
			Gdx.app.log(TAG, "Loading locale on startup: " + GameStateStorage.INSTANCE.getLocale());
		} else {
			Gdx.app.log(TAG, "Not Loading locale on startup: " + GameStateStorage.INSTANCE.getLocale());
		}

		// Each launch lowers the views-to-rate counter by one.
		GameStateStorage.INSTANCE.setViewsToRate(GameStateStorage.INSTANCE.getViewsToRate() - 1);

		// Catching the back key sends it to the input processor instead of closing the app, so
		// back() can handle it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void dispose()
	{
		Gdx.app.log(TAG, "System: dispose ");
	}

	@Override
	public void pause() 
	{
		Gdx.app.log(TAG, "System: pause ");
		// Only the game screen pauses level timing, while the music is paused on every screen.
		if(getScreen() == game_screen_)
		{
			Gdx.app.log(TAG, "Game screen ");
			Stats.INSTANCE.pauseLevel();
		}
		if(getScreen() == main_menu_screen_) Gdx.app.log(TAG, "Menu screen ");
		if(getScreen() == level_select_screen_) Gdx.app.log(TAG, "Level select screen ");
		Audio.pauseMusic();
	}

	@Override
	public void resume() 
	{
		Gdx.app.log(TAG, "System: resume ");
		if(getScreen() == game_screen_) {
			Gdx.app.log(TAG, "Game screen ");
			Stats.INSTANCE.unpauseLevel();
		}
		// Off the game screen, ads are hidden and shown again. Music restarts at once only if the
		// window has focus, and is otherwise deferred to focusChanged.
		if(getScreen() != game_screen_)
		{
			hideAds();
			showAds();
			if(focus_) Audio.playMusic();
			else isWaitingForAudio_ = true;
		}
		// A one-shot flag, cleared before use so the restart is requested only once per set.
		if(GameStateStorage.should_check_key_)
		{
			GameStateStorage.should_check_key_ = false;
			if(main_menu_screen_!=null && getScreen() == main_menu_screen_) {
				main_menu_screen_.requestRestart();
			}
		}
	}

	/**
	 * Every screen other than the main menu returns to the main menu. The main menu itself asks to
	 * exit.
	 */
	public void back()
	{
		if(getScreen() == game_screen_)
		{
			setScreen(main_menu_screen_);
		} else
		if(getScreen() == locale_screen_)
		{
			setScreen(main_menu_screen_);
		} else
		if(getScreen() == main_menu_screen_)
		{
			main_menu_screen_.requestExit();
		} else
			if(getScreen() == credits_screen_)
			{
				setScreen(main_menu_screen_);
			} else
			{
				setScreen(main_menu_screen_);
			}
	}
	
	/**
	 * Assets must be filled before the screens are built, because their constructors read Assets
	 * fields such as background_texture_ and skin_. Each screen is hidden right after
	 * construction, and only the main menu is then made current.
	 */
	void load()
	{
		/* load up assets in the manager and create necessary stuff to start game */
		Assets.setAtlas(manager_.get("data/"+texture_prefix_+"_resources.atlas", TextureAtlas.class));
		Assets.setManager(manager_);
		Assets.load();

		level_ = new Level(this);
		game_screen_ = new GameScreen(this, level_);
		game_screen_.hide();
		main_menu_screen_ = new MainMenuScreen(this);
		main_menu_screen_.hide();
		level_select_screen_ = new LevelSelectScreen(this, level_);
		level_select_screen_.hide();
		win_screen_ = new WinScreen(this);	
		win_screen_.hide();
		level_win_screen_ = new LevelWinScreen(this);	
		level_win_screen_.hide();
		options_screen_ = new OptionsScreen(this);	
		options_screen_.hide();
		locale_screen_ = new LocaleScreen(this);
		locale_screen_.hide();
		help_screen_ = new HelpScreen(this);	
		help_screen_.hide();
		credits_screen_ = new CreditsScreen(this);	
		credits_screen_.hide();
		audio_ = new Audio(this);

		setScreen(main_menu_screen_);
		// Nanoseconds since create, divided by 1,000,000 for the log: for example, 850,000,000 ns
		// logs as 850.
		load_time_ = (System.nanoTime() - load_time_);
		Gdx.app.log(TAG, "Loaded in "+(load_time_/1000000));
	}

	void showAds()
	{
		Gdx.app.log(TAG, "showAds()");
		myRequestHandler.showAds(true);
	}
	
	void hideAds()
	{
		Gdx.app.log(TAG, "hideAds()");
		myRequestHandler.showAds(false);
	}

	void setAds(boolean state)
	{
		myRequestHandler.showAds(state);
	}

	void checkKey()
	{
		Gdx.app.log(TAG, "checkKey");
		myRequestHandler.checkKey();
	}
	
	boolean isHD()
	{
		// Both sides must be strictly larger: 1280x800 is HD, but 1024x768 or 1280x640 is not.
		return Gdx.graphics.getWidth() > 1024 && Gdx.graphics.getHeight() > 640;
	}

	boolean isTablet()
	{
		// Width in pixels divided by pixels per centimetre gives the width in centimetres. For
		// example, 1920 / 80 = 24 cm, which counts as a tablet.
		float screenD = (Gdx.graphics.getWidth() / Gdx.graphics.getPpcX());
		return screenD >= 12f;
	}

	int gameWidth()
	{
		return GAME_WIDTH;
	}
	int gameHeight()
	{
		return GAME_HEIGHT;
	}
	
	int getBtnIcnSize()
	{
		return BTN_ICON_SIZE;
	}

	void focusChanged(boolean hasFocus) 
	{
		Gdx.app.log(TAG, "focusChanged: "+hasFocus);
		focus_ = hasFocus;
		// Music starts only when focus comes back, playback was deferred, and the game screen is
		// not showing.
		if(focus_){
			if (isWaitingForAudio_) {
				if (getScreen() != game_screen_)
					Audio.playMusic();
			}
		}
	}

	void setKeyStatus(int status){
		GameStateStorage.key_status = status;
	}

	void setPremiumInfo(boolean status){
		// Premium status is kept only when the market is 0, and is forced to false for any other
		// market.
		if(GameStateStorage.getMarket() == 0) {
			GameStateStorage.premium_info = status;
		} else {
			GameStateStorage.premium_info = false;
		}
	}
}
