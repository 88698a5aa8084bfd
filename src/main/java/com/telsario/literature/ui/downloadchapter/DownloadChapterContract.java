/*
 * Declares the contract between the download-chapter presenter and its view. The presenter loads
 * book download info, chapter groups and chapter ranges, and reports back through the view's show
 * methods, including success, failure and range-error callbacks.
 */
package com.telsario.literature.ui.downloadchapter;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ChapterChildModel;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.ChapterGroupModel;

import java.util.List;

public class DownloadChapterContract {

  interface DownloadPresenter extends Presenter {
    /**
     * 获取书籍的下载信息
     */
    void loadDownloadInfo();

    /**
     * 获取所有的分组
     */
    List<ChapterGroupModel> getChapterGroups();

    /**
     * 加载分组数据
     */
    void loadGroups(List<ChapterGroupModel> groups);


    /**
     * Requests the chapters between two chapter codes. position is passed back in
     * showChapterChildren or showRangeError so the view can tell which group the result belongs
     * to.
     */
    void downloadChapters(String from, String end, int position, boolean selected);

  }


  interface DownloadView extends LoadingHost {


    void showDownloadError();

    void showDownloadSuccess();
    void showDownloadFailed();

    void showRangeError(int position);
    /**
     * 显示书籍的下载信息
     */
    void showDownloadModel(ChapterDownloadModel model);

    /**
     * 显示所有的分组章节
     */
    void showChapterGroups(List<ChapterGroupModel> groups);

    /**
     * 显示某个分组的章节数据
     */
    void showChapterChildren(List<ChapterChildModel> childs, int groupPosition, boolean asyncLoad);
  }

}
