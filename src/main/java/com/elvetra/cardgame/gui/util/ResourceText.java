package com.elvetra.cardgame.gui.util;

import android.content.Context;

import com.elvetra.cardgame.common.log.Log2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads text files bundled as raw resources.
 */
public class ResourceText {

	/**
	 * A read error is logged and returns what was read so far.
	 */
	public static String readRawResource(Context context, int resId) {
		InputStream stream = context.getResources().openRawResource(resId);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			// The loop ends when read returns -1 at the end of the stream.
			while ((n = stream.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			stream.close();
		} catch (IOException e) {
			Log2.errorTrace("ResourceText", "Problem", e);
		}
		// The bytes are decoded as UTF-8 whatever the platform's default charset.
		return new String(out.toByteArray(), Charset.forName("UTF-8"));
	}
}
