/*
 * Stand-in for the online score service's SDK (outside code that no registry serves): loads the
 * scores of one mode that the in-memory service holds, best first.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoresController extends RequestController {
	private final List<Score> scores = new ArrayList<Score>();

	public ScoresController(Client client, RequestControllerObserver observer) {
		super(client, observer);
	}

	public void loadScores(final int mode) {
		send(new Runnable() {
			@Override
			public void run() {
				scores.clear();
				synchronized (SUBMITTED) {
					for (Score score : SUBMITTED) {
						if (score.getMode() == mode) {
							scores.add(score);
						}
					}
				}
				Collections.sort(scores, new Comparator<Score>() {
					@Override
					public int compare(Score a, Score b) {
						return Double.compare(b.getResult(), a.getResult());
					}
				});
			}
		});
	}

	public List<Score> getScores() {
		return scores;
	}
}
