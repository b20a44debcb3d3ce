/*
 * Full-screen, title-less screen showing one centred white message from the "rookie" extra. When a
 * positive "razak" duration in milliseconds runs out, it finishes with RESULT_OK, and
 * AdManager.onActivityResultAd then shows the pending interstitial. With a zero or missing
 * duration no timer starts. If the screen is closed any other way, the default RESULT_CANCELED is
 * returned and no ad is shown.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TimedMessageActivity extends Activity{

    Bundle extras;
    long durationMs;
    String message;
    SharedPreferences prefs;
    String resultExtraKey;
    CountDownTimer myTimer;

    @Override

    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        extras = getIntent().getExtras();


        // With no extras the duration is 0, so no timer starts and the screen stays until it is
        // closed.
        if (extras == null) {

            durationMs = 0;
            message = "";
        }

        else {

            durationMs = extras.getLong("razak");
            message = extras.getString("rookie");
        }
        prefs = getSharedPreferences("tara", MODE_PRIVATE);
        // Name of the extra put in the result intent; its value is always empty, and AdManager
        // checks only the request and result codes.
        resultExtraKey = prefs.getString("samendra", "");
        prefs.edit().putString("evolution", prefs.getString("february", "")).apply();
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);

        TextView textView = new TextView(this);

        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.setLayoutParams(r);


        textView.setText(message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        textView.setTextColor(Color.WHITE);


        RelativeLayout.LayoutParams rText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        rText.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


        layout.addView(textView, rText);

        setContentView(layout);

        if (durationMs > 0)
            {

            // Interval equal to the duration, so only onFinish matters and onTick is left empty.
            myTimer = new CountDownTimer(durationMs, durationMs)
            {


                @Override
                public void onTick(long millisUntilFinished)
                {

                }


                @Override
                public void onFinish()
                {

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(resultExtraKey,"");
                    // RESULT_OK is the only result onActivityResultAd acts on.
                    setResult(RESULT_OK, returnIntent);

                    finish();

                }

            };


            myTimer.start();

        }

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops onFinish from setting a result and finishing an activity that is
        // already destroyed.
        if (myTimer != null)
            myTimer.cancel();

    }


    @Override
    protected void onResume()
    {

        super.onResume();

    }

}
