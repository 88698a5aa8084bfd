/*
 * Presenter lifecycle contract; BaseFragment creates one through createPresenter and calls detach
 * in onDestroyView.
 */
package com.telsario.literature.base;

public interface Presenter {

    void detach();

    void attach();

}
