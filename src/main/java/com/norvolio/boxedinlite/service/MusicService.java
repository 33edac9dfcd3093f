/*
 * Plays the background track on a loop as a started service, rechecking the stored volume setting
 * once a second. onStart must follow onCreate, since it starts the player that onCreate made.
 * onDestroy removes the pending check and releases the player, and the handler ignores any change
 * once the player is null.
 */
package com.norvolio.boxedinlite.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.norvolio.boxedinlite.act.R;
import com.norvolio.boxedinlite.util.MusicConstant;

public class MusicService extends Service {
	private MediaPlayer mediaPlayer;
	/**
	 * Setting last pushed to the player; a poll writes the gain only when the stored setting
	 * differs from it.
	 */
	private int volumn;
	private MusicHandler musicHandler = new MusicHandler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		volumn = MusicConstant.getVolume_int();
		mediaPlayer = MediaPlayer.create(this, R.raw.background_music);
		// The options give 0 to 7; the player takes a gain from 0 to 1.
		mediaPlayer.setVolume(volumn / 7f, volumn / 7f);
		mediaPlayer.setLooping(true);
	}

	class MusicHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The player is touched only when the volume has changed.
			if ((volumn != MusicConstant.getVolume_int())
					&& (mediaPlayer != null)) {
				volumn = MusicConstant.getVolume_int();
				mediaPlayer.setVolume(volumn / 7f, volumn / 7f);
			}
			sleep(1000);
		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			// Removing the queued message before sending keeps exactly one pending check, however
			// often sleep is called.
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};

	@Override
	public void onDestroy() {
		// Cancelling the queued check first keeps the one-second poll from rearming after the
		// player is released.
		musicHandler.removeMessages(0);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		musicHandler.sleep(1);
		mediaPlayer.start();
	}
}
