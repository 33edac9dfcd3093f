/*
 * Animates one coloured block tile on the shared GameView, picked by flag: 1 yellow, 2 red, 3
 * green, 4 blue. Each pass writes that colour's frames into map0 at the block's cell, 175 ms
 * apart, and asks for a redraw of just that cell from this worker thread. Passes repeat until the
 * static BLOCK_FLAG is false or the colour's own static flag is cleared. Any other flag value
 * draws nothing and the loop only repeats until BLOCK_FLAG is false.
 */
package com.norvolio.boxedinlite.thread;

import com.norvolio.boxedinlite.view.GameView;

public class BlockThread extends Thread {
	GameView mGameView;
	int flag = 0;
	/**
	 * Master switch read only between passes, so a pass in progress finishes unless its colour
	 * flag is also cleared; being static, it stops every block thread at once.
	 */
	public static volatile boolean BLOCK_FLAG = true;
	public static volatile boolean YELLOW_BLOCK_FLAG = true;
	public static volatile boolean RED_BLOCK_FLAG = true;
	public static volatile boolean GREEN_BLOCK_FLAG = true;
	public static volatile boolean BLUE_BLOCK_FLAG = true;
	/**
	 * Per-thread stop markers: 0 while running, set to -1 when that colour's static flag is seen
	 * false, and never reset.
	 */
	int yellow_flag;
	int red_flag;
	int green_flag;
	int blue_flag;

	public BlockThread(GameView gameView, int flag) {
		mGameView = gameView;
		this.flag = flag;
		yellow_flag = 0;
		red_flag = 0;
		green_flag = 0;
		blue_flag = 0;
	}

	private void yellowBlock() {
		for (int i = 0; i < GameView.YELLOW_BLOCK_ARRAY.length; i++) {
			// Checked before each frame, so clearing the colour flag stops drawing within one 175
			// ms pause.
			if (!BlockThread.YELLOW_BLOCK_FLAG) {
				yellow_flag = -1;
				break;
			}
			mGameView.map0[mGameView.getYellow_blockY()][mGameView
					.getYellow_blockX()] = GameView.YELLOW_BLOCK_ARRAY[i];
			// Repaints only the block's 24-pixel cell: at cell x=3, y=2 the rectangle is (72, 48,
			// 96, 72).
			mGameView.postInvalidate(mGameView.getYellow_blockX() * 24,
					mGameView.getYellow_blockY() * 24,
					(mGameView.getYellow_blockX() + 1) * 24,
					(mGameView.getYellow_blockY() + 1) * 24);
			try {
				Thread.sleep(175);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void redBlock() {
		for (int i = 0; i < GameView.RED_BLOCK_ARRAY.length; i++) {
			if (!BlockThread.RED_BLOCK_FLAG) {
				red_flag = -1;
				break;
			}
			mGameView.map0[mGameView.getRed_blockY()][mGameView.getRed_blockX()] = GameView.RED_BLOCK_ARRAY[i];
			mGameView.postInvalidate(mGameView.getRed_blockX() * 24,
					mGameView.getRed_blockY() * 24,
					(mGameView.getRed_blockX() + 1) * 24,
					(mGameView.getRed_blockY() + 1) * 24);
			try {
				Thread.sleep(175);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void greenBlock() {
		for (int i = 0; i < GameView.GREEN_BLOCK_ARRAY.length; i++) {
			if (!BlockThread.GREEN_BLOCK_FLAG) {
				green_flag = -1;
				break;
			}
			mGameView.map0[mGameView.getGreen_blockY()][mGameView
					.getGreen_blockX()] = GameView.GREEN_BLOCK_ARRAY[i];
			mGameView.postInvalidate(mGameView.getGreen_blockX() * 24,
					mGameView.getGreen_blockY() * 24,
					(mGameView.getGreen_blockX() + 1) * 24,
					(mGameView.getGreen_blockY() + 1) * 24);
			try {
				Thread.sleep(175);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void blueBlock() {
		for (int i = 0; i < GameView.BLUE_BLOCK_ARRAY.length; i++) {
			if (!BlockThread.BLUE_BLOCK_FLAG) {
				blue_flag = -1;
				break;
			}
			mGameView.map0[mGameView.getBlue_blockY()][mGameView
					.getBlue_blockX()] = GameView.BLUE_BLOCK_ARRAY[i];
			mGameView.postInvalidate(mGameView.getBlue_blockX() * 24,
					mGameView.getBlue_blockY() * 24,
					(mGameView.getBlue_blockX() + 1) * 24,
					(mGameView.getBlue_blockY() + 1) * 24);
			try {
				Thread.sleep(175);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public synchronized void run() {

		while (BLOCK_FLAG) {
			if (flag == 1) {
				yellowBlock();
			}
			if (flag == 2) {
				redBlock();
			}
			if (flag == 3) {
				greenBlock();
			}
			if (flag == 4) {
				blueBlock();
			}

			// The whole condition is true exactly when any one field is -1. Only the field for
			// this thread's flag can change, so the loop ends once that colour has been stopped.
			if (yellow_flag == -1 || red_flag == -1 || green_flag == -1
					|| blue_flag == -1 || yellow_flag == -1 && red_flag == -1
					|| yellow_flag == -1 && green_flag == -1 || yellow_flag == -1
					&& blue_flag == -1 || red_flag == -1 && green_flag == -1 || red_flag == -1
					&& blue_flag == -1 || green_flag == -1 && blue_flag == -1 || yellow_flag == -1
					&& red_flag == -1 && green_flag == -1 || yellow_flag == -1
					&& red_flag == -1 && blue_flag == -1 || yellow_flag == -1
					&& green_flag == -1 && blue_flag == -1 || red_flag == -1
					&& green_flag == -1 && blue_flag == -1 || yellow_flag == -1
					&& red_flag == -1 && green_flag == -1 && blue_flag == -1) {
				break;
			}
		}
	}
}
