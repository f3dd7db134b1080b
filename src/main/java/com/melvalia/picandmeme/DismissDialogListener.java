/*
 * Dialog button listener that closes the dialog whose button was clicked, for any button index.
 */
package com.melvalia.picandmeme;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	DismissDialogListener(StartingActivity activity)
	{
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
