/*
 * Routes the shared Logger interface to Android's log, sending info messages at debug level and
 * errors at error level, with the trace variants also passing the throwable.
 */
package com.elvetra.cardgame;

import android.util.Log;

import com.elvetra.cardgame.common.log.Logger;

public class AndroidLogger implements Logger {

  @Override
  public void info(String tag, String message) {
    Log.d(tag, message);
  }

  @Override
  public void infoTrace(String tag, String message, Throwable t) {
    Log.d(tag, message, t);
  }

  @Override
  public void error(String tag, String message) {
    Log.e(tag, message);
  }

  @Override
  public void errorTrace(String tag, String message, Throwable t) {
    Log.e(tag, message, t);
  }

}
