/*
 * Plain holder of a ticket fee, the text of its unit and a binding status code.
 */
package com.telsario.literature.model.bean;

public class BindInfo {
    public int ticketFee;
    public String feeUnit;
    public int bindStatus;
}
