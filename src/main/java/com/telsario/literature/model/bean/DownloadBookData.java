/*
 * Sugar ORM row tracking one book's download progress per user; counts and status start at zero
 * and ids start as empty strings.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class DownloadBookData extends SugarRecord{

    public String novelId="";  //bookId
    public int totalCount=0;
    public int downloadedCount =0;

    public int downloadStatus = 0;
    public int totalRequestNum = 0;
    public int requestNum = 0;
    public String userId = "";


}
