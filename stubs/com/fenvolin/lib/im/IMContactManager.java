package com.fenvolin.lib.im;

/**
 * Stand-in for the host IM SDK's contacts: a contact is its IM id and its kind.
 */
public class IMContactManager {

    public static class Contact {
        public final long uid;
        public final int type;

        Contact(long uid, int type) {
            this.uid = uid;
            this.type = type;
        }
    }

    public static Contact getContact(long uid, int type) {
        return new Contact(uid, type);
    }
}
