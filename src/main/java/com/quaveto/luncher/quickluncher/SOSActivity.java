/*
 * Screen for a single emergency contact. The name and number are kept in shared preferences under
 * sos_name and sos_number, filled from the phone's contacts, and shown with the contact's photo
 * when one exists. onCreate sets up the toolbar and an interstitial ad, then updateUI reads the
 * preferences into the fields. pickContact opens the contacts picker, and onActivityResult hands
 * the returned row to contactPicked, which saves it and calls updateUI again. onClickSOSCall uses
 * the number loaded by the last updateUI to offer a call.
 */
package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaveto.luncher.quickluncher.utill.SharedPrefUtil;
import com.quaveto.luncher.quickluncher.utill.Utill;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SOSActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Copy of the saved number, refreshed by updateUI. onClickSOSCall reads this copy, not the
     * edit field.
     */
    private String SOSNumber = "";
    private String SOSName = "";
    private EditText edtName;
    private EditText edtNumber;
    private ImageView sosImage;
    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    private int CONTACTS_RESULT = 1;
    private Uri image_uri;
  /**
   * Last values read by contactPicked before they are written to preferences.
   */
  String phoneNo = null ;
  String name = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_contact_add);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Emergency contact");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
        edtName = findViewById(R.id.ed_grp_name);
        edtNumber = findViewById(R.id.ed_grp_search);
        sosImage = findViewById(R.id.iv_grp_img);
        updateUI();
    }

    /**
     * With no saved number, the image view is left untouched. Otherwise the photo is found in a
     * chain: number, then contact id, then photo URI, then bitmap.
     */
    private void updateUI() {
        SOSNumber = SharedPrefUtil.getSetting(getApplicationContext(), "sos_number", "");
        SOSName = SharedPrefUtil.getSetting(getApplicationContext(), "sos_name", "");

        edtName.setText(SOSName);
        edtNumber.setText(SOSNumber);

        if (!SOSNumber.equals("")) {
            String contactID = fetchContactIdFromPhoneNumber(SOSNumber);
            try {
                // An unknown number yields "", which parseLong rejects, and then there is no photo.
                image_uri=getPhotoUri(Long.parseLong(contactID));
            } catch (NumberFormatException e) {
                image_uri = null;
            }
            if ( image_uri != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), image_uri);
                    // Scaled to 150 by 150 without filtering, ignoring the original aspect ratio.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                    sosImage.setImageBitmap(bitmap);

                } catch (FileNotFoundException e) {
                    sosImage.setImageResource(R.drawable.no_user);
                    e.printStackTrace();

                } catch (IOException e) {
                    sosImage.setImageResource(R.drawable.no_user);
                    e.printStackTrace();
                }
            }else{
                sosImage.setImageResource(R.drawable.no_user);
            }
        }

    }

    /**
     * The phone lookup can match several contacts. The loop overwrites on each row, so the id of
     * the last row wins, and no match returns an empty string.
     */
    public String fetchContactIdFromPhoneNumber(String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));
        Cursor cursor = getContentResolver().query(uri,  new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        String contactId="";
        if (cursor.moveToFirst()) {
            do
            {
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
            }
            while (cursor.moveToNext()) ;
        }
        cursor.close();
        return contactId;
    }

    /**
     * Confirms that the contact has a photo data row before building the photo sub-URI. Any error
     * is logged and returns null, and finally closes the cursor on every path.
     */
    private Uri getPhotoUri(long contactId) {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = null;
        try
        {
            // contactId is a long, so only digits are concatenated into this selection.
            cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID
                            + "="
                            + contactId
                            + " AND "

                            + ContactsContract.Data.MIMETYPE
                            + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                            + "'", null, null);

            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {

                return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }else{
                return null;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null) cursor.close();
        }

        return null;
    }


    public void onClickSOSCall(View v) {

        // An empty value means nothing has been saved or picked yet, so a toast asks for a number
        // instead of calling.
        if (SOSNumber != null && !SOSNumber.equals("")) {
            Utill.showPhoneCallDialog(SOSActivity.this, SOSNumber);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.add_sos_num), Toast.LENGTH_LONG).show();
        }


    }

    public void pickContact(View v) {
        // The picker is limited to phone rows, so the returned URI points at a phone data row that
        // carries both NUMBER and DISPLAY_NAME.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, CONTACTS_RESULT);
    }

    public void clickBack(View v){
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Results with other request codes, and cancelled picks, are ignored.
        if (reqCode == CONTACTS_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                contactPicked(data);
            }

        }

    }

    /**
     * A failure while reading the row is printed and leaves the saved contact unchanged.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            phoneNo = cursor.getString(phoneIndex);

            name = cursor.getString(nameIndex);
            cursor.close();
            // Saving must come before updateUI, because updateUI reloads both values from
            // preferences, not from these fields.
            SharedPrefUtil.setSetting(this, "sos_number", phoneNo);
            SharedPrefUtil.setSetting(this, "sos_name", name);
            updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
