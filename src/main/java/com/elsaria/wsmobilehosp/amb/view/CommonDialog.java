/*
 * Builds the ambulance screens' prompt from a fixed layout. The Builder collects the title,
 * message, button texts, listeners and an optional positive text colour, and create applies them
 * to a new dialog themed AmbCommonDialog. Both buttons go through one helper, which hides a button
 * that has no text and otherwise forwards its click with the matching DialogInterface button
 * constant.
 */
package com.elsaria.wsmobilehosp.amb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.R;

/**
 * Prompt of the ambulance screens: a title, a message and up to two buttons. A button that was not
 * set is hidden; a click goes to the button's listener, which dismisses the dialog itself.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.AmbCommonDialog);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Boxed so that null can mean setPositiveTextColor was never called and the layout's own
         * colour stays.
         */
        private Integer positiveTextColor;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text leaves this button hidden, and its listener is then never attached.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            positiveTextColor = color;
            return this;
        }

        /**
         * Each call builds a fresh dialog from the values set so far, so one builder can create
         * several dialogs.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setContentView(R.layout.dialog_amb_common);
            ((TextView) dialog.findViewById(R.id.textAmbDialogTitle)).setText(title);
            ((TextView) dialog.findViewById(R.id.textAmbDialogMessage)).setText(message);

            Button positiveButton = (Button) dialog.findViewById(R.id.btnAmbDialogPositive);
            bindButton(dialog, positiveButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            if (positiveTextColor != null) {
                positiveButton.setTextColor(positiveTextColor);
            }
            bindButton(dialog, (Button) dialog.findViewById(R.id.btnAmbDialogNegative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bindButton(final CommonDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The listener receives BUTTON_POSITIVE or BUTTON_NEGATIVE as which, so one listener
            // can serve both buttons and tell them apart.
            button.setOnClickListener(v -> listener.onClick(dialog, which));
        }
    }
}
