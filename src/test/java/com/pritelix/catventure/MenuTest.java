/*
 * Starts MainActivity and checks the six menu buttons, the "No key" status and the ad banner. The
 * banner shows on the menu and hides while the game screen is up. Each menu button opens its
 * screen, and back returns to the menu. Back on the menu asks before the activity finishes.
 */
package com.pritelix.catventure;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start, the main menu and the back key, through MainActivity and real input. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startShowsMainMenuWithNoKeyAndBanner() {
		ActivityController<MainActivity> controller = Device.start();
		Catventure game = Device.game();
		assertSame(game.main_menu_screen_, game.getScreen());
		assertTrue(Ui.texts().containsAll(Arrays.asList("Play", "Levels", "Options", "Help", "Language", "Credits")));
		assertTrue(game.main_menu_screen_.unlock_status_.isVisible());
		assertEquals("No key", game.main_menu_screen_.unlock_status_.inner_label_.getText().toString());
		// The banner is the second child of the root view inside the content view.
		ViewGroup layout = (ViewGroup) controller.get().findViewById(android.R.id.content);
		ViewGroup root = (ViewGroup) layout.getChildAt(0);
		View banner = root.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Marking level 1 finished makes Play go to the game screen.
		GameStateStorage.INSTANCE.setLevelFinished(0, true);
		Ui.tap("Play");
		assertSame("Play goes to the game once level 1 is finished", game.game_screen_, game.getScreen());
		assertEquals(View.GONE, banner.getVisibility());
		Device.back();
		assertSame(game.main_menu_screen_, game.getScreen());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackReturns() {
		Device.start();
		Catventure game = Device.game();
		// On a fresh start no level is finished, so Play opens the Help screen.
		Object[][] cases = {{"Play", game.help_screen_}, {"Levels", game.level_select_screen_},
			{"Options", game.options_screen_}, {"Help", game.help_screen_},
			{"Language", game.locale_screen_}, {"Credits", game.credits_screen_}};
		for (Object[] c : cases) {
			Ui.tap((String) c[0]);
			assertSame(c[0] + " opens its screen", c[1], game.getScreen());
			Device.back();
			assertSame(game.main_menu_screen_, game.getScreen());
		}
	}

	@Test
	public void backOnMenuAsksToExit() {
		ActivityController<MainActivity> controller = Device.start();
		Device.back();
		assertTrue(Ui.texts().contains("Sure to exit?"));
		Ui.tap("No");
		// Frames are run so the dialog is gone before the check.
		Device.run(0.5f);
		assertFalse(Ui.texts().contains("Sure to exit?"));
		assertFalse(controller.get().isFinishing());
		Device.back();
		// Only Yes finishes the activity; No above left it running.
		Ui.tap("Yes");
		assertTrue(controller.get().isFinishing());
	}
}
