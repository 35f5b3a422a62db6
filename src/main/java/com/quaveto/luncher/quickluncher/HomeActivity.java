/*
 * Home screen activity. It shows the date, the weekday, the battery level and up to four saved
 * favorite contacts, and turns button clicks into activity starts for the dialer, apps list, SOS
 * screen, settings, alarm, camera, gallery, video, music, SMS and messaging apps. onCreate binds
 * the views and writes the date once. Each onResume rereads the battery level and the favorites
 * from the database, and onWindowFocusChanged then sizes the battery bar from the stored level.
 * Messaging buttons go through packageLauncher, which falls back to the DLG_NO_APP prompt; that
 * prompt reads appName, set by the same click method, to choose which store page to open.
 */
package com.quaveto.luncher.quickluncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaveto.luncher.quickluncher.adapter.AllAppListAdapter;
import com.quaveto.luncher.quickluncher.battery.BatteryInfoUtil;
import com.quaveto.luncher.quickluncher.data.AppsDataInfo;
import com.quaveto.luncher.quickluncher.data.FavoriteDataInfo;
import com.quaveto.luncher.quickluncher.db.FavContatcDBHandler;
import com.quaveto.luncher.quickluncher.utill.Utill;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity {
    /**
     * Name key of the last messaging button pressed. The Yes button of DLG_NO_APP compares it with
     * the Utill APP_ constants to choose the package whose store page opens.
     */
    private String appName = "";
    /**
     * Id of the not-installed prompt, shown by packageLauncher and built by onCreateDialog.
     */
    private final int DLG_NO_APP = 1;
    /**
     * Favorites last read by setFavContact. clickFav1 to clickFav4 index into it by slot, so
     * screen slot n shows entry n-1.
     */
    ArrayList<FavoriteDataInfo> contactList = null;
    private TextView txtDateDay;
   /**
    * Four fixed slots. An empty name view marks a slot as unused, and the clickFav methods check
    * that before indexing contactList.
    */
   ImageView ivFav1, ivFav2, ivFav3, ivFav4;
    TextView tvFav1, tvFav2, tvFav3, tvFav4;
    /**
     * Percentage kept from the last onResume so onWindowFocusChanged can size the bar. Because it
     * is static, every instance of this activity shares it.
     */
    private static int batteryLevel = 0;
    private TextView txtDateYear;
    private DigitalClock digitalClock;
    LinearLayout ln_top;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // The listener shows the interstitial as soon as it finishes loading, so it appears over
        // the home screen without any user action.
        MobileAds.initialize(this,
                getString(R.string.interstial_ad_unit_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        ln_top = findViewById(R.id.ln_top);

        txtDateDay = findViewById(R.id.sec_txtDateDay);
        txtDateYear = findViewById(R.id.sec_txtDateYear);
        digitalClock = findViewById(R.id.sec_digitalClock);

        ivFav1 = findViewById(R.id.iv_fav1);
        ivFav2 = findViewById(R.id.iv_fav2);
        ivFav3 = findViewById(R.id.iv_fav3);
        ivFav4 = findViewById(R.id.iv_fav4);

        tvFav1 = findViewById(R.id.tv_fav1);
        tvFav2 = findViewById(R.id.tv_fav2);
        tvFav3 = findViewById(R.id.tv_fav3);
        tvFav4 = findViewById(R.id.tv_fav4);


        // Date and time in the device's default locale and style. It is written once here and is
        // not refreshed while the activity stays open.
        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        txtDateYear.setText(mydate.toUpperCase());

        // The weekday name is fixed to US English, unlike the line above, which follows the device
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String weekDay = sdf.format(calendar.getTime());

        txtDateDay.setText(weekDay.toUpperCase());

    }

    /**
     * Stores the level for the bar width and shows it as text; for example, 57 becomes "57%".
     */
    private void setBatteryLevel(int level) {
        batteryLevel = level;
        TextView levelText = findViewById(R.id.text_level);
        levelText.setText(level + "%");
    }


    public void clickBattery(View v) {
    }

    public void clickCall(View v) {
        startActivity(new Intent(this, DialPadActivity.class));
    }

    public void clickFavContact(View v) {
        startActivity(new Intent(this, FavoriteContactListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the battery text and the favorites reflect
        // changes made elsewhere, such as in the favorite contact list.
        BatteryInfoUtil battInfoUtil = new BatteryInfoUtil(getApplicationContext());
        int level = battInfoUtil.getCurrentBatteryLevel();

        setBatteryLevel(level);
        setFavContact();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout is measured by the time the window gains focus, so getMeasuredWidth returns
        // the real width here; before layout it would still be 0.
        if (hasFocus) {
            View v = findViewById(R.id.battery_progressbar);
            int width = findViewById(R.id.progress_holder).getMeasuredWidth();
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Multiply comes before divide in integer math. Level 57 in a 300 px holder gives
            // 57*300/100 = 171 px; dividing first would give 0 for every level under 100.
            params.width = batteryLevel * width / 100;
            v.setLayoutParams(params);
        }
    }

    //add four fav contact on home screen
    private void setFavContact() {
        // All four slots are reset first, so a slot filled by a longer earlier list does not keep
        // a stale name or picture.
        tvFav1.setText("");
        tvFav2.setText("");
        tvFav3.setText("");
        tvFav4.setText("");
        ivFav1.setImageResource(R.drawable.no_user);
        ivFav2.setImageResource(R.drawable.no_user);
        ivFav3.setImageResource(R.drawable.no_user);
        ivFav4.setImageResource(R.drawable.no_user);

        FavContatcDBHandler db = new FavContatcDBHandler(this);
        contactList = db.getAllContacts();
        // Slot n is filled only when the list has more than n-1 entries. With two favorites, slots
        // 3 and 4 stay blank and their clicks do nothing.
        if (contactList != null && contactList.size() > 0) {
            FavoriteDataInfo info = contactList.get(0);
            tvFav1.setText(info.getName());
            // A null or empty image string keeps the placeholder; any other value is parsed as a
            // URI and loaded into the slot.
            if (info.image != null && !info.image.equals("")) {
                ivFav1.setImageURI(Uri.parse(info.image));
            } else {
                ivFav1.setImageResource(R.drawable.no_user);
            }

        }
        if (contactList.size() > 1) {
            FavoriteDataInfo info = contactList.get(1);
            tvFav2.setText(info.getName());
            if (info.image != null && !info.image.equals("")) {
                ivFav2.setImageURI(Uri.parse(info.image));
            } else {
                ivFav2.setImageResource(R.drawable.no_user);
            }
        }
        if (contactList.size() > 2) {
            FavoriteDataInfo info = contactList.get(2);
            tvFav3.setText(info.getName());
            if (info.image != null && !info.image.equals("")) {
                ivFav3.setImageURI(Uri.parse(info.image));
            } else {
                ivFav3.setImageResource(R.drawable.no_user);
            }
        }
        if (contactList.size() > 3) {
            FavoriteDataInfo info = contactList.get(3);
            tvFav4.setText(info.getName());
            if (info.image != null && !info.image.equals("")) {
                ivFav4.setImageURI(Uri.parse(info.image));
            } else {
                ivFav4.setImageResource(R.drawable.no_user);
            }
        }


    }

    public void clickFav1(View v) {
        // An empty label means the slot holds no contact, and this guard keeps contactList.get(0)
        // within range.
        if (tvFav1.getText().length() > 0) {
            FavoriteDataInfo info = contactList.get(0);
            Utill.showPhoneCallDialog(HomeActivity.this, info.getNumber());
        }

    }

    public void clickFav2(View v) {
        if (tvFav2.getText().length() > 0) {
            FavoriteDataInfo info = contactList.get(1);
            Utill.showPhoneCallDialog(HomeActivity.this, info.getNumber());
        }

    }

    public void clickFav3(View v) {

        if (tvFav3.getText().length() > 0) {
            FavoriteDataInfo info = contactList.get(2);
            Utill.showPhoneCallDialog(HomeActivity.this, info.getNumber());
        }
    }

    public void clickFav4(View v) {
        if (tvFav4.getText().length() > 0) {
            FavoriteDataInfo info = contactList.get(3);
            Utill.showPhoneCallDialog(HomeActivity.this, info.getNumber());
        }

    }

    /**
     * Used by clickGallery. It resolves image viewers and either lets the user choose one or
     * launches the only match.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setType("image/*");

        // Lists every activity that can view images. With more than one the user chooses from a
        // dialog; a single match is used; with none nothing opens.
        ArrayList<AppsDataInfo> list = appsFromIntentAction(intent);
        if (list.size() > 1) {
            showAppListDialog(getString(R.string.choose_gallery), list);
        } else if (list.size() == 1) {
            AppsDataInfo info = list.get(0);
            // Starts the app's launch entry, not the view intent, so no particular image is
            // opened. An app without a launcher activity has none, and nothing opens.
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(info.getPackageName());
            if (LaunchIntent != null) startActivity(LaunchIntent);
        }
    }

    //start camera application
    private void cameraOpen() {
        // With no camera app installed, the exception is caught and only logged, so the tap has no
        // visible effect.
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivity(imageCaptureIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void clickMusic(View v) {


        Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
        startActivity(intent);

    }

    //select video player application
    public void clickVideo(View v) {
        // Follows the same choose-or-launch rule as openGallery, applied to video viewers. The
        // chosen app opens at its launch entry and is not asked to play anything.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("video/*");
        ArrayList<AppsDataInfo> list = appsFromIntentAction(intent);

        if (list.size() > 1) {
            showAppListDialog(getString(R.string.choose_video_player), list);
        } else if (list.size() == 1) {
            AppsDataInfo info = list.get(0);
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(info.getPackageName());
            if (LaunchIntent != null) startActivity(LaunchIntent);
        }

    }

    //list of application based on intent action
    private ArrayList<AppsDataInfo> appsFromIntentAction(Intent intent) {
        // Builds one entry per matching activity, in the order the package manager returns them.
        // An app with two matching activities appears twice with the same package, and both
        // entries launch the same entry point.
        ArrayList<AppsDataInfo> list = new ArrayList<>();
        PackageManager pm = getPackageManager();
        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(intent, 0);

        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo info = appList.get(i);
            AppsDataInfo data = new AppsDataInfo();
            // Concatenating with "" turns the CharSequence label into a String.
            data.setName("" + info.loadLabel(pm));
            data.setIcon(info.loadIcon(pm));
            data.setPackageName(info.activityInfo.packageName);
            list.add(data);
        }
        return list;
    }

    public void showAppListDialog(String title, final ArrayList<AppsDataInfo> dataList) {
        // The dialog is created before the item listener is attached so the listener can dismiss
        // it. It is dismissed before launching, so it is gone when the user comes back.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setInverseBackgroundForced(true);

        final View view = getLayoutInflater().inflate(R.layout.list_view, null);

        builder.setView(view);

        ListView listView = view.findViewById(R.id.listView);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        AllAppListAdapter adapter = new AllAppListAdapter(this, R.layout.all_app_list_row);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
        final Dialog dialog = builder.create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes dataList directly, which holds because the adapter was given
                // this same list.
                AppsDataInfo info = dataList.get(position);
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(info.getPackageName());
                if (LaunchIntent != null) startActivity(LaunchIntent);
            }
        });

        dialog.show();
    }

    public void clickApps(View v) {
        startActivity(new Intent(this, AllAppsListActivity.class));
    }

    public void clickMessenger(View v) {
        // appName is read by the Yes button of dialog DLG_NO_APP. The button is pressed after this
        // method returns, so the value set here is already in place.
        packageLauncher(Utill.FB_MESSENGER_URI);
        appName = Utill.APP_FB_MESSENGER;
    }

    //default sms send application
    public void clickSMS(View v) {

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // A bare sms: URI opens the default messaging app with no recipient filled in.
        sendIntent.setData(Uri.parse("sms:"));
        startActivity(sendIntent);
    }

    /**
     * The argument is a package name: the Utill *_URI constants are passed both here and to the
     * store URL as package ids. When the app is installed, its launch intent starts; otherwise the
     * managed DLG_NO_APP dialog is shown, built once through onCreateDialog and reused afterwards.
     */
    private void packageLauncher(String packageUrl) {
        boolean installed = Utill.appInstalledOrNot(packageUrl, this);
        if (installed) {
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(packageUrl);
            startActivity(LaunchIntent);
        } else {
            showDialog(DLG_NO_APP);
        }

    }

    public void clickCamera(View v) {
        cameraOpen();
    }

    public void clickGallery(View v) {
        openGallery();
    }

    public void clickViber(View v) {
        // Same pattern as clickMessenger: try to launch the app, then record which app was
        // requested, for the install prompt.
        packageLauncher(Utill.VIBER_URI);
        appName = Utill.APP_VIBER;
    }

    public void onClickFacebook(View v) {
        packageLauncher(Utill.FACEBOOK_URI);
        appName = Utill.APP_FACEBOOK;
    }

    public void onClickTwitter(View v) {
        packageLauncher(Utill.TWITTER_URI);
        appName = Utill.APP_TWITTER;
    }

    public void onClickSkypee(View v) {
        packageLauncher(Utill.SKYPEE_URI);
        appName = Utill.APP_SKYPEE;
    }

    public void onClickline(View v) {
        packageLauncher(Utill.LINE_URI);
        appName = Utill.APP_LINE;
    }

    public void clickWhatsApp(View v) {
        packageLauncher(Utill.WHATS_APP_URI);
        appName = Utill.APP_WHATS_APP;
    }

    public void clickIMO(View v) {
        packageLauncher(Utill.IMO_URI);
        appName = Utill.APP_IMO;
    }

    public void clickGMAIL(View v) {
        packageLauncher(Utill.GMAIL_URI);
        appName = Utill.APP_GMAIL;
    }

    public void clickSettings(View v) {
        // Opens the system settings screen, not a settings screen belonging to this app.
        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }

    public void clickSOS(View v) {
        startActivity(new Intent(this, SOSActivity.class));
    }

    public void clickAlarm(View v) {
        Intent i = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
        startActivity(i);
    }

    private void goToPlayStore(String packageName) {
        // With no network it returns without any feedback, even after the user pressed Yes.
        if (!Utill.isNetworkConnected(getApplicationContext())) {
            return;
        }
        // The market: scheme is tried first; when no activity handles it, the web details page is
        // opened by whatever handles http links.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The managed-dialog mechanism builds this once per id, so the Yes handler reads appName
        // at click time instead of capturing it here. That is how one dialog serves every
        // messaging button.
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
            case DLG_NO_APP:
                builder.setTitle("App not installed");
                builder.setMessage("Would you want to download this app?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (appName.equals(Utill.APP_GMAIL)) {
                                    goToPlayStore(Utill.GMAIL_URI);
                                } else if (appName.equals(Utill.APP_CROME)) {
                                    goToPlayStore(Utill.CROME_URI);
                                } else if (appName.equals(Utill.APP_LINE)) {
                                    goToPlayStore(Utill.LINE_URI);
                                } else if (appName.equals(Utill.APP_IMO)) {
                                    goToPlayStore(Utill.IMO_URI);
                                } else if (appName.equals(Utill.APP_FACEBOOK)) {
                                    goToPlayStore(Utill.FACEBOOK_URI);
                                } else if (appName.equals(Utill.APP_WHATS_APP)) {
                                    goToPlayStore(Utill.WHATS_APP_URI);
                                } else if (appName.equals(Utill.APP_SKYPEE)) {
                                    goToPlayStore(Utill.SKYPEE_URI);
                                } else if (appName.equals(Utill.APP_VIBER)) {
                                    goToPlayStore(Utill.VIBER_URI);
                                } else if (appName.equals(Utill.APP_TWITTER)) {
                                    goToPlayStore(Utill.TWITTER_URI);
                                } else if (appName.equals(Utill.APP_FB_MESSENGER)) {
                                    goToPlayStore(Utill.FB_MESSENGER_URI);
                                }

                            }
                        });
                // No has no listener, so it only closes the dialog.
                builder.setNegativeButton("No", null);
                dialog = builder.create();
                break;

            default:
                // Ids other than DLG_NO_APP are passed to the framework's default handling.
                dialog = super.onCreateDialog(id);
                break;

        }
        return dialog;
    }

}
