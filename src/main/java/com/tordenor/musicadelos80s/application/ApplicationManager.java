package com.tordenor.musicadelos80s.application;

import android.app.Application;

import b7.p2_2;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ApplicationManager extends Application {

    public static ApplicationManager instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance stays null until this line runs; it is set before any other startup call so
        // those steps can already read it.
        instance = this;

        p2_2.b().c(this, null);

        // Gets the Google Firebase Analytics Instance
        FirebaseAnalytics.getInstance(this);

    }

}
