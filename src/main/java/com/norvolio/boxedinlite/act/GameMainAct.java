/*
 * Game screen that hosts GameView, turns swipes into moves, and switches levels with the prev and
 * next buttons. It also requests a new ad every 30 seconds on its own thread. onCreate adds the
 * screen's views to lists at fixed indexes and hands the lists to GameView, which reaches them by
 * the constants below. Progress lives in "level_lite": "level" is the highest level the next
 * button may reach, and "level<N>" records whether level N is passed. "foot_lite" "foot<N>" holds
 * the best move count for level N. Each level change clears the static BlockThread and DoorThread
 * flags and resets GameView's first-draw, foot and score.
 */
package com.norvolio.boxedinlite.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.thread.BlockThread;
import com.norvolio.boxedinlite.thread.DoorThread;
import com.norvolio.boxedinlite.util.AnimationEffect;
import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.util.Move;
import com.norvolio.boxedinlite.view.GameView;

import java.util.ArrayList;

public class GameMainAct extends BaseAct implements View.OnClickListener,Runnable {
/**
 * Only the go-back case writes and reads this field; the other cases use their own local level.
 */
int level=0;
private GameView mGameView;
private Button nextButton;
private Button prevButton;
private Button go_backButton;
private TextView tv; 
private ImageView  passed;
private AdView adView;
private Thread adThread;
/**
 * Each list is filled by index in onCreate, then read by GameView through the constants below.
 */
private ArrayList<ImageView> imageList=new ArrayList<ImageView>();
private ArrayList<Button> buttonList=new ArrayList<Button>();
private ArrayList<TextView> textList=new ArrayList<TextView>();
private TextView currentmove;
private TextView bestmove;
private TextView score;
DataSaveAndRead dsar;
private GestureDetector mGestureDetector;
/**
 * Indexes into buttonList.
 */
public static final int NEXTBUTTON = 1;
public static final int PREVBUTTON = 0;
/**
 * Indexes into textList.
 */
public static final int LEVEL = 0;
public static final int CURRENT_FOOT = 1;
public static final int BEST_FOOT = 2;
public static final int SCORE = 3;
/**
 * Indexes into imageList; onCreate adds the views in this order.
 */
public static final int DEER_CRY = 0;
public static final int DEER_LAUGH = 1;
public static final int CANDY_1 = 2;
public static final int CANDY_2 = 3;
public static final int CANDY_3 = 4;
public static final int LEVEL_UP = 5;
public static final int PASSED = 6;

AnimationEffect mAnimationEffect;
Move move;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets BaseAct stop the music on pause and restart it on resume while this screen is
		// showing.
		MUSIC_FLAG = true;
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game_main);
		dsar = new DataSaveAndRead(this);
		mAnimationEffect = new AnimationEffect(mGameView);
		
		// Null when the activity is started without extras; then GameView keeps whatever level it
		// already has.
		Bundle extras = getIntent().getExtras();
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/DAYPBL.TTF");
		
		mGameView = (GameView)findViewById(R.id.aaa);
		// add(index, view) in rising order puts each view at its constant's index. Reordering
		// these lines would hand GameView the wrong images.
		imageList.add(0,(ImageView)findViewById(R.id.deer_cry));
		imageList.add(1,(ImageView)findViewById(R.id.deer_laugh));
		imageList.add(2,(ImageView)findViewById(R.id.candy_get));
		imageList.add(3,(ImageView)findViewById(R.id.candy_get01));
		imageList.add(4,(ImageView)findViewById(R.id.candy_get02));
		imageList.add(5,(ImageView)findViewById(R.id.levelup));
		passed=(ImageView)findViewById(R.id.passed);
		imageList.add(6,passed);
		mGameView.setImageList(imageList);
		
		// A stored music_pause value of 1 starts the music as the game screen opens.
		if(dsar.readData("music_volume_lite", "music_pause", 0)==1){
			Intent service = new Intent(this, MusicService.class);
			startService(service);
		}
		
		if(extras!=null) {
			int View_id = extras.getInt("level");
			Log.e("View_id",View_id+"");
			mGameView.setLevel(View_id);
		}
		Log.e("1232312",""+mGameView);
		tv=(TextView)findViewById(R.id.levelText);
		tv.setTypeface(tf);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		textList.add(LEVEL,tv);
		textList.add(CURRENT_FOOT,(TextView)findViewById(R.id.Current));
		bestmove=(TextView)findViewById(R.id.BestMove);
		textList.add(BEST_FOOT,bestmove);
		score=(TextView)findViewById(R.id.Score);
		textList.add(SCORE,score);
		mGameView.setTv(textList);		
		Log.d("ggsdgrr",""+mGameView.getLevel());
		// The passed badge shows only when "level<N>" was saved as true; a missing flag reads as
		// false.
		if(dsar.readData("level_lite", "level"+mGameView.getLevel(), false))
		{
			passed.setVisibility(View.VISIBLE);
		}
		else
		{
			passed.setVisibility(View.INVISIBLE);
		}
		prevButton=(Button)findViewById(R.id.backButton);
		prevButton.setOnClickListener(this); 
		nextButton=(Button)findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this); 
		
		
		// For example, with level 0 and a stored highest of 3, prev is greyed and the third check
		// keeps next enabled. With level 3 and a stored highest of 3, next is greyed.
		if(mGameView.getLevel()==0)
		{
			prevButton.setBackgroundResource(R.drawable.prev_no);
		}
		if(mGameView.getLevel()==dsar.readData("level_lite", "level", 0))
		{
			nextButton.setBackgroundResource(R.drawable.next_no);	
		}
		if(mGameView.getLevel()==0&&dsar.readData("level_lite", "level", 0)>0)
		{
			nextButton.setBackgroundResource(R.drawable.next);	
		}
		// Added in PREVBUTTON, NEXTBUTTON order so the constants index correctly.
		buttonList.add(PREVBUTTON,prevButton);
		buttonList.add(NEXTBUTTON,nextButton);
		mGameView.setButtonList(buttonList);
		
		
		go_backButton = (Button) findViewById(R.id.go_back_Button);
		go_backButton.setOnClickListener(this);
		
		move = new Move(mGameView);
		// Must run before any touch arrives, since onTouchEvent calls mGestureDetector.
		footMove();
		
		if(dsar.readData("level_lite", "level"+mGameView.getLevel(), false))
		{
			// Shows 9999 when the level is marked passed but no move count was stored.
			bestmove.setText(String.valueOf(dsar.readData("foot_lite", "foot"+mGameView.getLevel(), 9999)));
		}
		adView = (AdView)findViewById(R.id.adgamemain);
		adView.setAdListener(new AdListener() {
			@Override
			public void onFailedToReceiveAd(AdView arg0) {
				
			}

			@Override
			public void onFailedToReceiveRefreshedAd(AdView arg0) {
				
			}

			@Override
			public void onReceiveAd(AdView arg0) {
				
			}

			@Override
			public void onReceiveRefreshedAd(AdView arg0) {
				
			}
		});
		// Starts the ad refresh in run(); onDestroy ends it.
		adThread = new Thread(this);
		adThread.start();

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextButton:
		{
			int level = mGameView.getLevel();
			Log.d("dutytytt14444",""+mGameView.getLevel());

			// Advances only below the stored highest level. For example, with a stored highest of
			// 3 and level 2, the game moves to 3, and the check below then sees the incremented
			// local 3 and greys next.
			if(level<dsar.readData("level_lite", "level",0))
			{
				mAnimationEffect.rightMoveHandle(mGameView);
				nextButton.setBackgroundResource(R.drawable.next);
				prevButton.setBackgroundResource(R.drawable.prev);
				// Cleared so no block or door state left over from the old level carries into the
				// new one.
				BlockThread.YELLOW_BLOCK_FLAG = false;
				BlockThread.RED_BLOCK_FLAG = false;
				BlockThread.GREEN_BLOCK_FLAG = false;
				BlockThread.BLUE_BLOCK_FLAG = false;
				BlockThread.BLOCK_FLAG = false;
				DoorThread.DOOR_FALG = false;
				// Makes GameView redraw the new level from scratch.
				mGameView.setFirstDraw(true);
				mGameView.setLevel(++level);
				// Starts the move counter at zero and the score at 350.
				mGameView.foot=0;
				mGameView.score=350;

				if(dsar.readData("level_lite", "level"+mGameView.getLevel(), false))
				{
					bestmove.setText(String.valueOf(dsar.readData("foot_lite", "foot"+mGameView.getLevel(), 9999)));
				}

				// Blanks the best-move text for a level not yet passed, so the previous level's
				// value is not left showing.
				if(!dsar.readData("level_lite", "level"+mGameView.getLevel(), false))
				{
					mGameView.getTextList().get(BEST_FOOT).setText("");
				}
			}
			if(level==dsar.readData("level_lite", "level", 0))
			{
				nextButton.setBackgroundResource(R.drawable.next_no);	
				prevButton.setBackgroundResource(R.drawable.prev);	
			}
			break;
		}
		case R.id.backButton:
		{
			int level = mGameView.getLevel();
			// Level 0 is the floor; pressing prev there does nothing.
			if (level > 0) {
				mAnimationEffect.leftMoveHandle(mGameView);
				prevButton.setBackgroundResource(R.drawable.prev);
				nextButton.setBackgroundResource(R.drawable.next);
				BlockThread.YELLOW_BLOCK_FLAG = false;
				BlockThread.RED_BLOCK_FLAG = false;
				BlockThread.GREEN_BLOCK_FLAG = false;
				BlockThread.BLUE_BLOCK_FLAG = false;
				BlockThread.BLOCK_FLAG = false;
				DoorThread.DOOR_FALG=false;
				mGameView.setFirstDraw(true);
				mGameView.setLevel(--level);
				mGameView.foot=0;
				mGameView.score=350;
				// After stepping down to level 0, prev is greyed and next stays enabled.
				if(level==0)
				{
					prevButton.setBackgroundResource(R.drawable.prev_no);
					nextButton.setBackgroundResource(R.drawable.next);
				}
				if(dsar.readData("level_lite", "level"+mGameView.getLevel(), false))
				{
					Log.d("gahfaoihosa=>","hafsafsafsa");
					bestmove.setText(String.valueOf(dsar.readData("foot_lite", "foot"+mGameView.getLevel(), 9999)));
				}
			}
			break;
		}
		case R.id.go_back_Button:
		{
			Log.d("safsafa:","faffsa");
			level=mGameView.getLevel();
			// Passing the current level as the default makes the difference 0 when nothing is
			// stored. For example, at level 4 with a stored 2, the difference is 2, so 4 is saved;
			// lower or equal levels leave the stored value alone.
			if(level-dsar.readData("level_lite", "level", level)>=1)
			{
				dsar.saveData("level_lite", "level", level);
			}
			BlockThread.BLOCK_FLAG=false;
			// Keeps the music playing through the switch to the level list.
			MUSIC_FLAG = false;
			// CLEAR_TOP returns to an existing SelectLevelAct and finishes the activities above
			// it, including this one.
			startActivity(new Intent(this,SelectLevelAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		}
		}
	}
	
	public void footMove(){
		
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
				
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// Swipes count only while GameView's move_flag is 1.
						if (mGameView.move_flag == 1) {
							// distanceX and distanceY are the previous position minus the current
							// one, so a finger moving left gives a positive distanceX. The larger
							// axis picks the direction; for example, distanceX 12 and distanceY -3
							// give LEFT. Equal magnitudes, including both zero, match no branch.
							// One swipe produces several onScroll calls, and each of them can call
							// move.
							if (Math.abs(distanceX) > Math.abs(distanceY)
									&& distanceX > 0) {
								move.move(GameView.LEFT);
								
								return true;
							}
							if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0) {
								move.move(GameView.RIGHT);
								
								return true;
							}
							if (Math.abs(distanceY) > Math.abs(distanceX) && distanceY > 0) {
								move.move(GameView.UP);
								
								return true;
							}
							if (Math.abs(distanceY) > Math.abs(distanceX) && distanceY < 0) {
								move.move(GameView.DOWN);
								return true;
							}
						}
						return false;
					}
				});
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector, then a redraw is requested; returning true consumes
		// the event.
		mGestureDetector.onTouchEvent(event);
		mGameView.postInvalidate();
		return true;
	}


	@Override
	protected void onDestroy() {
		adThread.interrupt();
		super.onDestroy();
	}

	// Requests a fresh ad every 30 seconds.
	@Override
	public void run() {
		
		// An interrupt, which onDestroy sends, ends the loop.
		while(true)  
		{
		try { 
    		Thread.sleep(30*1000);
		} catch (InterruptedException e) {
			return;
		}
		adView.requestFreshAd();
		
		}
	}
	
}
