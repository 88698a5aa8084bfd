/*
 * Builds and refreshes one channel-page module view for adverts, and picks its layout from the
 * model's cssType. The constructor calls refresh once. refresh inflates a two- or four-column
 * grid, a banner, a three-ad block, a menu row, a single image or a topic carousel, and stores it
 * in the inherited itemView. bind later pushes a new model into that same view without inflating
 * again, so it depends on refresh having built the matching type. Taps on banners, images, menu
 * items and block cells go to AdvertRouter.openAdvert, and release drops the held views, context
 * and model.
 */
package com.telsario.literature.view.channel;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.adapter.channel.ChannelADAdapter;
import com.telsario.literature.adapter.channel.ChannelBaseAdapter;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.youth.banner.Banner;
import com.youth.banner.FixBanner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view built for one module. refresh and bind must agree on cssType, because bind casts
 * itemView and reuses the adapter2, banner and topicBanner that refresh created for that type.
 */
public class ChannelAdItem extends ChannelItem {

    /**
     * Grid adapter, set only for cssType 2 and 6; bind calls setItems on it for those types.
     */
    private ChannelBaseAdapter<Adverts> adapter2;
    /**
     * Banner for cssType 1 and 14. setupRecycler returns early while it is null, which is also the
     * case after release.
     */
    Banner banner;
    /**
     * Topic carousel for cssType 15; bindSingle returns early while it is null.
     */
    FixBanner topicBanner;

    /**
     * The fields are assigned before refresh because refresh reads context and position. When
     * isEmptyModel returns true, no view is built here.
     */
    public ChannelAdItem(Context context, ModelClass model, int position) {
        this.context = context;
        this.model = model;
        this.position = position;
        if (!isEmptyModel(model)) {
            refresh(model);
        }
    }

    private void refresh(ModelClass model) {
        // Shared layout params for whatever view the switch builds. Some cases change its margin
        // or height before it is applied at the end.
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Every module after the first gets a 10 dp gap above it, converted to pixels for the
        // screen density; at density 3 that is 30 px.
        if (position > 0)
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, context.getResources().getDisplayMetrics());

