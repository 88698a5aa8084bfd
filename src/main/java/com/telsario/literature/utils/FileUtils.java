/*
 * Single entry point for writing chapter text to disk: it only forwards to ReverseFileWriter and
 * passes back its result and any exception.
 */
package com.telsario.literature.utils;

public class FileUtils {
    /**
     * Writes content into dir/name with its bytes in reverse order, the form PageFactory reads
     * chapter files back in (ReverseFileWriter does the writing).
     */
    public static boolean writeFile(String dir, String name, String content) throws Exception {
        return ReverseFileWriter.writeReversedFile(dir, name, content);
    }
}
