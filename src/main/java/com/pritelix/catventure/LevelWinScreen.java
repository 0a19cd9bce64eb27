/*
 * Shows the results screen after a level is solved. The constructor builds one fixed table with a
 * title, this run's time and steps, the stored best time and steps, and an unlock notice. It also
 * places three buttons and a loading animation directly on the stage. Each show() refreshes the
 * localized texts, reads the run from Stats and the best from GameStateStorage, and fills the
 * labels. Only after that does it store a new best, so the best row shows the record from before
 * this run. The buttons stay hidden behind the animation for 2.5 seconds, and resize() pins them
 * to the bottom corners.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.pritelix.catventure.GameObjects.LoadingAnimation;

import java.util.Locale;

public class LevelWinScreen implements Screen {
    Catventure game_;
    LangManager lang_;

    OrthographicCamera camera_;
    SpriteBatch batch_;
    Texture loading_texture_;
    // A scene2d stage
    MyStage stage_;
    private Image background_image_;

    // A UI skin
    Skin skin_;

    private Label title_label_;

    private Label results_title_label_;
    private TextButton play_btn_;
    private ImageButton levels_btn_;
    private ImageButton restart_btn_;

    private LoadingAnimation wait_anim_;

    private Label label_steps_;
    private Label label_time_;
    private Label label_steps2_;
    private Label label_time2_;
    private Label label_ysteps_;
    private Label label_ytime_;
    private Label label_bsteps_;
    private Label label_btime_;
    private Label levels_opened_label_;

    public LevelWinScreen(Catventure game) {
        this.game_ = game;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        lang_ = LangManager.getInstance();

        camera_ = new OrthographicCamera(w, h);
        camera_.setToOrtho(true);

        batch_ = new SpriteBatch();
        // An on screen 2D stage to handle UI stuff
        stage_ = new MyStage(w, h, false, batch_);

        background_image_ = new Image(Assets.background_texture_);
        background_image_.setScaling(Scaling.fill);
        background_image_.setSize(w, h);

        // Get a reference to default skin
        skin_ = Assets.skin_;

        // Holds the raw format text until show() fills in the level number.
        title_label_ = new Label(lang_.getString("Level %d solved in"), skin_);
        title_label_.setFontScale(1.25f);
        title_label_.setAlignment(Align.center);

        results_title_label_ = new Label(lang_.getString("The best results"), skin_);
        results_title_label_.setAlignment(Align.center);

        play_btn_ = new TextButton(lang_.getString("Next"), skin_);

        // Add click listeners to the play button
        play_btn_.addListener(new ClickListener() {
            // On the last level (index total - 1) the screen switches to win_screen_ before
            // loadNextLevel. Otherwise the next level is loaded first and then the game screen is
            // shown.
            public void clicked(InputEvent event, float x, float y) {
                int levels_number = game_.level_.getTotalLevels();

                if (game_.level_.getCurrentLevel() == levels_number - 1) {
                    game_.setScreen(game_.win_screen_);
                    game_.level_.loadNextLevel();
                } else {
                    game_.level_.loadNextLevel();
                    game_.setScreen(game_.game_screen_);
                }
            }
        });

        levels_btn_ = new ImageButton(skin_, "lvls");
        // Add levels select button
        levels_btn_.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // On the last level the current index is reloaded rather than advanced. Any other
                // level moves the level pointer to the following level before the selector opens.
                if (game_.level_.getCurrentLevel() == game_.level_.getTotalLevels() - 1) {
                    game_.level_.loadLevel(game_.level_.getCurrentLevel());
                } else {
                    game_.level_.loadNextLevel();
                }
                game_.setScreen(game_.level_select_screen_);
            }
        });

        restart_btn_ = new ImageButton(skin_, "restart_btn");
        // Add restart button and listener
        restart_btn_.addListener(new ClickListener() {
            // Reloads the same index, so a restart replays the level just solved.
            public void clicked(InputEvent event, float x, float y) {
                int level = game_.level_.getCurrentLevel();
                game_.level_.loadLevel(level);
                game_.setScreen(game_.game_screen_);
            }
        });

        loading_texture_ = new Texture(Gdx.files.internal("data/process-working.png"));
        // Splits the sheet into eight equal-width frames in one row, which frames[0] holds. At
        // 0.125 s per frame one cycle lasts 1 s.
        TextureRegion[][] frames = TextureRegion.split(loading_texture_, loading_texture_.getWidth() / 8,
				loading_texture_.getHeight());

        Animation load_anim = new Animation(.125f, frames[0]);
        wait_anim_ = new LoadingAnimation(load_anim);
		// Animation size is doubled when the texture prefix is "hd", matching the larger assets.
		if (game_.texture_prefix_.equalsIgnoreCase("hd")) {
            wait_anim_.setSize(wait_anim_.getWidth() * 2, wait_anim_.getHeight() * 2);
        }

        label_steps_ = new Label(lang_.getString("Steps"), skin_);
        label_time_ = new Label(lang_.getString("Time"), skin_);
        label_steps2_ = new Label(lang_.getString("Steps"), skin_);
        label_time2_ = new Label(lang_.getString("Time"), skin_);

        label_ysteps_ = new Label("0", skin_);
        label_ytime_ = new Label("00:00", skin_);

        label_bsteps_ = new Label("0", skin_);
        label_btime_ = new Label("00:00", skin_);

        // Only a placeholder. show() always overwrites this text based on how many levels remain.
        levels_opened_label_ = new Label(String.format(Locale.ENGLISH, lang_.getString("2 levels opened"), game_.level_.getCurrentLevel() + 1), skin_);
        levels_opened_label_.setAlignment(Align.left);

        // Create info table
        Table container = new Table(skin_);
		container.setBackground("cloud");
        container.setFillParent(true);
        // The table uses five columns. Time rows are label, value, an empty spacer, steps label,
        // value. The title and notice span all five.
        container.row().fill(true, true).expand(true, false).pad(10, 50, 0, 50);
        container.add(title_label_).colspan(5).center();
        container.row().fill(true, true).expand(true, false).pad(10);
        container.add(label_time_);
        container.add(label_ytime_);
        container.add();
        container.add(label_steps_);
        container.add(label_ysteps_);
        // A row with a single empty cell that works as a vertical gap between this run's results
        // and the best results.
        container.row().fill(true, true).expand(true, false).pad(10, 50, 10, 50);
        container.add();
        container.row().fill(true, true).expand(true, false).pad(10, 50, 0, 50);
        container.add(results_title_label_).colspan(5).center();
        container.row().fill(true, true).expand(true, false).pad(10);
        container.add(label_time2_);
        container.add(label_btime_);
        container.add();
        container.add(label_steps2_);
        container.add(label_bsteps_);
        container.row().fill(true, true).expand(true, false).pad(10, 10, 50, 10);
        container.add(levels_opened_label_).colspan(5).center();

        container.row().fill(true, true).expand(true, true).pad(10, 50, 50, 50);

        Stack stack = new Stack();
        stack.setFillParent(true);
        stack.add(background_image_);
        stack.add(container);

        // Add the info table to the stage
        stage_.addActor(stack);

        // Added after the stack so they draw above the table. Their positions come from resize()
        // and show(), not from table layout.
        stage_.addActor(wait_anim_);
        stage_.addActor(play_btn_);
        stage_.addActor(levels_btn_);
        stage_.addActor(restart_btn_);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage_.act(delta);
        stage_.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
        // The Next button and the animation share the bottom-right corner, so the button appears
        // where the animation was.
        play_btn_.setX(stage_.getWidth() - play_btn_.getWidth());
        play_btn_.setY(0);

        wait_anim_.setX(stage_.getWidth() - wait_anim_.getWidth());
        wait_anim_.setY(0);

        levels_btn_.setPosition(5, 0);
        levels_btn_.setSize(1.5f * game_.getBtnIcnSize(), 1.5f * game_.getBtnIcnSize());

        // Sits 5 units right of the levels button. This depends on the levels button's size being
        // set on the line above.
        restart_btn_.setPosition(levels_btn_.getX() + levels_btn_.getWidth() + 5, 0);
        restart_btn_.setSize(1.5f * game_.getBtnIcnSize(), 1.5f * game_.getBtnIcnSize());
    }

    @Override
    public void show() {
        // finishLevel runs before getTime and getSteps are read further down.
        Stats.INSTANCE.finishLevel();
        game_.showAds();
        final float delay = 2.5f;

        title_label_.setText(String.format(Locale.ENGLISH, lang_.getString("Level %d solved in"),
                game_.level_.getCurrentLevel() + 1));
        results_title_label_.setText(lang_.getString("The best results"));
        play_btn_.setText(lang_.getString("Next"));
        // Resizes the button to fit the new localized text. The x position on the following line
        // is computed from this width.
        play_btn_.pack();

        label_steps_.setText(lang_.getString("Steps"));
        label_time_.setText(lang_.getString("Time"));
        label_steps2_.setText(lang_.getString("Steps"));
        label_time2_.setText(lang_.getString("Time"));

        play_btn_.setVisible(false);
        play_btn_.setX(stage_.getWidth() - play_btn_.getWidth());
        play_btn_.setY(0);

        wait_anim_.setVisible(true);
        wait_anim_.setX(stage_.getWidth() - wait_anim_.getWidth());
        wait_anim_.setY(0);

        levels_btn_.setVisible(false);
        restart_btn_.setVisible(false);

        // Reveals the three buttons in one step once the 2.5 s delay has passed.
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                wait_anim_.setVisible(false);
                play_btn_.setVisible(true);
                levels_btn_.setVisible(true);
                restart_btn_.setVisible(true);
            }
        }, delay);

        Gdx.input.setInputProcessor(stage_); // Start taking input from the ui
        // The elapsed milliseconds are split into days, hours, minutes and seconds. Example:
        // 125000 ms gives 0, 0, 2, 5 and displays "02:05". The label shows only minutes and
        // seconds, so 3725000 ms (1 h 2 min 5 s) also displays "02:05".
        long secondInMillis = 1000;
        long minuteInMillis = secondInMillis * 60;
        long hourInMillis = minuteInMillis * 60;
        long dayInMillis = hourInMillis * 24;
        long diff = Stats.INSTANCE.getTime();
        // Keeps the undivided value because diff is reduced step by step below. It is compared
        // with the best at the end.
        long curr_time = diff;

        long elapsedDays = diff / dayInMillis;
        diff = diff % dayInMillis;
        long elapsedHours = diff / hourInMillis;
        diff = diff % hourInMillis;
        long elapsedMinutes = diff / minuteInMillis;
        diff = diff % minuteInMillis;
        long elapsedSeconds = diff / secondInMillis;

        int steps = Stats.INSTANCE.getSteps();

        Gdx.app.log("CAT", String.format(Locale.ENGLISH, "This run: Level %d finished in %d days and %d:%d:%d",
                game_.level_.getCurrentLevel() + 1, elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds));
        Gdx.app.log("CAT", String.format(Locale.ENGLISH, "Steps %d", steps));

        int level = game_.level_.getCurrentLevel();
        // The best time and steps are read before any update below, so they show the record from
        // before this run.
        long b_diff = GameStateStorage.INSTANCE.getLevelTime(level);
        long best_time = b_diff;

        long b_elapsedDays = b_diff / dayInMillis;
        b_diff = b_diff % dayInMillis;
        long b_elapsedHours = b_diff / hourInMillis;
        b_diff = b_diff % hourInMillis;
        long b_elapsedMinutes = b_diff / minuteInMillis;
        b_diff = b_diff % minuteInMillis;
        long b_elapsedSeconds = b_diff / secondInMillis;

        int b_steps = GameStateStorage.INSTANCE.getLevelSteps(level);

        Gdx.app.log("CAT", String.format(Locale.ENGLISH, "Best run: Level %d finished in %d days and %d:%d:%d",
                level + 1, b_elapsedDays, b_elapsedHours, b_elapsedMinutes, b_elapsedSeconds));
        Gdx.app.log("CAT", String.format(Locale.ENGLISH, "Steps %d", b_steps));

        label_ysteps_.setText(String.valueOf(steps));
        label_ytime_.setText(String.format(Locale.ENGLISH, "%02d:%02d", elapsedMinutes, elapsedSeconds));
        label_bsteps_.setText(String.valueOf(b_steps));
        label_btime_.setText(String.format(Locale.ENGLISH, "%02d:%02d", b_elapsedMinutes, b_elapsedSeconds));

        FileHandle map_file = Gdx.files.internal("data/maps.dat");
        // Each level takes 163 bytes in the maps file
        int levels_number = (int) (map_file.length() / 163L);

        // Lists up to two following levels in 1-based numbers. Example with 20 levels: index 17
        // gives "19, 20", index 18 gives only 20, and index 19 gives blank text.
        if (level < levels_number - 2) {
            levels_opened_label_.setText(String.format(Locale.ENGLISH, lang_.getString("Levels unlocked: %d, %d."),
                    game_.level_.getCurrentLevel() + 2, game_.level_.getCurrentLevel() + 3));
        } else if (level < levels_number - 1) {
            levels_opened_label_.setText(String.format(Locale.ENGLISH, lang_.getString("Level unlocked: %d."),
                    game_.level_.getCurrentLevel() + 2));
        } else {
            levels_opened_label_.setText(lang_.getString(" "));
        }

        // Only a strictly lower value replaces the stored one. Steps and time are compared
        // separately, so the two bests can come from different runs.
        if (steps < b_steps) {
            GameStateStorage.INSTANCE.setLevelSteps(level, steps);
        }
        if (curr_time < best_time) {
            GameStateStorage.INSTANCE.setLevelTime(level, curr_time);
        }
        // Runs after both bests are stored.
        game_.level_.markLevels();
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
        // This texture is loaded by this screen. The skin and background texture come from Assets
        // and are not disposed here.
        loading_texture_.dispose();
    }
}
