/*
 * Hosts the guest landing screen: it keeps an interstitial ad loaded, opens the camera scanner
 * after a camera-permission check, and builds a search dialog whose chosen unit and applicant
 * number are joined as unit_applicant and passed to ScannerController.downloadStudentInfo. The
 * controller answers through the IDecoderComunicator callbacks, each of which hides the shared
 * loading dialog and then shows either an ID-card bottom sheet or an error alert. Communication
 * with the controller is started in onResume and cancelled in onPause, and each resume also
 * rebuilds the restricted time windows.
 */
package com.renterel.cuap.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renterel.cuap.R;
import com.renterel.cuap.controller.ScannerController;
import com.renterel.cuap.interfaces.IDecoderComunicator;
import com.renterel.cuap.models.Applicant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.dm7.barcodescanner.zbar.Result;

/**
 * Acts as the controller's listener: onResume registers this activity, and the controller later
 * calls onParseCompleted, onErrorOccurred or onInvalidCode on it.
 */
public class LandingActivity extends AppCompatActivity implements IDecoderComunicator {
    /**
     * Shown as a toast by features a guest cannot use, such as the history screen.
     */
    public static final String GUEST_ALERT = "Please login before using this feature!";
    /**
     * Request code that links requestPermissions in launchActivity to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int ZBAR_CAMERA_PERMISSION = 1;
    ProgressBar progressBar;
    AlertDialog.Builder progress;
    AlertDialog alertDialog;
    private InterstitialAd interstitial;
    /**
     * Remembers which screen to open once the camera permission prompt returns; it stays null
     * until launchActivity has to ask for permission.
     */
    private Class<?> pendingActivityClass;
    View pickerView;
    /**
     * Sizes both window arrays, so it must match the number of strings initDates parses.
     */
    final int RESTRICTED_DAYS = 5;
    Date[] startDate = new Date[RESTRICTED_DAYS];
    Date[] endDate = new Date[RESTRICTED_DAYS];
    /**
     * Index of the selected unit radio button, and therefore also of the unit id in
     * R.array.units_id; if no button is checked, it keeps its last value, which starts at 0.
     */
    int pos = 0;

    final String unitexamdates[] = {
            "29-10-2019",
            "27-10-2019",
            "31-10-2019",
            "30-10-2019",
            "28-10-2019",
            "31-10-2019"};
    // unit radio buttons in the search picker
    final int ids[] = {
            R.id.a,
            R.id.b,
            R.id.b1,
            R.id.c,
            R.id.d,
            R.id.d1
    };

