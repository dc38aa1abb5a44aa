/*
 * Builds a report over two new empty cache files and checks several things: each getter; that the
 * returned map rejects writes and lacks the entry put after construction; and that removing the
 * report deletes both files and logs one line per file under the CrashlyticsCore tag.
 */
package com.crashlytics.android.e;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void reportGivesItsFilesAndMetadataAndRemovesThem() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File[] files = {new File(dir, "a.cls"), new File(dir, "b.cls")};
        assertTrue(files[0].createNewFile() && files[1].createNewFile());
        // Cleared first so the map compared below can hold only the version entry; the last line
        // of the test clears it again.
        p0.g.clear();
        p0.g.put("version", "1");
        z report = new z("id-1", files);
        p0.g.put("later", "2");
        assertEquals("id-1", report.b());
        assertSame(files[0], report.c());
        assertEquals("a.cls", report.getFileName());
        assertSame(files, report.d());
        assertEquals(Collections.singletonMap("version", "1"), report.a());
        assertThrows(UnsupportedOperationException.class, () -> report.a().put("k", "v"));
        assertEquals(o0.a_2.JAVA, report.getType());
        report.remove();
        assertFalse(files[0].exists() || files[1].exists());
        // The log lines must come in the same order as the files array.
        assertEquals(Arrays.asList("Removing invalid report file at " + files[0].getPath(), "Removing invalid report file at " + files[1].getPath()),
                ShadowLog.getLogsForTag("CrashlyticsCore").stream().map(l -> l.msg).collect(Collectors.toList()));
        p0.g.clear();
    }
}
