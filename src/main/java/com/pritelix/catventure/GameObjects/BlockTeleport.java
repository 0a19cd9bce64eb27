/*
 * A teleport cell that draws its texture and then its own particle effect, loaded from
 * data/teleport.p and centred on the cell. act advances the effect each frame and draw renders it
 * over the texture, and dispose frees the effect. BlockCat searches the level's teleports_ list to
 * move the cat to another teleport.
 */
package com.pritelix.catventure.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pritelix.catventure.Assets;
import com.pritelix.catventure.Level;

public class BlockTeleport extends GameObject {

	public static float BLOCK_WIDTH = 1f;
	public static float BLOCK_HEIGHT = 1f;

	TextureRegion texture_ = Assets.teleport_texture_;
	ParticleEffect p_;

	public BlockTeleport(Level level, int x, int y) {
		super(level, x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		go_type_ = Level.BRICK_TELEPORT;

		p_ = new ParticleEffect();
		p_.load(Gdx.files.internal("data/teleport.p"), Gdx.files.internal("data"));
		// Adding 18, half of a 36-pixel cell, centres the effect, so cell (1, 1) gives (54, 54).
		p_.setPosition(position_.x * BLOCK_WIDTH * 36 + 18, position_.y * BLOCK_HEIGHT * 36+18);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(texture_, position_.x * BLOCK_WIDTH * 36, position_.y * BLOCK_HEIGHT * 36,36,36);
		p_.draw(batch);
	}

	/** Frees the textures that this teleport's own copy of the effect loaded. */
	public void dispose() {
		p_.dispose();
	}

	@Override
	public void act(float delta) {
		// super.act keeps the actor's own actions running before the effect is advanced by the
		// same delta.
		super.act(delta);
		p_.update(delta);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
