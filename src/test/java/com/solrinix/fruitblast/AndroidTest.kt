/*
 * Robolectric tests for the Android entry points. Launching StartActivity must schedule the daily
 * reminder and hand off to GameActivity, and firing that alarm must post a reminder that reopens
 * StartActivity. GameActivity must host MainGameClass. All tests share the application context,
 * and the alarm tests read the alarm back from the shadow AlarmManager.
 */
package com.solrinix.fruitblast

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.appsflyer.AppsFlyerProperties
import com.badlogic.gdx.Gdx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The shadow lets AndroidGraphics pass its OpenGL ES 2.0 check, so GameActivity can be created on
 * Robolectric's device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class])
class AndroidTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun launchSchedulesDailyReminderAndOpensGame() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        // single() fails the test if launching scheduled no alarm or more than one.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val calendar = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The trigger time is read in the default time zone, so the alarm must fall in the 19:00
        // hour locally.
        assertEquals(19, calendar.get(Calendar.HOUR_OF_DAY))
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        assertEquals(GameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appStartHandsDevKeyToAppsFlyer() {
        assertTrue(context is GameApp)
        assertEquals(context.getString(R.string.AF_DEV_KEY), AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY))
    }

    @Test
    fun alarmBroadcastPostsReminderThatOpensStart() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // Sending the PendingIntent only queues the broadcast; idling the main looper delivers it
        // to AlarmReceiver before the notification is looked up.
        alarm.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(123)
        assertEquals("FruitBlastChannelId", notification.channelId)
        // These are the standard Notification extras for title and text.
        val title = notification.extras.getString("android.title")
        val body = notification.extras.getString("android.text")
        // The text is picked at random, so any of the three pairs passes.
        assertTrue(title to body in listOf(
                "Fruit is falling!" to "Grab the hammer and beat your best score.",
                "Time for a break?" to "A quick round is waiting for you.",
                "Watch out for the bad ones" to "Hit the good items and keep your run alive."))
        val opened: Intent = shadowOf(notification.contentIntent!!).savedIntents.last()
        assertEquals(StartActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun gameActivityHostsMainGameClass() {
        // Only create() runs, and that is already enough for the activity to become Gdx.app.
        val activity = Robolectric.buildActivity(GameActivity::class.java).create().get()

        assertEquals(activity, Gdx.app)
        assertTrue(activity.applicationListener is MainGameClass)
    }
}
