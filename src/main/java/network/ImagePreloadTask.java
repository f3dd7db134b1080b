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
 * interstitial can show it later, and adds each saved path to AppSettings.localPaths in the order
 * of the logos. A logo that fails to download is skipped.
 */
public class ImagePreloadTask extends AsyncTask<Void, Void, List<String>> {
	final Activity activity;
	final List<String> logos;
	final AppSettings settings = AppSettings.getInstance();

	public ImagePreloadTask(Activity activity, List<String> logos) {
		this.activity = activity;
		this.logos = new ArrayList<>(logos);
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < logos.size(); i++) {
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
			}
		}
		return paths;
	}

	@Override
	protected void onPostExecute(List<String> paths) {
		settings.localPaths.addAll(paths);
	}
}
