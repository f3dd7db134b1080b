/*
 * Shows the images listed in appState.savedFiles in a swipeable pager, with side arrows and a row
 * of actions for the shown image, opening at the position passed as the INDEX extra. Image taps go
 * to NavArrowsClickListener. animateNavArrows slides both arrows in or out, and hideTimer is
 * restarted or cancelled along with them. One onClick handles every button: delete removes the
 * file and its list entry and rebuilds the adapter, wallpaper draws mainLayout into a bitmap for
 * WallpaperManager, WhatsApp runs SaveScreenshotTask to write that drawing to a file, and share
 * sends the stored file itself. Navigation and delete clicks also advance a shared ad counter kept
 * in appState.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadImageActivity extends Activity implements View.OnClickListener
{
	/**
	 * Shared settings object that this activity and its adapter read for the saved file list,
	 * screen size, typeface and ad counters.
	 */
	AppSettings appState = AppSettings.getInstance();
	
	FrameLayout topFrame;
	ImageView backButton;
	TextView titleText;
	
	ViewPager pager;
	
	ImageView previousButton;
	ImageView nextButton;
	FrameLayout adBar;

	LinearLayout bottomLinear;
	ImageView deleteButton;
	Button wallpaperButton;
	Button whatsAppButton;
	ImageView shareButton;
	
	FrameLayout mainLayout;
	
	ImagePagerAdapter adapter;
	
	/**
	 * Position in appState.savedFiles used by delete and share; it must stay below
	 * savedFiles.size() for those to work.
	 */
	int currentIndex = 0;
	
	/**
	 * Written by SaveScreenshotTask on its background thread and read in onPostExecute to build
	 * the WhatsApp intent.
	 */
	String savedPath;
	
	Animation slideOutLeft;
	Animation slideInLeft;
	Animation slideOutRight;
	Animation slideInRight;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Holds the only live auto-hide timer; restartHideTimer and cancelHideTimer keep it either
	 * null or a single running timer.
	 */
	CountDownTimer hideTimer = null;
	
	/**
	 * Toggles both arrows at once: a visible arrow starts its slide-out animation, and a hidden
	 * one is made visible and slides in. An arrow whose getAnimation() is non-null is left
	 * untouched, so a tap during its animation does not start another. Only the previous arrow
	 * decides the timer: it is cancelled when that arrow slides out and restarted when it slides
	 * in.
	 */
	void animateNavArrows()
	{
		if(previousButton.getAnimation() == null)
		{
			if(previousButton.getVisibility() == View.VISIBLE)
			{
				previousButton.startAnimation(slideOutLeft);
				cancelHideTimer();
			}
			else
			{
				previousButton.startAnimation(slideInLeft);
				previousButton.setVisibility(View.VISIBLE);
				restartHideTimer();
			}
		}
		if(nextButton.getAnimation() == null)
		{
			if(nextButton.getVisibility() == View.VISIBLE)
			{
				nextButton.startAnimation(slideOutRight);
			}
			else
			{
				nextButton.startAnimation(slideInRight);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Cancels any running timer before starting a new one, so at most one timer is kept in
	 * hideTimer. The new timer runs 6000 ms with 1000 ms ticks.
	 */
	void restartHideTimer()
	{
		if(hideTimer != null)
		{
			try
			{
				hideTimer.cancel();
			}
			catch(Exception e)
			{
			}
			hideTimer = null;
		}
		hideTimer = new AutoHideTimer(this, 6000, 1000).start();
	}
	
	/**
	 * Safe to call when no timer exists; leaves hideTimer null either way.
	 */
	void cancelHideTimer()
	{
		if(hideTimer != null)
		{
			try
			{
				hideTimer.cancel();
			}
			catch(Exception e)
			{
			}
			hideTimer = null;
		}
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_screen);
		// Keeps the display on while this screen is in front.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Called before the code below reads screen size, typeface and savedFiles from appState.
		appState.load();
		
		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		
		pager = (ViewPager) findViewById(R.id.pager);
		previousButton = (ImageView) findViewById(R.id.previous);
		nextButton = (ImageView) findViewById(R.id.next);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);
		
		bottomLinear = (LinearLayout) findViewById(R.id.bottom_linear);
		// The view with id download acts as the delete button; its background is set to the delete
		// drawable below.
		deleteButton = (ImageView) findViewById(R.id.download);
		wallpaperButton = (Button) findViewById(R.id.set_wallpaper);
		whatsAppButton = (Button) findViewById(R.id.set_whatsapp);
		shareButton = (ImageView) findViewById(R.id.share);
		mainLayout = (FrameLayout) findViewById(R.id.main_layout);
		
		titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(35));
		wallpaperButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(30));
		whatsAppButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(30));
		
		deleteButton.setBackgroundResource(R.drawable.delete);
		
		titleText.setTypeface(appState.typeface);
		wallpaperButton.setTypeface(appState.typeface);
		whatsAppButton.setTypeface(appState.typeface);
		
		// Sizes are scaled from a 720x1280 reference layout
		int scaledHeight = 90 * appState.screenHeight / 1280;
		// On a 1080x1920 screen the top bar gets 90*1920/1280 = 135 px. Multiplying before
		// dividing keeps integer precision; the margin below is 5*1920/1280 = 9600/1280 = 7.5,
		// truncated to 7 px.
		LinearLayout.LayoutParams topFrameLp = (LinearLayout.LayoutParams) topFrame.getLayoutParams();
		topFrameLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		topFrameLp.height = scaledHeight;
		
		LinearLayout.LayoutParams mainLayoutLp = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
		scaledHeight = 5 * appState.screenHeight / 1280;
		mainLayoutLp.topMargin = mainLayoutLp.bottomMargin = scaledHeight;
		
		LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
		scaledHeight = 80 * appState.screenHeight / 1280;
		int scaledWidth = 10 * appState.screenWidth / 720;
		imageLp.width = imageLp.height = scaledHeight;
		// Delete becomes an 80*1920/1280 = 120 px square, with a right margin of 10*1080/720 = 15
		// px on a 1080-wide screen.
		imageLp.rightMargin = scaledWidth;
		
		imageLp = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
		scaledHeight = 80 * appState.screenHeight / 1280;
		// Example: 7*1080/720 = 7560/720 = 10.5, truncated to 10 px.
		scaledWidth = 7 * appState.screenWidth / 720;
		imageLp.width = imageLp.height = scaledHeight;
		imageLp.rightMargin = scaledWidth;
		
		LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) wallpaperButton.getLayoutParams();
		scaledHeight = 100 * appState.screenHeight / 1280;
		// Both action buttons are 100/1280 of the screen height tall with a 2/1280 margin, e.g.
		// 150 px and 3 px at 1920 high.
		int scaledMargin = 2 * appState.screenHeight / 1280;
		buttonLp.height = scaledHeight;
		buttonLp.bottomMargin = scaledMargin;
		
		buttonLp = (LinearLayout.LayoutParams) whatsAppButton.getLayoutParams();
		scaledHeight = 100 * appState.screenHeight / 1280;
		scaledMargin = 2 * appState.screenHeight / 1280;
		buttonLp.height = scaledHeight;
		// Only the WhatsApp button also gets a left margin of the same size.
		buttonLp.bottomMargin = buttonLp.leftMargin = scaledMargin;
		
		scaledWidth = 45 * appState.screenWidth / 720;
		// Arrow height keeps a 45:71 ratio to the width; at 1080 wide the width is 48600/720 = 67
		// px and the height 71*67/45 = 105 px.
		int arrowHeight = 71 * scaledWidth / 45;
		// New layout params replace those from XML and pin the arrows to the left and right edges,
		// centred vertically.
		FrameLayout.LayoutParams imageArrowLp = new FrameLayout.LayoutParams(scaledWidth, arrowHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		previousButton.setLayoutParams(imageArrowLp);
		
		imageArrowLp = new FrameLayout.LayoutParams(scaledWidth, arrowHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		nextButton.setLayoutParams(imageArrowLp);
		
		scaledHeight = 80 * appState.screenHeight / 1280;
		imageArrowLp = new FrameLayout.LayoutParams(scaledHeight, scaledHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		backButton.setLayoutParams(imageArrowLp);
		backButton.setOnClickListener(this);
		
		deleteButton.setOnClickListener(this);
		wallpaperButton.setOnClickListener(this);
		whatsAppButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		adapter = new ImagePagerAdapter();
		pager.setAdapter(adapter);
		// The adapter is set before setCurrentItem so the pager has pages to move to. getExtras()
		// must not be null; a missing INDEX key yields 0.
		currentIndex = getIntent().getExtras().getInt("INDEX");
		pager.setCurrentItem(currentIndex);
		
		slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.current_to_left);
		slideInLeft = AnimationUtils.loadAnimation(this, R.anim.left_to_current);
		slideOutRight = AnimationUtils.loadAnimation(this, R.anim.current_to_right);
		slideInRight = AnimationUtils.loadAnimation(this, R.anim.right_to_current);
		// Only the slide-out animations carry listeners; slide-in needs none because
		// animateNavArrows sets VISIBLE itself.
		slideOutLeft.setAnimationListener(new PreviousArrowHideListener(this));
		slideOutRight.setAnimationListener(new NextArrowHideListener(this));
		
		// Adds a banner ad view to adBar, sized by appState.bannerHeight, and requests an ad at
		// once.
		com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(DownloadImageActivity.this);
		adView.setAdUnitId(appState.admobAdUnitId);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, appState.bannerHeight, 1);
		adBar.addView(adView, lp);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		pager.addOnPageChangeListener(new ImagePageChangeListener(this));
		
		restartHideTimer();
		
		appState.maybeShowAd(this, false);
	}
	
	/**
	 * One timestamp serves all buttons, so the 500 ms gate is shared: after a share click at 0 ms,
	 * a delete click at 300 ms is ignored.
	 */
	long lastClickTime = 0;
	
	public void onClick(View v)
	{
		// Ignore clicks that come within 500 ms of the previous one
		if(SystemClock.elapsedRealtime() - lastClickTime < 500)
		{
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		// The entry is removed only when the file exists and delete() returns true, so a failed
		// delete leaves the list and pager unchanged. Any exception, such as an index outside the
		// list, is only printed.
		if(v == deleteButton)
		{
			countAdTick();
			try
			{
				File file = new File(appState.savedFiles.get(currentIndex));
				if(file.exists())
				{
					if(file.delete())
					{
						appState.savedFiles.remove(currentIndex);
						
			    		Message msg = new Message();
		                msg.what = 1;
		                // DownloadGrid.handler is static and may be null; the message with what =
		                // 1 is sent only when it is set.
		                if(DownloadGrid.handler != null)
		                {
		                	DownloadGrid.handler.sendMessage(msg);
		                }
						
		                if(appState.savedFiles.size() > 0)
						{
							// Keeps the index in range after removal: with three files, deleting
							// index 2 leaves two, so currentIndex drops to 1.
							if(currentIndex >= appState.savedFiles.size())
							{
								--currentIndex;
							}
							// A new adapter replaces the old one, so every page is rebuilt from
							// the shortened list before the pager returns to currentIndex.
							ImagePagerAdapter freshAdapter = new ImagePagerAdapter();
							pager.setAdapter(freshAdapter);
							pager.setCurrentItem(currentIndex);
						}
		                else
		                {
		                	// Deleting the last file leaves this screen through onBackPressed.
		                	onBackPressed();
		                }
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(v == wallpaperButton)
		{
			try
			{
				// Hide the ad bar while the image area is drawn into a bitmap
				adBar.setVisibility(View.GONE);
				// Throws if mainLayout has not been laid out yet, because its width or height is
				// 0. The catch below shows the ad bar again and tells the user.
				Bitmap b = Bitmap.createBitmap( mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				mainLayout.draw(c);
				// Shown again right after drawing, so the ad bar is hidden only while the bitmap
				// is captured.
				adBar.setVisibility(View.VISIBLE);
				WallpaperManager wm = WallpaperManager.getInstance(this);
				// Asks for a wallpaper of screen size, with offset steps of 1.0 on both axes,
				// before setting the bitmap.
				wm.suggestDesiredDimensions(appState.screenWidth, appState.screenHeight);
				wm.setWallpaperOffsetSteps(1.0f, 1.0f);
				wm.setBitmap(b);
				
				// After the wallpaper is set, the home screen opens in a new task and then the
				// success toast is shown.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
				Toast.makeText(DownloadImageActivity.this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
			}
			catch(Exception e)
			{
				// Any failure, including one from setBitmap, restores the ad bar and shows the
				// failure toast.
				adBar.setVisibility(View.VISIBLE);
				Toast.makeText(DownloadImageActivity.this, "There is some problem to set Wallpaper", Toast.LENGTH_SHORT).show();
			}
		}
		else if(v == whatsAppButton)
		{
			// A new task is created on every click, since an AsyncTask instance executes only
			// once.
			new SaveScreenshotTask().execute();
		}
		else if(v == shareButton)
		{
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/text");
			String shareBody = "http://play.google.com/store/apps/details?id=" + getPackageName();
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// Unlike the WhatsApp path, share sends the stored file at currentIndex rather than a
			// drawing of the screen, with a store link as text.
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+appState.savedFiles.get(currentIndex)));
			startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
	    }
		else if(v == previousButton)
		{
			countAdTick();
			// ViewPager clamps out-of-range positions, so previous on the first page or next on
			// the last stays in place. Each arrow click also restarts the auto-hide timer.
			pager.setCurrentItem(pager.getCurrentItem()-1);
			restartHideTimer();
		}
		else if(v == nextButton)
		{
			countAdTick();
			pager.setCurrentItem(pager.getCurrentItem()+1);
			restartHideTimer();
		}
		else if(v == backButton)
		{
			onBackPressed();
		}
	}
	
	/**
	 * Reads appState.savedFiles on every call, so getCount follows the current list size.
	 */
	class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter
	{
		DownloadImageActivity activity = DownloadImageActivity.this;

		ImagePagerAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return appState.savedFiles.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup collection, final int position)
		{
			// Inflated without attaching, then added at index 0 by hand; the returned view is the
			// key that isViewFromObject matches.
			View view = getLayoutInflater().inflate(R.layout.image_list_item, collection, false);
			FrameLayout mainFrame = (FrameLayout) view.findViewById(R.id.main_frame);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
			
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			mainFrame.setLayoutParams(fl);
			image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			// The progress bar is a square one seventh of the screen width, e.g. 1080/7 = 154 px.
			int width = appState.screenWidth/7;
			progressBar.setLayoutParams(new FrameLayout.LayoutParams(width, width, Gravity.CENTER));
			
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setOnClickListener(new NavArrowsClickListener(this));
			
			progressBar.setVisibility(View.VISIBLE);
			
			// Picasso loads the file asynchronously; ProgressHideListener receives the progress
			// bar to act on when the load reports back.
			com.squareup.picasso.Picasso.with(getApplicationContext())
				.load(new File(appState.savedFiles.get(position)))
				.into(image, new ProgressHideListener(this, progressBar));
			
			collection.addView(view, 0);

			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup collection, int position, Object view)
		{
			collection.removeView((View) view);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view.equals(object);
		}
	}
	
	/**
	 * Work is split across threads: onPreExecute draws mainLayout into b on the UI thread,
	 * doInBackground writes b to the Pictures folder, and onPostExecute reads saved to choose
	 * between the WhatsApp intent and a toast.
	 */
	private class SaveScreenshotTask extends AsyncTask<String, String, String>
	{
		boolean saved = false;
		Bitmap b;
		protected void onPreExecute()
		{
			super.onPreExecute();
			saved = false;
			
			progressDialog = new ProgressDialog(DownloadImageActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setIndeterminate(false);
			// The dialog cannot be cancelled; onPostExecute dismisses it whatever the outcome.
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The view is drawn here, on the UI thread; doInBackground only writes the bitmap.
			b = Bitmap.createBitmap( mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			mainLayout.draw(c);
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			File external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File folder = new File(external, "Funny Picture");

			if(!folder.exists())
			{
				folder.mkdirs();
			}
			// The target is always the same share.jpg, so each run overwrites the previous file.
			String targetPath = folder.getPath() + File.separator + "share.jpg";
			File shareFile = new File(targetPath);
			// savedPath is set before writing, so it names the target even when the write fails.
			savedPath = shareFile.getAbsolutePath();
			
			try
			{
				try (FileOutputStream fos = new FileOutputStream(savedPath))
				{
					b.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					// Reached only if compress and flush threw nothing; otherwise saved stays
					// false and the media scan is skipped.
					saved = true;
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
					return null;
				}
				try
				{
					// From KitKat on, only the written file is scanned; older versions get a
					// media-mounted broadcast for the whole Pictures folder. A failing broadcast
					// is only printed and does not clear saved.
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
					{
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						File file = new File(savedPath);
						Uri contentUri = Uri.fromFile(file);
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
					}
					else
					{
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(String... progress)
		{
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Dismissed first, so the dialog closes on every outcome.
			progressDialog.dismiss();
			if(saved)
			{
				PackageManager pm = getPackageManager();
				boolean isWhatsappInstalled;
				try
				{
					// getPackageInfo throws NameNotFoundException when no package with that name
					// is installed, which serves as the install check.
					pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
					isWhatsappInstalled = true;
				}
				catch(PackageManager.NameNotFoundException e)
				{
					isWhatsappInstalled = false;
				}
				if(isWhatsappInstalled)
				{
					String path = savedPath;
					Intent whatsappIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					// The extension is the text after the last dot, e.g. share.jpg gives jpg,
					// which MimeTypeMap turns into a MIME type.
					String extension = path.substring(path.lastIndexOf('.')+1);
					MimeTypeMap mime = MimeTypeMap.getSingleton();
					String type = mime.getMimeTypeFromExtension(extension);
					whatsappIntent.setDataAndType(Uri.parse("file:///" + savedPath), type);
					whatsappIntent.putExtra("mimeType", type);
					// The attach-data intent is limited to the WhatsApp package and shown through
					// a Set As chooser.
					whatsappIntent.setPackage("com.whatsapp");
					whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(whatsappIntent, "Set As"));
				}
				else
				{
					Toast.makeText(DownloadImageActivity.this, "You don't have whats app installed!", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(DownloadImageActivity.this, "Oops!!! There is some problem!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Counts navigation and delete clicks in the shared appState counter; when it reaches
	 * adInterval it resets to 0 and calls maybeShowAd. With adInterval 5, the fifth tick triggers
	 * it and the sixth counts as 1.
	 */
	private void countAdTick()
	{
		appState.adCounter++;
		if(appState.adCounter >= appState.adInterval)
		{
			appState.adCounter = 0;
			appState.maybeShowAd(this, true);
		}
	}
	
	/**
	 * Reached from the back key, the back button and a delete that empties the list; after the
	 * default handling it reloads appState and calls maybeShowAd.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		appState.load();
		appState.maybeShowAd(this, true);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the auto-hide timer so it does not keep ticking after the activity is destroyed.
		cancelHideTimer();
	}
	
	@Override 
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, loading into the banner_ad image view with the application
		// context.
		appState.loadImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
	}
}
