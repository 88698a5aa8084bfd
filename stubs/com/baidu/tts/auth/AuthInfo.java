/* Stand-in for the Baidu TTS SDK (not served by Maven Central): the result of the engine's licence check. */
package com.baidu.tts.auth;

public class AuthInfo {
    private final TtsError ttsError;

    /** ttsError null means the check passed. */
    public AuthInfo(TtsError ttsError) {
        this.ttsError = ttsError;
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    public TtsError getTtsError() {
        return ttsError;
    }

    public static class TtsError {
        private final String detailMessage;

        public TtsError(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }
}
