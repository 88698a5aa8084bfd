/* Stand-in for the Baidu TTS SDK (not served by Maven Central): the engine mode. */
package com.baidu.tts.client;

public enum TtsMode {
    /** Offline models with online synthesis when the network allows. */
    MIX
}
