/*
 * Counts clicks in preferences. On every CLICKS_PER_INTERSTITIAL-th click it resets the count and
 * asks the Mobile Ads SDK for an interstitial, showing it once loaded if the given context is an
 * Activity.
 */
package com.ElveFen.eNotebook.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobAdsController {

    public static final int CLICKS_PER_INTERSTITIAL = 3;
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public static void addClickCountPoint(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AdMobAds", Context.MODE_PRIVATE);
        // With the constant at 3, a stored 0 becomes 1 and a 1 becomes 2. A 2 becomes 3, which
        // reaches the limit, so 0 is saved and a load starts.
        int clickCount = sharedPreferences.getInt("clickCount", 0) + 1;
        if (clickCount >= CLICKS_PER_INTERSTITIAL) {
            clickCount = 0;
            InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // A context that is not an Activity still loads the ad but never shows it, and
                    // a load failure is only logged.
                    if (context instanceof Activity) {
                        interstitialAd.show((Activity) context);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("AdMobAdsController", "Interstitial ad failed to load: " + loadAdError.getMessage());
                }
            });
        }
        sharedPreferences.edit().putInt("clickCount", clickCount).apply();
    }
}
