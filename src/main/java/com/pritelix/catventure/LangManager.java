package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Singleton holding the texts of the loaded language. The keys are the English texts the screens
 * pass; each language is a JSON object of key and text, in UTF-8, in data/lang_<locale>.json. English is
 * loaded first.
 */
public class LangManager {
	private static final String TAG = "LangManager";
	private static final String DEFAULT_LOCALE = "en_GB";

	private static LangManager instance_;

	private final ObjectMap<String, String> strings_ = new ObjectMap<String, String>();

	private LangManager() {
		loadLanguage(DEFAULT_LOCALE);
	}

	public static LangManager getInstance() {
		if (instance_ == null)
			instance_ = new LangManager();
		return instance_;
	}

	/**
	 * Loads the texts for a locale name such as "ru_RU". Returns false, keeping the texts already
	 * loaded, when the name is null or has no language file.
	 */
	public boolean loadLanguage(String locale_name) {
		if (locale_name == null)
			return false;
		FileHandle file = Gdx.files.internal("data/lang_" + locale_name + ".json");
		if (!file.exists()) {
			Gdx.app.log(TAG, "No language file for " + locale_name);
			return false;
		}
		JsonValue root = new JsonReader().parse(file.reader("UTF-8"));
		strings_.clear();
		for (JsonValue entry = root.child(); entry != null; entry = entry.next())
			strings_.put(entry.name(), entry.asString());
		return true;
	}

	/**
	 * A key the loaded language lacks comes back unchanged.
	 */
	public String getString(String key) {
		return strings_.get(key, key);
	}
}
