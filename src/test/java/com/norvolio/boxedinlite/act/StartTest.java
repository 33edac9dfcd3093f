/*
 * Builds the app's start under Robolectric and checks it. The launcher intent must name LogoAct,
 * and the splash must start an activity and finish no sooner than about 2.9 seconds later. The
 * recorded intent then builds PushBoxMainAct, whose setup must request MusicService, which the
 * test then creates and starts itself. Play.mediaHost() runs first, before any activity is built.
 */
package com.norvolio.boxedinlite.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norvolio.boxedinlite.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, as the manifest gives it: LogoAct, the 3-second splash, then the screen that it opens,
 * built from the recorded intent, with the music service that the menu starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theSplashOpensTheMainMenuAndFinishes() throws Exception {
		Play.mediaHost();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LogoAct.class.getName(), launch.getComponent().getClassName());
		long start = System.currentTimeMillis();
		ActivityController<LogoAct> splash = Robolectric.buildActivity(LogoAct.class, launch).setup();
		Intent next = null;
		// Polls every 100 ms until an intent is seen and the splash is finishing, giving up after
		// 10 seconds. Only the first intent is kept, because each getNextStartedActivity call
		// takes one from the queue.
		while ((next == null || !splash.get().isFinishing()) && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(100);
			if (next == null) {
				next = shadowOf(app).getNextStartedActivity();
			}
		}
		assertNotNull("the splash opened nothing", next);
		// The 2900 ms floor leaves one poll step of slack.
		assertTrue("the splash lasted " + (System.currentTimeMillis() - start) + " ms",
				System.currentTimeMillis() - start >= 2900);
		assertTrue(splash.get().isFinishing());
		assertEquals(PushBoxMainAct.class.getName(), next.getComponent().getClassName());

		PushBoxMainAct menu = Robolectric.buildActivity(PushBoxMainAct.class, next).setup().get();
		Intent music = shadowOf(app).getNextStartedService();
		assertEquals(MusicService.class.getName(), music.getComponent().getClassName());
		// Uses flags 0 and start id 1, as for a first start.
		MusicService service = Robolectric.buildService(MusicService.class, music).create().startCommand(0, 1).get();
		assertNotNull(menu.findViewById(R.id.playButton));
		System.out.println("Started: " + menu.getClass().getSimpleName() + " is showing, with "
				+ service.getClass().getSimpleName() + " started.");
	}
}
