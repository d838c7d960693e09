/*
 * Android input filter that caps a field at maxLength chars. It accepts an edit that fits,
 * truncates inserted text that would overflow, and rejects the edit when no room is left, showing
 * the toast resource on truncation or rejection.
 */
package com.fenvolin.jalbelor.customer.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.fenvolin.android.lib.wdutils.WDToastUtils;

public class MaxLengthInputFilter implements InputFilter {

    private final int maxLength;
    private Context context;
    private int nToastID;

    public MaxLengthInputFilter(Context context, int maxLength, int resId) {
        this.maxLength = maxLength;
        this.context = context;
        this.nToastID = resId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room is the max minus the text that survives the replaced range; e.g. max 10, dest 8,
        // replacing 2 gives 10-(8-2)=4.
        int availableSpace = this.maxLength - (dest.length() - (dend - dstart));

        if (availableSpace <= 0) {
            WDToastUtils.show(context, nToastID);
            return "";
        }

        if (availableSpace >= (end - start)) {
            // Returning null keeps the source edit unchanged.
            return null;
        }

        // With 4 chars of room and a 6-char insert from start 0, the insert is cut to source[0,4).
        int newEnd = start + availableSpace;

        // Do not cut a surrogate pair in half
        char lastChar = source.charAt(newEnd - 1);
        if (Character.isHighSurrogate(lastChar)) {
            newEnd--;
            // Room for only a lone high surrogate means nothing can be inserted.
            if (newEnd == start) {
                return "";
            }
        }

        WDToastUtils.show(context, nToastID);
        return source.subSequence(start, newEnd);
    }
}
