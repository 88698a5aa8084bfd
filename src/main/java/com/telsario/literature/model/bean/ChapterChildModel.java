/*
 * Models one chapter row in a chapter picker, filled by Gson, that both publishes and receives
 * selection changes through java.util.Observable. changeChecked tells observers (such as a parent
 * group) that the selection flipped. update lets a parent push a Boolean selection down without
 * notifying again. toChapter copies the identifying fields into a fresh DownloadChaptersData
 * record.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Observable;
import java.util.Observer;

public class ChapterChildModel extends Observable implements Observer {

    @SerializedName(value = "chaptercode")
    public String chapterCode;
    @SerializedName(value = "id")
    public String chapterId;
    @SerializedName(value = "chaptername")
    public String chapterName;
    public String isfree;
    @SerializedName(value = "isbuy")
    public String isBug;
    public String price;
    @SerializedName(value = "rebateprice")
    public String rebatePrice;
    /**
     * Starts at -1, so isDownload stays false until this is set to exactly 1.
     */
    public int download = -1;

    private boolean isSelected;
    private DownloadChaptersData downloadChaptersData;

    /**
     * setChanged must come before notifyObservers or no observer is called; notification carries
     * no argument.
     */
    public void changeChecked() {
        isSelected = !isSelected;
        setChanged();
        notifyObservers();
    }

    public DownloadChaptersData getDownloadChaptersData() {
        return downloadChaptersData;
    }

    /**
     * True only for the string "1"; null or any other value counts as not bought.
     */
    public boolean isBuy() {
        return "1".equals(isBug);
    }

    public boolean isDownload() {
        return 1 == download;
    }

    /**
     * True only when isfree is exactly the string "0".
     */
    public boolean isFree() {
        return "0".equals(isfree);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDownloadChaptersData(DownloadChaptersData downloadChaptersData) {
        this.downloadChaptersData = downloadChaptersData;
    }

    /**
     * Changes selection silently, unlike changeChecked.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns a new record that has not been saved.
     */
    public DownloadChaptersData toChapter(String novelId, String userId) {
        DownloadChaptersData chapter = new DownloadChaptersData();
        chapter.chapterCode = chapterCode;
        chapter.chapterId = chapterId;
        chapter.chapterName = chapterName;
        chapter.novelId = novelId;
        chapter.userId = userId;
        return chapter;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Boolean) {
            isSelected = (Boolean) data;
        }
    }
}
