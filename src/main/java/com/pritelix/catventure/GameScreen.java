/*
 * Sets up and runs the in-level screen: a game stage and a UI stage, each with its own 576x360
 * camera and sprite batch, fed by one input multiplexer that offers events to the UI first. The
 * constructor ties the level to both stages, loads the last played level from GameStateStorage,
 * and builds a top-right settings button that toggles a pause table and a recorder table whose
 * buttons drive level_.recorder_. Each frame, render places the game camera, following the moving
 * object when the advanced camera option is on, then advances and draws the game stage with the UI
 * stage over it. resize re-anchors the overlay after the viewports are reset.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameScreen implements Screen {

	/**
	 * Logical size for both viewports and both cameras; the overlay positions below are worked out
	 * from the stage size that follows from it.
	 */
	final int GAME_WIDTH=576;
	final int GAME_HEIGHT=360;

	Catventure game_;
	
	SpriteBatch batcher_;
	SpriteBatch batcher_ui_;
	OrthographicCamera camera_;
	
	/**
	 * Game-world stage; it draws through batcher_ and camera_, so the projection set in render
	 * applies to it.
	 */
	MyStage stage_;

	Stage ui_stage_; // stage for UI items
	OrthographicCamera camera_ui_;
	
	private Skin skin_;
	
	private Label fps_label_;

	Level level_;
	
	InputMultiplexer inp_multi_;

	private Table pause_table_;
	private ImageButton game_pause_btn_;

	private ImageButton help_btn;

	private ImageTextButton keys_btn_;

	private Table recorder_table_;
	
	public GameScreen (Catventure game, Level level) {
		super();
		
		game_=game;

		batcher_=new SpriteBatch();
		batcher_ui_=new SpriteBatch();

		camera_ = new OrthographicCamera(GAME_WIDTH, GAME_HEIGHT);
		stage_ = new MyStage(GAME_WIDTH, GAME_HEIGHT, true, batcher_);
		stage_.setGame(game_);
		stage_.setViewport(GAME_WIDTH, GAME_HEIGHT, true);
		stage_.setCamera(camera_);

		ui_stage_ = new Stage(GAME_WIDTH, GAME_HEIGHT, true, batcher_ui_);
		ui_stage_.setViewport(GAME_WIDTH, GAME_HEIGHT, true);
		camera_ui_ = new OrthographicCamera(GAME_WIDTH, GAME_HEIGHT);
		ui_stage_.setCamera(camera_ui_);
		
		skin_=Assets.skin_;
		
		fps_label_=new Label("FPS: ", skin_);
		fps_label_.setFontScale(0.5f);
		fps_label_.setPosition(0, 0);
		
		level_=level;
		level_.setStage(stage_);
		level_.setUiStage(ui_stage_);

		// The level number comes from stored progress, not from the Level object passed in, so the
		// screen opens on whatever setLastPlayedLevel last stored.
		int level_to_load=GameStateStorage.INSTANCE.lastPlayedLevel();
		level_.loadLevel(level_to_load);
		
		inp_multi_ = new InputMultiplexer();
		// The UI stage is added first, so a touch that an overlay button handles is not passed on
		// to the game stage.
		inp_multi_.addProcessor(ui_stage_);
		inp_multi_.addProcessor(stage_);

		pause_table_ = new Table(skin_);
		game_pause_btn_ = new ImageButton(skin_, "msettings_btn");
		game_pause_btn_.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Both tables are shown and hidden together, so the recorder controls only appear
				// while the pause table is open.
				if(pause_table_.isVisible()){
					pause_table_.setVisible(false);
					recorder_table_.setVisible(false);
				} else {
					pause_table_.setVisible(true);
					recorder_table_.setVisible(true);
				}
			};
		});
		game_pause_btn_.setSize(32, 32);
		// Anchors the button to the top-right corner: on a 576x360 stage a 32x32 button sits at
		// (544, 328).
		game_pause_btn_.setPosition(stage_.getWidth()-game_pause_btn_.getWidth(), stage_.getHeight()-game_pause_btn_.getHeight());
		ui_stage_.addActor(game_pause_btn_);

		pause_table_.setBackground("black50transp");
		// Integer arithmetic gives 192 wide and 48 high.
		pause_table_.setSize(32*3*2, 32*3/2);
		// Sits just left of the settings button with top edges aligned: on a 576x360 stage that is
		// x=352, y=312.
		pause_table_.setPosition(stage_.getWidth()-pause_table_.getWidth()-game_pause_btn_.getWidth(), stage_.getHeight()-pause_table_.getHeight());
		pause_table_.setVisible(false);

		ImageButton restart_btn = new ImageButton(skin_, "restart_btn");
		// This listener and the next one use help_btn, which is assigned a few lines below; that
		// works only because clicks arrive after the constructor has finished.
		restart_btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				level_.recorder_.stop();
				help_btn.setChecked(false);
				level_.restartLevel();
				pause_table_.setVisible(false);
			};
		});

		ImageButton settings_btn = new ImageButton(skin_, "settings_btn");
		settings_btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				level_.recorder_.stop();
				help_btn.setChecked(false);
				game_.back();
				pause_table_.setVisible(false);
			};
		});
		
		// Help button: when the recorder is idle (STATE_STOP), load and play the
		// recording for the current level; otherwise stop it.
		help_btn = new ImageButton(skin_, "help_btn");
		help_btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(level_.recorder_.state()==Recorder.STATE_STOP){
					// The recording is looked up by the level number as text, so level 7 loads
					// "7".
					level_.recorder_.load(Integer.toString(level_.getCurrentLevel()));
					level_.recorder_.play();
					help_btn.setChecked(true);
				}
				else {
					level_.recorder_.stop();
					help_btn.setChecked(false);
				}
			};
		});

		// Starts hidden and showing "0"; setKeys later sets its text and visibility.
		keys_btn_ = new ImageTextButton("0", skin_, "keys");
		keys_btn_.setSize(32, 32);
		keys_btn_.setVisible(false);

		// One row whose cells fill and expand with uniform sizing, so the four buttons split the
		// 192-pixel width into 48-pixel cells.
		pause_table_.row().fill(true, true).expand(true, true);
		pause_table_.add(keys_btn_).uniform();
		pause_table_.add(help_btn).uniform();
		pause_table_.add(restart_btn).uniform();
		pause_table_.add(settings_btn).uniform();

		ui_stage_.addActor(pause_table_);

		recorder_table_ = new Table(skin_);
		recorder_table_.setBackground("black50transp");
		// 32*3*3/4 is 72 and 32*3/4 is 24.
		recorder_table_.setSize(32*3*3/4, 32*3/4);
		// Placed directly under the pause table and left of the settings button: on a 576x360
		// stage, x=472 and y=360-24-48=288.
		recorder_table_.setPosition(stage_.getWidth()-recorder_table_.getWidth()-game_pause_btn_.getWidth(), stage_.getHeight()-recorder_table_.getHeight()-pause_table_.getHeight());
		recorder_table_.setVisible(false);

		ImageButton rec_btn = new ImageButton(skin_, "rec_btn");
		rec_btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				level_.recorder_.record();
			};
		});

		ImageButton play_btn = new ImageButton(skin_, "play_btn");
		play_btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				level_.recorder_.play();
			};
		});

		ImageButton stop_btn = new ImageButton(skin_, "stop_btn");
		stop_btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				level_.recorder_.stop();
			};
		});

		// Three uniform cells across 72 pixels give each button a 24x24 cell.
		recorder_table_.row().fill(true, true).expand(true, true);
		recorder_table_.add(rec_btn).uniform();
		recorder_table_.add(stop_btn).uniform();
		recorder_table_.add(play_btn).uniform();

		ui_stage_.addActor(recorder_table_);
	}

	public void update(float delta){
	}
	
	
	@Override
    public void render(float delta) {
		
	  	  GL10 gl = Gdx.gl10;
	   	  gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	  	  // The camera follows the world only with the option on and an active object; every other
	  	  // case centres the camera on the stage at zoom 1.
	  	  if(GameStateStorage.INSTANCE.getAdvancedCamera()){
	  		  if (level_.getActive() != null){
				if(level_.getObjectMoving() != null){
					camera_.position.set(level_.getObjectMoving().getX(), level_.getObjectMoving().getY(), 0);
					// camera_obj_ is kept on the moving object, so once movement stops the next
					// branch holds the camera where it last followed instead of jumping back.
					level_.camera_obj_.setX(level_.getObjectMoving().getX());
					level_.camera_obj_.setY(level_.getObjectMoving().getY());
				} else {
					camera_.position.set(level_.camera_obj_.getX(), level_.camera_obj_.getY(), 0);
				}
				// Zoom below 1 shows a smaller part of the world enlarged: 0.75 shows 432x270 of
				// the 576x360 view.
				camera_.zoom=0.75f;
	  			  
			} else {
				camera_.position.set(stage_.getWidth()/2, stage_.getHeight()/2, 0);
				camera_.zoom=1.0f;
			}
		} else {
			camera_.position.set(stage_.getWidth()/2, stage_.getHeight()/2, 0);
			camera_.zoom=1.0f;
		}
	  	   
		// update rebuilds combined, so it has to run before combined is handed to the batch.
		camera_.update();
		camera_.apply(gl);
		batcher_.setProjectionMatrix(camera_.combined);
		// make sure that objects moving out the screen are still updated
		stage_.act(Gdx.graphics.getDeltaTime());
		stage_.draw();
		// Drawn after the game stage, so the overlay ends up on top.
		ui_stage_.draw();
	}

	@Override
	public void resize(int width, int height) {
    	// The viewports are reset first because the stage size they produce is what the overlay
    	// positions below are computed from.
    	stage_.setViewport(GAME_WIDTH, GAME_HEIGHT, true);
    	ui_stage_.setViewport(GAME_WIDTH, GAME_HEIGHT, true);
		game_pause_btn_.setPosition(stage_.getWidth()-game_pause_btn_.getWidth(), stage_.getHeight()-game_pause_btn_.getHeight());
		pause_table_.setPosition(stage_.getWidth()-pause_table_.getWidth()-game_pause_btn_.getWidth(), stage_.getHeight()-pause_table_.getHeight());
		recorder_table_.setPosition(stage_.getWidth()-recorder_table_.getWidth()-game_pause_btn_.getWidth(), stage_.getHeight()-recorder_table_.getHeight()-pause_table_.getHeight());
 }

	@Override
	public void show() {
		// Resumes level statistics and routes input to this screen each time it is shown; resume
		// routes the input again.
		Stats.INSTANCE.unpauseLevel();
		game_.hideAds();
		Audio.pauseMusic();
        Gdx.input.setInputProcessor(inp_multi_);
	}

	@Override
	public void hide() {
		Stats.INSTANCE.pauseLevel();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
        Gdx.input.setInputProcessor(inp_multi_);
	}

	@Override
	public void dispose() {
		// The skin comes from Assets and is not disposed here.
		stage_.dispose();
		ui_stage_.dispose();
		batcher_.dispose();
		batcher_ui_.dispose();
	}

	public void doPause(boolean pause){
		Gdx.app.log("CAT", "GameScreen::doPause "+pause);
	}
	public void moveCamera(float x, float y){
		// render reads camera_obj_ only when the advanced camera is on, an object is active and
		// nothing is moving.
		level_.camera_obj_.moveTo(x,y);
	}
	/**
	 * render sets position and zoom again on the next frame by its own rules.
	 */
	public void resetCamera(){
		camera_.position.set(stage_.getWidth()/2, stage_.getHeight()/2, 0);
		camera_.zoom=1.0f;
	}
	/**
	 * 0 hides the button and resets its text to "0"; 1 shows it with no number; more than 1 shows
	 * the count, e.g. setKeys(3) shows "3"; a negative value takes the no-number branch and stays
	 * visible.
	 */
	public void setKeys(int keys){
		if(keys!=0) {
			if(keys>1) keys_btn_.setText(Integer.toString(keys));
			else keys_btn_.setText("");
			keys_btn_.setVisible(true);
		}
		else {
			keys_btn_.setText("0");
			keys_btn_.setVisible(false);
		}
	}
}
