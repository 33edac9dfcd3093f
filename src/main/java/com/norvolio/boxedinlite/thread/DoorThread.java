/*
 * Animates the door cell in GameView's map1 from a worker thread. Mode 1 plays five opening frames
 * once, 100 ms apart, and then switches the thread to mode 2. Mode 2 cycles the four
 * DOOR_CORUSCATE frames, also 100 ms apart, while the static DOOR_FALG stays true. Each frame
 * redraws only the 24-pixel cell at the door, whose coordinates are read again on every write. Any
 * other mode draws nothing, and the loop only repeats until DOOR_FALG is cleared.
 */
package com.norvolio.boxedinlite.thread;

import android.util.Log;

import com.norvolio.boxedinlite.view.GameView;

public class DoorThread extends Thread {
	GameView mGameView;
	/**
	 * Mode: 1 plays the opening once and 2 flashes the open door; doorOpen moves it from 1 to 2.
	 */
	int falg = 0;
	public static volatile boolean DOOR_FALG = true;

	public DoorThread(GameView gameView, int falg) {
		mGameView = gameView;
		this.falg = falg;

		Log.d("gsdgaeaewq=>", mGameView.getDoorX() * 24 + " "
				+ mGameView.getDoorY() * 24 + " "
				+ (mGameView.getDoorX() + 1) * 24 + " "
				+ (mGameView.getDoorY() + 1) * 24);
	}

	/**
	 * Five frames at 100 ms take about half a second. DOOR_FALG isn't checked here, so the opening
	 * always completes.
	 */
	private void doorOpen() {
		// 开门

		mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()] = GameView.OPEN_DOOR_1;
		mGameView.postInvalidate(mGameView.getDoorX() * 24,
				mGameView.getDoorY() * 24,
				(mGameView.getDoorX() + 1) * 24,
				(mGameView.getDoorY() + 1) * 24);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()] = GameView.OPEN_DOOR_2;
		mGameView.postInvalidate(mGameView.getDoorX() * 24,
				mGameView.getDoorY() * 24,
				(mGameView.getDoorX() + 1) * 24,
				(mGameView.getDoorY() + 1) * 24);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()] = GameView.OPEN_DOOR_3;
		mGameView.postInvalidate(mGameView.getDoorX() * 24,
				mGameView.getDoorY() * 24,
				(mGameView.getDoorX() + 1) * 24,
				(mGameView.getDoorY() + 1) * 24);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()] = GameView.OPEN_DOOR_4;
		mGameView.postInvalidate(mGameView.getDoorX() * 24,
				mGameView.getDoorY() * 24,
				(mGameView.getDoorX() + 1) * 24,
				(mGameView.getDoorY() + 1) * 24);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()] = GameView.OPEN_DOOR_5;
		mGameView.postInvalidate(mGameView.getDoorX() * 24,
				mGameView.getDoorY() * 24,
				(mGameView.getDoorX() + 1) * 24,
				(mGameView.getDoorY() + 1) * 24);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Switching the mode lets the next pass of run go straight into flashing without any
		// outside call.
		falg = 2;
	}

	private void doorEntiretyOpen() {
		for (int i = 0; i < 4; i++) {
			// Checked before each frame, so clearing DOOR_FALG ends the flash and then the run
			// loop.
			if (!DOOR_FALG) {
				break;
			}
			mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()] = GameView.DOOR_CORUSCATE[i];
			mGameView.postInvalidate(mGameView.getDoorX() * 24,
					mGameView.getDoorY() * 24,
					(mGameView.getDoorX() + 1) * 24,
					(mGameView.getDoorY() + 1) * 24);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public synchronized void run() {
		Log.d("asdaf", DOOR_FALG+"");
		while (DOOR_FALG) {
			if (falg == 1) {
				doorOpen();
			} else if (falg == 2) {
				doorEntiretyOpen();
			}
		}
	}
}
