package com.quavivio.storymoji;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Enabled from the start, so every Back press comes here instead of the default finish.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        // First ask the web app whether Back should do something in-app.
        // Only when there's nothing left to pop do we send the task to the
        // background.
        getBridge().getWebView().evaluateJavascript(
          "(function(){try{return window.__smBack?window.__smBack():'exit'}catch(e){return 'exit'}})()",
          s -> {
            // The WebView hands the JSON string to the callback still wrapped
            // in quotes (e.g. '"handled"'), so a plain equality check on
            // "handled" would silently miss and fall through to moveTaskToBack.
            if (s != null && s.contains("handled")) return;
            // Sends the task to the background instead of finishing the activity, so the web app's
            // state is kept while the process lives.
            moveTaskToBack(true);
          }
        );
      }
    });
  }
}
