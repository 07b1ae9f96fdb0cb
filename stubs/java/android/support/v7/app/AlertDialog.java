// Stand-in for appcompat-v7's AlertDialog: the Builder builds and shows a framework android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Only wraps a framework dialog and offers show(), whereas appcompat's AlertDialog is itself a
 * Dialog subclass with all of Dialog's methods.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) { builder.setTitle(title); return this; }
        public Builder setMessage(CharSequence message) { builder.setMessage(message); return this; }
        public Builder setCancelable(boolean cancelable) { builder.setCancelable(cancelable); return this; }
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) { builder.setPositiveButton(text, listener); return this; }
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) { builder.setNegativeButton(text, listener); return this; }

        public AlertDialog create() {
            return new AlertDialog(builder.create());
        }
    }
}
