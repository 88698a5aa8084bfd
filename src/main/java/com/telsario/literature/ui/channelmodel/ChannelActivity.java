/*
 * Hosts a single channel page. The static starters pack a flag, a channel id and a title into the
 * launch Intent. initViews reads them back and adds one ChannelFragment2, built with
 * newOnePageInstance, into rlContent. A flag of 0, which is also what a missing extra reads as,
 * switches to push data: the flag becomes 5, and the id and title come from getPushObjectId and
 * getPushTitle. onResume copies the channel id extra into the shared
 * ReaderApplication.templateChannelId on every resume.
 */
package com.telsario.literature.ui.channelmodel;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.utils.Logger;

public class ChannelActivity extends BaseActivity {

    /**
     * The extra keys must match the ones initViews reads; the id key is spelled tempateChannelId
     * on both sides, so renaming only one side breaks the hand-off.
     */
    public static void startChannel(Context context, int flag, String channelId, String channelName) {
        Intent it = new Intent(context, ChannelActivity.class);
        it.putExtra("flag", flag);
        it.putExtra("tempateChannelId", channelId);
        it.putExtra("title", channelName);
        context.startActivity(it);
    }

    /**
     * Same extras as startChannel, plus FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * Context is not an Activity.
     */
    public static void startChannelNewTask(Context context, int flag, String channelId, String channelName) {
        Intent it = new Intent(context, ChannelActivity.class);
        it.putExtra("flag", flag);
        it.putExtra("tempateChannelId", channelId);
        it.putExtra("title", channelName);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_channel;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // When the activity is recreated, the fragment manager restores the fragment already in
        // rlContent; returning here stops a second one being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.rlContent) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int flag =getIntent().getIntExtra("flag",0);
        String channelId =  getIntent().getStringExtra("tempateChannelId");
        String title =  getIntent().getStringExtra("title");
        // Example: a launch with no flag extra reads 0, so the page opens with flag 5 and the push
        // object's id and title, and the extras are ignored.
        if (flag == 0){
            flag=5;
            channelId = getPushObjectId();
            title = getPushTitle();
        }
        transaction.add(R.id.rlContent, ChannelFragment2.newOnePageInstance(flag, channelId, title));
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of that add being lost if state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the raw extra, not the flag-0 fallback, so after a flag-0 launch templateChannelId takes
        // whatever the extra holds.
        ReaderApplication.templateChannelId = getIntent().getStringExtra("tempateChannelId");
        Logger.logDebugFormat("C_test", "childChannel onUserVisible :" + ReaderApplication.templateChannelId);

    }
}
