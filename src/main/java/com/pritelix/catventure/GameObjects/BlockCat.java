/*
 * Drives the player's cat on a 16 by 10 grid, drawing it from one of four direction animations.
 * tryToMove checks the target cell, uses up or picks up keys, records the step and animates it
 * over the speed from GameStateStorage. The level's moving object works as a lock, so only one
 * object steps at a time. When the step ends, a runnable frees the lock, sinks an ice cell the cat
 * left, jumps to another teleport, finishes the recording, and then either handles the exit or
 * steps again while a touch is held.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Audio;
import com.pritelix.catventure.Catventure;
import com.pritelix.catventure.GameStateStorage;
import com.pritelix.catventure.Level;
import com.pritelix.catventure.Recorder;
import com.pritelix.catventure.Stats;

public class BlockCat extends DynamicGameObject {

	@SuppressWarnings("unused")
	private static final String TAG = "BlockCat";

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	private float state_time_;
	private int keys_ = 0;
	private boolean hidden_ = false;

	/**
	 * Direction indices are 0 right, 1 left, 2 down and 3 up, and they also index cat_animations_.
	 */
	private int direction_ = 2; // down
	private boolean touched_ = false;

	private Catventure game_;
	
	Animation cat_animations_[];
	
	public BlockCat(Catventure game, Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		setSize(36,36);
		game_ = game;
		// One animation per direction, each frame lasting 0.125 s.
		cat_animations_ = new Animation[4];
		cat_animations_[0] = new Animation(0.125f, Assets.cat_dirs_frames_[0]);
		cat_animations_[1] = new Animation(0.125f, Assets.cat_dirs_frames_[1]);
		cat_animations_[2] = new Animation(0.125f, Assets.cat_dirs_frames_[2]);
		cat_animations_[3] = new Animation(0.125f, Assets.cat_dirs_frames_[3]);
		
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touched_  = true;
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				touched_ = false;
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		state_time_ += Gdx.graphics.getDeltaTime();

		TextureRegion currentFrame;
		// The walk cycle loops only while this cat holds the level's moving slot, otherwise the
		// first frame is shown.
		if(level_.getObjectMoving() == this) 
			currentFrame = cat_animations_[direction_].getKeyFrame(state_time_, true);
		else 
			currentFrame = cat_animations_[direction_].getKeyFrame(0, false);
		batch.draw(currentFrame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 
				getScaleX(), getScaleY(), getRotation());
		// The selection texture is drawn over the cat while it is the level's active object.
		if(level_.getActive() == this) {
			batch.draw(Assets.selection_texture_, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 
					getScaleX(), getScaleY(), getRotation());	
		}
		
		
	}

	@Override
	public Boolean tryToMove(int direction) {
	    // The direction is set before any check, so a refused move still turns the cat.
	    setDirection(direction);

		// Any object already moving blocks a new step.
		if (level_.getObjectMoving() != null)
			return false;
		if (level_.level_map_[position_.x][position_.y] == null)
			return false;
		if (isHidden()) 
			return false;

		GameObject go_under_cat = level_.level_map_[position_.x][position_.y];
		// types from 10 up are movable objects carrying the cat
		if (go_under_cat.go_type_ >= Level.BRICK_LEFT) {
			DynamicGameObject dgo = (DynamicGameObject) go_under_cat;
			// When the object under the cat accepts the move, it carries the cat, and false is
			// returned because the cat itself started no step.
			if(dgo.tryToMove(direction_))
				return false;
		}

		int dx = 0;
		int dy = 0;

		switch (direction_) {
		case 0: {
			dx = 1;
			dy = 0;
			break;
		}
		case 1: {
			dx = -1;
			dy = 0;
			break;
		}
		case 2: {
			dx = 0;
			dy = -1;
			break;
		}
		case 3: {
			dx = 0;
			dy = 1;
			break;
		}
		default:
			break;
		}

		// Targets must stay within x 0 to 15 and y 0 to 9.
		if (position_.x + dx < 0)
			return false;
		if (position_.y + dy < 0)
			return false;
		if (position_.x + dx >= 16)
			return false;
		if (position_.y + dy >= 10)
			return false;

		final GameObject go = level_.level_map_[position_.x + dx][position_.y+ dy];
		// A null cell counts as blocked, like a wall.
		if (go == null || go.go_type_ == Level.BRICK_WALL)
			return false;

		// A door opens with a key and turns into floor.
		if (go.go_type_ == Level.BRICK_DOOR) {
			// Without a key a door blocks the step, while with one the key is spent and the key
			// count shown by game_screen_ is updated.
			if (keys_ <= 0) 
				return false;
			Audio.door();
			keys_--;
			game_.game_screen_.setKeys(keys_);
			go.go_type_ = Level.BRICK_FLOOR;
		}

		// A key is picked up and its cell turns into floor.
		if (go.go_type_ == Level.BRICK_KEY) {
			Audio.key();
			keys_++;
			game_.game_screen_.setKeys(keys_);
			go.go_type_ = Level.BRICK_FLOOR;
		}

		// The move is recorded with the starting cell, before the position changes.
		level_.recorder_.recordMove(position_.x, position_.y, direction);
		level_.setObjectMoving(this);
		
		// The grid position changes at once, while the actor glides there.
		position_.x += dx;
		position_.y += dy;
		MoveToAction move = new MoveToAction();
		// Each cell is 36 pixels, so a step right from x 72 ends at 108.
		move.setPosition(getX() + dx * 36, getY() + dy * 36);
		move.setDuration(GameStateStorage.INSTANCE.getSpeed());
		Audio.step();
		addAction(Actions.sequence(move, Actions.run(new Runnable() {
			@Override
			public void run() {
				Stats.INSTANCE.addStep();
				// The slot is cleared only if the cat still holds it.
				if (level_.getObjectMoving() == level_.cat_) 
					level_.setObjectMoving(null);

				// A leaf sinks once the cat leaves it.
				if (go_under_cat.go_type_ == Level.BRICK_ICE) {
					go_under_cat.go_type_ = Level.BRICK_EMPTY;
					// Clearing the map cell makes it null, which later steps treat as blocked.
					level_.level_map_[go_under_cat.position_.x][go_under_cat.position_.y] = null;
					Audio.bubble();
				}

				if (go.go_type_ == Level.BRICK_TELEPORT) {
					// The cat lands on the first teleport in the list that is not its own cell,
					// then returns, which skips the normal finish and the exit check.
					for(BlockTeleport bt : level_.teleports_) {
						if(bt.position_.x == level_.cat_.position_.x && bt.position_.y == level_.cat_.position_.y) continue;
						Audio.teleport();
						level_.cat_.position_.x = bt.position_.x;
						level_.cat_.position_.y = bt.position_.y;
						level_.cat_.setX(bt.getX());
						level_.cat_.setY(bt.getY());						
						// teleported_ is set only while a touch is held.
						if(touched_) teleported_ = true;
						
						game_.game_screen_.moveCamera(bt.getX(), bt.getY());
						level_.recorder_.finishMovement(true);

						return;
					}
				}
				
				level_.recorder_.finishMovement();
				
				if(go.go_type_ == Level.BRICK_EXIT) {
					// While the recorder records or plays, reaching the exit pauses it instead of
					// winning.
					if(level_.recorder_.state() != Recorder.STATE_STOP) {
						level_.recorder_.pause();
					} else {
						Audio.win();
						game_.setScreen(game_.level_win_screen_);
					}
				} else {
					// A held touch chains the next step in the same direction.
					if(touched_) 
						tryToMove(direction_);	
				}
			}
		})));
		return true;
	}

	/**
	 * Moving off-screen and setting hidden_ also makes tryToMove refuse.
	 */
	public void hide() {
		setPosition(-1000, -1000);
		hidden_ = true;
	}

	public boolean isHidden() {
		return hidden_;
	}

	public void show() {
		// The actor's position is restored from the grid cell at 36 pixels per cell.
		setX(position_.x * BLOCK_WIDTH * 36);
		setY(position_.y * BLOCK_HEIGHT * 36);
		hidden_ = false;
	}

	public void setDirection(int direction) {
		direction_ = direction;
	}
	
	public int keys() {
		return keys_;
	}

	@Override
	public void performMove(int direction) {
		// The boolean result of tryToMove is discarded.
		tryToMove(direction);
	}

}
