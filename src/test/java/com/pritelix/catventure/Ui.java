/*
 * Finds actors on the current screen's scene2d stage and taps them through Device. stage() reads a
 * private stage field from the screen, which is ui_stage_ for a GameScreen and stage_ otherwise.
 * all() lists the visible actors, parents before children. The text and style searches scan that
 * list and throw AssertionError when nothing matches.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Finds what a player sees on the current screen: texts, and buttons by their text or style. */
final class Ui {
	private Ui() {
	}

	/** A field that the screen keeps to itself. */
	static Object field(Object owner, String name) {
		// getDeclaredField searches only the screen's runtime class, not its superclasses; any
		// reflection failure is rethrown as IllegalStateException.
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Stage stage() {
		Object screen = Device.game().getScreen();
		return (Stage) field(screen, screen instanceof GameScreen ? "ui_stage_" : "stage_");
	}

	static List<Actor> all(Stage stage) {
		List<Actor> actors = new ArrayList<Actor>();
		collect(stage.getRoot(), actors);
		return actors;
	}

	/**
	 * An invisible actor is skipped with its whole subtree, so labels inside a hidden group are
	 * never found.
	 */
	private static void collect(Actor actor, List<Actor> actors) {
		if (!actor.isVisible())
			return;
		actors.add(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, actors);
	}

	static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : all(stage()))
			if (actor instanceof Label)
				texts.add(((Label) actor).getText().toString());
		return texts;
	}

	/** The button showing the text (or the label itself when it is on no button). */
	static Actor button(String text) {
		// The first exact match in parent-before-child order wins, so duplicate texts resolve to
		// the one met first.
		for (Actor actor : all(stage()))
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
				// The walk starts at the label itself, so the nearest Button ancestor is returned,
				// for example the button around a table that holds the label.
				for (Actor up = actor; up != null; up = up.getParent())
					if (up instanceof Button)
						return up;
				return actor;
			}
		// The message lists every visible text, to show what the screen offered instead.
		throw new AssertionError("No \"" + text + "\" on " + texts());
	}

	static ImageButton styled(String style) {
		for (Actor actor : all(stage()))
			if (actor instanceof ImageButton && ((ImageButton) actor).getStyle() == Assets.skin_.get(style, ImageButton.ImageButtonStyle.class))
				return (ImageButton) actor;
		throw new AssertionError("No " + style + " button");
	}

	static void tap(String text) {
		Device.tap(button(text));
	}

	static void tapStyled(String style) {
		Device.tap(styled(style));
	}
}
