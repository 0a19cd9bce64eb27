/*
 * Shows a full-screen language picker: a background image stacked under a table of six language
 * buttons and a Back button, all on a MyStage. Each language button passes a locale name to
 * setLocale, which asks LangManager to load it. Only if that load succeeds does it store the
 * choice in GameStateStorage and leave through game_.back(). show() routes input to the stage and
 * refreshes the Back label in the current language, so the screen takes no input until it has been
 * shown.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

//
// Language selection screen
//
public class LocaleScreen implements Screen{
    private Table container;
    private Level level_;

    Catventure game_;
    OrthographicCamera camera_;
    SpriteBatch batch_;
    MyStage stage_;

    private Image background_image_;

    LangManager lang_;
    Skin skin_;
    private Button back_btn_;
    private Label back_label_;

    public LocaleScreen(Catventure game)
    {
        this.game_ = game;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        camera_ = new OrthographicCamera(w, h);
        camera_.setToOrtho(true); //y points down

        batch_ = new SpriteBatch();
        // The stage draws with this screen's batch, and dispose() releases both together.
        stage_ = new MyStage(w, h, false, batch_);

        background_image_ = new Image(Assets.background_texture_);

        // Scaling.fill keeps the image's aspect ratio and fills the whole w by h area, cropping
        // whatever overflows.
        background_image_.setScaling(Scaling.fill);
        background_image_.setSize(w, h);

        lang_ = LangManager.getInstance();
        skin_ = Assets.skin_;

        // Captions are fixed language names, not LangManager strings, so each reads the same
        // whatever language is loaded.
        final TextButton english_btn = new TextButton("English", skin_);
        english_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // The name must be one that LangManager.loadLanguage accepts, or the click changes
                // nothing.
                setLocale("en_GB");
            }
        });


        final TextButton russian_btn = new TextButton("Русский", skin_);
        russian_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                setLocale("ru_RU");
            }
        });


        final TextButton french_btn = new TextButton("Français", skin_);
        french_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                setLocale("fr_FR");
            }
        });


        final TextButton italian_btn = new TextButton("Italiano", skin_);
        italian_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                setLocale("it_IT");
            }
        });


        final TextButton spanish_btn = new TextButton("Español", skin_);
        spanish_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                setLocale("es_ES");
            }
        });


        final TextButton german_btn = new TextButton("Deutsch", skin_);
        german_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                setLocale("de_DE");
            }
        });


        back_btn_ = new Button(skin_);
        // The text is read once here and again in show(), because the language can change after
        // construction.
        back_label_ = new Label(lang_.getString("Back"), skin_);
        Image back_image = new Image(skin_, "settings");
        // The icon cell takes the game's shared button icon size, as the main menu's icon buttons
        // do.
        back_btn_.add(back_image).size(game_.getBtnIcnSize());
        back_btn_.add(back_label_).padLeft(10);


        back_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // Back leaves without touching the stored locale.
                game_.back();
            }
        });

        Table container = new Table(skin_);
        container.setBackground("cloud");
        container.setFillParent(true);

        // Cells fill their space and expand only horizontally. Pad order is top, left, bottom,
        // right, so each cell gets 10 above and below and 50 at each side; two buttons a row give
        // two columns.
        container.row().fill(true, true).expand(true, false).pad(10, 50, 10, 50);
        container.add(english_btn);
        container.add(russian_btn);

        container.row().fill(true, true).expand(true, false).pad(10, 50, 10, 50);
        container.add(italian_btn);
        container.add(french_btn);

        container.row().fill(true, true).expand(true, false).pad(10, 50, 10, 50);
        container.add(spanish_btn);
        container.add(german_btn);

        container.row().fill(true, true).expand(true, false).pad(10, 50, 10, 50);
        // The Back button sits alone in the first column of its row.
        container.add(back_btn_);

        container.row();
        // An empty cell 50 high acts as a spacer under the Back row.
        container.add().height(50);

        // Stack draws children in add order, so the background goes first and the button table
        // sits over it, both filling the stage.
        Stack stack = new Stack();
        stack.setFillParent(true);
        stack.add(background_image_);
        stack.add(container);

        stage_.addActor(stack);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage_.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The window size passed in is ignored; the viewport uses the game's logical size and
        // keeps its aspect ratio.
        stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
    }

    @Override
    public void show() {
        game_.showAds();
        // Re-read so that a language chosen here shows when the screen is opened again.
        back_label_.setText(lang_.getString("Back"));
        Gdx.input.setInputProcessor(stage_);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        stage_.dispose();
        batch_.dispose();
    }

    private void setLocale(String locale_name)
    {
        // The load result gates everything: on false the stored locale stays and the screen stays
        // open; on true, e.g. for fr_FR, that name is saved and the previous screen returns.
        if(lang_.loadLanguage(locale_name))
        {
            GameStateStorage.INSTANCE.setLocale(locale_name);
            game_.back();
        }
    }

}
