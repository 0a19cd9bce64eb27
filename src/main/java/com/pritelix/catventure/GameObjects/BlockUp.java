package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves only up.
 */
public class BlockUp extends BlockArrow {

	public BlockUp(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_UP, Assets.up_texture_, 3);
	}
}
