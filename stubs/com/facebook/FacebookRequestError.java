// Stand-in for the Facebook SDK 3.x class com.facebook.FacebookRequestError: the error of a
// Request answered by the in-memory graph (LocalGraph).
package com.facebook;

public class FacebookRequestError
{
	private final String errorMessage;
	private final FacebookException exception;

	FacebookRequestError(String errorMessage)
	{
		this.errorMessage = errorMessage;
		this.exception = new FacebookException(errorMessage);
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public FacebookException getException()
	{
		return exception;
	}

	@Override
	public String toString()
	{
		return "FacebookRequestError: " + errorMessage;
	}
}
