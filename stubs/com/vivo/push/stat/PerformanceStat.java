/* Stand-in for the vivo push client SDK (not served by any registry): counts client starts and keeps the first and last start time. */
package com.vivo.push.stat;

import android.content.Context;
import android.content.SharedPreferences;

public final class PerformanceStat {
    private PerformanceStat() {
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.vivo.push.stat", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = sp.edit()
                .putInt("start_count", sp.getInt("start_count", 0) + 1)
                .putLong("last_start", now);
        if (!sp.contains("first_start")) {
            editor.putLong("first_start", now);
        }
        editor.apply();
    }
}
