/*
 * Finishes a PagerActivity download task: when task.succeeded is true it opens a share chooser
 * with the activity's imagePath as the stream and a store link as text, and otherwise it shows a
 * failure toast.
 */
package com.melvalia.picandmeme;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class ShareImageRunnable implements Runnable
{
	final PagerActivity.DownloadImageTask task;
	ShareImageRunnable(PagerActivity.DownloadImageTask task)
	{
		this.task = task;
	}
	
	public void run()
	{
		// succeeded is read when run executes, so the outcome reflects the task's state at that
		// moment.
		if(task.succeeded)
		{
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/text");
			String shareBody = "http://play.google.com/store/apps/details?id=" + task.activity.getPackageName();
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + task.activity.imagePath));
			task.activity.startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
		}
		else
		{
			Toast.makeText(task.activity, "There is some problem to Share this Image", Toast.LENGTH_SHORT).show();
		}
	}
}
