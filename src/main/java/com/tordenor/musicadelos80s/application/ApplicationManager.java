/*
 * Application subclass that publishes itself through the static instance field and, when the
 * process starts, initializes the mobile ads SDK and Firebase Analytics.
 */
package com.tordenor.musicadelos80s.application;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ApplicationManager extends Application {

    public static ApplicationManager instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        MobileAds.initialize(this);

        // Gets the Google Firebase Analytics Instance
        FirebaseAnalytics.getInstance(this);

    }

}
