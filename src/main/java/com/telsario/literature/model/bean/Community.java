/*
 * Pairs an author's profile with a list of books.
 */
package com.telsario.literature.model.bean;

import java.util.List;

public class Community {
    public UserInfo authorInfo;
    public List<Books> bookList;

}
