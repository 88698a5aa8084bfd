/*
 * Opens the chapter download screen for book 1004 twice and checks that the local chapter table
 * holds four rows after each visit. The second visit must neither drop nor duplicate the stored
 * chapter list.
 */
package com.telsario.literature.ui.downloadchapter;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.local.ChapterLocalDataSource;
import com.telsario.literature.model.network.BookRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The download screen's chapter groups come from the local chapter table, which its first visit fills. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterImplTest {

    @Test
    public void theFirstVisitStoresTheWholeChapterListAndTheNextKeepsIt() {
        AppDriver driver = AppDriver.boot();
        ChapterDownloadModel model = BookRepository.getInstance().fetchChapterDownload("1004").blockingFirst();
        DownloadChapterActivity.start(driver.host(), "1004", model);
        // settle lets the screen finish loading before find looks for the group labelled 1 ~ 4.
        driver.settle();
        driver.find("1 ~ 4");
        assertEquals(4, ChapterLocalDataSource.getInstance().loadChapters("1004").blockingFirst().size());
        // Leaving and reopening the screen makes the second visit, after which the count must
        // still be 4.
        driver.back();
        DownloadChapterActivity.start(driver.host(), "1004", model);
        driver.settle();
        driver.find("1 ~ 4");
        assertEquals(4, ChapterLocalDataSource.getInstance().loadChapters("1004").blockingFirst().size());
    }
}
