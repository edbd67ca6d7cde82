// Stand-in for the Facebook SDK 3.x widget com.facebook.widget.LoginButton: a plain Button that,
// when clicked, opens the active Session for read (a new one if there is none or the last one
// closed) with its read permissions and status callback; while the session is open it logs out
// (closes it and clears the token). Does nothing while a session is opening. Its text follows the
// session: "Log out" while open, else "Log in with Facebook".
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button
{
	private Session.StatusCallback statusCallback;
	private List<String> readPermissions = new ArrayList<String>();
	private final Session.StatusCallback textCallback = new Session.StatusCallback()
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			updateText(session);
		}
	};

	public LoginButton(Context context)
	{
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		updateText(null);
		super.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				logInOrOut();
			}
		});
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		track(Session.getActiveSession());
	}

	public void setSessionStatusCallback(Session.StatusCallback callback)
	{
		this.statusCallback = callback;
	}

	public void setReadPermissions(String... permissions)
	{
		this.readPermissions = new ArrayList<String>(Arrays.asList(permissions));
	}

	private void logInOrOut()
	{
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
		{
			// Logs out at once. The SDK's button asks for confirmation first by default.
			session.closeAndClearTokenInformation();
			return;
		}
		if (session == null || session.getState() == SessionState.CLOSED_LOGIN_FAILED
			|| session.getState() == SessionState.CLOSED)
		{
			session = new Session(getContext());
			Session.setActiveSession(session);
		}
		else if (session.getState() != SessionState.CREATED
			&& session.getState() != SessionState.CREATED_TOKEN_LOADED)
		{
			return;
		}
		track(session);
		Activity activity = (getContext() instanceof Activity) ? (Activity) getContext() : null;
		session.openForRead(new Session.OpenRequest(activity)
			.setCallback(statusCallback)
			.setPermissions(readPermissions));
	}

	private void track(Session session)
	{
		if (session != null)
		{
			session.addCallback(textCallback);
		}
		updateText(session);
	}

	private void updateText(Session session)
	{
		setText((session != null && session.isOpened()) ? "Log out" : "Log in with Facebook");
	}
}
