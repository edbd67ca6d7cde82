/*
 * Static helpers for Facebook features. They show avatars, open or restore the session, and copy
 * the Facebook first name into a generated player name. They also post and read scores, send and
 * delete app requests, and parse the request id from the launch URL. Score requests are posted to
 * the activity's UI thread wrapped in ExecuteBatchTask, and the other requests use
 * Request.executeBatchAsync directly. Their callbacks (ScorePostCallback, ScoreReadCallback,
 * DeleteRequestCallback, InvitationCallback) carry results back into FacebookModel through
 * CardApp.
 */
package com.elvetra.cardgame.gui.facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.ClientUser;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.support.CardGameUtils;
import com.elvetra.cardgame.support.Preferences;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.widget.ProfilePictureView;
import com.facebook.widget.WebDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FacebookUtils
{
	/**
	 * Order matters: the computer user gets the computer icon before avatar is checked, and an empty
	 * avatar falls back to the default image.
	 */
	public static void showProfilePicture(ProfilePictureView view, ClientUser u)
	{
		if (u == null)
		{
			view.setForeground(CardGameUtils
                .getDrawableResource(CardApp.getInstance(), "facebook_default_image"));
		}
		else if (u.computer)
		{
			view.setForeground(CardGameUtils
                .getDrawableResource(CardApp.getInstance(), "computer_icon"));
		}
		else if (u.avatar == null || u.avatar.length() == 0)
		{
			view.setForeground(CardGameUtils
                .getDrawableResource(CardApp.getInstance(), "facebook_default_image"));
		}
		else
		{
			view.setForeground(null);
			view.setProfileId(u.avatar);
		}
	}

	/**
	 * Does nothing when a session is already active. Otherwise it tries to restore a saved
	 * session, falls back to a new one, and makes it active. A session that already has a cached
	 * token (CREATED_TOKEN_LOADED) is opened for reading right away, without a login prompt.
	 */
	public static void openSession(Activity activity, Bundle savedInstanceState,
        Session.StatusCallback statusCallback)
    {
		try
		{
			Session session = Session.getActiveSession();
			if (session == null)
			{
				if (savedInstanceState != null)
				{
					session = Session.restoreSession(activity, null, statusCallback,
						savedInstanceState);
				}
				if (session == null)
				{
					session = new Session(activity);
				}
				Session.setActiveSession(session);
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED))
				{
					session.openForRead(new Session.OpenRequest(activity).setCallback(statusCallback));
				}
			}
		}
		catch (Exception e)
		{
			Log2.errorTrace("FacebookUtils", "Problem", e);
		}
    }

	// If the player still has a generated default name, replace it with the
	// user's Facebook first name
	public static void syncPlayerName()
	{
		String firstName = CardApp.getInstance().facebookModel.getUserFirstName();
		if (firstName == null || firstName.length() == 0)
		{
			return;
		}
		
		String playerName = Preferences.getPlayerName();
		// Only names made of "Player-" followed by exactly five digits count as generated;
		// "Player-04217" is replaced, but "Player-421" or a name the player typed is kept.
		if (!playerName.matches("Player-\\d\\d\\d\\d\\d"))
		{
			return;
		}
		
		Preferences.setPlayerName(firstName);
	}

	public static void publishScore(String scoreValue)
	{
		if (!isSessionOpen())
		{
			return;
		}

		Session session = Session.getActiveSession();
			
		// Without publish_actions the score is not sent at all. The user is asked on the UI
		// thread, and a yes leads, through awaitingPublishPermission and SessionCallback, back
		// into this method.
		boolean publishEnabled = session.getPermissions().contains("publish_actions");
		if (!publishEnabled)
		{
			final DialogInterface.OnClickListener listener = new PublishPermissionListener(session);
			CardApp.getActivity().runOnUiThread(new PublishPromptRunnable(listener));
		}
		else
		{
			Bundle params = new Bundle();
			// A null scoreValue becomes the string "null" here.
			params.putString("score", "" + scoreValue);
			runOnMainThread(new Request(Session.getActiveSession(),
				"me/scores", params, HttpMethod.POST, new ScorePostCallback()));
		}
	}

	// Requests the app's 'scores' graph link
	public static void fetchScores()
	{
		// Null parameters mean a plain GET of the app's scores edge; the path is the app id string
		// followed by "/scores".
		Bundle params = null;
		runOnMainThread(new Request(Session.getActiveSession(),
			CardApp.getInstance().getString(StringIds.facebook_app_id) + "/scores",
			params, HttpMethod.GET, new ScoreReadCallback()));
	}

	/**
	 * With no current activity the request is dropped without being sent.
	 */
	private static void runOnMainThread(Request r)
	{
		if (CardApp.getActivity() != null)
		{
			CardApp.getActivity().runOnUiThread(new ExecuteBatchTask(r));
		}
	}

	public static boolean isSessionOpen()
	{
		return Session.getActiveSession() != null
            && Session.getActiveSession().isOpened();
	}

	public static void sendInvite(String targetId)
	{
        // The game name and id come from the board's client model at the time of the call.
        String gameName = CardApp.getBoard().getClientModel().gameName;
        String gameId = CardApp.getBoard().getClientModel().gameId;
        Bundle params = new Bundle();
        String message = "Wanna play cards with me? I'm in \"" + gameName + "\" game, join me!";
        params.putString("message", message);
		// A null targetId leaves out "to", so the dialog lets the user pick recipients.
		if (targetId != null)
		{
			params.putString("to", targetId);
		}
		// The game id is attached as request data only in multiplayer and only when one is known,
		// so a single-player invite carries just the message.
		if (!CardApp.getInstance().singlePlayer && gameId != null)
		{
        	params.putString("data", "{\"game_id\": \"" + gameId + "\" }");
		}
        WebDialog.Builder builder = new WebDialog.Builder(CardApp.getActivity(),
                Session.getActiveSession(), "apprequests", params)
            	.setOnCompleteListener(new DialogCompleteListener());

        WebDialog requestsDialog = builder.build();
        // The full-screen flag is set on the dialog's window before show, so the dialog opens full
        // screen.
        requestsDialog.getWindow().setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestsDialog.show();
	}

	// Graph API call to delete an app request addressed to the current user
	public static void deleteRequest(String requestId)
	{
		if (!isSessionOpen())
		{
			return;
		}

		// App requests are deleted by the compound id requestId_userId; request "123" for user
		// "456" gives the path "123_456".
		String graphPath = requestId + "_" + CardApp.getInstance().facebookModel.getUserId();
		Request r = new Request(Session.getActiveSession(), graphPath,
			new Bundle(), HttpMethod.DELETE, new DeleteRequestCallback());

		Request.executeBatchAsync(r);
	}

	// Grab the last Facebook-app request that appears in the game redirect URL,
	// if one exists
	public static String getIncomingRequestId()
	{
		// Returns null without an open session, an activity or its intent, so callers treat every
		// one of these cases as "no incoming request".
		if (!isSessionOpen() || CardApp.getActivity() == null
            || CardApp.getActivity().getIntent() == null)
		{
			return null;
		}
			
		Intent i = CardApp.getActivity().getIntent();
		Uri u = i.getData();
		if (u == null)
		{
			return null;
		}

		Log2.info("FacebookUtils", "Uri: " + u.toString());
			
		String requestsString = u.getQueryParameter("request_ids");
		if (requestsString == null)
		{
			return null;
		}

		// Only the last id of a comma-separated list is used: "11,22,33" yields "33". split drops
		// trailing empty parts, so "11,22," yields "22".
		String[] requestIds = requestsString.split(",");
		return requestIds[requestIds.length - 1];
	}

	// Launches an asynchronous request to retrieve the actual content of an incoming request,
	// so that we can then determine what action to take
	public static void fetchRequestDetails(String requestId)
	{
		// The GET of the request id returns the request's content; InvitationCallback receives the
		// result together with the id.
		Request r = new Request(Session.getActiveSession(), requestId, null,
			HttpMethod.GET, new InvitationCallback(requestId));

		Request.executeBatchAsync(r);
	}
		
	// Determines if GraphObject's created_time is within
	// one minute of current time.
	static boolean isRecentRequest(GraphObject item)
	{
        Object timeObj = item.getProperty("created_time");
        // A missing or non-string created_time is treated as not recent.
        if (timeObj == null || !(timeObj instanceof String))
        {
            return false;
        }
		
        Date created = parseDate((String) timeObj);
        if (created != null)
        {
    		Date now = new Date();
    		long oneMinute = 60000;
    		// A request counts as recent for 60000 ms after creation: created at 12:00:00.000 it
    		// is recent at 12:00:59.999 and not at 12:01:00.000.
    		return now.getTime() < created.getTime() + oneMinute;
        }
		return false;
	}

	// Used to parse Facebook timestamps
	private static Date parseDate(String raw)
	{
		if (raw != null)
		{
    		// The pattern expects a numeric zone offset such as +0000 after the seconds; a string
    		// that fails to parse is logged and yields null, which isRecentRequest treats as not
    		// recent.
    		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    		try
    		{
                return df.parse(raw);
    		}
    		catch (ParseException e)
    		{
    			Log2.info("FacebookUtils", "Unparsable date: " + raw);
    		}
		}
		return null;
	}
}
