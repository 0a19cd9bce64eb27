package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves right or left.
 */
public class BlockLeftRight extends BlockArrow {

	public BlockLeftRight(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_LEFT_RIGHT, Assets.left_right_texture_, 0, 1);
	}
}
