/*
 * Lays pages side by side in one row of a Table inside a pane that scrolls only horizontally, and
 * keeps the scroll on whole pages. The page number is scrollX divided by the pane width plus the
 * spacing, rounded. nextPage, prevPage and the end of a drag or fling in act all go through
 * scrollToPage, which clamps the page, scrolls and then calls notifyPage. Listeners hear only a
 * page that differs from the last one reported.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Cell;

/**
 * Horizontal scroll pane whose pages lie side by side, each as wide as the pane. After a drag or
 * fling it settles on the nearest page, and listeners hear every change of the current page.
 */
public class PagedScrollPane extends ScrollPane {

	private Table content_;
	private final Array<PagedScrollListener> listeners_ = new Array<PagedScrollListener>();
	private float page_spacing_ = 0;
	private int last_page_ = 0;
	private boolean was_scrolling_ = false;

	public PagedScrollPane() {
		// No widget is passed here; the table is set just below.
		super(null);
		content_ = new Table();
		setWidget(content_);
		// Keeps x scrolling and turns y scrolling off.
		setScrollingDisabled(false, true);
	}

	public void addPage(Actor page) {
		// The width is the pane's width at this moment, which is 0 before a size is set;
		// sizeChanged later rewrites every cell's width.
		content_.add(page).expandY().fillY().width(getWidth());
	}

	public void setPageSpacing(float spacing) {
		page_spacing_ = spacing;
		// The defaults cover pages added later, and the loop covers cells that already exist.
		content_.defaults().space(spacing);
		for (Cell cell : content_.getCells())
			cell.space(spacing);
		content_.invalidate();
	}

	public void addPagedScrollListener(PagedScrollListener listener) {
		listeners_.add(listener);
	}

	public int pagesCount() {
		return content_.getCells().size();
	}

	/** The current page, counted from 0. */
	public int getPageNum() {
		// Example: width 200 and spacing 25 give 225, so scrollX 450 is page 2. A width of 0 or
		// less returns page 0 instead of dividing.
		float page_width = getWidth() + page_spacing_;
		if (page_width <= 0)
			return 0;
		// With no pages, min gives -1 and max raises it to 0.
		return Math.max(0, Math.min(pagesCount() - 1, Math.round(getScrollX() / page_width)));
	}

	public void nextPage() {
		scrollToPage(getPageNum() + 1);
	}

	public void prevPage() {
		scrollToPage(getPageNum() - 1);
	}

	private void scrollToPage(int page) {
		page = Math.max(0, Math.min(pagesCount() - 1, page));
		// getMaxX caps the scroll so the last page never asks for more than the pane allows.
		setScrollX(Math.min(getMaxX(), page * (getWidth() + page_spacing_)));
		notifyPage();
	}

	private void notifyPage() {
		int page = getPageNum();
		// last_page_ starts at 0, so staying on page 0 is never reported.
		if (page != last_page_) {
			last_page_ = page;
			for (PagedScrollListener listener : listeners_)
				listener.pageChanged(page);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The first frame with neither a pan nor a fling after one snaps to the nearest page,
		// once.
		if (isPanning() || isFlinging()) {
			was_scrolling_ = true;
		} else if (was_scrolling_) {
			was_scrolling_ = false;
			scrollToPage(getPageNum());
		}
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// content_ is still null if this runs before the constructor has assigned it.
		if (content_ == null)
			return;
		for (Cell cell : content_.getCells())
			cell.width(getWidth());
		content_.invalidate();
	}
}
