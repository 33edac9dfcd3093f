/*
 * Renders a 15-row by 10-column tile board as an Android View and holds the game's on-screen
 * state. A background layer map0 and an object layer map1, both taken from Map for the current
 * level, are painted cell by cell from bitmaps in mapElement, indexed by tile code. While
 * painting, onDraw records where the person, colored blocks, trees, door and box sit, and other
 * classes such as Move and BlockThread, which receive this view, can read those positions back
 * through the getters. setImageList and setTv must supply the HUD views before the first draw,
 * because updateInfo, onDraw and setLevel index into those lists. setLevel resets state and sets
 * firstDraw, so the next onDraw counts candy, starts a BlockThread per colored block and resets
 * the HUD; the back key saves progress and opens the level list.
 */
package com.norvolio.boxedinlite.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolio.boxedinlite.act.BaseAct;
import com.norvolio.boxedinlite.act.GameMainAct;
import com.norvolio.boxedinlite.act.R;
import com.norvolio.boxedinlite.act.SelectLevelAct;
import com.norvolio.boxedinlite.thread.BlockThread;
import com.norvolio.boxedinlite.thread.DoorThread;
import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.util.Map;
import com.norvolio.boxedinlite.util.Move;

import java.util.ArrayList;

/**
 * The tile codes below serve both as indices into mapElement and as the values stored in map0 and
 * map1 cells; each code from 0 to 71 has one bitmap slot.
 */
public class GameView extends View{
	/**
	 * HUD views handed in by the activity. The default empty lists make any get in updateInfo,
	 * onDraw or setLevel throw IndexOutOfBoundsException until setImageList and setTv replace
	 * them.
	 */
	private ArrayList<ImageView> imageList = new ArrayList<ImageView>();
	private ArrayList<Button> buttonList = new ArrayList<Button>();
	private ArrayList<TextView> textList = new ArrayList<TextView>();
	Context context;
	/**
	 * Codes 0 to 10 and 19 to 22 are drawn only from the background layer map0; every other code
	 * is drawn only from map1.
	 */
	public static final int BG = 0;
	public static final int BLOCK = 1;
	public static final int LEFT_UP_BREAK_BLOCK = 2;
	public static final int LEFT_DOWN_BREAK_BLOCK = 3;
	public static final int RIGHT_UP_BREAK_BLOCK = 4;
	public static final int RIGHT_DOWN_BREAK_BLOCK = 5;
	public static final int FLOOR = 6;
	public static final int YELLOW_BLOCK = 7;
	public static final int RED_BLOCK = 8;
	public static final int GREEN_BLOCK = 9;
	public static final int BLUE_BLOCK = 10;
	/**
	 * PERSON is shown with the down_normal image, the same one DOWN_NORMAL uses.
	 */
	public static final int PERSON = 11;
	public static final int BOX = 12;
	public static final int CANDY = 13;
	public static final int DOOR_OPEN_1 = 14;
	public static final int YELLOW_TREE = 15;
	public static final int RED_TREE = 16;
	public static final int GREEN_TREE = 17;
	public static final int BLUE_TREE = 18;
	
	/**
	 * Alternate frames of the four colored blocks; onDraw records a block's position only when a
	 * cell holds the base code, not one of these.
	 */
	public static final int YELLOW_BLOCK_1 = 19;
	public static final int RED_BLOCK_1 = 20;
	public static final int GREEN_BLOCK_1 = 21;
	public static final int BLUE_BLOCK_1 = 22;
	
	public static final int YELLOW_TREE_1 = 23;
	public static final int YELLOW_TREE_2 = 24;
	public static final int YELLOW_TREE_3 = 25;
	public static final int YELLOW_TREE_4 = 26;
	public static final int YELLOW_TREE_5 = 27;
	
	public static final int RED_TREE_1= 28;
	public static final int RED_TREE_2 = 29;
	public static final int RED_TREE_3 = 30;
	public static final int RED_TREE_4 = 31;
	public static final int RED_TREE_5 = 32;
	
	public static final int GREEN_TREE_1 = 33;
	public static final int GREEN_TREE_2 = 34;
	public static final int GREEN_TREE_3 = 35;
	public static final int GREEN_TREE_4 = 36;
	public static final int GREEN_TREE_5 = 37;
	
	public static final int BLUE_TREE_1 = 38;
	public static final int BLUE_TREE_2 = 39;
	public static final int BLUE_TREE_3 = 40;
	public static final int BLUE_TREE_4 = 41;
	public static final int BLUE_TREE_5 = 42;
	
	/**
	 * Person poses. For each direction the NORMAL pose is drawn in its own cell, while the LEFT
	 * and RIGHT variants are offset by numX or numY so they slide in from the neighbouring cell.
	 */
	public static final int UP_NORMAL = 43;
	public static final int UP_LEFT = 44;
	public static final int UP_RIGHT = 45;
	public static final int DOWN_NORMAL = 46;
	public static final int DOWN_LEFT = 47;
	public static final int DOWN_RIGHT = 48;
	public static final int LEFT_NORMAL = 49;
	public static final int LEFT_LEFT = 50;
	public static final int LEFT_RIGHT = 51;
	public static final int RIGHT_NORMAL = 52;
	public static final int RIGHT_LEFT = 53;
	public static final int RIGHT_RIGHT = 54;
	
