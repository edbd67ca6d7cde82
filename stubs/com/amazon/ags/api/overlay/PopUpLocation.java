// Stand-in for the Amazon GameCircle enum com.amazon.ags.api.overlay.PopUpLocation.
package com.amazon.ags.api.overlay;

public enum PopUpLocation
{
	TOP_CENTER
}
