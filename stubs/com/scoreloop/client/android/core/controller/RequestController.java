/*
 * Stand-in for the online score service's SDK (outside code that no registry serves): a request to
 * the service. The stand-in answers on the main thread after the call has returned, as a network
 * answer would, and fails when the game's client was never set up.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestController {
	/** The scores that the stand-in service holds, for the app's process. */
	static final List<Score> SUBMITTED = new ArrayList<Score>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	final Client client;
	private final RequestControllerObserver observer;

	RequestController(Client client, RequestControllerObserver observer) {
		this.client = client;
		this.observer = observer;
	}

	/** Runs the request now and posts its answer to the observer. */
	void send(final Runnable request) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (client == null) {
					observer.requestControllerDidFail(RequestController.this,
							new IllegalStateException("the score service's client is not set up"));
					return;
				}
				request.run();
				observer.requestControllerDidReceiveResponse(RequestController.this);
			}
		});
	}
}
