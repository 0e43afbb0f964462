/*
 * Shows a screen of twelve promoted-app icons alongside a native ad, and sends the user to the
 * store page of whichever icon is tapped. onCreate starts the ad load, whose listeners receive
 * this activity, and populateAdView fills an ad view from a native ad handed to it. onCreate also
 * records connectivity in the static isConnected and, only when connected, starts AppDataLoader.
 * That loader fetches a JSON list on a worker thread, publishes it as the static appList and then
 * loads the icon images on the main thread. The click handlers read isConnected and appList by
 * position, so icon N uses entry N-1, and the exit button and the back dialog end the task's
 * activities with finishAffinity.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AdUtils;
import app.network.NetworkUtils;
import com.squareup.picasso.Picasso;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads2.InterstitialAdManager;
import app.ads.MoreAppsAdmobListener;
import app.ads.MoreAppsAdListener;
import app.ads.MoreAppsVideoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import maps.gps.offlinemaps.navigation.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static isConnected and appList outlive any one instance, so a new launch starts with the
 * previous launch's values until onCreate and the loader replace them.
 */
public class MoreApps extends Activity {

    /**
     * Written in each onCreate and read by every icon tap and by onPostExecute.
     */
    public static Boolean isConnected;
    /**
     * Map keys for an entry's package name and image address; doInBackground writes the same
     * literal keys, so renaming only one side makes the lookups return null.
     */
    public static String packageKey = "apppackage";
    public static String imageKey = "appimage";
    /**
     * Icons in position order: appIconN shows the image of appList entry N-1 and opens its store
     * page.
     */
    public ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6, appIcon7, appIcon8, appIcon9, appIcon10, appIcon11, appIcon12;
    public Button exitButton, cancelButton;
    public Animation zoomInAnimation;
    /**
     * Volatile so that the list reference set on the loader's worker thread is seen by the main
     * thread; the loader fills a fresh list and only then assigns it, and nothing shown here
     * changes the list afterwards.
     */
    public static volatile ArrayList<HashMap<String, String>> appList;
    /**
     * Holds the store intent started by the most recent icon tap.
     */
    public Intent marketIntent;

    /**
     * Reused by the loader: first it holds the whole fetched response, then each array element in
     * turn as the loop walks it.
     */
    public JSONObject currentAppJson;
    /**
     * The response's Apps array; entries 0 to 11 feed the twelve icons and entry 12 is the spare.
     */
    public JSONArray appsJsonArray;

