// Stand-in for the Facebook SDK 3.x interface com.facebook.model.GraphObject: a graph object
// read from the in-memory graph, as JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject
{
	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);
}
