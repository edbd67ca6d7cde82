// Stand-in for the Amazon GameCircle class com.amazon.ags.api.RequestResponse: the outcome of a
// GameCircle request, an error message or none.
package com.amazon.ags.api;

public class RequestResponse
{
	private final String error;

	protected RequestResponse(String error)
	{
		this.error = error;
	}

	public boolean isError()
	{
		return error != null;
	}

	public String getError()
	{
		return error;
	}
}
