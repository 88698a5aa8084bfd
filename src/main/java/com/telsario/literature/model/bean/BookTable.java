package com.telsario.literature.model.bean;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class BookTable extends SugarRecord{

    @Column(name = "novelId")
    private String novelId;
    @Column(name = "refreshTime")
    private long refreshTime;
    @Column(name = "requestTime")
    private String requestTime;

    public String getNovelId() {
        return novelId;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }


}
