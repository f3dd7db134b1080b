/*
 * Application subclass that holds app-wide state and the ad logic for the picture browser: picture
 * ids and names, screen size for scaling, house-ad lists with rotating indices, and the loaded
 * interstitial and native ad objects. onCreate stores the running instance in the static field, so
 * other classes reach this state through it. An interstitial request walks a chain from Facebook
 * to AdMob, then a local house interstitial, Unity Ads video and finally StartApp. Each successful
 * show calls startAdTimer, which clears canShowAds and starts an 18 second countdown. Native slots
 * fall from an AdMob unified ad to a Facebook native ad to a rotating banner image loaded with
 * Glide.
 */
package com.melvalia.picandmeme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AppSettings extends Application {
    /**
     * Set to the running Application in onCreate. getInstance creates a plain, unattached object
     * only if it is called before that.
     */
    public static AppSettings instance = null;
    /**
     * Screen size in pixels, defaulting to a 720x1280 reference. scaleWidth and showNativeAd scale
     * their sizes by screenWidth/720 and screenHeight/1280.
     */
    public int screenHeight = 1280;
    public int screenWidth = 720;
    public int adIndex = 0;
    public int refreshSeconds = 30;
    /**
     * Picture numbers, read by index in buildPictureUrl and getPictureFileName. Both throw
     * IndexOutOfBoundsException for an index outside the list.
     */
    public ArrayList<Integer> pictureIds = new ArrayList<>();
    public ArrayList<String> pictureNames = new ArrayList<>();
    public int adSlotId = 9999, fbAdSlotId = 9998;
    int cellSize = 90;
    public int totalPictures = 876;
    public String appTitle = "Funny Jokes & Meme";
    String filePrefix = "funny_picture_funny_meme";
    String fileExtension = "jpg";
    String urlTemplate = "";

    public String decryptKey = "YourSecKey";

    public String admobAdUnitId = "YOUR_ADMOB_AD_UNIT_ID";
    public String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public String admobNativeId = "YOUR_ADMOB_NATIVE_ID";
    public String fbInterstitialId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public String fbNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";
    /**
     * maybeShowAd shows nothing while this is false. startAdTimer sets it to false.
     */
    boolean canShowAds = true;
    CountDownTimer adTimer = null;
    InterstitialAd fbInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    NativeAd fbNativeAd;
    com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;
    public Typeface typeface;

    /**
     * -1 means nothing is selected yet. loadImage reads imageUrls at this index, so it fails
     * silently until nextImageIndex has run once.
     */
    int thumbIndex = -1;
    public ArrayList<String> adPackages = new ArrayList<>();
    public ArrayList<String> imageUrls = new ArrayList<>();
    public String baseUrl = "";

    /**
     * Index into localPaths, advanced by nextLocalIndex and read by loadLocalImage. It starts at
     * -1 in the same way as thumbIndex.
     */
    int localIndex = -1;

    public ArrayList<String> interstitialPackages = new ArrayList<>();
    public ArrayList<String> nativePackages = new ArrayList<>();
    public ArrayList<String> localPaths = new ArrayList<>();
    int bannerIndex = -1;
    public ArrayList<String> bannerPackages = new ArrayList<>();
    public ArrayList<String> bannerUrls = new ArrayList<>();
    public ArrayList<String> fullscreenUrls = new ArrayList<>();
    public ArrayList<String> nativeUrls = new ArrayList<>();

    /**
     * Picks the store link prefixes in getStoreUrl and getMarketUrl: 0, 1 or 2. Any other value
     * gives an empty prefix.
     */
    int storeType = 0;
    int adCounter = 0, adInterval = 5;
    public int bannerHeight;
    public String packageName;
    public ArrayList<String> savedFiles = new ArrayList<>();



    /**
     * Static and created in onCreate, so it is null until the Application has started.
     */
    static SharedPreferences prefs;

    /**
     * Returns the instance set by onCreate. A new AppSettings is built here only when onCreate has
     * not run yet, and that object has no Context.
     */
    public static AppSettings getInstance() {
        if(instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Scales a length given for a 720 pixel wide screen. For example, with screenWidth 1080, a
     * width of 90 gives 90 * 1080 / 720 = 135.
     */
    public float scaleWidth(float width) {
        return width * screenWidth / 720;
    }

    /**
     * Returns true only when a loaded AdMob interstitial was shown. An ad that is not ready, or an
     * exception during show, starts a fresh load and returns false.
     */
    public boolean showAdmobInterstitial(Activity activity) {
        boolean success = false;
        try {
            if(admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                success = true;
                startAdTimer();
            }
            else {
                loadAdmobInterstitial(activity);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            loadAdmobInterstitial(activity);
        }
        return success;
    }

    /**
     * Tries AdMob first and runs the fallback chain when it shows nothing. Exceptions from either
     * step are dropped.
     */
    public void showInterstitialOrFallback(Activity activity) {
        try {
            if(!showAdmobInterstitial(activity)) {
                showFallbackAd(activity);
            }
        }
        catch(Exception e) {
        }
    }

    /**
     * One call in three returns false at once, so showFallbackAd moves on to Unity or StartApp.
     * Otherwise AdsInterstitial is opened when localPaths has entries, and the ad timer starts.
     */
    public boolean showLocalInterstitial(Activity activity) {
        boolean success = false;
        Random r = new Random();
        int val = r.nextInt(3);
        if(val == 0) {
            return false;
        }
        if(localPaths != null && localPaths.size() > 0) {
            Intent intent = new Intent(activity, AdsInterstitial.class);
            activity.startActivity(intent);
            success = true;
            startAdTimer();
        }

        return success;
    }

    /**
     * The chain is local interstitial, then Unity's "video" placement if it is ready, then
     * StartApp. An exception at any step also ends in StartApp. Every path that shows something
     * restarts the ad timer.
     */
    public void showFallbackAd(Activity activity) {
        try {
            if(!showLocalInterstitial(activity)) {
                try {
                    if(UnityAds.isReady("video")) {
                        UnityAds.show(activity, "video");
                        startAdTimer();
                    }
                    else {
                        StartAppAd.showAd(activity);
                        startAdTimer();
                    }
                }
                catch(Exception e) {
                    StartAppAd.showAd(activity);
                    startAdTimer();
                }
            }
        }
        catch(Exception e) {
            StartAppAd.showAd(activity);
            startAdTimer();
        }
    }

    /**
     * Replaces any earlier Facebook interstitial with a new object and starts its load. No
     * listener is set, and failures are ignored.
     */
    public void loadFbInterstitial(Activity activity) {
        try {
            fbInterstitial = new InterstitialAd(activity, fbInterstitialId);
            fbInterstitial.loadAd();
        }
        catch(Exception e) {
        }
    }

    /**
     * Builds a new AdMob interstitial on each call, replacing the old one. AdCloseListener gets
     * this object and the activity.
     */
    public void loadAdmobInterstitial(Activity activity) {
        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
            admobInterstitial.setAdUnitId(admobInterstitialId);
            admobInterstitial.loadAd(new AdRequest.Builder().build());
            admobInterstitial.setAdListener(new AdCloseListener(this, activity));
        }
        catch(Exception ex) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the instance is available even if a later setup step fails.
        instance = this;

        try {
            // A VmPolicy built with no detect options, installed as the process VM policy, so no
            // VM-level StrictMode checks are enabled.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            // OneSignal push setup. Notifications received in the foreground are shown as system
            // notifications, and the device unsubscribes when notifications are turned off.
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        }
        catch(Exception ex) {
        }
        // The preferences file is named after the app_name string resource.
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    // Fills the decrypted URL template from the assets with the picture number and file prefix.
    public String buildPictureUrl(Context context, int index) {
        // The decrypted template is cached in urlTemplate. If decryption fails it stays empty, so
        // the asset is read and decrypted again on the next call.
        if(urlTemplate.equals("")) {
            String text = readAssetText(context, "array.json");
            urlTemplate = decryptString(text);
        }
        // For example, pictureIds.get(3) = 42 puts "42" in place of PICNUM and filePrefix in place
        // of PICNAME. fileExtension is then appended with no dot added.
        String url = urlTemplate.replace("PICNUM", "" + pictureIds.get(index));
        url = url.replace("PICNAME", filePrefix);
        url = url + fileExtension;
        return url;
    }

    /**
     * Returns an empty string when TextDecryptor throws, which is what keeps buildPictureUrl
     * retrying.
     */
    public String decryptString(String encrypted) {
        String result = "";
        try {
            result = TextDecryptor.decrypt(decryptKey, encrypted);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void nextImageIndex() {
        // thumbIndex starts at -1, so the first call selects 0. Going past the end wraps to 0.
        // loadImage reads imageUrls at this index, so imageUrls needs at least as many entries as
        // adPackages.
        thumbIndex++;
        if (thumbIndex >= adPackages.size()) {
            thumbIndex = 0;
        }
    }

    /**
     * Requests an AdMob unified native ad and delivers it to NativeAdLoadListener, with video
     * starting muted. new Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one, such as the main thread.
     */
    public void loadNativeAd(Context context) {
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        builder.forUnifiedNativeAd(new NativeAdLoadListener(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdLoadListener(context, new Handler())).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Web link prefix for the store chosen by storeType; the package id is appended after it.
     */
    public String getStoreUrl() {
        if(storeType == 0) {
            return "http://play.google.com/store/apps/details?id=";
        }
        else if(storeType == 1) {
            return "http://www.amazon.com/gp/mas/dl/android?p=";
        }
        else if(storeType == 2) {
            return "http://www.samsungapps.com/appquery/appDetail.as?appId=";
        }
        return "";
    }

    public void nextBannerIndex() {
        // Same wrap rule as nextImageIndex. The index is bounded by bannerPackages but used to read
        // bannerUrls.
        bannerIndex++;
        if(bannerIndex >= bannerPackages.size()) {
            bannerIndex = 0;
        }
    }

    /**
     * Because && binds tighter than ||, this is true when either mobile or Wi-Fi is CONNECTED.
     * Other transports return false, and so does a null context.
     */
    public boolean isNetworkAvailable(Context context) {
        if(context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * For example, id 42 gives filePrefix + "42.jpg". The ".jpg" is fixed here and does not use
     * fileExtension.
     */
    public String getPictureFileName(int index) {
        return filePrefix + String.valueOf(pictureIds.get(index)) + ".jpg";
    }

    /**
     * Fills savedFiles with the absolute paths of the pictures saved in Pictures/Funny Picture,
     * sorted by name. share.jpg, the copy made for WhatsApp, is left out.
     */
    public void load() {
        savedFiles.clear();
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funny Picture").listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, and savedFiles
        // then stays empty.
        if (files != null) {
            // File sorts by its path string, so the order is by file name.
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().equals("share.jpg")) {
                    savedFiles.add(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Reads the whole asset in one read call, sized by available(). On IOException the empty
     * string is returned.
     */
    public String readAssetText(Context context, String fileName) {
        String text = "";
        try {
            InputStream fin = context.getAssets().open(fileName);
            int size = fin.available();
            byte[] buffer = new byte[size];
            fin.read(buffer);
            fin.close();
            text = new String(buffer, "UTF-8");
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
        return text;
    }

    /**
     * Facebook goes first. If it shows nothing, two calls in three try AdMob and then the fallback
     * chain, and one in three goes straight to the fallback chain.
     */
    public void showAdOrFallback(Activity activity) {
        try {
            if(!showFbInterstitial(activity)) {
                Random rand = new Random();

                if(rand.nextInt(3) <= 1) {
                    if(!showAdmobInterstitial(activity)) {
                        showFallbackAd(activity);
                    }
                }
                else {
                    showFallbackAd(activity);
                }
            }
        }
        catch(Exception e) {
        }
    }


    /**
     * Two calls in three use the AdMob native ad when one is loaded. Otherwise the choice is an
     * even split between a Facebook native ad and a banner image. All sizes scale from 720x1280.
     */
    public void showNativeAd(Context context, FrameLayout container, int layoutId) {
        try {
            Random rand = new Random();
            if (rand.nextInt(3) <= 1) {
                try {
                    if(nativeAd != null) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutId, null);


                        ImageView iconView = ((ImageView)adView.findViewById(R.id.ad_app_icon));
                        TextView headlineView = ((TextView)adView.findViewById(R.id.ad_headline));
                        TextView bodyView = ((TextView)adView.findViewById(R.id.ad_body));
                        TextView priceView = ((TextView)adView.findViewById(R.id.ad_price));
                        Button actionView = ((Button)adView.findViewById(R.id.ad_call_to_action));

                        headlineView.setTypeface(typeface);
                        bodyView.setTypeface(typeface);
                        priceView.setTypeface(typeface);
                        actionView.setTypeface(typeface);

                        // For example, with screenWidth 1080: headline 48 px, body 31 px (31.5
                        // truncated), price 37 px.
                        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 32) / 720);
                        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 21) / 720);
                        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 25) / 720);
                        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 25) / 720);

                        // With screenHeight 1920, the button is 150 px tall and the icon 120 px
                        // square.
                        int actionHeight = (screenHeight * 100) / 1280;
                        actionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionHeight));

                        // This size overrides the one set above: 45 px at a width of 1080.
                        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 30) / 720);

                        int iconSize = (screenHeight * 80) / 1280;
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                        iconParams.leftMargin = (screenWidth * 5) / 720;
                        iconParams.rightMargin = (screenWidth * 5) / 720;
                        iconView.setLayoutParams(iconParams);

                        // If the video or media view setup fails, it is only logged, and the text
                        // and icon assets are still filled in.
                        try {
                            VideoController vc = nativeAd.getVideoController();
                            vc.setVideoLifecycleCallbacks(new VideoEndCallback(this));
                            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                        container.removeAllViews();
                        container.addView(adView);

                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                        // Missing optional assets are made INVISIBLE, which keeps their space in
                        // the layout.
                        if (nativeAd.getIcon() == null) {
                            adView.getIconView().setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }

                        if (nativeAd.getPrice() == null) {
                            adView.getPriceView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getPriceView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                        }

                        if (nativeAd.getStarRating() == null) {
                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }

                        // Called after every asset view has been registered with the ad view.
                        adView.setNativeAd(nativeAd);
                    } else {
                        int rand2 = rand.nextInt(2);
                        if (rand2 == 1) {
                            showFbNativeAd(context, container, R.layout.ads_fb_native);
                        }
                        else {
                            showImageFallback(context, container, layoutId);
                        }
                    }
                    // A new AdMob native load starts after every attempt in this branch, including
                    // when it fell back to another source.
                    loadNativeAd(context);
                }
                catch(Exception e) {
                    e.printStackTrace();
                    loadNativeAd(context);
                    showFbNativeAd(context, container, R.layout.ads_fb_native);

                }
            }
            else {
                // Reached in one call out of three, and AdMob is skipped entirely.
                int rand2 = rand.nextInt(2);
                if (rand2 == 1) {
                    showFbNativeAd(context, container, R.layout.ads_fb_native);
                }
                else {
                    showImageFallback(context, container, layoutId);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same wrap rule as nextImageIndex, bounded by localPaths.
     */
    public void nextLocalIndex() {
        localIndex++;
        if(localIndex >= localPaths.size()) {
            localIndex = 0;
        }
    }

    /**
     * The URL is baseUrl plus bannerUrls at bannerIndex. Before the first nextBannerIndex the
     * index is -1, and the failure is only logged.
     */
    public void loadBannerImage(ImageView view, Context context) {
        try {
            Glide.with(context).load(baseUrl + bannerUrls.get(bannerIndex)).crossFade().into(view);
            view.setOnClickListener(new BannerClickListener(this, context));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels any running countdown first, so only one timer is ever active. The new one runs for
     * 18000 ms and ticks every 1000 ms.
     */
    public void startAdTimer() {
        try {
            if(adTimer != null) {
                adTimer.cancel();
                adTimer = null;
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        canShowAds = false;
        adTimer = new AdTimerListener(this, 18000, 1000);
        adTimer.start();
    }

    /**
     * When an ad is loaded, it is detached from earlier views and inflated into a new
     * NativeAdLayout that is appended to the container. If it is not loaded, or anything throws, a
     * banner image is shown instead.
     */
    public void showFbNativeAd(Context context, FrameLayout container, int layoutId) {
        try {
            if (fbNativeAd != null && fbNativeAd.isAdLoaded()) {
                fbNativeAd.unregisterView();

                NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout adView = (LinearLayout) inflater.inflate(layoutId, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
                container.addView(nativeAdLayout);


                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setTypeface(typeface);
                nativeAdSocialContext.setTypeface(typeface);
                nativeAdBody.setTypeface(typeface);
                sponsoredLabel.setTypeface(typeface);
                nativeAdCallToAction.setTypeface(typeface);

                // Set the Text.
                nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                nativeAdBody.setText(fbNativeAd.getAdBodyText());
                nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space when the ad has no call to action.
                nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                fbNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            }
            else {
                showImageFallback(context, container, layoutId);
            }
        } catch(Exception e) {
            showImageFallback(context, container, layoutId);
        }
        // After every call, whether shown or not, fbNativeAd is replaced by a new loading ad.
        loadFbNativeAd(context);
    }

    /**
     * While canShowAds is true, half of the calls do nothing. On enter, the AdMob chain runs.
     * Otherwise, for example, the Facebook-first chain runs with chance 1/2 * 2/3 = 1/3 and the
     * AdMob chain with chance 1/6.
     */
    public void maybeShowAd(Activity activity, boolean onEnter) {
        if (canShowAds) {
            Random rand = new Random();
            int mod = rand.nextInt(2);
            if (mod == 1) {
                if (onEnter) {
                    showInterstitialOrFallback(activity);
                } else {
                    int val = rand.nextInt(3);
                    if (val <= 1) {
                        showAdOrFallback(activity);
                    } else {
                        showInterstitialOrFallback(activity);
                    }
                }
            }
        }
    }


    /**
     * Returns true only when a loaded Facebook interstitial was shown. A new one is loaded
     * afterwards in every case, including after a successful show.
     */
    public boolean showFbInterstitial(Activity activity) {
        boolean success = false;
        try {
            if(fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                success = true;
                startAdTimer();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        loadFbInterstitial(activity);
        return success;
    }

    /**
     * Loads baseUrl plus imageUrls at thumbIndex and attaches ImageClickListener. Any exception is
     * dropped, which leaves the view unchanged and without a click listener.
     */
    public void loadImage(ImageView view, Context context) {
        try {
            Glide.with(context).load(baseUrl + imageUrls.get(thumbIndex)).crossFade().into(view);
            view.setOnClickListener(new ImageClickListener(this, context));
        }
        catch(Exception ex) {
        }
    }

    /**
     * Glide is bound to the activity, and the file path comes from localPaths at localIndex.
     */
    public void loadLocalImage(ImageView view, Activity activity) {
        try {
            RequestManagerRetriever.get().get(activity).load(new File(localPaths.get(localIndex))).into(view);
            view.setOnClickListener(new LocalImageClickListener(this, activity));
        }
        catch(Exception ex) {
        }
    }

    /**
     * Creates a new Facebook native ad, replacing the old one, and reports its events to
     * FacebookAdListener.
     */
    public void loadFbNativeAd(Context context) {
        try {
            fbNativeAd = new NativeAd(context, fbNativeId);
            // Set a listener to get notified on changes or when the user interacts with the ad.
            fbNativeAd.setAdListener(new FacebookAdListener(this));
            // Initiate a request to load an ad.
            fbNativeAd.loadAd();
        }
        catch(Exception ex) {
        }
    }

    /**
     * Clears the container, moves to the next banner and loads it into a new ImageView.
     */
    public void showImageFallback(Context context, FrameLayout container, int layoutId) {
        try {
            container.removeAllViews();
            ImageView adImage = new ImageView(context);
            container.addView(adImage);
            nextBannerIndex();
            loadBannerImage(adImage, context);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefix for links that open a store app directly, chosen by storeType in the same way as
     * getStoreUrl.
     */
    public String getMarketUrl() {
        if(storeType == 0) {
            return "market://details?id=";
        }
        else if(storeType == 1) {
            return "amzn://apps/android?p=";
        }
        else if(storeType == 2) {
            return "samsungapps://ProductDetail/";
        }
        return "";
    }
}