    /**
     * Static helper that copies each asset of a native ad into the matching child view of adView
     * and then binds the ad; moreApps is used only to build the video lifecycle callback.
     */
    public static void populateAdView(MoreApps moreApps, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new MoreAppsVideoCallback(moreApps));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // With video, the MediaView plays it and the still image is hidden; otherwise
        // AdUtils.setImageView supplies the image list, and the first image, when there is one, is
        // drawn into the still view.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            List images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(((NativeAd.Image) images.get(0)).getDrawable());
            }
        }

        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);

        // The view returned by setDetailViews is cast to TextView and receives the headline text.
        TextView headlineView = (TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        headlineView.setText(nativeAd.getHeadline());

        // Each optional asset that is null is hidden; INVISIBLE keeps its space in the layout so
        // the other views keep their positions, while the icon alone uses GONE and gives its space
        // up.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdUtils.showIcon(nativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            TextView priceView = (TextView) AdUtils.showPriceView(adView, View.VISIBLE);
            priceView.setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            TextView storeView = (TextView) AdUtils.showStoreView(adView, View.VISIBLE);
            storeView.setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showStarRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // Bound last, after every asset view has been filled or hidden, so the ad is registered
        // with a complete view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.moreapps);

        InterstitialAdManager.getInstance().init(this);

        // The AdLoader used to load ads.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        // Native ads loaded through this builder are delivered to a listener that holds this
        // activity.
        adLoaderBuilder.forUnifiedNativeAd(new MoreAppsAdmobListener(this));

        // A VideoOptions built with no settings is attached through NativeAdOptions, so video ads
        // load with the default options.
        final VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

        // Load the native ad.
        adLoaderBuilder.withAdListener(new MoreAppsAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        // getSystemService may return null, so the network scan only runs when a manager is
        // present; with no manager the screen counts as offline.
        Context context = getApplicationContext();
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Connected if any network reports the CONNECTED state.
        boolean connected = false;
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        // Assigned before the loader starts and before the click handlers exist; onPostExecute
        // reads it again before loading images.
        isConnected = connected;

        // Offline, no fetch runs: appList keeps whatever an earlier load left, or null, and the
        // icons keep their layout images.
        if (isConnected) {
            Log.d("State", isConnected + "  executing");
            // The context argument is not stored by the constructor; as an inner class the loader
            // reaches this activity's views and fields directly.
            new AppDataLoader(getApplicationContext()).execute();

        }

        appIcon1 = findViewById(R.id.app1);
        appIcon2 = findViewById(R.id.app2);
        appIcon3 = findViewById(R.id.app3);
        appIcon4 = findViewById(R.id.app4);
        appIcon5 = findViewById(R.id.app5);
        appIcon6 = findViewById(R.id.app6);
        appIcon7 = findViewById(R.id.app7);
        appIcon8 = findViewById(R.id.app8);
        appIcon9 = findViewById(R.id.app9);
        appIcon10 = findViewById(R.id.app10);
        appIcon11 = findViewById(R.id.app11);
        appIcon12 = findViewById(R.id.app12);
        cancelButton = findViewById(R.id.cancel);
        exitButton = findViewById(R.id.exit);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);

        // The single Animation instance loaded above is set on each icon, and only when online.
        if (isConnected) {
            appIcon1.setAnimation(zoomInAnimation);
            appIcon2.setAnimation(zoomInAnimation);
            appIcon3.setAnimation(zoomInAnimation);
            appIcon4.setAnimation(zoomInAnimation);
            appIcon5.setAnimation(zoomInAnimation);
            appIcon6.setAnimation(zoomInAnimation);
            appIcon7.setAnimation(zoomInAnimation);
            appIcon7.setAnimation(zoomInAnimation);
            appIcon8.setAnimation(zoomInAnimation);
            appIcon9.setAnimation(zoomInAnimation);
            appIcon10.setAnimation(zoomInAnimation);
            appIcon11.setAnimation(zoomInAnimation);
            appIcon12.setAnimation(zoomInAnimation);
        }

        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, not just this screen.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });


        // Opens a store search for the query held in searchQuery. The market scheme needs an
        // installed app that handles it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String searchQuery = "pub:Example+Publisher";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + searchQuery));
                startActivity(intent);
            }
        });


        // First icon, reading appList index 0. Offline it only shows a toast. Online it opens the
        // store page of the stored package; if appList is still null, holds no entry at this
        // index, or no app handles the market scheme, the thrown exception is caught and the same
        // offline toast is shown. Because appList is static, a tap before this launch's load
        // finishes can use a list from an earlier load.
        appIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(0).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Same steps as the first icon, with appList index 1; a list holding only one entry makes
        // get(1) throw, and the tap ends in the toast.
        appIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(1).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Index 2; a list shorter than three entries sends this tap to the catch.
        appIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(2).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        appIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(3).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Index 4, the fifth entry.
        appIcon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(4).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        appIcon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(5).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        appIcon7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(6).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        appIcon8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(7).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Index 8; with eight entries loaded this tap throws and shows the toast.
        appIcon9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(8).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        appIcon10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(9).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        appIcon11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(10).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Last icon, index 11, the highest index the loader fills; any list shorter than twelve
        // makes this tap fail into the toast.
        appIcon12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isConnected) {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                    } else {
                        Log.d("App State ", !isConnected + "  Loaded");

                        Uri uri = Uri.parse(String.format("market://details?id=%1$s", MoreApps.appList.get(11).get(packageKey)));

                        marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(marketIntent);
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Asks for confirmation before leaving.
     */
    @Override
    public void onBackPressed() {

        // Back opens this dialog instead of finishing the activity, since super.onBackPressed is
        // not called.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MoreApps.this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.exit_summary));
        // Cancelable, so pressing back while the dialog is open dismisses it and the user stays on
        // this screen.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.exit_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.exit_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens HomeActivity on top without finishing this activity, which stays in the
                // back stack.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            }
        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Loads the list of promoted apps in the background and shows their icons.
     */
    public class AppDataLoader extends AsyncTask<Void, Void, Void> {

        /**
         * @param applicationContext context of application
         */
        public AppDataLoader(Context applicationContext) {
            // The context argument is dropped here; the task relies on the enclosing activity
            // instead.
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread. It fills a list of its own and this activity's JSON fields, and
         * hands the list to the static appList, which the main thread reads, only at the end.
         */
        @Override
        public Void doInBackground(Void... params) {
            // Any exception other than JSONException is dropped by the outer catch, and the task
            // finishes with appList as filled so far.
            // The shared list is replaced once the fetch ends, so a failed or partial fetch never
            // leaves entries from an earlier load, and no reader sees a list still being filled.
            ArrayList<HashMap<String, String>> apps = new ArrayList<>();
            try {

                // The address comes from the system property apps.back.url when set, else from the
                // built-in default; the response is held in currentAppJson until the array is
                // pulled out of it.
                currentAppJson = NetworkUtils.getJsonFromUrl(System.getProperty("apps.back.url", "https://gist.example/user/0000/raw/gpsback"));

                try {
                    appsJsonArray = currentAppJson.getJSONArray("Apps");
                    Log.d("String", appsJsonArray.toString());
                    Log.d("Size", appsJsonArray.length() + "");

                    // Exactly twelve entries are read, one per icon. If the array holds fewer,
                    // getJSONObject throws JSONException at the first missing index and the list
                    // keeps the entries before it; for example, eight entries give a list of size
                    // 8 and icons 9 to 12 get nothing.
                    for (int i = 0; i < 12; i++) {

                        HashMap<String, String> map = new HashMap<>();

                        currentAppJson = appsJsonArray.getJSONObject(i);

                        map.put("appname", currentAppJson.getString("appname"));
                        map.put("apppackage", currentAppJson.getString("apppackage"));
                        map.put("appimage", currentAppJson.getString("appimage"));

                        // Replace this app's own entry with the spare entry at index 12.
                        if (currentAppJson.getString("apppackage").toString().equalsIgnoreCase(
                                getPackageName().toString())) {

                            // The match ignores case, and only the package and image come from
                            // index 12, so appname stays this app's own. If the array has no index
                            // 12, the JSONException is thrown before apps.add, so the matching
                            // slot and all later ones are left out; a match at index 3 in a
                            // twelve-entry array gives a list of size 3.
                            map.put("apppackage", appsJsonArray.getJSONObject(12).getString("apppackage"));
                            map.put("appimage", appsJsonArray.getJSONObject(12).getString("appimage"));

                            Log.d("Woked", "Worked");
                        }

                        apps.add(map);
                    }
                } catch (JSONException e) {

                    // After this catch the list built so far is still published below.
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();

                }
            } catch (Exception e) {
            }
            // Runs on the worker thread before onPostExecute, which reads appList on the main
            // thread.
            appList = apps;

            return null;
        }


        @Override
        public void onPostExecute(Void v) {

            // Runs on the main thread after doInBackground returns; isConnected is static, so this
            // check reads its latest value, which a later onCreate may have changed.
            try {
                if (isConnected) {
                    try {
                        // Icons are requested in order 1 to 12 inside one try. An entry missing
                        // from a short list throws at its get, so the earlier icons are already
                        // requested and the rest keep their layout images; for example, a list of
                        // 5 loads icons 1 to 5. A null callback means Picasso reports neither
                        // success nor error.
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(0).get(MoreApps.imageKey).toString())
                                .into(appIcon1, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(1).get(MoreApps.imageKey).toString())
                                .into(appIcon2, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(2).get(MoreApps.imageKey).toString())
                                .into(appIcon3, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(3).get(MoreApps.imageKey).toString())
                                .into(appIcon4, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(4).get(MoreApps.imageKey).toString())
                                .into(appIcon5, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(5).get(MoreApps.imageKey).toString())
                                .into(appIcon6, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(6).get(MoreApps.imageKey).toString())
                                .into(appIcon7, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(7).get(MoreApps.imageKey).toString())
                                .into(appIcon8, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(8).get(MoreApps.imageKey).toString())
                                .into(appIcon9, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(9).get(MoreApps.imageKey).toString())
                                .into(appIcon10, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(10).get(MoreApps.imageKey).toString())
                                .into(appIcon11, null);
                        Picasso.with(MoreApps.this)
                                .load(MoreApps.appList.get(11).get(MoreApps.imageKey).toString())
                                .into(appIcon12, null);
                    } catch (Exception e) {

                    }

                }

                // Logged whether or not an image load threw, since the inner catch absorbs those
                // failures.
                Log.d("App State ", "Chaning");
            } catch (Exception e) {

            }
        }
    }


}
