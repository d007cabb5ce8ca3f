/*
 * Builds a context whose resources follow a chosen language. The companion's wrap function sets
 * that language on the context's configuration, applies it in a way that suits the API level and
 * returns the result wrapped in MyContextWrapper. The private helpers pick the locale property to
 * read or write for each API level.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class MyContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {

        /**
         * Returns null for a null context. An empty language skips every locale change, but the
         * context is still rebuilt from its current configuration.
         */
        fun wrap(context: Context?, language: String): ContextWrapper? {
            context?.let {
                var context: Context = it
                val res = context.resources
                val configuration = res.configuration

                if (language != "") {
                    val locale = Locale(language)
                    // Also replaces the process-wide default locale, so locale-dependent
                    // formatting elsewhere follows the chosen language.
                    Locale.setDefault(locale)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setSystemLocale(configuration, locale)
                    } else {
                        setSystemLocaleLegacy(configuration, locale)
                    }
                    // Takes the layout direction from the locale, so a language such as "ar"
                    // yields right-to-left layouts.
                    configuration.setLayoutDirection(locale)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // On API 17+ a new context carries the changed configuration. Older versions
                    // update the existing resources in place instead.
                    context = context.createConfigurationContext(configuration)
                } else {
                    res.updateConfiguration(configuration, context.resources.displayMetrics)
                }
                return MyContextWrapper(context)
            }
            return null
        }
        @SuppressWarnings("deprecation")
        private fun getSystemLocaleLegacy(config: Configuration): Locale {
            return config.locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun getSystemLocale(config: Configuration): Locale {
            return config.locales.get(0)
        }

        @SuppressWarnings("deprecation")
        private fun setSystemLocaleLegacy(config: Configuration, locale: Locale): Unit {
            config.locale = locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun setSystemLocale(config: Configuration, locale: Locale): Unit {
            config.setLocale(locale)
        }
    }

}
