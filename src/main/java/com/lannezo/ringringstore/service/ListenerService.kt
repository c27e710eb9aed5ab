/*
 * Runs a foreground service that subscribes to a stream built on AudioDecoder and opens
 * RedemptionActivity for each ShortArray code the stream emits. The companion object starts and
 * stops the service from other components and creates the notification channel once, when the
 * companion is first initialized. onCreate puts the service in the foreground and then subscribes,
 * and onStartCommand either stops the service or subscribes again. Each status change is stored in
 * a volatile field and broadcast to this package as an intent whose action is the status string.
 * One nullable Disposable holds the subscription: startListening sets it and the stream's
 * doFinally clears it.
 */
package com.lannezo.ringringstore.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.RingRingStoreApplication
import com.lannezo.ringringstore.activity.RedemptionActivity
import com.lannezo.ringringstore.ofdm.AudioDecoder

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ListenerService : Service() {
    companion object ListenerServiceController {
        private const val CHANNEL_LISTENER = "listener_service"

        private const val NOTIFICATION_ID = 1000

        private const val ACTION_START = "action_start"
        private const val ACTION_STOP = "action_stop"

        private const val STATUS_UNKNOWN = "status_unknown"
        private const val STATUS_RUNNING = "status_running"
        private const val STATUS_STOPPED = "status_stopped"
        private const val STATUS_ERROR = "status_error"

        /**
         * This runs once, the first time the companion is used, so the channel exists before any
         * notification is built.
         */
        init {
            createChannel()
        }

        /**
         * Convenience method to invoke `startService()`. This uses `startForegroundService()`
         * when appropriate.
         */
        fun start(callerContext: Context = RingRingStoreApplication.instance) {
            val intent = buildStartIntent(callerContext)
            // ContextCompat calls startForegroundService on O and later and startService on older
            // versions, and ACTION_START sends onStartCommand to startListening.
            ContextCompat.startForegroundService(callerContext, intent)
        }

        fun stop(callerContext: Context) {
            val intent = Intent(callerContext, ListenerService::class.java)
            intent.action = ACTION_STOP
            // stopService ends the service without calling onStartCommand, so onDestroy does the
            // cleanup through stopAndDispose.
            callerContext.stopService(intent)
        }

        /**
         * Create the notification channel used by the listener service. Channels only
         * exist on O+.
         */
        private fun createChannel() {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                return
            }

            // The companion has no service context of its own, so it uses the application
            // instance.
            val context = RingRingStoreApplication.instance

            val name = context.resources.getString(R.string.listener_notification_channel_name)
            val notificationChannel = NotificationChannel(
                    CHANNEL_LISTENER,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationChannel.setShowBadge(false)
            // VISIBILITY_SECRET keeps the listener notification off the lock screen.
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET

            val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            notificationManager.createNotificationChannel(notificationChannel)
        }

        private fun buildStartIntent(context: Context): Intent {
            val intent = Intent(context, ListenerService::class.java)
            intent.action = ACTION_START

            return intent
        }
    }

    /**
     * The Rx callbacks write this on the scheduler thread, and onStartCommand reads it on the main
     * thread.
     */
    @Volatile
    private var status: String = STATUS_UNKNOWN

    private val receiverObservable: Observable<ShortArray> by lazy {
        createAudioStream()
    }

    @Volatile
    private var subscription: Disposable? = null

    private fun createAudioStream(): Observable<ShortArray> {
        // Because of subscribeOn(Schedulers.single()), the AudioDecoder is built and started on
        // RxJava's shared single thread, and a new one is made for each subscription.
        return Observable.create<ShortArray> { emitter ->
            val decoder = AudioDecoder(emitter)
            decoder.start()
        }
                .subscribeOn(Schedulers.single())
    }

    /**
     * Store the new status and broadcast it.
     */
    private fun setStatus(newStatus: String) {
        status = newStatus
        broadcastStatus(newStatus)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Go foreground before listening.
        startForeground(NOTIFICATION_ID, buildNotification())

        // After a first start, onCreate subscribes here, so the startListening call in the
        // following onStartCommand finds a live subscription and returns early.
        startListening()
    }

    /**
     * Subscribe to the audio stream unless a live subscription already exists.
     */
    @Synchronized
    private fun startListening() {
        val current = subscription
        // A null or disposed subscription means the stream ended or was stopped, so a new
        // subscription is made.
        if (current != null && !current.isDisposed) {
            return
        }

        // doFinally sets the field to null after the stream ends or is disposed, so a later start
        // can subscribe again. The onSubscribe consumer broadcasts RUNNING and dispose broadcasts
        // STOPPED.
        subscription = receiverObservable
                .doFinally(Action { subscription = null })
                .doOnDispose(Action { setStatus(STATUS_STOPPED) })
                .subscribe(
                        this::onAudioDecoded,
                        this::onReceiverError,
                        Action {
                            // When the stream completes, the service stops too, the same as on an
                            // error.
                            setStatus(STATUS_STOPPED)
                            stopAndDispose()
                        },
                        Consumer<Disposable> { setStatus(STATUS_RUNNING) }
                )
    }

    private fun onReceiverError(e: Throwable) {
        setStatus(STATUS_ERROR)
        Timber.w(e)

        // The service stops after an error and does not retry.
        stopAndDispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // START_STICKY restarts come with a null intent, which falls to the else branch and
            // resubscribes.
            ACTION_STOP -> stopAndDispose()
            else -> startListening()
        }

        // Broadcast the current status whenever a command is received.
        setStatus(status)

        // If the process is killed, the system recreates the service, and onCreate starts
        // listening again.
        return START_STICKY
    }

    override fun onDestroy() {
        stopAndDispose()
        super.onDestroy()
    }

    private fun stopAndDispose() {
        // Disposing broadcasts STOPPED through doOnDispose. This method runs again from onDestroy
        // after stopSelf, and disposing twice does nothing.
        subscription?.dispose()

        // true removes the ongoing notification along with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Called with each decoded audio code; launches the redemption activity to handle it.
     */
    private fun onAudioDecoded(code: ShortArray) {
        // This runs on the decoder's scheduler thread, and each Short is widened to an Int before
        // the code is handed to the activity.
        RedemptionActivity.start(this, code.map { it.toInt() })
    }

    /**
     * Build a notification that allows stopping the service.
     */
    private fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(this, CHANNEL_LISTENER)

        builder.setContentTitle(resources.getString(R.string.listener_notification_title))
        builder.setSmallIcon(R.drawable.notification_icon)
        builder.setColor(5922180)

        builder.setContentText(resources.getString(R.string.listener_notification_text))
        // The user cannot swipe an ongoing notification away, so the Stop action is how it is
        // dismissed.
        builder.setOngoing(true)
        builder.setOnlyAlertOnce(true)
        builder.setPriority(-1)

        builder.addAction(buildStopAction())

        return builder.build()
    }

    /**
     * Create an action to stop the redemption listener service.
     */
    private fun buildStopAction(): NotificationCompat.Action {
        val title = resources.getString(R.string.listener_notification_stop)
        val intent = createActionIntent(ACTION_STOP)

        return NotificationCompat.Action.Builder(
                android.R.drawable.ic_delete,
                title,
                intent
        ).build()
    }

    /**
     * Create a pending intent that delivers the given action to this service.
     */
    private fun createActionIntent(actionName: String): PendingIntent {
        val intent = Intent(this, ListenerService::class.java)
        intent.action = actionName

        // Channels and foreground-service pending intents exist only on O and later.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return PendingIntent.getService(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        // If the service is not running when the user taps this, the service is created, so
        // onCreate starts listening before onStartCommand handles the stop. FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent that has request code 0.
        return PendingIntent.getForegroundService(
                this,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Send the status as a broadcast restricted to this package.
     */
    private fun broadcastStatus(status: String) {
        // The status string is the intent action, which matches the actions ServiceStatusMonitor's
        // receiver filters on.
        val intent = Intent(status)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }
}
