/*
 * Robolectric tests that build MainActivity and read its bridge's WebView through a shadow,
 * checking that each new activity loads the local web app and that back defers to the page's
 * script answer.
 */
package com.quavivio.storymoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startLoadsTheWebAppOnEveryStart() {
    // Two separately built activities, so the URL check also covers a second start.
    for (int start = 0; start < 2; start++) {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      assertEquals("http://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    }
  }

  @Test
  public void backAsksTheWebAppBeforeMovingTheTaskToTheBack() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.getOnBackPressedDispatcher().onBackPressed();
    ShadowWebView webView = shadowOf(activity.getBridge().getWebView());
    assertTrue(webView.getLastEvaluatedJavascript().contains("window.__smBack"));
    // Script results arrive JSON-encoded, hence the quoted value.
    webView.getLastEvaluatedJavascriptCallback().onReceiveValue("\"handled\"");
    assertFalse(shadowOf(activity).isTaskMovedToBack());
    webView.getLastEvaluatedJavascriptCallback().onReceiveValue("\"exit\"");
    assertTrue(shadowOf(activity).isTaskMovedToBack());
    // "exit" moves the task back without finishing the activity.
    assertFalse(activity.isFinishing());
  }
}
