/*
 * A clickable scene2d actor that shows the unlock status as a square icon with an optional text
 * label to its right. setState picks the icon and, for every state but STATE_HASKEY, a localized
 * message. setMessage resizes the actor so its bounds cover both the icon and the label. A left
 * click released inside the bounds either thanks the user or raises a key-check flag and opens the
 * unlock URL, depending on the state.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class UnlockStatus extends Actor {
	final static int STATE_HASKEY  = 0;
	final static int STATE_BADKEY  = 1;
	final static int STATE_NOKEY   = 2;
	final static int REQUEST_RESTART = 3;
	
	private final static String TAG = "UnlockStatus";
	
	private int state_;
	private String message_;
	
	/**
	 * Set by a left-button press on this actor and cleared on its release, so only presses that
	 * began here can become clicks.
	 */
	boolean touched_;
	
	TextureRegion texture_premium_;
	TextureRegion texture_free_;
	TextureRegion texture_error_;
	
	Skin skin_;
	LangManager lang_;
	BitmapFont font_;
	Label inner_label_;
	
	public UnlockStatus() {
		state_ = STATE_HASKEY;
		message_ = "";
		touched_ = false;
		
		texture_premium_ = Assets.state_premium_;
		texture_free_ = Assets.state_free_;
		texture_error_ = Assets.state_error_;
		
		skin_ = Assets.skin_;
		lang_ = LangManager.getInstance();
		font_ = skin_.getFont("robotom24-font");
		
		inner_label_ = new Label("", skin_, "small_cloud");
		inner_label_.setVisible(false);
		
		// Width is the icon plus the label and height is the icon's, so the hit area covers both.
		setSize(texture_premium_.getRegionWidth() + inner_label_.getWidth(), texture_premium_.getRegionHeight());
		
		addListener(new InputListener() {
			@Override
		    public boolean touchDown(InputEvent event, float x, float y,
		                int pointer, int button) {
		            if (button != Buttons.LEFT)
		                    return false;
		            touched_ = true;
		            // Returning true makes scene2d send the matching touchUp to this listener.
		            return true;
		    }
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
	                int pointer, int button) {
				 if (button != Buttons.LEFT) 
                     return;
				 if (touched_) {
					 // Only a release inside the actor counts as a click
					 if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
						 
					 } else {
						 Gdx.app.log("UnlockStatus", "Click!");
						 switch(state_) {
						 case STATE_HASKEY:
							 setMessage(lang_.getString("Thank you!"));
							 break;
						 case STATE_BADKEY:
						 case STATE_NOKEY:
						 case REQUEST_RESTART:
							 // Every state other than STATE_HASKEY leads to the unlock page.
							 GameStateStorage.should_check_key_ = true;
							 Gdx.net.openURI(GameStateStorage.getUnlockURL());
							 break;
						 default:
							 Gdx.app.error(TAG, "click, reached default");
						 }
					 }
					 touched_ = false;
				 }
			}
		});
	}
	
	public void setState(int state) {
		state_ = state;
		switch(state_) {
		case STATE_HASKEY:
			// STATE_HASKEY keeps whatever message is already shown.
			break;
		case STATE_BADKEY:
			setMessage(lang_.getString("Bad key"));
			break;
		case STATE_NOKEY:
			setMessage(lang_.getString("No key"));
			break;
		case REQUEST_RESTART:
			setMessage(lang_.getString("Restart request"));
			break;
		default:
			// An unknown value is still stored; draw then shows no icon for it.
			Gdx.app.error(TAG, "setState, reached default");
		}
	}
	
	public void setMessage(String message) {
		message_ = message;
		inner_label_.setText(message_);
		inner_label_.setVisible(true);
		// pack sizes the label to its new text before the actor's width is recomputed from it.
		inner_label_.pack();
		
		setSize(texture_premium_.getRegionWidth() + inner_label_.getWidth(), texture_premium_.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		// The label is not on the stage, so this actor moves and draws it, placing it one height
		// to the right, past the square icon.
		inner_label_.setPosition(getX() + getHeight(), getY());
		inner_label_.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		switch(state_) {
		case STATE_HASKEY:
			// Icons are drawn as squares of side getHeight().
			batch.draw(texture_premium_, getX(), getY(), getHeight(), getHeight());
			break;
		case STATE_BADKEY:
			batch.draw(texture_error_, getX(), getY(), getHeight(), getHeight());
			break;
		case STATE_NOKEY:
		case REQUEST_RESTART:
			batch.draw(texture_free_, getX(), getY(), getHeight(), getHeight());
			break;
		default:
			break;
		}
		if (inner_label_.isVisible())
			inner_label_.draw(batch, parentAlpha);
	}
}
