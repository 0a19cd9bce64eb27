/*
 * Builds a libGDX settings screen whose buttons flip options stored in GameStateStorage.INSTANCE
 * (game speed, camera zoom mode, sound, texture set) and update a translated value label beside
 * each button. The constructor lays everything out once, in a two-column Table stacked over a
 * full-screen background on a MyStage. show() re-reads storage and fetches every string from
 * LangManager again, so labels match the current state and language each time the screen appears.
 * It also rebuilds the three dialogs, so their texts are fetched anew. The texture set read at
 * construction is kept, so leaving the screen after changing it opens a dialog offering to exit
 * the app.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import java.util.Locale;

public class OptionsScreen implements Screen{
	private Table container;
	private Level level_;
	/**
	 * Texture set in storage when the constructor ran. The back button compares it with the stored
	 * value to decide whether to open restart_dialog_.
	 */
	private int loaded_textures_ = 0;
	
	
	Catventure game_;
	OrthographicCamera camera_;
	SpriteBatch batch_;
	MyStage stage_;
	
	private Image background_image_;
	
	LangManager lang_;
	
	Skin skin_;
	
	Dialog restart_dialog_;
	Dialog buy_dialog_;
	Dialog camera_dialog_;
	
	private Label speed_label_;
	private TextButton speed_btn_;
	
	private Label sound_label_;
	Image sound_image_;
	private Button sound_btn_;
	private Label sound_btn_lbl_;
	
	private TextButton locale_btn_;

	private Button back_btn_;
	private Label back_btn_lbl_;

	Label camera_label_;
	private Button camera_button_;
	private Label camera_btn_lbl_;
	
	private Label texture_label_;
	private Button texture_button_;
	private Label texture_btn_lbl_;
	
	private Label debug_label_;
	private Label debug_label2_;
	private Label recommendation_label_;

	public OptionsScreen(Catventure g){
		game_ = g;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		camera_ = new OrthographicCamera(w, h);
		camera_.setToOrtho(true);
		
		batch_ = new SpriteBatch();
				
		// The stage draws with batch_, which is created here and released in dispose().
		stage_ = new MyStage(w, h, false, batch_ );
		
		background_image_ = new Image(Assets.background_texture_);
		// Scaling.fill scales the texture, keeping its aspect ratio, until it covers the whole
		// screen-sized image, cropping whatever overflows.
		background_image_.setScaling(Scaling.fill);
		background_image_.setSize(w, h);
		
		lang_ = LangManager.getInstance();
		
		skin_ = Assets.skin_;
		
		// "Yes" passes true and "No" passes false as the result object. Yes exits the app and No
		// returns through game_.back(), so either answer leaves this screen.
		restart_dialog_ = (new Dialog("", skin_, "dialog"){
			@Override
			protected void result(Object object) {
				this.fadeDuration = 0.01f;
				if(object.toString() == "true"){
					Gdx.app.exit();
				}else{
					game_.back();
				}
				this.hide();
			}
		}.text(lang_.getString("Texture changes apply on next launch. Exit now?")).button(lang_.getString("Yes"), true).button(lang_.getString("No"), false));
		restart_dialog_.pad(5);
		restart_dialog_.padTop(25);
		
		// Yes opens GameStateStorage.url_paid through Gdx.net; No only hides the dialog.
		buy_dialog_ = (new Dialog(lang_.getString("Support developer"), skin_, "dialog"){
			@Override
			protected void result(Object object) {
				this.fadeDuration = 0.01f;
				if(object.toString() == "true"){
					Gdx.net.openURI(GameStateStorage.url_paid);
				}
				this.hide();
			}
		}.text(lang_.getString("HD textures avaliable in paid version. Go to Google Play?")).button(lang_.getString("Yes"), true).button(lang_.getString("No"), false));
		buy_dialog_.pad(5);
		buy_dialog_.padTop(25);

		// Has a single OK button and only hides. The camera button shows it when zoom mode is
		// switched on.
		camera_dialog_ = (new Dialog(lang_.getString("How to use experimental camera"), skin_, "dialog"){
			@Override
			protected void result(Object object) {
				this.fadeDuration = 0.01f;
				this.hide();
			}
		}.text(lang_.getString("Tap arrow or Cat to zoom in. Tap again to zoom out.")).button(lang_.getString("OK"), true));
		camera_dialog_.pad(5);
		camera_dialog_.padTop(25);
		
		speed_label_ = new Label(lang_.getString("Normal"), skin_);
		// A stored speed of exactly 0.5 counts as Normal; any other value is shown as Fast.
		if(GameStateStorage.INSTANCE.getSpeed() != 0.5f)
			speed_label_.setText(lang_.getString("Fast"));
		
		speed_btn_ = new TextButton(lang_.getString("Game speed"), skin_);		
		speed_btn_.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	Gdx.app.log("CAT", "speed_btn: ");
            	float speed = GameStateStorage.INSTANCE.getSpeed();
            	// Toggles between 0.5 (Normal) and 0.33 (Fast). Any stored value other than 0.5 is
            	// treated as Fast, so the click sets 0.5. Example: 0.33 goes to 0.5, and the next
            	// click goes back to 0.33.
            	if(speed == 0.5f){
            		GameStateStorage.INSTANCE.setSpeed(0.33f);
            		speed_label_.setText(lang_.getString("Fast"));
            	}else{ 
            		GameStateStorage.INSTANCE.setSpeed(0.5f);
            		speed_label_.setText(lang_.getString("Normal"));
            	}
            }
        });

		sound_label_ = new Label(lang_.getString("Enabled"), skin_);

		sound_image_ = new Image(skin_, "audio_on");
		boolean sound_state = GameStateStorage.INSTANCE.getSound();
		if(!sound_state){
			sound_label_.setText(lang_.getString("Disabled"));
			sound_image_ = new Image(skin_, "audio_off");
		}		
				
		sound_btn_ = new Button(skin_);
		sound_btn_lbl_ = new Label(lang_.getString("Sound"), skin_);
		sound_btn_.add(sound_image_).size(game_.getBtnIcnSize());
		sound_btn_.add(sound_btn_lbl_).padLeft(10);
		
		sound_btn_.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	Gdx.app.log("CAT", "sound_btn: ");
            	boolean sound_state = GameStateStorage.INSTANCE.getSound();
				// Removes both cells so the new icon and the caption can be re-added in the same
				// order. Without this, each click would append extra cells to the button.
				sound_btn_.clearChildren();
            	if(sound_state){
					GameStateStorage.INSTANCE.setSound(false);
					Audio.stopMusic();
					sound_label_.setText(lang_.getString("Disabled"));
					sound_image_ = new Image(skin_, "audio_off");
				}else{
					GameStateStorage.INSTANCE.setSound(true);
					Audio.playMusic();
					sound_label_.setText(lang_.getString("Enabled"));
					sound_image_ = new Image(skin_, "audio_on");
				}				
				sound_btn_.add(sound_image_).size(game_.getBtnIcnSize());
				sound_btn_.add(sound_btn_lbl_).padLeft(10);
            }
        });
		
		locale_btn_ = new TextButton(lang_.getString("Language"), skin_);
		locale_btn_.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	game_.setScreen(game_.locale_screen_);
            }
        });

		back_btn_ = new Button(skin_);
		back_btn_lbl_ = new Label(lang_.getString("Back"), skin_);
		Image back_image = new Image(skin_, "settings");		
		back_btn_.add(back_image).size(game_.getBtnIcnSize());
		back_btn_.add(back_btn_lbl_).padLeft(10);
		back_btn_.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// Example: the screen opens with set 0 and one click makes it 1, so the dialog
            	// appears. Three clicks (0, 1, 2, 0) bring it back to 0, so back goes straight to
            	// game_.back().
            	if(loaded_textures_ != GameStateStorage.INSTANCE.getTextureSet() )
            		restart_dialog_.show(stage_);
            	else
            		game_.back();
            }
        });
		
		camera_label_ = new Label(lang_.getString("Normal"), skin_);
		if(GameStateStorage.INSTANCE.getAdvancedCamera()){
			camera_label_.setText(lang_.getString("With zoom"));
		}
		camera_button_ = new Button(skin_);
		camera_btn_lbl_ = new Label(lang_.getString("Camera"), skin_);
		Image camera_image = new Image(skin_, "camera");
		camera_button_.add(camera_image).size(game_.getBtnIcnSize());
		camera_button_.add(camera_btn_lbl_).padLeft(10);
		camera_button_.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// Reads the old mode, then stores its negation. The usage dialog appears only when
            	// zoom is being turned on.
            	boolean camera_mode = GameStateStorage.INSTANCE.getAdvancedCamera();
    			GameStateStorage.INSTANCE.setAdvancedCamera(!camera_mode);

    			if(!camera_mode){
    				camera_label_.setText(lang_.getString("With zoom"));
    				camera_dialog_.show(stage_);
    			}else{
    				camera_label_.setText(lang_.getString("Normal"));
    			}
            }
        });
		
		texture_label_ = new Label(lang_.getString("Auto"), skin_);
		// Captured before any click can change the stored set, so it records the set the game
		// started with.
		loaded_textures_ = GameStateStorage.INSTANCE.getTextureSet();
		updateTextureLabelText();
		texture_button_ = new Button(skin_);
		texture_btn_lbl_ = new Label(lang_.getString("Textures"), skin_);
		Image texture_image = new Image(skin_, "textures");
		texture_button_.add(texture_image).size(game_.getBtnIcnSize());
		texture_button_.add(texture_btn_lbl_).padLeft(10);
		texture_button_.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	int texture_set = GameStateStorage.INSTANCE.getTextureSet();
					// cycles auto -> SD -> HD -> auto
					switch (texture_set) {
					case 1:
						GameStateStorage.INSTANCE.setTextureSet(2);
						break;
					case 2:
						GameStateStorage.INSTANCE.setTextureSet(0);
						break;
					// Any value other than 1 or 2, including 0 for auto, moves to 1.
					default:
						GameStateStorage.INSTANCE.setTextureSet(1);
						break;
					}					
					updateTextureLabelText();
            }
        });
		
		
		// Left column holds buttons and right column holds their value labels. setFillParent makes
		// the table fill the stack, with the cloud drawable behind the rows.
		Table container = new Table(skin_);
		container.setBackground("cloud");
		container.setFillParent(true);
		
		// getPpcX/Y give pixels per centimetre, so these are the physical screen size in cm.
		// Example: 1080 px at 160 ppc is 6.75 cm.
		float sw = Gdx.graphics.getWidth()/Gdx.graphics.getPpcX();
		float sh = Gdx.graphics.getHeight()/Gdx.graphics.getPpcY();

		// Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is.
		debug_label_ = new Label(String.format(Locale.ENGLISH, "w: %.1fcm, h: %.1fcm", sw, sh), skin_);
		debug_label2_ = new Label("t: ", skin_);
				
		Gdx.app.log("CAT", "Screen width in cm: " + sw);
		Gdx.app.log("CAT", "Screen height in cm: " + sh);
		
		// Each row's cells fill their space in both directions but expand only horizontally. The
		// padding is top 10, left 20, bottom 10, right 20.
		container.row().fill(true, true).expand(true, false).pad(10, 20, 10, 20);
		container.add(speed_btn_);
		container.add(speed_label_);

		container.row().fill(true, true).expand(true, false).pad(10, 20, 10, 20);
		container.add(camera_button_);
		// A large preferred width on this cell raises the preferred width of the right column,
		// because a Table column is sized from its cells' preferred widths.
		container.add(camera_label_).prefWidth(999);
		
		container.row().fill(true, true).expand(true, false).pad(10, 20, 10, 20);
		container.add(sound_btn_);
		container.add(sound_label_);
		
		recommendation_label_ = new Label(lang_.getString("SD textures is better for your device screen"), skin_, "small");
		recommendation_label_.setWrap(true);
		if(game_.isHD()){
			recommendation_label_.setText(lang_.getString("HD textures is better for your device screen"));
			Gdx.app.log("CAT", "HD");
		}else{
			Gdx.app.log("CAT", "SD");
		}
		
		// The 5-pixel bottom pad here and the 0 top pad on the next row keep the hint close under
		// the texture row.
		container.row().fill(true, true).expand(true, false).pad(10, 20, 5, 20);
		container.add(texture_button_);
		container.add(texture_label_);
		
		container.row().fill(true, true).expand(true, false).pad(0, 20, 10, 20);
		container.add(recommendation_label_).colspan(2);
		
		container.row().fill(true, true).expand(true, false).pad(10, 20, 10, 20);
		container.add(back_btn_);
		
		container.row();
		// An empty cell 50 pixels high leaves space below the back button.
		container.add().height(50);
		
		// A Stack draws its children in the order added, so the background sits under the table;
		// both are sized to the stage.
		Stack stack = new Stack();
		stack.setFillParent(true);
		stack.add(background_image_);		
		stack.add(container);
		
		stage_.addActor(stack);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// act() advances actor actions, such as dialog fades, before draw() renders the frame.
		stage_.act( delta );
		stage_.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		// Ignores the width and height passed in and uses the game's own logical size.
		stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
	}

	@Override
	public void show() {
		game_.showAds();
		// The stage must be the input processor for its buttons and dialogs to receive touches
		// while this screen is showing.
		Gdx.input.setInputProcessor(stage_);
				
		boolean camera_mode = GameStateStorage.INSTANCE.getAdvancedCamera();
		if(camera_mode){
			camera_label_.setText(lang_.getString("With zoom"));
		}else{
			camera_label_.setText(lang_.getString("Normal"));
		}
		camera_btn_lbl_.setText(lang_.getString("Camera"));
		
		if(GameStateStorage.INSTANCE.getSpeed() == 0.5f)
			speed_label_.setText(lang_.getString("Normal"));
		else
			speed_label_.setText(lang_.getString("Fast"));		
		speed_btn_.setText(lang_.getString("Game speed"));
		locale_btn_.setText(lang_.getString("Language"));
		back_btn_lbl_.setText(lang_.getString("Back"));
		sound_btn_lbl_.setText(lang_.getString("Sound"));
		
		boolean sound_state = GameStateStorage.INSTANCE.getSound();
		if(!sound_state){
			sound_label_.setText(lang_.getString("Disabled"));
		}else{
			sound_label_.setText(lang_.getString("Enabled"));
		}
		
		texture_btn_lbl_.setText(lang_.getString("Textures"));
		// Auto mode shows game_.isHD() in parentheses, so the label is recomputed here as well as
		// after clicks.
		updateTextureLabelText();
		if(game_.isHD()){
			recommendation_label_.setText(lang_.getString("HD textures is better for your device screen"));
		}else{
			recommendation_label_.setText(lang_.getString("SD textures is better for your device screen"));
		}
		
		// Replaces the dialogs built in the constructor with copies whose texts come from the
		// current language.
		restart_dialog_ = (new Dialog("", skin_, "dialog"){
			@Override
			protected void result(Object object) {
				this.fadeDuration = 0.01f;
				if(object.toString() == "true"){
					Gdx.app.exit();
				}else{
					game_.back();
				}
				this.hide();
			}
		}.text(lang_.getString("Texture changes apply on next launch. Exit now?")).button(lang_.getString("Yes"), true).button(lang_.getString("No"), false));
		restart_dialog_.pad(5);
		restart_dialog_.padTop(25);


		buy_dialog_ = (new Dialog(lang_.getString("Support developer"), skin_, "dialog"){
			@Override
			protected void result(Object object) {
				this.fadeDuration = 0.01f;
				if(object.toString() == "true"){
					Gdx.net.openURI(GameStateStorage.url_paid);
				}
				this.hide();
			}
		}.text(lang_.getString("HD textures avaliable in paid version. Go to Google Play?")).button(lang_.getString("Yes"), true).button(lang_.getString("No"), false));
		buy_dialog_.pad(5);
		buy_dialog_.padTop(25);

		camera_dialog_ = (new Dialog(lang_.getString("How to use experimental camera"), skin_, "dialog"){
			@Override
			protected void result(Object object) {
				this.fadeDuration = 0.01f;
				this.hide();
			}
		}.text(lang_.getString("Tap arrow or Cat to zoom in. Tap again to zoom out.")).button(lang_.getString("OK"), true));
		camera_dialog_.pad(5);
		camera_dialog_.padTop(25);

		// Dividing by 1,000,000 turns load_time_ into the milliseconds shown. Example:
		// 2,500,000,000 becomes 2500 msec.
		debug_label2_.setText(String.format(Locale.ENGLISH, "t: %d msec", game_.load_time_/1000000L));
		
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage_.dispose();
		batch_.dispose();
	}


	/**
	 * Value 1 shows "SD" and 2 shows "HD". Any other value shows the translated "Auto" followed by
	 * the game's own choice, for example "Auto(HD)" when game_.isHD() is true. The prefix itself
	 * is not translated.
	 */
	private void updateTextureLabelText(){
	switch (GameStateStorage.INSTANCE.getTextureSet()) {
	case 1:
		texture_label_.setText(lang_.getString("SD"));
		break;		
	case 2:
		texture_label_.setText(lang_.getString("HD"));
		break;		
	default:
		String prefix = "SD";
		if(game_.isHD()) 
			prefix = "HD";
		texture_label_.setText(lang_.getString("Auto")+"("+prefix+")");
		break;
	}
	
}
	
}
