package network;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvalia.picandmeme.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads each ad logo (relative to AppSettings.baseUrl) into the app's own storage, so the local
 * interstitial can show it later, and replaces the contents of AppSettings.localPaths with the saved
 * paths in the order of the logos. It stops at the first logo that fails to download, so entry n
 * of localPaths stays the picture of entry n of interstitialPackages.
 */
public class ImagePreloadTask extends AsyncTask<Void, Void, List<String>> {
	final Activity activity;
	final List<String> logos;
	final AppSettings settings = AppSettings.getInstance();

	public ImagePreloadTask(Activity activity, List<String> logos) {
		this.activity = activity;
		// A copy, so later changes to the caller's list do not reach the running task.
		this.logos = new ArrayList<>(logos);
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < logos.size(); i++) {
			// Named by position, so a later run overwrites the same files instead of adding new
			// ones.
			File file = new File(activity.getFilesDir(), "interstitial_" + i);
			try (InputStream in = new URL(settings.baseUrl + logos.get(i)).openStream();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				paths.add(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				// Stopping here keeps paths a prefix of the logos: path n always belongs to logo
				// n.
				break;
			}
		}
		return paths;
	}

	@Override
	protected void onPostExecute(List<String> paths) {
		// Runs on the main thread, so localPaths is only ever changed on that thread.
		settings.localPaths.clear();
		settings.localPaths.addAll(paths);
	}
}
