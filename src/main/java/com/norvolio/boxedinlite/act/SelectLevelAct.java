/*
 * Builds a level-selection screen entirely in code: a 320x480 background holding a back button and
 * a grid of 50 tiles, each drawn as locked at first. After layout it reads the highest reached
 * level from saved data and reveals tiles 0 through that level, styling each one complete or
 * uncomplete by a saved per-level flag. Clicking the back button closes the screen, and clicking a
 * revealed tile starts the game with that tile's id as the level.
 */
package com.norvolio.boxedinlite.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.view.GameView;

public class SelectLevelAct extends BaseAct implements View.OnClickListener {
	
	private Button backButton;
	GameView mGameView;
	int num;
	private TextView[] textView;
	DataSaveAndRead dsar;
	private int level;
	private int maxLevel ;
	private boolean firstLoad=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set true on entry here and set false in onClick just before the game activity is
		// started.
		BaseAct.MUSIC_FLAG = true;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		dsar = new DataSaveAndRead(this);
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/DAYPBL.TTF"); 
		
		//以下为显示pic函数
		RelativeLayout rl;
		rl = new RelativeLayout(this);
		
		RelativeLayout r=new RelativeLayout(this);
		r.setBackgroundResource(R.drawable.select_level_bg);
		r.setLayoutParams(new RelativeLayout.LayoutParams(320,480));
		
		backButton = new Button(this);
		backButton.setBackgroundResource(R.drawable.level_back);
		// Id 1000 lies outside the tile ids 0 to 49, so onClick can tell the back button apart
		// from any tile.
		backButton.setId(1000);
		backButton.setFocusable(false);
		backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams go_back = new RelativeLayout.LayoutParams(96, 32);
		go_back.leftMargin = 200;
		go_back.topMargin = 415;
		r.addView(backButton,go_back);
		
		textView = new TextView[50];
		int x=45,left=30;
		int y=95,top=30;
		int i;
		// 50 level tiles laid out six per row
		for(i=0;i< 50;i++)
		{
			textView[i]=new TextView(this);
			textView[i].setTextSize(18);
			textView[i].setId(i);		
			textView[i].setTypeface(tf);
			textView[i].setBackgroundResource(R.drawable.lock);
			textView[i].setOnClickListener(this);
			// Each multiple of 6 starts a new row 40 px lower, except the first row, which stays
			// at 95; the column is (i%6)*45+30, so i=7 lands at left 75, top 135.
			if(i%6==0)
			{
				left=i%6*x+30;
				if(i==0){}
				else{
					y=y+40;	
				}
					top=y;
			}
			else
			{
				left=i%6*x+30;
			}
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(38,32);
			layoutParams.leftMargin=left;
			layoutParams.topMargin=top;
			r.addView(textView[i],layoutParams);
		}
		rl.addView(r);
		setContentView(rl);
		//读取关卡是否完成
		level = dsar.readData("level_lite", "level", level);			
		
			if(level == 0 ){					
				textView[0].setText(String.valueOf(1));
				textView[0].setGravity(Gravity.CENTER);
				textView[0].setTextColor(Color.WHITE);
				textView[0].setBackgroundResource(R.drawable.uncomplete);
				
			}else if(level!=0){
				// Tiles 0 through level inclusive get the number i+1, and the rest keep the lock
				// background.
				for(i=0;i<=level;i++){
					if(dsar.readData("level_lite", "level"+i, false)){		
						textView[i].setText(String.valueOf(i+1));
						textView[i].setGravity(Gravity.CENTER);
						textView[i].setTextColor(Color.rgb(0, 66, 165));
						textView[i].setBackgroundResource(R.drawable.complete);
					}else
					{
						
			textView[i].setText(String.valueOf(i+1));
			textView[i].setGravity(Gravity.CENTER);
			textView[i].setTextColor(Color.WHITE);
			textView[i].setBackgroundResource(R.drawable.uncomplete);
								
					}									
				}				
			}
		}

	@Override
	public void onClick(View v) {
		if(v.getId() == 1000){
			finish();
		}else if(v.getId() < this.level+1){
			BaseAct.MUSIC_FLAG = false;
			Intent intent = new Intent(this,GameMainAct.class);
			intent.putExtra("level", v.getId());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

}
