package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * Base of the seven arrows: a movable object of the given Level.BRICK_* type that may move only in
 * its own directions (0 right, 1 left, 2 down, 3 up). It is drawn at its actor position, so its
 * slide shows, with the selection frame over it while it is the active object.
 */
abstract class BlockArrow extends DynamicGameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	TextureRegion texture_;

	BlockArrow(Level level, int x, int y, byte type, TextureRegion texture, int... directions) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = type;
		texture_ = texture;
		for (int direction : directions)
			mov_directions_.add(direction);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(texture_, getX(), getY(), getWidth(), getHeight());
		if (level_.getActive() == this)
			batch.draw(Assets.selection_texture_, getX(), getY(), getWidth(), getHeight());
	}
}
