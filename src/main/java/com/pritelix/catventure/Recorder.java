/*
 * Records and replays a level's moves as a list of steps, each holding a cell position and a
 * direction. In the recording state recordMove() appends steps, and stop() writes the list as JSON
 * to a local file named after the current level number. Stopping during playback reloads the level
 * and rewinds instead. Playback alternates step(), which issues one move and sets moving_, with
 * finishMovement(), which the mover calls to clear moving_ and start the next step at once or
 * after STEP_DELAY seconds. load() reads from internal files, while save() writes to local storage
 * under the same relative path.
 */
package com.pritelix.catventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class Recorder {
	public static final byte STATE_STOP = 0;
	public static final byte STATE_PLAY = 1;
	public static final byte STATE_PLAYPAUSE = 2;
	public static final byte STATE_REC = 3;
	public static final byte STATE_RECPAUSE = 4;
		
	private Level level_;
	
	private static final float STEP_DELAY = 0.5f;

	private int state_;
	private boolean moving_;
	private int step_;

	private Record record_;
	
	private static final String TAG = "Recorder";
	
	/**
	 * Cell coordinates of the moved object and its move direction. The no-argument constructor
	 * lets libGDX Json instantiate steps when reading a record.
	 */
	public static class RecordStep {
		int x,y,d;
		public RecordStep() {};
		public RecordStep(int x2, int y2, int direction) {
			x = x2;
			y = y2;
			d = direction;
		}
	}

	public static class Record {
		private ArrayList<RecordStep> rec;

		public Record() {rec = new ArrayList<RecordStep>();}
		
		public void add(RecordStep rs) {rec.add(rs);}
		
		public int length() {return rec.size();}

		RecordStep at(int i) {return rec.get(i);}
	}

	
	public Recorder(Level l) {
		level_ = l;
		state_ = STATE_STOP;
		moving_ = false;
		step_ = 0;
		record_ = new Record();
	}
	
	public int state() {return state_;}
	
	public void play() {
		Gdx.app.log(TAG, "play()");
		// Playback starts only from the stopped or paused states. From step 0 the first move waits
		// STEP_DELAY (0.5 s) on the libGDX Timer; resuming later steps at once, and step() itself
		// does nothing while a move is still running.
		if(state_ == STATE_STOP || state_ == STATE_PLAYPAUSE) {
			state_ = STATE_PLAY;
			if(step_ == 0) {
				Timer.schedule(new Timer.Task(){
					@Override
					public void run() {step();}
				}, STEP_DELAY);
			}
			else {
				step();
			}
		}
	}
	
	public void pause() {
		Gdx.app.log(TAG, "pause()");
		if(state_ == STATE_PLAY)
			state_ = STATE_PLAYPAUSE;
		if(state_ == STATE_REC)
			state_ = STATE_RECPAUSE;
	}
	
	public void stop() {
		Gdx.app.log(TAG, "stop()");
		switch(state_) {
			case STATE_PLAY:
			case STATE_PLAYPAUSE:
				moving_ = false;
				step_ = 0;
				// Reloading the current level restores the board, so replaying from step 0 starts
				// from the state the moves were recorded on.
				level_.loadLevel(level_.getCurrentLevel());
				break;
			case STATE_REC:
			case STATE_RECPAUSE:
				// Example: a recording on level 7 is written to data/replays/01/7.replay.
				save(Integer.toString(level_.getCurrentLevel()));
				break;
		}
		state_ = STATE_STOP;
	}
	
	public void record() {
		Gdx.app.log(TAG, "record()");
		if(state_ == STATE_STOP || state_ == STATE_RECPAUSE) {
			// The list is emptied only when starting from stop. Resuming from a recording pause
			// keeps appending to the existing list.
			if(state_ == STATE_STOP)
				record_.rec.clear();
			state_ = STATE_REC;
		}
	}
	
	public void load(String record) {
		Gdx.app.log(TAG, "load(): " + record);
		// stop() runs first, so an active recording is saved and a playback is rewound before the
		// list is cleared. A non-numeric name makes parseInt throw. If no replay file exists, the
		// list stays empty and play() issues no moves.
		stop();
		record_.rec.clear();
		int level_number = Integer.parseInt(record);
		level_.loadLevel(level_number);
		if(Gdx.files.internal("data/replays/01/"+record+".replay").exists()) {
			FileHandle handle = Gdx.files.internal("data/replays/01/"+record+".replay");
			String loaded_text = handle.readString();
			Json json = new Json();    
			record_ = json.fromJson(Record.class, loaded_text);
		}
	}
	
	public void save(String record) {
		Gdx.app.log(TAG, "save(): " + record);
		FileHandle handle = Gdx.files.local("data/replays/01/"+record+".replay");
		Json json = new Json();    
		String text_to_save = json.toJson(record_);
		// Passing false as the append flag overwrites any earlier replay for the same level.
		handle.writeString(text_to_save, false);
		Gdx.app.log(TAG, "saved()");
	}
	
	public void recordMove(int x, int y, int direction) {
		// Moves made while stopped, playing or paused are not recorded.
		if(state_ == STATE_REC)
			record_.add(new RecordStep(x,y,direction));
	}
	
	
	/**
	 * Clears the in-progress flag. During playback, paused == true delays the next step by
	 * STEP_DELAY; otherwise it runs immediately.
	 */
	public void finishMovement(boolean paused) {
		moving_ = false;
		if(state_ == STATE_PLAY) {
			if(paused) {
				Timer.schedule(new Timer.Task(){
					@Override
					public void run() {step();}
				}, STEP_DELAY);
			}
			else {
				step();
			}
		}
	}
	
	public void finishMovement() {finishMovement(false);}
	
	public void step() {
		// Issues a move only when none is in progress and a playback, running or paused, is
		// active.
		if(!moving_ && (state_ == STATE_PLAYPAUSE || state_ == STATE_PLAY)) {
			if(step_ < record_.length()) {
				RecordStep rs = record_.at(step_);
				step_++;
				// An empty cell is logged and skipped by recursing to the next step, so a run of
				// empty cells recurses once for each one.
				if(level_.level_map_[rs.x][rs.y] == null) {
					Gdx.app.error(TAG, "trying to move nothing"+step_+" x:"+rs.x+" y:"+rs.y+" dir:"+rs.d);
					step();
				}
				else {
					moving_ = true;
					// The cat is matched by its position; any other step moves the object stored
					// in that map cell. moving_ stays true until finishMovement() is called.
					if(level_.cat_.position_.x == rs.x && level_.cat_.position_.y == rs.y) 
						level_.cat_.performMove(rs.d);
					else
						level_.level_map_[rs.x][rs.y].performMove(rs.d);
				}
			}
		}
	}
	
	
}
