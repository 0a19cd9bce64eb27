/*
 * Draws a two-layer water backdrop: a still texture tiled by repeat wrapping, with an animated
 * water sprite drawn on top at half alpha that slides sideways. Both timers advance inside draw
 * from the frame delta, so the motion follows the render rate rather than act. hit returns null,
 * so the backdrop never takes touch input.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class Background extends GameObject{
	
	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;
	
	float scrollTimer;
	
	private float state_time_;
	
	Animation water_anim_;
	
	final int GAME_WIDTH = 576;
	final int GAME_HEIGHT = 360;

	float u_repeats_ = 4.0f;
	public Background(Level level) {
		super(level, 0, 0, BLOCK_WIDTH, BLOCK_HEIGHT);
		// bg_width and bg_height are declared further down, but field initializers run before this
		// body, so the log already shows 691 and 432.
		Gdx.app.log("CAT", "bg: " + bg_width + " " + bg_height);
		
		layer_0_ = Assets.water_bg_;
		layer_0_.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		layer_0_sprite = new Sprite(layer_0_, 0, 0, bg_width, bg_height);
		
		spriteTexture = Assets.water_frames_[0];
		sprite = new Sprite(spriteTexture, 0, 0, bg_width, bg_height);
		
		// The scrolling sprite's U range spans this many copies of one water frame across the
		// 691-pixel width.
		u_repeats_ = (float)bg_width / spriteTexture.getWidth();
		Gdx.app.log("CAT", "u_repeats_: " + u_repeats_);
	}
	
	Texture layer_0_ ;
	int bg_width = 691;
	int bg_height = 432;
	
	Sprite layer_0_sprite;
	
	Texture spriteTexture;
	Sprite sprite;
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Dividing the delta by 24 makes one scroll cycle from 0 to 1 take about 24 seconds, after
		// which the timer restarts at 0.
		scrollTimer += (Gdx.graphics.getDeltaTime() / 24f);
        state_time_ += Gdx.graphics.getDeltaTime();
        
        if(scrollTimer > 1)
        	scrollTimer = 0;
        
        // A frame lasts 0.05 s, so the 12 frames loop every 0.6 s; at state_time_ 0.73 this gives
        // 14, then 14 % 12 = 2.
        int frame = (int)(state_time_ / (0.05f));
        frame = frame % 12;
        spriteTexture = Assets.water_frames_[frame];
        
        sprite.setTexture(spriteTexture);
        // Repeat wrapping set in the constructor tiles the still layer across U 0 to u_repeats_.
        layer_0_sprite.setU2(u_repeats_);
        
        sprite.setU(scrollTimer);
        // U and U2 move together, so the visible span stays u_repeats_ texture widths while it
        // slides.
        sprite.setU2(scrollTimer+u_repeats_);
        
        layer_0_sprite.draw(batch);
        // The second argument draws the water frames at half alpha over the still layer.
        sprite.draw(batch, 0.5f);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
