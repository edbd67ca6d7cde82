/*
 * Static helpers for the app: lookup of string, drawable, layout and id resources by name, opening
 * share, store and web links through intents, choosing store URLs from the market string resource,
 * starting or restarting the game session, mapping scene cards to model tiles, token substitution
 * and a tablet check. Resource lookups and link openers catch failures and fall back to a default
 * value, a log entry or a toast instead of throwing.
 */
package com.elvetra.cardgame.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.model.TileBag;
import com.elvetra.cardgame.movemessage.MoveFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class CardGameUtils {

  public static String getStringResource(Context context, String key) {
    String value = "";
    try {
      Resources resources = context.getResources();
      // getIdentifier yields 0 for an unknown name, and getString(0) then throws, so the catch
      // leaves the empty string as the result.
      int res = resources.getIdentifier(key, "string", context.getPackageName());
      value = context.getString(res);
    } catch (Exception ex) {
      Log2.infoTrace("CardGameUtils", "Problem finding string with name " + key, ex);
    }
    return value;
  }

  public static Drawable getDrawableResource(Context context, String key) {
    Drawable value = null;
    try {
      Resources resources = context.getResources();
      int res = resources.getIdentifier(key, "drawable", context.getPackageName());
      // An unknown name gives id 0, getDrawable throws, and null is returned.
      value = resources.getDrawable(res);
    } catch (Exception ex) {
      Log2.infoTrace("CardGameUtils", "Problem finding drawable with name " + key, ex);
    }
    return value;
  }

  public static int getLayoutId(Context context, String areaKey) {
    // -1 comes back only if the lookup throws; an unknown name yields 0 from getIdentifier.
    int areaId = -1;
    try {
      Resources resources = context.getResources();
      areaId = resources.getIdentifier(areaKey, "layout", context.getPackageName());
    } catch (Exception ex) {
      Log2.infoTrace("CardGameUtils", "Problem finding layout with name " + areaKey, ex);
    }
    return areaId;
  }

  public static int getResourceId(Context context, String elementKey) {
    int elementId = 0;
    try {
      Resources resources = context.getResources();
      elementId = resources.getIdentifier(elementKey, "id", context.getPackageName());
    } catch (Exception ex) {
      Log2.infoTrace("CardGameUtils", "Problem finding resource with name " + elementKey, ex);
    }
    return elementId;
  }

  public static int getDrawableId(Context context, String buttonKey) {
    int buttonResourceId = 0;
    try {
      Resources resources = context.getResources();
      buttonResourceId = resources.getIdentifier(buttonKey, "drawable", context.getPackageName());
    } catch (Exception ex) {
      Log2.infoTrace("CardGameUtils", "Problem finding drawable with name " + buttonKey, ex);
    }
    return buttonResourceId;
  }

  public static void shareApp(Activity activity) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringIds.app_name));
    // The shared text is the web store URL, never the market: scheme link.
    sendIntent.putExtra(Intent.EXTRA_TEXT, getStoreUrl());
    activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
  }

  public static void rateApp(Activity activity) {
    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
    // The market: link is tried first; if no app takes it, the web store URL is tried, and a toast
    // is shown only if that fails too.
    rateIntent.setData(Uri.parse(getAppMarketUrl()));
    if (!tryStartActivity(activity, rateIntent)) {
      rateIntent.setData(Uri.parse(getStoreUrl()));
      if (!tryStartActivity(activity, rateIntent)) {
        Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
      }
    }
  }
  
  public static String getAppMarketUrl() {
    return getMarketUrl(CardApp.getInstance().getPackageName());
  }
  
  /**
   * Amazon builds get the Amazon web link here and in getStoreUrl; other builds get a market:
   * scheme link here and a Play web page there.
   */
  public static String getMarketUrl(String packageName) {
    return isAmazon() ? "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
                      : "market://details?id=" + packageName;  
  }

  public static String getStoreUrl() {
    String packageName = CardApp.getInstance().getPackageName();
    return isAmazon() ? "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
                      : "https://play.google.com/store/apps/details?id=" + packageName;
  }
  public static void openMarketLink(Activity activity, String link) {
    // A null activity or link is logged and ignored.
    if (activity == null || link == null) {
      Log2.error("CardGameUtils", "Problem opening market link, activity or ink is null");
      return;
    }
    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
    marketIntent.setData(Uri.parse(link));
    if (!tryStartActivity(activity, marketIntent)) {
      Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
    }
  }

  public static void openExternalLink(Activity activity, String link) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(link));
    try {
      // Failure here is only logged; unlike the store openers, no toast is shown.
      activity.startActivity(intent);
    } catch (Exception ex) {
      Log2.errorTrace("CardGameUtils", "Cannot open external link", ex);
    }
  }

  /**
   * Kicks off the ConnectTask asynch task.
   */
  @TargetApi(11)
  public static void runConnectTask() {
    // From Honeycomb on, plain execute queues tasks on one shared serial executor, so the thread
    // pool is named explicitly to keep this task from waiting behind others.
    AsyncTask<Void,Void,Void> task = new ConnectTask();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    } else {
      task.execute((Void[]) null);
    }
  }

  /**
   * Clears the connection, resets the client model and starts the local session.
   */
  public static void restartGame() {
    // Order: drop the remote sender connection, reset the model and its game id, start the local
    // session, then post an empty status so the screen clears.
    CardApp app = CardApp.getInstance();
    app.remoteSender.disconnect();
    CardApp.getInstance().singlePlayer = true;
    ClientModel model = CardApp.getBoard().getClientModel();
    model.reset();
    model.gameId = "0";
    CardApp.getInstance().localServer.startServer();
    CardApp.sendMove(MoveFactory.status(""));
  }

  /**
   * Trys to start an activity, returning true if it worked.
   */
  private static boolean tryStartActivity(Activity activity, Intent intent) {
    // Any exception, such as no activity handling the intent, counts as failure.
    boolean success = true;
    try {
      activity.startActivity(intent);
    } catch (Exception ex) {
      success = false;
    }
    return success;
  }

  public static List<Tile> toModelList(TileBag tileBag, List<Card> cards) {
    List<Tile> modelCards = new ArrayList<Tile>();
    // Tiles come back in card order, one per card, each found by using the card's name as a tile
    // label in the given bag.
    for (int ii = 0; ii < cards.size(); ii++) {
      Card card = cards.get(ii);
      modelCards.add(toModelCard(tileBag, card));
    }
    return modelCards;
  }

  public static Tile toModelCard(TileBag tileBag, Card card) {
    return tileBag.findByLabel(card.cardName);
  }

  public static String getMarketName() {
    return CardApp.getInstance().getString(StringIds.market);
  }

  /**
   * The market string resource selects the build's store; these three checks compare it to fixed
   * names.
   */
  public static boolean isGooglePlay() {
    return "googleplay".equals(getMarketName());
  }

  public static boolean isAmazon() {
    return "amazon".equals(getMarketName());
  }

  public static boolean isOpera() {
    return "opera".equals(getMarketName());
  }

  public static String replaceTokens(String value, String... replacements) {
    String result = value;
    // Arguments are read as key, value pairs: replaceTokens("Hi $who$", "who", "Ann") gives "Hi
    // Ann".
    for (int ii = 0; ii < replacements.length; ii += 2) {
      // The key is placed into a regular expression unescaped, while quoteReplacement makes a $ or
      // backslash in the value appear literally.
      result = result.replaceAll("\\$" + replacements[ii] + "\\$",
          Matcher.quoteReplacement(replacements[ii + 1]));
    }
    return result;
  }

  public static boolean isTablet() {
    Resources resources = CardApp.getInstance().getResources();
    int screen = resources.getConfiguration().screenLayout;

    // The size bits of screenLayout are masked out; only the large and xlarge classes count as
    // tablets.
    return (screen & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE 
        || (screen & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }
}
