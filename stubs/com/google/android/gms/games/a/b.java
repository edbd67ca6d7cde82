// Stand-in for the Google Play games achievement buffer com.google.android.gms.games.a.b (the
// obfuscated name the project calls): the achievements of one load, iterable.
package com.google.android.gms.games.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class b implements Iterable<a>
{
	private final List<a> achievements;

	public b(List<a> achievements)
	{
		this.achievements = Collections.unmodifiableList(new ArrayList<a>(achievements));
	}

	@Override
	public Iterator<a> iterator()
	{
		return achievements.iterator();
	}
}
