package com.elvetra.cardgame.gui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.TextMessage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the text messages of the inbound queue in the messages holder, and takes each away once
 * it has been on screen for SHOW_MILLIS.
 */
public class MessageDisplay implements MessageListener {

  /**
   * Public and not final, so it can be changed at run time. It is read on every expiry check.
   */
  public static long SHOW_MILLIS = 5000;

  private final Activity activity;
  /**
   * Must only be touched on the UI thread. show runs there, and expireOldMessages removes views,
   * so it has to run there as well.
   */
  private final Map<View, Long> shownAt = new LinkedHashMap<View, Long>();

  public MessageDisplay(Activity activity) {
    this.activity = activity;
  }

  /**
   * Called on the queue's worker thread; the view work runs on the UI thread.
   */
  @Override
  public void onMessage(String message) {
    if (LocalMessage.isLocalMessage(message)) {
      LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
      // Text that is not a local message, and local messages of any other type, are ignored.
      if ("TextMessage".equals(localMessage.typeName)) {
        final TextMessage textMessage = (TextMessage) localMessage;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            show(textMessage);
          }
        });
      }
    }
  }

  private void show(TextMessage textMessage) {
    ViewGroup holder = (ViewGroup) activity.findViewById(ViewIds.messages_holder);
    TextView view = (TextView) LayoutInflater.from(activity).inflate(LayoutIds.message, holder, false);
    // A text may be the name of a string resource, such as "you_joined_game"; other texts show
    // as they are.
    int id = activity.getResources().getIdentifier(String.valueOf(textMessage.text), "string",
        activity.getPackageName());
    // getIdentifier returns 0 when there is no such string. String.valueOf turns a null text into
    // "null" for the lookup.
    view.setText(id != 0 ? activity.getString(id) : textMessage.text);
    if (textMessage.highlighted) {
      view.setTypeface(Typeface.DEFAULT_BOLD);
    }
    holder.addView(view);
    shownAt.put(view, Time.now());
  }

  public void expireOldMessages() {
    Iterator<Map.Entry<View, Long>> it = shownAt.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<View, Long> entry = it.next();
      // A message goes only when this runs. For example, a message shown at 1000 is removed by the
      // first call after 6000.
      if (Time.now() - entry.getValue() > SHOW_MILLIS) {
        ((ViewGroup) entry.getKey().getParent()).removeView(entry.getKey());
        // Removing through the iterator keeps the loop valid.
        it.remove();
      }
    }
  }
}
