/*
 * Shows a grid of remote pictures mixed with native ad cells, under a top bar with back and share
 * icons and above a banner ad. onCreate rebuilds the shared AppSettings pictureIds list as
 * shuffled picture numbers with ad markers inserted. GridAdapter.getView then reads that list by
 * position to decide whether a cell shows an ad or loads a picture through Picasso. Sizes are
 * scaled from a 720 by 1280 reference screen using config.screenWidth and config.screenHeight.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

	AppSettings config= AppSettings.getInstance();
	GridAdapter adapter;
	GridView gridView;
	LinearLayout topLayout;
	ImageView menuIcon;
	ImageView shareButton;
	TextView titleText;
	FrameLayout adContainer;
	
	/**
	 * Base share message; onCreate appends a newline, the store URL and this package name, so
	 * sharing sends the completed text.
	 */
	String shareText = "Hey, I just found awesome latest Funny Picture & Meme." +
			" It's so Funny. You would love it. You can download from here";
	
	Handler handler;
	
	/**
	 * Number of cells the adapter reports, separate from pictureIds.size(); getView reads
	 * pictureIds at every position below this count, so the list must hold at least this many
	 * entries.
	 */
	int itemCount = 60;
	
	boolean started = false;
	
	
	/**
	 * After the default back handling, advances the shared image index and calls maybeShowAd with
	 * true.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		config.nextImageIndex();
		config.maybeShowAd(this, true);
	}
	
	@Override
	public void onClick(View view) {
		// The menu icon acts as a back button, so it also runs the index step and ad check in
		// onBackPressed.
		if (view == menuIcon) {
			onBackPressed();
		}
		else if (view == shareButton) {
			Intent share = new Intent(Intent.ACTION_SEND);
			  share.setType("text/plain");
			  share.putExtra(Intent.EXTRA_TEXT, shareText);
			  // If no app can take the chooser intent, a short toast is shown instead of letting
			  // the exception escape.
			  try {
			  startActivity(Intent.createChooser(share, "Share App by..."));
			  }
			  catch (android.content.ActivityNotFoundException ex) {
			    Toast.makeText(getApplicationContext(), 
			      "No Application can found", Toast.LENGTH_SHORT).show();
			  }	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Keeps the screen on while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		config.maybeShowAd(this, false);
		
		// The field initializer resets shareText for each new instance, so the link is appended
		// once per instance.
		shareText += "\n" + config.getStoreUrl() + this.getPackageName();

		// pictureIds lives in the shared AppSettings, so it is cleared before rebuilding to drop
		// numbers and markers from an earlier run.
		config.nextImageIndex();
		config.pictureIds.clear();
		// Picture numbers run from 1 to config.totalPictures inclusive, in random order.
		for (int i=1;i<=config.totalPictures;i++) config.pictureIds.add(i);
		Collections.shuffle(config.pictureIds);

		// Insert an ad slot every 19 items
		for (int i=0;i<config.pictureIds.size();i++) {
			// Inserting at i grows the list, and the loop bound follows it, so markers land at 19,
			// 38, 57… counted in the grown list. nextInt(3) gives 0 to 2, so adSlotId is picked
			// two times in three and fbAdSlotId one time in three.
			if (i != 0 && i % 19 == 0) {
				int r = new Random().nextInt(3);
			if (r <= 1) config.pictureIds.add(i,config.adSlotId);
			else config.pictureIds.add(i,config.fbAdSlotId);
			}
		}
		
		LinearLayout.LayoutParams params;
		topLayout = (LinearLayout)findViewById(R.id.top_linear);
		menuIcon = (ImageView)findViewById(R.id.menu_icon);
		titleText = (TextView)findViewById(R.id.top_text);
		shareButton = (ImageView)findViewById(R.id.download_list);
		adContainer = (FrameLayout)findViewById(R.id.ad_bar);
		gridView = (GridView)findViewById(R.id.gridView);
		
		titleText.setText(config.appTitle);

	    // Example: on a 1280 px high screen the bar is 80 px with a 2 px bottom margin; at 1920 px
	    // it is 120 px and 3 px, with integer division truncating.
	    int barHeight = config.screenHeight*80/1280;
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		params.bottomMargin = config.screenHeight*2/1280;
		topLayout.setLayoutParams(params);
        // Both icons share one params object: squares 60/1280 of the screen height with a right
        // margin of 10/720 of the width.
        int menuIconsize = config.screenHeight*60/1280;
		params = new LinearLayout.LayoutParams(menuIconsize, menuIconsize);
		params.rightMargin = config.screenWidth*10/720;
		menuIcon.setLayoutParams(params);
		shareButton.setLayoutParams(params);
		gridView.setVerticalSpacing(config.screenHeight*4/1280);
		
		menuIcon.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		// Title text size is given in raw pixels from scaleWidth(35).
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(35));
		titleText.setTypeface(config.typeface);

	    // The bar starts hidden; the AdView is still added and loaded into it below.
	    adContainer.setVisibility(View.GONE);

		// The Handler is created on the thread running onCreate, so its callback runs on that
		// looper.
		handler = new Handler(new MainHandlerCallback(this));
		
	    AdView adView = new AdView(this);
	    adView.setAdUnitId(config.admobAdUnitId); 
	    adView.setAdSize(AdSize.SMART_BANNER);
	    FrameLayout.LayoutParams adp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
	    		, Gravity.CENTER_HORIZONTAL);
	    // The listener gets the handler so ad load results can reach the activity through
	    // MainHandlerCallback.
	    adView.setAdListener(new AdLoadListener(this, handler));
	    adContainer.addView(adView, adp);
	    adView.loadAd(new AdRequest.Builder().build());

		gridView.setOnScrollListener(new MainScrollListener(this));
		
		// The missing-network dialog only warns; the grid below is still set up.
		if (!config.isNetworkAvailable(this)) {
			
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("Attention");
			adb.setMessage("You are not connected with Internet, Please check your Internet.");
			adb.setCancelable(true);
			adb.setPositiveButton("OK", new DialogDismissListener(this));
	        adb.show();
			
		}
	
		// adapter starts null on each new instance, so the adapter is created and attached here;
		// the else branch only refreshes an existing one.
		if (adapter == null) {
            adapter = new GridAdapter();
			gridView.setAdapter(adapter);
		}
		else {
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The banner image is reloaded on every resume, not only on creation.
		ImageView banner = (ImageView)findViewById(R.id.banner_ad);
		config.loadImage(banner, getApplicationContext());
	}

	/**
	 * Maps each grid position straight to pictureIds: getItem and getItemId return the position
	 * itself, and getView chooses ad or picture by the value stored there.
	 */
	class GridAdapter extends BaseAdapter {
		MainActivity activity = MainActivity.this;

		@Override
		public int getCount() {
			// The count comes from itemCount, not from the list, so cells beyond itemCount are
			// never requested.
			return itemCount;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			double d;
			
			ViewHolder holder;
			// Rows are inflated and sized only once; the ViewHolder is kept in the tag, and
			// recycled views reuse it, so each branch below resets all visibilities.
			if ( v == null )
			{
				LayoutInflater inflater = getLayoutInflater();
				v = inflater.inflate(R.layout.main_list_item, parent, false);

				holder = new ViewHolder();
				holder.frame = (FrameLayout)v.findViewById(R.id.main_frame);
				holder.adFrame = (FrameLayout)v.findViewById(R.id.ad_bar);
				holder.image = (ImageView)v.findViewById(R.id.image);
				holder.progressBar = (ProgressBar)v.findViewById(R.id.progressBar1);

				// Each cell is a square about half the screen width: 720 / 2.02 ≈ 356.4, cast to
				// 356 px, leaving a small gap between two columns.
				d = config.screenWidth/2.02;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)d, (int)d,
		    			Gravity.CENTER);
				holder.frame.setLayoutParams(params);

				params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
		    			Gravity.CENTER);

				// The image inset is 2/1280 of the screen height on every side, 2 px at 1280.
				int margin = config.screenHeight * 2 / 1280;

				params.topMargin = margin;
				params.bottomMargin = margin;
				params.leftMargin = margin;
				params.rightMargin = margin;
				holder.image.setLayoutParams(params);

				// The spinner is a ninth of the screen width, 80 px on a 720 px screen.
				int size = config.screenWidth/9;
				FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
				holder.progressBar.setLayoutParams(params2);
				holder.image.setScaleType(ScaleType.FIT_CENTER);
				holder.frame.setBackgroundColor(getResources().getColor(R.color.back));
				v.setTag(holder);
			}
			else
				holder = (ViewHolder)v.getTag();

            // Ad slot positions show an ad instead of a picture
			if (config.pictureIds.get(position) == config.adSlotId || config.pictureIds.get(position) == config.fbAdSlotId) {
				// Visibilities are set in both branches because a recycled view may last have
				// shown the other kind of cell.
				holder.image.setVisibility(View.GONE);
				holder.adFrame.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				
				// The AdMob native ad is used only when its id is not "0" and the marker is
				// adSlotId. Otherwise the Facebook native layout is used.
				if (!config.admobNativeId.equals("0") && config.pictureIds.get(position) != config.fbAdSlotId) {
					config.showNativeAd(MainActivity.this, holder.adFrame, R.layout.ads_install);
				}
				else {
					config.showFbNativeAd(MainActivity.this, holder.adFrame, R.layout.ads_fb_native);
				}
			}
			else {
				
				holder.image.setVisibility(View.VISIBLE);
				holder.adFrame.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				// The URL is built from the grid position, not from the picture number stored at
				// that position; MainGridImageListener receives this adapter and the holder.
				Picasso picasso = Picasso.with(getApplicationContext());
				picasso.load(config.buildPictureUrl(getApplicationContext(), position))
						.into(holder.image, new MainGridImageListener(this, holder));
				// Each picture bind installs a new listener carrying this position, replacing any
				// listener left on the view from its earlier use.
				v.setOnClickListener(new PagerLaunchClickListener(this, position));
				
			}

			return v;
		}

		/**
		 * Caches the cell's child views so findViewById runs only when a row is inflated.
		 */
		class ViewHolder {
			FrameLayout frame;
			FrameLayout adFrame;
			ImageView image;
			ProgressBar progressBar;
		}

	}

}
