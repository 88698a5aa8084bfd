/*
 * Names the view and presenter types for the subject list; both only extend the generic list
 * contract.
 */
package com.telsario.literature.ui.subject;

import com.telsario.literature.base.normallist.ListContract;

public interface SubjectListContract extends ListContract {
    interface Presenter extends ListContract.ListPresenter{

    }

    interface View extends ListContract.ListView{

    }
}
