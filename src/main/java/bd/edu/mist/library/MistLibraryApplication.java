package bd.edu.mist.library;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Custom Application that registers the app's notification channels.
 */
public class MistLibraryApplication extends Application {

    /**
     * These IDs key the channels stored by the system, so renaming one creates a new channel and
     * leaves the old one in place.
     */
    static final String CHANNEL_ID = "mist_library_notifications";
    static final String CHAT_CHANNEL_ID = "mist_library_chat";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every launch; the existence checks below leave a channel already on the device
        // unchanged.
        createNotificationChannels();
    }

    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager manager =
                getSystemService(NotificationManager.class);
        if (manager == null) return;

        // General library notifications (plagiarism, bookings, …)
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Library Notifications",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription(
                    "Updates on your plagiarism checks, bookings, and library requests.");
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }

        // Chat replies — high importance with its own sound and vibration.
        if (manager.getNotificationChannel(CHAT_CHANNEL_ID) == null) {
            NotificationChannel chat = new NotificationChannel(
                    CHAT_CHANNEL_ID,
                    "Chat Messages",
                    NotificationManager.IMPORTANCE_HIGH
            );
            chat.setDescription("Replies from library staff in your support chat.");
            chat.setShowBadge(true);
            // Timings in milliseconds, off then on: wait 0, buzz 250, pause 150, buzz 250.
            chat.setVibrationPattern(new long[]{0, 250, 150, 250});
            chat.enableVibration(true);

            // Pick a non-default notification ringtone so chat is audibly
            // distinct. NOTE: the sound is fixed once the channel is created
            // on a device.
            android.net.Uri soundUri = pickAlternateNotificationSound();
            // A null URI leaves the channel on the system default sound; that happens only when no
            // default is set and no other sound is listed.
            if (soundUri != null) {
                android.media.AudioAttributes attrs =
                        new android.media.AudioAttributes.Builder()
                                .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();
                chat.setSound(soundUri, attrs);
            }
            manager.createNotificationChannel(chat);
        }
    }

    /** Returns a notification sound different from the system default,
     *  falling back to the default if no other sound is found. */
    private android.net.Uri pickAlternateNotificationSound() {
        android.net.Uri defaultUri =
                android.media.RingtoneManager.getActualDefaultRingtoneUri(
                        this, android.media.RingtoneManager.TYPE_NOTIFICATION);
        android.media.RingtoneManager rm = new android.media.RingtoneManager(this);
        rm.setType(android.media.RingtoneManager.TYPE_NOTIFICATION);
        android.database.Cursor cursor = rm.getCursor();
        try {
            while (cursor.moveToNext()) {
                android.net.Uri candidate = rm.getRingtoneUri(cursor.getPosition());
                // Takes the first listed sound that differs from the default; a null default
                // matches nothing, so any listed sound qualifies.
                if (candidate != null && !candidate.equals(defaultUri)) {
                    return candidate;
                }
            }
        } finally {
            // Also runs on the early return inside the loop, so the cursor is closed on every
            // path.
            cursor.close();
        }
        return defaultUri; // fallback: at least playable, just not differentiated
    }
}
