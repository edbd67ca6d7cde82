/*
 * Wraps one request in a Runnable so that running it starts an asynchronous batch execution of
 * that request.
 */
package com.elvetra.cardgame.gui.facebook;

import com.facebook.Request;

class ExecuteBatchTask implements Runnable {
    private final Request request;
    ExecuteBatchTask(Request request) { this.request = request; }
    @Override
    public void run() { Request.executeBatchAsync(request); }
}
