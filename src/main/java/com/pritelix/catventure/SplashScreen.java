/*
 * Shows the splash image, scaled to fit, with a looping loading spinner on top. Each frame polls
 * the game's asset manager and calls the game's load step once loading reports done. The
 * constructor builds the stage and actors, render advances and draws them over a white clear, and
 * dispose frees the batch, stage and both textures.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.pritelix.catventure.GameObjects.LoadingAnimation;

public class SplashScreen implements Screen{
	/**
	 * Fixed virtual size that resize hands to the stage viewport, whatever the window size.
	 */
	final int GAME_WIDTH = 576;
    final int GAME_HEIGHT = 360;

    Catventure game_;
    
    private OrthographicCamera camera_;
    private SpriteBatch spriteBatch_;
    private Stage stage_;
    private Texture splash_;
    private Image img_;
    
    Animation load_anim_;

    public SplashScreen(Catventure game) {
        game_ = game;
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        camera_ = new OrthographicCamera(w, h);
        camera_.setToOrtho(true);
        spriteBatch_ = new SpriteBatch();
        // The stage draws with this same batch instead of creating one of its own.
        stage_ = new Stage(w, h, false, spriteBatch_);
        
        splash_ = new Texture(Gdx.files.internal("data/splash.png"));
        splash_.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        img_ = new Image(splash_);
        // Fit keeps the splash's aspect ratio, leaving bands rather than stretching it.
        img_.setScaling(Scaling.fit);
        
        // Loading spinner: a single row of 8 frames
        Texture loading_texture = new Texture(Gdx.files.internal("data/process-working.png"));
        // The sheet is cut into 8 equal columns and one row, so frames[0] holds all 8 frames; a
        // 256 px wide sheet gives 32 px frames.
        TextureRegion[][] frames = TextureRegion.split(loading_texture, loading_texture.getWidth()/8, loading_texture.getHeight());
        // At 0.125 s per frame the eight frames make one full turn per second.
        load_anim_ = new Animation(0.125f, frames[0]);
        LoadingAnimation anim = new LoadingAnimation(load_anim_);
        
        camera_ = new OrthographicCamera(w, h);
        spriteBatch_.setProjectionMatrix(camera_.combined);
        
        Stack container = new Stack();
        container.setFillParent(true);
        container.add(img_);
        stage_.addActor(container);
        stage_.addActor(anim);
    }

	@Override
	public void render(float delta) {
		// The asset manager loads a little on each call and returns true once its queue is done;
		// from then on game_.load() runs on every frame this screen still renders.
		if (game_.manager_.update()) {
			game_.load();
		}
		
		Gdx.gl10.glClearColor(1, 1, 1, 1);
    	Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
    	
		stage_.act(delta);
		spriteBatch_.begin();
    	spriteBatch_.end();
    	stage_.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The window size is ignored; true keeps the 576x360 aspect ratio.
		stage_.setViewport(GAME_WIDTH ,GAME_HEIGHT, true); 
	}
	
	@Override
	public void show() {
		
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
		spriteBatch_.dispose();
		splash_.dispose();
		// The loading texture is reachable only through the animation: every split frame points at
		// that one texture, so the first key frame yields it.
		load_anim_.getKeyFrame(0).getTexture().dispose();
	}
}
