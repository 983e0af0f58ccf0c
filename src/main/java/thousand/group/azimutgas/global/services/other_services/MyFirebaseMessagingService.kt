/*
 * Turns incoming push data messages into a system notification that opens MainActivity.
 * onMessageReceived reads the title and body from the data payload, along with the stored push and
 * sound settings. It passes them to setNotification only when both strings are non-empty.
 * setNotification does nothing unless push is allowed; otherwise it fetches the
 * NotificationManager, creates the loud or silent channel on Android 8.0 and later, then builds
 * and posts the notification. notificationManager is assigned in setNotification before
 * setUpNotificationChannels uses it, so that order has to be kept.
 */
package thousand.group.azimutgas.global.services.other_services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity

class MyFirebaseMessagingService: FirebaseMessagingService() {

    /**
     * Base channel id; the silent channel is this id followed by " silent".
     */
    private val ADMIN_CHANNEL_ID = "Atlas"

    val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    /**
     * With a fixed id, each new notification replaces the one still shown instead of adding
     * another.
     */
    val notificationId = 1000

    private lateinit var notificationManager: NotificationManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i(TAG, "Received Token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Settings are read for every message; only the value 1 counts as enabled, and any other
        // value turns push or sound off.
        val soundMode = LocaleStorage().getSound()
        val pushMode = LocaleStorage().getPush()

        Log.i(TAG, "Received data: " + remoteMessage.data)
        Log.i(TAG, "Received not data : ${remoteMessage.notification?.body}")

        // A message whose data map is empty is only logged, so a notification-only payload never
        // reaches setNotification.
        remoteMessage.data.takeIf {
            it.isNotEmpty()
        }?.apply {
            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["body"]

            Log.i(TAG, "Sound perm: " + soundMode)
            Log.i(TAG, "Push perm: " + pushMode)
            Log.i(TAG, "Title: " + title)
            Log.i(TAG, "Body: " + message)

            takeIf {
                // Example: a title "Hi" with no body key gives message null, so no notification is
                // posted.
                !title.isNullOrEmpty() && !message.isNullOrEmpty()
            }?.let {
                setNotification(
                    title = title ?: "",
                    body = message ?: "",
                    permPush = pushMode == 1,
                    permSound = soundMode == 1
                )
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setUpNotificationChannels(channelId: String, permSound: Boolean) {
        val adminChannelName = getString(R.string.notifications_admin_channel_name)
        val adminChannelDescription = getString(R.string.notifications_admin_channel_desc)

        // IMPORTANCE_HIGH lets the notification show as a heads-up banner; creating a channel
        // whose id already exists keeps that channel's original sound.
        val adminChannel = NotificationChannel(channelId,  adminChannelName, NotificationManager.IMPORTANCE_HIGH)
        adminChannel.apply {
            description = adminChannelDescription
            enableLights(true)
            lightColor = Color.CYAN
            enableVibration(true)
            // A channel's sound is fixed once it is created, so the silent one is a channel apart.
            if (!permSound) setSound(null, null)
        }

        notificationManager.createNotificationChannel(adminChannel)
    }

    private fun setNotification(title: String, body: String, permPush: Boolean, permSound: Boolean) {
        if (permPush) {
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = "title"
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification, updated to this intent.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // From Android 8.0 a notification is only shown if its channel exists, and the
            // channel, not the notification, decides the sound; channelId must match the builder.
            val channelId = if (permSound) ADMIN_CHANNEL_ID else "$ADMIN_CHANNEL_ID silent"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setUpNotificationChannels(channelId, permSound)
            }

            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.image1)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // Before Android 8.0 there is no channel, so the sound is set on the builder here
            // instead.
            if (permSound)
                notificationBuilder.setSound(defaultSoundUri)

            notificationManager.notify(notificationId, notificationBuilder.build())


        }
    }

    companion object {
        const val TAG: String = "FMService"
    }
}
