/*
 * Exercises UserAccountRepository for signed-in users in three cases: an avatar round trip through
 * submitProfile and the profile's icon URL, adding and deleting reading records, and a second
 * user's reply reaching the first user's remind list. Each test signs in under its own label
 * through AppDriver and blocks on every call with blockingFirst, so each step sees the one before.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.RemindInfo;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.utils.ImageEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserAccountRepositoryTest {

    private final UserAccountRepository repo = UserAccountRepository.getInstance();

    /** Register, login, avatar upload and profile: the uploaded image is what the profile's icon serves. */
    @Test
    public void uploadedAvatarIsServedFromTheProfileIcon() throws Exception {
        UserInfo me = AppDriver.signIn("account-avatar");
        byte[] image = new byte[300];
        // Values wrap modulo 256, so the bytes cover the negative range too: i = 0 gives 251,
        // which is -5 as a byte, and i = 1 gives 258, which wraps to 2.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7 + 251);

        repo.submitProfile(me.userName, ImageEncoder.encode(image)).blockingFirst();
        UserInfo profile = repo.fetchUserById(me.userName).blockingFirst();
        assertEquals(me.userId, profile.userId);
        // Reads the served bytes one at a time and compares them exactly, so any change that
        // encoding, upload or serving makes to the image fails the test.
        try (InputStream in = new URL(profile.userIcon).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertArrayEquals(image, out.toByteArray());
        }
    }

    /** The reader's last-chapter record, deleting one record (deleteReadRecords) and deleting all (deleteReadRecord). */
    @Test
    public void readRecordsAreAddedDeletedOneAndAll() {
        UserInfo me = AppDriver.signIn("account-records");
        // Book 1001 gets chapter 2 and book 1002 chapter 1, which the loop below checks against
        // each record's chapterCode.
        assertTrue(repo.addLastChapter(me.userName, "2", "1001").blockingFirst());
        assertTrue(repo.addLastChapter(me.userName, "1", "1002").blockingFirst());
        List<BookReadRecord> records = repo.fetchReadRecords(me.userName, 1, 1000).blockingFirst().list;
        assertEquals(2, records.size());
        for (BookReadRecord r : records) assertEquals("1001".equals(r.novelId) ? 2 : 1, r.chapterCode);

        // The records to delete are passed as a JSON array string, leading space included, and it
        // names only book 1001.
        assertTrue(repo.deleteReadRecords(me.userName, " [ {\"novelid\":1001}]").blockingFirst());
        records = repo.fetchReadRecords(me.userName, 1, 1000).blockingFirst().list;
        assertEquals(1, records.size());
        assertEquals("1002", records.get(0).novelId);

        assertTrue(repo.deleteReadRecord(me.userName, "all").blockingFirst());
        records = repo.fetchReadRecords(me.userName, 1, 1000).blockingFirst().list;
        // After everything is deleted, the page may come back with a null list or an empty one,
        // and both pass.
        assertTrue(records == null || records.isEmpty());
    }

    /** A reply by another reader to my comment reaches my remind list. */
    @Test
    public void replyToMyCommentReachesMyRemindList() {
        UserInfo me = AppDriver.signIn("account-remind-a");
        CommentRepository comments = CommentRepository.getInstance();
        comments.sendComment(me.userName, "1004", "江屿的吉他曲叫什么名字？", null).blockingFirst();
        String commentId = null;
        // Finds my comment by matching userId. If several match, the last one listed wins.
        for (Comment c : comments.fetchCommentsBySort(me.userName, "", "1004", 1, 20).blockingFirst().list) {
            if (me.userId.equals(c.userId)) commentId = c.commentId;
        }
        // Signing in as the second user before replying makes that user the reply's author, and
        // the remind must carry that user's nickName.
        UserInfo other = AppDriver.signIn("account-remind-b");
        comments.sendCommentReply(commentId, null, "是他妹妹写的曲子").blockingFirst();

        List<RemindInfo> reminds = repo.fetchRemindList(me.userName, 1, 20).blockingFirst().list;
        assertEquals(1, reminds.size());
        assertEquals("是他妹妹写的曲子", reminds.get(0).message);
        assertEquals(commentId, reminds.get(0).commentId);
        assertEquals(other.nickName, reminds.get(0).nickName);
    }
}
