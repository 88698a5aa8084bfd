/*
 * Presenter for the settings screen. It clears the Fresco image caches, reports the disk cache
 * size as text, and starts the upgrade check, sending each upgrade result back to the view. The
 * view is held from construction until detach sets it to null.
 */
package com.telsario.literature.ui.mine.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.telsario.literature.utils.DeviceUtils;
import com.vivo.upgrade.library.VivoUpgradeClient;
import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;

public class SettingPresenterImpl implements SettingContract.Presenter {

    private SettingContract.View view;
    private Context context;

    public SettingPresenterImpl(SettingContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Clears memory, disk and all remaining Fresco caches, then shows a success toast and "0M" as
     * the size. Any exception on the way shows the failure toast instead and leaves the shown size
     * unchanged.
     */
    public void clearCache() {
        try {
            final ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
            imagePipeline.clearDiskCaches();
            imagePipeline.clearCaches();
            DeviceUtils.showToast(view.getHostContext(), "清除成功");
            view.showCacheSize("0M");
        } catch (Exception e) {
            DeviceUtils.showToast(view.getHostContext(), "清除失败");
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public String getCacheSize() {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        // 获取缓存大小
        long catchSize = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        if (catchSize > 0) return DeviceUtils.formatFileSize(String.valueOf(catchSize));
        else return "0M";
    }

    public void checkUpgrade(){
        // The result arrives later through upgradeListener, which may be after detach.
        VivoUpgradeClient.checkUpgrade(upgradeListener);
    }

    // Result codes 0, 6 and 7 carry upgrade info; 2 to 5 are reported as a message; others are ignored
    private OnCheckUpgradeListener upgradeListener = (res, info)->{
        // Every result code is logged, including codes that the switch ignores.
        Log.e("syl","onCheckUpgrade:"+res);
        switch (res){
            case 0:
            case 6:
            case 7:
                // The view is null after detach, so each branch checks it before reporting.
                if(view != null){
                    view.showUpgradeInfo(res,info);
                }
                break;
            case 2:
                if(view != null)
                    view.showToast("当前已是最新版本");
                break;
            case 4:
                if(view != null)
                    view.showToast("权限不足");
                break;
            case 3:
                if(view != null)
                    view.showToast("网络错误");
                break;
            case 5:
                if(view != null)
                    view.showToast("当前正在检查升级");
                break;
        }
    };
}
