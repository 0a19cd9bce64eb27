package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves only right.
 */
public class BlockRight extends BlockArrow {

	public BlockRight(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_RIGHT, Assets.right_texture_, 0);
	}
}
