/*
 * Builds the main menu: a background stacked under a two-column table of icon buttons that switch
 * the game to its other screens, plus an unlock status bar, an exit dialog and a rate prompt.
 * show() rebuilds both dialogs and refreshes every label from LangManager, so a language picked on
 * the locale screen appears when the menu returns. resize() decides from GameStateStorage whether
 * to open the rate prompt, and the dialogs' answers write back to it. This stage calls setGame,
 * and because MyStage holds the game in a static field, back-key handling on the other MyStage
 * instances relies on it.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

//
//Main Menu Screen
//
public class MainMenuScreen implements Screen {

    /**
     * Guards requestExit against showing the exit dialog twice; reset when either answer is
     * chosen.
     */
    boolean exit_dialog_visible_ = false;


    Catventure game_;
    OrthographicCamera camera_;
    SpriteBatch batch_;
    MyStage stage_;

    private Image background_image_; //Background

    LangManager lang_;
    Skin skin_;

    Dialog exit_dialog_;        //Exit dialog
    Dialog rate_dialog_;        //Rate dialog

    Button play_btn_;           //"Play" button
    Label play_label_;
    Button options_btn_;        //"Options" button
    Label options_label_;
    Button level_btn_;
    Label level_label_;
    Button help_btn_;
    Label help_label_;
    private Button credits_btn_;
    private Label credits_label_;
    TextButton debug_btn_;        //"Buttot" button
    Button locale_btn_;
    Label locale_label_;

    /**
     * Bar at the top of the stage showing the unlock state; show() decides whether it is visible.
     */
    UnlockStatus unlock_status_;

    public MainMenuScreen(Catventure game)
    {
        this.game_ = game;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        camera_ = new OrthographicCamera(w, h);
        camera_.setToOrtho(true); //y points down

        batch_ = new SpriteBatch();
        stage_ = new MyStage(w, h, false, batch_);
        // The field set here is static, so stages that never call setGame can forward the back key
        // too, once this screen has been constructed.
        stage_.setGame(game_);

        background_image_ = new Image(Assets.background_texture_);

        background_image_.setScaling(Scaling.fill);
        background_image_.setSize(w, h);

        lang_ = LangManager.getInstance();
        skin_ = Assets.skin_;

        //Create Exit dialog
        exit_dialog_ = new Dialog("", skin_, "dialog")
        {
            // result receives the object bound to the pressed button: true for Yes, false for No.
            @Override
            protected void result(Object object)
            {
                //If "Yes"
                if(object.toString()=="true")
                {
                    Gdx.app.exit();
                }
                // Hides and clears the flag for either answer, so requestExit can open the dialog
                // again.
                hide();
                exit_dialog_visible_  = false;
            }
        }.text(lang_.getString("Sure to exit?")).button(lang_.getString("Yes"), true).button(lang_.getString("No"), false);

        exit_dialog_.pad(5f);

        //Create Rate dialog
        rate_dialog_ = new Dialog(lang_.getString("Rate game"), skin_, "dialog")
        {
            // The buttons carry 1 for Yes, 2 for Later and 0 for Never, and result compares their
            // string forms.
            @Override
            protected void result(Object object)
            {

                Gdx.app.log("CAT", object.toString());

                // Yes opens the store link and marks rating as asked, so resize never prompts
                // again.
                if(object.toString().equals("1"))
                {
                    Gdx.net.openURI(GameStateStorage.url_free);
                    GameStateStorage.INSTANCE.setRatingAsked(true);
                }

                if(object.toString().equals("2"))
                {
                    // Later sets the count back to 3; resize prompts again only once the stored
                    // count is at or below zero.
                    GameStateStorage.INSTANCE.setViewsToRate(3);
                }

                if(object.toString().equals("0"))
                {
                    // Never marks rating as asked without opening anything.
                    GameStateStorage.INSTANCE.setRatingAsked(true);
                }

                hide();
            }
        }.text(lang_.getString("Would you like to rate our game?")).button(lang_.getString("Yes"), 1).button(lang_.getString("Later"), 2).button(lang_.getString("Never"), 0);

        rate_dialog_.pad(5f);
        // The extra top padding leaves room for the dialog title.
        rate_dialog_.padTop(25f);

        play_btn_ = new Button(skin_);
        Image play_image = new Image(skin_, "play");
        play_label_ = new Label(lang_.getString("Play"), skin_);
        play_btn_.add(play_image).size(game_.getBtnIcnSize());
        play_btn_.add(play_label_).padLeft(10);

        play_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                //Go to Game screen, or to Help first if level 0 is not finished yet
                if(GameStateStorage.INSTANCE.isLevelFinished(0))
                    game_.setScreen(game_.game_screen_);
                else
                {
                    game_.setScreen(game_.help_screen_);
                }
            }
        });
        options_btn_ = new Button(skin_);
        Image options_image = new Image(skin_, "preferences");
        options_label_ = new Label(lang_.getString("Options"), skin_);
        options_btn_.add(options_image).size(game_.getBtnIcnSize());
        options_btn_.add(options_label_).padLeft(10);

        options_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game_.setScreen(game_.options_screen_);
            }
        });

        level_btn_ = new Button(skin_);
        Image level_image = new Image(skin_, "lvls");
        level_label_ = new Label(lang_.getString("Levels"), skin_);
        level_btn_.add(level_image).size(game_.getBtnIcnSize());
        level_btn_.add(level_label_).padLeft(10);

        level_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game_.setScreen(game_.level_select_screen_);
            }
        });

        help_btn_ = new Button(skin_);
        Image help_image = new Image(skin_, "help");
        help_label_ = new Label(lang_.getString("Help"), skin_);
        help_btn_.add(help_image).size(game_.getBtnIcnSize());
        help_btn_.add(help_label_).padLeft(10);

        help_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game_.setScreen(game_.help_screen_);
            }
        });

        credits_btn_ = new Button(skin_);
        Image credits_image = new Image(skin_, "credits");
        credits_label_ = new Label(lang_.getString("Credits"), skin_);
        credits_btn_.add(credits_image).size(game_.getBtnIcnSize());
        credits_btn_.add(credits_label_).padLeft(10);

        credits_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game_.setScreen(game_.credits_screen_);
            }
        });

        debug_btn_ = new TextButton(lang_.getString("Buttot"), skin_);
        debug_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game_.back();
            }
        });

        locale_btn_ = new Button(skin_);
        Image locale_image = new Image(skin_, "locale");
        locale_label_ = new Label(lang_.getString("Language"), skin_);
        locale_btn_.add(locale_image).size(game_.getBtnIcnSize());
        locale_btn_.add(locale_label_).padLeft(10);

        locale_btn_.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game_.setScreen(game_.locale_screen_);
            }
        });

        Table container = new Table(skin_);
        container.setFillParent(true);

        // Only the first row asks for horizontal expand, and uniformX gives every cell the same
        // width, so the two columns match. Outer sides get 50 and inner sides 20, leaving a 40 gap
        // between the columns.
        container.row().fill(true, true).expand(true, false);
        container.add(play_btn_).pad(10, 50, 10, 20).uniformX();
        container.add(level_btn_).pad(10, 20, 10, 50).uniformX();

        container.row().fill(true, true).expand(false, false);
        container.add(options_btn_).pad(10, 50, 10, 20).uniformX();
        container.add(help_btn_).pad(10, 20, 10, 50).uniformX();

        container.row().fill(true, true).expand(false, false);
        container.add(locale_btn_).pad(10, 50, 10, 20).uniformX();
        container.add(credits_btn_).pad(10, 20, 10, 50).uniformX();

        // The background is added first so the button table draws over it.
        Stack stack = new Stack();
        stack.setFillParent(true);
        stack.add(background_image_);
        stack.add(container);


        stage_.addActor(stack);

        //Unlock status bar
        unlock_status_ = new UnlockStatus();
        // Starts hidden; show() sets its real visibility and state each time the menu appears.
        unlock_status_.setVisible(false);
        // Added after the stack so it draws above the menu.
        stage_.addActor(unlock_status_);

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        // act runs actions, such as a dialog's fade-in, before the frame is drawn.
        stage_.act(delta);
        stage_.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The window size is ignored; the viewport keeps the game's logical size and aspect ratio.
        stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);

        //If rating not asked and 0 views
        if((!GameStateStorage.INSTANCE.isRatingAsked()) && GameStateStorage.INSTANCE.getViewsToRate()<=0 )
        {
            // libGDX's Game.setScreen calls resize right after show, so this check runs each time
            // the menu appears as well as on window changes, using the dialog just rebuilt in
            // show().
            rate_dialog_.show(stage_);
        }

        background_image_.setSize(width, height);
        // Stage y grows upward, so stage height minus bar height puts the bar against the top
        // edge.
        unlock_status_.setPosition(0, stage_.getHeight() - unlock_status_.getHeight());
    }

    @Override
    public void show() {
        game_.showAds();
        Gdx.input.setInputProcessor(stage_);
        // Read from static GameStateStorage fields on every show, so changes made while the menu
        // was away appear here.
        unlock_status_.setVisible(GameStateStorage.premium_info);
        unlock_status_.setState(GameStateStorage.key_status);
        // Refreshed so a language chosen on the locale screen shows at once.
        play_label_.setText(lang_.getString("Play"));
        options_label_.setText(lang_.getString("Options"));
        level_label_.setText(lang_.getString("Levels"));
        help_label_.setText(lang_.getString("Help"));
        locale_label_.setText(lang_.getString("Language"));
        credits_label_.setText(lang_.getString("Credits"));

        //Create Exit dialog
        exit_dialog_ = new Dialog("", skin_, "dialog")
        {
            // Rebuilt on each show so the text follows the current language, replacing the copy
            // built in the constructor.
            @Override
            protected void result(Object object)
            {
                //If "Yes"
                if(object.toString()=="true")
                {
                    Gdx.app.exit();
                }
                hide();
                exit_dialog_visible_  = false;
            }
        }.text(lang_.getString("Sure to exit?")).button(lang_.getString("Yes"), true).button(lang_.getString("No"), false);

        exit_dialog_.pad(5f);

        //Create Rate dialog
        rate_dialog_ = new Dialog(lang_.getString("Rate game"), skin_, "dialog")
        {
            @Override
            protected void result(Object object)
            {

                Gdx.app.log("CAT", object.toString());

                if(object.toString().equals("1"))
                {
                    // This copy takes its link from getMarketURL.
                    Gdx.net.openURI(GameStateStorage.getMarketURL());
                    GameStateStorage.INSTANCE.setRatingAsked(true);
                }

                if(object.toString().equals("2"))
                {
                    GameStateStorage.INSTANCE.setViewsToRate(3);
                }

                if(object.toString().equals("0"))
                {
                    GameStateStorage.INSTANCE.setRatingAsked(true);
                }

                hide();
            }
        }.text(lang_.getString("Would you like to rate our game?")).button(lang_.getString("Yes"), 1).button(lang_.getString("Later"), 2).button(lang_.getString("Never"), 0);

        rate_dialog_.pad(5f);
        rate_dialog_.padTop(25f);

        // Music starts on each show and again on resume; dispose stops it.
        Audio.playMusic();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        Audio.playMusic();

    }

    @Override
    public void dispose() {
        Audio.stopMusic();
        stage_.dispose();
        batch_.dispose();
    }

    public void requestExit()
    {
        // Ignoring repeated requests, e.g. several back presses in a row, keeps a single dialog on
        // the stage.
        if(!exit_dialog_visible_)
        {
            //Show dialog
            exit_dialog_.show(stage_);
            exit_dialog_visible_  = true;
        }


    }

    public void requestRestart()
    {
        // Sets the shared status to 3 and updates the bar at once, without waiting for the next
        // show().
        GameStateStorage.key_status = 3;
        unlock_status_.setState(3);
    }
}