	/**
	 * Door frames. OPEN_DOOR_1 and DOOR_OPEN_1 load the same drawable, but only DOOR_OPEN_1
	 * records doorX and doorY when it is drawn.
	 */
	public static final int OPEN_DOOR_1 = 55;
	public static final int OPEN_DOOR_2 = 56;
	public static final int OPEN_DOOR_3 = 57;
	public static final int OPEN_DOOR_4 = 58;
	public static final int OPEN_DOOR_5 = 59;
	public static final int DOOR_CORUSCATE_1 = 60;
	public static final int DOOR_CORUSCATE_2 = 61;
	public static final int DOOR_CORUSCATE_3 = 62;
	public static final int DOOR_CORUSCATE_4 = 63;

	/**
	 * Push poses and moving-box codes slide by PushNumX and PushNumY. The four BOX codes share one
	 * box image and differ only in which neighbouring cell the sprite slides from.
	 */
	public static final int UP_PUSH = 64;
	public static final int DOWN_PUSH = 65;
	public static final int LEFT_PUSH = 66;
	public static final int RIGHT_PUSH = 67;
	
	public static final int BOX_UP = 68;
	public static final int BOX_DOWN = 69;
	public static final int BOX_LEFT = 70;
	public static final int BOX_RIGHT = 71;
	
	/**
	 * Direction codes are numbered separately from the tile codes, so UP has the same value as BG
	 * and DOWN the same as BLOCK; they must not be compared with map cells.
	 */
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	
	/**
	 * These are static, so every GameView shares them. onDraw sets one when it paints that block's
	 * base code and clears all four at the end of each draw, so they describe only the frame just
	 * painted when the firstDraw branch reads them.
	 */
	public static boolean FIRST_YELLOW_BLOCK  = false;
	public static boolean FIRST_RED_BLOCK  = false;
	public static boolean FIRST_GREEN_BLOCK  = false;
	public static boolean FIRST_BLUE_BLOCK  = false;
	
	/**
	 * Each array pairs a base colored-block code with its alternate frame code; DOOR_CORUSCATE
	 * lists the four door frames in order.
	 */
	public static final int[] YELLOW_BLOCK_ARRAY = {YELLOW_BLOCK, YELLOW_BLOCK_1};
	public static final int[] RED_BLOCK_ARRAY = {RED_BLOCK, RED_BLOCK_1};
	public static final int[] GREEN_BLOCK_ARRAY = {GREEN_BLOCK, GREEN_BLOCK_1};
	public static final int[] BLUE_BLOCK_ARRAY = {BLUE_BLOCK, BLUE_BLOCK_1};
	public static final int[] DOOR_CORUSCATE = {DOOR_CORUSCATE_1, DOOR_CORUSCATE_2, DOOR_CORUSCATE_3, DOOR_CORUSCATE_4};
	
	/**
	 * Grid coordinates (column, row) captured during onDraw. They keep the last value found and
	 * stay 0 until a draw meets the matching code; if several cells hold the same code, the one
	 * latest in row-major order wins.
	 */
	private int personX,boxX;
	private int personY,boxY;
	private int yellow_blockX,red_blockX,green_blockX,blue_blockX;
	private int yellow_blockY,red_blockY,green_blockY,blue_blockY;
	private int yellow_treeX,red_treeX,green_treeX,blue_treeX;
	private int yellow_treeY,red_treeY,green_treeY,blue_treeY;
	private int doorX,doorY;
	/**
	 * map0 is the background layer and map1 the object layer. onDraw indexes both as [row][column]
	 * over 15 rows and 10 columns.
	 */
	public int[][] map0,map1;
	public static boolean DOOR_FLAG = true;
	
	/**
	 * Zero-based level index into Map's tables; the HUD shows it plus one.
	 */
	int level = 0;
	/**
	 * Number of candy cells in the current level. It is counted during the first draw after a
	 * reset and cleared by setLevel.
	 */
	private int sum = 0;
	/**
	 * This class only displays foot and score, through updateInfo. tree_flag must equal 1 for the
	 * first draw to start block threads.
	 */
	public int foot = 0;
	public int score = 350;
	public int move_flag = 1;
	public int tree_flag = 1;
	/**
	 * Stays true until the first onDraw finishes, so onDraw creates the Move exactly once for the
	 * life of this view; setLevel never sets it back.
	 */
	private boolean falg = true;

	/**
	 * Pixel offsets of a sliding sprite. At 0 a walking sprite is still in the cell it came from,
	 * and at 24 it sits in its own cell. PushNumX and PushNumY play the same role for push poses
	 * and boxes.
	 */
	public int numX, numY;
	public int PushNumX, PushNumY;
	
	DoorThread dt;
	BlockThread bt;
	Move move;
	
	/**
	 * Marks the next onDraw as the first for the current level; setLevel sets it and onDraw clears
	 * it.
	 */
	boolean firstDraw = true;
	/**
	 * One decoded bitmap per tile code. The 72 slots cover codes 0 to BOX_RIGHT (71), so any new
	 * code above 71 needs a larger array.
	 */
	public Bitmap [] mapElement = new Bitmap[72];
	
