package com.telsario.literature.model.network;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentRepositoryTest {

    /**
     * The two 4-argument calls: posting (the book screen's sendComment) lands as a comment of the book, replying (the
     * comment screen's sendReply) as a reply to that comment; a like shows in the comment's detail.
     */
    @Test
    public void commentLandsOnBookReplyOnCommentAndLikeOnDetail() {
        UserInfo me = AppDriver.signIn("comment-rules");
        CommentRepository repo = CommentRepository.getInstance();

        assertTrue(repo.deleteComment(me.userName, "1005", "顾远这一章写得真好", null).blockingFirst());
        Comment posted = null;
        for (Comment c : repo.fetchCommentsBySort(me.userName, "", "1005", 1, 20).blockingFirst().list) {
            if ("顾远这一章写得真好".equals(c.message)) posted = c;
        }
        assertTrue("comment not listed under book 1005", posted != null);
        assertEquals(me.userId, posted.userId);

        assertTrue(repo.reportComment(posted.commentId, null, "同感，期待下一章").blockingFirst());
        java.util.List<CommentReply> replies = repo.fetchCommentReplies(posted.commentId, null, 1, 20).blockingFirst().list;
        assertEquals(1, replies.size());
        assertEquals("同感，期待下一章", replies.get(0).message);

        assertTrue(repo.submitComment(me.userName, posted.commentId).blockingFirst());
        Comment detail = repo.fetchComment(posted.commentId).blockingFirst();
        assertEquals("yes", detail.goodStatus);
        assertEquals("1", detail.replyCount);
    }
}
