package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void storedValueIsEncryptedAndReadsBack() {
        String stored = AesUtil.encrypt("12.5", "key");
        assertNotEquals("12.5", stored);
        assertEquals("12.5", AesUtil.decrypt(stored, "key"));
    }
}
