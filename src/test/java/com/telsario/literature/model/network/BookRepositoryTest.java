/*
 * Drives BookRepository as a signed-in user: recording reading progress for a book puts it on the
 * shelf list, and deleting it by id takes it off. Each call is waited on with blockingFirst, so
 * every check sees the previous step's effect.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookRepositoryTest {

    private final BookRepository repo = BookRepository.getInstance();

    /** Adding to the shelf (uploadReadRecord) shows in the shelf list; deleteBooksFromShelf takes it off again. */
    @Test
    public void shelfAddListAndDelete() {
        AppDriver.signIn("book-shelf");
        Books book = new Books();
        book.bookId = "1005";
        book.chapterId = "1";
        book.chapterCode = "1";
        book.readPosition = "0";
        assertTrue(repo.uploadReadRecord(book).blockingFirst().isOk());
        assertTrue(ids(repo.fetchShelfBooks().blockingFirst()).contains("1005"));

        assertTrue(repo.deleteBooksFromShelf(Collections.singletonList("1005")).blockingFirst().isOk());
        assertFalse(ids(repo.fetchShelfBooks().blockingFirst()).contains("1005"));
    }

    /**
     * Collects the book ids on a shelf page. A null page or list gives an empty list, so the
     * contains checks fail as assertions rather than with a NullPointerException.
     */
    private static List<String> ids(ListData<Books> data) {
        List<String> ids = new ArrayList<>();
        if (data != null && data.list != null) for (Books b : data.list) ids.add(b.bookId);
        return ids;
    }
}
