/*
 * Shows the files listed in appState.savedFiles as a grid of square thumbnails, with an ad bar
 * that appears once its banner loads. onCreate builds a Handler around a DownloadGridHandler given
 * this activity, passes that handler to the banner's AdLoadListener, loads the settings and then
 * queues message 1 for it. GridAdapter reads the list size at each call and binds each cell from
 * its file path through Picasso, so a redraw always reflects the current list.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Grid of the saved pictures in appState.savedFiles. Message 1 to handler (re)loads it; a tap opens
 * DownloadImageActivity at that index.
 */
public class DownloadGrid extends Activity {

	/**
	 * Static, so it can be reached without a reference to this activity; it is null before
	 * onCreate and after onDestroy.
	 */
	static Handler handler;
	AppSettings appState = AppSettings.getInstance();
	GridView gridView;
	TextView emptyView;
	FrameLayout loadingView;
	GridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_grid);
		gridView = (GridView) findViewById(R.id.gridView);
		emptyView = (TextView) findViewById(R.id.empty);
		loadingView = (FrameLayout) findViewById(R.id.ad_bar);
		emptyView.setTypeface(appState.typeface);
		// The ad bar stays hidden until its banner loads (message 123).
		loadingView.setVisibility(View.GONE);
		// Built before the AdView so that the AdLoadListener receives a live handler.
		handler = new Handler(new DownloadGridHandler(this));

		AdView adView = new AdView(this);
		adView.setAdUnitId(appState.admobAdUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new AdLoadListener(this, handler));
		loadingView.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		appState.load();
		// Handled on a later pass of the main loop, after onCreate returns and after the settings
		// above are loaded.
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference to a handler whose callback was given this activity.
		handler = null;
	}

	class GridAdapter extends BaseAdapter {
		DownloadGrid grid = DownloadGrid.this;

		@Override
		public int getCount() {
			return appState.savedFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GridHolder holder;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.main_list_item, parent, false);
				holder = new GridHolder();
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.loadingView = (ProgressBar) view.findViewById(R.id.progressBar1);
				// Square cells just under half the screen width, as in the picture grid.
				int size = (int) (appState.screenWidth / 2.02);
				view.findViewById(R.id.main_frame).setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
				view.setTag(holder);
			} else {
				holder = (GridHolder) view.getTag();
			}
			// Reset on every bind, because a recycled cell may still hold the state of its
			// previous picture.
			holder.loadingView.setVisibility(View.VISIBLE);
			Picasso.with(getApplicationContext()).load(new File(appState.savedFiles.get(position)))
					.into(holder.image, new GridImageListener(this, holder));
			// A fresh listener on every bind, so a recycled cell opens the position it shows now.
			view.setOnClickListener(new GridItemClickListener(this, position));
			return view;
		}

		class GridHolder {
			ImageView image;
			ProgressBar loadingView;
		}
	}
}
