/*
 * Builds and runs a four-page swipeable help screen. The constructor creates the batch, camera,
 * stage and full-window background image once. Each show() rebuilds the whole stage through
 * refill() and then routes input to it. refill() stacks the background under a table that holds a
 * PagedScrollPane of illustrated pages and a row of left, back and right buttons. The button
 * listeners and the page listener share the scroll, btn_left_ and btn_right_ fields, so they act
 * on the latest rebuild. render() advances the stage, clears to white and draws it.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

public class HelpScreen implements Screen {

	private ImageButton btn_left_;
	private ImageButton btn_right_;
	private Table container;
	/**
	 * Replaced on every refill(); the click listeners read this field when clicked, so they always
	 * work on the pager of the latest build.
	 */
	PagedScrollPane scroll;

	TextureRegion texture_;
	/**
	 * Scale applied to page 3's labels; at 1 they keep the skin's font size.
	 */
	private float font_zoom = 1;
	Catventure game_;
	SpriteBatch batch_;
	OrthographicCamera camera_;
	MyStage stage_;
	private Image background_image_;
	LangManager lang_;
	/**
	 * Points at the shared Assets.skin_, and dispose() disposes that same object.
	 */
	Skin skin_;
	
	public HelpScreen(Catventure game) {
		game_=game;
		batch_ = new SpriteBatch();
		
		float w=Gdx.graphics.getWidth();
		float h=Gdx.graphics.getHeight();

		camera_ = new OrthographicCamera(w, h);
		// setToOrtho(true) puts the origin at the top left with y growing downward, over a
		// window-sized area.
		camera_.setToOrtho(true);

		batch_ = new SpriteBatch();
		
		// The stage draws through batch_, and dispose() releases both.
		stage_=new MyStage(w,h,false, batch_);

		background_image_= new Image(Assets.background_texture_);
		// Scaling.fill covers the whole w by h area and crops when the aspect ratios differ,
		// instead of leaving bars.
		background_image_.setScaling(Scaling.fill);
		background_image_.setSize(w, h);

		stage_.setGame(game_);
		
		// The stage works in the game's logical size rather than in window pixels; true keeps the
		// aspect ratio.
		stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);

		lang_=LangManager.getInstance();

		skin_=Assets.skin_;
	}

	public void render(float delta) {
		stage_.act();
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage_.draw();
	}

	
	public void resize(int width, int height) {
		// Ignores the new pixel size and reapplies the same logical viewport, so actor coordinates
		// stay valid.
		stage_.setViewport(game_.gameWidth(), game_.gameHeight(), true);
	}

	public void show() {
		game_.showAds();
		// Rebuilding on each show fetches the strings from lang_ again, resets the pager to its
		// first page and disables the left button.
		refill();
		Gdx.input.setInputProcessor(stage_);
	}

	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
		// Makes the stage the input processor again when the app returns from pause.
		Gdx.input.setInputProcessor(stage_);
	}

	public void dispose() {
		stage_.dispose();
		batch_.dispose();
		skin_.dispose();
	}

	private void refill()
	{
		// Drops focus and all actors of the previous build, so repeated show() calls do not stack
		// duplicate pages and buttons.
		stage_.unfocusAll();
		stage_.dispose();
		stage_.clear();
		String style="help";
		
		container = new Table(skin_);
		// "cloud" is a drawable looked up by name, so the skin must define it.
		container.setBackground("cloud");

		stage_.addActor(container);
		container.setFillParent(true);
		
		// On a second or later build, the old pager is detached and emptied before a new one
		// replaces it.
		if (scroll!=null)
		{
			scroll.remove();
			scroll.clear();
		}
		
		scroll = new PagedScrollPane();
		// A short fling time, with 25 units of space between pages.
		scroll.setFlingTime(0.1f);
		scroll.setPageSpacing(25);
		
		
		Table page1 = new Table(skin_).pad(20);
		// Page 1 is a two-column grid: two captions above the cat and exit images, then a closing
		// line spanning both columns. uniform() gives both image cells the same size.
		page1.row().expand();
		Label text1_1=new Label(lang_.getString("This is Cat"), skin_,style);
		page1.add(text1_1);
		Label text1_2=new Label(lang_.getString("This is milk"), skin_,style);
		page1.add(text1_2);
		page1.row().expand();
		Image image1_cat = new Image(Assets.cat_dirs_frames_[0][0]);
		image1_cat.setScaling(Scaling.fit);
		page1.add(image1_cat).fill().uniform();
		Image image1_exit = new Image(Assets.exit_texture_);
		image1_exit.setScaling(Scaling.fit);
		page1.add(image1_exit).fill().uniform();
		page1.row().colspan(2).expand();
		Label text1_3=new Label(lang_.getString("Help Cat to get to the milk."), skin_,style);
		page1.add(text1_3);
		
		scroll.addPage(page1);
		
		// Derived sizes: with an icon size of 32, page 2's images are 96 and page 3's are 64.
		int icon_size=game_.getBtnIcnSize();
		int page2_image_size=icon_size*3;
		int page3_image_size=icon_size*2;
		
		Table page2 = new Table();
		// Page 2 has four columns. The heading and the two wrapped notes span all four, and the
		// middle row holds four tiles, each forced into a square of page2_image_size.
		page2.row().colspan(4).expand();
		Label text2_1=new Label(lang_.getString("Arrows can move with or without cat"), skin_,style);
		page2.add(text2_1).padBottom(15);
		page2.row().expand(); 
		Image image2_arr1 = new Image(Assets.right_texture_);
		page2.add(image2_arr1).size(page2_image_size); 
		LayeredSprite sprite2_l = new LayeredSprite();
		sprite2_l.addLayer(Assets.right_texture_);
		sprite2_l.addLayer(Assets.cat_dirs_frames_[1][0]);
		// This is only a starting size; during layout the cell's size(page2_image_size) sets the
		// actual bounds.
		sprite2_l.setSize(128, 128);
		page2.add(sprite2_l).size(page2_image_size);
		Image image2_arr3 = new Image(Assets.left_right_texture_);
		page2.add(image2_arr3).size(page2_image_size);
		Image image2_arr4 = new Image(Assets.four_ways_texture_);
		page2.add(image2_arr4).size(page2_image_size);
		page2.row().colspan(4).expand();
		Label text2_2=new Label(lang_.getString("Arrows can move only in their directions"), skin_,style);
		text2_2.setAlignment(Align.center);
		text2_2.setWrap(true);
		// prefWidth(999) makes the wrapped label ask for more width than exists, so fillX
		// stretches it across the row and the text wraps at the table width.
		page2.add(text2_2).expandX().fillX().prefWidth(999).spaceLeft(10);
		page2.row().colspan(4).expand();
		Label text2_3=new Label(lang_.getString("Arrow will move until it hits something"), skin_,style);
		text2_3.setAlignment(Align.center);
		text2_3.setWrap(true);
		page2.add(text2_3).expandX().fillX().prefWidth(999).spaceLeft(10);
		
		
		scroll.addPage(page2);
		
		// Each of the first two rows of page 3 holds a picture, a middle picture or blank, an
		// arrow and a wrapped caption. uniform() keeps the first three columns the same size, led
		// by the page3_image_size cell.
		Table page3 = new Table().padLeft(15).padRight(15);
		page3.row();
		LayeredSprite sprite3_l = new LayeredSprite();
		sprite3_l.addLayer(Assets.cat_dirs_frames_[2][0]);
		sprite3_l.addLayer(Assets.selection_texture_);
		sprite3_l.addLayer(Assets.finger_texture_);
		page3.add(sprite3_l).size(page3_image_size).fill().uniform();
		// An empty uniform cell keeps this column the same size as the finger image in the next
		// row.
		page3.add().uniform(); 

		Image image3_arr1 = new Image(Assets.right_texture_);
		image3_arr1.setScaling(Scaling.fit);
		page3.add(image3_arr1).fill().uniform();
		Label text3_3=new Label(lang_.getString("Tap Cat or Arrow to select"), skin_,style);
		text3_3.setWrap(true);
		text3_3.setFontScale(font_zoom);
		text3_3.setAlignment(Align.left);
		page3.add(text3_3).expandX().fillX().prefWidth(999).spaceLeft(10).spaceRight(10);
		
		page3.row();
		LayeredSprite sprite3_l1 = new LayeredSprite();
		sprite3_l1.addLayer(Assets.cat_dirs_frames_[2][0]);
		sprite3_l1.addLayer(Assets.selection_texture_); 
		page3.add(sprite3_l1).fill().uniform();
		Image image3_6 = new Image(Assets.finger_texture_);
		image3_6.setScaling(Scaling.fit);
		page3.add(image3_6).fill().uniform();
		Image image3_arr2 = new Image(Assets.right_texture_);
		image3_arr2.setScaling(Scaling.fit);
		page3.add(image3_arr2).fill().uniform();
		Label text3_4=new Label(lang_.getString("Move finger from selection to side."), skin_,style);
		text3_4.setWrap(true);
		text3_4.setFontScale(font_zoom);
		text3_4.setAlignment(Align.left);
		page3.add(text3_4).expandX().fillX().prefWidth(999).spaceLeft(10).spaceRight(10);
		
		// The last two captions span all four columns and are centred.
		page3.row().colspan(4);
		Label text3_5=new Label(lang_.getString("Cat moves until you release finger."), skin_,style);
		text3_5.setWrap(true);
		text3_5.setFontScale(font_zoom);
		text3_5.setAlignment(Align.center);
		page3.add(text3_5).expandX().fillX().prefWidth(999);

		page3.row().colspan(4);
		Label text3_7=new Label(lang_.getString("You can move only one object at the same time."), skin_,style);
		text3_7.setWrap(true);
		text3_7.setFontScale(font_zoom);
		text3_7.setAlignment(Align.center);
		page3.add(text3_7).expandX().fillX().prefWidth(999); 
		
		
		scroll.addPage(page3);

		
		// Page 4 pairs each tile with a wrapped caption. expand() on the caption gives the text
		// the leftover width, while the uniform tiles stay the same size.
		Table page4 = new Table().pad(20);
		page4.row();
		Image image4_leaf = new Image(Assets.ice_texture_);
		image4_leaf.setScaling(Scaling.fit);
		Label text4_1=new Label(lang_.getString("Cat can stand on leafs only once. They drawn when Cat step out."), skin_,style);
		text4_1.setWrap(true);
		text4_1.setAlignment(Align.left);
		page4.add(image4_leaf).fill().uniform().spaceBottom(10);
		page4.add(text4_1).expand().fillX();  
		page4.row();
		Image image4_door = new Image(Assets.door_texture_);
		image4_door.setScaling(Scaling.fit);
		Label text4_2=new Label(lang_.getString("To open the wicket..."), skin_,style);
		text4_2.setWrap(true);
		page4.add(image4_door).fill().uniform().spaceBottom(10);
		page4.add(text4_2).expand().fillX();   
		page4.row();
		Image image4_key = new Image(Assets.key_texture_);
		image4_key.setScaling(Scaling.fit);
		Label text4_3=new Label(lang_.getString("...you should have a key. One per wicket"), skin_,style);
		text4_3.setWrap(true);
		page4.add(image4_key).fill().uniform().spaceBottom(10);
		page4.add(text4_3).expand().fillX();   
		page4.row();
		Image image4_port = new Image(Assets.teleport_h_texture_);
		image4_port.setScaling(Scaling.fit);
		Label text4_4=new Label(lang_.getString("Come into one teleport to instantly move to another"), skin_,style);
		text4_4.setWrap(true);
		page4.add(image4_port).fill().uniform(); 
		page4.add(text4_4).expand().fillX();   
		scroll.addPage(page4);
		
		
		// Starts disabled because a fresh pager opens on its first page.
		btn_left_ = new ImageButton(skin_, "go_left");
		btn_left_.setDisabled(true);
		btn_left_.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				if (scroll.getPageNum()<=1)
					btn_left_.setDisabled(true);
				
				scroll.prevPage();
				}
			});

		btn_right_ = new ImageButton(skin_, "go_right");
		btn_right_.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				// past the last help page, go on to the game
				if (scroll.getPageNum()>=3)
					game_.setScreen(game_.game_screen_);
				else {
					// A forward step always leaves a previous page behind, so left is enabled
					// again.
					btn_left_.setDisabled(false);
					scroll.nextPage();
				}
			}
		});

		ImageButton btn_back = new ImageButton(skin_, "settings_btn");
		btn_back.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				game_.back();
			}
		});

		// Runs on each page change. It enables both buttons, then disables left again when page is
		// below 1, that is, on page 0.
		PagedScrollListener pagedScrollListener = new PagedScrollListener() {
			public void pageChanged(int page) {

				btn_left_.setDisabled(false);
				btn_right_.setDisabled(false);
				if (page<1)
					btn_left_.setDisabled(true);
			}
		};
		
		scroll.addPagedScrollListener(pagedScrollListener);
		
		// The pager spans all three button columns. In the button row, the right button's
		// expand(true,false) takes the spare width and pushes it to the right edge.
		container.add(scroll).expand().fill().colspan(3); 
		container.row();
		container.add(btn_left_).align(Align.bottom | Align.left);
		container.add(btn_back).align(Align.bottom | Align.left).size(game_.getBtnIcnSize()*1.5f);
		container.add(btn_right_).align(Align.bottom | Align.right).expand(true,false);
		
		// A Stack draws its children in the order they were added, so the background sits under
		// the container. Adding container here moves it from the stage root into the stack.
		Stack stack= new Stack();
		stack.setFillParent(true);
		stack.add(background_image_);
		stack.add(container);
		stage_.addActor(stack);

	}
 
}
