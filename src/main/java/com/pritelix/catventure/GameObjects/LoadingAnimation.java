/*
 * Shows a looping loading animation as an actor: act adds elapsed time to pick the current frame,
 * and draw paints that frame at the actor's position and size.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Animation used for game map loading
 * 
 */
public class LoadingAnimation extends Actor {
	
	Animation animation;
	TextureRegion reg;
	float stateTime;   // elapsing time

	public LoadingAnimation(Animation lAnimation){
		animation = lAnimation;
		// The actor's size comes from the first frame, so any later frame is stretched to that
		// size.
		reg = lAnimation.getKeyFrame(0);
		setWidth(reg.getRegionWidth());
		setHeight(reg.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		reg = animation.getKeyFrame(stateTime, true);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(reg, getX(), getY(), getWidth(), getHeight());
	}
}
