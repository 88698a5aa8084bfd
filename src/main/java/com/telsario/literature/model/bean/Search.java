/*
 * Stores a user id, name and icon as a Sugar ORM record, so each instance maps to a row in a local
 * SQLite table.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class Search extends SugarRecord
{
    public String userId;
    public String name;
    public String icon;
}
