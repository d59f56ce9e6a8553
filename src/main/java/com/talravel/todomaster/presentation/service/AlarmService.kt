/*
 * Foreground service that rings the alarm for a reminder and lets the user stop or snooze it from
 * the notification. onCreate creates the player and the channel. A start command with no action
 * posts the notification and plays the alarm tone. The Stop and Snooze buttons send further start
 * commands to the same service: Stop ends it, and Snooze silences it and schedules playAlarm after
 * the snooze duration. onDestroy clears the pending replay, the notification and the player.
 */
package com.talravel.todomaster.presentation.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.talravel.todomaster.R

class AlarmService : Service() {

    /**
     * Created in onCreate and released in onDestroy; every playback reuses it after a reset.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private var title: String = "Alarm"
    private var snoozeDuration: Long = 5 * 60 * 1000L
    private val handler = Handler(Looper.getMainLooper())

    // Replays the alarm once the snooze delay has passed
    private val alarmRunnable = Runnable { playAlarm() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer()

        val channelId = "com.example.todomaster.notificationID"
        val description = "Reminder Notifications"
        val notificationImportance = NotificationManager.IMPORTANCE_HIGH

        val notificationChannel =
            NotificationChannel(channelId, "Reminder", notificationImportance).apply {
                this.description = description
            }

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, a missing POST_NOTIFICATIONS grant ends the service before any
            // notification or sound.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                stopSelf()
                return START_NOT_STICKY
            }
        }

        title = intent?.getStringExtra("title_key") ?: "Alarm"
        // Without the intent or its extras, the title falls back to "Alarm" and the duration to
        // five minutes; the Snooze intent carries both back so they survive into its command.
        snoozeDuration = intent?.getLongExtra("snooze_duration_key", 5 * 60 * 1000L) ?: (5 * 60 * 1000L)
        // Only a start without an action (the worker's) posts the notification and plays; the Stop
        // and Snooze buttons find it up already, and during a snooze they must not start the sound.
        if (intent?.action == null) showNotification()

        when (intent?.action) {
            "STOP_ALARM" -> {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }

                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Id 100 matches the id given to startForeground in showNotification.
                notificationManager.cancel(100) // Cancel the notification explicitly
                stopSelf()
            }
            "SNOOZE_ALARM" -> {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                // Reset the snooze timer
                handler.removeCallbacks(alarmRunnable)
                // With the default 300000 ms, the tone restarts five minutes after a Snooze tap,
                // and tapping again restarts the wait from zero.
                handler.postDelayed(alarmRunnable, snoozeDuration)
            }
        }

        return START_NOT_STICKY
    }

    private fun showNotification() {
        val stopIntent = Intent(this, AlarmService::class.java).apply {
            action = "STOP_ALARM"
        }
        // Both pending intents use request code 0 but differ in action, so they stay separate;
        // FLAG_UPDATE_CURRENT refreshes their extras each time.
        val stopPendingIntent =
            PendingIntent.getService(
                this,
                0,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val snoozeIntent = Intent(this, AlarmService::class.java).apply {
            action = "SNOOZE_ALARM"
            putExtra("title_key", title)
            putExtra("snooze_duration_key", snoozeDuration)
        }
        val snoozePendingIntent =
            PendingIntent.getService(
                this,
                0,
                snoozeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // setOngoing keeps the notification from being swiped away, so it is removed through
        // cancel(100) on Stop or in onDestroy.
        val builder = NotificationCompat.Builder(this, "com.example.todomaster.notificationID")
            .setContentTitle("Task Reminder")
            .setContentText(title)
            .setSmallIcon(R.drawable.icon_notification_bell)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .addAction(
                NotificationCompat.Action(
                    R.drawable.icon_snooze,
                    "Snooze",
                    snoozePendingIntent
                )
            )
            .addAction(NotificationCompat.Action(R.drawable.icon_stop, "Stop", stopPendingIntent))

        // A service started with startForegroundService has to call startForeground; playback
        // begins only after that.
        startForeground(100, builder.build())
        playAlarm()
    }

    private fun playAlarm() {
        // Returning early keeps a repeated start or a snooze replay from restarting a tone that is
        // already sounding.
        if (mediaPlayer.isPlaying) {
            return  // already playing
        }

        try {
            val alarmUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // reset puts the reused player back to idle so a new data source can be set after an
            // earlier play or stop.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(this, alarmUri)
            mediaPlayer.setOnPreparedListener { it.start() }
            // When the tone finishes, the service stops itself, which runs the cleanup in
            // onDestroy.
            mediaPlayer.setOnCompletionListener { stopSelf() }
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            // A tone that cannot be loaded ends the service instead of leaving a silent foreground
            // notification.
            stopSelf()
        }
    }

    override fun onDestroy() {
        // Dropping pending callbacks keeps a scheduled snooze replay from firing after the player
        // is released.
        handler.removeCallbacksAndMessages(null)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(100)

        mediaPlayer.release()
        super.onDestroy()
    }

}
