/*
 * Animates one coloured tree tile on its own thread by changing the GameView grid one frame at a
 * time. The constructor stores the view and a selector. run raises the view's tree_flag,
 * dispatches to one of eight private animation methods, and then sets tree_flag to 1. Each
 * animation method writes a series of tile constants into mGameView.map1 at the tree's current
 * cell, redraws only that 24-pixel cell with postInvalidate, and sleeps 30 ms after every frame.
 * Calling start() runs these pauses, about 180 ms in all, on a new thread, while calling run()
 * directly would block the caller for that long.
 */
package com.norvolio.boxedinlite.thread;

import com.norvolio.boxedinlite.view.GameView;

public class TreeThread extends Thread{
	/**
	 * The view whose map1 grid, tree coordinate getters, tree_flag counter and postInvalidate are
	 * used by every animation below. No lock in this class guards the grid while frames are
	 * written to it.
	 */
	GameView mGameView;
	// 1-8 selects the animation: yellow, red, green, blue tree; odd = vanish, even = appear
	int falg=0;
	/**
	 * Only stores the two arguments, and nothing animates until run executes. The selector is not
	 * checked here, so a value outside 1 to 8 is accepted and later makes run draw nothing.
	 */
	public TreeThread(GameView mGameView,int falg) {
		super();
		this.mGameView = mGameView;
		this.falg=falg;
	}
	/**
	 * Plays the yellow vanish sequence: YELLOW_TREE_1 through YELLOW_TREE_5, then 0. That is six
	 * frames 30 ms apart, about 180 ms counting the sleep after the last frame. Every frame calls
	 * the position getters again, so it is written to whatever cell they return at that moment.
	 */
	private void yellowTreeVanish(){
		// map1 is indexed row first: Y selects the row and X the column. This is the opposite
		// order from the postInvalidate arguments on the next line.
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_1;
		// Marks only this tree's cell as dirty, using 24-pixel square cells. For a tree at X=3,
		// Y=2 the rectangle is left 72, top 48, right 96, bottom 72. postInvalidate may be called
		// from a non-UI thread such as this one, while plain invalidate must run on the UI thread.
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		// The pause keeps each frame on screen before the next write. An interrupt ends only this
		// pause: it prints a trace and the sequence goes on with the next frame, so interrupting
		// the thread does not stop the animation.
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_2;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_3;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_4;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_5;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The last frame writes 0, leaving the cell with no tree tile value once the vanish
		// finishes.
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=0;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		// This sleep also runs after the final frame, so run resets tree_flag only about 30 ms
		// after the cell has been cleared.
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reverse of yellowTreeVanish: YELLOW_TREE_5 down to YELLOW_TREE_1, then the plain YELLOW_TREE
	 * value. Timing and the per-frame redraw of the single cell are the same.
	 */
	private void yellowTreeAppear(){
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_5;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_4;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_3;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_2;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE_1;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The final frame stores the base constant rather than a numbered frame, so after this
		// animation the cell holds YELLOW_TREE, not 0 and not YELLOW_TREE_1.
		mGameView.map1[mGameView.getYellow_treeY()][mGameView.getYellow_treeX()]=GameView.YELLOW_TREE;
		mGameView.postInvalidate(mGameView.getYellow_treeX()*24,mGameView.getYellow_treeY()*24,(mGameView.getYellow_treeX()+1)*24,(mGameView.getYellow_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same six-frame pattern as yellowTreeVanish, but it reads the red tree's coordinates and
	 * writes RED_TREE_1 to RED_TREE_5, then 0.
	 */
	private void redTreeVanish(){
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_1;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_2;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_3;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_4;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_5;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Clears the red tree's cell. This class never changes the red coordinates, so the getters
		// still return this same cell after the vanish.
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=0;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs the red frames backwards, RED_TREE_5 to RED_TREE_1, and ends on RED_TREE. Afterwards
	 * the red cell holds the same base value that redTreeVanish's first frame replaces.
	 */
	private void redTreeAppear(){
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_5;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_4;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_3;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_2;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE_1;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Writing the base constant last is what makes the appear the exact inverse of the vanish.
		// Together the two sequences cover seven distinct cell values: the base, five frames and
		// 0.
		mGameView.map1[mGameView.getRed_treeY()][mGameView.getRed_treeX()]=GameView.RED_TREE;
		mGameView.postInvalidate(mGameView.getRed_treeX()*24, mGameView.getRed_treeY()*24, (mGameView.getRed_treeX()+1)*24, (mGameView.getRed_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Green copy of the vanish pattern, driven by getGreen_treeX and getGreen_treeY. Like the
	 * other colours, it relies on those getters returning indices inside map1's bounds. Otherwise
	 * the first write throws ArrayIndexOutOfBoundsException and run ends before tree_flag is
	 * reset.
	 */
	private void greenTreeVanish(){
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_1;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_2;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_3;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_4;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// GREEN_TREE_5 is the last visible frame before the cell is cleared, and it is also the
		// first frame that greenTreeAppear writes.
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_5;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=0;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Green appear: GREEN_TREE_5 down to GREEN_TREE_1, then GREEN_TREE. There are six writes and
	 * six 30 ms pauses, as in every other method here.
	 */
	private void greenTreeAppear(){
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_5;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_4;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_3;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_2;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE_1;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Restores the full green tree value. The redraw below repaints only this cell, from pixel
		// X*24 to (X+1)*24 horizontally.
		mGameView.map1[mGameView.getGreen_treeY()][mGameView.getGreen_treeX()]=GameView.GREEN_TREE;
		mGameView.postInvalidate(mGameView.getGreen_treeX()*24, mGameView.getGreen_treeY()*24, (mGameView.getGreen_treeX()+1)*24, (mGameView.getGreen_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Blue vanish, selected by falg 7: BLUE_TREE_1 to BLUE_TREE_5, then 0, at the blue tree's
	 * current cell.
	 */
	private void blueTreeVanish(){
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_1;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_2;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_3;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_4;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_5;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// After this write the blue cell holds 0, the same value every vanish method leaves
		// behind.
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=0;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Blue appear, selected by falg 8, and the last of the four colour pairs. It counts
	 * BLUE_TREE_5 down to BLUE_TREE_1 and ends on BLUE_TREE.
	 */
	private void blueTreeAppear(){
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_5;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_4;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_3;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_2;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE_1;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// For a blue tree at X=0, Y=5 this invalidates left 0, top 120, right 24, bottom 144.
		mGameView.map1[mGameView.getBlue_treeY()][mGameView.getBlue_treeX()]=GameView.BLUE_TREE;
		mGameView.postInvalidate(mGameView.getBlue_treeX()*24, mGameView.getBlue_treeY()*24, (mGameView.getBlue_treeX()+1)*24, (mGameView.getBlue_treeY()+1)*24);
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Synchronized on this TreeThread instance only, so it does not exclude other TreeThread
	 * objects animating the same view. tree_flag is raised by one before the animation and set to
	 * 1 after it, whatever its earlier value. Starting from 1, it reads 2 during the animation and
	 * 1 afterwards.
	 */
	@Override
	public synchronized void run() {
		// The increment happens before dispatch, so anything reading tree_flag sees the raised
		// value for the whole roughly 180 ms sequence. It is a plain read-modify-write on the
		// view's field.
		mGameView.tree_flag++;
		// Odd selectors pick a vanish and even ones an appear, with each colour using a
		// consecutive pair: for example, 5 runs greenTreeVanish and 6 runs greenTreeAppear. Any
		// other value falls through every branch and draws nothing.
		if(falg==1){
			yellowTreeVanish();
		}else if(falg==2){
			yellowTreeAppear();
		}else if(falg==3){
			redTreeVanish();
		}else if(falg==4){
			redTreeAppear();
		}else if(falg==5){
			greenTreeVanish();
		}else if(falg==6){
			greenTreeAppear();
		}else if(falg==7){
			blueTreeVanish();
		}else if(falg==8){
			blueTreeAppear();
		}
		// Set to 1 rather than decremented, so after any selector, even an unmatched one, the
		// field ends at 1. If it started at 0, it goes 0, then 1, then 1.
		mGameView.tree_flag=1;
		
	}

	
}
