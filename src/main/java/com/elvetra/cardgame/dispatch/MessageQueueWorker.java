/*
 * Runs the worker loop of MessageQueue. Each pass delivers at most one due timed message to every
 * listener, hands at most one released move to the controller, then sleeps 50 ms if no timed
 * message was found. Exceptions from a listener or from the controller are logged and the loop
 * goes on.
 */
package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.movemessage.GameMove;

class MessageQueueWorker implements Runnable {
    final MessageQueue queue;

    MessageQueueWorker(MessageQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (queue.running) {
            try {
                boolean isIdle = true;
                QueuedMessage message = queue.pollTimedMessage();
                if (message!=null) {
                    isIdle = false;
                    for (MessageListener listener: queue.listeners){
                        try {
                            listener.onMessage(message.text);
                        } catch (Exception e) {
                            Log2.errorTrace("InQueue", "Problem", e);
                        }
                    }
                }
                try {
                    final GameMove move = queue.pollMoveQueue();
                    if (move !=null) {
                        Log2.info("Queue", move.serialize());
                        queue.controller.handleMove(move);
                    }

                } catch (Exception e) {
                    Log2.errorTrace("ControllerMoveQueue", "Problem", e);
                }

                // A handled move does not clear isIdle, so the loop still sleeps after a move
                // unless a timed message also came out.
                if (isIdle) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }catch (Exception e) {
                Log2.errorTrace("InQueue", "Problem", e);
            }
        }
    }
}
