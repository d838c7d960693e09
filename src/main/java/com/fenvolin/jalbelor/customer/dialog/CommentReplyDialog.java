package com.fenvolin.jalbelor.customer.dialog;

import android.content.Context;
import android.content.Intent;

import com.qualator.lib.piston.Piston;

import java.util.ArrayList;

/**
 * The reply dialog of the shop's comments and an order's comments: text and up to three pictures,
 * sent with commentWrite.addCommentReply. The dialog itself is ReplyDialog; this class gives it the
 * listener its callers use.
 */
public class CommentReplyDialog {

    /** Told what happens to a reply; each callback has an empty default. */
    public abstract static class ReplayListener {
        public void onReply(String buyerNick, String replay, ArrayList<String> imgList) {
        }

        public void onDismiss() {
        }

        public void onReplySubmit(String replyId, String replyContent, ArrayList<String> replyImages) {
        }

        public void onReplyDialogShown() {
        }
    }

    private final ReplyDialog dialog;

    public CommentReplyDialog(Context context, Piston piston, String title) {
        dialog = new ReplyDialog(context, piston, title);
    }

    public void setHeight(int height) {
        dialog.setHeight(height);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Opens the dialog for a reply to the comment. */
    public void show(String commentId, final ReplayListener listener) {
        dialog.showReply(commentId, new ReplyDialog.ReplyListener() {
            @Override
            public void onReplySubmitted(String commentReplyId, String content, ArrayList<String> imageUrls) {
                listener.onReplySubmit(commentReplyId, content, imageUrls);
                listener.onReply(null, content, imageUrls);
            }

            @Override
            public void onCancelled() {
                listener.onDismiss();
            }
        });
        listener.onReplyDialogShown();
    }

    public void setReplayListener(String commentId, ReplayListener listener) {
        show(commentId, listener);
    }

    /** The picked pictures, from the image picker the dialog opened. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        dialog.onActivityResult(requestCode, resultCode, data);
    }
}
