/*
 * Reports the outcome of an asynchronous request-deletion call: a non-null error in the response
 * is logged at error level with its message, and otherwise success is logged at info level.
 */
package com.elvetra.cardgame.gui.facebook;

import com.elvetra.cardgame.common.log.Log2;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class DeleteRequestCallback implements Request.Callback {
    @Override
    public void onCompleted(Response response) {
        FacebookRequestError error = response.getError();
        if (null != error) {
            Log2.error("FacebookUtils", "Deleting consumed Request failed: "
                    + error.getErrorMessage());
        } else {
            Log2.info("FacebookUtils", "Consumed Request deleted");
        }

    }
}
