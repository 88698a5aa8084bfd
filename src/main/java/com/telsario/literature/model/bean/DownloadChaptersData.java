/*
 * Sugar ORM row for one chapter or chapter range queued for download per user; downloadStatus
 * starts at 0.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class DownloadChaptersData extends SugarRecord {

    public String novelId = "";
    public String chapterId;
    public String minChapterCode;
    public String maxChapterCode;
    public String chapterName;
    public String chapterCode;
    public int downloadStatus = 0;
    public String userId = "";

}
