package com.fenvolin.lib.design.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvolin.jalbelor.R;

/**
 * Stand-in for the host's text input dialog: a title, one text field (with text and hint) and two buttons.
 */
public class EditTextAlertDialog extends AlertDialog {

    private final EditText editText;

    protected EditTextAlertDialog(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setId(R.id.host_edit_text_dialog_input);
        setView(editText, 48, 24, 48, 0);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public static class Builder {

        /** Told the dialog and its field when the dialog is made. */
        public interface OnEditTextCreatedListener {
            void onEditTextCreated(Dialog dialog, EditText editText);
        }

        private final Context context;
        private final EditTextAlertDialog dialog;
        private OnEditTextCreatedListener listener;

        public Builder(Context context) {
            this.context = context;
            dialog = new EditTextAlertDialog(context);
        }

        public Builder setTitle(int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setText(String text) {
            dialog.editText.setText(text);
            return this;
        }

        public Builder setHint(int hintId) {
            dialog.editText.setHint(hintId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** The same; with dismiss false the dialog stays open and the listener dismisses it when it will. */
        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener, boolean dismiss) {
            setPositiveButton(textId, listener);
            if (!dismiss) {
                dialog.setOnShowListener(shown -> dialog.getButton(BUTTON_POSITIVE)
                        .setOnClickListener(v -> listener.onClick(dialog, BUTTON_POSITIVE)));
            }
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setOnEditTextCreatedListener(OnEditTextCreatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** The dialog with its field handed to the listener, not shown yet. */
        public EditTextAlertDialog create() {
            if (listener != null) {
                listener.onEditTextCreated(dialog, dialog.editText);
            }
            return dialog;
        }

        public EditTextAlertDialog show() {
            create().show();
            return dialog;
        }
    }
}
