/*
 * Opens AboutActivity, using the activity given at construction as the context, when the bound
 * view is tapped.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvetra.cardgame.AboutActivity;

class AboutClickListener implements View.OnClickListener {
	final MainMenuPanel owner;
	private final Activity activity;

	AboutClickListener(MainMenuPanel owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The explicit intent names AboutActivity, so no other app is asked to handle it.
		Intent myIntent = new Intent(activity, AboutActivity.class);
		activity.startActivity(myIntent);
	}
}
