// Stand-in for the Facebook SDK 3.x interface com.facebook.model.GraphUser: a user of the
// in-memory graph.
package com.facebook.model;

public interface GraphUser extends GraphObject
{
	String getId();

	String getFirstName();
}
