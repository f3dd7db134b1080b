/*
 * Runs the launch screen. onCreate starts the ad SDKs and fills the shared AppSettings singleton
 * with a decrypted base URL, the screen size and a typeface. It then sizes every view as a
 * fraction of a 720x1280 reference layout and shows a promoted-app list with a featured tile. When
 * the network is up, DataLoadTask posts the package name to a decrypted endpoint and keeps the
 * returned "data" array. On success, populateContent copies ad ids and promo lists into
 * AppSettings. The start buttons and the download icon pass through a storage-permission check,
 * and pendingAction records which screen to open once permission is granted.
 */
package com.melvalia.picandmeme;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import network.HttpRequester;
import network.ImagePreloadTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the menu icon, the download icon, the featured tile
 * and the three start buttons, and onClick tells them apart by comparing view references.
 */
public class StartingActivity extends Activity implements View.OnClickListener {

	/**
	 * secondButton and thirdButton are hidden in onCreate, and all three buttons behave the same
	 * in onClick.
	 */
	TextView firstButton, secondButton, thirdButton;
	TextView selectText;
	/**
	 * DataLoadTask assigns this on its background thread and populateContent reads it on the UI
	 * thread. It stays null until a response with a "data" array has been parsed.
	 */
	JSONArray remoteData;
	/**
	 * Names the asset that readAssetText opens. Each caller sets it immediately before reading, so
	 * the value is whichever of getbanner.json, array1.json or array2.json was set last.
	 */
	public String jsonFileName;
	Animation scaleAnimation;
	/**
	 * Singleton shared with other screens. onCreate writes screenWidth, screenHeight and typeface
	 * here before any of the sizing code in this class reads them.
	 */
	AppSettings settings = AppSettings.getInstance();
	/**
	 * Built lazily on the first back press and reused after that, so the layout work runs once.
	 */
	Dialog exitDialog;
	TextView rateButton;
	/**
	 * Read by onRequestPermissionsResult: 0 opens MainActivity, and any other value opens
	 * DownloadGrid.
	 */
	int pendingAction = 0;

	/**
	 * Parallel with packageNames, appTitles and appDescriptions, with 36 entries each.
	 * AppListAdapter indexes all of them by row position, so entries must be added or removed at
	 * the same index in every array.
	 */
	int[] appIcons = { R.drawable.icon_video_master, R.drawable.icon_insta_analy, R.drawable.icon_sacchi_baate,
			R.drawable.icon_rochak_tathya_hindi, R.drawable.icon_tere_sang_yaara,
			R.drawable.icon_bollywood_lyrics, R.drawable.icon_whatsapp_status_download,
			R.drawable.icon_insta_image_download, R.drawable.icon_fuel_price, R.drawable.icon_image_compressor,
			R.drawable.icon_sad_shayari_hindi, R.drawable.icon_ek_nayi_soch,
			R.drawable.icon_dard_bhari_shayari, R.drawable.icon_dhakkan_quotes,
			R.drawable.icon_i_will_be_millionaire, R.drawable.icon_daily_motivational_quotes,
			R.drawable.icon_mahadev_status, R.drawable.icon_love_status_shayari,
			R.drawable.icon_hindi_status_whatsapp, R.drawable.icon_rochak_tathya_guj,
			R.drawable.icon_mahadev_video_status, R.drawable.icon_chutkule_hindi, R.drawable.icon_girls_attitude,
			R.drawable.icon_animal_lover, R.drawable.icon_ganesha_video_status,
			R.drawable.icon_attitude_status, R.drawable.icon_pyar_bhari_shayari,
			R.drawable.icon_majedar_chutkule, R.drawable.icon_deep_life, R.drawable.icon_true_love_shayari,
			R.drawable.icon_angat_vaat, R.drawable.icon_gujju_quotes, R.drawable.icon_good_morning_inspire,
			R.drawable.icon_bewafa_status, R.drawable.icon_sad_love_shayari,R.drawable.icon_good_night };

	String[] packageNames = { "com.app.videomaster", "com.follower.fullanalyzer", "com.sacchi.baate", "com.interestingfacts.hindirochaktathy", "com.status.teresangyaara",
		"com.bollywood.songlyrics", "com.status.whatstatusdownload", "com.insta.postdownload", "com.price.fuel",
		"com.image.imagecompressor", "com.shayari.sadhindishayari", 
		"com.quotes.eknayisoch", "com.shayari.dardbharishayari", "com.quotes.flirtyquotesstatus",
		"com.quotes.iwillbemillionaire", "com.quotes.dailymotivationalquotes",
		"com.status.mahadevkabhaktstatus", "com.ilove.shayari", "com.allinone.hindistatus", "com.interestingfacts.rochaktathy", 
		"com.status.mahadevvideostatus", "com.melvalia.chutkulejokes", "com.attitude.girlsattitude", "com.quotes.animallover", 
		"com.status.ganeshavideostatus", "com.attitude.killerattitude", "com.status.pyarbharishayari", "com.melvalia.majedarchutkule",
		"com.quotes.deeplivelifequotes", "com.shayari.trueloveshayari", "com.quotes.gujaratistatus",
		"com.quotes.gujjuquotesandshayari", "com.images.goodmorninginspire", "com.status.bewafastatus",
		"com.shayari.sadloveshayari","com.images.goodnightapp"
		};

