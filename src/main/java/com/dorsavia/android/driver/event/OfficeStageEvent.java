/*
 * Event payload pairing a KeyValueCount with joined, joining and hunting counters, which default
 * to zero. The counters can be set through the constructor or through setters that return the same
 * instance, so calls can be chained.
 */
package com.dorsavia.android.driver.event;

import app.driver.KeyValueCount;

public class OfficeStageEvent {

	protected KeyValueCount mOsd;

	protected int mJoinedCount = 0;
	protected int mJoiningCount = 0;
	protected int mHuntingCount = 0;

	public OfficeStageEvent() {
		
	}

	public OfficeStageEvent(KeyValueCount osd, int joinedCount, int joiningCount, int huntingCount) {
		mOsd = osd;
		mJoinedCount = joinedCount;
		mJoiningCount = joiningCount;
		mHuntingCount = huntingCount;
	}
	
	/**
	 * Returns the KeyValueCount passed to the constructor, or null when the no-argument
	 * constructor was used.
	 */
	public KeyValueCount getRequest() {
		return mOsd;
	}
	
	public int getJoinedCount() {
		return mJoinedCount;
	}

	public OfficeStageEvent setJoinedCount(int joinedCount) {
		mJoinedCount = joinedCount;
		return this;
	}

	public int getJoiningCount() {
		return mJoiningCount;
	}

	public OfficeStageEvent setJoiningCount(int joiningCount) {
		mJoiningCount = joiningCount;
		return this;
	}

	public int getHuntingCount() {
		return mHuntingCount;
	}

	public OfficeStageEvent setHuntingCount(int huntingCount) {
		mHuntingCount = huntingCount;
		return this;
	}

}
