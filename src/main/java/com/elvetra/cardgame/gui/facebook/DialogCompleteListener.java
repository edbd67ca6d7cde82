/*
 * Handles the result of a web dialog by logging any error with its stack trace, except a
 * cancellation exception, which passes silently; the returned values bundle is never read.
 */
package com.elvetra.cardgame.gui.facebook;

import android.os.Bundle;

import com.elvetra.cardgame.common.log.Log2;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class DialogCompleteListener implements WebDialog.OnCompleteListener {
    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null && !(error instanceof FacebookOperationCanceledException)) {
            Log2.errorTrace("FacebookUtils", "Problem", error);
        }
    }
}
