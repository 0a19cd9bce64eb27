package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * A type 3 cell, the leaf. Once the cat steps off it, the cat rewrites it to 0 and takes it off the
 * map, which hides it.
 */
public class BlockIce extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	TextureRegion texture_ = Assets.ice_texture_;

	public BlockIce(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_ICE;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// drawn only while it still floats
		if (go_type_ == Level.BRICK_ICE)
			batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36,36,36);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
