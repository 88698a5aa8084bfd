/*
 * Wraps the TemplateService endpoints for channel templates, category lists and keys as RxJava
 * Observables, all sharing one service created through ApiClient. Each method maps the raw
 * response wrapper to its payload, and turns a null wrapper or null payload into an ApiException
 * with code "9999", which reaches subscribers as onError. getModelList chooses between two
 * endpoints by channel id, so book channels and picture channels give differently typed lists
 * behind one ModelListData result.
 */
package com.telsario.literature.model.remote;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.BaseTemplateList;
import com.telsario.literature.model.api.TemplateService;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.request.ApiClient;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AdRepository {
    private TemplateService adService;

    public static AdRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AdRepository instance = new AdRepository();
    }

    public AdRepository() {
        // Builds the service from ApiClient when the instance is created.
        adService = ApiClient.getInstance().create(TemplateService.class);
    }

    public Observable<ModelListData> getModelList(int channelId, String templateId, String pageIndex) {
        //书籍列表
        if (channelId == 0 || channelId == 7) {
            // Channel ids 0 and 7 go to the recommend-books endpoint; for example, channelId 7 is
            // sent as "7" together with the templateId, pageIndex and ReaderApplication.clientId.
            return adService.getRelationRecommendDetail(channelId + "", templateId, pageIndex, ReaderApplication.clientId).map(new Function<BaseTemplateList<RecommendBooks>, ModelListData>() {
                @Override
                public ModelListData apply(BaseTemplateList<RecommendBooks> booksListBaseData) throws Exception {
                    // A missing response becomes an error rather than an empty list, so callers
                    // see onError instead of zero items.
                    if (booksListBaseData == null || booksListBaseData.list == null) {
                        throw new ApiException("9999", "网络错误");
                    }
                    return booksListBaseData.list;
                }
            });
        } else {
            //图片列表
            return adService.getRelationAdvertDetail(channelId + "", templateId, pageIndex, ReaderApplication.clientId).map(new Function<BaseTemplateList<Adverts>, ModelListData>() {
                @Override
                public ModelListData apply(BaseTemplateList<Adverts> booksListBaseData) throws Exception {
                    if (booksListBaseData == null || booksListBaseData.list == null) {
                        throw new ApiException("9999", "网络错误");
                    }
                    return booksListBaseData.list;
                }
            });
        }
    }

    public Observable<ListData<ModelClass>> getModelClasses(String channelId, String classKey, int page, int size) {
        // Passes page and size through unchanged and unwraps the list, failing with ApiException
        // when the list is missing.
        return adService.getRelationClasses(channelId, classKey, page, size).map(new Function<BaseListData<ModelClass>, ListData<ModelClass>>() {
            @Override
            public ListData<ModelClass> apply(BaseListData<ModelClass> booksListBaseData) throws Exception {
                if (booksListBaseData == null || booksListBaseData.list == null) {
                    throw new ApiException("9999", "网络错误");
                }
                return booksListBaseData.list;
            }
        });
    }

    public Observable<Keys> getKeys(String versionCode, String platform) {
        // Sends ReaderApplication.channelNo along with the given version and platform; a missing
        // detail object becomes an ApiException.
        return adService.getKeys(versionCode, platform, ReaderApplication.channelNo).map(new Function<BaseDetailData<Keys>, Keys>() {
            @Override
            public Keys apply(BaseDetailData<Keys> bannerBaseData) throws Exception {
                if (bannerBaseData == null || bannerBaseData.detail == null) {
                    throw new ApiException("9999", "网络错误");
                }
                return bannerBaseData.detail;
            }
        });
    }


}
