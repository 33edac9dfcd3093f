/*
 * Plays levels of GameMainAct under Robolectric using Play's swipes, then checks the board in
 * GameView, the move counter, the stored progress and the screens that follow. Each test opens a
 * level through Play.open, which draws the board once. Tests seed or read the level, foot and
 * score stores through Play.store before or after play. Play.mediaHost runs before each test so
 * that the sound players the game creates can be prepared.
 */
package com.norvolio.boxedinlite.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.util.PlayMusic;
import com.norvolio.boxedinlite.util.Rotate3dAnimation;
import com.norvolio.boxedinlite.view.GameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameMainActTest {
	@Before
	public void setUp() {
		// Without this media info provider, Robolectric's MediaPlayer would have no data for the
		// bundled candy and music sounds.
		Play.mediaHost();
	}

	/**
	 * Reads a TextView's text under the given root, so the same helper works for both the activity
	 * window and the dialog's panel.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void levelZeroPlayedToTheLevelUpDialogAndOnToLevelOne() throws Exception {
		GameMainAct act = Play.open(0);
		GameView view = Play.view(act);
		// Level 0 starts with 3 candies: the first swipe run takes one (sum 2), and the second
		// takes the other two (sum 0).
		assertEquals(3, view.getSum());
		Play.swipes(act, "UURR");
		assertEquals(2, view.getSum());
		// The first candy's player is captured now so the test can later show that the next
		// candies released it.
		MediaPlayer firstCandy = ReflectionHelpers.getField(PlayMusic.getCandyMusic(act), "mMediaPlayer");
		Play.swipes(act, "UULLLDDDDDDD");
		assertEquals(0, view.getSum());
		// Each candy's sound takes the place of the last one's player, which is released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstCandy).getState());
		assertTrue("the door opens after the last candy", view.map1[11][5] >= GameView.OPEN_DOOR_1);
		assertEquals(View.VISIBLE, act.findViewById(R.id.candy_get).getVisibility());
		// These last three swipes walk into the open door, which produces the counter value and
		// the dialog checked below.
		Play.swipes(act, "RRD");

		// The step into the door ends the level and is not counted.
		assertEquals("18", text(act.getWindow().getDecorView(), R.id.Current));
		// The level-up dialog is the newest one Robolectric recorded, and its panel root is
		// reached through one of its own views.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View panel = dialog.findViewById(R.id.TotalMoveDialog).getRootView();
		assertEquals("18", text(panel, R.id.TotalMoveDialog));
		// 332 is level 0's score for 18 moves when no other level has a stored score; ScoresTest
		// seeds 40 for level 5 and gets 372, which is 332 + 40.
		assertEquals("332", text(panel, R.id.TotalScoreDialog));

		// Next level stores the pass, the best of 18 moves and the 332 score for level 0, raises
		// the saved level to 1, and closes the dialog.
		panel.findViewById(R.id.NextLevelDialog).performClick();
		DataSaveAndRead store = Play.store();
		assertTrue(store.readData("level_lite", "level0", false));
		assertEquals(18, store.readData("foot_lite", "foot0", 9999));
		assertEquals(332, store.readData("score_lite", "score0", 0));
		assertEquals(1, store.readData("level_lite", "level", 0));
		assertEquals(1, view.getLevel());
		assertFalse(dialog.isShowing());
		// The pass shows in the level select, with level 1 open.
		SelectLevelAct select = Robolectric.buildActivity(SelectLevelAct.class).setup().get();
		// The level select gives each tile an id equal to its level index, so id 0 is level 0's
		// tile and id 1 is level 1's.
		assertEquals(R.drawable.complete, Play.background(select.findViewById(0)));
		assertEquals(R.drawable.uncomplete, Play.background(select.findViewById(1)));
	}

	@Test
	public void replayReloadsTheSameLevel() throws Exception {
		GameMainAct act = Play.open(0);
		GameView view = Play.view(act);
		Play.swipes(act, "UURRUULLLDDDDDDDRRD");
		// Replay after finishing must rebuild level 0: after the redraw the sum is back to 3, the
		// person is on its start cell and the door cell holds DOOR_OPEN_1. The pass stays stored
		// even though Next was never pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.ReplayDialog).performClick();
		Play.draw(act);
		assertEquals(0, view.getLevel());
		assertEquals(3, view.getSum());
		assertEquals(GameView.PERSON, view.map1[7][4]);
		assertEquals(GameView.DOOR_OPEN_1, view.map1[11][5]);
		assertTrue(Play.store().readData("level_lite", "level0", false));
	}

	@Test
	public void theDoorStaysShutWhileCandiesAreLeft() throws Exception {
		GameMainAct act = Play.open(0);
		GameView view = Play.view(act);
		// DDDRD heads for the door with all three candies still on the board, so the toast
		// appears, the person stays at y 10 and no dialog opens.
		Play.swipes(act, "DDDRD");
		assertEquals("Has not been all candy", ShadowToast.getTextOfLatestToast());
		assertEquals(10, view.getPersonY());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aBoxOnAPlateClearsTheTreeOfItsColour() throws Exception {
		GameMainAct act = Play.open(4);
		GameView view = Play.view(act);
		// The person on the plate clears the tree; a push from the plate counts one move, and the
		// tree comes back once the person has left the plate.
		Play.swipes(act, "RRDLDDR");
		assertEquals(0, view.map1[7][5]);
		// The seven swipes count seven moves; the U that follows pushes a box and counts as one
		// more, giving 8.
		assertEquals(7, view.foot);
		Play.swipes(act, "U");
		assertEquals(8, view.foot);
		assertEquals(GameView.BOX, view.map1[3][4]);
		assertEquals(GameView.YELLOW_TREE, view.map1[7][5]);
		// The tree stands while its plate is empty: the person cannot pass it.
		Play.swipes(act, "RDDD");
		assertEquals(6, view.getPersonY());
		// A box pushed onto the plate keeps the tree away, so the person can pass.
		Play.swipes(act, "UUUULDD");
		assertEquals(GameView.BOX, view.map1[5][4]);
		assertEquals(0, view.map1[7][5]);
		Play.swipes(act, "RDDDD");
		assertEquals(8, view.getPersonY());
		// Each step and each push counts once; the step into the tree did not count.
		assertEquals(23, view.foot);
		assertEquals(5, view.getPersonX());
	}

	@Test
	public void previousAndNextMoveBetweenUnlockedLevelsOnly() throws Exception {
		// Level 2 is seeded as the highest unlocked level, passed with a best of 25 moves, so Next
		// from level 1 reaches level 2 and goes no further.
		DataSaveAndRead store = Play.store();
		store.saveData("level_lite", "level", 2);
		store.saveData("level_lite", "level2", true);
		store.saveData("foot_lite", "foot2", 25);
		GameMainAct act = Play.open(1);
		GameView view = Play.view(act);
		View prev = act.findViewById(R.id.backButton);
		View next = act.findViewById(R.id.nextButton);
		next.performClick();
		assertEquals(2, view.getLevel());
		// A passed level shows its best moves, and the score stays in its own view.
		assertEquals("25", text(act.getWindow().getDecorView(), R.id.BestMove));
		assertEquals("350", text(act.getWindow().getDecorView(), R.id.Score));
		// Each level change runs a Rotate3dAnimation on the board view.
		assertTrue(view.getAnimation() instanceof Rotate3dAnimation);
		// On the highest unlocked level, Next shows next_no and does nothing. On level 0, Previous
		// shows prev_no and does nothing, while Next shows next again.
		assertEquals(R.drawable.next_no, Play.background(next));
		next.performClick();
		assertEquals(2, view.getLevel());
		prev.performClick();
		prev.performClick();
		assertEquals(0, view.getLevel());
		assertEquals(R.drawable.prev_no, Play.background(prev));
		assertEquals(R.drawable.next, Play.background(next));
		prev.performClick();
		assertEquals(0, view.getLevel());
	}

	@Test
	public void goBackAndTheBackKeySaveTheLevelAndReturnToTheLevelSelect() throws Exception {
		DataSaveAndRead store = Play.store();
		// Level 1 is seeded and then level 2 is left by go back, so afterwards the level key holds
		// 2, the level that was left.
		store.saveData("level_lite", "level", 1);
		GameMainAct act = Play.open(2);
		act.findViewById(R.id.go_back_Button).performClick();
		assertEquals(2, store.readData("level_lite", "level", 0));
		Intent back = shadowOf(act).getNextStartedActivity();
		assertEquals(SelectLevelAct.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		act = Play.open(3);
		// The back key is dispatched while the game view has focus, as it would during play; it
		// must store 3 as the level and open the level select.
		Play.view(act).requestFocus();
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, store.readData("level_lite", "level", 0));
		assertEquals(SelectLevelAct.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// The ad refresh ends with the screen it belongs to.
		ActivityController<GameMainAct> screen = Robolectric.buildActivity(GameMainAct.class).setup();
		// adThread is read by reflection before destroy. Joining it for up to two seconds and
		// finding it dead shows that destroying the screen ends it.
		Thread ads = ReflectionHelpers.getField(screen.get(), "adThread");
		screen.destroy();
		ads.join(2000);
		assertFalse(ads.isAlive());
	}
}
