/*
 * Shows a swipeable full-screen viewer over the picture list held by the shared AppSettings
 * singleton, starting at the INDEX extra, where some list entries become native ad pages instead
 * of images. A single onClick dispatches the buttons for download, wallpaper, share and
 * screenshot-send, plus the arrows and back button. Three AsyncTasks do the file work under
 * Pictures/Funny Picture. Each creates the shared progressDialog in onPreExecute and stores its
 * target in imagePath for later steps. Arrows slide in and out under a restartable hide timer, and
 * countAction feeds an interstitial counter shared through AppSettings.
 */
package com.melvalia.picandmeme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Acts as the one click listener for all seven controls, and onClick tells them apart by
 * reference.
 */
public class PagerActivity extends Activity implements OnClickListener{
	
	/**
	 * Singleton that supplies screen size, picture list, file names, URLs, typeface, ad ids and
	 * the ad counter; all sizing and network addresses here read from it.
	 */
	AppSettings appSettings = AppSettings.getInstance();

	TextView titleText;
	Button setWallpaperButton;
	Button setWhatsappButton;

	ViewPager pager;
	ImagePagerAdapter pagerAdapter;
	ImageView previousButton;
	ImageView nextButton;
	ImageView downloadButton;
	ImageView shareButton;
	/**
	 * Index into appSettings.pictureIds, set from the INDEX extra in onCreate; the download and
	 * share tasks build file names and URLs from it.
	 */
	int currentIndex=0;
	ImageView backButton;
	/**
	 * Absolute path of the file a task last prepared; it is written in doInBackground on a worker
	 * thread and read in ShareScreenshotTask.onPostExecute on the UI thread.
	 */
	String imagePath;
	/**
	 * The current-to-left/right animations slide the arrows out and the left/right-to-current ones
	 * slide them back; only the outgoing pair get listeners in onCreate.
	 */
	Animation animCurrentToLeft;
	Animation animLeftToCurrent;
	Animation animCurrentToRight;
	Animation animRightToCurrent;
	
	/**
	 * Each task's onPreExecute assigns a new dialog here, and its onPostExecute dismisses whatever
	 * this field holds at that moment.
	 */
	private ProgressDialog progressDialog;
	
	FrameLayout mainLayout;
	FrameLayout topFrame;
	FrameLayout adBar;
	
	/**
	 * Null whenever no timer is held; restartHideTimer and cancelHideTimer both clear it before
	 * any reassignment.
	 */
	CountDownTimer hideTimer= null;
	
