/*
 * Drives the Language screen through six locales and checks that the main menu, Options and
 * Credits show each language's words and that the locale is saved in data/gamestate.json. It then
 * restarts to see that German is loaded again. A second test checks that LangManager keeps its
 * texts when given null or an unknown locale, and that it returns unknown keys unchanged.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The six languages, chosen on the Language screen, and the rules of LangManager. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	/** Button, locale, and its words for Play, Options, Credits and Sound. */
	private static final String[][] LANGUAGES = {
		{"Русский", "ru_RU", "Играть", "Настройки", "Авторы", "Звук"},
		{"Français", "fr_FR", "Jouer", "Options", "Crédits", "Son"},
		{"Italiano", "it_IT", "Gioca", "Opzioni", "Riconoscimenti", "Suono"},
		{"Español", "es_ES", "Jugar", "Opciones", "Créditos", "Sonido"},
		{"Deutsch", "de_DE", "Spielen", "Optionen", "Mitwirkende", "Ton"},
		{"English", "en_GB", "Play", "Options", "Credits", "Sound"}};

	@Test
	public void eachLanguageSwitchesEveryScreenAndIsLoadedAtTheNextStart() {
		Device.start();
		Catventure game = Device.game();
		for (String[] language : LANGUAGES) {
			// The button is found by its text in the current language, which the previous pass
			// changed.
			Ui.tap(LangManager.getInstance().getString("Language"));
			Ui.tap(language[0]);
			assertSame(game.main_menu_screen_, game.getScreen());
			// The button name is the failure message, so a failure names the language.
			assertTrue(language[0], Ui.texts().contains(language[2]));
			assertEquals(language[1], GameStateStorage.INSTANCE.getLocale());
			assertTrue(Gdx.files.local("data/gamestate.json").readString().contains(language[1]));
			Ui.tap(language[3]);
			assertTrue(Ui.texts().contains(language[5]));
			Device.back();
			Ui.tap(language[4]);
			// The credits text begins with the game name and two line breaks.
			assertTrue(Ui.texts().get(0).startsWith("Catventure\n\n"));
			assertTrue(Ui.texts().contains(LangManager.getInstance().getString("Credits_text")));
			Device.back();
		}
		// English is the loop's last language, so the English button text is right here.
		Ui.tap("Language");
		Ui.tap("Deutsch");
		// A new start must read the saved locale: the menu says "Spielen" and the key status is
		// German too.
		Device.start();
		assertTrue(Ui.texts().contains("Spielen"));
		assertEquals("Kein Schlüssel", Device.game().main_menu_screen_.unlock_status_.inner_label_.getText().toString());
	}

	@Test
	public void unknownOrMissingLanguagesKeepTheTextsAndUnknownKeysComeBack() {
		Device.start();
		LangManager lang = LangManager.getInstance();
		assertEquals("Play", lang.getString("Play"));
		assertTrue(lang.loadLanguage("it_IT"));
		assertEquals("Gioca", lang.getString("Play"));
		// Both failing loads return false and leave the Italian texts in place.
		assertFalse(lang.loadLanguage(null));
		assertFalse(lang.loadLanguage("xx_XX"));
		assertEquals("Gioca", lang.getString("Play"));
		assertEquals("Not a key", lang.getString("Not a key"));
	}
}
