/*
 * Shows one user's profile page: a header row followed by titled sections for their writings,
 * recent comments and collections, all stacked in one RecyclerView through a vlayout
 * DelegateAdapter. initViews reads the user key from the launch intent and builds the seven
 * sub-adapters and the presenter. The profile is reloaded on every resume, and the presenter
 * answers with showUserInfo, which stores the user, drops sections for plain users and then asks
 * the presenter for the three lists. Each list arrives through its own show method, which feeds a
 * title adapter and a content adapter as a pair. Follow taps go through the presenter and come
 * back through updateFollowStatus.
 */
package com.telsario.literature.ui.userdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.adapter.UserCollectionsAdapter;
import com.telsario.literature.adapter.UserDetailAdapter;
import com.telsario.literature.adapter.UserFeedAdapter;
import com.telsario.literature.adapter.UserTitleAdapter;
import com.telsario.literature.adapter.UserWritingAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.mine.fans.FansActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.setting.personalsetting.PersonalSettingActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ImageUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.view.dialog.PersonalDialog;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseActivity implements UserDetailContract.UserDetailView{

    @BindView(R.id.rvUserDetail)
    RecyclerView rvUserDetail;
    @BindView(R.id.llNoNetwork)
    LinearLayout llNoNetwork;
    @BindView(R.id.lLayoutStatus)
    LinearLayout lLayoutStatus;

    /**
     * Joins the sub-adapters into one list; each sub-adapter lays out its own rows with the helper
     * it was built with.
     */
    private DelegateAdapter delegateAdapter;
    private String userKey;
    /**
     * Null until the first showUserInfo; while null the header binds in its empty state.
     * updateFollowStatus changes it in place.
     */
    private UserInfo userInfo;
    /**
     * Assigned only when the header row binds, so updateAttentionButton needs at least one header
     * bind before it runs.
     */
    private Button attentionButton;

    /**
     * Order set by initAdapters: 0 header, 1 book title, 2 writings, 3 comment title, 4 feed, 5
     * collection title, 6 collections. adapters.get(0) is treated as the header and showUserInfo
     * removes by index, so any insert must keep this order.
     */
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * View type returned by the header's getItemViewType; createHeadHolder inflates the header
     * layout only for this value.
     */
    private int headViewType = 1;
    private UserTitleAdapter<Books> bookTitleAdapter;
    private UserWritingAdapter writingAdapter;

    private UserTitleAdapter<Comment> commentTitleAdapter;
    private UserFeedAdapter feedAdapter;

    private UserTitleAdapter<Books> collectionTitleAdapter;
    private UserCollectionsAdapter collectionsAdapter;

    private UserDetailContract.UserDetailPresenter presenter;

    /**
     * The user id travels under "user_detail_launch_user_key", the key initViews reads back.
     */
    public static void start(Context context, String userKey) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("user_detail_launch_user_key", userKey);
        context.startActivity(intent);
    }

    private void initAdapters() {
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        rvUserDetail.setLayoutManager(manager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rvUserDetail.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool that all sub-adapters share.
        viewPool.setMaxRecycledViews(0, 10);

        //创建ItemDecoration
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 20 px top gap above any row whose root view has the rlTitleContent id;
                // all other rows get no offset.
                if(view.getId() == R.id.rlTitleContent) {
                    outRect.set(0, 20, 0, 0);
                }
            }
        };
        //添加ItemDecoration
        rvUserDetail.addItemDecoration(decoration);

        //创建和设置代理Adapter
        delegateAdapter = new DelegateAdapter(manager, true);
        rvUserDetail.setAdapter(delegateAdapter);

        //创建Adapters
        adapters = new LinkedList<>();
        synchronized (adapters) {
            adapters.add(createHeadAdapter());
        }
        synchronized (adapters) {
            adapters.add(createBookTitleAdapter());
        }
        synchronized (adapters) {
            adapters.add(createWritingAdapter());
        }

        synchronized (adapters) {
            adapters.add(createCommentTitleAdapter());
        }
        synchronized (adapters) {
            adapters.add(createFeedAdapter());
        }
        synchronized (adapters) {
            adapters.add(createCollectionTitleAdapter());
        }
        synchronized (adapters) {
            adapters.add(createCollectionsAdapter());
        }

        // Hands over the list in its final order. Later removals must go through both
        // delegateAdapter.removeAdapter and this list to keep the two in step.
        delegateAdapter.setAdapters(adapters);
    }

    private UserDetailAdapter createHeadAdapter() {
        // The header is a single row that is rebound whenever notifyDataSetChanged reaches adapter
        // 0, so it redraws from the current userInfo each time.
        return new UserDetailAdapter(context, new LinearLayoutHelper(), 1) {
            public MainViewHolder createHeadHolder(ViewGroup viewGroup, int viewType) {
                if (viewType == headViewType) {
                    return new MainViewHolder(LayoutInflater.from(UserDetailActivity.this.context)
                            .inflate(R.layout.item_user_detail_head, viewGroup, false));
                } else {
                    return null;
                }
            }

            @Override
            public void bindItemView(MainViewHolder holder, int position) {
                super.bindItemView(holder, position);
                ImageView imageBack = (ImageView) holder.itemView.findViewById(R.id.icUserBack);
                // The back arrow is wired on every bind, even without user data, so the page can
                // always be left.
                imageBack.setOnClickListener(this);
                TextView imageMore = (TextView) holder.itemView.findViewById(R.id.icUserMore);
                attentionButton = (Button) holder.itemView.findViewById(R.id.btnAttention);

                // With user data the header fills in and becomes interactive; without it the more
                // button is hidden and the follow button ignores taps.
                if (!ValidateUtils.isNull(userInfo)) {
                    imageMore.setVisibility(View.VISIBLE);
                    attentionButton.setClickable(true);

                    // The top background loads only when the icon string is non-blank; the round
                    // avatar is set from the same value either way.
                    if (!ValidateUtils.isBlank(userInfo.userIcon)) {
                        SimpleDraweeView ivTopBg = (SimpleDraweeView) holder.itemView.findViewById(R.id.ivTopBg);
                        ImageUtils.loadImage(ivTopBg,userInfo.userIcon);
                    }
                    SimpleDraweeView ivHead = (SimpleDraweeView) holder.itemView.findViewById(R.id.ivPersonalHead);
                    ivHead.setImageURI(userInfo.userIcon);
                    TextView tvUserName = (TextView) holder.itemView.findViewById(R.id.tvPersonalLoginName);
                    tvUserName.setText(userInfo.nickName);
                    TextView tvIntroduce = (TextView) holder.itemView.findViewById(R.id.tvIntroduce);
                    tvIntroduce.setText(userInfo.userIntroduce);
                    ImageView imageUser = (ImageView) holder.itemView.findViewById(R.id.ivUser);
                    // Picks the badge by user type; for "user" the level-list drawable shows the
                    // entry matching levelInfo.level. Any other type leaves the badge unchanged.
                    switch (userInfo.userType) {
                        case "author":
                            imageUser.setImageResource(R.mipmap.ic_author);
                            break;
                        case "user":
                            imageUser.setImageResource(R.drawable.user_img_level);
                            imageUser.setImageLevel(userInfo.levelInfo.level);
                            break;
                        case "official":
                            imageUser.setImageResource(R.drawable.icon_official);
                            break;
                    }

                    updateAttentionButton();
                    attentionButton.setOnClickListener(this);
                    imageMore.setOnClickListener(this);

                    LinearLayout llFans = (LinearLayout) holder.itemView.findViewById(R.id.llFans);
                    llFans.setOnClickListener(this);
                    TextView tvFansCount = (TextView) holder.itemView.findViewById(R.id.tvFansCount);
                    tvFansCount.setText(String.valueOf(userInfo.fansCount));

                    LinearLayout llAttentions = (LinearLayout) holder.itemView.findViewById(R.id.llAttentions);
                    llAttentions.setOnClickListener(this);
                    TextView tvAttentionCount = (TextView)holder.itemView.findViewById(R.id.tvAttention);
                    tvAttentionCount.setText(String.valueOf(userInfo.followerCount));
                } else {
                    imageMore.setVisibility(View.GONE);
                    attentionButton.setClickable(false);
                }
            }

            @Override
            public int getItemViewType(int position) {
                return headViewType;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.icUserBack:
                        finish();
                        break;
                    case R.id.icUserMore:
                        PersonalSettingActivity.start(getContext(), userInfo.userName, true);
                        break;
                    case R.id.btnAttention:
                        // If isLoggedIn() is false, a tap opens login and leaves the follow
                        // state untouched.
                        if (!isLoggedIn()) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        // Worked cases: "single" asks for confirmation, then calls
                        // changeFollowStatus(false), which unfollows; "none" calls
                        // changeFollowStatus(true) at once; "both" calls changeFollowStatus(false)
                        // with no dialog. This callback ignores the dialog's position and Fans
                        // arguments.
                        if ("single".equals(userInfo.followerStatus)) {
                            final PersonalDialog dialogUtils = new PersonalDialog(activity, getContext(), PersonalDialog.TYPE_CANCEL_ATTENTION);
                            dialogUtils.setCallback(new PersonalDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(int position, Fans data) {
                                    presenter.changeFollowStatus("none".equals(userInfo.followerStatus));
                                }
                            }, 0, new Fans());
                            dialogUtils.show();
                        } else {
                            presenter.changeFollowStatus("none".equals(userInfo.followerStatus));
                        }
                        break;
                    case R.id.llAttentions:
                        // Both counters open FansActivity with the logged-in user's name and the
                        // viewed user's key; only the type constant differs.
                        FansActivity.start(getContext(), getCurrentUserName(), userKey,FansActivity.TYPE_ATTENTION);
                        break;
                    case R.id.llFans:
                        FansActivity.start(getContext(),getCurrentUserName(), userKey,FansActivity.TYPE_FANS);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // Delegates to createHeadHolder, which returns a holder only for headViewType.
                return createHeadHolder(viewGroup, viewType);
            }
        };
    }

    private UserDetailAdapter createBookTitleAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(0xfff2f4f5);
        // The third argument is the starting item count: 1 for the title rows, 0 for the content
        // sections until their show method sets the list size.
        bookTitleAdapter = new UserTitleAdapter<>(context, helper, 1,UserTitleAdapter.TYPE_PRODUCT);
        return bookTitleAdapter;
    }

    private UserDetailAdapter createWritingAdapter() {
        // Three columns, so a page of 3 results fills exactly one row. With auto-expand off, a
        // shorter last row is not stretched across the width; the margins add 10 px above and
        // below the grid.
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setAutoExpand(false);
        helper.setMargin(0, 10, 0, 10);
        writingAdapter = new UserWritingAdapter(context, helper, 0);
        return writingAdapter;
    }

    private UserDetailAdapter createCommentTitleAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(0xfff2f4f5);
        commentTitleAdapter = new UserTitleAdapter<>(context, helper, 1,
                UserTitleAdapter.TYPE_TREND);
        return commentTitleAdapter;
    }

    private UserDetailAdapter createFeedAdapter() {
        // Starts with no rows; showComments sets the count to the number of comments received.
        feedAdapter = new UserFeedAdapter(context, new LinearLayoutHelper(), 0);
        return feedAdapter;
    }

    private UserDetailAdapter createCollectionTitleAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(0xfff2f4f5);
        collectionTitleAdapter = new UserTitleAdapter<>(context, helper, 1, UserTitleAdapter.TYPE_COLLECT);
        return collectionTitleAdapter;
    }

    private UserDetailAdapter createCollectionsAdapter() {
        // Same grid setup as createWritingAdapter, with three columns and no auto-expand.
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setAutoExpand(false);
        helper.setMargin(0, 10, 0, 10);
        collectionsAdapter = new UserCollectionsAdapter(context, helper, 0);
        return collectionsAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {
        // Null if the activity was opened without start(); every loadUserInfo call receives it as
        // is.
        userKey = getIntent().getStringExtra("user_detail_launch_user_key");
        initAdapters();
        // Built after initAdapters because the view methods the presenter calls back write into
        // the adapters created there.
        presenter = new UserDetailPresenterImpl(this);

        // Offline at launch: show the no-network panel and rebind the header, which, with userInfo
        // still null, renders in its empty state.
        if (!DeviceUtils.checkNetwork(false)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            adapters.get(0).notifyDataSetChanged();
        }

        lLayoutStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry acts only once the network check passes; otherwise the tap does
                // nothing and both panels stay visible.
                if (DeviceUtils.checkNetworkAvailable()) {
                    lLayoutStatus.setVisibility(View.GONE);
                    llNoNetwork.setVisibility(View.GONE);
                    onNetworkRestored();
                }
            }
        });
        // The base initViews runs last, after the presenter field has been set.
        super.initViews();
    }

    @Override
    public Presenter createPresenter() {
        // Returns the field set in initViews, so this is null before initViews has run.
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        // Unlike onResume, a retry shows the loading indicator; showUserInfo or the presenter's
        // error path hides it.
        showLoading();
        presenter.loadUserInfo(userKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so follow state and counts changed on other screens
        // are picked up. Each successful load also refetches the three lists.
        presenter.loadUserInfo(userKey);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        hideLoading();
        this.userInfo = userInfo;
        // Plain users have no writings section. Removing index 1 drops the book title, the
        // writings adapter then shifts from 2 to 1, and the second removal at 1 drops it. The size
        // check of 7 stops this from running again on later reloads, when the list holds 5.
        if (this.userInfo.userType.equals("user") && adapters.size() == 7) {
            delegateAdapter.removeAdapter(adapters.get(1));
            adapters.remove(1);
            delegateAdapter.removeAdapter(adapters.get(1));
            adapters.remove(1);
        }
        // The title adapters get the user before their lists arrive. bookTitleAdapter is still
        // updated after removal, though it is no longer shown.
        collectionTitleAdapter.setUserInfo(userInfo);
        bookTitleAdapter.setUserInfo(userInfo);
        commentTitleAdapter.setUserInfo(userInfo);
        // Rebinds every remaining section, including the header, which now fills in from the new
        // userInfo.
        for (DelegateAdapter.Adapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
        if (!ValidateUtils.isNull(this.userInfo)) {
            // attach starts the writings, comments and collections requests, which read the
            // presenter's stored user, so it runs only after a user has been delivered.
            presenter.attach();
        }
    }

    @Override
    public void updateFollowStatus(boolean isFollowed) {
        // Local update without a refetch: following sets "single" and adds one fan, unfollowing
        // sets "none" and removes one, so 41 fans become 42 after a follow. A "both" relation
        // becomes "none" on unfollow.
        if (isFollowed) {
            userInfo.followerStatus = "single";
            userInfo.fansCount = userInfo.fansCount + 1;
        } else {
            userInfo.followerStatus = "none";
            userInfo.fansCount = userInfo.fansCount - 1;
        }
        updateAttentionButton();
        adapters.get(0).notifyDataSetChanged();

        // Posts the new state as a FlagHolder on the default EventBus.
        ActionHolder.FlagHolder flagHolder = new ActionHolder.FlagHolder(isFollowed);
        EventBus.getDefault().post(flagHolder);
    }

    @Override
    public void updateAttentionButton() {
        // Statuses other than none, single and both leave the button as it is.
        switch (userInfo.followerStatus) {
            case "none":
                Drawable drawable = getResources().getDrawable(R.drawable.icon_attention);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attentionButton.setText("关注他");
                attentionButton.setCompoundDrawables(drawable, null, null, null);
                attentionButton.setBackgroundResource(R.drawable.red_round_bg_normal);
                break;
            case "single":
            case "both":
                attentionButton.setText("已关注");
                attentionButton.setCompoundDrawables(null, null, null, null);
                attentionButton.setBackgroundResource(R.drawable.gray_round_bg_normal);
                break;
            default:
                break;
        }
    }

    @Override
    public void showWritings(ListData<Books> books) {
        bookTitleAdapter.setItems(books);
        writingAdapter.setBooks(books);
        // An empty list skips the refresh, so the grid keeps its current item count (0 on the
        // first load) and the title is not redrawn.
        if (!ValidateUtils.isListEmpty(books.list)) {
            writingAdapter.setItemCount(books.list.size());
            writingAdapter.notifyDataSetChanged();
            bookTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showComments(ListData<Comment> comments) {
        feedAdapter.setComments(comments);
        commentTitleAdapter.setItems(comments);
        if (!ValidateUtils.isListEmpty(comments.list)) {
            // Same pattern as showWritings: the data is handed over first, and the count and
            // redraw change only for a non-empty list.
            feedAdapter.setItemCount(comments.list.size());
            feedAdapter.notifyDataSetChanged();
            commentTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCollections(ListData<Books> collections) {
        collectionsAdapter.setCollections(collections);
        collectionTitleAdapter.setItems(collections);
        if (!ValidateUtils.isListEmpty(collections.list)) {
            // Same pattern again; with a 3-item page the three-column grid shows one full row.
            collectionsAdapter.setItemCount(collections.list.size());
            collectionsAdapter.notifyDataSetChanged();
            collectionTitleAdapter.notifyDataSetChanged();
        }
    }
}
