/*
 * Writes values of each type through SharedPrefs and LocalStorage after SdkFacade.init and reads
 * them back. It then scans the raw maps of both preference files for any key or value in plain
 * text, and finally checks that removed entries read back empty.
 */
package app.sdk.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.core.LocalStorage;
import ads.core.SdkFacade;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    /** Values read back as written, and neither key nor value is on disk in plain text. */
    @Test
    public void valuesRoundTripStoredEncrypted() {
        SdkFacade.init(RuntimeEnvironment.getApplication(), "x", "x");
        SharedPrefs.putString("local_red_task", "{\"amount\":\"0.5\"}");
        SharedPrefs.putInt("luck_draw_count", 7);
        SharedPrefs.putLong("GAME_TIME_TTL", 123456789L);
        SharedPrefs.putFloat("rate", 1.5f);
        LocalStorage.putStoredValue("level", "vip12");
        assertEquals("{\"amount\":\"0.5\"}", SharedPrefs.getString("local_red_task", null));
        assertEquals(7, SharedPrefs.getInt("luck_draw_count", 0));
        assertEquals(123456789L, SharedPrefs.getLong("GAME_TIME_TTL", 0));
        assertEquals(1.5f, SharedPrefs.getFloat("rate", 0), 0);
        assertEquals("vip12", LocalStorage.getStoredValue("level"));

        // Both preference files are read straight from Android and joined into one string to
        // search.
        String disk = RuntimeEnvironment.getApplication().getSharedPreferences("XBUSI_SHARE_DATA", Context.MODE_PRIVATE).getAll()
                + "" + RuntimeEnvironment.getApplication().getSharedPreferences("GAME_LOCAL_STORAGE", 0).getAll();
        // Finding any of these keys or values fails the test, with the whole dump in the message.
        for (String plain : new String[]{"local_red_task", "amount", "luck_draw_count", "GAME_TIME_TTL", "level", "vip12"}) {
            assertFalse(plain + " in " + disk, disk.contains(plain));
        }

        SharedPrefs.remove("local_red_task");
        LocalStorage.removeStoredValue("level");
        // Removed entries read back as an empty string, not the null default.
        assertEquals("", SharedPrefs.getString("local_red_task", null));
        assertEquals("", LocalStorage.getStoredValue("level"));
    }
}
