// Stand-in for the Facebook SDK 3.x class com.facebook.widget.WebDialog: a plain local dialog
// (no web page, no network) showing the "message" parameter. Its Send button completes the
// action: for "apprequests" the parameters are stored as a request in the in-memory graph
// (LocalGraph) with a created_time, and the listener gets its id as "request". Cancelling the
// dialog reports FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.LocalGraph;
import com.facebook.Session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WebDialog extends Dialog
{
	public interface OnCompleteListener
	{
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder
	{
		private final Context context;
		private final Session session;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The session is not checked here, unlike the SDK's builder, which throws a
		 * FacebookException for a session that is not open; this stub reports that only when Send
		 * is pressed.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters)
		{
			this.context = context;
			this.session = session;
			this.action = action;
			this.parameters = (parameters != null) ? new Bundle(parameters) : new Bundle();
		}

		public Builder setOnCompleteListener(OnCompleteListener listener)
		{
			this.listener = listener;
			return this;
		}

		public WebDialog build()
		{
			return new WebDialog(this);
		}
	}

	private final Builder builder;
	private boolean completed;

	private WebDialog(Builder builder)
	{
		super(builder.context);
		this.builder = builder;
		setTitle(builder.action);

		TextView message = new TextView(builder.context);
		message.setText(builder.parameters.getString("message"));
		Button send = new Button(builder.context);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				send();
			}
		});
		LinearLayout layout = new LinearLayout(builder.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(message);
		layout.addView(send);
		setContentView(layout);

		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				complete(null, new FacebookOperationCanceledException("Dialog cancelled by the user"));
			}
		});
	}

	private void send()
	{
		if (builder.session == null || !builder.session.isOpened())
		{
			complete(null, new FacebookException("Session is not open"));
		}
		else
		{
			Bundle values = new Bundle();
			// Only apprequests fills in a value; other actions give an empty Bundle, whereas the
			// SDK's feed dialog returns the post_id.
			if ("apprequests".equals(builder.action))
			{
				values.putString("request", LocalGraph.add(request()));
			}
			complete(values, null);
		}
		dismiss();
	}

	private JSONObject request()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try
		{
			JSONObject request = new JSONObject();
			for (String key : builder.parameters.keySet())
			{
				request.put(key, builder.parameters.getString(key));
			}
			return request.put("created_time", format.format(new Date()));
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private void complete(Bundle values, FacebookException error)
	{
		if (!completed)
		{
			completed = true;
			if (builder.listener != null)
			{
				builder.listener.onComplete(values, error);
			}
		}
	}
}
