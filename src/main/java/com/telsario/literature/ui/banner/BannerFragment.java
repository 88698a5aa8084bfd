/*
 * Shows a rotating advert banner and opens the advert whose page is tapped. onCreateView inflates
 * the layout, binds the Banner, sets paging, the autoplay delay and the image loader, and attaches
 * the click listener. setAdverts later feeds each advert's cover string to the banner and starts
 * it. Click positions index straight into the list that setAdverts stored. After onDestroyView
 * unbinds, adBanner is null and setAdverts does nothing.
 */
package com.telsario.literature.ui.banner;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends Fragment {

    @BindView(R.id.banner) Banner adBanner;

    Unbinder unbinder;

    /**
     * Starts empty and is replaced by reference, not copied, in setAdverts.
     */
    private List<Adverts> adverts = new ArrayList<>();

    private void initBannerListener() {
        adBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Page i shows the i-th cover passed in by setAdverts, so with two adverts a tap
                // on page 1 opens adverts.get(1).
                AdvertRouter.openAdvert(getContext(), adverts.get(position));
            }
        });
    }

    public void setAdverts(List<Adverts> adverts) {
        // Before onCreateView or after onDestroyView, the call is dropped and the previous list
        // stays.
        if (adBanner == null) return;
        List<String> images = new ArrayList<>();
        this.adverts = adverts;
        for (Adverts advert : this.adverts) {
            images.add(advert.adCover);
        }
        adBanner.setImages(images);
        adBanner.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_banner,null);
        unbinder = ButterKnife.bind(this, view);

        adBanner.setOffscreenPageLimit(4);
        // indicator on the right
        adBanner.setIndicatorGravity(7);
        adBanner.setDelayTime(4000);
        adBanner.setImageLoader(new ImageLoader());

        initBannerListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class ImageLoader implements ImageLoaderInterface{
        @Override
        public View createImageView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.listitem_banner1, null);
        }

        /**
         * path is one of the adCover strings from setAdverts, and the cast fails on any other
         * type.
         */
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            ((SimpleDraweeView)imageView.findViewById(R.id.ivBanner)).setImageURI(Uri.parse((String) path));
        }
    }
}
