/*
 * Stand-in for the online score service's SDK (outside code that no registry serves): the game's
 * client, set up with its id and secret.
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;

public class Client {
	public Client(Context context, String gameId, String gameSecret) {
	}
}
