/*
 * A recommendation block of books and ads; both lists start empty rather than null.
 */
package com.telsario.literature.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ChoinessModule {
    public String  classId;
    public String  name;
    public int     type;
    public List<RecommendBooks> recommendList = new ArrayList<>();
    public List<Adverts> adList = new ArrayList<>();



}
