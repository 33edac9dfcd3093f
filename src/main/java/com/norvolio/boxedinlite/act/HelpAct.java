/*
 * Help screen showing the help layout, whose back button finishes the activity to return to the
 * previous screen.
 */
package com.norvolio.boxedinlite.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class HelpAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets BaseAct pause and resume the music while help is showing.
		MUSIC_FLAG = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
		Button backButton = (Button) findViewById(R.id.helpBackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to whichever screen opened help.
				finish();
			}
		});
	}

}
