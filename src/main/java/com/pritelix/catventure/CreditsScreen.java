/*
 * Shows the credits as a full-screen background image with a table stacked over it. The table
 * holds a scrolling, word-wrapped credits label above a back button that calls Catventure.back.
 * The constructor reads Assets.background_texture_ and Assets.skin_, so Assets.load must have run
 * first. show re-reads both texts from LangManager, so a language change is picked up on the next
 * visit. It also shows ads and gives the stage the input.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public class CreditsScreen implements Screen{
	
	Catventure game_;
		
	OrthographicCamera camera_;
	SpriteBatch batch_;
	MyStage stage_;
		
	private Image background_image_;
	Skin skin_;
	LangManager lang_;
	
	private Button back_btn_;
	private Label back_btn_lbl_;
	private Label credits_;
	
	public CreditsScreen(Catventure game) {
		
		game_ = game;	
		
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		camera_ = new OrthographicCamera(w, h);
		// true makes the y axis point down, with the origin at the top-left.
		camera_.setToOrtho(true);
		batch_ = new SpriteBatch();
		stage_ = new MyStage(w, h, false, batch_);
		
		background_image_ = new Image(Assets.background_texture_);
		// Scaling.fill keeps the image's aspect ratio while covering the whole area, cropping
		// whatever overflows.
		background_image_.setScaling(Scaling.fill);
		background_image_.setSize(w, h);
		
		skin_ = Assets.skin_;	
		lang_ = LangManager.getInstance();

		back_btn_ = new Button(skin_);
		back_btn_lbl_ = new Label(lang_.getString("Back"), skin_);
		Image back_image= new Image( skin_, "settings");
		
		back_btn_.add(back_image).size(game.getBtnIcnSize());
		back_btn_.add(back_btn_lbl_).padLeft(10f).padRight(10f);

		back_btn_.addListener(new ClickListener() {
			@Override
	      	public void clicked(InputEvent event, float x, float y) {
	      		game_.back();
	      	}
	      });

		credits_ = new Label(lang_.getString("Credits_text"), skin_, "small");
		// Wrapping needs the label's width to come from its cell, which the scroll pane's cell
		// below gives it.
		credits_.setWrap(true);
		ScrollPane scroll_pane = new ScrollPane(credits_, skin_);
		
		Table container = new Table(skin_);
		container.setBackground("cloud");
		container.setFillParent(true);
		container.row();
		// The large preferred width, together with expandX and fillX, makes the scroll pane take
		// the full row width.
		container.add(scroll_pane).expandX().fillX().prefWidth(999).spaceLeft(10);
		container.row();
		container.add(back_btn_).left().pad(10);

		Stack stack = new Stack();
		stack.setFillParent(true);
		stack.add(background_image_);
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
		// Ignores the real size and uses the game's virtual size, with aspect ratio kept, so
		// layout matches the other screens.
		stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
	}

	@Override
	public void show() {
		game_.showAds();
		// The texts are set again on every show, not just in the constructor, so they follow the
		// current language.
		back_btn_lbl_.setText(lang_.getString("Back"));
		credits_.setText(lang_.getString("Credits_text"));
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
		// Both the stage and the batch passed to it are released here.
		stage_.dispose();
		batch_.dispose();
	}
}
