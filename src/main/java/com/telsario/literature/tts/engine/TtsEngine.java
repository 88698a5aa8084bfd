/*
 * Wraps the SpeechSynthesizer singleton. init authenticates in MIX mode, applies parameters built
 * from ConfigStore and the copied model files, and starts the engine. speak, pause, resume, stop,
 * setSpeed and loadModel then act on it, and release drops it. Playback callbacks are forwarded to
 * the SpeechEventListener given to the constructor; synthesis callbacks are ignored. The control
 * methods dereference the synthesizer field, which is null before init and after release.
 */
package com.telsario.literature.tts.engine;

import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.tts.SpeechEventListener;
import com.telsario.literature.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 继承SpeechSynthesizerListener且实现其方法的类，并实现初始化的方法，和合成的方法。
 */
public class TtsEngine implements SpeechSynthesizerListener {

    protected SpeechEventListener listener;

    private boolean initialized = false;

    protected SpeechSynthesizer synthesizer;

    private ResourceFiles resourceFiles ;



    public TtsEngine(SpeechEventListener listener) {
        if (initialized) {
            throw new RuntimeException("MySynthesizer 类里面 SpeechSynthesizer还未释放，请勿新建一个新类");
        }
        this.listener = listener;
        initialized = true;
        // ResourceFiles reads the application instance and the cache path as it is constructed.
        resourceFiles = new ResourceFiles();
    }



    /**
     * The stored voice type is used both as the speaker and to choose the model files, so voice
     * and model stay matched. A stored speed level outside 0 to 4 has no entry in SpeedConfig and
     * yields null.
     */
    private Map<String, String> buildParams() throws IOException {
        Map<String, String> params = new HashMap<String, String>();
//        进行资源文件的选择
//        选择发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, ConfigStore.getInstance().getSpeechVoiceType());
//        选择音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
//          选择语速
        params.put(SpeechSynthesizer.PARAM_SPEED, SpeedConfig.speedLevels.get(ConfigStore.getInstance().getSpeechVoiceSpeed()));
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
//        选择模型
        resourceFiles.selectModel(ConfigStore.getInstance().getSpeechVoiceType());
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, resourceFiles.getTextModelPath());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, resourceFiles.getSpeechModelPath());
        return params;
    }

    /**
     * 合成并播放文本，空文本以空格代替，过长的文本会被截断。
     *
     * @param text 要合成的文本
     * @return 0 表示成功调用
     */
    public int speak(String text) {
        Logger.logDebugFormat("MySyntherizer", "speak text:" + text);
        int result;
        // Empty or null text becomes a single space, so the synthesizer always gets input. Text
        // over 512 characters keeps only its first 512: a 600-character paragraph plays 512, and
        // the last 88 are dropped. Callers must split longer text themselves.
        if (TextUtils.isEmpty(text)) {
            text = " ";
        }else {
            if (text.length() > 512) {
                text = text.substring(0, 512);
            }
        }

        // The synthesizer's code is returned unchanged to the caller.
        result = synthesizer.speak(text);

        return result;
    }

    public void setSpeed(int i){
        // The level is clamped before lookup: -2 becomes 0 and maps to "1"; 7 becomes 4 and maps
        // to "9".
        if (i<0)
            i=0;
        if (i > 4)
            i=4;

        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEED, SpeedConfig.speedLevels.get(i));
        // Only the speed parameter is sent, so the speaker, volume, pitch and models set during
        // init are left as they were.
        setParams(params);
    }

    //    设置参数
    public void setParams(Map<String, String> params) {
        // A null map is ignored. Otherwise each entry is applied separately, in the map's
        // iteration order.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                synthesizer.setParam(e.getKey(), e.getValue());
            }
        }
    }

    public boolean init() {
        // The order matters. Context and listener are set before auth, and auth must succeed
        // before any parameters are applied or initTts runs. An auth failure returns false with
        // nothing configured.
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(ReaderApplication.instance);
        synthesizer.setSpeechSynthesizerListener(this);
//        在这里配置app id 和 key
        synthesizer.setAppId("YOUR_APP_ID");
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

        AuthInfo authInfo = synthesizer.auth(TtsMode.MIX);

        if (authInfo.isSuccess()) {
            Logger.logWarning("验证通过，离线正式授权文件存在。");
        } else {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            Logger.logWarning("鉴权失败 =" + errorMsg);
            return false;
        }
        String errorMsg = "合成的参数失败";
        try {
            setParams(buildParams());
        } catch (IOException e) {
            Logger.logWarning(errorMsg);
            return false;
        }

        // The engine is initialised in the same MIX mode used for auth. Code 0 means success; any
        // other code is logged and init returns false.
        int result = synthesizer.initTts(TtsMode.MIX);
        if (result == 0){
            errorMsg = "合成引擎初始化成功";
            Logger.logWarning(errorMsg);
            return true;
        }
        errorMsg = "【error】initTts 初始化失败 + errorCode：" + result;
        Logger.logWarning(errorMsg);
        return false;
    }

    /**
     * 暂停播放
     */
    public int pause() {
        return synthesizer.pause();
    }



    public int loadModel(String voiceType) throws IOException {
        // The speaker is updated before the files are copied, so if the copy throws, the speaker
        // has already changed while the old models stay loaded.
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, voiceType);
        setParams(params);
        resourceFiles.selectModel(voiceType);
        // The speech model path is passed first and the text model path second, the reverse of the
        // parameter order in buildParams.
        return synthesizer.loadModel(resourceFiles.getSpeechModelPath(), resourceFiles.getTextModelPath());
    }

    /**
     * 继续播放
     */
    public int resume() {
        return synthesizer.resume();
    }

    /**
     * 停止合成和播放
     */
    public int stop() {
        return synthesizer.stop();
    }

    /**
     * 释放SpeechSynthesizer
     */
    public void release() {
        synthesizer.release();
        // After this, every control method fails until init runs again and fetches the singleton
        // anew.
        synthesizer = null;
        initialized = false;
    }


    /**
     * 播放开始
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        // The listener may be null, in which case playback events are dropped. The same check
        // guards every forwarded callback.
        if (listener != null)
            listener.onSpeechStart(utteranceId);
    }

    /**
     * 合成的音频数据到达，此处不处理
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {

    }

    /**
     * 合成结束
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {

    }

    /**
     * 合成开始
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {

    }

    /**
     * 播放进度回调
     */
    @Override
    public void onSpeechProgressChanged(String utteranceId, int i) {
        if (listener != null)
            listener.onSpeechProgress(utteranceId, i);
    }

    /**
     * 播放结束
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        if (listener != null)
            listener.onSpeechFinish(utteranceId);
    }

    /**
     * 当合成或者播放过程中出错时回调此接口
     */
    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        if (listener != null)
            listener.onSpeechError(utteranceId, speechError);
    }
}
