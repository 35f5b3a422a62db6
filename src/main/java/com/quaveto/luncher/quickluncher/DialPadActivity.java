/*
 * A dial pad screen: each key handler appends one character to edtDial, eraseNumber removes the
 * last one, and clickCall places a call to the typed text. clickContact opens a phone-number
 * picker, and onActivityResult writes the picked number into edtDial, replacing what was typed. An
 * interstitial ad is requested on creation and shown once it loads. The click methods are public
 * and take a View, the signature Android needs for onClick handlers named in an XML layout.
 */
package com.quaveto.luncher.quickluncher;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class DialPadActivity extends Activity {
    EditText edtDial;
    ImageView imgDeleteNumber;
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt0, txtStar, txtHash;

    private InterstitialAd mInterstitialAd;

    int i = 0;
    /**
     * Request code that onActivityResult checks to recognise the contact picker's result.
     */
    private int CONTACTS_RESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dial_pad);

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

        edtDial = findViewById(R.id.edtDial);

        imgDeleteNumber = findViewById(R.id.del_icon);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        txt6 = findViewById(R.id.txt6);
        txt7 = findViewById(R.id.txt7);
        txt8 = findViewById(R.id.txt8);
        txt9 = findViewById(R.id.txt9);
        txt0 = findViewById(R.id.txt0);
        txtStar = findViewById(R.id.txtStar);
        txtHash = findViewById(R.id.txtHash);

    }

    public void clickOne(View v) {

        // Appends by rebuilding the whole text, so "55" becomes "551".
        edtDial.setText(edtDial.getText() + "1");

    }

    public void clickTwo(View v) {
        edtDial.setText(edtDial.getText() + "2");
    }

    public void clickThree(View v) {
        edtDial.setText(edtDial.getText() + "3");
    }

    public void clickFour(View v) {
        edtDial.setText(edtDial.getText() + "4");
    }

    public void clickFive(View v) {
        edtDial.setText(edtDial.getText() + "5");
    }

    public void clickSix(View v) {
        edtDial.setText(edtDial.getText() + "6");
    }

    public void clickSeven(View v) {
        edtDial.setText(edtDial.getText() + "7");
    }

    public void clickEight(View v) {
        edtDial.setText(edtDial.getText() + "8");
    }

    public void clickNine(View v) {
        edtDial.setText(edtDial.getText() + "9");
    }

    public void clickZero(View v) {
        edtDial.setText(edtDial.getText() + "0");
    }

    public void clickStar(View v) {
        edtDial.setText(edtDial.getText() + "*");
    }

    public void clickHash(View v) {
        edtDial.setText(edtDial.getText() + "#");
    }

    public void clickContact(View v) {
        Intent contactPickerIntent = new Intent(
                Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, CONTACTS_RESULT);
    }

    public void clickCall(View v) {

        // An empty field shows a toast and starts no call.
        if (edtDial.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_dial_num), Toast.LENGTH_LONG).show();
        } else {
            String dialNumber = edtDial.getText().toString();
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL with a "tel:" URI places the call without the dialer screen. It needs
            // the CALL_PHONE permission. fromParts encodes "#", which would start a fragment.
            intent.setData(Uri.fromParts("tel", dialNumber, null));
            startActivity(intent);

        }
    }

    public void eraseNumber(View v) {
        // The length check keeps substring from getting an end index of -1 on empty text.
        if (edtDial.getText().length() == 0) {
            edtDial.setEnabled(false);
        } else {
            // Keeps every character except the last: for "123", length 3 gives substring(0, 2),
            // which is "12".
            edtDial.setText(edtDial.getText().toString().substring(0, edtDial.length() - 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, or any other request code, leaves the field as it was.
        if (requestCode == CONTACTS_RESULT && resultCode == RESULT_OK) {
            try {
                //get the uri returned
                Uri uri = data.getData();
                //query the database
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                // Moves to the single picked row. The number is read from it in the next steps.
                cursor.moveToFirst();
                //get the data index
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String num = cursor.getString(column);
                cursor.close();
                // The picked number replaces the typed text instead of being appended.
                edtDial.setText(num);
            } catch (Exception e) {
                // Any exception while reading the pick, such as from missing result data or an
                // empty cursor, clears the field instead of leaving the old text.
                edtDial.setText("");
                e.printStackTrace();
            }
        }
    }
}
