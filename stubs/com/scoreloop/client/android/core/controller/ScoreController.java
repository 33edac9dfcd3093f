/*
 * Stand-in for the online score service's SDK (outside code that no registry serves): submits one
 * score to the in-memory service.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	public ScoreController(Client client, RequestControllerObserver observer) {
		super(client, observer);
	}

	public void submitScore(final Score score) {
		send(new Runnable() {
			@Override
			public void run() {
				synchronized (SUBMITTED) {
					SUBMITTED.add(score);
				}
			}
		});
	}
}
