/*
 * Builds the list of share targets offered to the user, held in one singleton created on first
 * use. The constructor fills three parallel lists (target codes, description string ids and icon
 * drawable ids), and getShareBeans joins them by index into ShareBean objects.
 * FeatureFlags.enablePush is read once, at construction, to decide whether the first two entries
 * are included.
 */
package com.telsario.literature.model.local;

import com.telsario.literature.FeatureFlags;
import com.telsario.literature.R;
import com.telsario.literature.model.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 分享渠道配置类.
 */
public class ShareConfig {
    /**
     * These three lists run in parallel: index i of each one describes the same share target.
     */
    private List<String> shareNames;
    private List<Integer> descriptionResources;
    private List<Integer> iconResources;

    public static ShareConfig getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ShareConfig instance = new ShareConfig();
    }

    private ShareConfig() {
        initLists();
    }

    /**
     * Each block must add its items in the same order and under the same flag check, because
     * getShareBeans pairs them by position; with the flag on each list holds five entries,
     * otherwise three.
     */
    private void initLists() {
        shareNames = new ArrayList<>();
        if (FeatureFlags.enablePush) {
            shareNames.add("wxhy");//微信好友
            shareNames.add("wxpyq");//微信朋友圈
        }
        shareNames.add("qqhy");//QQ好友
        shareNames.add("qqkj");//QQ空间
        shareNames.add("sina");//新浪微博

        descriptionResources = new ArrayList<>();
        if (FeatureFlags.enablePush) {
            descriptionResources.add(R.string.basic_share_wxfriend);
            descriptionResources.add(R.string.basic_share_wxmonent);
        }
        descriptionResources.add(R.string.basic_share_qqfriend);
        descriptionResources.add(R.string.basic_share_qzone);
        descriptionResources.add(R.string.basic_share_sina);

        iconResources = new ArrayList<>();
        if (FeatureFlags.enablePush) {
            iconResources.add(R.drawable.basic_share_wxfriend);
            iconResources.add(R.drawable.basic_share_wxmonent);
        }
        iconResources.add(R.drawable.basic_share_qqfriend);
        iconResources.add(R.drawable.basic_share_qzone);
        iconResources.add(R.drawable.basic_share_sina);
    }

    public List<ShareBean> getShareBeans() {
        List<ShareBean> shareBeans = new ArrayList<>();
        // Builds new ShareBean objects on each call, so a caller that changes them does not affect
        // later calls.
        for (int i = 0; i < shareNames.size(); i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setType(shareNames.get(i));
            shareBean.setDescribeResource(descriptionResources.get(i));
            shareBean.setIconResource(iconResources.get(i));
            shareBeans.add(shareBean);
        }
        return shareBeans;
    }

}
