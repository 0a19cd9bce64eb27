/*
 * Builds and holds one puzzle level. loadLevel empties the scene2d stage and reads one fixed-size
 * record from data/maps.dat. Each of the record's 16x10 byte codes becomes a block actor, added to
 * the stage and stored in level_map_ by grid cell. Arrows and teleports are also gathered into
 * lists that are rebuilt on every load, and draw order is then fixed by raising the arrows and
 * then the cat to the front. The class also keeps the movement state (active object, moving
 * object, moving flag) that every load resets, and setStage must be called before the first
 * loadLevel.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pritelix.catventure.GameObjects.Background;
import com.pritelix.catventure.GameObjects.BlockCat;
import com.pritelix.catventure.GameObjects.BlockDoor;
import com.pritelix.catventure.GameObjects.BlockDown;
import com.pritelix.catventure.GameObjects.BlockExit;
import com.pritelix.catventure.GameObjects.BlockFloor;
import com.pritelix.catventure.GameObjects.BlockFourWays;
import com.pritelix.catventure.GameObjects.BlockHourglass;
import com.pritelix.catventure.GameObjects.BlockIce;
import com.pritelix.catventure.GameObjects.BlockKey;
import com.pritelix.catventure.GameObjects.BlockLeft;
import com.pritelix.catventure.GameObjects.BlockLeftRight;
import com.pritelix.catventure.GameObjects.BlockRight;
import com.pritelix.catventure.GameObjects.BlockTeleport;
import com.pritelix.catventure.GameObjects.BlockUp;
import com.pritelix.catventure.GameObjects.BlockUpDown;
import com.pritelix.catventure.GameObjects.BlockWall;
import com.pritelix.catventure.GameObjects.CameraObject;
import com.pritelix.catventure.GameObjects.Controls;
import com.pritelix.catventure.GameObjects.DynamicGameObject;
import com.pritelix.catventure.GameObjects.GameObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Level
{
	/**
	 * Byte codes of one map cell as stored in data/maps.dat; the switch in loadLevel maps each to
	 * the blocks it creates, and any unlisted value, like BRICK_EMPTY, leaves the cell null.
	 */
	final public static byte BRICK_EMPTY = 0x00;
	final public static byte BRICK_WALL = 0x01;
	final public static byte BRICK_FLOOR = 0x02;
	final public static byte BRICK_ICE = 0x03;
	final public static byte BRICK_DOOR = 0x04;
	final public static byte BRICK_KEY = 0x05;
	final public static byte BRICK_TELEPORT = 0x06;
	final public static byte BRICK_HOURGLASS = 0x07;
	final public static byte BRICK_START = 0x08;
	final public static byte BRICK_EXIT = 0x09;
	final public static byte BRICK_LEFT = 0x0A;
	final public static byte BRICK_RIGHT = 0x0B;
	final public static byte BRICK_UP = 0x0C;
	final public static byte BRICK_DOWN = 0x0D;
	final public static byte BRICK_LEFT_RIGHT = 0x0E;
	final public static byte BRICK_UP_DOWN = 0x0F;
	final public static byte BRICK_ALL_WAYS = 0x10;
	
	/**
	 * Assigned only when a record contains BRICK_START; it is added to the stage after the map
	 * loop so it can be raised above the blocks.
	 */
	public BlockCat cat_;
	public BlockExit exit_;
	public Background background_;
	public CameraObject camera_obj_;
	public Controls controls_;
	
	public final List<BlockFloor> blocks_;
	public final List<BlockWall> walls_;
	public final List<BlockFloor> floor_;
	public final List<BlockIce> ices_;
	public final List<BlockDoor> doors_;
	public final List<BlockKey> keys_;
	public final List<BlockTeleport> teleports_;
	public final List<BlockHourglass> hourglasses_;
	
	public final List<BlockLeft> arrows_left_;
	public final List<BlockRight> arrows_right_;
	public final List<BlockUp> arrows_up_;
	public final List<BlockDown> arrows_down_;
	public final List<BlockLeftRight> arrows_left_right_;
	public final List<BlockUpDown> arrows_up_down_;
	public final List<BlockFourWays> arrows_4_ways_;
	
	/**
	 * Every arrow block of the current level, of all seven kinds, in the order the map is read;
	 * rebuilt on each load and used to raise arrows after all tiles are added.
	 */
	public final List<DynamicGameObject> arrows_;
	
	/**
	 * Indexed [x][y], 16 columns by 10 rows, with y 0 at the last row of the record; where a floor
	 * lies under an object, the cell holds the object and the floor lives only on the stage.
	 */
	public GameObject[][] level_map_;
	public Recorder recorder_;
	
	// Currently active object; null when none is active
	private GameObject active_object_;
	// Contains currently moving object (or null if nothing moves)
	private DynamicGameObject object_moving_;
	// Flag is true then presently something moves in level
	private boolean moving_;
	
	Stage stage_;
	Stage ui_stage_;
	Catventure game_;
	private int current_level_;
	
	public Level(Catventure game)
	{
		game_ = game;
		background_ = new Background(this);
		blocks_ = new ArrayList<BlockFloor>();
		walls_ = new ArrayList<BlockWall>();
		floor_ = new ArrayList<BlockFloor>();
		ices_ = new ArrayList<BlockIce>();
		doors_ = new ArrayList<BlockDoor>();
		keys_ = new ArrayList<BlockKey>();
		teleports_ = new ArrayList<BlockTeleport>();
		hourglasses_ = new ArrayList<BlockHourglass>();
		
		arrows_left_ = new ArrayList<BlockLeft>();
		arrows_right_ = new ArrayList<BlockRight>();
		arrows_up_ = new ArrayList<BlockUp>();
		arrows_down_ = new ArrayList<BlockDown>();
		arrows_left_right_ = new ArrayList<BlockLeftRight>();
		arrows_up_down_ = new ArrayList<BlockUpDown>();
		arrows_4_ways_ = new ArrayList<BlockFourWays>();
		arrows_ = new ArrayList<DynamicGameObject>();
		
		level_map_ = new GameObject[16][10];
		
		recorder_ = new Recorder(this);
		
		object_moving_ = null;
		moving_ = false;
	}
	
	public void setStage(Stage stage)
	{
		stage_ = stage;
	}
	
	public void loadLevel(int level_number)
	{
		Gdx.app.log("CAT", "loadLevel "+level_number);
		
		// Each actor is removed before the stage is disposed and cleared, so none of the previous
		// level's objects stay on it.
		for (Actor anActor : stage_.getActors())
		{
			anActor.remove();
		}
		
		stage_.unfocusAll();
		stage_.dispose();
		stage_.clear();
		
		// Teleports and arrows are collected again below for every load, so stale entries from the
		// previous level have to go first, with the textures of the teleports' effects.
		for (BlockTeleport teleport : teleports_)
			teleport.dispose();
		teleports_.clear();
		arrows_.clear();
		// Movement and selection refer to the old level's objects, so they are reset before new
		// ones are built.
		setMoving(false);
		setObjectMoving(null);
		active_object_ = null;

		stage_.addActor(background_);
		background_.setPosition(-128.0f, -128.0f);
		
		// 16x10 map plus 3 extra bytes per level record
		final int MAP_SIZE = 163;
		// Records lie back to back, so level 3 starts at byte 3*163 = 489.
		int level_offset = level_number * MAP_SIZE;
		InputStream is = Gdx.files.internal("data/maps.dat").read();
		byte[] level_data = new byte[MAP_SIZE];
		try {
			// A failed skip or read is only printed; bytes left unread stay zero, which the switch
			// turns into empty cells.
			is.skip(level_offset);
			new DataInputStream(is).readFully(level_data);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (int yc=0; yc<10; ++yc)
		{
			// File rows run top to bottom while y grows upward, so the first row read (yc 0) lands
			// at y 9.
			int y = 9 - yc;
			for (int x=0; x<16; ++x)
			{
				// The map starts two bytes into the record, so cell yc 1, x 4 is byte 1*16+4+2 =
				// 22; the 160 map bytes end at index 161, and the record's last byte is not read
				// here.
				final byte obj_type = level_data[yc*16+x + 2];
				
				switch (obj_type)
				{
				case BRICK_EMPTY:
					level_map_[x][y] = null;
					break;
				
				case BRICK_WALL:
					{
						BlockWall block_wall= new BlockWall(this, x, y);
						level_map_[x][y] = block_wall;
						stage_.addActor(block_wall);
					}
					break;
					
				case BRICK_FLOOR:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						level_map_[x][y] = block_floor;
						stage_.addActor(block_floor);
					}
					break;
				
				case BRICK_ICE:
					{
						BlockIce block_ice = new BlockIce(this, x, y);
						level_map_[x][y] = block_ice;
						stage_.addActor(block_ice);
					}
					break;
					
				// The floor is added before the door so the door draws on top of it, while
				// level_map_ keeps the door; key, teleport and exit follow the same pattern.
				case BRICK_DOOR:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						BlockDoor block_door = new BlockDoor(this, x, y);
						level_map_[x][y] = block_door;
						stage_.addActor(block_floor);
						stage_.addActor(block_door);
					}
					break;
					
				case BRICK_KEY:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						BlockKey key_block = new BlockKey(this, x, y);
						level_map_[x][y] = key_block;
						stage_.addActor(block_floor);
						stage_.addActor(key_block);
					}
					break;
					
				case BRICK_TELEPORT:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						
						BlockTeleport teleport = new BlockTeleport(this, x, y);
						level_map_[x][y] = teleport;
						// Listed so the next load can dispose each teleport before clearing the
						// list.
						teleports_.add(teleport);
						stage_.addActor(block_floor);
						stage_.addActor(teleport);
					}
					break;
					
				case BRICK_HOURGLASS:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						level_map_[x][y] = block_floor;
						stage_.addActor(block_floor);
					}
					break;
					
				// The cat is created here but added to the stage only after the whole map is
				// built; its cell in level_map_ holds the floor.
				case BRICK_START:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						level_map_[x][y] = block_floor;
						cat_ = new BlockCat(game_, this, x, y);
						stage_.addActor(block_floor);
					}
					break;
					
				case BRICK_EXIT:
					{
						BlockFloor block_floor = new BlockFloor(this, x, y);
						exit_ = new BlockExit(this, x, y);
						level_map_[x][y] = exit_;
						stage_.addActor(block_floor);
						stage_.addActor(exit_);
					}
					break;
					
				// Arrow blocks have no floor under them and are also put in arrows_ so they can be
				// raised after the loop.
				case BRICK_LEFT:
					{
						BlockLeft block_left = new BlockLeft(this, x, y);
						level_map_[x][y] = block_left;
						stage_.addActor(block_left);
						arrows_.add(block_left);
					}
					break;
					
				case BRICK_RIGHT:
					{
						BlockRight block_right = new BlockRight(this, x, y);
						level_map_[x][y] = block_right;
						stage_.addActor(block_right);
						arrows_.add(block_right);
					}
					break;
					
				case BRICK_UP:
					{
						BlockUp block_up = new BlockUp(this, x, y);
						level_map_[x][y] = block_up;
						stage_.addActor(block_up);
						arrows_.add(block_up);
					}
					break;
					
				case BRICK_DOWN:
					{
						BlockDown block_down = new BlockDown(this, x, y);
						level_map_[x][y] = block_down;
						stage_.addActor(block_down);
						arrows_.add(block_down);
					}
					break;
					
				case BRICK_LEFT_RIGHT:
					{
						BlockLeftRight block_left_right = new BlockLeftRight(this, x, y);
						level_map_[x][y] = block_left_right;
						stage_.addActor(block_left_right);
						arrows_.add(block_left_right);
					}
					break;
					
				case BRICK_UP_DOWN:
					{
						BlockUpDown block_up_down = new BlockUpDown(this, x, y);
						level_map_[x][y] = block_up_down;
						stage_.addActor(block_up_down);
						arrows_.add(block_up_down);
					}
					break;
					
				case BRICK_ALL_WAYS:
					{
						BlockFourWays block_four_ways = new BlockFourWays(this, x, y);
						level_map_[x][y] = block_four_ways;
						stage_.addActor(block_four_ways);
						arrows_.add(block_four_ways);
					}
					break;
					
				default:
					level_map_[x][y] = null;
					break;
				}
			}
		}
		
		
		
		// Arrows are raised above every tile, and then the cat is raised last so it stays above
		// the arrows.
		for (DynamicGameObject anArrow : arrows_)
		{
			anArrow.toFront();
		}
		
		if (cat_!=null)
		{
			stage_.addActor(cat_);
			cat_.toFront();
		}

		// A new camera object is made per load because the old one was removed from the stage;
		// 288,180 is also where setActive sends the camera back.
		camera_obj_ = new CameraObject();
		camera_obj_.setPosition(288.0f, 180.0f);
		stage_.addActor(camera_obj_);
		
		current_level_ = level_number;
		// The level's stats are started and paused right away; the key count is reset only if the
		// game screen already exists.
		Stats.INSTANCE.startLevel(current_level_);
		Stats.INSTANCE.pauseLevel();
		if (game_.game_screen_!=null)
			game_.game_screen_.setKeys(0);
		
		GameStateStorage.INSTANCE.setLastPlayedLevel(current_level_);
	}
	
	public GameObject getActive()
	{
		return active_object_;
	}
	
	/**
	 * Acts only when the object changes; with the advanced camera option on, the camera follows
	 * the new object or returns to 288,180 when it is cleared.
	 */
	public void setActive(GameObject obj)
	{
		if (active_object_!=obj)
		{
			active_object_ = obj;
			if (GameStateStorage.INSTANCE.getAdvancedCamera())
			{
				if (obj!=null)
					game_.game_screen_.moveCamera(obj.getX(), obj.getY());
				else
					game_.game_screen_.moveCamera(288.0f, 180.0f);
			}
		}
	}
	
	public int getCurrentLevel()
	{
		return current_level_;
	}
	
	/**
	 * After the last level play wraps to level 0: with 5 levels, finishing level 4 loads 0.
	 * Otherwise current_level_ is bumped before loadLevel, which then stores the same value.
	 */
	public void loadNextLevel()
	{
		if (current_level_ == getTotalLevels() - 1)
		{
			GameStateStorage.INSTANCE.setLastPlayedLevel(0);
			loadLevel(0);
			GameStateStorage.INSTANCE.setLastPlayedLevel(0);
		}
		else
		{
			loadLevel(++current_level_);
			GameStateStorage.INSTANCE.setLastPlayedLevel(current_level_);
		}
	}
	
	/**
	 * Marks the current level done and opens up to two following ones within the level count: with
	 * 10 levels, level 3 opens 4 and 5, level 8 opens only 9, level 9 none.
	 */
	public void markLevels()
	{
		GameStateStorage.INSTANCE.setLevelFinished(current_level_, true);
		if (current_level_ < getTotalLevels()-1)
			GameStateStorage.INSTANCE.setLevelOpen(current_level_+1, true);
		
		if (current_level_ < getTotalLevels() - 2)
			GameStateStorage.INSTANCE.setLevelOpen(current_level_+2, true);
	}
	
	/**
	 * Counts whole records by integer division, so a 1630-byte file gives 10 levels and a trailing
	 * partial record is ignored.
	 */
	public int getTotalLevels()
	{
		final int MAP_SIZE = 163;
		return (int)(Gdx.files.internal("data/maps.dat").length() / MAP_SIZE);
	}
	
	public void restartLevel()
	{
		loadLevel(current_level_);
	}

	public DynamicGameObject getObjectMoving()
	{
		return object_moving_;
	}

	public void setObjectMoving(DynamicGameObject object_moving_)
	{
		this.object_moving_ = object_moving_;
	}

	public boolean isMoving()
	{
		return moving_;
	}

	public void setMoving(boolean moving_)
	{
		this.moving_ = moving_;
	}

	public void setUiStage(Stage ui_stage_)
	{
		this.ui_stage_ = ui_stage_;
	}
}
