/*
 * Turns incoming push payloads and link parameters into JumpInfo targets, each a page alias plus a
 * Bundle of arguments, for the customer, chat and comment screens. Both entry points first require
 * the logged-in flag in the account SharedStorage and a non-null data map. They then branch on a
 * code: the push id string, or the fromType integer, with type 71 branching further on the "src"
 * value. Small private builders assemble each target, and the chat builders turn a bad "id" entry
 * into a JumpParamsException. Unhandled codes return null.
 */
package com.fenvolin.jalbelor.customer.application;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.jalbelor.base.application.PluginApplication;
import com.fenvolin.jalbelor.base.jump.IJumpParser;
import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;

import java.util.HashSet;
import java.util.Map;

public class CustomerApp extends PluginApplication implements IJumpParser {

    /**
     * Static and filled once by the initializer below; isSupport is a plain membership test
     * against it, so any alias outside these four is reported unsupported.
     */
    private static HashSet<String> aliases = new HashSet<String>();

    static {
        aliases.add("CRMListPage");
        aliases.add("CRMCommentPage");
        aliases.add("CRMDataDetailPage");
        aliases.add("CRMOrderCommentPage");
    }

    public boolean isSupport(String aliasName){
        return aliases.contains(aliasName);
    }

    public JumpInfo parsePushData(String pushId, Map<String, String> data) throws JumpParamsException {
        // Reads the account module's stored login flag, which defaults to false when it was never
        // written, so every push is dropped until it is set.
        boolean isLogin = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean("sp_key_unit_account_isLogin", false);
        if (!isLogin) {
            return null;
        }

        if (null == data) {
            return null;
        }

        // A route_data entry that parses takes priority: once it yields a JumpInfo, pushId is
        // never consulted, even when the alias is not one of the two handled here.
        JumpInfo jumpInfo = WDBridgeUtil.parseToJumpInfo(data.get("route_data"));
        if(null != jumpInfo) {
            String aliasName = jumpInfo.getAliasName();
            // List and comment aliases are redirected to the tabbed main page, reusing the parsed
            // JumpInfo and its params; for example, alias CRMCommentPage becomes CRMMainPage with
            // whichTab=comment.
            if ("CRMListPage".equals(aliasName)) {
                jumpInfo.setAliasName("CRMMainPage");
                jumpInfo.getParams().putString("whichTab", "customer");
                return jumpInfo;
            } else if("CRMCommentPage".equals(aliasName)) {
                jumpInfo.setAliasName("CRMMainPage");
                jumpInfo.getParams().putString("whichTab", "comment");
                return jumpInfo;
            } else {
                return null;
            }
        }else if("10".equals(pushId)){
            // param3 arrives URL-encoded. After decoding, "1" opens the BO home page, "3" opens
            // the message page, and any other value falls back to the IM tab.
            String isFriendMsg = WDHttpUtils.urlDecode(data.get("param3"));
            if ("1".equals(isFriendMsg)) {
                Bundle bundle = new Bundle();
                jumpInfo = new JumpInfo("BOHomePage", bundle);
                return jumpInfo;
            }
            if("3".equals(isFriendMsg)){
                Bundle bundle = new Bundle();
                return new JumpInfo("SUMessagePage", bundle);
            }
            return imHomeJump();
        }else if("16".equals(pushId)){
            return customerTabJump();
        }else if("21".equals(pushId)){
            return commentTabJump();
        } else if ("28".equals(pushId)) {
            Bundle bundle = new Bundle();
            return new JumpInfo("SMShopTagsListPage", bundle);
        }
        return null;
    }

    @Override
    public JumpInfo parseLinkerData(int fromType, Map<String, String> data) throws JumpParamsException {
        boolean isLogin = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean("sp_key_unit_account_isLogin", false);
        if (!isLogin) {
            return null;
        }

        if (null == data) {
            return null;
        }
        //web link配置解析
        if(fromType == 321){
            // Web-link codes go straight to a target; 321 and 322 both open CRMIMChatPage, but as
            // chat type 0 and chat type 1.
            return chatJump(data);
        }else if(fromType == 322){
            return userChatJump(data);
        }else if(fromType == 323){
            return imHomeJump();
        }else if(fromType == 331){
            return commentTabJump();
        }
        //H5路由配置解析
        else if(fromType == 71){
            // For fromType 71, "src" picks the native target from "1" to "7". A missing src
            // returns null here, and an unrecognised one falls out of this branch to the final
            // return null.
            String nativeType = data.get("src");
            if (null == nativeType) {
                return null;
            }
            if ("1".equals(nativeType)) {
                return chatJump(data);
            } else if("2".equals(nativeType)){
                return userChatJump(data);
            }else if("3".equals(nativeType)){
                return imHomeJump();
            }else if("4".equals(nativeType)){
                return boHomeJump();
            }else if("5".equals(nativeType)){
                return groupChatJump(data);
            }else if("6".equals(nativeType)){
                return messageJump();
            }else if("7".equals(nativeType)){
                return serviceChatJump(data);
            }
        }
        //原生native路由配置解析
        else if (fromType == 339){
            // Both native edit routes pass the same "id" entry under different keys, buyer_id for
            // the info page and customerID for the tag page, and the string is passed through as
            // is.
            Bundle bundle = new Bundle();
            bundle.putString("buyer_id", data.get("id"));
            return new JumpInfo("CRMEditInfoPage",bundle);
        }else if(fromType == 340){
            Bundle bundle = new Bundle();
            bundle.putString("customerID", data.get("id"));
            return new JumpInfo("CRMEditTagPage",bundle);
        } else if (fromType == 344){
            return customerTabJump();
        }
        return null;
    }

