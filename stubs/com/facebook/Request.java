// Stand-in for the Facebook SDK 3.x class com.facebook.Request: local, in memory, no network.
// A request is answered by the in-memory graph (LocalGraph) when its batch runs; callbacks are
// delivered on the main thread.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Request
{
	public interface Callback
	{
		void onCompleted(Response response);
	}

	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback
	{
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
		Callback callback)
	{
		this.session = session;
		this.graphPath = graphPath;
		this.httpMethod = (httpMethod != null) ? httpMethod : HttpMethod.GET;
		this.callback = callback;
		setParameters(parameters);
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback)
	{
		return new Request(session, "me", null, HttpMethod.GET, new Callback()
		{
			@Override
			public void onCompleted(Response response)
			{
				if (callback != null)
				{
					callback.onCompleted((GraphUser) response.getGraphObject(), response);
				}
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback)
	{
		return new Request(session, "me/friends", null, HttpMethod.GET, new Callback()
		{
			@Override
			public void onCompleted(Response response)
			{
				if (callback != null)
				{
					callback.onCompleted(users(response.getGraphObject()), response);
				}
			}
		});
	}

	/**
	 * Returns nothing here, unlike the SDK, which returns the RequestAsyncTask it starts.
	 */
	public static void executeBatchAsync(Request... requests)
	{
		new RequestBatch(requests).executeAsync();
	}

	public void setParameters(Bundle parameters)
	{
		this.parameters = (parameters != null) ? new Bundle(parameters) : new Bundle();
	}

	// Runs on the main thread, from RequestBatch.
	void run()
	{
		Response response = LocalGraph.execute(session, graphPath, parameters, httpMethod);
		if (callback != null)
		{
			callback.onCompleted(response);
		}
	}

	private static List<GraphUser> users(GraphObject list)
	{
		if (list == null)
		{
			return null;
		}
		List<GraphUser> users = new ArrayList<GraphUser>();
		JSONArray data = list.getInnerJSONObject().optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); ++i)
		{
			users.add(new JsonGraphObject(data.optJSONObject(i)));
		}
		return users;
	}
}
