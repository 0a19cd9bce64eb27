/*
 * An invisible cell of type BRICK_EMPTY that draws nothing and returns null from hit, so it only
 * fills a slot in the level map.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Level;

public class BlockEmpty extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	public BlockEmpty(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_EMPTY;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