    /**
     * Public, unlike the other builders; each call returns a new JumpInfo with its own Bundle.
     */
    public JumpInfo commentTabJump() {
        Bundle bundle = new Bundle();
        bundle.putString("whichTab", "comment");
        return new JumpInfo("CRMMainPage", bundle);
    }
    /**
     * im首页
     */
    private JumpInfo imHomeJump() {
        Bundle bundle = new Bundle();
        bundle.putString("whichTab", "im");
        return new JumpInfo("NCMAINPage",bundle);
    }

    /**
     * 会员首页
     */
    private JumpInfo customerTabJump() {
        Bundle bundle = new Bundle();
        bundle.putString("whichTab", "customer");
        return new JumpInfo("CRMMainPage", bundle);
    }

    private JumpInfo boHomeJump() {
        Bundle bundle = new Bundle();
        return new JumpInfo("BOHomePage", bundle);
    }

    /**
     * 与客户聊天
     */
    private JumpInfo chatJump(Map<String, String> data) throws JumpParamsException {
        Bundle bundle = new Bundle();
        // im_item_id is optional; when it is missing, message_source_id is stored as null.
        String imItemId = data.get("im_item_id");
        long userId;
        try {
            // Long.parseLong throws NumberFormatException both for a missing id (null) and for
            // text such as "12a". The exception is reported through WDBusinessUtils and rethrown
            // as the declared JumpParamsException, which abandons the jump.
            userId = Long.parseLong(data.get("id"));
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            throw new JumpParamsException(e.getMessage());
        }
        String isShopToShop = data.get("isShopToShop");
        // The shop-to-shop flag is copied only when it is present and non-empty, so the chat page
        // sees the key as absent rather than empty.
        if (!TextUtils.isEmpty(isShopToShop)) {
            bundle.putString("key_is_shop_to_shop_chat", isShopToShop);
        }
        bundle.putLong("key_to_userid", userId);
        // This builder uses chat type 0, against 1 for userChatJump and groupChatJump and 2 for
        // serviceChatJump; only this builder also sets the message source fields.
        bundle.putInt("key_chat_type", 0);
        bundle.putString("message_source_id",imItemId);
        bundle.putInt("message_source_type",2);
        return new JumpInfo("CRMIMChatPage", bundle);
    }

    /**
     * 买家聊天
     */
    private JumpInfo userChatJump(Map<String, String> data) throws JumpParamsException {
        Bundle bundle = new Bundle();
        long userId;
        try {
            userId = Long.parseLong(data.get("id"));
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            throw new JumpParamsException(e.getMessage());
        }
        bundle.putLong("key_to_userid", userId);
        bundle.putInt("key_chat_type", 1);
        return new JumpInfo("CRMIMChatPage", bundle);
    }

    /**
     * 群聊
     */
    private JumpInfo groupChatJump(Map<String, String> data) throws JumpParamsException {
        Bundle bundle = new Bundle();
        long userId;
        try {
            userId = Long.parseLong(data.get("id"));
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            throw new JumpParamsException(e.getMessage());
        }
        bundle.putLong("key_to_userid", userId);
        bundle.putInt("key_chat_type", 1);
        // Same payload as userChatJump, including chat type 1; only the target page differs.
        return new JumpInfo("CRMGroupChatPage", bundle);
    }

    /**
     * 消息
     */
    private JumpInfo messageJump() {
        Bundle bundle = new Bundle();
        return new JumpInfo("SUMessagePage", bundle);
    }

    private JumpInfo serviceChatJump(Map<String, String> data) throws JumpParamsException {
        Bundle bundle = new Bundle();
        long userId;
        try {
            userId = Long.parseLong(data.get("id"));
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            throw new JumpParamsException(e.getMessage());
        }
        bundle.putLong("key_to_userid", userId);
        bundle.putInt("key_chat_type", 2);
        return new JumpInfo("SUChatPage", bundle);
    }

}
