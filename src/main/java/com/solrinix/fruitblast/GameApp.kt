/*
 * Sets up the AppsFlyer SDK once per process when the application starts, using the developer key
 * stored in string resources.
 */
package com.solrinix.fruitblast

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class GameApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // The anonymous listener's four callbacks have empty bodies, so conversion data,
        // attribution data and failure messages are received and discarded.
        AppsFlyerLib.getInstance().init(getString(R.string.AF_DEV_KEY), object : AppsFlyerConversionListener {
            override fun onInstallConversionDataLoaded(p0: MutableMap<String, String>?) {

            }

            override fun onInstallConversionFailure(p0: String?) {

            }

            override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {

            }

            override fun onAttributionFailure(p0: String?) {

            }

        }, applicationContext)
    }

}
