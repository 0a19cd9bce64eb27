/*
 * Draws the hourglass texture at its grid cell as type BRICK_HOURGLASS and ignores touches, since
 * hit returns null.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class BlockHourglass extends GameObject {

	
	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;
	TextureRegion texture_ = Assets.hourglass_texture_;

	public BlockHourglass(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_HOURGLASS;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The pixel position is the grid index times 36, so cell (4, 1) is drawn at (144, 36).
		batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36, 36, 36);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