        // cssType: 1/14 banner, 2/6 ad grid, 3 menu, 4 image, 5 three-ad block, 15 topic
        switch (model.modelData.cssType) {
            case 2: {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_model_ad, null);
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
                // Two equal columns, so adverts fill rows of two.
                GridLayoutManager recyclerLayoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(recyclerLayoutManager);
                adapter2 = new ChannelADAdapter(model.modelData.list);
                recyclerView.setAdapter(adapter2);
                // With nested scrolling off, the enclosing scroll container scrolls this grid
                // along with the page. Making it not focusable keeps the grid from taking focus
                // when it is laid out.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setFocusable(false);
                break;
            }
            case 6: {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_model_ad, null);
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
                // Four spans per row, so the span sizes of 2 and 1 below give halves and quarters.
                // Six adverts, for example, lay out as two in the first row and four in the
                // second.
                GridLayoutManager recyclerLayoutManager = new GridLayoutManager(context, 4);
                // the first two items take half a row, the rest a quarter
                recyclerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int index) {
                        if (index < 2) {
                            return 2;
                        }
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(recyclerLayoutManager);
                adapter2 = new ChannelADAdapter(model.modelData.list);
                recyclerView.setAdapter(adapter2);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setFocusable(false);
                break;
            }
            case 1:
            case 14:
                buildBanner(model);
                break;
            case 5: {
                // Up to three adverts are placed by RelativeLayout rules set in createAdItem: one
                // tall cell on the left and two short ones stacked on the right.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams tl = new
                        LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                float d1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics());
                float d2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.5f, context.getResources().getDisplayMetrics());
                // Padding is 9 dp at the sides, half of that at the top and 11.5 dp at the bottom.
                // The top value halves the truncated pixel count, so 27 px at density 3 gives 13.
                relativeLayout.setPadding((int)d1, (int)d1/2, (int)d1, (int)d2);
                relativeLayout.setLayoutParams(tl);
                int size = model.modelData.list.size();
                // Adverts beyond the third are ignored, because createAdItem only positions
                // indices 0 to 2.
                if (size > 3) size = 3;
                // Cells are added in index order so the third can sit below the second by its id.
                for (int i=0; i<size; i++) {
                    View view = createAdItem(i, (Adverts) model.modelData.list.get(i));
                    relativeLayout.addView(view);
                }
                itemView = relativeLayout;
                break;
            }
            case 3: {
                // The module at position 1 sits flush against the one above, overriding the 10 dp
                // margin set earlier.
                if (position == 1)params.topMargin = 0;
                itemView = LayoutInflater.from(context).inflate(R.layout.channel_recommend_menu, null);
                LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.llMenu);
                // Only the first element is type-checked; the whole list is then treated as
                // adverts.
                if (model.modelData.list.get(0) instanceof Adverts) {
                    List<Adverts> subList = model.modelData.list;
                    // Each menu cell gets an equal share of the screen width, for at most five
                    // columns. On a 1080 px screen, four adverts get 270 px each, and seven
                    // adverts still get 216 px each.
                    int coefficient = subList.size() > 5 ? 5: subList.size();

                    int width = (int) ((float)
                            context.getResources().getDisplayMetrics().widthPixels / coefficient
                    );
                    // Clears the inflated menu container, then adds one cell per non-null advert.
                    layout.removeAllViews();
                    View view;
                    for (Adverts advert : subList ) {
                        if (advert != null) {
                            // The module's pageFlag is copied onto each advert, so the advert
                            // carries it when the cell passes it to AdvertRouter.
                            advert.pageFlag = model.modelData.pageFlag;
                            view = createMenuItem(width, advert);
                            layout.addView(view);
                        }
                    }
                }
                break;
            }
            case 4: {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_model_image, null);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivCover);
                if (model.modelData.list.get(0) instanceof Adverts) {
                    List<Adverts> list = model.modelData.list;
                    Adverts advert = (Adverts) list.get(0);
                    // The height follows the first advert's aspect ratio at full screen width: a
                    // 750 by 300 advert on a 1080 px screen gives 300 * 1080 / 750 = 432 px. A
                    // width of zero or less skips this, which also avoids dividing by zero, and
                    // the height stays wrap_content.
                    if (advert.getAdWidth() > 0) {
                        float height = (float) (advert.getAdHeight() *
                                context.getResources().getDisplayMetrics().widthPixels) / advert.getAdWidth();
                        params.height = (int) height;
                    }

                    simpleDraweeView.setImageURI(Uri.parse(((Adverts) list.get(0)).adCover));
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads the list captured at build time, so it opens the
                            // first advert of the model given to refresh.
                            AdvertRouter.openAdvert(context, (Adverts) list.get(0));
                        }
                    });
                }

                break;
            }
            case 15: {
                buildTopic(model);
                break;
            }
        }

        // Applied after the switch so the margin and height changes made by the cases take effect.
        // It replaces any params set on the root inside a case, such as those on the
        // RelativeLayout built for cssType 5.
        itemView.setLayoutParams(params);
        itemView.setBackgroundColor(0xffffffff);
    }

    private void buildBanner(ModelClass model) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        banner = (Banner)itemView.findViewById(R.id.banner);
        // Type 14 hides the vTran view and sizes the banner from the first advert's aspect ratio,
        // falling back to 127 dp when its width is not positive. Type 1 keeps the height from the
        // layout.
        if (model.modelData.cssType == 14) {
            itemView.findViewById(R.id.vTran).setVisibility(View.GONE);
            Adverts advert = (Adverts) model.modelData.list.get(0);
            int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    127, context.getResources().getDisplayMetrics());
            if (advert.getAdWidth() > 0) {
                float height = (float) (advert.getAdHeight() *
                        context.getResources().getDisplayMetrics().widthPixels) / advert.getAdWidth();
                imageHeight = (int) height;
            }
            banner.getLayoutParams().height= imageHeight;
        }
        banner.setImageLoader(new GlideImageLoader());
        // Keeping as many offscreen pages as there are adverts holds every page in memory while
        // swiping.
        banner.setOffscreenPageLimit(model.modelData.list.size());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        // Pages advance every 4000 ms.
        banner.setDelayTime(4000);
        // setupRecycler, which bind also uses, supplies the images and the click listener.
        setupRecycler(model);
    }

    private void buildTopic(ModelClass model) {
        itemView = LayoutInflater.from(context).inflate(R.layout.channel_ad_topic, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvModuleTitle);
        TextView tvMore = (TextView) itemView.findViewById(R.id.tvMore);
        // The title and the more link show only when their flag is exactly 1; any other value
        // hides them.
        if (model.modelData.isDisplayTitle == 1) {
            tvTitle.setText("专题标题");
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (model.modelData.isDisplayMore == 1) {
            tvMore.setText(model.modelData.moreName);
            tvMore.setVisibility(View.VISIBLE);
            // The more link hands the whole modelData to ClickListener.
            tvMore.setOnClickListener(new ClickListener(context, model.modelData));
        } else {
            tvMore.setVisibility(View.GONE);
        }
        topicBanner = (FixBanner) itemView.findViewById(R.id.banner);

        topicBanner.setImageLoader(new TopicImageLoader());
        // The page margin is 40 dp for a single advert and 10 dp otherwise.
        topicBanner.setOffscreenPageLimit(model.modelData.list.size() );
        topicBanner.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                model.modelData.list.size() == 1 ? 40 : 10, context.getResources().getDisplayMetrics()));
        // The topic carousel does not advance on its own; the user swipes it.
        topicBanner.isAutoPlay(false);
        topicBanner.setBannerStyle(0);
        topicBanner.setIndicatorGravity(7);
        topicBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Unlike the listeners in setupRecycler and bindSingle, this one opens the advert
                // without copying pageFlag onto it first.
                Adverts adverts = (Adverts) model.modelData.list.get(i);
                AdvertRouter.openAdvert(context, adverts);
            }
        });
        // The Adverts objects themselves are passed as images, and TopicImageLoader reads their
        // cover, title and subtitle.
        topicBanner.setImages(model.modelData.list);
        topicBanner.start();

    }


    /**
     * Builds one menu cell with the given pixel width and full row height; the caller sets
     * advert.pageFlag first.
     */
    public View createMenuItem(int width, Adverts advert) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_ad_menu_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tvName);
        textView.setText(advert.adTitle);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.icon);
        // The cover string is passed straight to the drawee, while the other builders first parse
        // it with Uri.parse.
        simpleDraweeView.setImageURI(advert.adCover);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertRouter.openAdvert(context, advert);
            }
        });

        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void release() {
        // The banner has its child views removed before it is dropped. After this, setupRecycler
        // returns early because banner is null.
        adapter2 = null;
        if (banner != null) {
            banner.removeAllViews();
            banner = null;
        }
        itemView = null;
        context = null;
        model = null;
    }

    /**
     * Builds one of the three block cells for index pos, 0 to 2. Any other index leaves the width
     * at 0 and adds no position rules.
     */
    public View createAdItem(int pos, final Adverts adverts) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_ad_item2, null);
        // Ids start at 200 so a cell can refer to its sibling: cell 2 uses id - 1, which is 201,
        // to sit below cell 1.
        int id= 200 + pos;
        view.setId(id);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.tvName);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        tvTag.setText(adverts.subTitle);
        view.setTag(adverts.adTitle);
        textView.setText(adverts.adTitle);
        simpleDraweeView.setImageURI(Uri.parse(adverts.adCover));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertRouter.openAdvert(context, adverts);
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        int width = 0;
        float height = 0;
        switch (pos) {
            // Cell 0 is the tall left cover, 139 by 183 dp.
            case 0:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        139, context.getResources().getDisplayMetrics());
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        183, context.getResources().getDisplayMetrics());
                simpleDraweeView.getLayoutParams().height = (int) height;
                simpleDraweeView.getLayoutParams().width = width;
                break;
            // Cells 1 and 2 are short covers on the right, 153 by 59 dp, stacked by the BELOW rule
            // on cell 2.
            case 1:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        153, context.getResources().getDisplayMetrics());
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        59, context.getResources().getDisplayMetrics());
                simpleDraweeView.getLayoutParams().height = (int) height;
                simpleDraweeView.getLayoutParams().width = width;
                break;
            case 2:
                width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        153, context.getResources().getDisplayMetrics());
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        59, context.getResources().getDisplayMetrics());
                simpleDraweeView.getLayoutParams().height = (int) height;
                simpleDraweeView.getLayoutParams().width = width;
                layoutParams.addRule(RelativeLayout.BELOW, id - 1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        // The title and tag take the cover width, so the text lines up under the image.
        textView.getLayoutParams().width = width;
        tvTag.getLayoutParams().width = width;
        view.setLayoutParams(layoutParams);
        return view;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Pushes a new model into the views built by refresh without inflating new ones. cssType must
     * match the type given to the constructor, since each case casts itemView or reuses fields
     * built for that type; types outside the switch are ignored.
     */
    public void bind(ModelClass model) {
        this.model = model;

        switch (model.modelData.cssType) {
            case 2:
            case 6: {
                adapter2.setItems(model.modelData.list);
                break;
            }
            case 1:
            case 14:
                setupRecycler(model);
                break;
            case 5: {
                // The block is rebuilt from scratch because its cells depend on the new adverts.
                // Removing the old cells first avoids two children with the same ids.
                RelativeLayout view = (RelativeLayout) itemView;
                view.removeAllViews();
                int size = model.modelData.list.size();
                if (size > 3) size = 3;
                for (int i=0; i<size; i++) {
                    view.addView(createAdItem(i, (Adverts) model.modelData.list.get(i)));
                }

                break;
            }
            case 3: {
                LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.llMenu);
                if (model.modelData.list.get(0) instanceof Adverts) {
                    List<Adverts> subList = model.modelData.list;
                    // Same width rule as refresh, so rebinding with a different advert count
                    // resizes every cell.
                    int coefficient = subList.size() > 5 ? 5 : subList.size();
                    int width = (int) ((float)
                            context.getResources().getDisplayMetrics().widthPixels / coefficient);
                    layout.removeAllViews();
                    for (Adverts advert : subList) {
                        if (advert != null) {
                            advert.pageFlag = model.modelData.pageFlag;
                            layout.addView(createMenuItem(width, advert));
                        }
                    }
                }
                break;
            }
            case 15: {
                bindSingle(model);
                break;
            }
            case 4: {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivCover);
                if (model.modelData.list.get(0) instanceof Adverts) {
                    List<Adverts> list = model.modelData.list;
                    Adverts advert = (Adverts) list.get(0);
                    if (advert.getAdWidth() > 0) {
                        float height = (float) (advert.getAdHeight() *
                                context.getResources().getDisplayMetrics().widthPixels) / advert.getAdWidth();
                        // Here the image view's own height changes, since the root params were
                        // applied only once, in refresh.
                        simpleDraweeView.getLayoutParams().height = (int) height;
                    }

                    simpleDraweeView.setImageURI(Uri.parse(((Adverts) list.get(0)).adCover));
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdvertRouter.openAdvert(context, (Adverts) list.get(0));
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Loader for the plain banner. Each page inflates listitem_banner and receives a URL string,
     * matching the cover list built in setupRecycler.
     */
    public static class GlideImageLoader implements ImageLoaderInterface {
        @Override
        public View createImageView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.listitem_banner, null);
        }

        @Override
        public void displayImage(Context context, Object path, View itemView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivBanner);
            // path must be a String; setupRecycler passes only cover strings.
            simpleDraweeView.setImageURI(Uri.parse((String) path));
        }
    }

    /**
     * Loader for the topic carousel, whose images are Adverts objects; any other path type leaves
     * the page unfilled.
     */
    public static class TopicImageLoader implements ImageLoaderInterface {
        @Override
        public View createImageView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.item_topic, null);
        }

        @Override
        public void displayImage(Context context, Object path, View itemView) {
            if (path instanceof Adverts) {
                Adverts adverts = (Adverts) path;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivBanner);
                simpleDraweeView.setImageURI(Uri.parse(adverts.adCover));
                TextView textView = (TextView) itemView.findViewById(R.id.tvDesc);
                TextView textTag = (TextView) itemView.findViewById(R.id.tvTag);
                textView.setText(adverts.adTitle);
                textTag.setText(adverts.subTitle);
            }
        }
    }

    /**
     * Converts the adverts to cover URLs in list order, so the banner's tap index matches the
     * advert index. On a tap, the module's pageFlag is stamped onto the advert before it is
     * opened.
     */
    public void setupRecycler(ModelClass data) {
        if (banner == null) return;
        final List<Adverts> list = data.modelData.list;
        final List<String> listUrls = new ArrayList<>();
        for (Adverts adverts : list) {
            listUrls.add(adverts.adCover);
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                list.get(i).pageFlag = data.modelData.pageFlag;
                AdvertRouter.openAdvert(context, list.get(i));
            }
        });
        banner.setImages(listUrls);
        // start follows setImages so the banner builds its pages from the new list.
        banner.start();
    }

    /**
     * Refreshes the topic carousel for bind. The title and more flags are read from this.model,
     * which bind has just set to the same model as data.
     */
    public void bindSingle(ModelClass data) {
        if (topicBanner == null) return;
        final List<Adverts> list = data.modelData.list;
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvModuleTitle);
        TextView tvMore = (TextView) itemView.findViewById(R.id.tvMore);
        if (model.modelData.isDisplayTitle == 1) {
            tvTitle.setText("专题标题");
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (model.modelData.isDisplayMore == 1) {
            tvMore.setText(model.modelData.moreName);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new ClickListener(context, model.modelData));
        } else {
            tvMore.setVisibility(View.GONE);
        }
        topicBanner.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.model.modelData.list.size() == 1 ? 40 : 10, context.getResources().getDisplayMetrics()));
        topicBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                list.get(i).pageFlag = data.modelData.pageFlag;
                AdvertRouter.openAdvert(context, list.get(i));
            }
        });
        // Rebuilds the pages from the new adverts and restarts the carousel.
        topicBanner.setImages(data.modelData.list);
        topicBanner.start();
    }
}
