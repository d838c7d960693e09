package com.fenvolin.lib.im;

/**
 * Stand-in for the host IM SDK's message: its type (6 a coupon), its body, the chat type (0 one to
 * one) and whom it goes to.
 */
public class IMMessage {

    public int mMsgType;
    public Object mMsgContent;
    public int mChatType;
    public IMContactManager.Contact mToContact;

    public static IMMessage createSendMessage(int msgType) {
        IMMessage message = new IMMessage();
        message.mMsgType = msgType;
        return message;
    }
}
