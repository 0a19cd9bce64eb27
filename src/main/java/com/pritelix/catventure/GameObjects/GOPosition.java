package com.pritelix.catventure.GameObjects;

/**
 * Game object position (= map cell position)
 * 
 */
public class GOPosition {
	/**
	 * Grid cell coordinates, not pixels. Movement keeps x in 0..15 and y in 0..9.
	 */
	public GOPosition(int x, int y){
		this.x = x;
		this.y = y;
	}
	public int x;
	public int y;
}
