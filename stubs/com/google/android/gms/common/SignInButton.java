// Stand-in for the Google Play services widget com.google.android.gms.common.SignInButton: a
// plain Button; the project sets its click listener.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button
{
	public SignInButton(Context context)
	{
		this(context, null);
	}

	public SignInButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (getText().length() == 0)
		{
			setText("Sign in");
		}
	}
}
