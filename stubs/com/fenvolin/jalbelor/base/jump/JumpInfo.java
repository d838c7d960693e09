package com.fenvolin.jalbelor.base.jump;

import android.os.Bundle;

import java.util.TreeSet;

/**
 * Stand-in for the host's jump target: a page alias and the extras the page is opened with.
 */
public class JumpInfo {

    private String aliasName;
    private final Bundle params;

    public JumpInfo(String aliasName, Bundle params) {
        this.aliasName = aliasName;
        this.params = params == null ? new Bundle() : params;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("JumpInfo ").append(aliasName).append(" {");
        String separator = "";
        for (String key : new TreeSet<>(params.keySet())) {
            text.append(separator).append(key).append('=').append(params.get(key));
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
