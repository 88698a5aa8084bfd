/*
 * Callbacks that report the start, progress, error and finish of playback, each tagged with the
 * utterance id it belongs to.
 */
package com.telsario.literature.tts;

import com.baidu.tts.client.SpeechError;

/**
 * 语音合成播放事件回调
 */
public interface SpeechEventListener {
    void onSpeechStart(String utteranceId);

    void onSpeechProgress(String utteranceId, int current);

    void onSpeechError(String utteranceId, SpeechError error);

    void onSpeechFinish(String utteranceId);
}
