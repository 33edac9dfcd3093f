/*
 * Serves as the game's main menu. On creation it starts or stops the background music service
 * according to a saved setting, then initialises the Scoreloop manager, and each menu button opens
 * another screen or the store page. The score button opens a dialog that sums the saved per-level
 * scores and lets the player either view the high score list or submit that total. Submitting
 * passes the number to ScoreloopManager with an observer and shows a progress dialog held in a
 * static field. BaseAct.MUSIC_FLAG is set on creation and cleared before moving to the level,
 * options or help screens.
 */
package com.norvolio.boxedinlite.act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvolio.boxedinlite.scoreloop.HighscoresActivity;
import com.norvolio.boxedinlite.scoreloop.ScoreloopManager;
import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.util.ScoreSubmitObserver;

public class PushBoxMainAct extends BaseAct implements OnClickListener
{
	private Button playButton, helpButton, scoreloopButton, moregamesButton,get_full_version;

	private Button optionsButton;

	private Button lookButton,commitButton;

	private TextView total_score, total_score_logo;

	Intent musicService;

	int score;
	
	/**
	 * Static, so it keeps the last progress dialog created by submitScore regardless of which
	 * instance made it.
	 */
	public static ProgressDialog PB;

	/**
	 * Music setting read in onCreate: 2 stops the music service, and any other value keeps it
	 * running.
	 */
	int flag;

	DataSaveAndRead dsar;
	String game_id = "YOUR_GAME_ID";
	String game_secret = "YOUR_GAME_SECRET";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set true here; onClick sets it false before opening the level, options or help screens,
		// but not before the about screen or the store link.
		BaseAct.MUSIC_FLAG = true;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		dsar = new DataSaveAndRead(this);
		initView();
		// The default 1 applies when nothing is saved, so music starts on a first run.
		flag = dsar.readData("music_volume_lite", "music", 1);
		if (flag == 2)
		{
			Intent service = new Intent(PushBoxMainAct.this, MusicService.class);
			stopService(service);
		}
		else
		{
			Intent service = new Intent(PushBoxMainAct.this, MusicService.class);
			startService(service);
		}
		ScoreloopManager.init(this, game_id, game_secret);
	}

	private void initView()
	{
		playButton = (Button) findViewById(R.id.playButton);
		playButton.setOnClickListener(this);

		optionsButton = (Button) findViewById(R.id.optionsButton);
		optionsButton.setOnClickListener(this);

		helpButton = (Button) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(this);

		scoreloopButton = (Button) findViewById(R.id.scoreloopButton);
		scoreloopButton.setOnClickListener(this);

		moregamesButton = (Button) findViewById(R.id.moregameButton);
		moregamesButton.setOnClickListener(this);
		
		get_full_version = (Button)findViewById(R.id.getFullVersion);
		get_full_version.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		Intent start_intent = null;
		switch (v.getId())
		{
			case R.id.playButton:
				BaseAct.MUSIC_FLAG = false;
				start_intent = new Intent(PushBoxMainAct.this, SelectLevelAct.class);
				startActivity(start_intent);
				break;
			case R.id.optionsButton:
				BaseAct.MUSIC_FLAG = false;
				start_intent = new Intent(PushBoxMainAct.this, OptionsAct.class);
				startActivity(start_intent);
				break;
			case R.id.helpButton:
				BaseAct.MUSIC_FLAG = false;
				start_intent = new Intent(PushBoxMainAct.this, HelpAct.class);
				startActivity(start_intent);
				break;
			case R.id.scoreloopButton:
				commitOrLookScore();
				break;
			case R.id.moregameButton:
				Intent intent = new Intent(PushBoxMainAct.this,AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.getFullVersion:
				Uri uri = Uri.parse("market://details?id=com.norvolio.boxedin.act");
				Intent getfullversion = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(getfullversion);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back ends the whole process with System.exit rather than just finishing this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			System.exit(0);
		}
		// The home key is only logged, and the event still goes on to the base class.
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			Log.e("onPause\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd=>>>>>>>>>>>>>>", "");
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean commitOrLookScore()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Reset before summing, otherwise opening the dialog a second time would add onto the
		// previous total.
		score = 0;
		View view = layoutInflater.inflate(R.layout.score_commit_or_look, null);// 加载布局
		final Dialog dialog = new Dialog(this, R.style.dialog);// 加载样式
		dialog.setContentView(view);
		total_score_logo = (TextView) view.findViewById(R.id.TotalScoreLogo);
		total_score_logo.setTypeface(Typeface.createFromAsset(getAssets(), "font/DAYPBL.TTF"));
		total_score = (TextView) view.findViewById(R.id.TotalScoreRead);
		total_score.setTypeface(Typeface.createFromAsset(getAssets(), "font/DAYPBL.TTF"));
		lookButton = (Button) view.findViewById(R.id.look_high_score);
		commitButton = (Button) view.findViewById(R.id.commit_score);
		// Reads slots score0 to score49, counting missing ones as 0; for example, saved scores of
		// 120 and 80 in two levels give a total of 200.
		for (int i = 0; i < 50; i++)// 得到总成绩
		{
			score += dsar.readData("score_lite", "score" + i, 0);
		}
		// submitScore parses the total back from this view, so the submitted number is exactly the
		// one displayed.
		total_score.setText(String.valueOf(score));
		dialog.show();
		lookButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(PushBoxMainAct.this, HighscoresActivity.class));
				// Only the view button closes the dialog; the submit button leaves it open.
				dialog.dismiss();
			}
		});

		commitButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				submitScore();
			}
		});
		return true;

	}
	private boolean submitScore(){
			// Integer.valueOf reads the total from the dialog's text view, so this must run after
			// commitOrLookScore has filled it in.
			ScoreloopManager.submitScore(Integer.valueOf(total_score.getText().toString()), 0, new ScoreSubmitObserver(
					PushBoxMainAct.this));
			// The progress dialog is created after the submit call is issued and stored in the
			// static PB field.
			PB = new ProgressDialog(PushBoxMainAct.this);
			PB.setMessage("Submitting.....\nplease wait......");
			PB.isShowing();
			PB.show();
		return true;
	}
}
