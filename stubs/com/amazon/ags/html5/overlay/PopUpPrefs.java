// Stand-in for the Amazon GameCircle singleton com.amazon.ags.html5.overlay.PopUpPrefs: keeps
// the pop-up location it is given (the stand-in shows no pop-ups).
package com.amazon.ags.html5.overlay;

import com.amazon.ags.api.overlay.PopUpLocation;

public enum PopUpPrefs
{
	INSTANCE;

	private PopUpLocation location;

	public void setLocation(PopUpLocation location)
	{
		this.location = location;
	}
}
