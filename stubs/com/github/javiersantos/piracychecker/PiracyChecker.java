package com.github.javiersantos.piracychecker;

import android.app.Activity;

/**
 * Stand-in for the PiracyChecker licence library, which no registry serves. It always refuses: start()
 * closes the activity it checks.
 */
public class PiracyChecker {
    private final Activity activity;

    public PiracyChecker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.finish();
    }
}
