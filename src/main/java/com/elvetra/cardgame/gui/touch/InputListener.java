/*
 * Receives raw touch events and local app messages; PinchZoomer and TouchDispatcher implement
 * both.
 */
package com.elvetra.cardgame.gui.touch;

import android.view.MotionEvent;

import com.elvetra.cardgame.localmessage.LocalMessage;

public interface InputListener
{
	public void onTouch(MotionEvent e);

	public void onEvent(LocalMessage m);
}
