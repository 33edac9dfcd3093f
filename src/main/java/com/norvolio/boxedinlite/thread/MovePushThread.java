/*
 * Plays a 24-step animation of the player pushing a box, writing sprite codes into GameView.map1
 * at the player's cell and the box's next cell. Each step raises the view's shared move_flag and
 * the push counter for the axis (PushNumY for UP and DOWN, PushNumX for LEFT and RIGHT), sleeps 12
 * ms and requests a full redraw. Counts 1, 9 and 17 show push frames, and 24 sets the resting
 * player and a plain box. The counters belong to the view and are not reset here. Afterward
 * move_flag is set back to 1.
 */
package com.norvolio.boxedinlite.thread;

import android.util.Log;

import com.norvolio.boxedinlite.view.GameView;

public class MovePushThread extends Thread {
	GameView mGameView;
	int moveXY;
	int startX, startY;
	int nextX, nextY;
	int num = 0;

	/**
	 * Cells are passed row first, then column, matching map1[row][column].
	 */
	public MovePushThread(GameView myView, int moveXY, int startY,
			int startX, int nextY, int nextX) {
		mGameView = myView;
		this.moveXY = moveXY;
		this.startY = startY;
		this.startX = startX;

		this.nextY = nextY;
		this.nextX = nextX;
		Log.d("XY=============>", "X:" + startX + "     Y:" + startY);
	}

	@Override
	public synchronized void run() {

		while (num < 24) {
			// Rises by one per step, 24 over a move, and is put back to 1 when the loop ends.
			mGameView.move_flag++;

			if (moveXY == GameView.UP) {
				mGameView.PushNumY++;

				// Tested on the counter after its increment, so starting from 0 the frames fall on
				// steps 1, 9, 17 and 24.
				if (mGameView.PushNumY == 1) {
					mGameView.map1[startY][startX] = GameView.UP_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_UP;
				} else if (mGameView.PushNumY == 9) {
					mGameView.map1[startY][startX] = GameView.UP_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_UP;
				} else if (mGameView.PushNumY == 17) {
					mGameView.map1[startY][startX] = GameView.UP_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_UP;
				} else if (mGameView.PushNumY == 24) {
					mGameView.map1[startY][startX] = GameView.UP_NORMAL;
					mGameView.map1[nextY][nextX] = GameView.BOX;
				}

			} else if (moveXY == GameView.DOWN) {
				mGameView.PushNumY++;

				if (mGameView.PushNumY == 1) {
					mGameView.map1[startY][startX] = GameView.DOWN_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_DOWN;
				} else if (mGameView.PushNumY == 9) {

					mGameView.map1[startY][startX] = GameView.DOWN_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_DOWN;
				} else if (mGameView.PushNumY == 17) {

					mGameView.map1[startY][startX] = GameView.DOWN_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_DOWN;
				} else if (mGameView.PushNumY == 24) {
					mGameView.map1[startY][startX] = GameView.DOWN_NORMAL;
					mGameView.map1[nextY][nextX] = GameView.BOX;
				}

			} else if (moveXY == GameView.LEFT) {
				mGameView.PushNumX++;

				if (mGameView.PushNumX == 1) {
					mGameView.map1[startY][startX] = GameView.LEFT_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_LEFT;
				} else if (mGameView.PushNumX == 9) {

					mGameView.map1[startY][startX] = GameView.LEFT_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_LEFT;
				} else if (mGameView.PushNumX == 17) {

					mGameView.map1[startY][startX] = GameView.LEFT_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_LEFT;
				} else if (mGameView.PushNumX == 24) {
					mGameView.map1[startY][startX] = GameView.LEFT_NORMAL;
					mGameView.map1[nextY][nextX] = GameView.BOX;
				}

			} else if (moveXY == GameView.RIGHT) {
				mGameView.PushNumX++;

				if (mGameView.PushNumX == 1) {
					mGameView.map1[startY][startX] = GameView.RIGHT_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_RIGHT;
				} else if (mGameView.PushNumX == 9) {

					mGameView.map1[startY][startX] = GameView.RIGHT_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_RIGHT;
				} else if (mGameView.PushNumX == 17) {

					mGameView.map1[startY][startX] = GameView.RIGHT_PUSH;
					mGameView.map1[nextY][nextX] = GameView.BOX_RIGHT;
				} else if (mGameView.PushNumX == 24) {
					mGameView.map1[startY][startX] = GameView.RIGHT_NORMAL;
					mGameView.map1[nextY][nextX] = GameView.BOX;
				}

			}
			num++;

			// The redraw follows the sleep inside the try, so an interrupted sleep skips that
			// step's redraw; a full push takes about 24 × 12 = 288 ms.
			try {
				Thread.sleep(12);
				mGameView.postInvalidate();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mGameView.move_flag = 1;
	}

}
