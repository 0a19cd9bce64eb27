/*
 * A key cell of type BRICK_KEY that draws the key texture until BlockCat picks it up and sets its
 * type to floor, after which it draws nothing. hit returns null, so touches pass through.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class BlockKey extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;
	
	TextureRegion texture_ = Assets.key_texture_;
	TextureRegion floor_texture_ = Assets.stone_texture_;

	public BlockKey(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		// BlockCat compares go_type_ with BRICK_KEY when it steps onto this cell.
		go_type_ = Level.BRICK_KEY;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// drawn only while not yet picked up
		if (go_type_ == Level.BRICK_KEY)
			batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36,36,36);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
