/*
 * Sugar ORM table row holding a chapter's metadata; fromChapter copies a Chapter into a new row
 * that has not been saved.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class ChapterTable extends SugarRecord{


    public String chapterId;
    public String novelId;
    public String chapterName;
    public int chapterCode;
    public String isFree;
    public String updateTime;
    public String preUpdateTime;
    public String onlineStatus;




    /**
     * chapterCode is parsed with Integer.valueOf, so a null or non-numeric code throws
     * NumberFormatException.
     */
    public static ChapterTable fromChapter(Chapter m){
        ChapterTable chapter=new ChapterTable();
        chapter.novelId=m.novelId;
        chapter.chapterId=m.chapterId;
        chapter.chapterCode=Integer.valueOf(m.chapterCode);
        chapter.chapterName=m.chapterName;
        chapter.isFree=m.isFree;
        chapter.updateTime=m.updateTime;
        chapter.preUpdateTime=m.preUpdateTime;
        chapter.onlineStatus=m.onlineStatus;
        return chapter;
    }



}
