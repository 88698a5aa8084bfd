/*
 * Pairs the editor screen's callbacks with its presenter's delete call. The presenter delivers
 * loaded lists through showBooks and delete outcomes through onDeleteResult, and uses the
 * LoadingHost side's getHostContext for toasts.
 */
package com.telsario.literature.ui.bookshelf.BookShelfEditor;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;

import java.util.ArrayList;
import java.util.List;

public class BookShelfEditorContract {

    public interface EditorView extends LoadingHost {

        void showBooks(List<Books> books);

        void onDeleteResult(boolean success);
    }

    public interface DeletePresenter extends Presenter {
        void deleteBooks(ArrayList<String> bookIds);
    }
}
