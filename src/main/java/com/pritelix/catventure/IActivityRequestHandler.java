/*
 * Requests the game can make: show or hide ads, and check the key.
 */
package com.pritelix.catventure;

public interface IActivityRequestHandler {
	void showAds(boolean show);

	void checkKey();
}
