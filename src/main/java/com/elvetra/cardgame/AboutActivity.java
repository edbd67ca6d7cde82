/*
 * Shows an about screen whose single web view displays either the credits, joined from three
 * string resources, or the rules text. Both paths go through loadHtml, and onCreate opens the
 * credits only after the layout is set, since the web view must exist first.
 */
package com.elvetra.cardgame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class AboutActivity extends Activity {
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.about);
      // openCredits never reads its view argument, so null is enough here.
      openCredits(null);
  }
  
  public void openCredits(View view) {
    String credits = getString(StringIds.about_publisher)
        + getString(StringIds.about_cards)
        + getString(StringIds.about_additional);
    loadHtml(credits);    
  }
  
  
  public void openRules(View view) {
    String rules = getString(StringIds.rules);
    loadHtml(rules);
  }
  
  private void loadHtml(String html) {
    WebView webView = (WebView) findViewById(ViewIds.web_view);
    webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
  }
  
}
