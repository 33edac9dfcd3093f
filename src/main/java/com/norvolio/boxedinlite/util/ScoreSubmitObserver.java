/*
 * Shows the user a long toast with the outcome of a Scoreloop score submission, then dismisses
 * PushBoxMainAct.PB. It does this on both failure and success.
 */
package com.norvolio.boxedinlite.util;

import android.content.Context;
import android.widget.Toast;

import com.norvolio.boxedinlite.act.PushBoxMainAct;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class ScoreSubmitObserver implements RequestControllerObserver {
	Context	context;

	public ScoreSubmitObserver(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void requestControllerDidFail(RequestController aRequestController,
			Exception anException) {

		Toast.makeText(context, "submit request failed,please check netlink!",
				Toast.LENGTH_LONG).show();
		// Both callbacks call dismiss on PushBoxMainAct.PB, so it must be set before any request
		// finishes.
		PushBoxMainAct.PB.dismiss();
	}

	@Override
	public void requestControllerDidReceiveResponse(
			RequestController aRequestController) {

		Toast.makeText(context, "submit request succeeded", Toast.LENGTH_LONG)
				.show();
		PushBoxMainAct.PB.dismiss();
	}

}
