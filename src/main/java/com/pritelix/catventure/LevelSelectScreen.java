/*
 * Builds a paged level picker that is rebuilt from scratch on every show(). The level count comes
 * from the size of the maps file. Each page holds twelve buttons in three rows of four, and a
 * final "more levels" page follows. Each button's style comes from the GameStateStorage open and
 * finished flags. Each button carries its 1-based number as its actor name, and one shared click
 * listener reads that name to load the 0-based level. The arrow listeners and a page-change
 * listener enable or disable the arrows to match the current page.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public class LevelSelectScreen implements Screen {
    Catventure game_;
    private static final String TAG = "LevelSelectScreen";
    private Level level_;

    OrthographicCamera camera_;
    SpriteBatch batch_;
    // A scene2d stage
    MyStage stage_;
    private Image background_image_;

    // A UI skin
    Skin skin_;

    // A table to hold levels selector
    private Table container;
    /**
     * Kept between refills so the previous pane can be detached before a new one replaces it.
     */
    PagedScrollPane scroll;
    private ImageButton btn_left_;
    private ImageButton btn_right_;

    public LevelSelectScreen(Catventure game, Level level) {
        this.game_ = game;
        this.level_ = level;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        camera_ = new OrthographicCamera(w, h);
        camera_.setToOrtho(true);

        batch_ = new SpriteBatch();
        // An on screen 2D stage to handle UI stuff
        stage_ = new MyStage(w, h, false, batch_);
        stage_.setGame(game_);

        background_image_ = new Image(Assets.background_texture_);
        background_image_.setScaling(Scaling.fill);
        background_image_.setSize(w, h);

        // Get a reference to default skin
        skin_ = Assets.skin_;
    }

    /**
     * One listener instance serves every level button and reads the number back from the actor
     * name. Example: the button named "5" checks and loads index 4. Clicks on a level that is not
     * open do nothing.
     */
    public ClickListener levelClickListener = new ClickListener() {

        public void clicked(InputEvent event, float x, float y) {
            int level_number = Integer.parseInt(event.getListenerActor().getName());
            if (GameStateStorage.INSTANCE.isLevelOpen(level_number - 1)) {
                game_.level_.loadLevel(level_number - 1);
                game_.setScreen(game_.game_screen_);
            }
        }
    };

    /**
     * The level argument is 1-based and storage is queried with level - 1. A finished level
     * overrides the open or disabled style. The same style name is then looked up for the Label,
     * so the skin needs a button style and a label style under each of the three names.
     */
    public Button getLevelButton(int level) {
        String style;
        if (GameStateStorage.INSTANCE.isLevelOpen(level - 1)) {
            style = "level";
        } else {
            style = "level_disabled";
        }

        if (GameStateStorage.INSTANCE.isLevelFinished(level - 1)) {
            style = "level_complete";
        }

        Button button = new Button(skin_, style);

        String level_text = Integer.toString(level);
        Label label = new Label(level_text, skin_, style);

        // A finished level shows its number between two 25x25 "watch" icons in a single row. Other
        // levels show only the number.
        if (GameStateStorage.INSTANCE.isLevelFinished(level - 1)) {
            button.add(new Image(skin_.getDrawable("watch")))
                    .width(25)
                    .height(25);
            button.add(label);
            button.add(new Image(skin_.getDrawable("watch")))
                    .width(25)
                    .height(25);
        } else {
            button.add(label);
        }

        // levelClickListener parses this name with Integer.parseInt, so it must stay a plain
        // decimal number.
        button.setName(Integer.toString(level));

        button.addListener(levelClickListener);
        return button;
    }


    @Override
    public void render(float delta) {
        stage_.act();

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage_.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Ignores the passed size and sizes the stage from the game's own dimensions. The true
        // flag keeps the aspect ratio.
        stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
    }

    @Override
    public void show() {
        game_.showAds();

        // Rebuilding on every show makes button styles reflect any progress made since the last
        // visit.
        refill();

        Gdx.input.setInputProcessor(stage_); // Start taking input from the ui
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Level selector hide");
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

    /**
     * Clears every actor from the stage so the new layout does not stack on the previous one.
     */
    private void refill() {
        stage_.unfocusAll();
        stage_.dispose();
        stage_.clear();

        container = new Table(skin_);
        container.setBackground("cloud");

        FileHandle map_file = Gdx.files.internal("data/maps.dat");
        // Each level takes 163 bytes in the maps file
        int levels_number = (int) (map_file.length() / 163L);
        Gdx.app.log(TAG, "Total levels found " + levels_number);

        if (scroll != null) {
            scroll.remove();
            scroll.clear();
        }

        scroll = new PagedScrollPane();
        scroll.setFlingTime(0.1f);
        scroll.setPageSpacing(25);

        int l = 0;
        int y = 0;
        int x = 0;
        int c = 1;
        // Page count is ceil(levels / 12). Example: 20 levels gives 2 pages, and the second page
        // holds 13 to 16 and 17 to 20.
        for (y = 0; y < MathUtils.ceil(levels_number / 12.0f); y++) {
            Table levels = new Table().pad(0, 20, 0, 20);
            levels.defaults().pad(10, 10, 10, 10);
            for (l = 0; l < 3; l++) {
                // Generate levels for each row;
                levels.row();
                for (x = 0; x < 4; x++) {
                    // Once c passes the level count, a row gets one empty uniform cell and the
                    // break ends it. Later rows of the same page also get one empty cell each.
                    if (c > levels_number) {
                        levels.add(new Label("", skin_))
                                .expand().fill().uniform();
                        break;
                    }
                    levels.add(getLevelButton(c++))
                            .expand().fill().uniform();
                }

                // Only the third row of the last level page gets the "More soon" label. With 20
                // levels it follows the empty cell of that row. With 24 levels it follows buttons
                // 21 to 24.
                if (c > levels_number && l == 2) {
                    levels.add(new Label(LangManager.getInstance().getString("More soon"), skin_, "cloud"))
                            .expand().fill().uniform().colspan(4).left();
                }
            }
            scroll.addPage(levels);
        }

        // The closing page after all level pages, so pagesCount() is the level page count plus
        // one.
        Table more = new Table(skin_).pad(20);
        Label more_levels = new Label(LangManager.getInstance().getString("More levels"), skin_, "cloud");
        more_levels.setFontScale(1.25f);
        more_levels.setAlignment(Align.center);
        Label see_updates = new Label(LangManager.getInstance().getString("See updates"), skin_, "cloud");
        more.row().fill(true, true).expand(true, false).pad(10);
        more.add(more_levels);
        more.row().fill(true, true).expand(true, false).pad(10);
        more.add(see_updates);

        scroll.addPage(more);

        btn_left_ = new ImageButton(skin_, "go_left");
        // Starts disabled because a fresh pane opens on the first page.
        btn_left_.setDisabled(true);
        btn_left_.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // The page is checked before moving. From page 0 or 1 the move lands on page 0, so
                // there is nothing further left.
                if (scroll.getPageNum() <= 1) {
                    btn_left_.setDisabled(true);
                }
                btn_right_.setDisabled(false);
                scroll.prevPage();

            }
        });

        btn_right_ = new ImageButton(skin_, "go_right");
        btn_right_.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                // pagesCount() - 2 is the page just before the last one. Example: with 3 pages,
                // clicking on page 1 moves to page 2 and disables the arrow.
                if (scroll.getPageNum() >= scroll.pagesCount() - 2) {
                    btn_right_.setDisabled(true);
                }
                btn_left_.setDisabled(false);
                scroll.nextPage();
            }
        });
        ImageButton btn_back = new ImageButton(skin_, "settings_btn");
        btn_back.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                game_.back();
            }
        });

        // The pane spans all three columns of the first row. The second row holds the left arrow,
        // the back button at 1.5 times the icon size, and the right arrow. The right arrow's
        // horizontal expand pushes it to the far edge.
        container.add(scroll).colspan(3).fill().expand();
        container.row();
        container.add(btn_left_).align(Align.bottom | Align.left);
        container.add(btn_back).align(Align.bottom | Align.left).size(game_.getBtnIcnSize() * 1.5f);

        container.add(btn_right_).align(Align.bottom | Align.right).expand(true, false);

        // Fires on any page change, flings included. Both arrows are re-enabled first and then
        // disabled only at the ends: page 0 for left and the last page for right.
        PagedScrollListener psl = new PagedScrollListener() {

            @Override
            public void pageChanged(int page) {
                btn_left_.setDisabled(false);
                btn_right_.setDisabled(false);

                if (page < 1) {
                    btn_left_.setDisabled(true);
                }

                if (page > scroll.pagesCount() - 2) {
                    btn_right_.setDisabled(true);
                }
            }
        };

        scroll.addPagedScrollListener(psl);

        container.setFillParent(true);
        // The stack draws the background image beneath the container, and both fill the stage.
        Stack stack = new Stack();
        stack.setFillParent(true);
        stack.add(background_image_);

        stack.add(container);
        stage_.addActor(stack);
    }

}
