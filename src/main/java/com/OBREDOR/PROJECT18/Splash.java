/*
 * Shows the splash layout with the screen kept on, then closes itself after three seconds using a
 * delayed handler message.
 */
package com.OBREDOR.PROJECT18;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public class Splash extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                finish();
            }
        };
        // The message arrives on the UI thread after 3000 ms, and finish then reveals the screen
        // underneath.
        h.sendEmptyMessageDelayed(0, 3000);

    }
}
