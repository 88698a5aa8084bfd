/*
 * Pairs an int type code with a content string, with no behaviour of its own.
 */
package com.telsario.literature.model.bean;

public class UpdateContent
{

    public int type;

    public String content;
}
