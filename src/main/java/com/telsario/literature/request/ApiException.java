/*
 * Exception that carries a server result code and message. It prefers a text from ErrorMessages
 * keyed by the code over the server's own message.
 */
package com.telsario.literature.request;

import com.telsario.literature.utils.ValidateUtils;

/**
 * api异常
 */
public class ApiException extends IllegalArgumentException{
    private String mResultCode;
    private String mResultMsg;

    /**
     * The superclass message is always the raw retMsg; only getResultMsg reflects the lookup. For
     * example, code 9999 with a non-blank entry in ErrorMessages.messages yields that entry, while
     * a blank entry keeps retMsg.
     */
    public ApiException(String retCode, String retMsg){
        super(retMsg);
        mResultCode = retCode;
        String message = ErrorMessages.messages.get(mResultCode);
        if(ValidateUtils.isBlank(message)){
            mResultMsg = retMsg;
        }else{
            mResultMsg = message;
        }
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        mResultMsg = resultMsg;
    }
}
