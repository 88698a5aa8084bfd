/*
 * RxJava mapping step that checks the status of a BaseDetailData and emits its payload.
 */
package com.telsario.literature.request;

import com.telsario.literature.model.bean.gsonData.BaseDetailData;

import io.reactivex.functions.Function;

/**
 * 验证当前操作是否成功，并且返回一个detail的详情数据
 */
public class DetailDataMapper<T> implements Function<BaseDetailData<T>, T> {

    @Override
    public T apply(BaseDetailData<T> t) throws Exception {
        return extractDetail(t);
    }

    /**
     * A null envelope or a missing ret_result raises an ApiException with code 9999. Any retCode
     * other than "1" raises one carrying the server's code and message. On success, detail is
     * returned as is, even when it is null.
     */
    public T extractDetail(BaseDetailData<T> t) throws Exception {
        if (t == null || t.result == null) {
            throw new ApiException("9999", "网络错误");
        } else if (!"1".equals(t.result.getRetCode())) {
            throw new ApiException(t.result.getRetCode(), t.result.getRetMsg());
        } else {
            return t.detail;
        }
    }
}
