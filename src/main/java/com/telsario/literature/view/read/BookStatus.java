/*
 * Status values for reading: success, database or file errors, no previous or next page, chapter
 * load failures, and successful loads.
 */
package com.telsario.literature.view.read;

  public enum BookStatus {

    STATUS_OK,
    STATUS_DATABASE_ERROR,
    STATUS_FILE_NOT_FOUND_ERROR,
    // 没有上一页、没有下一页
    NO_PRE_PAGE,
    NO_NEXT_PAGE,
    // 上/下章加载失败
    PRE_CHAPTER_LOAD_FAILURE,
    NEXT_CHAPTER_LOAD_FAILURE,
    // 加载当前章成功
    LOAD_CURRENT_SUCCESS,
    // 加载下一章成功
    LOAD_NEXT_SUCCESS,
    // 加载上一章成功
    LOAD_PRE_SUCCESS,
    ;
}
