/*
 * Runs view animations for the game screen: two-second alpha fades on image views, and a
 * one-second rotation of a game view from 90 or -90 back to 0, pivoting on the view's centre. Each
 * method builds, configures and starts its own animation, so the calls share no state.
 */
package com.norvolio.boxedinlite.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.norvolio.boxedinlite.view.GameView;

public class AnimationEffect {
	GameView mGameView;
	public AnimationEffect(GameView mGameView){
		this.mGameView = mGameView;
	}
	
	public void clarityAnimation(ImageView mImageView){
		// Fades in from 10% to full opacity over 2000 ms; the view is made visible right after
		// starting, so it stays shown once the fade ends.
		AlphaAnimation alphaanimation= new AlphaAnimation(0.1F,1.0F);
		alphaanimation.setDuration(2000L);
		mImageView.startAnimation(alphaanimation);
		mImageView.setVisibility(View.VISIBLE);
	}
	
	public void fadeOutAnimation(ImageView mImageView){
		AlphaAnimation alphaanimation= new AlphaAnimation(1.0F,0.1F);
		alphaanimation.setDuration(2000L);
		mImageView.startAnimation(alphaanimation);
		// Visibility is set to invisible immediately, so the view stays hidden after the fade
		// finishes.
		mImageView.setVisibility(View.INVISIBLE);
	}
	
	/** Handling the final three-dimensional movement of the controls */
	public void leftMoveHandle(GameView mGameView){
		float from = 90;
		float to = 0;
		// Pivot is the view's centre, e.g. a 480x800 view rotates about (240, 400).
		float centerX = (mGameView.getWidth() / 2.0f);
		float centerY = (mGameView.getHeight() / 2.0f);
		Rotate3dAnimation rotation = new Rotate3dAnimation(
				from,
				to,
				centerX,
				centerY, 320.0f, false);
		// Keeps the final 0 angle applied after the animation ends.
		rotation.setFillAfter(true);
		rotation.startNow();
		rotation.setDuration(1000L);
		mGameView.startAnimation(rotation);
	}
	
	/** Handling the final three-dimensional movement of the controls */
	public void rightMoveHandle(GameView mGameView){
		
		float from = -90;
		float to = 0;
		float centerX = (mGameView.getWidth() / 2.0f);
		float centerY = (mGameView.getHeight() / 2.0f);
		Rotate3dAnimation rotation = new Rotate3dAnimation(
				from,
				to,
				centerX,
				centerY, 320.0f, false);
		rotation.setFillAfter(true);
		rotation.setDuration(1000L);
		mGameView.startAnimation(rotation);
	}
}
