/*
 * Checks the two music services, the way a screen stops and restarts music on pause and resume,
 * and the end of the game after level 9. One loop runs both MusicService and GameOverService and
 * reads their private MediaPlayer and Handler by reflection. The other tests watch the shadow
 * application's started and stopped services. The static volume in MusicConstant is shared across
 * tests, so it is set before each service and reset to 4 at the end.
 */
package com.norvolio.boxedinlite.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norvolio.boxedinlite.service.GameOverService;
import com.norvolio.boxedinlite.service.MusicService;
import com.norvolio.boxedinlite.util.MusicConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The music services, BaseAct's pause and resume, and the game over screen after level 9. */
@RunWith(RobolectricTestRunner.class)
public class MusicAndGameOverTest {
	private Application app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() {
		Play.mediaHost();
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
	}

	private static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void theServicesLoopTheirTracksAndFollowTheVolume() {
		for (Class<? extends Service> type : new Class[] {MusicService.class, GameOverService.class}) {
			// The volume is set before the start command so that the track's first volume comes
			// from it.
			MusicConstant.setVolume_int(4);
			ServiceController<? extends Service> controller = Robolectric.buildService(type).create().startCommand(0, 1);
			Service service = controller.get();
			MediaPlayer track = ReflectionHelpers.getField(service, "mediaPlayer");
			assertTrue(track.isLooping() && track.isPlaying());
			ShadowMediaPlayer player = shadowOf(track);
			// The track's volume is the setting divided by 7: a setting of 4 gives about 0.571,
			// and after the change below a setting of 6 gives about 0.857.
			assertEquals(4f / 7, player.getLeftVolume(), 0.001f);
			MusicConstant.setVolume_int(6);
			// The volume is polled through the main looper, so moving the looper clock forward 1.1
			// seconds lets the new setting reach the player.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			assertEquals(6f / 7, player.getLeftVolume(), 0.001f);
			// Stopping the service releases its track and ends the volume poll.
			controller.destroy();
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
			// After destroy, the track is released and the volume handler has no message with what
			// 0 still queued.
			assertFalse(((Handler) ReflectionHelpers.getField(service, "musicHandler")).hasMessages(0));
		}
		MusicConstant.setVolume_int(4);
	}

	@Test
	public void aScreenStopsTheMusicWhenItPausesAndRestartsItWhenItResumes() {
		ActivityController<HelpAct> help = Robolectric.buildActivity(HelpAct.class).setup();
		// Services started during setup are cleared, so the check after resume sees only the
		// restart.
		shadowApp.clearStartedServices();
		help.pause();
		assertEquals(MusicService.class.getName(), name(shadowApp.getNextStoppedService()));
		help.resume();
		assertEquals(MusicService.class.getName(), name(shadowApp.getNextStartedService()));
	}

	@Test
	public void finishingLevelNineEndsTheGameAndBackReturnsToTheMenu() throws Exception {
		GameMainAct game = Play.open(9);
		// These swipes clear level 9, which starts GameOverAct and stores 1 under "gameover".
		Play.swipes(game, "DDUURRRRDDLDDDLLLURRRRDLLLDDDLURRRRDDDLL");
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOverAct.class.getName(), name(over));
		assertEquals(1, Play.store().readData("music_volume_lite", "gameover", 0));

		shadowApp.clearStartedServices();
		// The game over screen is built from the intent the game started. On creation it stops
		// MusicService and starts GameOverService.
		GameOverAct act = Robolectric.buildActivity(GameOverAct.class, over).setup().get();
		assertEquals(MusicService.class.getName(), name(shadowApp.getNextStoppedService()));
		assertEquals(GameOverService.class.getName(), name(shadowApp.getNextStartedService()));
		// The first child of the layout's first child is clicked, and it opens the full version's
		// market page.
		ViewGroup screen = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) screen.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("market://details?id=com.norvolio.boxedin.act", shadowOf(act).getNextStartedActivity().getDataString());

		// onKeyDown for back returns true and shows a confirmation dialog instead of leaving the
		// screen.
		assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		shadowApp.clearStartedServices();
		// The neutral button leads back to the menu. Idling the looper runs what the button
		// posted, which starts the menu with FLAG_ACTIVITY_CLEAR_TOP and starts MusicService
		// again.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent menu = shadowOf(act).getNextStartedActivity();
		assertEquals(PushBoxMainAct.class.getName(), name(menu));
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(MusicService.class.getName(), name(shadowApp.getNextStartedService()));
		List<String> stopped = new ArrayList<String>();
		// All stopped services are collected because GameOverService need not be the first one
		// stopped; the list is used as the failure message.
		for (Intent i = shadowApp.getNextStoppedService(); i != null; i = shadowApp.getNextStoppedService()) {
			stopped.add(name(i));
		}
		assertTrue(stopped.toString(), stopped.contains(GameOverService.class.getName()));
		// After leaving, "gameover" holds 2.
		assertEquals(2, Play.store().readData("music_volume_lite", "gameover", 0));
	}
}
