/*
 * Splash screen that launches jjqsGame with startimg; both fields are set before super.onCreate
 * runs.
 */
package com.ralrelin.qs.uc;

import android.os.Bundle;

import com.elvevel.lib.view.StartScreen;

public class startGame extends StartScreen  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startClass = jjqsGame.class;
		startImgId = R.drawable.startimg;
		super.onCreate(savedInstanceState);
	}
}
