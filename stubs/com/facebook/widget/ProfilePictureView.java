// Stand-in for the Facebook SDK 3.x widget com.facebook.widget.ProfilePictureView: a plain
// FrameLayout that keeps the profile id it is given; it fetches no picture (no network).
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout
{
	private String profileId;

	public ProfilePictureView(Context context)
	{
		super(context);
	}

	public ProfilePictureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setProfileId(String profileId)
	{
		this.profileId = profileId;
	}

	public String getProfileId()
	{
		return profileId;
	}
}
