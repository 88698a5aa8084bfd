package com.telsario.literature.ui.classifydetail;

import com.telsario.literature.model.bean.BookType;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ClassifyDetailData;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.NovelParam;

import java.util.List;

/**
 * Contract interface for classify detail.
 */
public interface ClassifyDetailContract {

    /**
     * Loads for the classify detail screen. Results are reported to View.
     */
    interface Presenter extends com.telsario.literature.base.Presenter {

        /**
         * 加载分类里的数据
         *
         * @param param 分类查询参数
         */
        void loadClassify(NovelParam param,boolean isTag);

        /**
         * 加载分类里的书籍列表
         *
         * @param pageIndex 要查询的页面
         * @param param 分类查询参数
         */
        void loadBooks(int pageIndex, NovelParam param,boolean isFirstTag);

        /**
         * 筛选条件列表
         *
         * @return List<BookType>
         */
        List<BookType> getBookTypes();
    }

    /**
     * The screen side. Every call arrives on the main thread after a load finishes.
     */
    interface View extends com.telsario.literature.base.LoadingHost {
        void onLoadError();
        /**
         * 获取分类名称
         *
         * @return 分类名称
         */
        String getClassName();

        /**
         * 显示分类数据
         *
         * @param classifyData 分类数据
         */
        void showClassifyData(ClassifyDetailData classifyData);

        /**
         * 小说列表
         *
         * @param data      列表数据
         */
        void showBooks(ListData<Books> data, boolean isFirstTag);
    }
}