	/**
	 * Each title is wrapped in u tags because AppListAdapter renders it through Html.fromHtml,
	 * which underlines it.
	 */
	String[] appTitles = { "<u>Video Master - Video Status Maker</u>",
			"<u>Follower Analyzer for Instagram</u>", "<u>सच्ची बाते - Sacchi Baate</u>", "<u>रोचक तथ्य | Facts in Hindi</u>", "<u>Tere Sang Yaara</u>",
			"<u>Bollywood Song Lyrics - Punjabi & Album Songs Lyrics</u>", "<u>Whatsapp Status Download</u>",
			"<u>Instagram Images & Video Download</u>", "<u>Live Petrol Price - Diesel Price</u>",
			"<u>Image Compressor - Photo Resize </u>", "<u>Hindi Sad Shayari, Status & Quotes</u>",
			"<u>एक नयी सोच - Ek Nayi Soch - Life changing quotes!</u>",
			"<u>Dard bhari Shayari - Broken Heart Status & Quotes</u>", "<u>Dhakkan Quotes - Flirty Quotes - Love Status</u>",
			"<u>I will be Millionaire</u>", "<u>Daily Motivational Quotes - Inspiring Status</u>",
			"<u>Mahadev Status - Mahakal ke Bhakt</u>", "<u>I Love Shayari</u>", 
			"<u>हिन्दी स्टेटस - Hindi Status for Whatsapp</u>", "<u>રોચક તથ્ય - Facts in Gujarati</u>",
			"<u>Mahadev Videos Status</u>", "<u>Latest Hindi Jokes</u>", "<u>Attitude Status for Girls</u>",
			"<u>Animal Lover Quotes - Dog Lover Status - Cat Love</u>", "<u>Ganesha Video Status</u>",
			"<u>Attitude Killer Status</u>", "<u>Pyar bhari shayari</u>","<u>मजेदार चुटकुले | Majedar Chutkule | Hindi Jokes</u>",
			"<u>Deep Life Quotes</u>", "<u>True Love Shayari & Status</u>", "<u>Angat Vaat</u>",
			"<u>Gujju quotes</u>", "<u>Good Morning Images & Quotes</u>",
			"<u>Bewafa Shayari, Status & Quotes</u>", "<u>Sad & Love Hindi Shayari, Status & Quotes</u>",
			"<u>Good Night Images, Hindi Status, Wishes & Quotes</u>" };

	String[] appDescriptions = { "Looking for best video maker or Video status maker app?",
			"Check Who blocked you, who NEVER or ALWAYS liked your posts!",
			"Live better life without thinking what other people thinking!", "Latest awesome unknown facts in Hindi!", 
			"Awesome Love & Sad Hindi Status, Shayari of 2021!",
			"Largest collection of Bollywood/Hindi movie songs Lyrics with Video!",
			"Download any status of whatsapp easily & View them offline even after 24 hrs!",
			"Download Videos & Images post from Instagram easily!",
			"Get Live Fuel Price : Daily Petrol Diesel Price of India!",
			"Reduce photo size up to 99% without losing quality of an image!",
			"World's largest collection of Hindi Sad Shayari 2021!",
			"“एक नयी सोच” हमें जिन्दगी को सकारात्मक तरीके से जीने में मदद करते हैं.", 
			"Awesome heart touching dard bhari shayari in Hindi!",
			"Express Your Love with impressive flirty Love Quotes!",
			"Awesome inspire quotes from Millionaire's saying!",
			"Motivate your self & Live happy life!",
			"Largest collection of Shivay Status for Mahakal ke Bhakt",
			"Largest collection of Latest Shayari & Quotes of 2021!",
			"हिंदी स्टेटस 2021 सर्वश्रेष्ठ स्टेटस एप्लिकेशन में से एक है!",
			"Awesome collection of interesting facts in Gujarati","Latest Lord Shivay Video lyrical Status!",
			"Funny Hindi Chutkule Jokes of 2021","Best latest Attitude Status & quotes for Girls!","Awesome collection of Animal lovers Quotes & Status!", 
			"Latest Lord Ganesh Video lyrical Status of 2021!",
			"Largest collection of Attitude Status & Quotes!", "Awesome Love Status, Shayari & Quotes of 2021",
			"Awesome Funny Majedar Jokes & Picture!", "Best Inspire Status - Live Life Happy",
			"World's best collection of True Love Shayari & Status!",
			"જીવન મા ખુશ રહેતા  સીખો!", "Best Gujarati Status - Gujarati Suvichar",
			"Largest collection of Good Morning images & Status with Inspire quotes!",
			"World's best Bewafa Shayari & Status collection app!",
			"Awesome collection of latest Sad & Love Status, Shayari & quotes!",
			"Largest collection of Good Night images, Status & quotes!" };

