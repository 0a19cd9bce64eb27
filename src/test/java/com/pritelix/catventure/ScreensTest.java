/*
 * Drives Options, Help, Credits and level select through taps and swipes in the running app. It
 * checks the saved speed, sound and camera settings with the music they control, the texture
 * choice that takes effect at the next start, and paging in the Help and level select panes.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Options, Help, Credits and level select, through MainActivity and real taps and swipes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** A quick swipe across the middle of the screen. */
	private static void swipe(float dx) {
		// Touches down at the centre, moves in five steps of dx/5 with 0.03 s between them, lifts,
		// then gives the pane 1 s to settle. Example: dx of -0.55 of the width scrolls past half a
		// page, so it rounds to the next page.
		float x = Device.width / 2f, y = Device.height / 2f;
		Device.touch(android.view.MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 5; i++) {
			Device.run(0.03f);
			Device.touch(android.view.MotionEvent.ACTION_MOVE, x + dx * i / 5, y);
		}
		Device.touch(android.view.MotionEvent.ACTION_UP, x + dx, y);
		Device.run(1f);
	}

	@Test
	public void optionsToggleSpeedSoundAndCamera() {
		Device.start();
		Catventure game = Device.game();
		Music music = game.manager_.get("data/music.mp3", Music.class);
		Ui.tap("Options");
		// Speed starts as "Fast"; one tap stores 0.5 ("Normal") and the next stores 0.33.
		assertTrue(Ui.texts().contains("Fast"));
		Ui.tap("Game speed");
		assertEquals(0.5f, GameStateStorage.INSTANCE.getSpeed(), 0f);
		assertTrue(Ui.texts().contains("Normal"));
		Ui.tap("Game speed");
		assertEquals(0.33f, GameStateStorage.INSTANCE.getSpeed(), 0f);

		// Turning sound off stores false, stops the music and shows the audio_off icon; turning it
		// on plays the music again and shows audio_on.
		Ui.tap("Sound");
		assertFalse(GameStateStorage.INSTANCE.getSound());
		assertFalse(music.isPlaying());
		assertTrue(Ui.texts().contains("Disabled"));
		assertSame(Assets.skin_.getRegion("audio_off"), ((TextureRegionDrawable) game.options_screen_.sound_image_.getDrawable()).getRegion());
		Ui.tap("Sound");
		assertTrue(music.isPlaying());
		assertSame(Assets.skin_.getRegion("audio_on"), ((TextureRegionDrawable) game.options_screen_.sound_image_.getDrawable()).getRegion());

		// Turning the camera on shows a hint; after OK and 0.3 s the hint is gone, and a second
		// tap turns the camera off.
		Ui.tap("Camera");
		assertTrue(GameStateStorage.INSTANCE.getAdvancedCamera());
		assertTrue(Ui.texts().contains("Tap arrow or Cat to zoom in. Tap again to zoom out."));
		Ui.tap("OK");
		Device.run(0.3f);
		assertFalse(Ui.texts().contains("Tap arrow or Cat to zoom in. Tap again to zoom out."));
		Ui.tap("Camera");
		assertFalse(GameStateStorage.INSTANCE.getAdvancedCamera());
		assertTrue(Ui.texts().contains("Normal"));
	}

	@Test
	public void texturesCycleAndHdLoadsAtTheNextStart() {
		ActivityController<MainActivity> controller = Device.start();
		Ui.tap("Options");
		// The texture setting goes Auto(SD), SD, HD, then Auto(SD) again.
		assertTrue(Ui.texts().contains("Auto(SD)"));
		Ui.tap("Textures");
		assertTrue(Ui.texts().contains("SD"));
		// Leaving after a change asks to exit; No returns to the menu and keeps SD, as the next
		// tap shows HD.
		Ui.tap("Back");
		Ui.tap("No");
		assertSame(Device.game().main_menu_screen_, Device.game().getScreen());
		Ui.tap("Options");
		Ui.tap("Textures");
		assertTrue(Ui.texts().contains("HD"));
		Ui.tap("Back");
		assertTrue(Ui.texts().contains("Texture changes apply on next launch. Exit now?"));
		// Yes finishes the activity, and the next start uses the hd prefix, a 1152 game width and
		// the hd atlas.
		Ui.tap("Yes");
		assertTrue(controller.get().isFinishing());

		Device.start();
		assertEquals("hd", Device.game().texture_prefix_);
		assertEquals(1152, Device.game().gameWidth());
		assertTrue(Device.game().manager_.isLoaded("data/hd_resources.atlas"));
		Ui.tap("Options");
		Ui.tap("Textures");
		assertTrue(Ui.texts().contains("Auto(SD)"));
	}

	@Test
	public void helpPagesByArrowsAndSwipeAndTheLastRightArrowPlays() {
		Device.start();
		Catventure game = Device.game();
		Ui.tap("Help");
		PagedScrollPane pages = game.help_screen_.scroll;
		// Help has four pages; the left arrow is disabled on the first one.
		assertEquals(4, pages.pagesCount());
		assertTrue(Ui.styled("go_left").isDisabled());
		Ui.tapStyled("go_right");
		assertEquals(1, pages.getPageNum());
		assertFalse(Ui.styled("go_left").isDisabled());
		Ui.tapStyled("go_left");
		assertEquals(0, pages.getPageNum());
		assertTrue(Ui.styled("go_left").isDisabled());
		swipe(-Device.width * 0.55f);
		assertEquals(1, pages.getPageNum());
		assertFalse(Ui.styled("go_left").isDisabled());
		Ui.tapStyled("go_right");
		Ui.tapStyled("go_right");
		assertEquals(3, pages.getPageNum());
		// The right arrow on the last page stays on page 3 and opens the game screen.
		Ui.tapStyled("go_right");
		assertEquals(3, pages.getPageNum());
		assertSame(game.game_screen_, game.getScreen());
	}

	@Test
	public void creditsShowTheCreditsText() {
		Device.start();
		Ui.tap("Credits");
		String credits = LangManager.getInstance().getString("Credits_text");
		assertTrue(credits.startsWith("Catventure"));
		assertTrue(Ui.texts().contains(credits));
		Ui.tap("Back");
		assertSame(Device.game().main_menu_screen_, Device.game().getScreen());
	}

	@Test
	public void levelSelectPagesIgnoresLockedLevelsAndPlaysOpenOnes() {
		Device.start();
		Catventure game = Device.game();
		Ui.tap("Levels");
		PagedScrollPane pages = game.level_select_screen_.scroll;
		// Level select has two pages; level 1 is open and level 2 is drawn as locked.
		assertEquals(2, pages.pagesCount());
		assertSame(Assets.skin_.get("level", Button.ButtonStyle.class), ((Button) Ui.button("1")).getStyle());
		assertSame(Assets.skin_.get("level_disabled", Button.ButtonStyle.class), ((Button) Ui.button("2")).getStyle());
		Ui.tapStyled("go_right");
		assertEquals(1, pages.getPageNum());
		// On the last page the right arrow is disabled, and tapping it keeps page 1.
		assertTrue(Ui.styled("go_right").isDisabled());
		Ui.tapStyled("go_right");
		assertEquals(1, pages.getPageNum());
		swipe(Device.width * 0.55f);
		assertEquals(0, pages.getPageNum());

		// A locked level's button leaves the level select screen in place.
		Ui.tap("2");
		assertSame(game.level_select_screen_, game.getScreen());
		GameStateStorage.INSTANCE.setLevelFinished(0, true);
		GameStateStorage.INSTANCE.setLevelOpen(2, true);
		// Going back to the menu and opening Levels again shows level 1 as complete and level 3 as
		// playable.
		Ui.tapStyled("settings_btn");
		Ui.tap("Levels");
		assertSame(Assets.skin_.get("level_complete", Button.ButtonStyle.class), ((Button) Ui.button("1")).getStyle());
		Ui.tap("3");
		assertSame(game.game_screen_, game.getScreen());
		assertEquals(2, game.level_.getCurrentLevel());
	}
}
