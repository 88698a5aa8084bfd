/*
 * Describes a push notification's target: type codes, title, URL, object id, page type and a flag
 * that starts false.
 */
package com.telsario.literature.model.bean;

public class PushParam {

    public int type = 0;
    public String title;
    public String url;
    public String objectId;
    public int pageType;
    public boolean lancherFromRead = false;
    public int type2 ;

}
