/*
 * Checks that a TimingTrace records nested sections and marks, then logs them together as one
 * debug message. Also checks that every static helper ignores a null trace.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TimingTraceTest {

    @Test
    public void dumpLogsEveryEntryIndentedByDepth() {
        TimingTrace trace = new TimingTrace("load");
        TimingSection db = TimingTrace.startSection(trace, "db");
        TimingTrace.addMark(trace, "x");
        TimingTrace.endSection(db);
        // The expected message has a header with the total, then each entry numbered from 0. The
        // mark inside the section is indented one space more than the section, and its time is
        // prefixed with @.
        TimingTrace.dump(trace);

        assertEquals(0, trace.depth);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // The dump is taken to be the most recent log entry.
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        assertEquals(Log.DEBUG, item.type);
        String[] lines = item.msg.split("\n");
        assertTrue(lines[0], lines[0].matches("load total=\\d+ms"));
        assertTrue(lines[1], lines[1].matches("#0  db \\d+ms"));
        assertTrue(lines[2], lines[2].matches("#1   x @\\d+ms"));
    }

    @Test
    public void aNullTraceDoesNothing() {
        int before = ShadowLog.getLogs().size();
        // startSection gives null for a null trace, so its result can be passed straight to
        // endSection.
        assertNull(TimingTrace.startSection(null, "db"));
        TimingTrace.addMark(null, "x");
        TimingTrace.endSection(null);
        TimingTrace.dump(null);
        assertEquals(before, ShadowLog.getLogs().size());
    }
}
