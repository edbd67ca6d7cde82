// Stand-in for the Amazon GameCircle class com.amazon.ags.api.achievements.Achievement: an
// achievement the app has sent progress for; unlocked at 100 percent. The stand-in knows no
// achievement definitions, so none is hidden.
package com.amazon.ags.api.achievements;

public class Achievement
{
	private final String id;
	private final float progress;

	Achievement(String id, float progress)
	{
		this.id = id;
		this.progress = progress;
	}

	public String getId()
	{
		return id;
	}

	public boolean isUnlocked()
	{
		return progress >= 100.0f;
	}

	public boolean isHidden()
	{
		return false;
	}
}
