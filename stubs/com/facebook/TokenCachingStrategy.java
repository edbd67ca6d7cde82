// Stand-in for the Facebook SDK 3.x class com.facebook.TokenCachingStrategy: a type only; the
// project passes null and the stand-in Session keeps its own token cache.
package com.facebook;

public abstract class TokenCachingStrategy
{
}
