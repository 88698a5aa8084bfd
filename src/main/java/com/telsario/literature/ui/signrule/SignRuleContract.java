/*
 * Pairs a loading-host view that can display a SignRule with a presenter that adds nothing to the
 * base Presenter lifecycle.
 */
package com.telsario.literature.ui.signrule;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.SignRule;

public interface SignRuleContract {
    interface View extends LoadingHost {
        void showSignRule(SignRule signRule);
    }

    interface Presenter extends com.telsario.literature.base.Presenter{

    }
}
