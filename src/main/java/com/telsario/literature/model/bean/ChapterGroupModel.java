/*
 * Groups a range of chapters in a download picker and keeps its selection in step with its child
 * chapters through Observable/Observer. Every notifying method passes the group's selection as a
 * Boolean, which observing children copy. update recomputes the group's selection whenever a child
 * reports a change.
 */
package com.telsario.literature.model.bean;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChapterGroupModel extends Observable implements Observer {

    public String name;
    public String minChapterCode;
    public String maxChapterCode;
    public int startNum;
    public List<DownloadChaptersData> downloadChaptersDatas;
    public List<ChapterChildModel> childs;

    /**
     * Starts at -1.
     */
    public int requestStatus = -1;

    private boolean isSelected;
    public boolean isDownload;

    public void changeChecked() {
        isSelected = !isSelected;
        setChanged();
        notifyObservers(isSelected);
    }

    /**
     * Sets rather than toggles, then broadcasts the new value.
     */
    public void changeChecked(boolean check) {
        isSelected = check;
        setChanged();
        notifyObservers(isSelected);
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Re-broadcasts the current selection without changing it.
     */
    public void notifyChildChange() {
        setChanged();
        notifyObservers(isSelected);
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void update(Observable o, Object arg) {
        //子章节的状态改变后，可能引起父章节状态的变化
        if (null != childs && childs.size() > 0) {
            isSelected = false;
            for (ChapterChildModel chapter : childs) {
                if (chapter.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
        } else {
            isSelected = false;
        }
    }
}
