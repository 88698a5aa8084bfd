/*
 * Writes a two-line chapter body with FileUtils.writeFile under the read cache directory. It then
 * has PageFactory load that chapter for book fu-9001 and checks that both lines come back in the
 * order they were written.
 */
package com.telsario.literature.utils;

import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.view.read.PageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /** A chapter file written by writeFile is read back by the reader's PageFactory in its own order. */
    @Test
    public void writtenChapterReadsBackInOrderThroughPageFactory() throws Exception {
        Chapter chapter = new Chapter();
        chapter.chapterCode = "3";
        chapter.isRead = "yes";
        assertTrue(FileUtils.writeFile(AppConfig.readCacheDir + "yes/fu-9001", chapter.chapterCode,
                "\r\n　　春风十里不如你。\r\n　　夜雨敲窗到天明。"));

        DeviceUtils.updateScreenSize(); // as every screen does on create
        PageFactory factory = new PageFactory();
        factory.restoreReadRecord("fu-9001");
        factory.switchChapter(chapter);

        // The lines of all pages are joined with '|', so the text can be searched and positions
        // compared across page breaks.
        StringBuilder text = new StringBuilder();
        for (List<String> page : factory.getChapterPages(chapter.chapterCode)) {
            for (String line : page) text.append(line).append('|');
        }
        String read = text.toString();
        assertTrue(read, read.contains("春风十里不如你。") && read.contains("夜雨敲窗到天明。"));
        // indexOf must place the first line before the second. Each assert passes the joined text
        // as its message, to show what was read.
        assertTrue(read, read.indexOf("春风") < read.indexOf("夜雨"));
    }
}
