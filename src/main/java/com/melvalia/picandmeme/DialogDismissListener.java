/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    DialogDismissListener(final Activity activity) {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
