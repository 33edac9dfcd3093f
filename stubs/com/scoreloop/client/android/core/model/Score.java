/*
 * Stand-in for the online score service's SDK (outside code that no registry serves): one score in
 * one game mode.
 */
package com.scoreloop.client.android.core.model;

public class Score {
	private final double result;
	private final int mode;

	public Score(double result, int mode) {
		this.result = result;
		this.mode = mode;
	}

	public double getResult() {
		return result;
	}

	public int getMode() {
		return mode;
	}
}
