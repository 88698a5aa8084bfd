/*
 * RxJava mapping step that checks the status of a BaseListData and emits its ListData, using the
 * same status checks as DetailDataMapper.
 */
package com.telsario.literature.request;

import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.gsonData.BaseListData;

import io.reactivex.functions.Function;

/**
 * 验证当前操作是否成功，并且获取List数据
 * 为空时返回空对象
 */
public class ListDataMapper<T> implements Function<BaseListData<T>, ListData<T>> {
    @Override
    public ListData<T> apply(BaseListData<T> t) throws Exception {
        return extractList(t);
    }

    public ListData<T> extractList(BaseListData<T> t) throws Exception {
        // A missing envelope or ret_result gives code 9999. A retCode other than "1" passes the
        // server's code and message into the ApiException.
        if (t == null || t.result == null) {
            throw new ApiException("9999", "网络错误");
        } else if (!"1".equals(t.result.getRetCode())) {
            throw new ApiException(t.result.getRetCode(), t.result.getRetMsg());
        } else {
            // This differs from DetailDataMapper, which can hand back null on success.
            if(t.list==null){
                return new ListData<T>();
            }else {
                return t.list;
            }
        }
    }

}
