/*
 * Holds the game's shared textures, atlas regions and UI skin in public static fields that the
 * other classes read directly. The caller must pass in the atlas and the asset manager through
 * setAtlas and setManager before calling load, and the manager must already have finished loading
 * every file that load fetches. load first picks "sd" or "hd" using the same rule Catventure
 * applies when it queues the files. It then fills the fields by region name from the atlas and by
 * path from the manager. When the atlas is null it only logs a warning and leaves every field as
 * it was.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Locale;

public class Assets {

	/**
	 * There are exactly 12 slots. load fills index i-1 from data/water_00i.png, so water_001 goes
	 * to slot 0 and water_012 to slot 11.
	 */
	public static Texture[] water_frames_ = new Texture[12];

	public static TextureRegion door_texture_;
	public static TextureRegion down_texture_;
	public static TextureRegion exit_texture_;
	public static TextureRegion four_ways_texture_;
	public static TextureRegion hourglass_texture_;
	public static TextureRegion key_texture_;
	public static TextureRegion left_texture_;
	public static TextureRegion left_right_texture_;
	public static TextureRegion right_texture_;
	public static TextureRegion teleport_texture_;
	public static TextureRegion up_texture_;
	public static TextureRegion up_down_texture_;
	public static TextureRegion selection_texture_;
	public static TextureRegion background_texture_;
	public static TextureRegion pause_texture_;
	public static TextureRegion settings_texture_;
	public static TextureRegion restart_texture_;
	public static TextureRegion teleport_h_texture_;
	public static TextureRegion finger_texture_;
	public static TextureRegion win_texture_;
	public static TextureRegion state_premium_;
	public static TextureRegion state_free_;
	public static TextureRegion state_error_;

	public static TextureRegion[] cat_dirs_;
	/**
	 * Indexed [row][column]. load fills it by cutting the "cats-new" region into a 4x4 grid of
	 * equal cells.
	 */
	public static TextureRegion[][] cat_dirs_frames_;

	/**
	 * findRegions returns every atlas region that shares the name, so this holds all numbered
	 * "ice" frames. ice_texture_ holds only the single region that findRegion picks.
	 */
	public static Array<TextureAtlas.AtlasRegion> ice_frames_;
	public static Array<TextureAtlas.AtlasRegion> lotus_frames_;
	
	public static TextureRegion stone_texture_;
	public static TextureRegion ice_texture_;
	public static TextureRegion block_texture_;
	
	public static Texture water_overlay_;
	public static Texture water_bg_;
	public static Texture menu_bg_;

	/**
	 * Must be set through setAtlas before load runs, or load does nothing but log.
	 */
	static TextureAtlas atlas_;
	static AssetManager manager_;
	public static TextureRegion background_;
	
	public static Skin skin_;

	/**
	 * Holds "sd" or "hd" and picks which skin JSON is fetched. It must match the texture_prefix_
	 * Catventure used to queue that skin, or manager_.get fails because the asset was never
	 * loaded.
	 */
	private static String texture_prefix = "sd";

	public static void setAtlas(TextureAtlas atlas)
	{
		atlas_ = atlas;
	}
	
	public static void setManager(AssetManager manager)
	{
		manager_ = manager;
	}
	
	public static void load()
	{
		
		// screen size selection override
		switch (GameStateStorage.INSTANCE.getTextureSet()) {
			case 1:
				texture_prefix = "sd";
				break;
			case 2:
				texture_prefix = "hd";
				break;
			default:
				//auto
				if(Gdx.graphics.getWidth() > 1024 && Gdx.graphics.getHeight() > 640)
				{
					texture_prefix = "hd";
				} else {

					texture_prefix = "sd";
				}
				break;
		}
		
		if(atlas_!=null)
		{
			ice_frames_ = atlas_.findRegions("ice");
			lotus_frames_ = atlas_.findRegions("lotus");

			TextureAtlas.AtlasRegion cat_reg = atlas_.findRegion("cats-new");

			// Each cell is a quarter of the region's width and height. For example, a 256x192
			// region gives 16 cells of 64x48, and integer division drops any remainder pixels at
			// the edge.
			cat_dirs_frames_ = cat_reg.split(cat_reg.getRegionWidth()/4, cat_reg.getRegionHeight()/4);
			background_ = atlas_.findRegion("background");

			block_texture_ = atlas_.findRegion("dense_block");
			stone_texture_ = atlas_.findRegion("stone");
			ice_texture_   = atlas_.findRegion("ice");
			door_texture_= atlas_.findRegion("door");
			down_texture_= atlas_.findRegion("arrow_down");
			exit_texture_= atlas_.findRegion("exit");
			four_ways_texture_= atlas_.findRegion("arrows_forways");
			hourglass_texture_= atlas_.findRegion("watch");
			key_texture_= atlas_.findRegion("key");
			left_texture_= atlas_.findRegion("arrow_left");
			left_right_texture_= atlas_.findRegion("arrows_leftright");
			right_texture_= atlas_.findRegion("arrow_right");
			teleport_texture_= atlas_.findRegion("teleport");
			up_texture_= atlas_.findRegion("arrow_up");
			up_down_texture_= atlas_.findRegion("arrows_updown");
			selection_texture_= atlas_.findRegion("sel_frame");
			pause_texture_= atlas_.findRegion("pause-settings");
			settings_texture_= atlas_.findRegion("settings");
			restart_texture_= atlas_.findRegion("restart");
			teleport_h_texture_= atlas_.findRegion("teleporter_h");
			finger_texture_= atlas_.findRegion("finger");
			win_texture_= atlas_.findRegion("win");
			
			state_premium_= atlas_.findRegion("paid_success");
			state_free_= atlas_.findRegion("paid_coin");
			state_error_= atlas_.findRegion("paid_issue");
			
			// AssetManager.get throws if the file is not fully loaded, so load must run only after
			// the manager has finished its queue.
			water_bg_ = Assets.manager_.get("data/water_bg.png", Texture.class);
			water_overlay_ = Assets.manager_.get("data/water_overlay.png", Texture.class);
			background_texture_ = atlas_.findRegion("menu_bg");
							
			// i runs from 1 to 12, and "%03d" pads it to three digits, so i=7 gives
			// data/water_007.png.
			for(int i=1; i<13; i++)
			{
				String path = String.format(Locale.ENGLISH,"data/water_%03d.png", i);
				water_frames_[i-1]= Assets.manager_.get(path, Texture.class);
				// Repeat wrapping lets the water be tiled by drawing with texture coordinates
				// outside 0..1.
				water_frames_[i-1].setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
			}

			// With the "hd" prefix this resolves to data/hd_resources.json. The name has to match
			// the skin path Catventure queued.
			skin_ = Assets.manager_.get("data/"+texture_prefix+"_resources.json", Skin.class);
			// Linear filtering keeps the glyphs smooth when the viewport scales the fonts.
			// Skin.getFont throws if either named font is missing from the skin.
			skin_.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			skin_.getFont("robotom24-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		}else Gdx.app.log("CAT", "Warning: Atlas null when trying to load asset");
	}
}
