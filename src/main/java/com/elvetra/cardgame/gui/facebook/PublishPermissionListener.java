/*
 * Answers the publish prompt shown by PublishPromptRunnable. Only the positive button acts: it
 * asks the session for publish_actions and marks the model as awaiting that permission. The next
 * status change then retries publishing through SessionCallback. Any other button leaves the score
 * unpublished.
 */
package com.elvetra.cardgame.gui.facebook;

import android.content.DialogInterface;

import com.elvetra.cardgame.CardApp;
import com.facebook.Session;

import java.util.Arrays;

class PublishPermissionListener implements DialogInterface.OnClickListener
{
	private final Session session;
            
	PublishPermissionListener(Session session)
	{
		this.session = session;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
           	case DialogInterface.BUTTON_POSITIVE:
           	{
           		Session.NewPermissionsRequest r = new Session.NewPermissionsRequest
                    (CardApp.getActivity(), Arrays.asList("publish_actions"));
    			session.requestNewPublishPermissions(r);
                CardApp.getInstance().facebookModel.awaitingPublishPermission = true;
           		break;
           	}
		}
	}
}
