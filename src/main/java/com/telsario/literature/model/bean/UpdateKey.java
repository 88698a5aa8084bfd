/*
 * Records a change whose state is one of the three constants, together with the index it acts on;
 * the constructor does not check state.
 */
package com.telsario.literature.model.bean;

public class UpdateKey {

    public static final int STATE_INSERT = 1;
    public static final int STATE_REMOVE = 2;
    public static final int STATE_UPDATE = 3;
    public int state;
    public int actionIndex;
    /**
     * Not set by the constructor, so it is 0 until assigned.
     */
    public int startIndex;

    public UpdateKey(int state, int actionIndex) {
        this.state = state;
        this.actionIndex = actionIndex;
    }
}
