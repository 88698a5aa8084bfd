package com.telsario.literature.model.bean;

import java.io.Serializable;

/**
 * Carries an id, a fee and a status flag as ints, and is Serializable.
 */
public class VoucherBean implements Serializable
{

    public int ticketId;
    public int ticketFee;
    public int isGet;

    public boolean isWin()
    {
        // Only an isGet of exactly 1 gives true; 0, 2 or any other value gives false.
        return isGet == 1 ? true : false;
    }

}
