/*
 * Runs the app under Robolectric as one long test. It launches the app, then turns each line of
 * standard input into one AppDriver call. After every line, whether it worked or failed, it saves
 * a numbered PNG and prints the screen. The counters keep their values between show calls, so each
 * report prints only the toasts and outside entries that are new since the last one.
 */
package com.telsario.literature;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's program (see README): starts the app and prints the screen, then reads actions from standard
 * input, one a line, until it ends: {@code tap <id name or text>}, {@code type <id name> <text>}, {@code back},
 * {@code wait <ms>}. Each screen is also drawn to target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppRunner {
    /**
     * shot numbers the screenshots; toasts and outside are indexes into lists that only grow, so
     * each entry is printed once.
     */
    private int shot, toasts, outside;

    @Test
    public void run() throws Exception {
        AppDriver driver = AppDriver.launch();
        show(driver);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            // A limit of 3 keeps typed text whole: "type name hello world" gives parts[2] = "hello
            // world".
            String[] parts = line.split(" ", 3);
            try {
                switch (parts[0]) {
                    // substring(4) lets the target contain spaces: "tap 确定 按钮" taps "确定 按钮".
                    case "tap": driver.tap(line.substring(4).trim()); break;
                    case "type": driver.type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                    case "back": driver.back(); break;
                    case "touch": { // touch <id name> x0 y0 [x1 y1]: fractions of the view's size; a drag when given two points
                        String[] a = line.split(" ");
                        float[] p = new float[a.length - 2];
                        for (int i = 0; i < p.length; i++) p[i] = Float.parseFloat(a[i + 2]);
                        // With two numbers the end point repeats the start, so "touch seek 0.5
                        // 0.5" is a tap in place; four numbers make a drag.
                        driver.touch(a[1], p[0], p[1], p.length > 2 ? p[2] : p[0], p.length > 2 ? p[3] : p[1]);
                        break;
                    }
                    case "key": driver.press(android.view.KeyEvent.keyCodeFromString(parts[1])); break; // key KEYCODE_VOLUME_DOWN
                    case "wait": driver.waitFor(Long.parseLong(parts[1])); break;
                    default: System.out.println("unknown action: " + parts[0]);
                }
            } catch (Throwable e) {
                // Catching Throwable reports assertion and parse failures and keeps the loop
                // reading; only frames from the app's own package are printed.
                System.out.println("failed: " + e);
                for (StackTraceElement at : e.getStackTrace()) {
                    if (at.getClassName().startsWith("com.telsario")) System.out.println("    at " + at);
                }
            }
            show(driver);
        }
    }

    private void show(AppDriver driver) throws Exception {
        // The screens.dir property overrides the folder; %02d gives 00.png, 01.png, and widens to
        // three digits after 99.
        File file = new File(System.getProperty("screens.dir", "target/screens"), String.format("%02d.png", shot++));
        driver.screenshot(file);
        System.out.print(driver.screen());
        List<Toast> shown = shadowOf(driver.app()).getShownToasts();
        // The toast text is read by reflection from the shadow's "text" field.
        for (; toasts < shown.size(); toasts++) System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        for (; outside < driver.outside.size(); outside++) System.out.println("outside: " + driver.outside.get(outside));
        System.out.println("screenshot: " + file.getPath());
    }
}
