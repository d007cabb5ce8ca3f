// Stand-in for the Lingver library (not served): sets the app's locale (default locale, the application's
// resources, and each activity created afterwards).
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public class Lingver {
    private static Lingver instance;

    private final Application application;
    private Locale locale;

    private Lingver(Application application) {
        this.application = application;
    }

    public static synchronized Lingver init(Application application, String defaultLanguage) {
        if (instance != null) {
            throw new IllegalStateException("Already initialized");
        }
        final Lingver lingver = new Lingver(application);
        // This applies the given default on every init. The library instead keeps the chosen
        // locale in a store and restores it on init, so here a choice made through setLocale does
        // not survive a restart.
        lingver.setLocale(application, defaultLanguage);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { update(activity, lingver.locale); }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        instance = lingver;
        return lingver;
    }

    public static synchronized Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    public void setLocale(Context context, String language) {
        locale = language == null || language.isEmpty() ? Locale.getDefault() : new Locale(language);
        Locale.setDefault(locale);
        update(context, locale);
        if (context != application) {
            update(application, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
