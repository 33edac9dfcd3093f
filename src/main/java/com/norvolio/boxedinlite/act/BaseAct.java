/*
 * Base activity for the game's screens that starts and stops MusicService around the activity
 * lifecycle, following values stored under "music_volume_lite". In "music", 1 means music is on
 * (the default when nothing is stored). In "gameover", 1 forces the music to stop right after it
 * is started. onPause and onResume act only while the static MUSIC_FLAG is true, but onRestart
 * checks the stored values every time. Subclasses set MUSIC_FLAG in onCreate and clear it just
 * before moving to another screen.
 */
package com.norvolio.boxedinlite.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.util.DataSaveAndRead;

public class BaseAct extends Activity {
	/**
	 * Static, so each onCreate overwrites it and it names the class of the most recently created
	 * screen.
	 */
	public static String TAG;
	/**
	 * Shared by every screen. Setting it false before starting another activity makes this onPause
	 * skip stopping the music, so playback carries across the switch until the next screen's
	 * onCreate sets it true again.
	 */
	public static boolean MUSIC_FLAG = false;
	/**
	 * Built when the instance is constructed, before onCreate runs.
	 */
	DataSaveAndRead dsar=new DataSaveAndRead(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = this.getClass().toString();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		if (MUSIC_FLAG) {
                // The default of 1 treats a missing setting as music on.
                if(dsar.readData("music_volume_lite", "music", 1)==1) 
                {
                	Intent service = new Intent(this, MusicService.class);
                        stopService(service);
                }
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Runs on every return from the stopped state, whatever MUSIC_FLAG is, before onStart and
		// onResume.
		if(dsar.readData("music_volume_lite", "music", 1)==1) {
		Intent service = new Intent(this, MusicService.class);
		startService(service);
		}
		// Checked after the start above, so a stored gameover value of 1 wins and the music ends
		// up stopped.
		if(dsar.readData("music_volume_lite", "gameover", 0)==1){
			Intent service = new Intent(this, MusicService.class);
			stopService(service);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (MUSIC_FLAG) {
			if(dsar.readData("music_volume_lite", "music", 1)==1) {
			Intent service = new Intent(this, MusicService.class);
			startService(service);
		}
		if(dsar.readData("music_volume_lite", "gameover", 0)==1){
			Intent service = new Intent(this, MusicService.class);
			stopService(service);
		}
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d(TAG,"onStop");
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("keyCode",""+event.getKeyCode());
		
		if(keyCode ==KeyEvent.KEYCODE_ENDCALL)
		{
			Log.d("gagassadfadasdsadsadwwww","323333333333333333333");
		}
		// Passes every key on, so Back and other default handling still work.
		return super.onKeyDown(keyCode, event);
	}

	
	
}
