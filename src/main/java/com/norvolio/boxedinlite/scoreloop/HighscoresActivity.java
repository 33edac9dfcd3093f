/*
 * Loads the score service's list for mode 0 when the screen is created, and turns the answer into
 * numbered rows in a ListView. If the request fails, a toast appears and the list stays empty. The
 * controller is kept in a field because the callback reads getScores from it, so onCreate must
 * store it before the answer can be handled.
 */
package com.norvolio.boxedinlite.scoreloop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.norvolio.boxedinlite.act.R;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores that the score service holds, best first, one row each with rank and score.
 */
public class HighscoresActivity extends Activity implements RequestControllerObserver {
	private ListView listView;
	private ScoresController scoresController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_highscores);
		listView = (ListView) findViewById(R.id.list_view);
		// Mode 0, the one the menu and the level-up dialog submit in.
		scoresController = ScoreloopManager.loadScores(0, this);
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController aRequestController) {
		// Each rank comes from the row count before the add, so the first score becomes "1.  "
		// plus its result cut to an int; for example, 9000.0 becomes "1.  9000".
		List<String> rows = new ArrayList<String>();
		for (Score score : scoresController.getScores()) {
			rows.add((rows.size() + 1) + ".  " + (int) score.getResult());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
		Toast.makeText(this, "The high scores could not be loaded.", Toast.LENGTH_LONG).show();
	}
}
