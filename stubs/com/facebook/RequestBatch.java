// Stand-in for the Facebook SDK 3.x class com.facebook.RequestBatch: runs its requests against
// the in-memory graph (LocalGraph) on the main thread, then calls the batch callbacks.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestBatch
{
	public interface Callback
	{
		void onBatchCompleted(RequestBatch batch);
	}

	private final List<Request> requests;
	private final List<Callback> callbacks = new ArrayList<Callback>();

	public RequestBatch(Request... requests)
	{
		this.requests = new ArrayList<Request>(Arrays.asList(requests));
	}

	public void addCallback(Callback callback)
	{
		if (!callbacks.contains(callback))
		{
			callbacks.add(callback);
		}
	}

	public void executeAsync()
	{
		// Requests run on the main thread here, unlike the SDK's background execution.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				for (Request request : requests)
				{
					request.run();
				}
				for (Callback callback : new ArrayList<Callback>(callbacks))
				{
					callback.onBatchCompleted(RequestBatch.this);
				}
			}
		});
	}
}
