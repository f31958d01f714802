/*
 * Wraps the base context before the activity attaches it, so every resource the screen loads comes
 * from the stored language. Locale.setDefault also changes the process-wide default locale, which
 * affects formatting outside this screen as well.
 */
package com.qualetro.pathshala.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.pathshala.common.PrefHelper;

import java.util.Locale;

/**
 * Base of the app's screens: each one is shown in the language stored in "Current_Language"
 * (empty keeps the device's locale), so a language change takes effect on recreate().
 */
public class LocationConfigActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        String language = PrefHelper.getString2(base, "Current_Language", "");
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            // The current configuration is copied before the locale is set on it, so the base
            // context's own configuration object is left as it was.
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.setLocale(locale);
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }
}
