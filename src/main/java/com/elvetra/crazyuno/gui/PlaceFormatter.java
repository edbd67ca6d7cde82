/*
 * Turns a number into text: the value, one space, then the app's localized places string resource.
 */
package com.elvetra.crazyuno.gui;

import com.elvetra.cardgame.gui.TextureNameLookup;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;

public class PlaceFormatter implements TextureNameLookup
{

	@Override
	public String format(int value)
	{
		return "" + value + " " + CrazyUnoApp.getInstance().getString(R.string.places);
	}

}
