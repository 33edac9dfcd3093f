package com.norvolio.boxedinlite.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvolio.boxedinlite.thread.MovePushThread;
import com.norvolio.boxedinlite.thread.MoveThread;
import com.norvolio.boxedinlite.thread.TreeThread;
import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.view.GameView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the game as a person would: swipes on the game screen, with the screen drawn after each. */
final class Play {
	private Play() {
	}

	/** The host's part: tells Robolectric's MediaPlayer what the bundled sounds are. */
	static void mediaHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	static DataSaveAndRead store() {
		return new DataSaveAndRead(RuntimeEnvironment.getApplication());
	}

	/** Opens a level as SelectLevelAct does, and draws it once. */
	static GameMainAct open(int level) {
		GameMainAct act = Robolectric.buildActivity(GameMainAct.class,
				new Intent(RuntimeEnvironment.getApplication(), GameMainAct.class).putExtra("level", level))
				.setup().get();
		draw(act);
		return act;
	}

	/** The drawable that a view's background was made from. */
	static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static GameView view(Activity act) {
		return (GameView) act.findViewById(R.id.aaa);
	}

	/** Draws the board where the screen would; Move learns the person's cell from it. */
	static void draw(Activity act) {
		view(act).draw(new Canvas(Bitmap.createBitmap(240, 360, Bitmap.Config.ARGB_8888)));
	}

	/** Swipes U, D, L or R once each, in turn, letting each step finish before the next. */
	static void swipes(Activity act, String way) throws InterruptedException {
		for (char c : way.toCharArray()) {
			float dx = c == 'L' ? -60 : c == 'R' ? 60 : 0;
			float dy = c == 'U' ? -60 : c == 'D' ? 60 : 0;
			long t = SystemClock.uptimeMillis();
			act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, 180, 0));
			act.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120 + dx, 180 + dy, 0));
			act.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120 + dx, 180 + dy, 0));
			settle();
			draw(act);
		}
	}

	/** Waits for the walk, push and tree animations, then runs what they posted. */
	static void settle() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MoveThread || t instanceof MovePushThread || t instanceof TreeThread) {
				t.join(3000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
