package com.telsario.literature.model.network;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookRepositoryTest {

    private final BookRepository repo = BookRepository.getInstance();

    /** Search, tag, rank, filter, detail and catalogue each reach their endpoint with the query their screens pass. */
    @Test
    public void bookQueriesAnswerWhatTheyAskFor() {
        UserInfo me = AppDriver.signIn("book-queries");
        assertEquals(Collections.singletonList("1002"), ids(repo.fetchBooks("咖啡", 1).blockingFirst()));
        assertEquals(Collections.singletonList("1003"), ids(repo.fetchBooksPaged("古言", 1, 20).blockingFirst()));
        List<String> finished = ids(repo.fetchBooksByTag("2", "", 1).blockingFirst());
        Collections.sort(finished);
        assertEquals(java.util.Arrays.asList("1002", "1003"), finished);
        Map<String, String> byAuthor = new HashMap<>();
        byAuthor.put("AuthorId", "5002");
        List<String> authored = ids(repo.fetchBooksByParams(byAuthor).blockingFirst());
        Collections.sort(authored);
        assertEquals(java.util.Arrays.asList("1002", "1004"), authored);

        assertEquals("盛夏的约定", repo.fetchBookDetail(me.userName, "1004").blockingFirst().bookTitle);
        List<String> codes = new ArrayList<>();
        for (Chapter c : repo.fetchChapters("1001", "", "asc", "", 1, Integer.MAX_VALUE).blockingFirst().list) codes.add(c.chapterCode);
        assertEquals(java.util.Arrays.asList("1", "2", "3", "4"), codes);
    }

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

    private static List<String> ids(ListData<Books> data) {
        List<String> ids = new ArrayList<>();
        if (data != null && data.list != null) for (Books b : data.list) ids.add(b.bookId);
        return ids;
    }
}