    /**
     * Maps the trimmed unit title from an Applicant to the label shown on the ID card; it is
     * filled in openStudentInfoSheet.
     */
    final HashMap<String,String> displayunits = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title bar has to happen before setContentView, or the window feature
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guest_main_themed);
        setupToolbar();
        initializeProgress();
        initAds();
    }

    /**
     * Builds a new InterstitialAd each time it runs and replaces the field, so displayInterstitial
     * always checks the newest instance.
     */
    private void initAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.admob_interstitial_ad_id1));

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }
            // After an ad is closed, it cannot be shown again, so a fresh one is created and
            // loaded straight away for the next call to displayInterstitial.
            public void onAdClosed(){
                initAds();
            }
        });
    }

    public void displayInterstitial()

    {
        // Showing is skipped silently while the ad is still loading or has failed, so callers need
        // no loading check of their own.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with cancelCommunication in onPause, so the controller only sends callbacks to
        // this activity while it is in the foreground.
        ScannerController.getScannerController().startCommunication(this);
        initDates();
    }

    /**
     * Parses the fixed start and end strings into the two Date arrays at matching indexes, so
     * window i runs from startDate[i] to endDate[i].
     */
    private void initDates(){
        String[] startDateStr = {
                "2018-10-27 09:00:00",
                "2018-10-28 09:00:00",
                "2018-10-29 09:00:00",
                "2018-10-30 09:00:00",
                "2018-10-31 09:00:00"
        };


        String[] endDateStr = {
                "2018-10-27 18:00:00",
                "2018-10-28 18:00:00",
                "2018-10-29 18:00:00",
                "2018-10-30 18:00:00",
                "2018-10-31 18:00:00"
        };

        for(int i=0; i<RESTRICTED_DAYS; i++){
            // Locale.ENGLISH keeps the numeric pattern parsing the same on every device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                startDate[i] = sdf.parse(startDateStr[i]);
                endDate[i] = sdf.parse(endDateStr[i]);
            } catch (ParseException e) {
                // On a parse failure, start and end both become the current moment, so that window
                // covers only that single instant.
                startDate[i] = Calendar.getInstance().getTime();
                endDate[i] = Calendar.getInstance().getTime();
                ScannerController.getScannerController().toastify("Please update the app.");
            }
        }
    }
    /**
     * Returns true if the time falls inside any window, with both ends counted; a time of exactly
     * 18:00:00 on one of those days matches, and 18:00:01 does not. It needs initDates to have run
     * first, or the arrays still hold null.
     */
    boolean isWithinRange(Date testDate) {
        for(int i=0; i<RESTRICTED_DAYS; i++)
            if(testDate.getTime() >= startDate[i].getTime() &&  testDate.getTime() <=endDate[i].getTime())
                return true;

        return false;
    }

    public void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void launchHistoryActivity(View view){
        ScannerController.getScannerController().toastify(GUEST_ALERT);
    }

    /**
     * Opens the full-screen scanner only after the camera permission check in launchActivity.
     */
    public void launchFullFragmentActivity(View v){
        launchActivity(FullScannerFragmentActivity.class);
    }

    /**
     * Inflates a new picker each time and stores it in pickerView, which selectUnit then uses to
     * reach the radio buttons.
     */
    public void launchSearchActivity(View v){
        AlertDialog.Builder picker = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(LandingActivity.this);
        pickerView = layoutInflater.inflate(R.layout.picker2, null, false);
        final EditText applicantno = pickerView.findViewById(R.id.applicantno);
        Button searchbutton = pickerView.findViewById(R.id.search);

        searchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown before validation, so the early return below relies on
                // onInvalidCode to hide it again.
                showLoading();
                // Stops at the first checked button; selectUnit keeps at most one checked, so its
                // index lines up with the unit id array.
                for (int i=0;i<ids.length;i++)
                    if( ((RadioButton)pickerView.findViewById(ids[i])).isChecked())
                    {
                        pos = i;
                        break;
                    }
                String unit_id = getResources().getStringArray(R.array.units_id)[pos];
                String applicant = applicantno.getText().toString();
                // An empty field is rejected; any non-empty text, even spaces, is sent on.
                if (applicantno.length() == 0) {
                    onInvalidCode("Please enter a valid applicant no");
                    return;
                }
                // For example, unit id X and applicant 123 give "X_123"; this is wrapped in a
                // barcode Result so the search goes down the same download path as a scanned code.
                String input = unit_id + "_" + applicant;
                ScannerController.getScannerController().toastify("Processing Request...");
                Result result = new Result();
                result.setContents(input);
                ScannerController.getScannerController().downloadStudentInfo(result, LandingActivity.this);
            }
        });

        picker.setView(pickerView);
        picker.show();
    }

    /**
     * Makes the six buttons behave as one group by checking the tapped one and clearing the rest;
     * pickerView must already be inflated by launchSearchActivity.
     */
    public void selectUnit(View v)
    {
        for (int i=0;i<ids.length;i++)
            if (v.getId() == ids[i])
                ((RadioButton)pickerView.findViewById(ids[i])).setChecked(true);
            else
                ((RadioButton)pickerView.findViewById(ids[i])).setChecked(false);
    }

    private void initializeProgress(){

        // A single spinner inside a non-cancelable dialog builder, set up once in onCreate and
        // reused by showLoading.
        progressBar = new ProgressBar(this);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#80DAEB"), PorterDuff.Mode.MULTIPLY);
        progress = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(progressBar);
    }

    private void showLoading() {

        // The dialog is created lazily once and then reused, so repeated searches do not stack
        // dialogs.
        if(alertDialog == null) {
            alertDialog = progress.create();
            try {
                // A failure to make the background transparent is ignored, and the spinner still
                // shows with the default background.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
            }
        }
        alertDialog.show();

    }

    private void hideLoading(){

        // Safe to call repeatedly or before any search, because it checks that the dialog exists
        // and is showing.
        if(alertDialog!=null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    public void launchAboutUsActivity(View view){
        // Opens the studio web page in an outside browser, with the same slide transition as the
        // scanner screens.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example")));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    public void exitApp(View view){
        // Hides the spinner before leaving, so the dialog is not left attached to a finishing
        // window.
        hideLoading();
        onBackPressed();
    }

    @Override
    protected void onPause() {
        // The loading dialog is closed and controller callbacks are stopped before the activity
        // pauses, so no result arrives while it is in the background.
        hideLoading();
        ScannerController.getScannerController().cancelCommunication();
        super.onPause();
        ScannerController.getScannerController().deToastify();

    }

    public void launchActivity(Class<?> activityClass){
        if (ContextCompat.checkSelfPermission(LandingActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The target is saved because the permission result arrives later in a separate
            // callback.
            pendingActivityClass = activityClass;
            ActivityCompat.requestPermissions(LandingActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    ZBAR_CAMERA_PERMISSION);

        }else{

            Intent intent = new Intent(LandingActivity.this, activityClass);
            // Marks the launched screen as opened in guest mode.
            intent.putExtra("guest", true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case ZBAR_CAMERA_PERMISSION:
                // An empty result array, as when the prompt is interrupted, counts as a denial and
                // shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(pendingActivityClass != null){
                        Intent intent = new Intent(LandingActivity.this, pendingActivityClass);
                        intent.putExtra("guest", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }

                } else {
                    Toast.makeText(LandingActivity.this, "Please grant camera permission to use the Scanner", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
        }
    }
    /**
     * The rfc822 type limits the chooser to mail apps, with the feedback address already filled in
     * as the recipient.
     */
    public void gotoEmail(View view){
        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_TEXT, "Your Feedback");
        email.putExtra(Intent.EXTRA_SUBJECT,"");
        email.putExtra(Intent.EXTRA_EMAIL,  new String []{"info@studio.example"});

        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Email via"));

    }

    // duration in milliseconds
    public void playBeep(int duration) {
        try{
            Vibrator v;
            // duration applies to both the tone and the vibration.
            final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneG.startTone(ToneGenerator.TONE_CDMA_PIP, duration);
            // The ToneGenerator is released only after the tone has run for the full duration,
            // because releasing it at once would cut the sound short.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toneG.release();
                }
            }, duration);

            v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(duration);
        }catch(Exception e){
            Log.e("","");
        }

    }

    @Override
    public void onParseCompleted(Applicant applicant) {
        openStudentInfoSheet(LandingActivity.this, applicant);
        playBeep(150);
    }

    public void openStudentInfoSheet(Context context, Applicant applicant) {

        // Every result path hides the spinner first, whether it comes from a search or a scan.
        hideLoading();

        // Refilled on every call; put just overwrites, so repeated calls leave the same six
        // entries.
        displayunits.put("A","A Unit");
        displayunits.put("B","B Unit");
        displayunits.put("B1","B1 Sub-Unit");
        displayunits.put("C","C Unit");
        displayunits.put("D","D Unit");
        displayunits.put("D1","D1 Sub-Unit");

        try {

            LayoutInflater inflater = LayoutInflater.from(context);

            View dialogView = inflater.inflate(R.layout.id_card, null, false);
            final ImageView student_image = dialogView.findViewById(R.id.student_image);
            final ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);

            progressBar.setIndeterminate(true);

            // The spinner is hidden and the image shown on both success and error, so the error
            // drawable appears when the photo cannot load.
            Picasso.get().load(applicant.getPhoto())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.no_image)
                    .into(student_image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                            student_image.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                            student_image.setVisibility(View.VISIBLE);
                        }
                    });

            String sessiontitle = "1st year undergraduate(hons.) admission "+applicant.getSessiontitle();
            ((TextView) dialogView.findViewById(R.id.sessiontitle)).setText(sessiontitle);
            ((TextView) dialogView.findViewById(R.id.student_name)).setText(applicant.getName());
            ((TextView) dialogView.findViewById(R.id.fname)).setText(applicant.getFname());
            ((TextView) dialogView.findViewById(R.id.mname)).setText(applicant.getMname());
            String rollno = ""+applicant.getExamroll();
            String rollstr = "";
            // Left-pads with zeros to six digits; for example, roll 4521 gives "004521", and
            // numbers with six or more digits are left as they are.
            for (int i = 0; i < 6 - rollno.length(); ++i)
                rollstr += "0";
            rollstr+=rollno;
            ((TextView) dialogView.findViewById(R.id.examrollno)).setText(rollstr);
            String unitName="";
            try{
                // A unit title not in displayunits yields null and shows " (null)". If
                // getUnittitle() throws, the exception is swallowed and unitName stays "".
                unitName =  displayunits.get(applicant.getUnittitle().trim());
            }
            catch(Exception e){}

            ((TextView) dialogView.findViewById(R.id.unit_name)).setText(" (" + unitName+ ")");
            String applicantno = ""+applicant.getApplicantno() ;
            String applicantnostr = "";
            // Uses the same six-digit zero padding as the roll number; for example, 78 becomes
            // "000078".
            for (int i = 0; i < 6 - applicantno.length(); ++i)
                applicantnostr += "0";
            applicantnostr += applicantno;
            ((TextView) dialogView.findViewById(R.id.applicantno)).setText(applicantnostr);
            ((TextView) dialogView.findViewById(R.id.seatplan)).setText(applicant.getSeatPlan_HTML());

            Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(dialogView);
            mBottomSheetDialog.setCancelable(true);
            // Full width with wrapped height and bottom gravity make the dialog look like a bottom
            // sheet.
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {


                }
            });

            mBottomSheetDialog.show();
        }catch(Exception e){
            // Any failure while building the card, such as a missing view or a null field, is
            // shown as a toast and no dialog appears.
            ScannerController.getScannerController().toastify(e.toString());
        }
    }
    @Override
    public void onErrorOccurred() {
        // The alert cannot be cancelled, so the user has to press Retry, which only closes it; a
        // new search has to be started by hand.
        hideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(LandingActivity.this);
        builder.setTitle("Error!");
        builder.setMessage("Error connecting to server. Check your internet connection! Try again?");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setCancelable(false);
        builder.show();

    }

    @Override
    public void onInvalidCode(String message) {
        hideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(LandingActivity.this);
        builder.setTitle("Error!");
        builder.setMessage(message);
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setCancelable(false);
        builder.show();

    }
}