	/**
	 * toolIcons and toolLabels are parallel, with 12 entries each. onToolItemClick's switch maps
	 * positions 0 to 8 to the store page, 9 to the publisher search, 10 to rating this app and 11
	 * to sharing. Adding or reordering entries must keep that switch in step.
	 */
	int[] toolIcons = { R.drawable.icon_ilove_shayari, R.drawable.icon_ilove_shayari, R.drawable.icon_ilove_shayari,
			R.drawable.icon_ilove_shayari, R.drawable.icon_ilove_shayari, R.drawable.icon_ilove_shayari,
			R.drawable.icon_ilove_shayari, R.drawable.icon_ilove_shayari,
			R.drawable.icon_ilove_shayari,R.drawable.more,R.drawable.rate,R.drawable.share_black};

	/**
	 * The first nine labels are empty, so those drawer rows show only their icon.
	 */
	String[] toolLabels = {  "", "", "","", "", "", "", "","","More Apps","Rate this app","Share this app"};

	/**
	 * onCreate appends a newline and the store address of this app before the text is shared from
	 * the drawer.
	 */
	String shareText = "Hey, I just found awesome latest Funny Picture & Meme. It's so Funny. You would love it. You can download from here";

	/**
	 * Used from DataLoadTask.doInBackground, so the request runs off the UI thread.
	 */
	HttpRequester httpClient = new HttpRequester();

	DrawerLayout drawerLayout;
	LinearLayout topLayout, drawerFrame;
	ImageView menuIcon, downloadIcon;
	TextView topText, drawerText;
	ListView mainListView, secondaryListView;
	LinearLayout bottomLayout;
	TextView bottomDownloadTitle, downloadTitle;

    FrameLayout valentineFrame;
	LinearLayout valentineGif;
	TextView valentineGifText;
	ImageView valentineGifIcon;
	/**
	 * The featured tile's state. onCreate sets defaults, DataLoadTask overwrites all three from
	 * element 0 of the response, and a click on valentineGif opens the store page for
	 * featuredPackage.
	 */
	String featuredPackage = "", featuredLogo = "", featuredName = "";

