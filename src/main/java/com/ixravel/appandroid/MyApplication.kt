package com.ixravel.appandroid

import R2.g_2
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.multidex.MultiDexApplication
import com.bumptech.glide.c_2
import f0.ReportPlugin
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import java.lang.reflect.Proxy
import org.acra.ErrorReporter
import org.acra.data.StringFormat
import org.acra.reporter.ErrorReporterImpl
import x3.f_2
import x3.j_2
import x3.k_2
import x3.m

class MyApplication : MultiDexApplication() {
    //CUSTOMIZAÇÃO GLOBAL DE CAMPOS DE TEXTO
    override fun onCreate() {
        super.onCreate()
        // getInstance returns null until this point, including during attachBaseContext.
        sInstance = this
        val arrayList = ArrayList<CalligraphyInterceptor>()
        arrayList.add(
            CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/roboto_regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            )
        )
        g_2.d =
            g_2(V2.h_2.y(arrayList))
    }

    /**
     * This runs before onCreate, so crash reporting is set up before any other application code
     * executes.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        val d = f_2()
        val coreProperties = f_2.D
        d.p.g(coreProperties[14], ReportPlugin::class.java)
        d.z.g(coreProperties[24], StringFormat.JSON)


        val e = j_2()
        val dialogProperties = j_2.l
        e.i.g(dialogProperties[7], getString(R.string.dialogConfigText))
        e.b.g(dialogProperties[0], java.lang.Boolean.TRUE)
        e.j.g(dialogProperties[8], getString(R.string.dialogConfigCommentPrompt))
        e.d.g(dialogProperties[2], getString(R.string.information))
        if (e.c.e(dialogProperties[1]) == null && e.i.e(dialogProperties[7]) == null) {
            throw IllegalStateException("One of reportDialogClass, text must be assigned.")
        }

        // The dialog configuration is created through its constructor with defaults mask
        val dialogConstructor = x3.h_2::class.java.getConstructor(
            java.lang.Boolean.TYPE,
            Class::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Integer.TYPE,
            f3.e::class.java
        )
        val c = dialogConstructor.newInstance(
            (e.b.e(dialogProperties[0]) as Boolean?) ?: false,
            e.c.e(dialogProperties[1]),
            e.d.e(dialogProperties[2]),
            e.e.e(dialogProperties[3]),
            e.f.e(dialogProperties[4]),
            e.g.e(dialogProperties[5]),
            e.h.e(dialogProperties[6]),
            e.i.e(dialogProperties[7]),
            e.j.e(dialogProperties[8]),
            e.k.e(dialogProperties[9]),
            e.a,
            null
        )


        val ee = m()
        ee.c = "suporte@mail.example"
        val mailProperties = m.h
        ee.b.g(mailProperties[0], java.lang.Boolean.TRUE)
        ee.d.g(mailProperties[1], java.lang.Boolean.TRUE)
        ee.e.g(mailProperties[2], getString(R.string.reportFileName))
        if (ee.c == null) {
            throw IllegalStateException("mailTo must be assigned.")
        }

        // The mail configuration is created through its constructor with defaults mask
        val mailConstructor = k_2::class.java.getConstructor(
            java.lang.Boolean.TYPE,
            String::class.java,
            java.lang.Boolean.TYPE,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            f3.e::class.java
        )
        val eConfigResult = mailConstructor.newInstance(
            (ee.b.e(mailProperties[0]) as Boolean?) ?: false,
            ee.c,
            (ee.d.e(mailProperties[1]) as Boolean?) ?: false,
            ee.e.e(mailProperties[2]),
            ee.f.e(mailProperties[3]),
            ee.g.e(mailProperties[4]),
            ee.a,
            null
        )


        // Both sender configurations share the x3.a_2 type, so they can be passed together as one
        // list.
        val senderConfigObject = listOf<x3.a_2>(
            c,
            eConfigResult
        )

        d.C.g(coreProperties[27], senderConfigObject)
        val configValue = d.a()


        // This result is read before the repeated-init check; when it is true, no new reporter is
        // installed below.
        val senderServiceProcess = t3.a_2.a()
        // A repeated init restores the previous handler and swaps in a stub reporter
        if (t3.a_2.a is ErrorReporterImpl) {
            c_2.s("ACRA#init called more than once. This might have unexpected side effects. Doing this outside of tests is discouraged.")
            Thread.setDefaultUncaughtExceptionHandler((t3.a_2.a as ErrorReporterImpl).d)
            t3.a_2.a = Proxy.newProxyInstance(
                J3.e::class.java.classLoader,
                arrayOf<Class<*>>(ErrorReporter::class.java),
                J3.d_2()
            ) as ErrorReporter
        }

        val preferences: SharedPreferences
        val sharedPreferencesName =
            configValue.f
        // A null name falls back to the app's default shared preferences.
        preferences = sharedPreferencesName?.let {
            getSharedPreferences(
                it,
                Context.MODE_PRIVATE
            )
        }
            ?: PreferenceManager.getDefaultSharedPreferences(this)

        if (!senderServiceProcess) {
            var enabled: Boolean
            try {
                // An explicit "acra.enable" value wins; without it, the default is the inverse of
                // "acra.disable". For example, if only "acra.disable" = true is stored, reporting
                // is disabled.
                enabled = preferences.getBoolean(
                    "acra.enable",
                    !preferences.getBoolean("acra.disable", false)
                )
            } catch (e: Exception) {
                enabled = true
            }
            c_2.n("ACRA is " + (if (enabled) "enabled" else "disabled") + " for $packageName, initializing...")
            val errorReporterImpl = ErrorReporterImpl(
                this,
                configValue,
                enabled,
                true
            )
            t3.a_2.a = errorReporterImpl
            // The reporter is registered so it receives later changes to these preferences.
            preferences.registerOnSharedPreferenceChangeListener(
                errorReporterImpl
            )

        }

        println("application initialized ACRA")
    }

    companion object {

        private var sInstance: MyApplication? = null

        @JvmStatic
        fun getInstance(): MyApplication? {
            return sInstance
        }
    }
}
