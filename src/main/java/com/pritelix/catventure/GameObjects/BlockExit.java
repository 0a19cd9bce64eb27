/*
 * Draws the exit texture at its grid cell and ignores touches. BlockCat checks for the BRICK_EXIT
 * type when a step ends.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class BlockExit extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	TextureRegion texture_ = Assets.exit_texture_;

	public BlockExit(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_EXIT;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Cell (15, 9) maps to pixel (540, 324), the top-right cell of the 16 by 10 grid.
		batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36,36,36);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
