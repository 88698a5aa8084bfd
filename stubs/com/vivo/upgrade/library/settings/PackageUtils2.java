/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): silent install through the package manager shell command. */
package com.vivo.upgrade.library.settings;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class PackageUtils2 {
    private PackageUtils2() {
    }

    public static final class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "CommandResult{result=" + result + ", successMsg=" + successMsg + ", errorMsg=" + errorMsg + "}";
        }
    }

    /** Runs "pm install -r" on the apk; works only for apps allowed to install packages. */
    public static CommandResult installSilent(Context context, String apkPath) {
        try {
            Process process = new ProcessBuilder("pm", "install", "-r", apkPath).start();
            String out = readAll(process.getInputStream());
            String err = readAll(process.getErrorStream());
            int code = process.waitFor();
            return new CommandResult(code, out, err);
        } catch (Exception e) {
            return new CommandResult(-1, null, String.valueOf(e.getMessage()));
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
