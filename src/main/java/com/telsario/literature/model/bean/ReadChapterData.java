/*
 * Holds one chapter's text split into pages, with per-page line positions stored as strings, and
 * start and end positions that both start at 0. The lists stay null until set. Getters return the
 * stored lists themselves, so callers share and can change them.
 */
package com.telsario.literature.model.bean;

import java.util.List;

public class ReadChapterData {

    private List<String> pageContents;
    private List<String> pageContentlinePositions;
    private int startPosition = 0;
    private int endPosition = 0;

    public int getEndPosition() {
        return endPosition;
    }

    public List<String> getPageContentlinePositions() {
        return pageContentlinePositions;
    }

    public List<String> getPageContents() {
        return pageContents;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setPageContentlinePositions(List<String> pageContentlinePositions) {
        this.pageContentlinePositions = pageContentlinePositions;
    }

    public void setPageContents(List<String> pageContents) {
        this.pageContents = pageContents;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
