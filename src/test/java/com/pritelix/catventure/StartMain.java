package com.pritelix.catventure;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The start (mvn -q test -Pstart): MainActivity starts on the device stand-in, and the screen it
 * shows is printed with the texts on its stage.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() throws Exception {
		Device.start();
		Object screen = Device.game().getScreen();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		Field field = screen.getClass().getDeclaredField("stage_");
		field.setAccessible(true);
		print(((Stage) field.get(screen)).getRoot());
	}

	private static void print(Actor actor) {
		if (actor instanceof Label && ((Label) actor).getText().length() > 0)
			System.out.println("  " + ((Label) actor).getText());
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				print(child);
	}
}
