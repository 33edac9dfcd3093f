/*
 * Stand-in for the online score service's SDK (outside code that no registry serves): the observer
 * that hears how a request ended.
 */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidFail(RequestController aRequestController, Exception anException);

	void requestControllerDidReceiveResponse(RequestController aRequestController);
}
