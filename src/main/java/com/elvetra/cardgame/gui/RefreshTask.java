/*
 * Background AsyncTask that drives the activity's periodic UI refresh. doInBackground calls
 * publishProgress about every 350 ms until running is cleared. onProgressUpdate then runs on the
 * UI thread and calls refreshUi. The raw Object signatures forward to the Void-typed helpers.
 */
package com.elvetra.cardgame.gui;

import android.os.AsyncTask;

@SuppressWarnings({"rawtypes", "unchecked"})
class RefreshTask extends AsyncTask {
  final CardGuiActivity activity;
  // volatile so that onPause clearing it on the UI thread is seen by the background loop.
  public volatile boolean running = true;

  protected Void pollLoop(Void... params) {
    while (running) {
      publishProgress(new Void[0]);
      try {
        // An interruption is ignored; only the running flag ends the loop.
        Thread.sleep(350);
      } catch (InterruptedException ignore) {
      }
    }
    return null;
  }

  protected void refreshActivity(Void... params) {
    activity.refreshUi();
  }

  RefreshTask(CardGuiActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object... params) {
    // The cast holds because the task is started with new Void[0] as its parameter array.
    return this.pollLoop((Void [])params);
  }

  @Override
  protected void onProgressUpdate(Object... params) {
    this.refreshActivity((Void [])params);
  }
}
