/*
 * Plain holder of an id, a title and a content string, with no behaviour of its own.
 */
package com.telsario.literature.model.bean;

public class SignRule{
    public String id;
    public String title; 
    public String content; 
}
