/*
 * RxJava mapping step for responses that hold only a status block. It emits true when retCode is
 * "1" and otherwise throws an ApiException.
 */
package com.telsario.literature.request;

import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.functions.Function;

/**
 * 含有 retresult ，但是结构体无list数据
 */
public class ResultDataMapper implements Function<ResultData, Boolean> {

    /**
     * Never returns false. Every failure, including a null body or a missing ret_result (code
     * 9999), reaches the stream's error path as an ApiException.
     */
    public Boolean checkResult(ResultData t) throws Exception{
        if(t==null || t.result==null){
            throw new ApiException("9999", "网络错误");
        }else if(!"1".equals(t.result.getRetCode())){
            throw new ApiException(t.result.getRetCode(), t.result.getRetMsg());
        }else {
            return true;
        }
    }

    @Override
    public Boolean apply(ResultData resultData) throws Exception {
        return checkResult(resultData);
    }
}
