/* Stand-in for the Baidu TTS SDK (not served by Maven Central): a silent speech engine. Each text given
 * to speak is "read" on the engine's own thread at a pace set by the speed parameter, reporting start,
 * the progress of every character and finish through the listener, in order; pause, resume and stop
 * hold, continue and drop the reading. */
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI";

    /** Result codes: 0 is success. */
    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_MODEL_FILE = -2;

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Utterance> queue = new LinkedBlockingQueue<>();
    private final Object lock = new Object();
    private volatile SpeechSynthesizerListener listener;
    private Context context;
    private Thread worker;
    private int nextUtteranceId;
    private boolean paused;
    /** Bumped by stop; utterances queued before that are dropped. */
    private int generation;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        params.put("appid", appId);
        return 0;
    }

    /**
     * The secret key is ignored in this stub, unlike the Baidu engine, which needs it together
     * with the API key for online synthesis.
     */
    public int setApiKey(String apiKey, String secretKey) {
        params.put("apikey", apiKey);
        return 0;
    }

    /** A null value clears the parameter. */
    public int setParam(String key, String value) {
        if (value == null) params.remove(key);
        else params.put(key, value);
        return 0;
    }

    /** The stand-in needs no licence: the check always passes. */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(null);
    }

    public synchronized int initTts(TtsMode mode) {
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "tts-engine");
            worker.setDaemon(true);
            worker.start();
        }
        return 0;
    }

    public int loadModel(String speechModelPath, String textModelPath) {
        if (speechModelPath == null || textModelPath == null
                || !new File(speechModelPath).isFile() || !new File(textModelPath).isFile()) {
            return ERROR_MODEL_FILE;
        }
        params.put(PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
        params.put(PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        return 0;
    }

    /** Queues text; its utterance id is the count of texts queued before it. */
    public synchronized int speak(String text) {
        if (worker == null) return ERROR_NOT_INITIALIZED;
        synchronized (lock) {
            queue.add(new Utterance(String.valueOf(nextUtteranceId++), text, generation));
        }
        return 0;
    }

    public int pause() {
        synchronized (lock) {
            paused = true;
        }
        return 0;
    }

    public int resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
        return 0;
    }

    /** Drops the text being read (no finish is reported for it) and all queued texts. */
    public int stop() {
        synchronized (lock) {
            generation++;
            queue.clear();
            paused = false;
            lock.notifyAll();
        }
        return 0;
    }

    public void release() {
        stop();
        synchronized (this) {
            if (worker != null) worker.interrupt();
            worker = null;
        }
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) instance = null;
        }
    }

    private void work() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Utterance utterance = queue.take();
                if (!current(utterance)) continue;
                String id = utterance.id;
                SpeechSynthesizerListener l = listener;
                if (l != null) {
                    // No audio is made or played here, so onSynthesizeDataArrived and onError are
                    // never called; the Baidu engine hands synthesized audio to
                    // onSynthesizeDataArrived, plays it, and reports failures through onError.
                    l.onSynthesizeStart(id);
                    l.onSynthesizeFinish(id);
                    l.onSpeechStart(id);
                }
                boolean finished = true;
                for (int i = 1; i <= utterance.text.length(); i++) {
                    Thread.sleep(millisPerChar());
                    if (!waitWhilePaused(utterance)) {
                        finished = false;
                        break;
                    }
                    l = listener;
                    if (l != null) l.onSpeechProgressChanged(id, i);
                }
                l = listener;
                if (finished && current(utterance) && l != null) l.onSpeechFinish(id);
            }
        } catch (InterruptedException e) {
            // released
        }
    }

    private boolean current(Utterance utterance) {
        synchronized (lock) {
            return utterance.generation == generation;
        }
    }

    /** False when the utterance was stopped. */
    private boolean waitWhilePaused(Utterance utterance) throws InterruptedException {
        synchronized (lock) {
            while (paused && utterance.generation == generation) lock.wait();
            return utterance.generation == generation;
        }
    }

    /** Speed "0".."9" (default 5): 30 ms a character at 0, 5 ms at 5, 3 ms at 9. */
    private long millisPerChar() {
        int speed = 5;
        try {
            String value = params.get(PARAM_SPEED);
            if (value != null) speed = Math.max(0, Math.min(9, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            // keep the default
        }
        return Math.max(1, 30 / (speed + 1));
    }

    private static class Utterance {
        final String id;
        final String text;
        final int generation;

        Utterance(String id, String text, int generation) {
            this.id = id;
            this.text = text == null ? "" : text;
            this.generation = generation;
        }
    }
}
