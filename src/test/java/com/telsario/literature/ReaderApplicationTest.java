/*
 * Checks how ReaderApplication queues chapter ranges for background download. A bought (batch)
 * range is split into pieces of at most 200 chapters and starts BatchChaptersDownloadService,
 * while the separate offline queue keeps its own entry for the same book. Each test uses its own
 * book code because the queues are static maps that outlive each test's fresh application.
 */
package com.telsario.literature;

import com.telsario.literature.download.BatchChaptersDownloadService;
import com.telsario.literature.model.bean.DownloadChaptersData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The background download queues: how a bought or offline range is split, and what each queue clears. */
@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    /**
     * Renders a queue's entries as space-separated "min-max" pairs so a whole split can be
     * compared as one string.
     */
    private static String ranges(List<DownloadChaptersData> list) {
        StringBuilder b = new StringBuilder();
        for (DownloadChaptersData d : list) b.append(d.minChapterCode).append('-').append(d.maxChapterCode).append(' ');
        return b.toString().trim();
    }

    @Test
    public void aBatchRangeIsSplitIn200sKeepsTheOfflineQueueAndStartsTheService() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // The offline range is queued first so the next assertion can show that queueing a batch
        // range leaves it in place.
        app.queueOfflineRange("9001", "1", "5");
        app.queueBatchRange("9001", "1", "450");
        // 450 chapters from 1 make two full pieces of 200 (1-200, 201-400) and a remainder of 50
        // (401-450).
        assertEquals("1-200 201-400 401-450", ranges(ReaderApplication.batchChapters.get("9001")));
        assertNotNull("the offline queue keeps its range", ReaderApplication.offlineChapters.get("9001"));
        // Queueing a batch range also starts the download service, which Robolectric records as
        // the next started service.
        assertEquals(BatchChaptersDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aSingleChapterMakesOneRangeInEitherQueue() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // A range whose first and last chapter are the same must still produce one entry, not an
        // empty list.
        app.queueBatchRange("9002", "7", "7");
        app.queueOfflineRange("9002", "3", "3");
        assertEquals("7-7", ranges(ReaderApplication.batchChapters.get("9002")));
        assertEquals("3-3", ranges(ReaderApplication.offlineChapters.get("9002")));
    }
}
