// Stand-in for the Facebook SDK 3.x enum com.facebook.SessionState: the states the stand-in
// Session goes through.
package com.facebook;

public enum SessionState
{
	CREATED,
	CREATED_TOKEN_LOADED,
	OPENING,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
