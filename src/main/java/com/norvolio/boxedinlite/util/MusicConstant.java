/*
 * Holds one process-wide volume level, starting at 4, behind static accessors.
 */
package com.norvolio.boxedinlite.util;

import android.content.Context;

public class MusicConstant {
	Context	context;
	private static int volume_int = 4;

	public static int getVolume_int() {
		return volume_int;
	}

	public static void setVolume_int(int volume_int) {
		MusicConstant.volume_int = volume_int;
	}

}
