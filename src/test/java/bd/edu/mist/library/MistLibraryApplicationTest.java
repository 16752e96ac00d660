/*
 * Tests, under Robolectric, that launching the application registers a general and a chat
 * notification channel, and how the chat channel chooses its sound. A fake media provider,
 * registered under the media authority, lists sound titles for the internal audio URI.
 * launchWithSounds installs that provider, makes its first row the system notification sound,
 * clears the notification manager and reruns onCreate, so each caller sees a fresh launch. The
 * other tests inspect the channels made when the test application starts, or pre-create one
 * channel and relaunch.
 */
package bd.edu.mist.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MistLibraryApplicationTest {

    private static final Uri INTERNAL = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

    /** The device's media provider, listing the given notification sound titles, in order. */
    public static class SoundsProvider extends ContentProvider {
        /**
         * Empty by default, so queries made before launchWithSounds sets titles return no rows.
         */
        String[] titles = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the internal audio collection has rows; any other URI gets an empty cursor that
            // still has the requested columns.
            if (!uri.equals(INTERNAL)) return cursor;
            for (int i = 0; i < titles.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // The _id is the row index plus one, so the first title has id 1 and matches
                    // sound(1). A quoted column yields its own text with the quotes removed, and
                    // any other column gets the title. For example, titles {"a","b"} with
                    // projection {_id, title} give rows (1,a) and (2,b).
                    row[c] = column.equals("_id") ? (Object) (i + 1L)
                            : column.startsWith("\"") ? column.replace("\"", "") : titles[i];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static MistLibraryApplication app() {
        return (MistLibraryApplication) RuntimeEnvironment.getApplication();
    }

    private static NotificationManager manager() {
        return app().getSystemService(NotificationManager.class);
    }

    /** The n-th listed sound (from 1), as the media provider's URI. */
    private static Uri sound(long n) {
        // For example, sound(2) is the internal audio URI with /2 appended, the row of the second
        // listed title.
        return ContentUris.withAppendedId(INTERNAL, n);
    }

    /** Launches again as a fresh install on a device listing these sounds, the first the default. */
    private static NotificationChannel launchWithSounds(String... titles) {
        ProviderInfo info = new ProviderInfo();
        // The authority must be set before create so that the resolver routes MediaStore queries
        // to this provider instance.
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(SoundsProvider.class).create(info).get().titles = titles;
        // Marks the first listed sound as the system default, which the chat channel is expected
        // to pass over when another sound exists.
        Settings.System.putString(app().getContentResolver(), Settings.System.NOTIFICATION_SOUND,
                sound(1).toString());
        // Without this reset, onCreate would find the channels already present and leave them
        // unchanged, as the last test shows.
        ShadowNotificationManager.reset();
        app().onCreate();
        return manager().getNotificationChannel(MistLibraryApplication.CHAT_CHANNEL_ID);
    }

    @Test
    public void launchRegistersBothChannels() {
        NotificationChannel general =
                manager().getNotificationChannel(MistLibraryApplication.CHANNEL_ID);
        assertEquals("Library Notifications", general.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, general.getImportance());
        assertEquals("Updates on your plagiarism checks, bookings, and library requests.",
                general.getDescription());
        assertTrue(general.canShowBadge());

        NotificationChannel chat =
                manager().getNotificationChannel(MistLibraryApplication.CHAT_CHANNEL_ID);
        assertEquals("Chat Messages", chat.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, chat.getImportance());
        assertTrue(chat.shouldVibrate());
        // The values are in milliseconds and alternate between waiting and vibrating: no delay,
        // 250 on, 150 off, then 250 on.
        assertArrayEquals(new long[]{0, 250, 150, 250}, chat.getVibrationPattern());
        // When no sounds are listed, the chat channel keeps the default notification URI.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, chat.getSound());
    }

    @Test
    public void chatChannelTakesFirstListedSoundOtherThanDefault() {
        // The three titles get ids 1, 2 and 3. Id 1 is the default, so the expected choice is id
        // 2.
        assertEquals(sound(2), launchWithSounds("a_default", "b_chime", "c_bell").getSound());
    }

    @Test
    public void chatChannelFallsBackToDefaultWhenNoOtherSoundIsListed() {
        // Only id 1 exists, and it is the default, so the chat channel falls back to it.
        assertEquals(sound(1), launchWithSounds("a_default").getSound());
    }

    @Test
    public void launchLeavesExistingChannelAndCreatesMissingOne() {
        // Clearing first ensures that only the pre-made chat channel exists, so onCreate must keep
        // that channel's name and importance and still add the general channel.
        ShadowNotificationManager.reset();
        manager().createNotificationChannel(new NotificationChannel(
                MistLibraryApplication.CHAT_CHANNEL_ID, "Old chat", NotificationManager.IMPORTANCE_LOW));

        app().onCreate();

        NotificationChannel chat =
                manager().getNotificationChannel(MistLibraryApplication.CHAT_CHANNEL_ID);
        assertEquals("Old chat", chat.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, chat.getImportance());
        assertEquals("Library Notifications", manager()
                .getNotificationChannel(MistLibraryApplication.CHANNEL_ID).getName().toString());
    }
}
