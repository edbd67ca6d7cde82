package com.elvetra.crazyuno.gui;

import android.os.CountDownTimer;

import com.elvetra.crazyuno.CrazyUnoApp;

/**
 * Countdown that only clears the app's magic-move flag when it runs out; it does nothing on each tick.
 */
class LockTimer extends CountDownTimer
{
	final StartMoveRunnable outer;

	LockTimer(StartMoveRunnable outer, long duration, long interval)
	{
		super(duration,interval);
		this.outer = outer;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		// Runs once when the full duration has elapsed, and not again after cancel().
		CrazyUnoApp.getInstance().magicMoveActive = false;
	}
};
