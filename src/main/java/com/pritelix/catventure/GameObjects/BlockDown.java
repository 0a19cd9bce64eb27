package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves only down.
 */
public class BlockDown extends BlockArrow {

	public BlockDown(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_DOWN, Assets.down_texture_, 2);
	}
}