	DataSaveAndRead dsar;
	/**
	 * Decodes every bitmap and then loads level 0's maps, so map0 and map1 are non-null before the
	 * first draw.
	 */
	public GameView(Context context,AttributeSet attrs) {
		super(context,attrs);
		Log.d("13%%%!",""+firstDraw);
		this.context = context;
		dsar = new DataSaveAndRead(getContext());
		loadMapElement();
		setMap(level);
	}
	
	/**
	 * Makes the view focusable, including in touch mode, so that onKeyDown receives the back key.
	 * It then decodes every tile bitmap from raw resources into the slot for its code; each call
	 * decodes all the images again.
	 */
	public void loadMapElement(){
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		
		mapElement[BG] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.bg_block));
		mapElement[BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.block));
		
		mapElement[LEFT_UP_BREAK_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.left_up_break_block));
		mapElement[LEFT_DOWN_BREAK_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.left_down_break_block));
		mapElement[RIGHT_UP_BREAK_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.right_up_break_block));
		mapElement[RIGHT_DOWN_BREAK_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.right_down_break_block));
		
		mapElement[FLOOR] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.floor));
		mapElement[YELLOW_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_block));
		mapElement[RED_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_block));
		mapElement[GREEN_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_block));
		mapElement[BLUE_BLOCK] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_block));
		mapElement[PERSON] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.down_normal));
		mapElement[BOX] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.box));
		mapElement[CANDY] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.candy));
		mapElement[DOOR_OPEN_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_open_1));
		mapElement[YELLOW_TREE] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_tree));
		mapElement[RED_TREE] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_tree));
		mapElement[GREEN_TREE] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_tree));
		mapElement[BLUE_TREE] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_tree));
		
		mapElement[YELLOW_BLOCK_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_block_2));
		mapElement[RED_BLOCK_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_block_2));
		mapElement[GREEN_BLOCK_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_block_2));
		mapElement[BLUE_BLOCK_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_block_2));
		
		mapElement[YELLOW_TREE_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_tree_1));
		mapElement[YELLOW_TREE_2] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_tree_2));
		mapElement[YELLOW_TREE_3] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_tree_3));
		mapElement[YELLOW_TREE_4] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_tree_4));
		mapElement[YELLOW_TREE_5] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.yellow_tree_5));
		
		mapElement[RED_TREE_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_tree_1));
		mapElement[RED_TREE_2] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_tree_2));
		mapElement[RED_TREE_3] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_tree_3));
		mapElement[RED_TREE_4] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_tree_4));
		mapElement[RED_TREE_5] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.red_tree_5));
		
		mapElement[GREEN_TREE_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_tree_1));
		mapElement[GREEN_TREE_2] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_tree_2));
		mapElement[GREEN_TREE_3] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_tree_3));
		mapElement[GREEN_TREE_4] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_tree_4));
		mapElement[GREEN_TREE_5] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.green_tree_5));
		
		mapElement[BLUE_TREE_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_tree_1));
		mapElement[BLUE_TREE_2] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_tree_2));
		mapElement[BLUE_TREE_3] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_tree_3));
		mapElement[BLUE_TREE_4] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_tree_4));
		mapElement[BLUE_TREE_5] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.blue_tree_5));
		
		mapElement[UP_NORMAL] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.up_normal));
		mapElement[UP_LEFT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.up_left));
		mapElement[UP_RIGHT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.up_right));
		mapElement[DOWN_NORMAL] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.down_normal));
		mapElement[DOWN_LEFT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.down_left));
		mapElement[DOWN_RIGHT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.down_right));
		mapElement[LEFT_NORMAL] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.left_normal));
		mapElement[LEFT_LEFT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.left_left));
		mapElement[LEFT_RIGHT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.left_right));
		mapElement[RIGHT_NORMAL] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.right_normal));
		mapElement[RIGHT_LEFT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.right_left));
		mapElement[RIGHT_RIGHT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.right_right));
		
		mapElement[OPEN_DOOR_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_open_1));
		mapElement[OPEN_DOOR_2] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_open_2));
		mapElement[OPEN_DOOR_3] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_open_3));
		mapElement[OPEN_DOOR_4] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_open_4));
		mapElement[OPEN_DOOR_5] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_open_5));
		
		mapElement[DOOR_CORUSCATE_1] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_coruscate_1));
		mapElement[DOOR_CORUSCATE_2] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_coruscate_2));
		mapElement[DOOR_CORUSCATE_3] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_coruscate_3));
		mapElement[DOOR_CORUSCATE_4] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.door_coruscate_4));
		
		mapElement[UP_PUSH] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.up_push));
		mapElement[DOWN_PUSH] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.down_push));
		mapElement[LEFT_PUSH] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.left_push));
		mapElement[RIGHT_PUSH] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.right_push));
		
		// All four box codes reuse the same box drawable.
		mapElement[BOX_UP] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.box));
		mapElement[BOX_DOWN] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.box));
		mapElement[BOX_LEFT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.box));
		mapElement[BOX_RIGHT] = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.box));
	}

	/**
	 * Paints all of map0 first and then map1 on top, so objects cover background tiles. A map1
	 * cell whose code is not listed draws nothing and leaves the background visible. After
	 * painting, the first draw for a level starts the block threads and resets the HUD. map0, map1
	 * and the HUD lists must already be set.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Move receives this view only once, on the very first draw.
		if(falg) {
			move = new Move(this);
		}
		// HUD text is refreshed on every redraw, so a change to foot or score appears after the
		// next invalidate.
		updateInfo();
		Rect rt = new Rect();
		
		// Background cells are sized from the view; for example, a 480 by 720 view gives 48 by 48
		// pixel cells. Integer division drops any remainder, leaving an unpainted strip at the
		// right or bottom edge when the size is not a multiple of 10 or 15.
		int span_x = getWidth()/10;
		int span_y = getHeight()/15;
		// i walks the 15 rows and j the 10 columns, so pX is the column and pY the row stored in
		// the recorded positions.
		for(int i=0; i<15; i++) for(int j=0; j<10; j++){
			int pX = j;
			int pY = i;
			rt.set(j*span_x, span_y*i, j*span_x+span_x, span_y*i+span_y);
			int element = map0[i][j];
			switch (element) {
			
				case BG: {
					canvas.drawBitmap(mapElement[BG], null, rt, null);
				}
				break;
				case BLOCK: {
					canvas.drawBitmap(mapElement[BLOCK], null, rt, null);
				}
				break;
				
				case LEFT_UP_BREAK_BLOCK: {
					canvas.drawBitmap(mapElement[LEFT_UP_BREAK_BLOCK], null, rt, null);
				}
				break;
				case LEFT_DOWN_BREAK_BLOCK: {
					canvas.drawBitmap(mapElement[LEFT_DOWN_BREAK_BLOCK], null, rt, null);
				}
				break;
				case RIGHT_UP_BREAK_BLOCK: {
					canvas.drawBitmap(mapElement[RIGHT_UP_BREAK_BLOCK], null, rt, null);
				}
				break;
				case RIGHT_DOWN_BREAK_BLOCK: {
					canvas.drawBitmap(mapElement[RIGHT_DOWN_BREAK_BLOCK], null, rt, null);
				}
				break;
				case FLOOR: {
					canvas.drawBitmap(mapElement[FLOOR], null, rt, null);
				}
				break;
				
				// Drawing a base colored block records its cell and raises its FIRST flag. The
				// alternate-frame cases below record nothing, so the stored position survives
				// frames in which the code is swapped.
				case YELLOW_BLOCK: {
					yellow_blockX = pX;
					yellow_blockY = pY;
					FIRST_YELLOW_BLOCK = true;
					canvas.drawBitmap(mapElement[YELLOW_BLOCK], null, rt, null);
				}
				break;
				case RED_BLOCK: {
					red_blockX = pX;
					red_blockY = pY;
					FIRST_RED_BLOCK = true;
					canvas.drawBitmap(mapElement[RED_BLOCK], null, rt, null);
				}
				break;
				case GREEN_BLOCK: {
					green_blockX = pX;
					green_blockY = pY;
					FIRST_GREEN_BLOCK = true;
					canvas.drawBitmap(mapElement[GREEN_BLOCK], null, rt, null);
				}
				break;
				case BLUE_BLOCK: {
					blue_blockX = pX;
					blue_blockY = pY;
					FIRST_BLUE_BLOCK = true;
					canvas.drawBitmap(mapElement[BLUE_BLOCK], null, rt, null);
				}
				break;
				
				case YELLOW_BLOCK_1: {
					canvas.drawBitmap(mapElement[YELLOW_BLOCK_1], null, rt, null);
				}
				break;
				case RED_BLOCK_1: {
					canvas.drawBitmap(mapElement[RED_BLOCK_1], null, rt, null);
				}
				break;
				case GREEN_BLOCK_1: {
					canvas.drawBitmap(mapElement[GREEN_BLOCK_1], null, rt, null);
				}
				break;
				case BLUE_BLOCK_1: {
					canvas.drawBitmap(mapElement[BLUE_BLOCK_1], null, rt, null);
				}
				break;

				default:
					break;
				}
			}
		// The object layer is walked in the same row-major order. rt is reset to the grid cell for
		// each cell, and the sprite cases overwrite it with their own rectangle.
		for(int i=0; i<15; i++) for(int j=0; j<10; j++){
			int pX = j;
			int pY = i;
			rt.set(j*span_x, span_y*i, j*span_x+span_x, span_y*i+span_y);
			
			int element = map1[i][j];
			switch (element) {
				case PERSON: {
					personX = pX;
					personY = pY;
					
					// Person, push and box sprites use a fixed 24-pixel cell instead of span_x and
					// span_y. They therefore line up with the background only when both spans are
					// 24 pixels, as in a 240 by 360 view.
					rt.set(personX*24, personY*24, (personX+1)*24, (personY+1)*24);
					canvas.drawBitmap(mapElement[PERSON], null, rt, null);
				}
				break;
				case BOX: {
					canvas.drawBitmap(mapElement[BOX], null, rt, null);
				}
				break;
				// Candy is counted only on the first draw, so sum equals the number of candy cells
				// in map1 at level start, and later frames do not add to it.
				case CANDY: {
					if (firstDraw) {
						sum ++;
						Log.d("*****%%%!", " "+sum);
					}
					canvas.drawBitmap(mapElement[CANDY], null, rt, null);

				}
				break;
				// Only this door code records the door's cell; the open and flashing frames leave
				// doorX and doorY unchanged.
				case DOOR_OPEN_1: {
					doorX = pX;
					doorY = pY;
					canvas.drawBitmap(mapElement[DOOR_OPEN_1], null, rt, null);
				}
				break;
				
				// Base tree codes record their cell; the numbered tree frames below record
				// nothing.
				case YELLOW_TREE: {
					yellow_treeX = pX;
					yellow_treeY = pY;
					canvas.drawBitmap(mapElement[YELLOW_TREE], null, rt, null);
				}
				break;
				case RED_TREE: {
					red_treeX = pX;
					red_treeY = pY;
					canvas.drawBitmap(mapElement[RED_TREE], null, rt, null);
				}
				break;
				case GREEN_TREE: {
					green_treeX = pX;
					green_treeY = pY;
					canvas.drawBitmap(mapElement[GREEN_TREE], null, rt, null);
				}
				break;
				case BLUE_TREE: {
					blue_treeX = pX;
					blue_treeY = pY;
					canvas.drawBitmap(mapElement[BLUE_TREE], null, rt, null);
				}
				break;

				case YELLOW_TREE_1: {
					canvas.drawBitmap(mapElement[YELLOW_TREE_1], null, rt, null);
				}
				break;
				case YELLOW_TREE_2: {
					canvas.drawBitmap(mapElement[YELLOW_TREE_2], null, rt, null);
				}
				break;
				case YELLOW_TREE_3: {
					canvas.drawBitmap(mapElement[YELLOW_TREE_3], null, rt, null);
				}
				break;
				case YELLOW_TREE_4: {
					canvas.drawBitmap(mapElement[YELLOW_TREE_4], null, rt, null);
				}
				break;
				case YELLOW_TREE_5: {
					canvas.drawBitmap(mapElement[YELLOW_TREE_5], null, rt, null);
				}
				break;
				
				case RED_TREE_1: {
					canvas.drawBitmap(mapElement[RED_TREE_1], null, rt, null);
				}
				break;
				case RED_TREE_2: {
					canvas.drawBitmap(mapElement[RED_TREE_2], null, rt, null);
				}
				break;
				case RED_TREE_3: {
					canvas.drawBitmap(mapElement[RED_TREE_3], null, rt, null);
				}
				break;
				case RED_TREE_4: {
					canvas.drawBitmap(mapElement[RED_TREE_4], null, rt, null);
				}
				break;
				case RED_TREE_5: {
					canvas.drawBitmap(mapElement[RED_TREE_5], null, rt, null);
				}
				break;
				
				case GREEN_TREE_1: {
					canvas.drawBitmap(mapElement[GREEN_TREE_1], null, rt, null);
				}
				break;
				case GREEN_TREE_2: {
					canvas.drawBitmap(mapElement[GREEN_TREE_2], null, rt, null);
				}
				break;
				case GREEN_TREE_3: {
					canvas.drawBitmap(mapElement[GREEN_TREE_3], null, rt, null);
				}
				break;
				case GREEN_TREE_4: {
					canvas.drawBitmap(mapElement[GREEN_TREE_4], null, rt, null);
				}
				break;
				case GREEN_TREE_5: {
					canvas.drawBitmap(mapElement[GREEN_TREE_5], null, rt, null);
				}
				break;
				
				case BLUE_TREE_1: {
					canvas.drawBitmap(mapElement[BLUE_TREE_1], null, rt, null);
				}
				break;
				case BLUE_TREE_2: {
					canvas.drawBitmap(mapElement[BLUE_TREE_2], null, rt, null);
				}
				break;
				case BLUE_TREE_3: {
					canvas.drawBitmap(mapElement[BLUE_TREE_3], null, rt, null);
				}
				break;
				case BLUE_TREE_4: {
					canvas.drawBitmap(mapElement[BLUE_TREE_4], null, rt, null);
				}
				break;
				case BLUE_TREE_5: {
					canvas.drawBitmap(mapElement[BLUE_TREE_5], null, rt, null);
				}
				break;

				case UP_NORMAL: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, personY*24, (personX+1)*24, (personY+1)*24);
					canvas.drawBitmap(mapElement[UP_NORMAL], null, rt, null);
				}
				break;
				case UP_LEFT: {
					personX = pX;
					personY = pY;
					// The sprite starts one row below its cell and rises by numY. With personY 5
					// and numY 8, the top edge is 6*24-8 = 136, between row 6 at 144 and row 5 at
					// 120; it reaches 120 when numY is 24.
					rt.set(personX*24, (personY+1)*24-numY, (personX+1)*24, (personY+2)*24-numY);
					canvas.drawBitmap(mapElement[UP_LEFT], null, rt, null);
				}
				break;
				case UP_RIGHT: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, (personY+1)*24-numY, (personX+1)*24, (personY+2)*24-numY);
					canvas.drawBitmap(mapElement[UP_RIGHT], null, rt, null);
				}
				break;
				case DOWN_NORMAL: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, personY*24, (personX+1)*24, (personY+1)*24);
					canvas.drawBitmap(mapElement[DOWN_NORMAL], null, rt, null);
				}
				break;
				case DOWN_LEFT: {
					personX = pX;
					personY = pY;
					// Mirror of the up case: the sprite starts one row above its cell and descends
					// by numY. For example, personY 5 with numY 8 gives a top edge of 4*24+8 =
					// 104.
					rt.set(personX*24, (personY-1)*24+numY, (personX+1)*24, (personY)*24+numY);
					canvas.drawBitmap(mapElement[DOWN_LEFT], null, rt, null);
				}
				break;
				case DOWN_RIGHT: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, (personY-1)*24+numY, (personX+1)*24, (personY)*24+numY);
					canvas.drawBitmap(mapElement[DOWN_RIGHT], null, rt, null);
				}
				break;
				case LEFT_NORMAL: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, personY*24, (personX+1)*24, (personY+1)*24);
					canvas.drawBitmap(mapElement[LEFT_NORMAL], null, rt, null);
				}
				break;
				case LEFT_LEFT: {
					personX = pX;
					personY = pY;
					// The sprite starts one column to the right and moves left by numX. With
					// personX 3 and numX 12, the left edge is 4*24-12 = 84, halfway between column
					// 4 at 96 and column 3 at 72.
					rt.set((personX+1)*24-numX, personY*24, (personX+2)*24-numX, (personY+1)*24);
					canvas.drawBitmap(mapElement[LEFT_LEFT], null, rt, null);
				}
				break;
				case LEFT_RIGHT: {
					personX = pX;
					personY = pY;
					rt.set((personX+1)*24-numX, personY*24, (personX+2)*24-numX, (personY+1)*24);
					canvas.drawBitmap(mapElement[LEFT_RIGHT], null, rt, null);
				}
				break;
				case RIGHT_NORMAL: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, personY*24, (personX+1)*24, (personY+1)*24);
					canvas.drawBitmap(mapElement[RIGHT_NORMAL], null, rt, null);
				}
				break;
				case RIGHT_LEFT: {
					personX = pX;
					personY = pY;
					// The sprite starts one column to the left and moves right by numX; at numX 24
					// its left edge is personX*24.
					rt.set((personX-1)*24+numX, personY*24, personX*24+numX, (personY+1)*24);
					canvas.drawBitmap(mapElement[RIGHT_LEFT], null, rt, null);
				}
				break;
				case RIGHT_RIGHT: {
					personX = pX;
					personY = pY;
					rt.set((personX-1)*24+numX, personY*24, personX*24+numX, (personY+1)*24);
					canvas.drawBitmap(mapElement[RIGHT_RIGHT], null, rt, null);
				}
				break;
				
				case OPEN_DOOR_1: {
					
					canvas.drawBitmap(mapElement[OPEN_DOOR_1], null, rt, null);
				}
				break;
				case OPEN_DOOR_2: {
					
					canvas.drawBitmap(mapElement[OPEN_DOOR_2], null, rt, null);
				}
				break;				
				case OPEN_DOOR_3: {
					
					canvas.drawBitmap(mapElement[OPEN_DOOR_3], null, rt, null);
				}
				break;
				case OPEN_DOOR_4: {
					
					canvas.drawBitmap(mapElement[OPEN_DOOR_4], null, rt, null);
				}
				break;
				case OPEN_DOOR_5: {
					
					canvas.drawBitmap(mapElement[OPEN_DOOR_5], null, rt, null);
				}
				break;
				
				case DOOR_CORUSCATE_1: {
					
					canvas.drawBitmap(mapElement[DOOR_CORUSCATE_1], null, rt, null);
				}
				break;
				case DOOR_CORUSCATE_2: {
					
					canvas.drawBitmap(mapElement[DOOR_CORUSCATE_2], null, rt, null);
				}
				break;
				case DOOR_CORUSCATE_3: {
					
					canvas.drawBitmap(mapElement[DOOR_CORUSCATE_3], null, rt, null);
				}
				break;
				case DOOR_CORUSCATE_4: {
					
					canvas.drawBitmap(mapElement[DOOR_CORUSCATE_4], null, rt, null);
				}
				break;
				case UP_PUSH: {
					personX = pX;
					personY = pY;
					// Push poses use PushNumY and PushNumX the same way the walking poses use numY
					// and numX.
					rt.set(personX*24, (personY+1)*24-PushNumY, (personX+1)*24, (personY+2)*24-PushNumY);
					canvas.drawBitmap(mapElement[UP_PUSH], null, rt, null);
				}
				break;
				case DOWN_PUSH: {
					personX = pX;
					personY = pY;
					rt.set(personX*24, (personY-1)*24+PushNumY, (personX+1)*24, (personY)*24+PushNumY);
					canvas.drawBitmap(mapElement[DOWN_PUSH], null, rt, null);
				}
				break;
				case LEFT_PUSH: {
					personX = pX;
					personY = pY;
					rt.set((personX+1)*24-PushNumX, personY*24, (personX+2)*24-PushNumX, (personY+1)*24);
					canvas.drawBitmap(mapElement[LEFT_PUSH], null, rt, null);
				}
				break;
				case RIGHT_PUSH: {
					personX = pX;
					personY = pY;
					rt.set((personX-1)*24+PushNumX, personY*24, personX*24+PushNumX, (personY+1)*24);
					canvas.drawBitmap(mapElement[RIGHT_PUSH], null, rt, null);
				}
				break;
				case BOX_UP: {
					boxX = pX;
					boxY = pY;
					// The pushed box slides by the same PushNum offsets as the push pose, so the
					// box and the person move together.
					rt.set(boxX*24, (boxY+1)*24-PushNumY, (boxX+1)*24, (boxY+2)*24-PushNumY);
					canvas.drawBitmap(mapElement[BOX_UP], null, rt, null);
				}
				break;
				case BOX_DOWN: {
					boxX = pX;
					boxY = pY;
					rt.set(boxX*24, (boxY-1)*24+PushNumY, (boxX+1)*24, (boxY)*24+PushNumY);
					canvas.drawBitmap(mapElement[BOX_DOWN], null, rt, null);
				}
				break;
				case BOX_LEFT: {
					boxX = pX;
					boxY = pY;
					rt.set((boxX+1)*24-PushNumX, boxY*24, (boxX+2)*24-PushNumX, (boxY+1)*24);
					canvas.drawBitmap(mapElement[BOX_LEFT], null, rt, null);
				}
				break;
				case BOX_RIGHT: {
					boxX = pX;
					boxY = pY;
					rt.set((boxX-1)*24+PushNumX, boxY*24, boxX*24+PushNumX, (boxY+1)*24);
					canvas.drawBitmap(mapElement[BOX_RIGHT], null, rt, null);
				}
				break;

				default:
					break;
			}
		}
		// From here on, onDraw creates no further Move.
		falg = false;
		
		// Runs once per level. It clears the door thread flag and starts one BlockThread for each
		// colored block seen in this frame, numbered 1 for yellow, 2 red, 3 green and 4 blue,
		// after raising both the shared and the per-color BlockThread flags.
		if(firstDraw){
			DoorThread.DOOR_FALG = false;
			if (tree_flag == 1) {
				if(FIRST_YELLOW_BLOCK){
					BlockThread.BLOCK_FLAG = true;
					BlockThread.YELLOW_BLOCK_FLAG = true;
					new BlockThread(this,1).start();
				}
				if(FIRST_RED_BLOCK){
					BlockThread.BLOCK_FLAG = true;
					BlockThread.RED_BLOCK_FLAG = true;
					new BlockThread(this,2).start();
				}
				if(FIRST_GREEN_BLOCK){
					BlockThread.BLOCK_FLAG = true;
					BlockThread.GREEN_BLOCK_FLAG = true;
					new BlockThread(this,3).start();
				}
				if(FIRST_BLUE_BLOCK){
					BlockThread.BLOCK_FLAG = true;
					BlockThread.BLUE_BLOCK_FLAG = true;
					new BlockThread(this,4).start();
				}
			}
			
			// Returns the HUD to its level-start look: the crying deer is shown, and the laughing
			// deer and the three candy icons are hidden.
			this.getImageList().get(GameMainAct.DEER_LAUGH).setVisibility(ImageView.INVISIBLE);
			this.getImageList().get(GameMainAct.DEER_CRY).setVisibility(ImageView.VISIBLE);
			this.getImageList().get(GameMainAct.CANDY_1).setVisibility(ImageView.INVISIBLE);
			this.getImageList().get(GameMainAct.CANDY_2).setVisibility(ImageView.INVISIBLE);
			this.getImageList().get(GameMainAct.CANDY_3).setVisibility(ImageView.INVISIBLE);
			// The best step count is shown only for a level saved as passed, with 9999 given as
			// the default for a missing count; otherwise BEST_FOOT keeps its previous text.
			if(dsar.readData("level_lite", "level"+this.getLevel(), false)) {
				this.getTextList().get(GameMainAct.BEST_FOOT).setText(String.valueOf(dsar.readData("foot_lite", "foot"+this.getLevel(), 9999)));
			}
		}
		// Cleared after every draw, so the next frame's painting must set the FIRST flags again,
		// and the thread start above cannot repeat until setLevel sets firstDraw.
		firstDraw = false;
		FIRST_YELLOW_BLOCK  = false;
		FIRST_RED_BLOCK  = false;
		FIRST_GREEN_BLOCK  = false;
		FIRST_BLUE_BLOCK  = false;

		super.onDraw(canvas);
	}

	/**
	 * On the back key, saves the current level as the furthest reached when it exceeds the stored
	 * one, stops the block threads and music through their static flags, and opens the level list
	 * with FLAG_ACTIVITY_CLEAR_TOP. Every key, back included, is still passed to View's handler,
	 * whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Log.d("ggsafsafsafsafsaf:", "122134213421421421");
			level = this.getLevel();
			// Passing level as the default makes a missing value give a difference of 0, so
			// nothing is saved. With 3 stored and level 5 the difference is 2 and 5 is saved; with
			// 5 stored and level 3 it is -2, so the stored level only grows.
			if(level-dsar.readData("level_lite", "level", level)>=1) {
				dsar.saveData("level_lite", "level", level);
			}
			
			BlockThread.BLOCK_FLAG = false;
			BaseAct.MUSIC_FLAG = false;
			getContext().startActivity(new Intent(getContext(), SelectLevelAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		return super.onKeyDown(keyCode, event);
	}
	public int getPersonX() {
		return personX;
	}
	public int getPersonY() {
		return personY;
	}
	/**
	 * Block and tree positions reflect the last onDraw that painted the base code, so callers must
	 * read them after a draw.
	 */
	public int getYellow_blockX() {
		return yellow_blockX;
	}
	public int getYellow_blockY() {
		return yellow_blockY;
	}
	public int getRed_blockX() {
		return red_blockX;
	}
	public int getRed_blockY() {
		return red_blockY;
	}
	public int getGreen_blockX() {
		return green_blockX;
	}
	public int getGreen_blockY() {
		return green_blockY;
	}
	public int getBlue_blockX() {
		return blue_blockX;
	}
	public int getBlue_blockY() {
		return blue_blockY;
	}
	public int getYellow_treeX() {
		return yellow_treeX;
	}
	public int getYellow_treeY() {
		return yellow_treeY;
	}
	public int getRed_treeX() {
		return red_treeX;
	}
	public int getRed_treeY() {
		return red_treeY;
	}
	public int getGreen_treeX() {
		return green_treeX;
	}
	public int getGreen_treeY() {
		return green_treeY;
	}
	public int getBlue_treeX() {
		return blue_treeX;
	}
	public int getBlue_treeY() {
		return blue_treeY;
	}
	public int getSum() {
		return sum;
	}
	/**
	 * Lets other code change the candy count outside the first-draw count.
	 */
	public void setSum(int sum) {
		this.sum = sum;
	}
	public int getDoorX() {
		return doorX;
	}
	public int getDoorY() {
		return doorY;
	}
	/**
	 * The activity's list is stored as given; the index constants from GameMainAct must match its
	 * order.
	 */
	public void setImageList(ArrayList<ImageView> imageList) {
		this.imageList = imageList;
	}
	public ArrayList<ImageView> getImageList() {
		return imageList;
	}
	public ArrayList<Button> getButtonList() {
		return buttonList;
	}
	public void setButtonList(ArrayList<Button> buttonList) {
		this.buttonList = buttonList;
	}
	/**
	 * Builds a fresh Map and takes this level's background and object grids from MAP_0 and MAP_1.
	 * A level outside their range throws ArrayIndexOutOfBoundsException.
	 */
	public void setMap(int level) {
		Map map = new Map();
		
		map0 = map.MAP_0[level];
		map1 = map.MAP_1[level];
		
	}

	public int getLevel() {
		return level;
	}
	
	/**
	 * Switches to another level. It clears the static thread flags, the candy count and both maps,
	 * and sets firstDraw. It shows the PASSED badge when the save marks the level as passed, loads
	 * the new maps and requests a redraw, whose first-draw branch restarts the threads and resets
	 * the HUD.
	 */
	public void setLevel(int level) {
		DoorThread.DOOR_FALG = false;
		BlockThread.BLOCK_FLAG = false;
		BlockThread.YELLOW_BLOCK_FLAG = false;
		BlockThread.RED_BLOCK_FLAG = false;
		BlockThread.GREEN_BLOCK_FLAG = false;
		BlockThread.BLUE_BLOCK_FLAG = false;
		// sum must restart at 0 because the next first draw adds each candy cell again.
		sum = 0;
		map1 = null;
		map0 = null;
		
		firstDraw = true;
		
		if(dsar.readData("level_lite", "level"+level, false)) {
			this.getImageList().get(GameMainAct.PASSED).setVisibility(ImageView.VISIBLE);
		}
		else {
			this.getImageList().get(GameMainAct.PASSED).setVisibility(ImageView.INVISIBLE);
		}
		
		this.setMap(level);
		this.level = level;
		// invalidate only schedules onDraw, so the maps, level and firstDraw are all set by the
		// time it runs.
		this.invalidate();
	}
	/**
	 * Writes level plus one, so index 0 shows as 1, along with foot and score, into the HUD text
	 * views.
	 */
	private void updateInfo() {
		textList.get(GameMainAct.LEVEL).setText(String.valueOf(level+1));
		textList.get(GameMainAct.CURRENT_FOOT).setText(String.valueOf(foot));
		textList.get(GameMainAct.SCORE).setText(String.valueOf(score));
	}
	public boolean isFirstDraw() {
		return firstDraw;
	}
	/**
	 * Setting this to true makes the next onDraw start the block threads again and count candy on
	 * top of the current sum, because unlike setLevel it does not clear sum.
	 */
	public void setFirstDraw(boolean firstDraw) {
		this.firstDraw = firstDraw;
	}

	public ArrayList<TextView> getTextList() {
		return textList;
	}

	/**
	 * Replaces the HUD text list that updateInfo and the best-step display read.
	 */
	public void setTv(ArrayList<TextView> textList) {
		this.textList = textList;
	}
	
}
