// Stand-in for the Google Play games achievement type com.google.android.gms.games.a.a (the
// obfuscated name the project calls): an achievement id and its state (0 unlocked, 2 hidden, as
// the project reads it). Built by the project's games client wrapper.
package com.google.android.gms.games.a;

public class a
{
	private final String id;
	private final int state;

	public a(String id, int state)
	{
		this.id = id;
		this.state = state;
	}

	/** The achievement id. */
	public String a()
	{
		return id;
	}

	/** The state: 0 unlocked, 2 hidden. */
	public int b()
	{
		return state;
	}
}
