/*
 * Shows a confirm dialog for adding the held book to the shelf, with its views bound by
 * ButterKnife in onCreate. On OK with a logged-in user, the optional chapter from setChapter is
 * copied into the book, the read record is uploaded on the io scheduler, and the result is handled
 * on the main thread. When the reply code is not "1", or the upload fails, the book is saved
 * locally and a success label event is posted. Every reply or error then posts a FlagWrapper
 * event, notifies the listener and dismisses. Cancel dismisses and notifies the same listener.
 */
package com.telsario.literature.view.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.ui.mine.login.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AddBookShelfDialog extends MaskDialog {
    @BindView(R.id.rlMark)
    RelativeLayout mRlMark;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOK)
    Button mBtnOK;
    @BindView(R.id.vLine)
    View mVLine;
    private boolean fromReader = false;
    private Context context;
    /**
     * Optional; while null, the book is uploaded with whatever chapter fields it already holds.
     */
    private Chapter chapter;
    private Books book;
    private AddBookShelfDialog.OnAddListener listener;

    public AddBookShelfDialog(
            Context context,
            Books book,
            boolean fromReader,
            AddBookShelfDialog.OnAddListener listener) {
        super(context, R.style.cleancash_dialog_style);
        this.context = context;
        this.book = book;
        this.fromReader = fromReader;
        this.listener = listener;
    }

    /**
     * Must be called before OK is clicked for the chapter to be written into the book.
     */
    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.btnCancel, R.id.btnOK})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel also fires onAdded, so the listener gets the same callback whether or not
            // anything was added.
            case R.id.btnCancel:
                dismiss();
                if (listener != null) {
                    listener.onAdded();
                }

                break;
            case R.id.btnOK:
                // When isLoggedIn is false, OK only opens the login screen and leaves this dialog
                // open.
                if (ReaderApplication.isLoggedIn) {
                    // This alias refers to the same object as the field, so the chapter fields
                    // below are written into the caller's Books instance.
                    Books book = this.book;
                    if (chapter != null) {
                        book.chapterCode = chapter.chapterCode;
                        book.chapterId = chapter.chapterId;
                        // The read position restarts at "1" whenever a chapter is attached.
                        book.readPosition = "1";
                    }
                    // The upload runs on the io scheduler and the callbacks on the main thread, so
                    // the listener and dismiss run on the UI thread.
                    BookRepository.getInstance().uploadReadRecord(book).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResultBean>() {
                                @Override
                                public void accept(ResultBean result) throws Exception {
                                    // A reply code of exactly "1" skips the local save and the
                                    // label event. Any other code, including null, takes the
                                    // local-save branch.
                                    if (!"1".equals(result.getRetCode())) {
                                        // 保存在了本地 发送消息通知书柜变化 退出
                                        BookRepository.getInstance().saveBook(book);
                                        EventBus.getDefault().post(new ActionHolder.FlagLabel(true, "加入书架成功"));
                                    }
                                    // Posted for every reply, whatever its code.
                                    EventBus.getDefault().post(new ActionHolder.FlagWrapper(true));
                                    if (listener != null) {
                                        listener.onAdded();
                                    }
                                    dismiss();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // A failed upload is treated like a non-"1" reply: save
                                    // locally, post both events, notify, dismiss.
                                    BookRepository.getInstance().saveBook(book);
                                    EventBus.getDefault().post(new ActionHolder.FlagLabel(true, "加入书架成功"));
                                    EventBus.getDefault().post(new ActionHolder.FlagWrapper(true));
                                    if (listener != null) {
                                        listener.onAdded();
                                    }
                                    dismiss();
                                }
                            });
                } else
                    LoginActivity.start(context);

                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_bookshelf);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callback fired after either button finishes its work. OK fires it only when the user is
     * logged in.
     */
    public interface OnAddListener {
        void onAdded();
    }
}
