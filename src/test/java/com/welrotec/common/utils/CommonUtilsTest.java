/*
 * Calls the common string and storage helpers and the analytics clients directly, checking either
 * return values or the lines they leave in Robolectric's captured log. The logged helper searches
 * that log by tag and substring. Only the worker-thread tracking test clears the log first, so the
 * other log checks also count lines written during app start-up.
 */
package com.welrotec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStatsManager;
import android.os.storage.IStorageManager;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.RangersAppLogSdk;
import com.welrotec.cyzqb.sdk.TrackClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * True when any captured line under tag contains text. The search covers everything logged
     * since the last ShadowLog.clear(), start-up logging included unless it was cleared.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void stringChecksAndEncoding() {
        assertTrue(StringUtils.isNull(null));
        // These assertions show that isNull trims its input and treats the literal word null as
        // empty, while isNotEmpty below counts a lone space as not empty.
        assertTrue(StringUtils.isNull("  null "));
        assertTrue(StringUtils.isNull("   "));
        assertFalse(StringUtils.isNull("0.5"));
        assertTrue(StringUtils.isNotEmpty(" "));
        assertEquals("成语 quiz", StringUtils.decode(StringUtils.encode("成语 quiz")));
    }

    @Test
    public void storageFigures() {
        // 1536 bytes over a unit of 1024 gives 1.5, expected with two decimals, a unit name and a
        // space on each side.
        assertEquals(" 1.50 KB ", StorageUtils.getUnit(1536, 1024));
        // An unparseable volume UUID must give -1 rather than throw.
        assertEquals(-1, StorageUtils.getTotalSize(RuntimeEnvironment.getApplication(), "not-a-uuid"));
        assertTrue(StorageUtils.getTotalSize() >= 0);
    }

    @Test
    public void totalSizeCountsSdCardListedAfterInternalStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Two mounted volumes are built, private internal storage first and a public SD card
        // second. Each is pointed at a real app directory so that File.getTotalSpace works on its
        // path.
        VolumeInfo internal = new VolumeInfo("private", VolumeInfo.TYPE_PRIVATE, null, null);
        VolumeInfo sdCard = new VolumeInfo("public:179,1", VolumeInfo.TYPE_PUBLIC, null, null);
        internal.state = sdCard.state = VolumeInfo.STATE_MOUNTED;
        internal.path = app.getFilesDir().getPath();
        sdCard.path = app.getCacheDir().getPath();
        // The storage manager's binder field is replaced by a proxy that answers every call with
        // the two volumes, so any volume listing sees internal storage followed by the SD card.
        ReflectionHelpers.setField(app.getSystemService(StorageManager.class), "mStorageManager", Proxy.newProxyInstance(
                IStorageManager.class.getClassLoader(), new Class<?>[]{IStorageManager.class}, (p, m, a) -> new VolumeInfo[]{internal, sdCard}));
        // Internal storage reports 64 GiB total and 1 GiB free. The expected sum is that plus the
        // SD card directory's real total space, so the test fails if the volume listed after
        // internal storage is left out.
        shadowOf(app.getSystemService(StorageStatsManager.class)).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 1L << 30, 64L << 30);
        assertEquals((64L << 30) + new File(sdCard.path).getTotalSpace(), StorageUtils.getTotalSize());
    }

    @Test
    public void trackReachesAnalyticsOnWorkerThread() throws Exception {
        ShadowLog.clear(); // the app's start-up (StatisticsHelper.init) logs to Umeng too
        Map<String, Object> event = new HashMap<>();
        event.put("category", "GMRewardAd_onRewardVerify");
        event.put("ecpm", 12.5);
        // A null value rides along in the first event. The second event below has no category, and
        // the final count of exactly one UmengStub line checks that it logs nothing.
        event.put("ignored", null);
        TrackClient.getInstance().track(event);
        Map<String, Object> noCategory = new HashMap<>();
        noCategory.put("ecpm", 1);
        TrackClient.getInstance().track(noCategory);
        // Tracking runs on a worker thread, so the test polls the log for up to 5 s in 20 ms
        // sleeps instead of idling the main looper.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while (!logged("UmengStub", "GMRewardAd_onRewardVerify") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(logged("UmengStub", "ecpm=12.5"));
        assertEquals(1, ShadowLog.getLogsForTag("UmengStub").size());
    }

    @Test
    public void rangersAppLogInitAndTrack() {
        RangersAppLogSdk.init(RuntimeEnvironment.getApplication());
        RangersAppLogSdk.track("answer_right");
        AppLogUtils.log("tag", "no-op sink");
        // Both the stub's event line and the app's own wxzlog line must appear after one track
        // call.
        assertTrue(logged("AppLogStub", "event answer_right"));
        assertTrue(logged("wxzlog", "answer_right"));
    }
}
