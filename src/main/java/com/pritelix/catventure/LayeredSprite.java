package com.pritelix.catventure;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;

/**
 * Draws its layers in the order they were added, each over the last, over the widget's bounds.
 */
public class LayeredSprite extends Widget {

	private final Array<TextureRegion> layers_ = new Array<TextureRegion>();

	public void addLayer(TextureRegion layer) {
		layers_.add(layer);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		for (TextureRegion layer : layers_)
			batch.draw(layer, getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public float getPrefWidth() {
		return getWidth();
	}

	@Override
	public float getPrefHeight() {
		return getHeight();
	}
}
