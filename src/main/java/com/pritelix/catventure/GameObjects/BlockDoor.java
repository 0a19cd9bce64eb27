/*
 * Draws a door at its grid cell only while its type is still BRICK_DOOR; once BlockCat opens it by
 * setting the type to floor, the door draws nothing. hit returns null, so touches pass through.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class BlockDoor extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	TextureRegion texture_ = Assets.door_texture_;

	TextureRegion floor_texture_ = Assets.stone_texture_;

	public BlockDoor(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_DOOR;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// drawn only while still closed
		if (go_type_ == Level.BRICK_DOOR)
			batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36,36,36);

	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
