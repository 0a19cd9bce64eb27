/*
 * The end-of-game screen: a localized congratulations label, the win image and a Finish button
 * stacked in a full-screen table, with the button returning the game to the main menu screen. show
 * refreshes the texts and routes input to the stage, render clears to white and draws it, and
 * resize fixes the stage to the game's virtual size.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public class WinScreen implements Screen {

	Catventure game_;
	OrthographicCamera camera_;
	SpriteBatch batch_;
	MyStage stage_;
	Skin skin_;

	private Image background_image_;
	
	private Table container;

	private Level level_;
	
	private Label win_label_;
	
	private TextButton play_btn_;

	LangManager lang_;

	public WinScreen(Catventure game) {
		game_ = game;

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		camera_ = new OrthographicCamera(w, h);
		camera_.setToOrtho(true);
		batch_ = new SpriteBatch();

		stage_ = new MyStage(w, h, false, batch_);

		skin_ = Assets.skin_;

		lang_ = LangManager.getInstance();
		
		win_label_ = new Label(lang_.getString("Congratulations!"), skin_);

		play_btn_ = new TextButton(lang_.getString("Finish"), skin_);
		play_btn_.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game_.setScreen(game_.main_menu_screen_);
			}
		});
		
		Image image_win = new Image(Assets.win_texture_);
		image_win.setScaling(Scaling.fit);
		
		Table container = new Table(skin_);
		container.setFillParent(true);
		// Each row fills its cell and grows across the width only; the label and button get 50 px
		// side padding, the image 5 px all round.
		container.row().fill(true, true).expand(true, false);
		container.add(win_label_).pad(10, 50, 0, 50);
		container.row().fill(true, true).expand(true, false);
		container.add(image_win).fill().pad(5, 5, 5, 5);
		container.row().fill(true, true).expand(true, false);
		container.add(play_btn_).pad(0, 50, 10, 50);
		
		Stack stack = new Stack();
		stack.setFillParent(true);
		stack.add(container);
		
		stage_.addActor(stack);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage_.act(delta);
		stage_.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the aspect ratio of the game's virtual size, whatever the window size.
		stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
	}

	@Override
	public void show() {
		game_.hideAds();
		
		// Texts are looked up again on each show, so a language change made after construction
		// appears here.
		win_label_.setText(lang_.getString("Congratulations!"));
		play_btn_.setText(lang_.getString("Finish"));
		
		// The stage must be the input processor for the Finish button to get clicks.
		Gdx.input.setInputProcessor(stage_);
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
		// The stage was given this batch, so the batch is disposed separately; the skin and win
		// texture come from Assets and are not disposed here.
		batch_.dispose();
	}

}
