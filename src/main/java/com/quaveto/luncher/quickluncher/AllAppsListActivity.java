/*
 * Shows the device's installed non-system apps, leaving out this app itself, and lets the user
 * open or uninstall one. onCreate binds the list view to an adapter over allAppsList and starts
 * FetchAllApps, which builds app entries on a background thread and posts MSG_REFRESH_UI to
 * mHandler so the adapter gets the newest list on the main thread. Clicking a row saves its index
 * in position and opens a context menu, and the chosen action reads the app at that index. A
 * successful uninstall comes back through onActivityResult and runs the fetch again so the removed
 * app drops out. An interstitial ad is requested on creation and shown as soon as it loads.
 */
package com.quaveto.luncher.quickluncher;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaveto.luncher.quickluncher.adapter.AllAppListAdapter;
import com.quaveto.luncher.quickluncher.data.AppsDataInfo;

import java.util.ArrayList;
import java.util.List;

public class AllAppsListActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    AllAppListAdapter appAdapter;

    ListView listView;

    /**
     * The fetch task replaces this list rather than editing it, and the menu actions read
     * whichever list was assigned last.
     */
    ArrayList<AppsDataInfo> allAppsList;
    String number = "";
    /**
     * Index of the last clicked row, which the menu callbacks use to pick the app.
     */
    int position = 0;
    boolean canUninstall = false;
    /**
     * Request code that onActivityResult checks to recognise the uninstall screen's result.
     */
    int UNINSTALL_RESULT = 1;
    protected static final int MSG_REFRESH_UI = 0x1;
    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * run there, where adapter updates must happen.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_UI:
                    // The list is read when the message is handled, not when it was sent, so
                    // several queued messages can all show the newest copy.
                    appAdapter.setData(allAppsList);
                    appAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_contact_list);

        // Setting Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Application");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MobileAds.initialize(this, getString(R.string.interstial_ad_unit_id));
        // Create the InterstitialAd and set the adUnitId.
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

        listView = findViewById(R.id.lv_fav_contact);

        allAppsList = new ArrayList<AppsDataInfo>();

        // The fetch starts before appAdapter exists. Its refresh messages are handled on the main
        // thread, which is still running onCreate, so the adapter is set before any of them runs.
        new FetchAllApps().execute();

        appAdapter = new AllAppListAdapter(AllAppsListActivity.this, R.layout.all_app_list_row);

        appAdapter.setData(allAppsList);

        listView.setAdapter(appAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
                                    long id) {

                // The menu is opened from a click rather than a long-press, so it has no item
                // info. Both menu callbacks read the app from allAppsList at this saved index.
                position = clickedPosition;
                // Registering makes the row able to show a context menu, and openContextMenu shows
                // it at once without a long-press.
                registerForContextMenu(view);
                openContextMenu(view);

            }
        });

    }

    public void clickBack(View v) {
        onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("Select The Action");
        // Both items share the row view's id, so onContextItemSelected tells them apart by their
        // title text.
        menu.add(0, v.getId(), 0, "Open");
        menu.add(0, v.getId(), 0, "Uninstall");


    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getTitle() == "Open") {
            AppsDataInfo appsDataInfo = allAppsList.get(position);
            Intent LaunchIntent = getPackageManager()
                    .getLaunchIntentForPackage(appsDataInfo.getPackageName());
            // Apps without a launcher activity have no launch intent
            if (LaunchIntent != null) startActivity(LaunchIntent);
        } else if (item.getTitle() == "Uninstall") {
            AppsDataInfo appsDataInfo = allAppsList.get(position);

            Intent it = new Intent(Intent.ACTION_DELETE, Uri
                    .parse("package:" + appsDataInfo.getPackageName()));
            // Asks the uninstaller to return a result code, so onActivityResult can see whether
            // the removal happened.
            it.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            // Checks that some activity handles the delete intent. If none does, nothing is
            // started, but the selection still returns true.
            List<ResolveInfo> acts = getPackageManager().queryIntentActivities(
                    it, 0);
            canUninstall = (acts.size() > 0);
            if (canUninstall) startActivityForResult(it, UNINSTALL_RESULT);

        } else {
            // A title matching neither action leaves the event unhandled so other handlers can
            // take it.
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful uninstall reloads the list. A cancelled one keeps the current entries.
        if (requestCode == UNINSTALL_RESULT && resultCode == RESULT_OK) {
            new FetchAllApps().execute();
        }
    }

    class FetchAllApps extends AsyncTask<Void, Void, ArrayList<AppsDataInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible until onPostExecute hides it after the full scan.
            findViewById(R.id.pb).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<AppsDataInfo> doInBackground(Void... params) {
            ArrayList<AppsDataInfo> appList = new ArrayList<AppsDataInfo>();
            PackageManager pm = getPackageManager();
            List<ApplicationInfo> packs = pm.getInstalledApplications(PackageManager.GET_META_DATA);

            final String selfPackageName = getPackageName();

            for (ApplicationInfo packageInfo : packs) {
                // The bit test skips preinstalled apps: flags with FLAG_SYSTEM set give a nonzero
                // result, while a user-installed app with that bit clear gives 0 and passes. This
                // app's own package is skipped too.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !selfPackageName.equals(packageInfo.packageName)) {
                    // If loading one app's label or icon fails, only that app is skipped and the
                    // loop goes on.
                    try {
                        Log.d("SS", "Name = " + packageInfo.loadLabel(pm) + " package = " + packageInfo.packageName);
                        AppsDataInfo appsDataInfo = new AppsDataInfo();
                        appsDataInfo.setName("" + packageInfo.loadLabel(pm));
                        appsDataInfo.setPackageName("" + packageInfo.packageName);
                        appsDataInfo.setIcon(packageInfo.loadIcon(pm));
                        appList.add(appsDataInfo);
                        // Each added app triggers a refresh with a copy, so the list fills in
                        // while loading continues and the shown list is never changed here.
                        allAppsList = new ArrayList<AppsDataInfo>(appList);
                        mHandler.sendEmptyMessage(MSG_REFRESH_UI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            return appList;
        }

        @Override
        protected void onPostExecute(ArrayList<AppsDataInfo> result) {
            // The complete list replaces the last incremental copy, and this final refresh shows
            // it.
            allAppsList = result;
            Log.d("SS", "allAppsList = " + allAppsList.size());
            mHandler.sendEmptyMessage(MSG_REFRESH_UI);
            super.onPostExecute(result);
            findViewById(R.id.pb).setVisibility(View.GONE);
        }
    }

}
