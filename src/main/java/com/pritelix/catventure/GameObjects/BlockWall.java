/*
 * A blocking cell of type BRICK_WALL that draws the block texture at its grid position and returns
 * null from hit.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class BlockWall extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	TextureRegion texture_ = Assets.block_texture_;

	public BlockWall(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_WALL;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Cell (6, 7) is drawn at pixel (216, 252), 36 by 36.
		batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36,36,36);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
