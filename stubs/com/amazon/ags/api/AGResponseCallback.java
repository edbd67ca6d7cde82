// Stand-in for the Amazon GameCircle interface com.amazon.ags.api.AGResponseCallback: gets a
// request's response on the main thread.
package com.amazon.ags.api;

public interface AGResponseCallback<T extends RequestResponse>
{
	void onComplete(T response);
}
