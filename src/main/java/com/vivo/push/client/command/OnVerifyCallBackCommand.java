/*
 * Callback command base that carries a security id and a notify id through an Intent. It can check
 * that the security id, decrypted with a public key, matches the notify id.
 */
package com.vivo.push.client.command;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.push.util.LogUtil;
import com.vivo.push.util.SecurityUtil;

import java.security.PublicKey;

public class OnVerifyCallBackCommand extends OnCallBackCommand {
    private String securityId;
    private long notifyId;

    public OnVerifyCallBackCommand(int taskId) {
        super(taskId);
    }

    protected void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("OnMessageCommand.EXTRA_SECURITY_ID", this.securityId);
        intent.putExtra("notify_id", this.notifyId);
    }

    /**
     * Decodes securityId from Base64, decrypts it with the key, parses the trimmed UTF-8 text as a
     * long and compares it to notifyId; for example, decrypted text " 42 " passes only when
     * notifyId is 42.
     */
    public final boolean verifySignature(PublicKey publicKey) {
        // A null key or an empty security id fails at once and returns false without any
        // decryption.
        if (publicKey == null) {
            LogUtil.d("OnVerifyCallBackCommand", "vertify key is null");
            return false;
        } else if (TextUtils.isEmpty(this.securityId)) {
            LogUtil.d("OnVerifyCallBackCommand", "vertify id is null");
            return false;
        } else {
            try {
                long verifyId = Long.parseLong(new String(SecurityUtil.decrypt(Base64.decode(this.securityId, 0), publicKey), "UTF-8").trim());
                if (this.notifyId == verifyId) {
                    LogUtil.d("OnVerifyCallBackCommand", "vertify id is success");
                    return true;
                }
                LogUtil.d("OnVerifyCallBackCommand", "vertify fail notify id is " + this.notifyId + " ; but vertify id is " + verifyId);
                return false;
            } catch (Exception e) {
                // Bad Base64, failed decryption and non-numeric text all end here and count as a
                // failed check.
                e.printStackTrace();
                LogUtil.d("OnVerifyCallBackCommand", "vertify exception");
                return false;
            }
        }
    }

    protected void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        this.securityId = intent.getStringExtra("OnMessageCommand.EXTRA_SECURITY_ID");
        // Defaults to -1 when the extra is missing, and the decrypted id would then have to equal
        // -1 for the check to pass.
        this.notifyId = intent.getLongExtra("notify_id", -1);
    }

    public final long getNotifyId() {
        return this.notifyId;
    }
}
