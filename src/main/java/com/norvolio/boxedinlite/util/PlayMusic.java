/*
 * Plays sound effects from raw resources, with one lazily created shared instance per effect. Each
 * playMusic call releases the previous MediaPlayer and creates a new one. It applies either
 * silence or the music-stream volume read at construction. A static mute flag, flipped by
 * zeroVolumn, is shared by all instances and only takes effect at the next playMusic call.
 */
package com.norvolio.boxedinlite.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.norvolio.boxedinlite.act.R;

public class PlayMusic {
	private static PlayMusic playCandyMusic		= null;
	private static PlayMusic playCandyAllMusic	= null;
	private static PlayMusic playCompleteMusic	= null;
	private static PlayMusic playBoxMusic		= null;
	private Context mContext;
	private int mMusicId;

	private MediaPlayer mMediaPlayer;
	private AudioManager audioManager;
	// 当前音量
	private int curVolumn;
	// 标记静音状态
	public static boolean isStopVolumn;

	public PlayMusic(Context context, int nMusicId) {
		this.mMusicId = nMusicId;
		this.mContext = context;

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The volume is read once here, so later changes to the system volume do not reach this
		// instance.
		curVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; the context passed on
	 * that first call is kept for later plays.
	 */
	public static synchronized PlayMusic getCandyMusic(Context context) {
		if (playCandyMusic == null) {
			playCandyMusic = new PlayMusic(context, R.raw.get_candy);
		}
		return playCandyMusic;
	}

	public static synchronized PlayMusic getCandyAllMusic(Context context) {
		if (playCandyAllMusic == null) {
			playCandyAllMusic = new PlayMusic(context, R.raw.get_all_candy);
		}
		return playCandyAllMusic;
	}
	public static synchronized PlayMusic getCompleteMusic(Context context) {
		if (playCompleteMusic == null) {
			playCompleteMusic = new PlayMusic(context, R.raw.level_complete);
		}
		return playCompleteMusic;
	}
	
	public static synchronized PlayMusic getBoxMusic(Context context) {
		if (playBoxMusic == null) {
			playBoxMusic = new PlayMusic(context, R.raw.box);
		}
		return playBoxMusic;
	}

	public void playMusic(boolean isLoop) {
		// The player of the last call is released before a new one takes its place.
		freeMusic();
		mMediaPlayer = MediaPlayer.create(mContext, mMusicId);
		if (isStopVolumn) {
			mMediaPlayer.setVolume(0, 0);
		} else {
			mMediaPlayer.setVolume(curVolumn, curVolumn);
		}
		mMediaPlayer.setLooping(isLoop);
		mMediaPlayer.start();
	}

	/**
	 * Stops playback without releasing the player; it is released by freeMusic or by the next
	 * playMusic.
	 */
	public void stopMusic() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void freeMusic() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
		}
	}
	/** 处理音量逻辑 */
	public static void zeroVolumn() {
		// Toggles the flag, so calling it twice restores sound for later plays.
		isStopVolumn = !isStopVolumn;
	}

}
