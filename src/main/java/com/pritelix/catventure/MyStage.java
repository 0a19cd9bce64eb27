/*
 * Adds Android back-key handling to a scene2d Stage. The back key calls back() on a game held in a
 * static field, so one setGame call on any instance serves every MyStage.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MyStage extends Stage {

    static Catventure game_;

    public MyStage(float width, float height, boolean keepAspectRatio, SpriteBatch batch)
    {
        super(width, height, keepAspectRatio, batch);
    }

    @Override
    public boolean keyDown(int keycode)
    {
        if (keycode == Input.Keys.BACK)
        {
            Gdx.app.log("CAT", "Button back ");

            if(game_ != null)
            {
                game_.back();
            }
            else
                Gdx.app.log("CAT", "Game is null. Did you forget setGame after creating MyStage? \nPlease do it once as early as possible :)");
        }
        // Returns false even after handling the back key, so the event is reported as not
        // consumed.
        return false;
    }

    public void setGame(Catventure game)
    {
        game_ = game;
    }

}
