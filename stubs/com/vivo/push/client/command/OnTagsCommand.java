/* Stand-in for the vivo push client SDK (not served by any registry): the answer to an alias (type 8) or tags (type 10) request; op is "set", "del" or "list". */
package com.vivo.push.client.command;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class OnTagsCommand extends OnCallBackCommand {
    private String op;
    private ArrayList<String> content;
    private ArrayList<String> errorMsg;

    public OnTagsCommand(int type) {
        super(type);
    }

    @Override
    protected void writeToIntent(Intent intent) {
        super.writeToIntent(intent);
        intent.putExtra("op", op);
        intent.putStringArrayListExtra("content", content);
        intent.putStringArrayListExtra("error_msg", errorMsg);
    }

    @Override
    protected void readFromIntent(Intent intent) {
        super.readFromIntent(intent);
        op = intent.getStringExtra("op");
        content = intent.getStringArrayListExtra("content");
        errorMsg = intent.getStringArrayListExtra("error_msg");
    }

    public String getOp() {
        return op;
    }

    public List<String> getContent() {
        return content;
    }

    public List<String> getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "OnTagsCommand(" + getCommandType() + ", " + op + ")";
    }
}
