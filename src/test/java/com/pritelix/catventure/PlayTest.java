/*
 * Plays the first three levels through touch events. drag turns a direction into down, move and up
 * at the object's screen point, and move then runs frames until the level reports no moving
 * object. The tests cover walls, keys and doors, the leaf, teleports, arrows, winning and the
 * saved bests, the help replay, the recorder bar and the zoom camera. playReplay reads
 * data/replays/01/<n>.replay and drags the cat or the map object at each step's cell.
 */
package com.pritelix.catventure;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.utils.Json;
import com.pritelix.catventure.GameObjects.BlockCat;
import com.pritelix.catventure.GameObjects.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Playing the levels with drags from the cat and the arrows, as a player does. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** Screen offsets of a drag (y down) for the directions 0 right, 1 left, 2 down, 3 up. */
	private static final float[][] DRAG = {{40, 0}, {-40, 0}, {0, 40}, {0, -40}};

	private static Level level() {
		return Device.game().level_;
	}

	private static BlockCat cat() {
		return level().cat_;
	}

	/** Opens level n (from 0) from the level select screen. */
	private static void open(int n) {
		// Every level up to n is opened so its button can be tapped; the button label counts from
		// 1.
		for (int i = 0; i <= n; i++)
			GameStateStorage.INSTANCE.setLevelOpen(i, true);
		Ui.tap("Levels");
		Ui.tap(Integer.toString(n + 1));
		assertSame(Device.game().game_screen_, Device.game().getScreen());
	}

	/** Drags from an object in a direction; unless held, the finger lifts at once. */
	private static void drag(Actor actor, int direction, boolean hold) {
		// The point is in screen coordinates with y down, which the DRAG offsets match.
		Vector2 from = Device.screenPoint(actor);
		Device.touch(MotionEvent.ACTION_DOWN, from.x, from.y);
		Device.touch(MotionEvent.ACTION_MOVE, from.x + DRAG[direction][0], from.y + DRAG[direction][1]);
		// A held finger keeps the cat walking until a later up event.
		if (!hold)
			Device.touch(MotionEvent.ACTION_UP, from.x + DRAG[direction][0], from.y + DRAG[direction][1]);
	}

	/** One move by a player, then frames until nothing moves. */
	private static void move(Actor actor, int direction) {
		drag(actor, direction, false);
		// The loop runs at least one frame, so the move has started before getObjectMoving is
		// checked.
		do
			Device.run(0.05f);
		while (level().getObjectMoving() != null);
	}

	private static void assertCat(int x, int y) {
		assertEquals(x, cat().position_.x);
		assertEquals(y, cat().position_.y);
	}

	/** Plays level n to the milk with the moves of its replay file, made as drags. */
	private static void playReplay(int n) {
		Recorder.Record record = new Json().fromJson(Recorder.Record.class, Gdx.files.internal("data/replays/01/" + n + ".replay"));
		for (int i = 0; i < record.length(); i++) {
			Recorder.RecordStep step = record.at(i);
			// A step on the cat's cell drags the cat; any other step drags the object in that map
			// cell.
			boolean on_cat = cat().position_.x == step.x && cat().position_.y == step.y;
			move(on_cat ? cat() : level().level_map_[step.x][step.y], step.d);
		}
		assertSame(Device.game().level_win_screen_, Device.game().getScreen());
	}

	private static ImageTextButton keys() {
		return (ImageTextButton) Ui.field(Device.game().game_screen_, "keys_btn_");
	}

	@Test
	public void levelOneWalkedToTheMilkIsWon() {
		Device.start();
		open(0);
		// The held drag walks the cat right; at most 200 frames of 0.05 s, 10 seconds, are run
		// until the win screen shows.
		drag(cat(), 0, true);
		for (int i = 0; i < 200 && Device.game().getScreen() != Device.game().level_win_screen_; i++)
			Device.run(0.05f);
		Device.touch(MotionEvent.ACTION_UP, 0, 0);
		assertSame(Device.game().level_win_screen_, Device.game().getScreen());
		assertTrue(Ui.texts().contains("Level 1 solved in"));
		// Walking level 1 takes 11 steps.
		assertTrue(Ui.texts().contains("11"));
	}

	@Test
	public void wallsStopTheCat() {
		Device.start();
		open(0);
		// From (2,5), up and left are blocked, and right reaches (3,5); only that move counts as a
		// step.
		move(cat(), 3);
		assertCat(2, 5);
		move(cat(), 1);
		assertCat(2, 5);
		move(cat(), 0);
		assertCat(3, 5);
		assertEquals(1, Stats.INSTANCE.getSteps());
		// Draws a frame of the level with a new batch after the moves.
		new LevelRenderer(new SpriteBatch(), level()).render();
	}

	@Test
	public void keysOpenDoorsLeavesSinkAndTeleportsSendTheCatOn() {
		Device.start();
		open(1);
		// Right then down brings the cat to (2,5); the next right picks up a key, which the
		// counter shows once the menu bar is open.
		move(cat(), 0);
		move(cat(), 2);
		assertCat(2, 5);
		assertFalse("the counter hides with no key", keys().isVisible());
		move(cat(), 0);
		assertEquals(1, cat().keys());
		Ui.tapStyled("msettings_btn");
		assertTrue("the counter shows the key", keys().isVisible());
		// Two more moves right spend the key at (5,5).
		move(cat(), 0);
		move(cat(), 0);
		assertCat(5, 5);
		assertEquals(0, cat().keys());
		assertFalse(keys().isVisible());
		// The leaf at (6,5) is still on the map here; after the next move it is gone and the cat
		// is at (10,2).
		move(cat(), 0);
		assertNotNull(level().level_map_[6][5]);
		move(cat(), 0);
		assertNull("the leaf sinks once the cat leaves it", level().level_map_[6][5]);
		assertCat(10, 2);
		move(cat(), 1);
		assertCat(10, 2);
		// A restart must leave the managed texture count as it was.
		int textures = Texture.getNumManagedTextures();
		Ui.tapStyled("restart_btn");
		assertEquals("the teleports' effects are freed", textures, Texture.getNumManagedTextures());
	}

	@Test
	public void arrowsSlideOnlyTheirOwnWaysUntilStoppedAndCarryTheCat() {
		Device.start();
		open(2);
		// The count is compared after the restart to check that the arrows are rebuilt once.
		int arrows = level().arrows_.size();
		GameObject right = level().level_map_[1][7];
		// The right arrow at (1,7) ignores a left drag, then slides right until (4,7).
		move(right, 1);
		assertSame(right, level().level_map_[1][7]);
		move(right, 0);
		assertNull(level().level_map_[1][7]);
		assertSame("it stops before the floor", right, level().level_map_[4][7]);
		assertCat(0, 1);
		GameObject up = level().level_map_[0][2];
		// The cat climbs onto the up arrow at (0,2); the next up slides the arrow, with the cat on
		// it, to (0,6).
		move(cat(), 3);
		assertCat(0, 2);
		move(cat(), 3);
		assertSame(up, level().level_map_[0][6]);
		assertCat(0, 6);
		move(cat(), 3);
		assertCat(0, 7);
		Ui.tapStyled("msettings_btn");
		Ui.tapStyled("restart_btn");
		assertEquals(arrows, level().arrows_.size());
	}

	@Test
	public void levelWonKeepsTheBestOpensTheNextTwoAndTheLastLeadsToTheFinalWin() {
		Device.start();
		Catventure game = Device.game();
		open(0);
		// The first win stores 11 steps and a time under a minute, opens levels 2 and 3, and does
		// not show Next yet.
		playReplay(0);
		assertTrue(Ui.texts().contains("1000"));
		assertTrue(Ui.texts().contains("Levels unlocked: 2, 3."));
		assertEquals(11, GameStateStorage.INSTANCE.getLevelSteps(0));
		assertTrue(GameStateStorage.INSTANCE.isLevelFinished(0));
		assertTrue(GameStateStorage.INSTANCE.isLevelOpen(1) && GameStateStorage.INSTANCE.isLevelOpen(2));
		long best_time = GameStateStorage.INSTANCE.getLevelTime(0);
		assertTrue(best_time < 60000);
		assertFalse(Ui.texts().contains("Next"));
		// 2.6 s of frames pass before Next appears.
		Device.run(2.6f);
		Ui.tapStyled("restart_btn");
		// Right then left adds two steps, so this run takes 11 + 2 = 13 while the stored best
		// stays 11.
		move(cat(), 0);
		move(cat(), 1);
		playReplay(0);
		assertTrue("this run", Ui.texts().contains("13"));
		assertTrue("the best so far", Ui.texts().contains("11"));
		assertEquals(11, GameStateStorage.INSTANCE.getLevelSteps(0));
		assertTrue(GameStateStorage.INSTANCE.getLevelTime(0) <= best_time);
		Device.run(2.6f);
		Ui.tap("Next");
		assertSame(game.game_screen_, game.getScreen());
		assertEquals(1, level().getCurrentLevel());
		playReplay(1);
		assertTrue(Ui.texts().contains("Level unlocked: 3."));
		Device.run(2.6f);
		Ui.tap("Next");
		playReplay(2);
		// Level 3 unlocks nothing, and its Next leads to the final win screen.
		assertFalse(Ui.texts().toString().contains("unlocked"));
		assertTrue(GameStateStorage.INSTANCE.isLevelFinished(2));
		Device.run(2.6f);
		Ui.tap("Next");
		assertSame(game.win_screen_, game.getScreen());
		assertTrue(Ui.texts().contains("Congratulations!"));
		Ui.tap("Finish");
		assertSame(game.main_menu_screen_, game.getScreen());
	}

	@Test
	public void helpPlaysEachReplayToTheMilkWithoutWinningAndStops() {
		Device.start();
		// The cat's starting cell in each level, checked after help is stopped.
		int[][] starts = {{2, 5}, {1, 5}, {0, 1}};
		for (int n = 0; n < 3; n++) {
			open(n);
			Ui.tapStyled("msettings_btn");
			Ui.tapStyled("help_btn");
			// Up to 1000 frames run until the recorder reaches STATE_PLAYPAUSE at the end of the
			// replay.
			for (int i = 0; i < 1000 && level().recorder_.state() != Recorder.STATE_PLAYPAUSE; i++)
				Device.run(0.05f);
			// The cat reaches the exit but the game screen stays, so help does not count as a win.
			assertCat(level().exit_.position_.x, level().exit_.position_.y);
			assertSame(Device.game().game_screen_, Device.game().getScreen());
			// A second tap on help stops the replay and puts the cat back at its start.
			Ui.tapStyled("help_btn");
			assertEquals(Recorder.STATE_STOP, level().recorder_.state());
			assertCat(starts[n][0], starts[n][1]);
			Ui.tapStyled("settings_btn");
		}
	}

	@Test
	public void theRecorderBarRecordsSavesAndPlaysAndRestartReloads() {
		Device.start();
		open(0);
		Ui.tapStyled("msettings_btn");
		Ui.tapStyled("rec_btn");
		move(cat(), 0);
		move(cat(), 0);
		Ui.tapStyled("stop_btn");
		// The recording is saved to the local replay file; its second step starts at x 3, where
		// the first move left the cat.
		Recorder.Record saved = new Json().fromJson(Recorder.Record.class, Gdx.files.local("data/replays/01/0.replay"));
		assertEquals(2, saved.length());
		assertEquals(3, saved.at(1).x);
		// Restart puts the cat back at (2,5) and sets the step count to 0.
		Ui.tapStyled("restart_btn");
		assertCat(2, 5);
		assertEquals(0, Stats.INSTANCE.getSteps());
		Ui.tapStyled("msettings_btn");
		// Playing the saved replay for 2 s moves the cat two cells, to (4,5).
		Ui.tapStyled("play_btn");
		Device.run(2f);
		assertCat(4, 5);
	}

	@Test
	public void theZoomCameraFollowsTheSelectedObject() {
		Device.start();
		GameStateStorage.INSTANCE.setAdvancedCamera(true);
		open(0);
		// With the advanced camera on, a tap on the cat zooms to 0.75 and centres on the cat
		// within 1 pixel; the camera keeps following after a move.
		Device.tap(cat());
		Device.run(0.5f);
		GameScreen screen = Device.game().game_screen_;
		assertEquals(0.75f, screen.camera_.zoom, 0f);
		assertEquals(cat().getX(), screen.camera_.position.x, 1f);
		move(cat(), 0);
		assertEquals(cat().getX(), screen.camera_.position.x, 1f);
		Ui.tapStyled("msettings_btn");
		Ui.tapStyled("settings_btn");
		assertSame(Device.game().main_menu_screen_, Device.game().getScreen());
	}
}
