/*
 * Options screen with a volume seek bar and a music on/off button. Each seek bar change goes to
 * MusicConstant and is saved as "progress". The button flips the stored "music" value between 1
 * (on) and 2 (off) and starts or stops MusicService to match. The seek bar starts from
 * MusicConstant's volume, not from the saved "progress".
 */
package com.norvolio.boxedinlite.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.util.MusicConstant;

public class OptionsAct extends BaseAct implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {
	private SeekBar volumeSeekbar;
	private Button backButton;
	private Button musicStateButton;
	private int flag;
	private int progress_flag;
	DataSaveAndRead dsar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MUSIC_FLAG = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.option);
		dsar=new DataSaveAndRead(this);

		volumeSeekbar = (SeekBar) findViewById(R.id.Volume);
		volumeSeekbar.setOnSeekBarChangeListener(this);
		// Gives eight volume steps, 0 through 7.
		volumeSeekbar.setMax(7);

		backButton = (Button) findViewById(R.id.OptionsBackButton);
		backButton.setOnClickListener(this);

		musicStateButton = (Button) findViewById(R.id.EnableMusicButton);
		musicStateButton.setOnClickListener(this);

		// Only the value 2 changes the button image; a missing value reads as 0 and leaves the
		// default image.
		flag = dsar.readData("music_volume_lite", "music", 0);
		// 2 means music is switched off
		if (2 == flag) {
			musicStateButton.setBackgroundResource(R.drawable.volume_unchoice);
		}
		progress_flag=MusicConstant.getVolume_int();
		
		// A programmatic change also calls onProgressChanged, with fromUser false, which saves the
		// value again.
		volumeSeekbar.setProgress(progress_flag);
		}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	    // fromUser is ignored, so changes made in code are stored as well.
	    MusicConstant.setVolume_int(progress);
	    dsar.saveData("music_volume_lite", "progress",progress);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.EnableMusicButton:
		{
			// The default of 1 treats a missing value as on, so the first tap turns music off.
			// Values other than 1 and 2 do nothing.
			flag = dsar.readData("music_volume_lite", "music", 1); 
			if (flag == 1
					) {
				Intent service = new Intent(this, MusicService.class);
				stopService(service);
				musicStateButton.setBackgroundResource(R.drawable.volume_unchoice);
				dsar.saveData("music_volume_lite", "music",2);
			} else if (flag == 2
					)
				{
				Intent service = new Intent(this, MusicService.class);
				startService(service);
				musicStateButton.setBackgroundResource(R.drawable.volume_choice);
				dsar.saveData("music_volume_lite", "music",1);
				
				

			}
			break;
		}
		case R.id.OptionsBackButton: {
			// Ends the screen and returns to the one that opened it.
			finish();
			break;
		}
		}

	}

}
