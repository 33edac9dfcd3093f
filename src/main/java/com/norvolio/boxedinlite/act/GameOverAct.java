/*
 * Game-over screen built in code rather than from a layout: a 320x480 background with a button
 * that opens the full version's store page. On entry it stops MusicService and starts or stops
 * GameOverService according to the stored "gameover" value. Back asks for confirmation before
 * returning to PushBoxMainAct. When that value is 1, confirming Back swaps the two services back
 * and stores 2.
 */
package com.norvolio.boxedinlite.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norvolio.boxedinlite.service.GameOverService;
import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.util.DataSaveAndRead;

public class GameOverAct extends BaseAct  {
	private Button button;
	DataSaveAndRead dsar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MUSIC_FLAG = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dsar=new DataSaveAndRead(this);
		button=new Button(this);
		
		RelativeLayout rl = new RelativeLayout(this); 
		RelativeLayout r = new RelativeLayout(this); 
		r.setBackgroundResource(R.drawable.gameovebg);  
		// Sizes and margins here are raw pixels, not scaled for screen density.
		r.setLayoutParams(new RelativeLayout.LayoutParams(320,480));
		
            // Places the button 286x58 pixels, 380 down and 17 across inside the background.
            RelativeLayout.LayoutParams  get_full_version = new RelativeLayout.LayoutParams(286,58);
			get_full_version.topMargin =380; 
			get_full_version.leftMargin = 17;
			button.setBackgroundResource(R.drawable.get_full_version_gameover);
			r.addView(button,get_full_version);
			rl.addView(r);
		setContentView(rl);   
		
		Intent start_service = new Intent(this, MusicService.class);
		// Stops the main music before the game-over music decides whether to play.
		stopService(start_service);
		
		// With a default of 1, a missing value starts the game-over music. A value of 2 stops it,
		// and any other value leaves the service alone.
		if(dsar.readData("music_volume_lite", "gameover", 1)==2)
		{
			Intent over_service = new Intent(this, GameOverService.class); 
			stopService(over_service);
		}else if(dsar.readData("music_volume_lite", "gameover", 1)==1)
		{
			Intent over_service = new Intent(this, GameOverService.class); 
			startService(over_service);
		}

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market: scheme is handled by the store app, which opens that package's page.
				Uri uri=Uri.parse("market://details?id=com.norvolio.boxedin.act");
				Intent getfullversion=new Intent(Intent.ACTION_VIEW,uri);
				GameOverAct.this.startActivity(getfullversion);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Cancel button has no listener, so it only closes the dialog.
			new AlertDialog.Builder(this).setMessage(
			"Whether to return\n the main menu?").setNegativeButton("Cancel",
					null).setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Keeps BaseAct's onPause from stopping the music during the switch.
							MUSIC_FLAG = false;							
							startActivity(new Intent(GameOverAct.this,PushBoxMainAct.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							// Here the default is 0, so the swap runs only when 1 was actually
							// stored. Saving 2 afterward stops BaseAct's onRestart and onResume
							// from stopping the music again.
							if(dsar.readData("music_volume_lite", "gameover", 0)==1){
								Intent start_service = new Intent(GameOverAct.this, MusicService.class);
								startService(start_service);
								Intent over_service = new Intent(GameOverAct.this, GameOverService.class);
								stopService(over_service);
								dsar.saveData("music_volume_lite", "gameover", 2);
							}
						}
					}).show();
		}
		// Consumes every key, so none reach default handling; Back leaves this screen only through
		// the dialog.
		return true;
	}
}
