// Stand-ins' own helper (no SDK counterpart): the GraphObject / GraphUser handed out by the
// stand-in Request, a view over one JSON object of the in-memory graph.
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

class JsonGraphObject implements GraphUser
{
	private final JSONObject json;

	JsonGraphObject(JSONObject json)
	{
		this.json = json;
	}

	@Override
	public JSONObject getInnerJSONObject()
	{
		return json;
	}

	@Override
	public Object getProperty(String propertyName)
	{
		Object value = json.opt(propertyName);
		return (value == JSONObject.NULL) ? null : value;
	}

	@Override
	public String getId()
	{
		return json.optString("id", null);
	}

	@Override
	public String getFirstName()
	{
		return json.optString("first_name", null);
	}
}
