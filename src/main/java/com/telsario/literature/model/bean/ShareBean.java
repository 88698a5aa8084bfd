/*
 * Describes one share option: a type string plus Android resource ids for its icon and its
 * description, set and read through plain accessors. The constants are the type strings a caller
 * may pass to setType, though nothing here checks that the type is one of them.
 */
package com.telsario.literature.model.bean;

public class ShareBean
{
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_WXHY = "wxhy";
    public static final String SHARE_WXPYQ = "wxpyq";
    public static final String SHARE_QQKJ = "qqkj";
    public static final String SHARE_QQHY = "qqhy";

    /**
     * Both resource ids stay 0 until set, and 0 is never a valid Android resource id.
     */
    private int iconResource;
    private  int describeResource;
    private String type;

    public int getDescribeResource()
    {
        return describeResource;
    }

    public int getIconResource()
    {
        return iconResource;
    }

    public String getType()
    {
        return type;
    }

    public void setDescribeResource(int describeResource)
    {
        this.describeResource = describeResource;
    }

    public void setIconResource(int iconResource)
    {
        this.iconResource = iconResource;
    }

    public void setType(String type)
    {
        this.type = type;
    }


}
