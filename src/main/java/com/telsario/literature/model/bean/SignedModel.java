/*
 * Bundles a status code with day strings, gift items and a SignedInfo. getErrorSignedModel builds
 * a model whose status is the sentinel "-1000", and isErrorSignedModel tests for it.
 */
package com.telsario.literature.model.bean;

import java.util.List;

public class SignedModel
{
    /**
     * The returned model has status "-1000"; new models otherwise start at "1".
     */
    static public SignedModel getErrorSignedModel()
    {
        SignedModel errorCodeModel = new SignedModel();
        errorCodeModel.status = "-1000";
        return errorCodeModel;
    }

    public boolean isErrorSignedModel()
    {
        if (this == null)
        {
            return true;
        }
        // Requires status to be non-null; the default "1" holds unless something assigns null.
        return status.equals("-1000");
    }

    public String status = "1";
    public List<String> signDayList;
    public List<SignedGift> signedGiftList;
    public SignedInfo info;
}
