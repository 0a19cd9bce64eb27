/*
 * Starts MainActivity again and again to check when the rating prompt is shown, and the unlock
 * status with its link and its messages. It also checks that pause and resume stop and restart the
 * music and the level clock. GameStateStorage must write data/gamestate.json and read it back, add
 * levels to an older save, and fall back to the defaults on an empty or cut save.
 */
package com.pritelix.catventure;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's prompts, the unlock status, the app's lifecycle and what it saves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static final String RATE = "Would you like to rate our game?";

	/**
	 * The next activity started must be a view intent; it is returned so its URL can be compared.
	 */
	private static Intent viewed(ActivityController<MainActivity> controller) {
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}

	@Test
	public void rateIsAskedAtTheFifthStartAndYesOpensTheMarket() {
		// Starts 1 to 4 show no prompt and the fifth does; after Yes, the next two starts do not
		// ask.
		for (int start = 1; start < 5; start++) {
			Device.start();
			assertFalse(Ui.texts().contains(RATE));
		}
		ActivityController<MainActivity> fifth = Device.start();
		assertTrue(Ui.texts().contains(RATE));
		Ui.tap("Yes");
		assertEquals(GameStateStorage.getMarketURL(), viewed(fifth).getDataString());
		for (int start = 0; start < 2; start++) {
			Device.start();
			assertFalse(Ui.texts().contains(RATE));
		}
	}

	@Test
	public void rateLaterAsksAgainAfterThreeStartsAndNeverStops() {
		Device.start();
		// A count of 1 makes the next start ask. Later sets the count to 3 and leaves rating
		// unasked; Never marks it asked, so later starts stay quiet.
		GameStateStorage.INSTANCE.setViewsToRate(1);
		Device.start();
		Ui.tap("Later");
		assertEquals(3, GameStateStorage.INSTANCE.getViewsToRate());
		assertFalse(GameStateStorage.INSTANCE.isRatingAsked());
		GameStateStorage.INSTANCE.setViewsToRate(1);
		Device.start();
		Ui.tap("Never");
		assertTrue(GameStateStorage.INSTANCE.isRatingAsked());
		Device.start();
		assertFalse(Ui.texts().contains(RATE));
	}

	@Test
	public void unlockStatusOpensTheUnlockPageAndAsksForARestartOnResume() {
		ActivityController<MainActivity> controller = Device.start();
		MainMenuScreen menu = Device.game().main_menu_screen_;
		Device.tap(menu.unlock_status_);
		assertEquals(GameStateStorage.getUnlockURL(), viewed(controller).getDataString());
		// After the unlock page is opened, a pause and resume change the status to "Restart
		// request".
		Device.withFrames(controller::pause);
		controller.resume();
		Device.run(0.1f);
		assertEquals("Restart request", menu.unlock_status_.inner_label_.getText().toString());
	}

	@Test
	public void aKeyWithABadVersionIsABadKey() {
		// Installs a package with the unlock package name and version 1.0, which the status
		// reports as "Bad key".
		PackageInfo key = new PackageInfo();
		key.packageName = "com.pritelix.catventure.unlock";
		key.versionName = "1.0";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(key);
		Device.start();
		assertEquals("Bad key", Device.game().main_menu_screen_.unlock_status_.inner_label_.getText().toString());
	}

	@Test
	public void pausingStopsTheClockAndTheMusicAndResumingGoesOn() throws Exception {
		ActivityController<MainActivity> controller = Device.start();
		Music music = Device.game().manager_.get("data/music.mp3", Music.class);
		assertTrue(music.isPlaying());
		Device.withFrames(controller::pause);
		assertFalse(music.isPlaying());
		// Music needs the window focus too: after a resume without focus it stays stopped until
		// focus returns.
		controller.windowFocusChanged(false);
		controller.resume();
		Device.run(0.1f);
		assertFalse("music waits for focus", music.isPlaying());
		controller.windowFocusChanged(true);
		assertTrue(music.isPlaying());

		GameStateStorage.INSTANCE.setLevelFinished(0, true);
		Ui.tap("Play");
		Device.run(0.3f);
		// The clock is read while paused, 1 s passes still paused, and then 0.3 s of frames run.
		// Counting 250 to 900 ms shows the paused second was left out.
		Device.withFrames(controller::pause);
		long before = Stats.INSTANCE.getTime();
		Thread.sleep(1000);
		controller.resume();
		Device.run(0.3f);
		Device.withFrames(controller::pause);
		long ran = Stats.INSTANCE.getTime() - before;
		assertTrue("the clock ran " + ran + " ms", ran >= 250 && ran < 900);
	}

	@Test
	public void optionsAndProgressAreSavedAndReadBack() {
		Device.start();
		GameStateStorage.INSTANCE.setSpeed(0.5f);
		GameStateStorage.INSTANCE.setSound(false);
		GameStateStorage.INSTANCE.setLevelFinished(0, true);
		GameStateStorage.INSTANCE.setLevelOpen(2, true);
		assertTrue(Gdx.files.local("data/gamestate.json").exists());
		// A new GameStateStorage reads the file back; level 2 stays closed because only level 3
		// was opened by hand.
		GameStateStorage read = new GameStateStorage();
		assertEquals(0.5f, read.getSpeed(), 0f);
		assertFalse(read.getSound());
		assertTrue(read.isLevelFinished(0));
		assertTrue(read.isLevelOpen(2));
		assertFalse(read.isLevelOpen(1));
	}

	@Test
	public void anOlderSaveGainsTheNewLevelsAndOpensTheFirstOfThem() {
		Device.start();
		// A version 3 save with one finished level gains the later levels: level 2 opens, level 3
		// stays closed, and there is no locale.
		Gdx.files.local("data/gamestate.json").writeString("{options_version:3,levels:[{open:true,finished:true}]}", false);
		GameStateStorage read = new GameStateStorage();
		assertTrue(read.isLevelFinished(0));
		assertTrue(read.isLevelOpen(1));
		assertFalse(read.isLevelOpen(2));
		assertFalse(read.isLevelFinished(2));
		assertNull(read.getLocale());
	}

	@Test
	public void anEmptyOrCutSaveStartsFromTheDefaults() {
		Device.start();
		// An empty text and a cut JSON text both give the defaults: level 1 open, level 2 closed.
		for (String text : new String[] {"", "{options_version:4,levels:[{open:true,fin"}) {
			Gdx.files.local("data/gamestate.json").writeString(text, false);
			GameStateStorage read = new GameStateStorage();
			assertTrue(read.isLevelOpen(0));
			assertFalse(read.isLevelOpen(1));
		}
	}
}
