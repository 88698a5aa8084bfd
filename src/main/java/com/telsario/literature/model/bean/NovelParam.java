/*
 * Serializable set of novel search filters that toMap turns into request parameters.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NovelParam implements Serializable {

    public String wordSize;
    public String authorId;
    public String sort;
    public String feeType;
    public String updateStatus;
    public String keyword;
    public String classId;
    public String parentClassId;
    public String classSpeType;
    public String conditionType;
    public String exceptId;

    /**
     * Adds only non-empty filters, under capitalised keys. For example, with only sort set to "2",
     * the result is {Sort=2}. Returns a new, possibly empty, HashMap on each call.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(wordSize)) map.put("WordSize", wordSize);
        if (!TextUtils.isEmpty(authorId)) map.put("AuthorId", authorId);
        if (!TextUtils.isEmpty(sort)) map.put("Sort", sort);
        if (!TextUtils.isEmpty(feeType)) map.put("FeeType", feeType);
        if (!TextUtils.isEmpty(updateStatus)) map.put("UpdateStatus", updateStatus);
        if (!TextUtils.isEmpty(keyword)) map.put("Keyword", keyword);
        if (!TextUtils.isEmpty(classId)) map.put("ClassId", classId);
        if (!TextUtils.isEmpty(parentClassId)) map.put("ParentClassId", parentClassId);
        if (!TextUtils.isEmpty(classSpeType)) map.put("ClassSpeType", classSpeType);
        if (!TextUtils.isEmpty(conditionType)) map.put("ConditionType", conditionType);
        return map;
    }
}
