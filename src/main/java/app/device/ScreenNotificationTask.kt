/*
 * Handles two channel requests: toggling keep-screen-on on the activity window, and creating a
 * notification channel from call arguments. Both reply through the result exactly once, and the
 * channel task returns early with an error or success at each failing precondition.
 */
package app.device

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import app.guru.guru_platform_data.log.Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class ScreenNotificationTask(
    private val host: PlatformDataPlugin,
    private val call: MethodCall,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        // The value is null when the argument is absent, and then the window flags are left
        // unchanged.
        val on = call.argument<Boolean>("on")
        Log.d("PDC", "KeepScreenOn on:$on")
        // Reports whether the argument was given, not the requested state
        val value = on
            ?.also {
                if (it) {
                    host.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    host.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } != null
        result.success(value)
    }
}

internal class CreateNotificationChannelTask(
    private val host: PlatformDataPlugin,
    private val call: MethodCall,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        val context = host.activity
        // Without an activity there is no context to obtain the notification manager, so the call
        // fails with no_activity.
        if (context == null) {
            result.error("no_activity", "PlatformData requires a foreground activity", null)
            return
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // An empty string is turned into null, so the single check below rejects both a missing
        // and an empty id.
        val channelId = call.argument<String>("channel_id")?.takeIf { it.isNotEmpty() }
        if (channelId.isNullOrEmpty()) {
            result.error("no_channel_id", "channel_id is empty", null)
            return
        }
        // Below API 26 channels do not exist, and an existing channel is left as it is; both cases
        // still report success.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            || notificationManager.getNotificationChannel(channelId) != null
        ) {
            Logger.log("createNotificationChannel channelId:$channelId already exists or not supported")
            result.success(true)
            return
        }
        // A missing importance defaults to high.
        val importance = call.argument<Int>("importance") ?: NotificationManager.IMPORTANCE_HIGH
        val name = call.argument<String>("title") ?: ""
        val descriptionText = call.argument<String>("description") ?: ""
        val playSound = call.argument<Boolean>("play_sound") ?: false
        val vibration = call.argument<Boolean>("vibration") ?: false
        // Indices 0 to 4 map to NONE, MIN, LOW, DEFAULT and HIGH. Any other number, such as -1 or
        // 7, falls to MAX; for example, 3 gives DEFAULT.
        val mChannel = NotificationChannel(
            channelId, name, when (importance) {
                0 -> NotificationManager.IMPORTANCE_NONE
                1 -> NotificationManager.IMPORTANCE_MIN
                2 -> NotificationManager.IMPORTANCE_LOW
                3 -> NotificationManager.IMPORTANCE_DEFAULT
                4 -> NotificationManager.IMPORTANCE_HIGH
                else -> NotificationManager.IMPORTANCE_MAX
            }
        )
        mChannel.description = descriptionText
        mChannel.enableVibration(vibration)
        // With play_sound set, the system default notification sound is used with notification
        // usage. Otherwise the sound is removed explicitly.
        if (playSound) Settings.System.DEFAULT_NOTIFICATION_URI.let {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            mChannel.setSound(it, audioAttributes)
        } else mChannel.setSound(null, null)
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        notificationManager.createNotificationChannel(mChannel)
        Logger.log("createNotificationChannel channelId:$channelId created")
        result.success(true)
    }
}
