package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS text field: inserted pieces (a template's placeholder, a short link of a type) are coloured
 * spans that remember their type and text, so the message's link types can be read back and a broken
 * link or a placeholder left in the text can be found.
 */
public class UrlSpanEditText extends EditText {

    public UrlSpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An inserted piece: a placeholder to replace, or a link of a type (-1 for none). */
    public static class PublishColorTextSpan extends ForegroundColorSpan {
        final boolean placeholder;
        final int type;
        final String text;

        PublishColorTextSpan(int color, boolean placeholder, int type, String text) {
            super(color);
            this.placeholder = placeholder;
            this.type = type;
            this.text = text;
        }
    }

    public PublishColorTextSpan insertColorText(boolean placeholder, int type, String text, ClickableSpan click, int colorId) {
        return insertColorText(placeholder, type, text, click, colorId, Math.max(getSelectionStart(), 0));
    }

    public PublishColorTextSpan insertColorText(boolean placeholder, int type, String text, ClickableSpan click, int colorId, int where) {
        Editable editable = getText();
        int start = Math.min(Math.max(where, 0), editable.length());
        editable.insert(start, text);
        PublishColorTextSpan span = new PublishColorTextSpan(getResources().getColor(colorId), placeholder, type, text);
        editable.setSpan(span, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (click != null) {
            editable.setSpan(click, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setSelection(start + text.length());
        return span;
    }

    /** Takes a piece and its text out of the field; nothing when it is null or gone. */
    public void removeColorSpan(PublishColorTextSpan span) {
        Editable editable = getText();
        int start = span == null ? -1 : editable.getSpanStart(span);
        if (start < 0) {
            return;
        }
        int end = editable.getSpanEnd(span);
        for (ClickableSpan click : editable.getSpans(start, end, ClickableSpan.class)) {
            editable.removeSpan(click);
        }
        editable.removeSpan(span);
        editable.delete(start, end);
    }

    /**
     * [0]: the types of the links in the text, comma-joined; [1]: the text of a placeholder still in
     * the text or of a link that was edited, empty when there is none.
     */
    public String[] getTextSpanTypes() {
        Editable editable = getText();
        List<String> types = new ArrayList<>();
        StringBuilder broken = new StringBuilder();
        for (PublishColorTextSpan span : editable.getSpans(0, editable.length(), PublishColorTextSpan.class)) {
            String now = editable.subSequence(editable.getSpanStart(span), editable.getSpanEnd(span)).toString();
            if (span.placeholder || !now.equals(span.text)) {
                broken.append(now);
            } else if (span.type >= 0) {
                types.add(String.valueOf(span.type));
            }
        }
        return new String[]{TextUtils.join(",", types), broken.toString()};
    }
}
