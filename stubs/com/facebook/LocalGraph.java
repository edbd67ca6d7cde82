// Stand-ins' own class (no SDK counterpart): the in-memory graph that stands in for the Facebook
// Graph API service. The stand-in Request reads and writes it; it holds only what the app or a
// test put there (nothing preloaded). Objects are kept by graph path: GET reads, POST writes its
// parameters into the object, DELETE removes it. "me" is the user set with setUser; "me/friends"
// lists the friends added with addFriend; "<user>/scores" keeps one score per user (POST needs
// publish_actions) and "<app id>/scores" lists the scores of the user and friends, best first.
package com.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGraph
{
	private static final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	private static final List<String> friendIds = new ArrayList<String>();
	private static final Map<String, Integer> scores = new HashMap<String, Integer>();
	private static String userId;
	private static int lastId;

	private LocalGraph()
	{
	}

	/** Test hook: sets the signed-in user that "me" stands for. */
	public static synchronized void setUser(String id, String firstName, String lastName)
	{
		objects.put(id, user(id, firstName, lastName));
		userId = id;
	}

	/** Test hook: adds a friend of the signed-in user. */
	public static synchronized void addFriend(String id, String firstName, String lastName)
	{
		objects.put(id, user(id, firstName, lastName));
		if (!friendIds.contains(id))
		{
			friendIds.add(id);
		}
	}

	/** Test hook: the score the user or a friend has posted. */
	public static synchronized void setScore(String id, int score)
	{
		scores.put(id, score);
	}

	/**
	 * Stores an object (e.g. an app request) under a new id, which it also gets as "id", and
	 * returns the id. Used by the stand-in WebDialog, and by tests as a hook.
	 */
	public static synchronized String add(JSONObject object)
	{
		String id;
		do
		{
			id = String.valueOf(++lastId);
		}
		while (objects.containsKey(id));
		try
		{
			JSONObject copy = new JSONObject(object.toString());
			copy.put("id", id);
			objects.put(id, copy);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		return id;
	}

	/** Test hook: empties the graph. */
	public static synchronized void clear()
	{
		objects.clear();
		friendIds.clear();
		scores.clear();
		userId = null;
		lastId = 0;
	}

	static synchronized Response execute(Session session, String graphPath, Bundle parameters,
		HttpMethod method)
	{
		if (session == null || !session.isOpened())
		{
			return error("Session is not open");
		}
		if (graphPath == null)
		{
			return error("No graph path");
		}
		String[] parts = graphPath.replaceFirst("^/+", "").split("/");
		if ("me".equals(parts[0]))
		{
			if (userId == null)
			{
				return error("No user is signed in");
			}
			parts[0] = userId;
		}
		try
		{
			if (parts.length == 2 && "scores".equals(parts[1]))
			{
				return scores(session, parts[0], parameters, method);
			}
			if (parts.length == 2 && "friends".equals(parts[1]) && parts[0].equals(userId)
				&& method == HttpMethod.GET)
			{
				JSONArray data = new JSONArray();
				for (String id : friendIds)
				{
					if (objects.containsKey(id))
					{
						data.put(new JSONObject(objects.get(id).toString()));
					}
				}
				return result(new JSONObject().put("data", data));
			}
			String path = TextUtils.join("/", parts);
			switch (method)
			{
				case POST:
				{
					JSONObject object = objects.get(path);
					if (object == null)
					{
						object = new JSONObject().put("id", path);
						objects.put(path, object);
					}
					for (String key : parameters.keySet())
					{
						object.put(key, parameters.getString(key));
					}
					return success();
				}
				case DELETE:
				{
					if (objects.remove(path) == null && objects.remove(requestOf(path)) == null)
					{
						return error("Unknown path: " + graphPath);
					}
					return success();
				}
				default:
				{
					JSONObject object = objects.get(path);
					if (object == null)
					{
						return error("Unknown path: " + graphPath);
					}
					return result(new JSONObject(object.toString()));
				}
			}
		}
		catch (JSONException e)
		{
			return error(e.toString());
		}
	}

	private static Response scores(Session session, String owner, Bundle parameters,
		HttpMethod method) throws JSONException
	{
		boolean isUser = owner.equals(userId) || friendIds.contains(owner);
		if (method != HttpMethod.GET && !isUser)
		{
			return error("Scores belong to a user");
		}
		if (method == HttpMethod.POST)
		{
			if (!session.getPermissions().contains("publish_actions"))
			{
				return error("Posting a score requires the publish_actions permission");
			}
			try
			{
				scores.put(owner, Integer.valueOf(parameters.getString("score")));
			}
			catch (NumberFormatException e)
			{
				return error("Missing or invalid score");
			}
			return success();
		}
		if (method == HttpMethod.DELETE)
		{
			scores.remove(owner);
			return success();
		}
		List<String> ids = new ArrayList<String>();
		if (isUser)
		{
			ids.add(owner);
		}
		else
		{
			if (userId != null)
			{
				ids.add(userId);
			}
			ids.addAll(friendIds);
		}
		ids.retainAll(scores.keySet());
		Collections.sort(ids, new Comparator<String>()
		{
			@Override
			public int compare(String a, String b)
			{
				return scores.get(b).compareTo(scores.get(a));
			}
		});
		JSONArray data = new JSONArray();
		for (String id : ids)
		{
			JSONObject user = new JSONObject()
				.put("id", id)
				.put("name", objects.containsKey(id) ? objects.get(id).optString("name") : "");
			data.put(new JSONObject().put("score", scores.get(id).intValue()).put("user", user));
		}
		return result(new JSONObject().put("data", data));
	}

	// An app request is deleted for its recipient as "<request id>_<user id>".
	private static String requestOf(String path)
	{
		int cut = path.lastIndexOf('_');
		if (cut < 0 || !path.substring(cut + 1).equals(userId))
		{
			return path;
		}
		return path.substring(0, cut);
	}

	private static JSONObject user(String id, String firstName, String lastName)
	{
		try
		{
			return new JSONObject()
				.put("id", id)
				.put("name", (firstName + " " + lastName).trim())
				.put("first_name", firstName)
				.put("last_name", lastName);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private static Response success() throws JSONException
	{
		return result(new JSONObject().put("success", true));
	}

	private static Response result(JSONObject json)
	{
		GraphObject graphObject = new JsonGraphObject(json);
		return new Response(graphObject, null);
	}

	private static Response error(String message)
	{
		return new Response(null, new FacebookRequestError(message));
	}
}
