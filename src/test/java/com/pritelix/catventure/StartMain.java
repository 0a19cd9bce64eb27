package com.pritelix.catventure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -q test -Pstart): MainActivity starts on the device stand-in, and the screen it
 * shows is printed with the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		Device.start();
		System.out.println("Screen: " + Device.game().getScreen().getClass().getSimpleName());
		for (String text : Ui.texts())
			System.out.println("  " + text);
		System.out.println("  " + Device.game().main_menu_screen_.unlock_status_.inner_label_.getText());
	}
}
