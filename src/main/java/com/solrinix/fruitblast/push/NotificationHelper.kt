/*
 * Builds and shows the reminder notification, and sets the daily alarm. The alarm fires a
 * broadcast to AlarmReceiver every day at 19:00. Tapping the notification opens StartActivity with
 * its parent stack.
 */
package com.solrinix.fruitblast.push

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder

import com.solrinix.fruitblast.AlarmReceiver
import com.solrinix.fruitblast.R
import com.solrinix.fruitblast.StartActivity

import java.util.Calendar

fun showRandomPush(context: Context) {
    val intent = Intent(context, StartActivity::class.java)
    val stackBuilder = TaskStackBuilder.create(context)
    stackBuilder.addParentStack(StartActivity::class.java)

    stackBuilder.addNextIntent(intent)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its intent
    // each time.
    val pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

    // This channel id must match the channel created below. On Android O and later, a notification
    // on a missing channel is not shown.
    val builder = NotificationCompat.Builder(context, "FruitBlastChannelId")
    val pushData = PushDataHelper.getPushData()

    val notification: Notification = builder
            .setContentTitle(pushData.title)
            .setContentText(pushData.body)
            .setContentTitle(pushData.title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Creating a channel that already exists does not replace it, so calling this every time is
    // harmless.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val  importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel("FruitBlastChannelId", "FruitBlastChannel", importance)
        mChannel.setDescription("Fruit Blast Channel")
        notificationManager.createNotificationChannel(mChannel)
    }

    // The id is fixed, so each new reminder replaces the one still showing instead of stacking.
    notificationManager.notify(123, notification)
}

fun schedulePushNotification(context: Context) {

    val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alarmIntent = Intent(context, AlarmReceiver::class.java)
    // The same intent with request code 0 gives back the same PendingIntent, so setRepeating
    // replaces any alarm set earlier.
    val pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0)

    // The first alarm is at 19:00 today, or tomorrow if 19:00 has already passed.
    val calendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = System.currentTimeMillis()
        set(Calendar.HOUR_OF_DAY, 19)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // Equal times count as passed, so a call at exactly 19:00:00.000 schedules tomorrow.
        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
    }

    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
    alarmMgr.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis, //триггер на старте циклического уведомления
            AlarmManager.INTERVAL_DAY, //интервал срабатывания — сутки
            pendingIntent
    )

}
