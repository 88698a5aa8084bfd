/*
 * Sugar ORM row naming a cached chapter of a user's novel; toChapter turns it into a Chapter whose
 * isRead() returns true, because isRead is set to "yes".
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class ChapterCache extends SugarRecord {

    public String userId;
    public String novelId;
    public String chapterId;
    public String chapterCode;
    public String chapterName;

    public Chapter toChapter(){
        Chapter chapter = new Chapter();
        chapter.chapterName = chapterName;
        chapter.chapterCode = chapterCode;
        chapter.chapterId = chapterId;
        chapter.novelId = novelId;
        chapter.isRead = "yes";
        return chapter;
    }
}
