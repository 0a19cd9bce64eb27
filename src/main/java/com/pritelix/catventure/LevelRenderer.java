/*
 * Draws a level each frame with a SpriteBatch through its own camera: the background, then the
 * block lists read from Level, then the exit and an animated cat. Each block is drawn as a 36x36
 * texture at its grid position times its block size times 36. Because the batch paints in call
 * order, each later group covers earlier ones at the same spot. render reads level_.exit_ and
 * level_.cat_ directly, so both must be set before it runs.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pritelix.catventure.GameObjects.BlockCat;
import com.pritelix.catventure.GameObjects.BlockDoor;
import com.pritelix.catventure.GameObjects.BlockDown;
import com.pritelix.catventure.GameObjects.BlockExit;
import com.pritelix.catventure.GameObjects.BlockFloor;
import com.pritelix.catventure.GameObjects.BlockFourWays;
import com.pritelix.catventure.GameObjects.BlockIce;
import com.pritelix.catventure.GameObjects.BlockKey;
import com.pritelix.catventure.GameObjects.BlockLeft;
import com.pritelix.catventure.GameObjects.BlockLeftRight;
import com.pritelix.catventure.GameObjects.BlockRight;
import com.pritelix.catventure.GameObjects.BlockUp;
import com.pritelix.catventure.GameObjects.BlockUpDown;
import com.pritelix.catventure.GameObjects.BlockWall;

import java.util.Iterator;

public class LevelRenderer {
    OrthographicCamera cam_;
    Level level_;
    TextureRegion background_;
    SpriteBatch batch_;
    Animation cat_down_animation_;
    /**
     * Clock the cat animation is sampled at; with 0.125 s per frame the cat advances 8 frames per
     * second.
     */
    float state_time_ = 0;

    public LevelRenderer(SpriteBatch batch, Level level) {

        // The camera spans the screen in pixels; setToOrtho with true puts the origin at the
        // top-left, with y growing downward.
        cam_ = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        cam_.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        level_ = level;
        batch_ = batch;
        // Row 2 of the cat sheet walks down.
        cat_down_animation_ = new Animation(0.125f, Assets.cat_dirs_frames_[2]);

        state_time_ = 0.0f;
    }


    public void render() {
        // The camera is updated and its combined matrix handed to the batch each frame, before
        // begin, so drawing uses the current view.
        cam_.update();
        batch_.setProjectionMatrix(cam_.combined);

        batch_.begin();
        // Background
        batch_.draw(Assets.background_, 0, 0);
        // Walls
        Iterator<BlockWall> bw_it = level_.walls_.iterator();
        while (bw_it.hasNext())
        {
            BlockWall blockWall = bw_it.next();
            // Screen position is grid coordinate times BLOCK_WIDTH or BLOCK_HEIGHT times 36; with
            // a block size of 1, cell (3, 2) would draw at (108, 72). Every loop below uses the
            // same formula with its own texture.
            batch_.draw(Assets.block_texture_, blockWall.position_.x * BlockWall.BLOCK_WIDTH * 36, blockWall.position_.y * BlockWall.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Floor
        Iterator<BlockFloor> bf_it = level_.floor_.iterator();
        while (bf_it.hasNext())
        {
            BlockFloor block_floor = bf_it.next();
            batch_.draw(Assets.stone_texture_, block_floor.position_.x * BlockFloor.BLOCK_WIDTH * 36, block_floor.position_.y * BlockFloor.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Ice
        Iterator<BlockIce> ice_it = level_.ices_.iterator();
        while (ice_it.hasNext())
        {
            BlockIce block_ice = ice_it.next();
            batch_.draw(Assets.ice_texture_, block_ice.position_.x * BlockIce.BLOCK_WIDTH * 36, block_ice.position_.y * BlockIce.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Down
        Iterator<BlockDown> dwn_it = level_.arrows_down_.iterator();
        while (dwn_it.hasNext())
        {
            BlockDown block_down = dwn_it.next();
            // Arrow tiles come after walls, floor and ice so they cover those layers.
            batch_.draw(Assets.down_texture_, block_down.position_.x * BlockDown.BLOCK_WIDTH * 36, block_down.position_.y * BlockDown.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Up
        Iterator<BlockUp> up_it = level_.arrows_up_.iterator();
        while (up_it.hasNext())
        {
            BlockUp block_up = up_it.next();
            batch_.draw(Assets.up_texture_, block_up.position_.x * BlockUp.BLOCK_WIDTH * 36, block_up.position_.y * BlockUp.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Left
        Iterator<BlockLeft> left_it = level_.arrows_left_.iterator();
        while (left_it.hasNext())
        {
            BlockLeft block_left = left_it.next();
            batch_.draw(Assets.left_texture_, block_left.position_.x * BlockLeft.BLOCK_WIDTH * 36, block_left.position_.y * BlockLeft.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Right
        Iterator<BlockRight> right_it = level_.arrows_right_.iterator();
        while (right_it.hasNext())
        {
            BlockRight block_right = right_it.next();
            batch_.draw(Assets.right_texture_, block_right.position_.x * BlockRight.BLOCK_WIDTH * 36, block_right.position_.y * BlockRight.BLOCK_HEIGHT * 36, 36, 36);
        }

        // LeftRight
        Iterator<BlockLeftRight> lr_it = level_.arrows_left_right_.iterator();
        while (lr_it.hasNext())
        {
            BlockLeftRight block_lr = lr_it.next();
            batch_.draw(Assets.left_right_texture_, block_lr.position_.x * BlockLeftRight.BLOCK_WIDTH * 36, block_lr.position_.y * BlockLeftRight.BLOCK_HEIGHT * 36, 36, 36);
        }

        // UpDown
        Iterator<BlockUpDown> ud_it = level_.arrows_up_down_.iterator();
        while (ud_it.hasNext())
        {
            BlockUpDown block_ud = ud_it.next();
            batch_.draw(Assets.up_down_texture_, block_ud.position_.x * BlockUpDown.BLOCK_WIDTH * 36, block_ud.position_.y * BlockUpDown.BLOCK_HEIGHT * 36, 36, 36);
        }

        // FourWays
        Iterator<BlockFourWays> fw_it = level_.arrows_4_ways_.iterator();
        while (fw_it.hasNext())
        {
            BlockFourWays block_fw = fw_it.next();
            batch_.draw(Assets.four_ways_texture_, block_fw.position_.x * BlockFourWays.BLOCK_WIDTH * 36, block_fw.position_.y * BlockFourWays.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Keys
        Iterator<BlockKey> key_it = level_.keys_.iterator();
        while (key_it.hasNext())
        {
            BlockKey block_key = key_it.next();
            // Keys and then doors are drawn after all tiles and arrows, so they sit on top of
            // anything drawn earlier at the same cell.
            batch_.draw(Assets.key_texture_, block_key.position_.x * BlockKey.BLOCK_WIDTH * 36, block_key.position_.y * BlockKey.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Doors
        Iterator<BlockDoor> door_it = level_.doors_.iterator();
        while (door_it.hasNext())
        {
            BlockDoor block_door = door_it.next();
            batch_.draw(Assets.door_texture_, block_door.position_.x * BlockDoor.BLOCK_WIDTH * 36, block_door.position_.y * BlockDoor.BLOCK_HEIGHT * 36, 36, 36);
        }

        // Exit block
        batch_.draw(Assets.exit_texture_, level_.exit_.position_.x * BlockExit.BLOCK_WIDTH * 36, level_.exit_.position_.y * BlockExit.BLOCK_HEIGHT * 36, 36, 36);

        // Cat
        state_time_ += Gdx.graphics.getDeltaTime();
        // Get current frame of animation for the current stateTime
        TextureRegion currentFrame = cat_down_animation_.getKeyFrame(state_time_, true);
        // state_time_ grows by each frame's delta and the animation loops: at 0.3 s with 0.125 s
        // frames the index is 2, taken modulo the frame count. The frame is drawn at its own
        // region size and last, so the cat is above every block.
        batch_.draw(currentFrame, level_.cat_.position_.x * BlockCat.BLOCK_WIDTH * 36, level_.cat_.position_.y * BlockCat.BLOCK_HEIGHT * 36);
        // end flushes the batch; begin and end must stay paired within each render call.
        batch_.end();
    }
}
