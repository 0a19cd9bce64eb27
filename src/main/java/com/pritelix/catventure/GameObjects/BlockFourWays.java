package com.pritelix.catventure.GameObjects;

import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

/**
 * An arrow that moves in all four directions.
 */
public class BlockFourWays extends BlockArrow {

	public BlockFourWays(Level level, int x, int y) {
		super(level, x, y, Level.BRICK_ALL_WAYS, Assets.four_ways_texture_, 0, 1, 2, 3);
	}
}
