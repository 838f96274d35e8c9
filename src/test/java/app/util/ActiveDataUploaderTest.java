/*
 * Runs ActiveDataUploader against the backend stub that Host.startBackend brings up. The shared
 * upload helper sets the uploader up for one package, ad id 42 and data type 2, then blocks until
 * either callback has filled answer. Each test then reads that answer and the request bodies
 * BackendStub kept: a ret of 0 with the sent fields, type 1 once a device identifier can be read,
 * and the error callback when the URL points where the stub records nothing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnetia.android.sdk.utils.UtilsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.BackendStub;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class ActiveDataUploaderTest {

    private final String[] answer = new String[1];
    /**
     * The latch lets upload wait for whichever callback runs, and its countDown also makes
     * answer[0] visible to the waiting test thread.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    private void upload() throws InterruptedException {
        ActiveDataUploader.getInstance().setup(RuntimeEnvironment.getApplication(), "com.dagoti.ansldwer", 42L, 2)
                .upload(new ActiveDataUploader.UploadCallback() {
                    @Override
                    public void onRequestOk(String response) {
                        answer[0] = response;
                        done.countDown();
                    }

                    @Override
                    public void onRequestError() {
                        answer[0] = "error";
                        done.countDown();
                    }
                });
        // Ten seconds bounds a request that never answers; without this wait the assertions could
        // read answer before any callback had run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The signed record reaches the ad platform and its answer the callback. */
    @Test
    public void signedRecordIsAcceptedAndAnswered() throws Exception {
        Host.startBackend();
        upload();
        assertEquals(0, JSON.parseObject(answer[0]).getIntValue("ret"));
        // Exactly one stored body shows that setup plus upload sent a single request.
        assertEquals(1, BackendStub.uploads.size());
        JSONObject sent = JSON.parseObject(BackendStub.uploads.get(0));
        assertEquals("com.dagoti.ansldwer", sent.getString("pkg"));
        assertEquals(42L, sent.getLongValue("adId"));
        assertEquals(2, sent.getIntValue("dataType"));
    }

    /** A real device identifier is taken: the upload says type 1. */
    @Test
    public void realImeiMarksTheUploadTypeOne() throws Exception {
        Host.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setImei("861234567890123");
        // UtilsHelper keeps the identifier in a static field, so clearing it makes the next read
        // reach the shadowed TelephonyManager, with the permission granted above, rather than
        // reuse a value from an earlier test.
        Field cached = UtilsHelper.class.getDeclaredField("_imei");
        cached.setAccessible(true);
        cached.set(null, null);
        upload();
        JSONObject sent = JSON.parseObject(BackendStub.uploads.get(0));
        assertEquals(1, sent.getIntValue("type"));
    }

    @Test
    public void httpErrorReachesOnRequestError() throws Exception {
        // The base URL returned by startBackend plus api/missing sends the upload to a path the
        // stub does not record, so onRequestError must fire and no body is stored.
        ActiveDataUploader.UPLOAD_URL = Host.startBackend() + "api/missing";
        upload();
        assertEquals("error", answer[0]);
        assertTrue(BackendStub.uploads.isEmpty());
    }
}