	/**
	 * Scales by densityDpi over the 160 dpi baseline. For example, 480 dpi gives a factor of 3.0,
	 * so f = 12 returns 36, and the int cast drops any fraction.
	 */
	public int dpToPixels(float f, Context context) {
		return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0F * f);
	}

	
	
	/**
	 * super is not called, so back never closes the activity directly; it shows the exit dialog
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		
		// The dialog is built only on the first back press. Later presses skip straight to the
		// show check below.
		if (exitDialog == null) {
			exitDialog = new Dialog(this, R.style.Theme_Transparent);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit);
			exitDialog.setCancelable(true);
			// The open and close animation is set through the window attributes rather than on a
			// view.
			exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);

			LinearLayout mainLayout = (LinearLayout) exitDialog.findViewById(R.id.main_linear);
			TextView titleView = (TextView) exitDialog.findViewById(R.id.title);
			TextView descView = (TextView) exitDialog.findViewById(R.id.desc);
			LinearLayout buttonLayout = (LinearLayout) exitDialog.findViewById(R.id.button_linear);
			TextView exitButton = (TextView) exitDialog.findViewById(R.id.exit);
			rateButton = (TextView) exitDialog.findViewById(R.id.rate);
			TextView laterButton = (TextView) exitDialog.findViewById(R.id.later);
			ImageView iconView = (ImageView) exitDialog.findViewById(R.id.icon);

			// Text sizes are pixels scaled from a 720-wide design. With screenWidth 1080, 50 *
			// 1080 / 720 gives 75 px. Multiplying before dividing keeps integer precision, since
			// 50 / 720 alone would be 0.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((50 * settings.screenWidth) / 720));

			descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((40 * settings.screenWidth) / 720));
			exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((42 * settings.screenWidth) / 720));
			rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((42 * settings.screenWidth) / 720));
			laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((42 * settings.screenWidth) / 720));

			titleView.setTypeface(settings.typeface);
			descView.setTypeface(settings.typeface);
			exitButton.setTypeface(settings.typeface);
			rateButton.setTypeface(settings.typeface);
			laterButton.setTypeface(settings.typeface);
			// Heights scale from a 1280-tall design. With screenHeight 1920, 100 * 1920 / 1280
			// gives 150 px for the title.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					100 * settings.screenHeight / 1280);
			lp.setMargins(0, 0, 0, 15 * settings.screenHeight / 1280);
			titleView.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(670 * settings.screenWidth / 720,
					100 * settings.screenHeight / 1280);
			lp.setMargins(0, 55 * settings.screenHeight / 1280, 0, 15 * settings.screenHeight / 1280);
			buttonLayout.setLayoutParams(lp);
			lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
			lp.width = lp.height = 150 * settings.screenWidth / 720;

			// exitButton and laterButton share this single weighted LayoutParams instance.
			// rateButton gets its own instance because it also carries side margins.
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			exitButton.setLayoutParams(lp);
			laterButton.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(20 * settings.screenWidth / 720, 0, 20 * settings.screenWidth / 720, 0);
			rateButton.setLayoutParams(lp);

			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			flp.setMargins(10 * settings.screenWidth / 720, 0, 10 * settings.screenWidth / 720, 0);
			mainLayout.setLayoutParams(flp);

			exitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					exitDialog.dismiss();

					// finish ends this activity, moveTaskToBack sends the task behind other apps,
					// and System.exit then terminates the process.
					finish();
					moveTaskToBack(true);
					System.exit(0);
				}
			});

			
			rateButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
					try {
						// Opens the store listing for this package through the getMarketUrl
						// prefix. If no activity handles that intent, it retries with the
						// getStoreUrl prefix.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(settings.getMarketUrl() + getPackageName())));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(settings.getStoreUrl() + getPackageName())));
					}
				}
			});

			laterButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					exitDialog.dismiss();
				}
			});
			
			
		}

		if (exitDialog != null) {
			if (!exitDialog.isShowing()) {
				exitDialog.show();

				// The pulse animation starts only when none is attached, so reopening the dialog
				// does not restart it.
				if (rateButton.getAnimation() == null) {
					rateButton.startAnimation(scaleAnimation);
				}
			}
		}
	}

	/**
	 * Delegates to TextDecryptor with a fixed key. Any exception is printed and turned into an
	 * empty string, which callers then use as a URL without a further check.
	 */
	public String decryptWithKey(String msg) {
		try {
			return TextDecryptor.decrypt("YourSecKey", msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads the asset named by jsonFileName into a buffer sized by available() and decodes it as
	 * UTF-8. An IOException yields an empty string.
	 */
	public String readAssetText(Context context) {
		try {
			InputStream is = context.getAssets().open(jsonFileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();

		}
		return "";
	}

	@Override
	public void onClick(View view) {
		if (view == menuIcon) {
			drawerLayout.openDrawer(drawerFrame);

		} else if (view == downloadIcon) {

			// The target screen opens only if both storage permissions are already granted;
			// otherwise the system prompt is shown.
			if (hasPermissions(this, PERMISSIONS)) {
				startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
			} else {

				// Must be set before requestPermissions, because the result callback reads it to
				// choose DownloadGrid.
				pendingAction = 1;
				ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
			}

		} else if (view == valentineGif) {

            // Uses the same two-step store lookup as rating, but for the featured package, which
            // may have been replaced by the server response.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getMarketUrl() + featuredPackage)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getStoreUrl() + featuredPackage)));
            }
        } else if (view == firstButton) {

			// All three start buttons open MainActivity, or record 0 and request permission.
			if (hasPermissions(this, PERMISSIONS)) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			} else {
				pendingAction = 0;
				ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
			}

		} else if (view == secondButton) {

			if (hasPermissions(this, PERMISSIONS)) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			} else {
				pendingAction = 0;
				ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
			}

		} else if (view == thirdButton) {

			if (hasPermissions(this, PERMISSIONS)) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			} else {
				pendingAction = 0;
				ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting_activity);

		// Keeps the display awake while this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		try {
			// Ad SDK start-up is wrapped in separate try blocks so that a failure in one neither
			// stops the others nor stops onCreate.
			MobileAds.initialize(this, getResources().getString(R.string.app_id), null);

		}catch(Exception ex){
            ex.printStackTrace();
        }
		
		
		
		try {
			StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", false);
	        StartAppAd.disableAutoInterstitial();	   
	        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                    .setTheme(SplashConfig.Theme.ASHEN_SKY)
            );
	        
		}catch(Exception e){
			
		}

		try {
			UnityAds.initialize (this, "YOUR_UNITY_GAME_ID", new StartingAdsListener(this), false);
		}
		catch(Exception ex){
		
		}
		
		// Must be set before readAssetText runs, since that method opens whatever this field
		// names.
		jsonFileName = "getbanner.json";
		settings.baseUrl = decryptWithKey(readAssetText(getApplicationContext()));
		settings.packageName = getPackageName();
		// Screen metrics must be stored in settings before the layout code below, which divides
		// every size by 720 or 1280.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		settings.screenHeight = metrics.heightPixels;
		settings.screenWidth = metrics.widthPixels;
		settings.typeface = Typeface.createFromAsset(getAssets(), "title.otf");

		// Runs after settings has been populated, so the store address is available to build the
		// share link.
		shareText += "\n" + settings.getStoreUrl() + getPackageName();
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout); // Drawer
                                                                          // Layout
		LinearLayout contentFrame = (LinearLayout) findViewById(R.id.content_frame); // Content
                                                                                       // Frame

		topLayout = (LinearLayout) findViewById(R.id.top_linear);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);
		topText = (TextView) findViewById(R.id.top_text);
		downloadIcon = (ImageView) findViewById(R.id.download_list);
		FrameLayout adBar = (FrameLayout) findViewById(R.id.ad_bar);
		drawerFrame = (LinearLayout) findViewById(R.id.drawer_frame);
		drawerText = (TextView) findViewById(R.id.drawer_text);
		mainListView = (ListView) findViewById(R.id.listview);
		secondaryListView = (ListView) findViewById(R.id.listview1);
		firstButton = (TextView) findViewById(R.id.no1);
		secondButton = (TextView) findViewById(R.id.no2);
		thirdButton = (TextView) findViewById(R.id.no3);
		selectText = (TextView) findViewById(R.id.select);

		// Locking the drawer closed stops swipe gestures; the drawer opens only through openDrawer
		// in onClick.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		bottomDownloadTitle = (TextView) findViewById(R.id.bottom_download_title);
		bottomDownloadTitle.setTypeface(settings.typeface);

		bottomDownloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (28 * settings.screenWidth / 720));

		bottomDownloadTitle.setPadding(0, 8*settings.screenHeight/1280, 0, 8*settings.screenHeight/1280);
		
		
		downloadTitle = (TextView) findViewById(R.id.download_title);

        valentineFrame = (FrameLayout) findViewById(R.id.valentine_frame);
		valentineGif = (LinearLayout) findViewById(R.id.valentine_gif);
		valentineGifText = (TextView) findViewById(R.id.valentine_gif_text);
		valentineGifIcon = (ImageView) findViewById(R.id.valentine_gif_icon);

		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

				// Slides the content along with the drawer. For a 500 px drawer at slideOffset
				// 0.4, the content moves right by 200 px.
				contentFrame.setX(slideOffset * drawerFrame.getWidth());

			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {

				// Snaps the content back, because the last slide callback may leave a small
				// offset.
				contentFrame.setX(0);

			}
		});

		// TOP LINEAR
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				80 * settings.screenHeight / 1280);
		topLayout.setLayoutParams(lp);
		drawerText.setLayoutParams(lp);
		// The same LayoutParams object is applied to both menuIcon and downloadIcon, so changing
		// it later changes both.
		lp = new LinearLayout.LayoutParams(60 * settings.screenHeight / 1280, 60 * settings.screenHeight / 1280);
		lp.setMargins(0, 0, 10 * settings.screenWidth / 720, 0);
		menuIcon.setLayoutParams(lp);

		downloadIcon.setLayoutParams(lp);
		bottomLayout.getLayoutParams().height = 550 * settings.screenHeight / 1280;
		
		valentineFrame.getLayoutParams().height = 130 * settings.screenHeight / 1280;
		
		// One margin scaled from screen height, assigned to all four sides of valentineFrame in a
		// single chained assignment.
		int margin = 5 * settings.screenHeight / 1280;
		
		((LinearLayout.LayoutParams) valentineFrame.getLayoutParams()).leftMargin = 
				((LinearLayout.LayoutParams) valentineFrame.getLayoutParams()).rightMargin = 
				((LinearLayout.LayoutParams) valentineFrame.getLayoutParams()).topMargin = 
				((LinearLayout.LayoutParams) valentineFrame.getLayoutParams()).bottomMargin = margin;
						
		
		// Square badge sized from screen height, 110 px at 1280.
		FrameLayout.LayoutParams newTagParams = (FrameLayout.LayoutParams) findViewById(R.id.new_tag).getLayoutParams();
		newTagParams.height = newTagParams.width = 110 * settings.screenHeight / 1280;
		
		
		
		lp = (LinearLayout.LayoutParams) valentineGifIcon.getLayoutParams();
        lp.width = lp.height = 110 * settings.screenHeight / 1280;
		
        lp.leftMargin = lp.rightMargin = 10 * settings.screenWidth / 720;

        
        lp = (LinearLayout.LayoutParams) valentineGifText.getLayoutParams();
        lp.topMargin = lp.bottomMargin = 2 * settings.screenHeight / 1280;
        lp.rightMargin =   70 * settings.screenWidth / 720;

		lp = (LinearLayout.LayoutParams) selectText.getLayoutParams();
		lp.bottomMargin = 25 * settings.screenHeight / 1280;

		lp = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
		lp.width = (510 * settings.screenWidth / 720);
		lp.height = (100 * settings.screenWidth / 720);

		lp = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
		lp.width = (510 * settings.screenWidth / 720);
		lp.height = (100 * settings.screenWidth / 720);
		lp.topMargin = 15 * settings.screenHeight / 1280;

		lp = (LinearLayout.LayoutParams) thirdButton.getLayoutParams();
		lp.width = (510 * settings.screenWidth / 720);
		lp.height = (100 * settings.screenWidth / 720);
		lp.topMargin = 15 * settings.screenHeight / 1280;

		lp = (LinearLayout.LayoutParams) (findViewById(R.id.bottom_line)).getLayoutParams();
		lp.bottomMargin = 30 * settings.screenHeight / 1280;

		mainListView.setDividerHeight(2 * settings.screenHeight / 1280);

		// Only the first button stays visible, showing the app title from settings.
		firstButton.setText(settings.appTitle);
		secondButton.setVisibility(View.GONE);
		thirdButton.setVisibility(View.GONE);

		// listeners
		menuIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);

		// texts
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(35)));
		drawerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(35)));

		selectText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (settings.scaleWidth(38)));
		firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(45)));
		secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(45)));
		thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(45)));

		topText.setTypeface(settings.typeface);
		drawerText.setTypeface(settings.typeface);
		selectText.setTypeface(settings.typeface);
		firstButton.setTypeface(settings.typeface);
		secondButton.setTypeface(settings.typeface);
		thirdButton.setTypeface(settings.typeface);

		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);

		// set default values
		selectText.setVisibility(View.GONE);

		downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20 * settings.screenWidth / 720));
		downloadTitle.setPadding(0, 5*settings.screenHeight/1280, 0, 5*settings.screenHeight/1280);

		valentineGif.setOnClickListener(this);

		valentineGifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * settings.screenWidth / 720));

		// mainListView starts with the drawer tool rows. populateContent swaps it to the
		// promoted-app list once remote data has loaded.
		mainListView.setAdapter(new MoreAppsAdapter());
		secondaryListView.setAdapter(new AppListAdapter());

		downloadTitle.setText("Download our more apps");

		// Default featured tile shown until DataLoadTask replaces its name, logo and package.
		valentineGifText.setText("Attitude Killer Status - Attitude Status & Quotes");
		valentineGifIcon.setImageResource(R.drawable.icon_attitude_status);
		featuredPackage = "com.attitude.killerattitude";

		// The remote load starts only when a connection is available; otherwise a dialog is shown
		// and the defaults stay in place.
		if (settings.isNetworkAvailable(this)) {
			new DataLoadTask().execute();

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Attention");
			builder.setMessage("You are not connected with Internet, Please check your Internet.");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new DismissDialogListener(this));
			builder.show();
		}
		
		
		
		
		
		// Stored for other screens that read settings.bannerHeight.
		settings.bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this); 
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the promoted apps from the four parallel arrays, one row per index.
	 */
	class AppListAdapter extends BaseAdapter {
		StartingActivity activity = StartingActivity.this;

		@Override
		public int getCount() {
			return appIcons.length;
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

			AppViewHolder holder;

			// On first inflation the row is sized and styled once and its holder is kept in the
			// view's tag. Recycled rows reuse that holder and skip the layout work.
			if (convertView == null) {
				
				convertView = 	getLayoutInflater().inflate(R.layout.list_item, parent, false);				
				holder = new AppViewHolder();
				holder.layout = (LinearLayout) convertView.findViewById(R.id.main_linear);
				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.text);
				holder.description = (TextView) convertView.findViewById(R.id.text1);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						170 * settings.screenHeight / 1280);
				holder.layout.setLayoutParams(lp);
				lp = new LinearLayout.LayoutParams(140 * settings.screenHeight / 1280, 140 * settings.screenHeight / 1280);
				lp.setMargins(20 * settings.screenWidth / 720, 0, 20 * settings.screenWidth / 720, 0);
				holder.icon.setLayoutParams(lp);
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(34)));
				holder.description.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(30)));

				holder.title.setTypeface(settings.typeface);
				holder.description.setTypeface(settings.typeface);

				convertView.setTag(holder);

			} else {

				holder = (AppViewHolder) convertView.getTag();
			}

			// Data is rebound on every call, because a recycled view still shows the previous
			// position's content.
			holder.icon.setBackgroundResource(appIcons[position]);
			holder.title.setText(Html.fromHtml(appTitles[position]));
			holder.description.setText(appDescriptions[position]);
			// A new listener is attached on each bind so the click carries the current row
			// position.
			convertView.setOnClickListener(new AppLinkClickListener(this, position));

			return convertView;
		}

		class AppViewHolder {
			LinearLayout layout;
			ImageView icon;
			TextView title;
			TextView description;
		}
	}

	/**
	 * Drawer tool click: closes the drawer, then routes by position as toolLabels describes.
	 */
	void onToolItemClick(int position) {
					// The drawer is closed before any target is launched, so it is already shut
					// when the user returns.
					drawerLayout.closeDrawer(drawerFrame);

					switch (position) {
	                case 0:
	                case 1:
	                case 2:
	                case 3:
	                case 4:
	                case 5:
	                case 6:
	                case 7:
	                case 8:
	                	// Positions 0 to 8 open the getMarketUrl address as it stands, with no
	                	// package appended, unlike the rate case.
	                	try {
	    					startActivity(new Intent(Intent.ACTION_VIEW,
	    							Uri.parse(settings.getMarketUrl())));
	    				} catch (ActivityNotFoundException anfe) {
	    					startActivity(new Intent(Intent.ACTION_VIEW,
	    							Uri.parse(settings.getStoreUrl())));
	    				}
	                    break;

	                // Opens a store search on the publisher query, with the web store address as
	                // the fallback.
	                case 9:
	                	try {
	    					startActivity(new Intent(Intent.ACTION_VIEW,
	    							Uri.parse("market://search?q=pub:")));
	    				} catch (ActivityNotFoundException anfe) {
	    					startActivity(new Intent(Intent.ACTION_VIEW,
	    							Uri.parse("https://play.google.com/store/search?q=pub:")));
	    				}
	                    break;
	                    
	                case 10:
	                	try {
	    					startActivity(new Intent(Intent.ACTION_VIEW,
	    							Uri.parse(settings.getMarketUrl() + getPackageName())));
	    				} catch (ActivityNotFoundException anfe) {
	    					startActivity(new Intent(Intent.ACTION_VIEW,
	    							Uri.parse(settings.getStoreUrl() + getPackageName())));
	    				}
	                    break;
	                case 11:

                		Intent sendIntent = new Intent();
                		sendIntent.setAction(Intent.ACTION_SEND);
                		sendIntent.setType("text/plain");
                		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    	try {
                    		// A chooser lists the apps that accept plain text. If none exist, a
                    		// toast is shown instead of a crash.
                    		startActivity(Intent.createChooser(sendIntent, "Share App by..."));

    					} catch (ActivityNotFoundException anfe) {
    						Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
    					}
                        break;
	                }
	}

	/**
	 * Lists the drawer tools from toolIcons and toolLabels. Rows are styled once per inflated
	 * view, as in AppListAdapter.
	 */
	class MoreAppsAdapter extends BaseAdapter {
		StartingActivity activity = StartingActivity.this;

		@Override
		public int getCount() {
			return toolIcons.length;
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

			ToolViewHolder holder;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
				holder = new ToolViewHolder();
				holder.layout = (LinearLayout) convertView.findViewById(R.id.main_linear);
				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				holder.label = (TextView) convertView.findViewById(R.id.text);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 110 * settings.screenHeight / 1280);
				holder.layout.setLayoutParams(lp);
				lp = new LinearLayout.LayoutParams(90 * settings.screenHeight / 1280, 90 * settings.screenHeight / 1280);
				lp.setMargins(20 * settings.screenWidth / 720, 0, 20 * settings.screenWidth / 720, 0);
				holder.icon.setLayoutParams(lp);
				holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.scaleWidth(32)));

				holder.label.setTypeface(settings.typeface);
				
				convertView.setTag(holder);

			} else {

				holder = (ToolViewHolder) convertView.getTag();
			}

			holder.icon.setBackgroundResource(toolIcons[position]);
			holder.label.setText(toolLabels[position]);
			// The listener receives the row position, which onToolItemClick's switch uses to pick
			// the action.
			convertView.setOnClickListener(new StartingItemClickListener(this, position));

			return convertView;
		}

		class ToolViewHolder {
			LinearLayout layout;
			ImageView icon;
			TextView label;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Any denied permission stops here and opens nothing. An empty results array skips the
		// loop and proceeds to launch.
		for (int i : grantResults) {
			if (i == PackageManager.PERMISSION_DENIED) {
				return;
			}
		}

		// pendingAction still holds the value set by the click that asked for permission.
		if (pendingAction == 0) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		} else {
			startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
		}
	}

	/**
	 * Called from DataLoadTask.onPostExecute on the UI thread, and only after the load succeeded.
	 */
	void populateContent() {

		try {
			valentineGifText.setText(featuredName);
			// Switching the asset before readAssetText makes the logo prefix come from array2.json
			// rather than getbanner.json or array1.json.
			jsonFileName = "array2.json";	
			// The image address is the decrypted prefix plus featuredLogo. Picasso shows the
			// loader drawable until the image arrives, and the empty callback ignores both
			// outcomes.
			RequestCreator request = Picasso.with(getApplicationContext()).load(decryptWithKey(readAssetText(getApplicationContext())) + featuredLogo);
			request.placeholder(R.drawable.loader);
			request.into(valentineGifIcon, new Callback() {
				@Override
				public void onError() {
					
				}
				@Override
				public void onSuccess() {
					
				}
			});
			
		} catch (Exception e) {

		}

		try {
			if (remoteData != null) {
				if (remoteData.length() > 0) {


					// Replaces the tool list set in onCreate with the promoted-app list and
					// reveals the bottom section.
					mainListView.setAdapter(new AppListAdapter());
					downloadTitle.setVisibility(View.VISIBLE);
					findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);

					try {
						// Each entry goes into at most one pair of lists, checked in the order
						// ads, int, ntv_big, ntv_small; the first key present wins. Package and
						// logo are added together so each pair stays aligned by index.
						for (int i = 0; i < remoteData.length(); i++) {
							if(remoteData.getJSONObject(i).has("ads")){
								settings.adPackages.add(remoteData.getJSONObject(i).getString("package"));
								settings.imageUrls.add(remoteData.getJSONObject(i).getString("logo"));
							}
							else if(remoteData.getJSONObject(i).has("int")){
								settings.interstitialPackages.add(remoteData.getJSONObject(i).getString("package"));
								settings.fullscreenUrls.add(remoteData.getJSONObject(i).getString("logo"));
							}
							else if(remoteData.getJSONObject(i).has("ntv_big")){
								settings.bannerPackages.add(remoteData.getJSONObject(i).getString("package"));
								settings.bannerUrls.add(remoteData.getJSONObject(i).getString("logo"));
							}
							else if(remoteData.getJSONObject(i).has("ntv_small")){
								settings.nativePackages.add(remoteData.getJSONObject(i).getString("package"));
								settings.nativeUrls.add(remoteData.getJSONObject(i).getString("logo"));
							}
						}
						
						// The ad unit ids are taken from element 0 only. A missing key throws into
						// the catch below, which also skips loadFbNativeAd and the ad loads that follow.
						settings.admobAdUnitId = remoteData.getJSONObject(0).getString("banner");
						settings.admobInterstitialId = remoteData.getJSONObject(0).getString("interstitial");
						settings.admobNativeId = remoteData.getJSONObject(0).getString("native");
						settings.fbInterstitialId = remoteData.getJSONObject(0).getString("fb_inter");
						settings.fbNativeId = remoteData.getJSONObject(0).getString("fb_native");
						
						
						// These calls run only after the ids above have been read from element 0.
						settings.loadFbNativeAd(getApplicationContext());
						settings.loadAdmobInterstitial(this);
						settings.loadNativeAd(this);
						
						// Preloads the interstitial images collected from the "int" entries.
						new ImagePreloadTask(this, settings.fullscreenUrls).execute();
						
								
					} catch (Exception e) {
						e.printStackTrace();
					}


				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the remote configuration off the UI thread, then hands over to populateContent on
	 * the UI thread.
	 */
	private class DataLoadTask extends AsyncTask<String, Void, String> {

		/**
		 * Set only when every field of element 0 parses, and checked in onPostExecute.
		 */
		boolean loaded = false;

		@Override
		protected String doInBackground(String... args) {
			String jsonString;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("app", getPackageName()));
				// Switched before readAssetText so the request URL is decrypted from array1.json.
				jsonFileName = "array1.json";
				jsonString = httpClient
						.makeHttpRequest(decryptWithKey(readAssetText(getApplicationContext())), "POST", params);

				// A response without the text "data" counts as a failure: loaded stays false and
				// nothing is populated.
				if (!jsonString.contains("data")) {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			try {
				// remoteData is assigned before the element 0 reads. If one of those reads throws,
				// remoteData stays set but loaded stays false.
				remoteData = new JSONObject(jsonString).getJSONArray("data");
				featuredName = new JSONObject(jsonString).getJSONArray("data").getJSONObject(0).getString("name");
				featuredPackage = new JSONObject(jsonString).getJSONArray("data").getJSONObject(0).getString("package");
				featuredLogo = new JSONObject(jsonString).getJSONArray("data").getJSONObject(0).getString("logo");
				settings.filePrefix = new JSONObject(jsonString).getJSONArray("data").getJSONObject(0).getString("pre");
				settings.fileExtension = new JSONObject(jsonString).getJSONArray("data").getJSONObject(0).getString("post");

				// The value must be numeric; a non-numeric value throws, which leaves loaded
				// false.
				settings.totalPictures = new JSONObject(jsonString).getJSONArray("data").getJSONObject(0).getInt("total");
				loaded = true;
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String param) {
			super.onPostExecute(param);
			// The UI is updated only for a fully parsed response.
			if (loaded) {

				populateContent();

			}
		}
	}

	
	
	/**
	 * Request code passed to requestPermissions. onRequestPermissionsResult does not check it.
	 */
	private static final int PERMISSION_ALL = 0;
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	/**
	 * Returns false at the first permission not granted. An empty array returns true.
	 */
	public static boolean hasPermissions(Activity context, String[] permissions) {
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

}
