/*
 * Maps the app's speed levels 0 to 4 to the synthesizer speed strings "1" to "9", stepping by two.
 */
package com.telsario.literature.tts.engine;

import java.util.HashMap;
import java.util.Map;

public class SpeedConfig {
    public static final Map<Integer, String> speedLevels = new HashMap<>();

    static {
        speedLevels.put(0, "1");
        speedLevels.put(1, "3");
        speedLevels.put(2, "5");
        speedLevels.put(3, "7");
        speedLevels.put(4, "9");
    }
}
