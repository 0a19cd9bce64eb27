/*
 * A GameObject at cell (0, 0) holding a four-entry state array that draws nothing and ignores
 * touches.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Level;

public class Controls extends GameObject {
	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;
	
	int [] state = new int[4]; 

	public Controls(Level level) {
		super(level, 0, 0, BLOCK_WIDTH, BLOCK_HEIGHT);
		// Only index 2 starts at 1, and the other three start at 0.
		state[0] = 0;
		state[1] = 0;
		state[2] = 1;
		state[3] = 0;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
	
}
