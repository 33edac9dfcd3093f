package com.norvolio.boxedinlite.scoreloop;

import android.content.Context;

import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;

/**
 * The game's link to the online score service: one client for the app, set up by the main menu.
 */
public class ScoreloopManager {
	private static Client client;

	public static void init(Context context, String gameId, String gameSecret) {
		if (client == null) {
			client = new Client(context.getApplicationContext(), gameId, gameSecret);
		}
	}

	/** Sends the score in that mode; the observer hears whether it went through. */
	public static void submitScore(int score, int mode, RequestControllerObserver observer) {
		new ScoreController(client, observer).submitScore(new Score(score, mode));
	}

	/** Asks for the scores of that mode, best first; the observer hears when they are there. */
	static ScoresController loadScores(int mode, RequestControllerObserver observer) {
		ScoresController controller = new ScoresController(client, observer);
		controller.loadScores(mode);
		return controller;
	}
}
