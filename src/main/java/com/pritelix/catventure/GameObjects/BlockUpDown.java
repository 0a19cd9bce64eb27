package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves down or up.
 */
public class BlockUpDown extends BlockArrow {

	public BlockUpDown(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_UP_DOWN, Assets.up_down_texture_, 2, 3);
	}
}
