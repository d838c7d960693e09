package com.fenvolin.jalbelor.base.jump;

import java.util.Map;

/**
 * Stand-in for the host's jump parser contract: the host asks each registered plug-in to turn a push
 * or a link into a page (JumpInfo); null means the plug-in does not handle it.
 */
public interface IJumpParser {

    boolean isSupport(String aliasName);

    JumpInfo parsePushData(String pushId, Map<String, String> data) throws JumpParamsException;

    JumpInfo parseLinkerData(int fromType, Map<String, String> data) throws JumpParamsException;
}
