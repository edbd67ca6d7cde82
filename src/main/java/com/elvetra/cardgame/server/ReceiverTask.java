/*
 * Runs on the sender's executor thread, posting each non-null line read from the connection to
 * CardApp and sending "ping" whenever lastPing lags Time.now by more than 5000.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;

class ReceiverTask implements Runnable
{
  final RemoteSender sender;

  ReceiverTask(RemoteSender sender)
  {
    this.sender = sender;
  }

  @Override
  public void run()
  {
    while (sender.connected) {
      try {
        String msg = sender.connection.readLine();
        if (msg != null) {
          CardApp.postLocal(msg, 0);
        }
        Thread.sleep(50L);

        if (sender.lastPing < Time.now() - 5000L) {
          sender.send("ping");
          sender.lastPing = Time.now();
        }
      }
      catch (Exception e) {
        // Any failure ends the loop, because stopLoop clears connected; it then closes the
        // connection and posts a connected_changed notification.
        Log2.errorTrace("Server runner", "Problem", e);
        sender.stopLoop();
        sender.disconnect();
        CardApp.postLocal(LocalMessageFactory.notification("connected_changed", "").serialize(), 0);
      }
    }
  }
}
