// Stand-in for the Facebook SDK 3.x class com.facebook.FacebookOperationCanceledException: what
// the stand-ins report when the user declines a login, a permission or a dialog.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException
{
	public FacebookOperationCanceledException(String message)
	{
		super(message);
	}
}
