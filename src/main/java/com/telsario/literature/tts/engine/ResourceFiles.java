/*
 * Copies speech synthesis model files from the app's assets into the cache directory and keeps
 * their paths. selectModel must run before either getter, because both paths stay null until then.
 * Each call copies the shared text model plus one speech model chosen by voice type.
 */
package com.telsario.literature.tts.engine;

import android.content.res.AssetManager;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.utils.FileManager;

import java.io.IOException;

public class ResourceFiles {
    /**
     * Both fields are read from the application instance when the object is built, so that
     * instance must already exist.
     */
    private AssetManager assets = ReaderApplication.instance.getAssets();
    private String cacheDir = FileManager.getCacheDirPath(ReaderApplication.instance);
    private String textModelPath;
    private String speechModelPath;

    public String getSpeechModelPath() {
        return speechModelPath;
    }

    private String copyAsset(String assetsName) throws IOException {
        // The destination keeps the asset's own name, so selecting the same voice again writes to
        // the same cached file.
        String to = cacheDir + "/" + assetsName;
        FileManager.copyAssetFile(assets, assetsName, to);
        return to;
    }

    public void selectModel(String voiceType) throws IOException {
        String speechModelFile = "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";

        // Voice types "1", "0" and "4" each pick their own model. Any other value, including null,
        // keeps the default file set above.
        if ("1".equals(voiceType)) {
            speechModelFile = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
        } else if ("0".equals(voiceType)) {
            speechModelFile = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else if ("4".equals(voiceType)) {
            speechModelFile = "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
        }
        // The text model is copied on every call, before the speech model. An IOException from
        // either copy propagates to the caller.
        textModelPath = copyAsset("bd_etts_text.dat");

        speechModelPath = copyAsset(speechModelFile);
    }

    public String getTextModelPath() {
        return textModelPath;
    }
}
