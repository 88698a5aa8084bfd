/*
 * Serializable holder for one attached file's URL, as listed in Comment.
 */
package com.telsario.literature.model.bean;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public String fileurl;
}
