/*
 * Gson envelope for a book detail response, holding the Books object from the detail key and the
 * status block from ret_result. Both are reached through plain getters and setters.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ResultBean;

public class BookDetailData {

    @SerializedName("detail")
    private Books bookDetail;

    @SerializedName("ret_result")
    private ResultBean result;

    public Books getBookDetail() {
        return bookDetail;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setBookDetail(Books bookDetail) {
        this.bookDetail = bookDetail;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
