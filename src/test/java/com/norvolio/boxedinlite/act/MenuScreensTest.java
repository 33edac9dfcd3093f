/*
 * Drives the menu activities under Robolectric by clicking their buttons and reading which
 * activity or service the shadow application recorded next. The main menu, level select, options,
 * help and the bundled more-games page each get one test. Progress and settings are seeded or read
 * through Play.store, which uses the same stores the screens use. Play.mediaHost runs first so
 * that the music started by the menu can be prepared.
 */
package com.norvolio.boxedinlite.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.util.DataSaveAndRead;
import com.norvolio.boxedinlite.util.MusicConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.util.Scanner;

/** The main menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	private Application app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() {
		Play.mediaHost();
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
	}

	/**
	 * Each call removes the next recorded start from the activity's queue, so consecutive calls
	 * must follow the order of the clicks.
	 */
	private String opened(Activity from, int button) {
		from.findViewById(button).performClick();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theMainMenuStartsTheMusicAndOpensItsScreens() {
		PushBoxMainAct menu = Robolectric.buildActivity(PushBoxMainAct.class).setup().get();
		// Creating the menu starts MusicService before any button is pressed, so that service is
		// checked first.
		assertEquals(MusicService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(SelectLevelAct.class.getName(), opened(menu, R.id.playButton));
		assertEquals(OptionsAct.class.getName(), opened(menu, R.id.optionsButton));
		assertEquals(HelpAct.class.getName(), opened(menu, R.id.helpButton));
		assertEquals(AboutActivity.class.getName(), opened(menu, R.id.moregameButton));
		menu.findViewById(R.id.getFullVersion).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.norvolio.boxedin.act", market.getDataString());
	}

	@Test
	public void theLevelSelectOpensTheUnlockedLevelsOnly() {
		DataSaveAndRead store = Play.store();
		// This seed gives three kinds of tile: tile 0 is passed and shows complete, tile 2 is
		// unlocked and shows uncomplete, and tile 3 is past the unlocked level, so it is locked
		// and shows no number.
		store.saveData("level_lite", "level", 2);
		store.saveData("level_lite", "level0", true);
		SelectLevelAct select = Robolectric.buildActivity(SelectLevelAct.class).setup().get();
		TextView[] tiles = new TextView[4];
		for (int i = 0; i < 4; i++) {
			tiles[i] = (TextView) select.findViewById(i);
		}
		// A tile shows its index plus one, so tile 0 reads "1" and tile 2 reads "3".
		assertEquals("1", tiles[0].getText().toString());
		assertEquals(R.drawable.complete, Play.background(tiles[0]));
		assertEquals("3", tiles[2].getText().toString());
		assertEquals(R.drawable.uncomplete, Play.background(tiles[2]));
		assertEquals("", tiles[3].getText().toString());
		assertEquals(R.drawable.lock, Play.background(tiles[3]));

		tiles[3].performClick();
		// A locked tile starts nothing. An unlocked tile starts GameMainAct with its index as the
		// "level" extra; the -1 default would show the extra was missing.
		assertNull(shadowOf(select).getNextStartedActivity());
		tiles[2].performClick();
		Intent game = shadowOf(select).getNextStartedActivity();
		assertEquals(GameMainAct.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("level", -1));
		// Clicking the view with id 1000 finishes the level select.
		select.findViewById(1000).performClick();
		assertTrue(select.isFinishing());
	}

	@Test
	public void optionsSetTheVolumeAndSwitchTheMusicOffAndOn() {
		OptionsAct options = Robolectric.buildActivity(OptionsAct.class).setup().get();
		((SeekBar) options.findViewById(R.id.Volume)).setProgress(6);
		assertEquals(6, MusicConstant.getVolume_int());
		assertEquals(6, Play.store().readData("music_volume_lite", "progress", 0));

		View music = options.findViewById(R.id.EnableMusicButton);
		// Services recorded so far are cleared, so the later started-service checks see only what
		// happens after this point.
		shadowApp.clearStartedServices();
		music.performClick();
		assertEquals(MusicService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertEquals(R.drawable.volume_unchoice, Play.background(music));
		// Remembered: the menu now leaves the music off.
		Robolectric.buildActivity(PushBoxMainAct.class).setup();
		assertNull(shadowApp.getNextStartedService());

		music.performClick();
		assertEquals(MusicService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(R.drawable.volume_choice, Play.background(music));
		// Switching the music back on starts the service again and saves 1 under "music".
		assertEquals(1, Play.store().readData("music_volume_lite", "music", 0));
		// The volume in MusicConstant is static and outlives this test, so it is set back to 4,
		// the same value the music service test restores.
		MusicConstant.setVolume_int(4);
	}

	@Test
	public void helpIsShownAndItsBackButtonCloses() {
		HelpAct help = Robolectric.buildActivity(HelpAct.class).setup().get();
		help.findViewById(R.id.helpBackButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void moreGamesLoadsTheBundledPageWithItsProgressBar() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView web = (WebView) about.findViewById(R.id.about_webView);
		View bar = about.findViewById(R.id.about_pb);
		// AboutActivity loads the page from assets and shows the bar until its client reports the
		// page finished.
		assertEquals("file:///android_asset/more_games.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The asset is read whole, using the \A delimiter, to check that its link points to the
		// full version's market page.
		try (InputStream page = app.getAssets().open("more_games.html")) {
			String html = new Scanner(page).useDelimiter("\\A").next();
			assertTrue(html.contains("href=\"market://details?id=com.norvolio.boxedin.act\""));
		}
		// Calling the client's onPageFinished directly hides the bar, just as a finished load
		// would.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, bar.getVisibility());
	}
}
