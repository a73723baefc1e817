/*
 * Starts the app: on launch it sets the daily reminder alarm and opens the game screen activity.
 * It also defines the shared preference, analytics and data key strings and the target address,
 * which other code in the package reads.
 */
package com.solrinix.fruitblast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.solrinix.fruitblast.push.schedulePushNotification

const val PREF = "pref"
const val URLKEY = "url"
const val FINAL_URL_ANALYTIC_KEY = "final_url"
const val APPSFLYER_SUBS_ANALYTIC_KEY = "appsflyer_subs"
const val FACEBOOK_SUBS_ANALYTIC_KEY = "facebook_subs"
const val FIRST_OPEN_ANALYTIC_KEY = "first_open"
const val EVENT_NAME_ANALYTIC_KEY = "open_app"
const val USER_COUNTRY = "user_country"
const val BACK_BUTTON = "fruitBlast_backButton_Times"
const val MODERATION_CONDITION = "is_FruitBlast_moderated"

const val APPSFLYER_DATA_KEY = "APPSFLYER_DATA_KEY"
const val FACEBOOK_DATA_KEY = "FACEBOOK_DATA_KEY"
const val FIRST_OPEN_KEY = "FIRST_OPEN_KEY "
const val TARGET = "https://target.example/landing"

/**
 * The launcher. It schedules the daily reminder, then hands over to the game and closes.
 */
class StartActivity : Activity() {

    /**
     * Each launch calls schedulePushNotification again. Because that call builds the same
     * broadcast PendingIntent, AlarmManager replaces the earlier alarm rather than adding another
     * one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schedulePushNotification(this)
        startActivity(Intent(this, GameActivity::class.java))
        // Finishing right after the game starts keeps this activity off the back stack, so Back
        // from the game does not return here.
        finish()
    }
}
