/*
 * Sets up app-wide behaviour when the process starts. attachBaseContext runs first and configures
 * ACRA crash reporting, with a user dialog and an email sender. onCreate then stores the singleton
 * and installs a default font for inflated views. getInstance returns null until onCreate has run.
 */
package com.ixravel.appandroid

import android.content.Context
import androidx.multidex.MultiDexApplication
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.acra.ACRA
import org.acra.config.CoreConfigurationBuilder
import org.acra.config.DialogConfigurationBuilder
import org.acra.config.MailSenderConfigurationBuilder
import org.acra.data.StringFormat

class MyApplication : MultiDexApplication() {
    //CUSTOMIZAÇÃO GLOBAL DE CAMPOS DE TEXTO
    override fun onCreate() {
        super.onCreate()
        sInstance = this
        // Views get the default Roboto font unless they set their own fontPath attribute.
        ViewPump.init(
            ViewPump.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/roboto_regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            ).build()
        )
    }

    public override fun attachBaseContext(base: Context) {
        // super must run first, because the getString calls below read resources through the base
        // context, which is unset until then.
        super.attachBaseContext(base)

        val dialogConfig = DialogConfigurationBuilder()
            .withEnabled(true)
            .withText(getString(R.string.dialogConfigText))
            .withTitle(getString(R.string.dialogConfigCommentPrompt))
            .withPositiveButtonText(getString(R.string.information))
            .build()

        val mailSenderConfig = MailSenderConfigurationBuilder()
            .withEnabled(true)
            .withMailTo("suporte@mail.example")
            .withReportAsFile(true)
            .withReportFileName(getString(R.string.reportFileName))
            .build()

        // Reports are serialized as JSON and sent as an attached file rather than in the mail
        // body.
        val coreConfigBuilder = CoreConfigurationBuilder()
            .withBuildConfigClass(BuildConfig::class.java)
            .withReportFormat(StringFormat.JSON)
            .withPluginConfigurations(dialogConfig, mailSenderConfig)

        // ACRA is initialized here, before onCreate, so crashes raised during onCreate are also
        // reported.
        ACRA.init(this, coreConfigBuilder)

        println("application initialized ACRA")
    }

    companion object {

        /**
         * Set only in onCreate and never cleared.
         */
        private var sInstance: MyApplication? = null

        @JvmStatic
        fun getInstance(): MyApplication? {
            return sInstance
        }
    }
}
