/*
 * An actor that glides to a given point over 0.3 s with linear interpolation when moveTo is
 * called.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class CameraObject extends Actor {

	public void moveTo(float x, float y) { 
		// Each call adds a new action without removing earlier ones.
		MoveToAction mb = new MoveToAction();
		mb.setDuration(0.3f);
		mb.setPosition(x, y);
		mb.setInterpolation(Interpolation.linear);
		addAction(mb);
	}
}
