package com.solrinix.fruitblast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solrinix.fruitblast.push.showRandomPush

/**
 * Receives the daily alarm that schedulePushNotification sets and posts the reminder.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        showRandomPush(context)
    }
}
