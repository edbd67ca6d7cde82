// Stand-in for the Google Play games callback com.google.android.gms.games.a.c (the obfuscated
// name the project calls): told the status (0 success) and the achievements of a load.
package com.google.android.gms.games.a;

public interface c
{
	void a(int statusCode, b buffer);
}
