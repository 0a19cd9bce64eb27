/*
 * Times and counts steps for one level at a time through a shared instance. startLevel resets the
 * counters, and pauseLevel and unpauseLevel split wall-clock time into runs that are added to
 * elapsed_. finishLevel closes the last run and logs the total.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;

import java.util.Date;
import java.util.Locale;

public class Stats {
	public static final Stats INSTANCE = new Stats();
	
	private long start_date_;
	
	private long stop_date_;
	
	private long elapsed_;
	
	private Boolean paused_;
	
	private int steps_;
	
	private int leveln_;
	
	public Stats() {
		start_date_ = 0;
		stop_date_ = 0;
		elapsed_ = 0;
		paused_ = false;
		steps_ = 0;
	}
	
	public void startLevel(int l) {
		paused_ = false;
		leveln_ = l;
		
		start_date_ = new Date().getTime();
		steps_ = 0;
		elapsed_ = 0;
	}
	
	public void pauseLevel() {
		paused_ = true;
		// start_date_ stays 0 until startLevel runs, so no time is added before a level starts.
		if (start_date_ != 0) {
			stop_date_ = new Date().getTime();
			// Each run from start_date_ to now is added, so time spent paused is left out.
			elapsed_ += stop_date_ - start_date_;
		}
	}
	
	public void unpauseLevel() {
		if (paused_) {
			paused_ = false;
			start_date_ = new Date().getTime();
		}
	}
	
	public void finishLevel() {
		if (start_date_ != 0) {
			// When paused, pauseLevel has already added the last run.
			if (!paused_) {
				stop_date_ = new Date().getTime();
				elapsed_ += stop_date_ - start_date_;
			}
						
			long secondInMillis = 1000;
			long minuteInMillis = secondInMillis * 60;
			long hourInMillis = minuteInMillis * 60;
			long dayInMillis = hourInMillis * 24;

			long different = elapsed_;

			// Example: 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds, logged as 0
			// days and 1:2:5 with no zero padding.
			long elapsedDays = different / dayInMillis;
			different = different % dayInMillis;
			long elapsedHours =  different / hourInMillis;
			different = different % hourInMillis;
			long elapsedMinutes = different / minuteInMillis;
			different = different % minuteInMillis;
			long elapsedSeconds = different / secondInMillis;
			
			// leveln_ is zero-based, so level 0 is logged as Level 1.
			Gdx.app.log("CAT", String.format(Locale.ENGLISH, "Level %d finished in %d days and %d:%d:%d", leveln_ + 1, elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds));
			Gdx.app.log("CAT", String.format(Locale.ENGLISH, "Steps %d", steps_));
		}
	}
	
	public void addStep() {
		steps_ += 1;	
	}
	
	public int getSteps() {
		return steps_;
	}
	
	public long getTime() {
		return elapsed_;
	}
}
