/*
 * Builds a pane with three pages, 200 wide and spaced by 25, and pages it past both ends without
 * an app running.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Paging rules: page numbers, no paging past either end, and a listener that hears each change. */
public class PagedScrollPaneTest {

	@Test
	public void pagesStopAtTheEndsAndTheListenerHearsEachChange() {
		PagedScrollPane pane = new PagedScrollPane();
		pane.setPageSpacing(25);
		for (int i = 0; i < 3; i++)
			pane.addPage(new Actor());
		// The size is set after the pages, so sizeChanged gives each page 200; a page then spans
		// 225.
		pane.setSize(200, 100);
		pane.layout();
		final List<Integer> heard = new ArrayList<Integer>();
		pane.addPagedScrollListener(new PagedScrollListener() {
			public void pageChanged(int page) {
				heard.add(page);
			}
		});
		assertEquals(3, pane.pagesCount());
		assertEquals(0, pane.getPageNum());
		pane.prevPage();
		assertEquals(0, pane.getPageNum());
		pane.nextPage();
		pane.nextPage();
		assertEquals(2, pane.getPageNum());
		pane.nextPage();
		assertEquals(2, pane.getPageNum());
		pane.prevPage();
		assertEquals(1, pane.getPageNum());
		// prevPage on page 0 and nextPage on page 2 change nothing, so only 1, 2 and 1 are heard.
		assertEquals(Arrays.asList(1, 2, 1), heard);
	}
}