	/**
	 * Used by the download and screenshot-send actions when appSettings reports no network; the
	 * single OK button is handled by DialogDismissListener.
	 */
	private void showNoInternetDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PagerActivity.this);
		builder.setTitle("Attention");
		builder.setMessage("You are not connected with Internet, Please check your Internet.");
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogDismissListener(PagerActivity.this));
		builder.show();
	}
	
	private void countAction(){
		appSettings.adCounter++;
		// Every counted action adds one. When the count reaches adInterval it resets
		// to 0 and an interstitial is shown, e.g. with 5 the fifth action shows one. A limit of 0
		// or less shows one on every action.
		if(appSettings.adCounter>=appSettings.adInterval){
			appSettings.adCounter=0;
			appSettings.maybeShowAd(PagerActivity.this, true);
		}
	}
	
	/**
	 * Toggles both arrows: a visible one slides out and a hidden one slides in and is made
	 * visible. An arrow whose getAnimation() is not null is skipped by this call. Only the
	 * previous arrow's branch touches the timer, cancelling it as the arrows leave and restarting
	 * it as they return.
	 */
	@SuppressLint("NewApi")
	void updateNavArrows(){
		if(previousButton.getAnimation()==null){
			if(previousButton.getVisibility()==View.VISIBLE){
				previousButton.startAnimation(animCurrentToLeft);
				cancelHideTimer();
			}else{
				previousButton.startAnimation(animLeftToCurrent);
				previousButton.setVisibility(View.VISIBLE);
				restartHideTimer();
			}
		}
		if(nextButton.getAnimation()==null){
			if(nextButton.getVisibility()==View.VISIBLE){
				nextButton.startAnimation(animCurrentToRight);
			}else{
				nextButton.startAnimation(animRightToCurrent);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Resets the button to enabled and fully opaque first, then disables it at half opacity if the
	 * current picture is already stored, so each call reflects the current index. If building the
	 * path throws, the reset state stays.
	 */
	@SuppressLint("NewApi")
	void updateDownloadButton(){
		downloadButton.setEnabled(true);
		// AnimatorProxy.NEEDS_PROXY is true on platforms without View.setAlpha, where the proxy
		// applies the alpha instead.
		if(AnimatorProxy.NEEDS_PROXY){
			AnimatorProxy.wrap(downloadButton).setAlpha(1.0f);
		}else{
			downloadButton.setAlpha(1.0f);
		}
		try{
			String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					+File.separator
					+"Funny Picture"+File.separator+appSettings.getPictureFileName(currentIndex);
			File file = new File(filePath);
			if(file.exists()){
				downloadButton.setEnabled(false);
				if(AnimatorProxy.NEEDS_PROXY){
					AnimatorProxy.wrap(downloadButton).setAlpha(0.5f);
				}else{
					downloadButton.setAlpha(0.5f);
				}
			}
		}catch (Exception e){
		}
	}
	
	/**
	 * Cancels any held timer before starting a new AutoHideTimer with 6000 and 1000, so at most
	 * one timer lives in hideTimer and each arrow tap pushes the countdown back.
	 */
	void restartHideTimer(){
		if(hideTimer!=null){
			try{hideTimer.cancel();}catch(Exception e){}
			hideTimer = null;
		}
		hideTimer = new AutoHideTimer(this, 6000, 1000).start();
	}
	
	/**
	 * super finishes the activity first; an interstitial is then loaded and maybeShowAd is called
	 * with true, the same flag countAction passes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		appSettings.loadAdmobInterstitial(this);
		appSettings.maybeShowAd(this, true);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The tap is counted toward the ad interval before the network check, so it counts even
		// when offline.
		if(v==downloadButton){
			countAction();
			if(appSettings.isNetworkAvailable(PagerActivity.this)){
				new DownloadAndScanImageTask().execute();
			}else{
				showNoInternetDialog();
			}
		}else if(v==setWallpaperButton){
			WallpaperManager myWallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
			myWallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
			myWallpaperManager.suggestDesiredDimensions(appSettings.screenWidth, appSettings.screenHeight);
			try{
				// The ad bar is hidden around the draw so the wallpaper bitmap leaves out the
				// banner. If createBitmap throws, for example on a zero width before layout, the
				// catch below makes the bar visible again and tells the user.
				adBar.setVisibility(View.GONE);
				// The bitmap takes mainLayout's current pixel size at 4 bytes per pixel, e.g.
				// 1080x1600 needs 6,912,000 bytes.
				Bitmap myViewBmap = Bitmap.createBitmap(
						mainLayout.getWidth(),
						mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas myViewCanvas = new Canvas(myViewBmap);
				mainLayout.draw(myViewCanvas);
				adBar.setVisibility(View.VISIBLE);
				WallpaperManager wm = WallpaperManager.getInstance(this);
				wm.suggestDesiredDimensions(appSettings.screenWidth, appSettings.screenHeight);
				wm.setWallpaperOffsetSteps(1.0f, 1.0f);
				wm.setBitmap(myViewBmap);
				// After the wallpaper is set the user is sent to the home screen to see it;
				// NEW_TASK lets the home activity start in its own task.
				Intent myIntent = new Intent(Intent.ACTION_MAIN);
				myIntent.addCategory(Intent.CATEGORY_HOME);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(myIntent);
				Toast.makeText(this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
			}catch(Exception e){
				adBar.setVisibility(View.VISIBLE);
				Toast.makeText(this, "There is some problem to set Wallpaper", Toast.LENGTH_SHORT).show();
			}
		}else if(v==setWhatsappButton){
			if(appSettings.isNetworkAvailable(PagerActivity.this)){
				new ShareScreenshotTask().execute();
			}else{
				showNoInternetDialog();
			}
		}else if(v==shareButton){
			// Sharing skips countAction and the network check; DownloadImageTask reuses the stored
			// file when it already exists.
			new DownloadImageTask().execute();
		}else if(v==previousButton){
			countAction();
			// ViewPager clamps the index, so previous on the first page or next on the last leaves
			// the page unchanged while the tap is still counted.
			pager.setCurrentItem(pager.getCurrentItem()-1);
			restartHideTimer();
		}else if(v==nextButton){
			countAction();
			pager.setCurrentItem(pager.getCurrentItem()+1);
			restartHideTimer();
		}else if(v==backButton){
			// Routing through onBackPressed gives the on-screen back button the same interstitial
			// handling as the system back key.
			onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_screen);
		
		// Keeps the display awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		appSettings.loadAdmobInterstitial(this);
		
		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appSettings.scaleWidth(35));
		
		pager = (ViewPager) findViewById(R.id.pager);
		
		previousButton = (ImageView) findViewById(R.id.previous);
		nextButton = (ImageView) findViewById(R.id.next);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);
		LinearLayout bottomLinear = (LinearLayout) findViewById(R.id.bottom_linear);
		downloadButton = (ImageView) findViewById(R.id.download);
		setWallpaperButton = (Button) findViewById(R.id.set_wallpaper);
		setWallpaperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appSettings.scaleWidth(30));
		setWhatsappButton = (Button) findViewById(R.id.set_whatsapp);
		setWhatsappButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appSettings.scaleWidth(30));
		shareButton = (ImageView) findViewById(R.id.share);
		mainLayout = (FrameLayout) findViewById(R.id.main_layout);

		titleText.setTypeface(appSettings.typeface);
		setWallpaperButton.setTypeface(appSettings.typeface);
		setWhatsappButton.setTypeface(appSettings.typeface);
		
		// Sizes scale from a 720x1280 reference: heights use screenHeight/1280 and horizontal
		// margins screenWidth/720. On a 1920 px high screen the title bar becomes 1920*90/1280 =
		// 135 px.
		int h = appSettings.screenHeight*90/1280;
		LinearLayout.LayoutParams titleFrameLayout = (LinearLayout.LayoutParams) topFrame.getLayoutParams();
		titleFrameLayout.width = LayoutParams.MATCH_PARENT;
		titleFrameLayout.height = h;
		
		LinearLayout.LayoutParams mainLinearLayout = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
		// Integer division truncates, so 1920*5/1280 = 7.5 gives a 7 px margin.
		mainLinearLayout.topMargin = appSettings.screenHeight*5/1280;
		mainLinearLayout.bottomMargin = appSettings.screenHeight*5/1280;
		
		LinearLayout.LayoutParams downloadButtonLayout = (LinearLayout.LayoutParams) downloadButton.getLayoutParams();
		downloadButtonLayout.width = downloadButtonLayout.height = appSettings.screenHeight*80/1280;
		downloadButtonLayout.rightMargin = appSettings.screenWidth*10/720;
		
		LinearLayout.LayoutParams shareButtonLayout = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
		shareButtonLayout.width = shareButtonLayout.height = appSettings.screenHeight*80/1280;
		shareButtonLayout.rightMargin = appSettings.screenWidth*7/720;
		
		LinearLayout.LayoutParams setWallpaperButtonLayout = (LinearLayout.LayoutParams) setWallpaperButton.getLayoutParams();
		setWallpaperButtonLayout.height = appSettings.screenHeight*100/1280;
		setWallpaperButtonLayout.bottomMargin = appSettings.screenHeight*2/1280;
		
		LinearLayout.LayoutParams setWhatsappButtonLayout = (LinearLayout.LayoutParams) setWhatsappButton.getLayoutParams();
		setWhatsappButtonLayout.height = appSettings.screenHeight*100/1280;
		setWhatsappButtonLayout.leftMargin = setWhatsappButtonLayout.bottomMargin = appSettings.screenHeight*2/1280;

		// Arrows keep a 45:71 width-to-height ratio; a 1080 px wide screen gives 1080*45/720 = 67
		// wide and 67*71/45 = 105 high after truncation.
		int arrowWidth = appSettings.screenWidth*45/720;
		int arrowHeight = arrowWidth*71/45;
		FrameLayout.LayoutParams previousLayout = new FrameLayout.LayoutParams(arrowWidth, arrowHeight, Gravity.LEFT|Gravity.CENTER_VERTICAL);
		previousButton.setLayoutParams(previousLayout);
		FrameLayout.LayoutParams nextLayout = new FrameLayout.LayoutParams(arrowWidth, arrowHeight, Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		nextButton.setLayoutParams(nextLayout);
		
		// The back button is square and, unlike the arrows, is sized from screen height.
		int backButtonWidth = appSettings.screenHeight*80/1280;
		FrameLayout.LayoutParams backButtonLayout = new FrameLayout.LayoutParams(backButtonWidth, backButtonWidth, Gravity.LEFT|Gravity.CENTER_VERTICAL);
		backButton.setLayoutParams(backButtonLayout);
		
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		setWallpaperButton.setOnClickListener(this);
		setWhatsappButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
				
		pagerAdapter= new ImagePagerAdapter();
		pager.setAdapter(pagerAdapter);
		// The adapter has to be set before setCurrentItem, because ViewPager ignores the call
		// while it has no adapter or no pages.
		currentIndex = getIntent().getExtras().getInt("INDEX");
		pager.setCurrentItem(currentIndex);

		animCurrentToLeft = AnimationUtils.loadAnimation(PagerActivity.this, R.anim.current_to_left);
		animLeftToCurrent = AnimationUtils.loadAnimation(PagerActivity.this, R.anim.left_to_current);
		animCurrentToRight = AnimationUtils.loadAnimation(PagerActivity.this, R.anim.current_to_right);
		animRightToCurrent = AnimationUtils.loadAnimation(PagerActivity.this, R.anim.right_to_current);
		// Only the outgoing animations get listeners, each built with this activity.
		animCurrentToLeft.setAnimationListener(new PreviousArrowHideListener(PagerActivity.this));
		animCurrentToRight.setAnimationListener(new NextArrowHideListener(PagerActivity.this));
		// Runs after currentIndex is read so the button state matches the starting picture.
		updateDownloadButton();
		
		// The banner is built in code and placed in adBar at appSettings.bannerHeight; this is the
		// bar hidden while wallpaper and screenshot bitmaps are drawn.
		AdView mAdView = new AdView(PagerActivity.this);
		mAdView.setAdUnitId(appSettings.admobAdUnitId);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		adBar.addView(mAdView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, appSettings.bannerHeight));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// Added after setCurrentItem, so the initial positioning is not reported to this listener.
		pager.addOnPageChangeListener(new PagerPageChangeListener(PagerActivity.this));
		
		// Starts the first hide countdown as the screen opens.
		restartHideTimer();
		
		// Passes false here, unlike the true used after counted actions and on back.
		appSettings.maybeShowAd(this, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its ticks end with the activity.
		cancelHideTimer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the banner_ad image is reloaded each time the screen returns to
		// the front.
		ImageView ivBannerAd = (ImageView) findViewById(R.id.banner_ad);
		appSettings.loadImage(ivBannerAd, getApplicationContext());
	}
	
	/**
	 * Does nothing when hideTimer is null; any exception from cancel is ignored and the field is
	 * cleared either way.
	 */
	void cancelHideTimer(){
		if(hideTimer!=null){
			try{hideTimer.cancel();}catch(Exception e){}
			hideTimer = null;
		}
	}
	
	/**
	 * Downloads the current picture into Pictures/Funny Picture unless already there, then asks
	 * the media scanner to index it. succeeded is written in doInBackground and read in
	 * onPostExecute, which AsyncTask runs afterwards on the UI thread.
	 */
	private class DownloadAndScanImageTask extends AsyncTask<String, String, String> {
		boolean succeeded = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			succeeded = false;
			progressDialog = new ProgressDialog(PagerActivity.this);
			progressDialog.setMessage("Downloading Image...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		protected void onProgressUpdate(String... progress) {
			// Progress travels as a percent string from publishProgress and is parsed back to an
			// int for the horizontal bar.
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}
		protected void onPostExecute(String unused) {
			progressDialog.setProgress(0);
			progressDialog.dismiss();
			if(succeeded){
				Toast.makeText(PagerActivity.this, "Image Downloaded Succesfully", Toast.LENGTH_SHORT).show();
				// Refreshing after success dims the button, since the file now exists.
				updateDownloadButton();
			}else{
				Toast.makeText(PagerActivity.this, "There is some problem to Download Image", Toast.LENGTH_SHORT).show();
			}
		}
		protected String doInBackground(String... sURL) {
			try{
				File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funny Picture");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String filePath = folder.getPath() + File.separator + appSettings.getPictureFileName(currentIndex);
				File file = new File(filePath);
				imagePath = file.getAbsolutePath();
				// An existing file skips the transfer and still counts as success, followed by the
				// scan.
				if(!file.exists()){
					String imageURL = appSettings.buildPictureUrl(getApplicationContext(), currentIndex);
					URL url = new URL(imageURL);
					URLConnection connection = url.openConnection();
					connection.connect();
					// this will be useful so that you can show a typical 0-100% progress bar
					int fileLength = connection.getContentLength();
					// download the file
					InputStream input = url.openStream();
					BufferedInputStream bufferInput = new BufferedInputStream(input);
					// The file is created before any bytes arrive. If the stream fails midway, the
					// partial file is deleted, so the next file.exists() check does not take it
					// for a downloaded picture.
					FileOutputStream output = new FileOutputStream(imagePath);
					try {
						byte data[] = new byte[1024];
						// total is a long so total*100 does not overflow int on large files; 51200
						// of 102400 bytes publishes 50.
						long total = 0;
						int count;
						while ((count = bufferInput.read(data)) != -1) {
							total += count;
							// publishing the progress....
							publishProgress(""+(int)((total*100)/fileLength));
							output.write(data, 0, count);
						}
						output.flush();
					} catch (IOException e) {
						file.delete();
						throw e;
					} finally {
						output.close();
						bufferInput.close();
					}
				}
				// Set before the scan, so a failed scan broadcast does not turn the download into
				// a failure.
				succeeded = true;
				try{
					// From KitKat on only the new file is scanned; older versions get a
					// MEDIA_MOUNTED broadcast for the whole external storage root.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(file);
						mediaScanIntent.setData(contentUri);
						PagerActivity.this.sendBroadcast(mediaScanIntent);
					}else{
						PagerActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
								Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
					}
				}catch(Exception m){
					m.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Saves a screenshot of mainLayout as share.jpg and offers it through an ATTACH_DATA chooser
	 * limited to one package. The bitmap is drawn in onPreExecute because views are drawn on the
	 * UI thread, and only compressing and writing run in the background.
	 */
	private class ShareScreenshotTask extends AsyncTask<String, String, String> {
		boolean succeeded = false;
		Bitmap bmap;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			succeeded = false;
			progressDialog = new ProgressDialog(PagerActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// As with the wallpaper, the ad bar is hidden only while mainLayout is drawn into the
			// bitmap.
			adBar.setVisibility(View.GONE);
			bmap = Bitmap.createBitmap(
					mainLayout.getWidth(),
					mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas myViewCanvas = new Canvas(bmap);
			mainLayout.draw(myViewCanvas);
			adBar.setVisibility(View.VISIBLE);
		}
		protected void onProgressUpdate(String... progress) {
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}
		protected void onPostExecute(String unused) {
			progressDialog.setProgress(0);
			progressDialog.dismiss();
			if(succeeded){
				PackageManager pManager = getPackageManager();
				boolean isWhatsappInstalled= true;
				try {
					// getPackageInfo throws NameNotFoundException when the package is absent,
					// which is how installation is detected here.
					pManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
				} catch (NameNotFoundException e) {
					isWhatsappInstalled= false;
				}
				if(isWhatsappInstalled){
					String path = imagePath;
					Intent waIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					// The extension is the text after the last dot; for share.jpg that is jpg,
					// which MimeTypeMap maps to image/jpeg.
					String extension = path.substring(path.lastIndexOf('.') + 1);
					String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					Uri imageUri = Uri.parse("file:///" + imagePath);
					waIntent.setDataAndType(imageUri,type);
					waIntent.putExtra("mimeType", type);
					waIntent.setPackage("com.whatsapp");
					waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(waIntent, "Set As"));
				}else{
					Toast.makeText(PagerActivity.this, "You don't have whats app installed!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(PagerActivity.this, "There is some problem to Download Image!", Toast.LENGTH_SHORT).show();
			}
		}
		protected String doInBackground(String... sURL) {
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funny Picture");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The same share.jpg is overwritten on every screenshot send.
			String filePath = folder.getPath() + File.separator+"share.jpg";
			File file = new File(filePath);
			imagePath = file.getAbsolutePath();
			// try-with-resources closes the stream on success and on failure; succeeded stays
			// false if writing throws.
			try (FileOutputStream out = new FileOutputStream(imagePath)) {
				// The quality argument has no effect for PNG, which is lossless.
				bmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				succeeded = true;
				try{
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						File f = new File(imagePath);
						Uri contentUri = Uri.fromFile(f);
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
					}else{
						PagerActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
								Uri.parse("file://"+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
					}
				}catch(Exception m){
					m.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Runs the same download as DownloadAndScanImageTask, but without a scan or a percentage
	 * display, and always hands itself to ShareImageRunnable afterwards whatever succeeded holds,
	 * so the runnable can read the task's fields.
	 */
	class DownloadImageTask extends AsyncTask<String, String, String> {
		PagerActivity activity = PagerActivity.this;
		boolean succeeded = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			succeeded = false;
			progressDialog = new ProgressDialog(PagerActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		protected void onPostExecute(String unused) {
			progressDialog.dismiss();
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at
			// once.
			PagerActivity.this.runOnUiThread(new ShareImageRunnable(DownloadImageTask.this));
		}
		protected String doInBackground(String... sURL) {
			try{
				File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funny Picture");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String filePath = folder.getPath() + File.separator + appSettings.getPictureFileName(currentIndex);
				File file = new File(filePath);
				imagePath = file.getAbsolutePath();
				if(!file.exists()){
					String imageURL = appSettings.buildPictureUrl(getApplicationContext(), currentIndex);
					URL url = new URL(imageURL);
					URLConnection connection = url.openConnection();
					connection.connect();
					int fileLength = connection.getContentLength();
					// download the file
					InputStream input = url.openStream();
					BufferedInputStream bufferInput = new BufferedInputStream(input);
					FileOutputStream output = new FileOutputStream(imagePath);
					try {
						byte data[] = new byte[1024];
						long total = 0;
						int count;
						while ((count = bufferInput.read(data)) != -1) {
							total += count;
							// publishing the progress....
							publishProgress(""+(int)((total*100)/fileLength));
							output.write(data, 0, count);
						}
						output.flush();
					} catch (IOException e) {
						// As in DownloadAndScanImageTask, a failed transfer deletes the partial
						// file before rethrowing, so a later exists() check does not accept it.
						file.delete();
						throw e;
					} finally {
						output.close();
						bufferInput.close();
					}
				}
				succeeded = true;
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * There is one page per entry in pictureIds. An entry equal to adSlotId or fbAdSlotId
	 * becomes an ad page, and every other entry becomes an image page.
	 */
	class ImagePagerAdapter extends PagerAdapter	{
		PagerActivity activity = PagerActivity.this;
		/**
		 * Holds the ad bar of the page most recently built; it is separate from the activity's
		 * adBar and is overwritten on each instantiateItem.
		 */
		public FrameLayout adBar;
		@Override public int getCount() { return appSettings.pictureIds.size(); }
		@Override public Object instantiateItem(ViewGroup container, int position) {
			View viewToShow = getLayoutInflater().inflate(R.layout.image_list_item, container, false);
			FrameLayout fl = (FrameLayout) viewToShow.findViewById(R.id.main_frame);
			ImageView imageView = (ImageView) viewToShow.findViewById(R.id.image);
			adBar = (FrameLayout) viewToShow.findViewById(R.id.ad_bar);
			ProgressBar spinner = (ProgressBar) viewToShow.findViewById(R.id.progressBar1);
			fl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			// The spinner is a seventh of screen width, 154 px on a 1080 px screen; the ad area is
			// 600/1280 of screen height, 900 px on a 1920 px screen.
			int spinnerSize = appSettings.screenWidth/7;
			spinner.setLayoutParams(new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
			FrameLayout.LayoutParams mAdViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, appSettings.screenHeight*600/1280, Gravity.CENTER);
			adBar.setLayoutParams(mAdViewLayout);
			imageView.setScaleType(ScaleType.FIT_CENTER);
			if(appSettings.pictureIds.get(position).intValue()==appSettings.adSlotId ||
					appSettings.pictureIds.get(position).intValue()==appSettings.fbAdSlotId) {
				imageView.setVisibility(View.GONE);
				adBar.setVisibility(View.VISIBLE);
				// When admobNativeId is "0", both ad item types show the Facebook native ad.
				// Otherwise adSlotId gets the AdMob native ad.
				if(!appSettings.admobNativeId.equals("0")) {
					if (appSettings.pictureIds.get(position).intValue() != appSettings.fbAdSlotId) {
						appSettings.showNativeAd(PagerActivity.this, adBar, R.layout.ads_install);
					} else {
						appSettings.showFbNativeAd(PagerActivity.this, adBar, R.layout.ads_fb_native);
					}
				}else{
					appSettings.showFbNativeAd(PagerActivity.this, adBar, R.layout.ads_fb_native);
				}
			}else{
				imageView.setVisibility(View.VISIBLE);
				adBar.setVisibility(View.GONE);
				// Only image pages get the tap listener; ad pages leave their clicks to the ad
				// views.
				imageView.setOnClickListener(new PagerClickListener(ImagePagerAdapter.this));
				spinner.setVisibility(View.VISIBLE);
				// The spinner stays visible until Picasso calls ProgressHidingCallback, which is
				// given this spinner.
				Picasso.with(getApplicationContext()).load(appSettings.buildPictureUrl(getApplicationContext(),position)).into(imageView, new ProgressHidingCallback(ImagePagerAdapter.this, spinner));
			}
			// The page view itself is returned as the key, which is why isViewFromObject compares
			// with equals and destroyItem casts the key back to View.
			container.addView(viewToShow, 0);
			return viewToShow;
		}
		
		@Override
		public void destroyItem(ViewGroup container,
								int position, Object viewToDestroy) {
			container.removeView((View)viewToDestroy);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}
}
