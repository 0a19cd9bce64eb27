package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves only left.
 */
public class BlockLeft extends BlockArrow {

	public BlockLeft(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_LEFT, Assets.left_texture_, 1);
	}
}
