/*
 * Shows the yes/no prompt asking to submit the score to Facebook, and must run on the UI thread,
 * as publishScore arranges. Both buttons report to the same listener, which tells them apart by
 * the button id it receives.
 */
package com.elvetra.cardgame.gui.facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;

class PublishPromptRunnable implements Runnable
{
	private final DialogInterface.OnClickListener listener;

	PublishPromptRunnable(DialogInterface.OnClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		new AlertDialog.Builder(CardApp.getActivity())
			.setMessage(CardApp.getInstance().getString(StringIds.submit_score_to_facebook))
			.setPositiveButton(CardApp.getInstance().getString(android.R.string.yes), listener)
			.setNegativeButton(android.R.string.no, listener)
			.show();
	}
}
