/*
 * Checks how scores reach the score service: through the menu's total score dialog, through the
 * commit in the level-up dialog, and in the high scores list. setUp builds the main menu first
 * because the menu creates the ScoreloopManager client that submitScore and loadScores use.
 * assertSubmitted expects PushBoxMainAct.PB to show while a submit is pending and to hide once the
 * looper has run the answer. highscores opens HighscoresActivity and reads back the rows it shows.
 */
package com.norvolio.boxedinlite.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolio.boxedinlite.scoreloop.HighscoresActivity;
import com.norvolio.boxedinlite.util.DataSaveAndRead;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The total score dialog, the level-up dialog's commit and the high scores. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	private PushBoxMainAct menu;

	@Before
	public void setUp() {
		Play.mediaHost();
		// The menu sets up the score service's client, as at every start.
		menu = Robolectric.buildActivity(PushBoxMainAct.class).setup().get();
	}

	/** The rows that HighscoresActivity shows once the service has answered. */
	private static List<String> highscores() {
		// Idling the main looper lets the score request answer, so the list's adapter is set
		// before it is read.
		HighscoresActivity list = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter rows = ((ListView) list.findViewById(R.id.list_view)).getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			shown.add(rows.getItem(i).toString());
		}
		return shown;
	}

	private static void assertSubmitted() {
		// PB is read from PushBoxMainAct even when the submit came from the level-up dialog in
		// GameMainAct.
		assertTrue(PushBoxMainAct.PB.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("submit request succeeded", ShadowToast.getTextOfLatestToast());
		assertFalse(PushBoxMainAct.PB.isShowing());
	}

	@Test
	public void theMenuDialogSumsTheStoredScoresAndCommitsTheTotal() {
		DataSaveAndRead store = Play.store();
		// The dialog total is the sum of the stored level scores: 120 for level 0 plus 45 for
		// level 7 gives 165.
		store.saveData("score_lite", "score0", 120);
		store.saveData("score_lite", "score7", 45);
		menu.findViewById(R.id.scoreloopButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("165", ((TextView) dialog.findViewById(R.id.TotalScoreRead)).getText().toString());

		dialog.findViewById(R.id.commit_score).performClick();
		assertSubmitted();
		// Rows read "rank.  score", so matching the two spaces before 165 checks the whole score
		// rather than part of a longer number.
		assertTrue(highscores().toString(), highscores().toString().contains("  165"));

		// Look high score starts HighscoresActivity and closes the dialog.
		dialog.findViewById(R.id.look_high_score).performClick();
		Intent look = shadowOf(menu).getNextStartedActivity();
		assertEquals(HighscoresActivity.class.getName(), look.getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theLevelUpDialogCommitsItsTotal() throws Exception {
		Play.store().saveData("score_lite", "score5", 40);
		GameMainAct act = Play.open(0);
		Play.swipes(act, "UURRUULLLDDDDDDDRRD");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// 372 is level 0's own 332 plus the 40 stored for level 5.
		assertEquals("372", ((TextView) dialog.findViewById(R.id.TotalScoreDialog)).getText().toString());
		dialog.findViewById(R.id.CommitScoreDialog).performClick();
		assertSubmitted();
		assertTrue(highscores().toString().contains("  372"));
		assertTrue(Play.store().readData("level_lite", "level0", false));
	}

	@Test
	public void theHighScoresListTheSubmittedScoresBestFirst() {
		// Each pass overwrites score0, so every dialog total is just that one score and three
		// separate submits are made.
		for (int score : new int[] {700, 9000, 1200}) {
			Play.store().saveData("score_lite", "score0", score);
			menu.findViewById(R.id.scoreloopButton).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.commit_score).performClick();
			assertSubmitted();
		}
		List<String> rows = highscores();
		int last = Integer.MAX_VALUE;
		for (int i = 0; i < rows.size(); i++) {
			// Each row splits at the dot and following spaces into rank and score; ranks must run
			// 1, 2, 3 in order and scores must never rise down the list.
			String[] row = rows.get(i).split("\\.\\s+");
			assertEquals(String.valueOf(i + 1), row[0]);
			assertTrue(rows.toString(), Integer.parseInt(row[1]) <= last);
			last = Integer.parseInt(row[1]);
		}
		assertTrue(rows.toString(), rows.toString().contains("9000") && rows.toString().contains("700"));
	}
}
