/*
 * Plays a 24-step walking animation for the player at one map1 cell. Each step raises the view's
 * move_flag and checks the axis step counter (numY for UP and DOWN, numX for LEFT and RIGHT)
 * before incrementing it. Counts 0, 6, 12 and 18 alternate left-foot and right-foot frames, and 23
 * sets the resting frame. Each step sleeps 12 ms and requests a full redraw, and move_flag is set
 * back to 1 at the end. The counters are the view's own and are never reset here.
 */
package com.norvolio.boxedinlite.thread;

import android.util.Log;

import com.norvolio.boxedinlite.view.GameView;

public class MoveThread extends Thread {
	GameView mGameView;
	int moveXY;
	int startX, startY;
	int num = 0;

	public MoveThread(GameView myView, int moveXY, int startY,
			int startX) {
		mGameView = myView;
		this.moveXY = moveXY;
		this.startY = startY;
		this.startX = startX;
		Log.d("XY=============>", "X:" + startX + "     Y:" + startY);
	}

	@Override
	public synchronized void run() {

		// Exactly 24 steps of 12 ms, about 288 ms per move, with a full redraw after each.
		while (num < 24) {
			mGameView.move_flag++;

			if (moveXY == GameView.UP) {
				// Tested before the increment, so starting from 0 the feet alternate on steps 1,
				// 7, 13 and 19, and the resting frame is written on step 24, the last.
				if (mGameView.numY == 0) {
					mGameView.map1[startY][startX] = GameView.UP_LEFT;
				} else if (mGameView.numY == 6) {
					mGameView.map1[startY][startX] = GameView.UP_RIGHT;
				} else if (mGameView.numY == 12) {
					mGameView.map1[startY][startX] = GameView.UP_LEFT;
				} else if (mGameView.numY == 18) {
					mGameView.map1[startY][startX] = GameView.UP_RIGHT;
				} else if (mGameView.numY == 23) {
					mGameView.map1[startY][startX] = GameView.UP_NORMAL;
				}
				mGameView.numY++;
			} else if (moveXY == GameView.DOWN) {
				if (mGameView.numY == 0) {
					mGameView.map1[startY][startX] = GameView.DOWN_LEFT;
				} else if (mGameView.numY == 6) {
					mGameView.map1[startY][startX] = GameView.DOWN_RIGHT;
				} else if (mGameView.numY == 12) {
					mGameView.map1[startY][startX] = GameView.DOWN_LEFT;
				} else if (mGameView.numY == 18) {
					mGameView.map1[startY][startX] = GameView.DOWN_RIGHT;
				} else if (mGameView.numY == 23) {
					mGameView.map1[startY][startX] = GameView.DOWN_NORMAL;
				}
				mGameView.numY++;
			} else if (moveXY == GameView.LEFT) {
				if (mGameView.numX == 0) {
					mGameView.map1[startY][startX] = GameView.LEFT_LEFT;
				} else if (mGameView.numX == 6) {
					mGameView.map1[startY][startX] = GameView.LEFT_RIGHT;
				} else if (mGameView.numX == 12) {
					mGameView.map1[startY][startX] = GameView.LEFT_LEFT;
				} else if (mGameView.numX == 18) {
					mGameView.map1[startY][startX] = GameView.LEFT_RIGHT;
				} else if (mGameView.numX == 23) {
					mGameView.map1[startY][startX] = GameView.LEFT_NORMAL;
				}

				mGameView.numX++;
			} else if (moveXY == GameView.RIGHT) {
				if (mGameView.numX == 0) {

					mGameView.map1[startY][startX] = GameView.RIGHT_LEFT;
				} else if (mGameView.numX == 6) {

					mGameView.map1[startY][startX] = GameView.RIGHT_RIGHT;
				} else if (mGameView.numX == 12) {

					mGameView.map1[startY][startX] = GameView.RIGHT_LEFT;
				} else if (mGameView.numX == 18) {

					mGameView.map1[startY][startX] = GameView.RIGHT_RIGHT;
				} else if (mGameView.numX == 23) {

					mGameView.map1[startY][startX] = GameView.RIGHT_NORMAL;
				}

				mGameView.numX++;

			}
			num++;

			try {
				Thread.sleep(12);
				mGameView.postInvalidate();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reset to 1 after the move; during it the value climbs by 24.
		mGameView.move_flag = 1;
	}

}
