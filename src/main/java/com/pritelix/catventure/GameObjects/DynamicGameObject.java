package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pritelix.catventure.GameStateStorage;
import com.pritelix.catventure.Level;
import com.pritelix.catventure.Recorder;
import com.pritelix.catventure.Stats;

import java.util.Vector;

/**
 * Base class for movable objects
 * 
 */
public abstract class DynamicGameObject extends GameObject {
	
	private final static String TAG = "DynamicGameObject";

	/**
	 * List of directions in which object can move
	 */
	Vector mov_directions_ = new Vector(4);
	/**
	 * Movement direction
	 */
	int move_direction_ = 0;
	static long timestamp_ = 0;

	boolean teleported_ = false;

	public DynamicGameObject(Level level, int x, int y, float width, float height){
		super(level, x, y, width, height);

		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true is what makes scene2d deliver touchDragged and touchUp for this
				// pointer to the object.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				teleported_ = false;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Only the first finger steers. While teleported_ is set, drags are ignored until
				// touchUp clears it.
				if ( !teleported_ && (pointer == 0) ) { // Only first finger

					// Check if recorder allow movement
					if ( (level_.recorder_.state() == Recorder.STATE_STOP) ||
						 (level_.recorder_.state() == Recorder.STATE_REC) ){
						// Translate coordinates to be at object center
						x -= 18.0f;
						// Local coordinates run 0..36 across the cell, so subtracting 18 puts the
						// origin at the cell centre.
						y -= 18.0f;

						// Check if dragged out of object center
						if ( Math.max(Math.abs(x), Math.abs(y)) > 18.0f ){
							setActive();
							// Move right or left
							if (Math.abs(x) > Math.abs(y)){
								if (x > 0){
									tryToMove(0);
								} else {
									tryToMove(1);
								}
							} else { // Move up or down
								if (y > 0){
									tryToMove(3);
								} else {
									tryToMove(2);
								}
							}
						}
					}
				}
			}

		});

		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Check if recorder allows movement
				if ( (level_.recorder_.state() == Recorder.STATE_STOP) ||
					 (level_.recorder_.state() == Recorder.STATE_REC) ){
					// If clicking on active object - deactivate
					if ( isActive() ){
						deactivate();
					} else { // Activate the object
						setActive();
					}
				}
			}
		});
	}

	/**
	 * Clears the selection only if this object holds it, so another object's selection is left
	 * alone.
	 */
	void deactivate(){
		if ( isActive() ){
			level_.setActive(null);
		}
	}

	void setActive(){
		level_.setActive(this);
	}

	boolean isActive(){
		return level_.getActive() == this;
	}


	/** Method for detecting click/touch position */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Hit test uses the local rectangle only and ignores the touchable flag.
		return ( (x >= 0 ) && ( x < getWidth() ) && (y >= 0 ) && (y < getHeight() ) ) ? this : null;
	}


	/** Try to start moving in specified direction<br>
	 *  Not continuous motion
	 *
	 * @param direction direction of the movement
	 * @return true if moving otherwise false
	 */
	public Boolean tryToMove(int direction){
		// Direction codes are 0 right, 1 left, 2 down and 3 up. The int is autoboxed to compare
		// with the stored values.
		if ( mov_directions_.contains(direction) ){ // Moving in this direction allowed by game rules
			// Only one object may move at a time. The completion runnable releases the lock.
			if ( level_.getObjectMoving() == null ) { // No objects is moving currently
				int dx=0, dy=0;
				// Determine movement direction
				switch (direction){
					case 0:
						dx = 1; dy = 0;
						break;
					case 1:
						dx = -1; dy = 0;
						break;
					case 2:
						dx = 0; dy = -1;
						break;
					case 3:
						dx = 0; dy = 1;
						break;
					default: // No movement
						break;
				}
				// Check field boundaries
				if ( position_.x+dx < 0 || position_.y+dy < 0 || position_.x+dx >= 16 ||
						position_.y+dy >= 10 ){
					// At the field edge nothing moves. A hidden cat reappears on this object's
					// cell facing the direction.
					if (level_.cat_.isHidden()) {
						level_.cat_.position_.x = this.position_.x;
						level_.cat_.position_.y = this.position_.y;
						level_.cat_.setDirection(direction);
						level_.cat_.show();
					}
					return false;
				}

				// Check object on the way
				GameObject next_obj = level_.level_map_[position_.x+dx][position_.y+dy];

				if ( next_obj == null ){ // No object in the way

					// Cat standing on this object moves along with it
					if (!level_.cat_.isHidden()
							&& level_.cat_.position_.x == this.position_.x
							&& level_.cat_.position_.y == this.position_.y){

						// The riding cat stays hidden until the completion runnable shows it at
						// the destination.
						level_.cat_.hide();
					}

					// The lock is set before the map changes so no second move can start
					// mid-slide.
					level_.setObjectMoving(this);    //block movement of other objects
					setMoveDirection(direction);
					// This must run before position_ advances, so the recorder gets the starting
					// cell.
					recordMovement(direction); //register object start moving to recorder
					// The old cell is cleared before the object is written to its final cell, so
					// the map never holds it twice.
					level_.level_map_[position_.x][position_.y] = null; // Delete object from it's current position
					next_obj = level_.level_map_[position_.x+dx][position_.y+dy];

					int x_dist = 0;
					int y_dist = 0;
					// The check above requires because object can move by more then 1 step:
					while ( next_obj == null ){ // While empty space exists ahead calculate distance
						position_.x += dx;   // the final position of the object to stop
						position_.y += dy;   // exactly before the obstacle
						x_dist += dx;        // store total length needed to move with this motion
						y_dist += dy;

						// Check field boundaries
						if ( position_.x+dx < 0 || position_.y+dy < 0 || position_.x+dx >= 16 ||
								position_.y+dy >= 10 ){
							// The object stops on the last in-field cell.
							break;
						}

						next_obj = level_.level_map_[position_.x+dx][position_.y+dy];
					}

					// Update this object's position
					level_.level_map_[position_.x][position_.y] = this;

					// Animate motion using Actions
					MoveByAction mb = new MoveByAction();
					// Duration is the per-cell speed times the cells crossed, so a speed of 0.1
					// over 3 cells gives 0.3. Each cell is 36 pixels.
					mb.setDuration(GameStateStorage.INSTANCE.getSpeed()*Math.max(Math.abs(x_dist), Math.abs(y_dist)));
					mb.setAmount(x_dist*36, y_dist*36);
					mb.setInterpolation(Interpolation.linear);
					// The runnable runs after the animation ends. It counts the step, unlocks
					// movement, shows the cat and only then notifies the recorder.
					this.addAction(Actions.sequence(mb, Actions.run(new Runnable(){
						// this code is executed when action finished
						@Override
						public void run() {
							Stats.INSTANCE.addStep();
							level_.setObjectMoving(null);
							if (level_.cat_.isHidden()) {
								level_.cat_.position_.x = position_.x;
								level_.cat_.position_.y = position_.y;
								level_.cat_.setDirection(direction);
								level_.cat_.show();
							}
							finishMovement();
						}
					})));

					return true;
				} else { // Object found - position cat at object's place
					if (level_.cat_.isHidden()) {
						level_.cat_.position_.x = this.position_.x;
						level_.cat_.position_.y = this.position_.y;
						level_.cat_.setDirection(direction);
						level_.cat_.show();
					}
					return false;
				}
			}
		}
		return false;
	}


	public int getMoveDirection(){
		return move_direction_;
	}

	public void setMoveDirection(int mov_direction_){
		this.move_direction_ = mov_direction_;
	}

	public void recordMovement(int direction){
		level_.recorder_.recordMove(position_.x, position_.y, direction);
	}

	public void finishMovement(){
		level_.recorder_.finishMovement();
	}

	public final Vector2 velocity = new Vector2();
	public final Vector2 accel = new Vector2();

	@Override
	public void performMove(int direction) {
		tryToMove(direction);
	}
}
