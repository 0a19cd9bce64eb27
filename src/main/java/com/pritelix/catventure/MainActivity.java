/*
 * Hosts the libGDX game inside an Android activity and owns the AdMob banner laid at the bottom
 * centre of a RelativeLayout over the game view. The game calls back through
 * IActivityRequestHandler: showAds and checkKey only post messages to a Handler, which does the
 * view work on the thread that built the activity. realCheckKey reads the key status during
 * onCreate, before the banner is built, so adsEnabled_ decides whether a banner exists at all. The
 * same flag makes the handler drop every message while ads are off.
 */
package com.pritelix.catventure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

/**
 * Main Activity to communicate with Android API
 */
public class MainActivity extends AndroidApplication implements IActivityRequestHandler{
    protected static final String TAG = "CatventureMainActivity";

    private Catventure game_;

    private static final boolean moPubEnable_ = false;

    /**
     * Static, so it keeps the last key check for the life of the process; it is set from the key
     * status before the banner is created.
     */
    private static boolean adsEnabled_ = true;
    /**
     * Marks that the first ad has arrived, so onAdLoaded forces a layout pass at most once.
     */
    private boolean ad_loaded_ = false;

    protected AdView adView_;  //Admob


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(game_ != null) {
            // Forwarded only once onCreate has created the game.
            game_.focusChanged(hasFocus);
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        intent.getData();

        RelativeLayout layout = new RelativeLayout(this);
        // Hide the window title.

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Flags and the title feature must be set before setContentView at the end of onCreate;
        // they make the window full screen and keep the display on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = false;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;

        //Create Gdx game
        game_ = new Catventure(this);

        // initializeForView starts the game and returns its view instead of making it the content
        // view, so the view can share the layout with the banner.
        View gameView = initializeForView(game_, cfg);
        layout.addView(gameView);

        // Must run after game_ exists, since it pushes the key status into the game, and before
        // the adsEnabled_ check below.
        realCheckKey();

        if(adsEnabled_)
        {
            //AdMob
            adView_ = new AdView(this);
            adView_.setAdUnitId(getString(R.string.admob_id));
            adView_.setAdSize(AdSize.BANNER);
            adView_.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    if(!ad_loaded_)
                    {
                        // Only a visible banner needs a new layout pass to size itself to the
                        // loaded ad.
                        if(adView_.getVisibility() == View.VISIBLE)
                        {
                            adView_.requestLayout();
                        }
                        ad_loaded_ = true;
                    }
                }
            });

            RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // These rules pin the banner to the bottom centre, drawn over the game view that fills
            // the layout.
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            layout.addView(adView_, adParams);
        }

        setContentView(layout);
        // The banner starts visible, so this first hide message both hides it and sends the first
        // ad request.
        showAds(false);
    }
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    private final int CHECK_KEY = 10;

    @Override
    public void checkKey() {
        // Posted rather than run directly, so the key check runs on the handler's thread like the
        // ad view changes.
        handler.sendEmptyMessage(CHECK_KEY);
    }

    public void realCheckKey() {
        int key_status = KeyChecker.hasKey(getApplicationContext());
        // The raw status reaches the game before anything is derived from it.
        game_.setKeyStatus(key_status);

        //Ads are shown for every status except 0
        adsEnabled_ = key_status != 0;

        //Check premium
        if( KeyChecker.isMyVendorValid(getApplicationContext()) )
        {
            // Premium info is only ever set to true here; a failed vendor check leaves the game's
            // earlier value.
            game_.setPremiumInfo(true);
        }
    }

    @Override
    public void showAds(boolean show)
    {
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);

    }


    /**
     * A Handler made with no arguments binds to the looper of the thread that creates it, here the
     * activity's main thread, so calls from the game's render thread end up there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This early return also drops CHECK_KEY, and keeps adView_, which is null when ads
            // were off at creation, from being touched.
            if(!adsEnabled_)
                return;

            switch (msg.what) {
                case HIDE_ADS: {
                    // A request is made only on a change from shown to hidden, e.g. showAds(true)
                    // then showAds(false); repeated hides request nothing more.
                    if(adView_.getVisibility() != View.GONE)
                    {
                        adView_.setVisibility(View.GONE);
                        //Change color when hidden
                        Bundle bundle = new Bundle();
                        bundle.putString("color_bg", "FFFFFF");
                        bundle.putString("color_bg_top", "BBBBFF");
                        bundle.putString("color_border", "BBBBFF");
                        bundle.putString("color_link", "000080");
                        bundle.putString("color_text", "0c0c0c");
                        bundle.putString("color_url", "004000");
                        // The colour settings travel as AdMob network extras on the request.
                        AdMobExtras extras = new AdMobExtras(bundle);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtras(extras).build();

                        // The next ad loads while the banner is hidden, ready for the following
                        // showAds(true).
                        adView_.loadAd(adRequest);
                    }
                    break;
                }
                case SHOW_ADS: {
                    if(adView_.getVisibility() != View.VISIBLE)
                    {
                        adView_.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case CHECK_KEY: {
                    realCheckKey();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if(adsEnabled_) {}

        super.onDestroy();
    }
}
