// Small working replacement for the manling channel's dialog helper (outside code not to be had):
// a dialog of one of the app's layouts, named as in code ("R.layout.x"), with the views title,
// message, btn_ok and btn_cancel. A non-empty message replaces the layout's own; each button
// closes the dialog, then calls its listener.
package com.manling.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    CustomDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final String layout;
        private final String message;
        private DialogInterface.OnClickListener okListener;
        private DialogInterface.OnClickListener closeListener;

        public Builder(Activity activity, String layout, String message) {
            this.activity = activity;
            this.layout = layout;
            this.message = message;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener closeListener) {
            this.okListener = okListener;
            this.closeListener = closeListener;
            return this;
        }

        public CustomDialog createCommon() {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setCancelable(false);
            dialog.setContentView(resource(layout));
            if (message != null && message.length() > 0) {
                ((TextView) dialog.findViewById(resource("R.id.message"))).setText(message);
            }
            wire(dialog, "R.id.btn_ok", okListener, DialogInterface.BUTTON_POSITIVE);
            wire(dialog, "R.id.btn_cancel", closeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void wire(final CustomDialog dialog, String button, final DialogInterface.OnClickListener listener,
                          final int which) {
            dialog.findViewById(resource(button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }

        private int resource(String name) {
            String[] parts = name.split("\\.");
            return activity.getResources().getIdentifier(parts[2], parts[1], activity.getPackageName());
        }
    }
}
