/*
 * A dialog whose cancel and OK buttons are found by id inside whatever view is set as its content.
 * Both buttons dismiss it, and OK then runs the callback given at construction. The theme and both
 * button ids come from the caller. The ids must therefore match the layout that the caller
 * inflates.
 */
package com.welnefen.screenoff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdminNeededDialog extends Dialog {
    private final Context context;
    private final int themeResId;
    private final int cancelButtonId;
    private final int okButtonId;
    private final Function0<Unit> onOkClick;

    /**
     * Only this View overload wires the buttons, so setContentView with a layout id attaches no
     * listeners. Either id missing from the view makes findViewById return null, and setting a
     * listener on it throws NullPointerException.
     */
    @Override
    public void setContentView(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.setContentView(view);
        Button cancelButton = view.findViewById(this.cancelButtonId);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                AdminNeededDialog.this.dismiss();
            }
        });
        Button okButton = view.findViewById(this.okButtonId);
        okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The dialog is dismissed before the callback runs, so anything the callback
                // opens, such as another activity, does not appear under this dialog.
                AdminNeededDialog.this.dismiss();
                AdminNeededDialog.this.onOkClick.invoke();
            }
        });
    }

    public AdminNeededDialog(Context context, int themeResId, int cancelButtonId, int okButtonId, Function0<Unit> onOkClick) {
        super(context, themeResId);
        this.context = context;
        this.themeResId = themeResId;
        this.cancelButtonId = cancelButtonId;
        this.okButtonId = okButtonId;
        this.onOkClick = onOkClick;
    }
}
