/*
 * Provides the base for map objects: each keeps its owning level, its map cell and a type code,
 * and sits on the stage as an actor whose pixel position comes from that cell.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Level;

/**
 * Base game object
 * 
 */
public abstract class GameObject extends Actor {
	public final Rectangle bounds_;
	
	/**
	 * Current position
	 */
	public GOPosition position_;

	/**
	 * Type - define in subclass
	 */
	protected byte go_type_ = Level.BRICK_EMPTY; 

	/**
	 * Level to which this object belongs
	 */
	protected Level level_;
	
	
	public GameObject(Level level, int x, int y, float width, float height){
		level_ = level;
		position_ = new GOPosition(x, y);
		bounds_ = new Rectangle(x-width/2, y-height/2, width, height);

		// Pixel position is cell times width times 36, so with a width of 1, cell (3, 2) lands at
		// (108, 72).
		setX(position_.x * width * 36.0f);
		setY(position_.y * height * 36.0f);
		setWidth(36.0f);
		setHeight(36.0f);
	}
	
	public byte goType(){
		return go_type_;
	}
	
	public void performMove(int direction){
		Gdx.app.log("GameObject", getClass().getName()+" block performMove()"+" "+direction);
	}
}
