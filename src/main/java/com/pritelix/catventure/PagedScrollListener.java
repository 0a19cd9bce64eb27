/*
 * Callback whose single method receives the new page number.
 */
package com.pritelix.catventure;

interface PagedScrollListener {
	void pageChanged (int page);
}
