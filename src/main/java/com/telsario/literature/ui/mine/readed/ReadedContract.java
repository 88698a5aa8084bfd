/*
 * Pairs the reading-history presenter with its view. The presenter loads pages, acts on a book at
 * an index, deletes chosen ids or everything, and clears its cache. The view receives records,
 * per-item mark updates and delete outcomes.
 */
package com.telsario.literature.ui.mine.readed;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Books;

import java.util.List;

public class ReadedContract {

    interface ReadedPresenter extends Presenter {
        void loadPage(int pageIndex);

        void openBook(int index, Books record);

        void deleteRecords(String idsJson, List<String> selectedBooks);

        void clearCache();

        void deleteAll();
    }

    interface ReadedView extends LoadingHost {

        void onItemMarked(int index);

        void showRecords(List<BookReadRecord> records);

        void onDeleteResult(boolean success);
    }
}
