/*
 * Contract for screens that can show and hide a loading indicator and supply a context and the
 * current user name.
 */
package com.telsario.literature.base;

import android.content.Context;

public interface LoadingHost {

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    Context getHostContext();

    String getCurrentUserName();
}
