// Stand-in for the Facebook SDK 3.x widget com.facebook.widget.LoginButton: a plain Button that,
// when clicked, opens the active Session for read (a new one if there is none or the last login
// failed) with its read permissions and status callback. Does nothing while a session is opening
// or open.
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

	public LoginButton(Context context)
	{
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (getText().length() == 0)
		{
			setText("Log in with Facebook");
		}
		super.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				logIn();
			}
		});
	}

	public void setSessionStatusCallback(Session.StatusCallback callback)
	{
		this.statusCallback = callback;
	}

	public void setReadPermissions(String... permissions)
	{
		this.readPermissions = new ArrayList<String>(Arrays.asList(permissions));
	}

	private void logIn()
	{
		Session session = Session.getActiveSession();
		if (session == null || session.getState() == SessionState.CLOSED_LOGIN_FAILED)
		{
			session = new Session(getContext());
			Session.setActiveSession(session);
		}
		else if (session.getState() != SessionState.CREATED
			&& session.getState() != SessionState.CREATED_TOKEN_LOADED)
		{
			return;
		}
		Activity activity = (getContext() instanceof Activity) ? (Activity) getContext() : null;
		session.openForRead(new Session.OpenRequest(activity)
			.setCallback(statusCallback)
			.setPermissions(readPermissions));
	}
}
