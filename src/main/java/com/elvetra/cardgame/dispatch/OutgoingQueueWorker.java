/*
 * Runs the loop of OutgoingQueue. Each pass hands at most one message to CardApp's localServer
 * with the sender "client", and sleeps 50 ms when the queue was empty. Exceptions from the server
 * are logged and the loop goes on while running is true.
 */
package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;

class OutgoingQueueWorker implements Runnable {
    final OutgoingQueue queue;

    OutgoingQueueWorker(OutgoingQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (queue.running) {
            try {

                boolean isIdle = true;
                String message = queue.pollMessage();
                if (message!=null) {
                    CardApp.getInstance().localServer.onMessageReceived(message, "client");
                    isIdle = false;
                }

                if (isIdle) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }catch (Exception e) {
                Log2.errorTrace("LocalOutQueue", "Problem", e);
            }
        }
    }
}
