/*
 * Process-wide singleton that caches per-chapter reading data, keyed by chapter code. It stores
 * the chapter object, a long position, a memory-mapped buffer, paginated lines (a list of pages,
 * each a list of line strings), a map of integer-keyed texts, and a temporary set of page lines.
 * Each map is created on its first put. Getters return empty collections, null or 0 when nothing
 * is stored. No method synchronizes, so concurrent callers must coordinate among themselves.
 */
package com.telsario.literature.view.read;

import android.support.v4.util.ArrayMap;

import com.telsario.literature.model.bean.Chapter;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChapterCache2 {

    private Map<String, Map<Integer, String>> lineTexts;
    private Map<String, List<List<String>>> pageLines;

    private Map<String, List<List<String>>> tempPageLines;

    private Map<String, List<List<String>>> backupPageLines;

    private Map<String, MappedByteBuffer> mappedBuffers;
    private Map<String, Long> positions;
    private Map<String, Chapter> chapters;

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation ensures exactly one instance is created.
     */
    private static class InstanceHolder {
        private static final ChapterCache2 INSTANCE = new ChapterCache2();
    }

    public static ChapterCache2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void putChapter(Chapter chapter) {

        if (chapter == null) return;
        if (chapters == null) {
            chapters = new ArrayMap<>();
        }
        // A later put with the same chapterCode replaces the earlier chapter.
        chapters.put(chapter.chapterCode, chapter);
    }

    /**
     * The value comes before the key in this signature and in the other put methods, unlike
     * Map.put.
     */
    public void putPosition(Long position, String chapterCode) {
        if (positions == null) {
            positions = new ArrayMap<>();
        }
        positions.put(chapterCode, position);
    }

    public void putMappedBuffer(MappedByteBuffer mappedByteBuffer, String chapterCode) {
        if (mappedBuffers == null) {
            mappedBuffers = new ArrayMap<>();
        }
        mappedBuffers.put(chapterCode, mappedByteBuffer);
    }

    public void putPageLines(List<List<String>> pageLines, String chapterCode) {
        if (this.pageLines == null) {
            this.pageLines = new ArrayMap<>();
        }
        this.pageLines.put(chapterCode, pageLines);
    }

    public void putLineTexts(Map<Integer, String> lineTexts, String chapterCode) {
        if (this.lineTexts == null) {
            this.lineTexts = new ArrayMap<>();
        }
        this.lineTexts.put(chapterCode, lineTexts);
    }

    /**
     * True only when a non-empty page list is stored for the code.
     */
    public boolean hasPageLines(String chapterCode) {
        return pageLines != null
                && pageLines.get(chapterCode) != null
                && !pageLines.get(chapterCode).isEmpty()
                && pageLines.get(chapterCode).size() > 0;
    }

    /**
     * A missing entry yields a new empty list that is not stored, so adding to it does not fill
     * the cache. A stored list is returned as the same object, so changes to it show in the cache.
     */
    public List<List<String>> getPageLines(String chapterCode) {
        if (pageLines == null) return new ArrayList<>();
        if (pageLines.get(chapterCode) == null) return new ArrayList<>();
        return pageLines.get(chapterCode);
    }

    /**
     * Only paginated lines and line texts are dropped. Chapters, positions, buffers and temporary
     * page lines stay.
     */
    public void clearPageLines() {
        if (this.pageLines != null) {
            this.pageLines.clear();
        }

        if (lineTexts != null) {
            this.lineTexts.clear();
        }
    }

    public void putTempPageLines(List<List<String>> pageLines, String chapterCode) {
        if (tempPageLines == null) {
            this.tempPageLines = new ArrayMap<>();
        }
        this.tempPageLines.put(chapterCode, pageLines);
    }

    public List<List<String>> getTempPageLines(String chapterCode) {
        if (tempPageLines == null) return new ArrayList<>();
        if (tempPageLines.get(chapterCode) == null) return new ArrayList<>();
        return tempPageLines.get(chapterCode);
    }


    /**
     * Empties every map except tempPageLines, which keeps its entries.
     */
    public void clearAll() {
        if (pageLines != null) {
            pageLines.clear();
        }
        if (lineTexts != null) {
            lineTexts.clear();
        }
        if (chapters != null) {
            chapters.clear();
        }
        if (positions != null) {
            positions.clear();
        }
        if (mappedBuffers != null) {
            mappedBuffers.clear();
        }

        if (backupPageLines != null) {
            backupPageLines.clear();
        }
    }

    public Map<Integer, String> getLineTexts(String chapterCode) {
        if (lineTexts == null) return new ArrayMap<>();
        if (lineTexts.get(chapterCode) == null) return new ArrayMap<>();
        return lineTexts.get(chapterCode);
    }

    /**
     * Null when nothing was stored for the code.
     */
    public MappedByteBuffer getMappedBuffer(String chapterCode) {
        if (mappedBuffers != null) {
            return mappedBuffers.get(chapterCode);
        }
        return null;
    }



    /**
     * Returns 0 when nothing is stored, so a missing position and a stored 0 look the same.
     */
    public long getPosition(String chapter) {
        return positions != null && positions.get(chapter) != null ? positions.get(chapter) : 0;
    }


    public Chapter getChapter(String chapterCode) {
        if (chapters != null) {
            return chapters.get(chapterCode);
        }
        return null;
    }

    /**
     * Clears the stored collections in place, leaving the key mapped to an empty list or map.
     * hasPageLines then reports false, and any caller holding the list sees it emptied.
     */
    public void clearChapterLines(String chapterCode) {
        if (pageLines != null && hasPageLines(chapterCode)) {
            pageLines.get(chapterCode).clear();
        }
        if (lineTexts != null && lineTexts.get(chapterCode) != null) {
            lineTexts.get(chapterCode).clear();
        }
    }
}
