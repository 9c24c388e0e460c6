/*
 * Keeps the whole app's network and feedback state in one Application instance, published as a
 * static singleton in onCreate. It owns a lazily built Volley queue and a Picasso instance, and
 * offers two lookups. A scanned "unit_applicant" code is posted to a fixed endpoint and parsed
 * here into an Applicant, while a plain id is posted to the URL from UserDB and its reply is
 * handed to JsonDecoder. Both lookups report to the single iDecoderComunicator field, so the most
 * recent caller receives every later callback. A tag-matched finish listener, login requests,
 * toasts and a beep-with-vibration share the same queue and context.
 */
package com.renterel.cuap.controller;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renterel.cuap.database.UserDB;
import com.renterel.cuap.decoder.JsonDecoder;
import com.renterel.cuap.interfaces.IDecoderComunicator;
import com.renterel.cuap.interfaces.MyRequestFinishListener;
import com.renterel.cuap.models.Applicant;
import com.renterel.cuap.ui.LandingActivity;
import com.renterel.cuap.utility.Utility;
import com.renterel.cuap.values.Constants;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.zbar.Result;

import org.json.JSONObject;

public class ScannerController extends Application implements RequestQueue.RequestFinishedListener {

    /**
     * Doubles as the default request tag, which is what cancelAllPendingRequest cancels by.
     */
    public static final String TAG = ScannerController.class.getSimpleName();
    public static final String PHOTO_URL_PREFIX = "http://www.scanner-host.example/cu/php/support/photo/";
    private final String PROXYURL = "http://admission.university.example/antiproxy/php/ui/applicant/get_applicant_primary_info.php";
    /**
     * Null until onCreate runs, so getScannerController returns null before the Application is
     * created.
     */
    private static ScannerController scannerController;
    private RequestQueue queue;
    private Picasso picasso;
    /**
     * One listener at a time, replaced by each downloadStudentInfo or startCommunication call and
     * cleared by cancelCommunication. Every callback checks for null, so once it is cleared any
     * replies are dropped without notice.
     */
    IDecoderComunicator iDecoderComunicator;
    /**
     * Paired with finishListener by addRequestFinishListener; onRequestFinished fires only for
     * requests carrying this tag.
     */
    private String requestTag;
    private String response;
    private MyRequestFinishListener finishListener;
    /**
     * Parses a reply to the scanned-code lookup. getBoolean throws when "error" is missing, and
     * any missing "data" key or non-numeric int does the same; the catch reports such failures
     * through onInvalidCode with the exception text.
     */
    private Response.Listener<String> onSuccess = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Utility.IDScannerLog("Response", response);
            try {
                JSONObject mainJsonObject = new JSONObject(response);
                if (mainJsonObject.getBoolean("error")) {//if any error occurred
                    if (iDecoderComunicator != null) {
                        iDecoderComunicator.onInvalidCode("Invalid Applicant");
                        // Only the rejected-applicant path beeps, for 1000 ms, and only when a
                        // listener is attached.
                        playBeep(1000);
                    }
                } else {
                    JSONObject dataObject = mainJsonObject.getJSONObject("data");
                    String name = dataObject.getString("name");
                    String fatherName = dataObject.getString("fname");
                    String motherName = dataObject.getString("mname");


                    String photourl = dataObject.getString("photourl");
                    String sessiontitle = dataObject.getString("sessiontitle");
                    String unittitle = dataObject.getString("unittitle");
                    String examDateTime = dataObject.getString("examdatetime");
                    String seatPlan = dataObject.getString("seatplan");
                    // org.json getInt also accepts numeric strings, so "42" and 42 both parse; a
                    // value such as "A12" throws and goes to the catch.
                    int examRollNo = dataObject.getInt("examrollno");
                    int applicantNo = dataObject.getInt("applicantno");
                    int sessionNo = dataObject.getInt("sessionno");

                    Applicant applicant = new Applicant(name, fatherName, motherName, photourl, sessiontitle, unittitle, examDateTime, seatPlan, examRollNo, applicantNo, sessionNo);
                    if (iDecoderComunicator != null) {
                        iDecoderComunicator.onParseCompleted(applicant);
                    }
                }
            } catch (Exception ex) {
                if (iDecoderComunicator != null) {
                    iDecoderComunicator.onInvalidCode(ex.toString());
                }
            }
        }
    };
    /**
     * Network or HTTP failures go to onErrorOccurred without a beep, which keeps them apart from
     * invalid codes.
     */
    private Response.ErrorListener onError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Utility.IDScannerLog("Error", error.toString());
            if (iDecoderComunicator != null) {
                iDecoderComunicator.onErrorOccurred();
            }
        }
    };

    /**
     * Android builds Application subclasses itself, so a public no-argument constructor is
     * required.
     */
    public ScannerController() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize the singleton
        Utility.IDScannerLog(getClass(), "Initializing");
        // From this point on getScannerController returns this instance.
        scannerController = this;
    }

    /**
     * The synchronization guards only this read; the value comes from onCreate.
     */
    public static synchronized ScannerController getScannerController() {
        Utility.IDScannerLog("ScannerController", "Getting ScannerController");
        return scannerController;
    }

    /**
     * Built on first use with the application context, so the queue outlives activities. This
     * object is registered as the finish listener once, at creation, so onRequestFinished sees
     * every request on the queue.
     */
    public RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
            Utility.IDScannerLog(getClass(), "Queue was null");
            queue.addRequestFinishedListener(this);
        } else {
            Utility.IDScannerLog(getClass(), "Queue was not null");
        }
        return queue;
    }

    /**
     * A null or empty tag falls back to TAG, so those requests are also cancelled by
     * cancelAllPendingRequest. The log shows the tag as passed, not the one that was set.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
        Utility.IDScannerLog(getClass(), "New Request Added with tag: " + tag);

    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
        Utility.IDScannerLog(getClass(), "New Request Added!");
    }

    /**
     * If no request was ever queued, the queue does not exist and nothing is cancelled.
     */
    public void cancelPendingRequests(Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
            Utility.IDScannerLog(getClass(), "Cancelling all requests with tag: " + tag);
        } else {
            Utility.IDScannerLog(getClass(), "Couldn't cancel request with tag as queue is null");
        }
    }

    /**
     * Cancels only requests tagged TAG. Login requests carry LOGIN_TAG and stay queued.
     */
    public void cancelAllPendingRequest() {
        if (queue != null) {
            queue.cancelAll(TAG);
        }
    }

    /**
     * Runs for every finished request, whether it succeeded, failed or was cancelled, and passes
     * true regardless of outcome. Exceptions are logged instead of reaching Volley.
     */
    @Override
    public void onRequestFinished(Request request) {
        try {
            if (finishListener != null && request.getTag().equals(requestTag)) {
                finishListener.onRequestFinished(true);
            }
        } catch (Exception ex) {
            Utility.IDScannerLog(getClass(), ex.toString());
        }
    }

    /**
     * A second call replaces both the listener and the tag.
     */
    public void addRequestFinishListener(MyRequestFinishListener listener, String requestTag) {
        this.finishListener = listener;
        this.requestTag = requestTag;

    }

    /**
     * Clears the listener before cancelling, so cancelled requests no longer notify it.
     */
    public void cancelListening() {
        finishListener = null;
        cancelPendingRequests(requestTag);
    }

    /**
     * Created once and cached. A failure while configuring the instance is only logged, and the
     * instance is still cached and returned.
     */
    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = Picasso.get();
            try {
                picasso.setIndicatorsEnabled(true);
                picasso.setSingletonInstance(picasso);
            } catch (Exception ex) {
                Utility.IDScannerLog(getClass(), ex.toString());
            }
        }
        return picasso;
    }

    /**
     * Runs before each lookup, so each scan can raise the update toast again.
     */
    void checkForUpdate() {
        UserDB userDB = new UserDB(getApplicationContext());
        if (userDB.shouldUpdateApp()) {
            toastify("A newer is version available! Please update.");
        }
    }

    /**
     * Accepts a code of exactly two underscore-separated parts. "12_3456" gives unitNo "12" and
     * applicantNo "3456" and sends the whole trimmed string as payload. "12_34_56" splits into
     * three parts and "12_" loses its trailing empty part and splits into one, so both are
     * rejected. "_5" is accepted with an empty unitNo. Null contents become "" and fall through to
     * the invalid branch.
     */
    public void downloadStudentInfo(Result rawResult, final IDecoderComunicator iDecoderComunicator) {
        checkForUpdate();

        // Assigned before validation so the invalid-code callbacks below also reach this caller.
        this.iDecoderComunicator = iDecoderComunicator;
        String ID = rawResult.getContents();
        ID = (ID == null) ? "" : ID.trim();

        if (ID.contains("_")) {
            String[] separatedID = ID.split("_");
            if (separatedID.length == 2) {
                final String unitNo = separatedID[0];
                final String applicantNo = separatedID[1];
                final Map<String, String> map = new HashMap<>();
                map.put("payload", ID);
                map.put("mac", Utility.getMacAddr());
                map.put("ip", Utility.getIPAddress(getApplicationContext()));
                map.put("applicantno", applicantNo);
                map.put("unitno", unitNo);

                // Recorded before sending, so getLastid reflects this scan even if the request
                // later fails.
                setLastid(ID);

                // Volley calls getParams when it sends the request and form-encodes the prebuilt
                // map as the POST body.
                StringRequest request = new StringRequest(
                        Request.Method.POST,
                        PROXYURL,
                        onSuccess,
                        onError) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return map;
                    }
                };
                //Attaches our request to request queue
                addToRequestQueue(request);
                return;
            } else {
                toastify("Invalid Code");
                if (this.iDecoderComunicator != null) {
                    this.iDecoderComunicator.onInvalidCode(ID + " is not a valid code");
                }
                return;
            }
        }
        toastify("Invalid Code");
        if (this.iDecoderComunicator != null) {
            this.iDecoderComunicator.onInvalidCode(ID + " is not a valid code");
        }


    }

    /**
     * Last id sent by either lookup. The success listener reads it when it builds a JsonDecoder.
     */
    String lastid = "";

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getLastid() {
        return this.lastid;
    }


    /**
     * Sends the id as "stdid" to the data URL stored by UserDB and answers through success/error,
     * not onSuccess/onError. lastid is set inside getParams, so it changes when Volley sends the
     * request, not when this method is called.
     */
    public void downloadStudentInfo(final String id, final IDecoderComunicator iDecoderComunicator) {
        checkForUpdate();
        final UserDB userDB = new UserDB(getApplicationContext());
        StringRequest request = new StringRequest(
                Request.Method.POST,
                userDB.getDataUrl(),
                success,
                error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                final Map<String, String> map = new HashMap<>();
                if (id == null) {
                    map.put("stdid", "");
                    setLastid("");
                } else {
                    // Trimmed, so " 1701 " is sent and recorded as "1701".
                    map.put("stdid", id.trim());
                    setLastid(id.trim());
                }
                return map;
            }
        };

        this.iDecoderComunicator = iDecoderComunicator;

        addToRequestQueue(request);

    }

    /**
     * Starts a tone of duration ms and releases the ToneGenerator after the same delay via a
     * Handler on the calling thread's Looper. The vibration runs for the same length. Any failure,
     * such as the tone generator failing to initialise, is swallowed.
     */
    public void playBeep(int duration) {
        try {
            final ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, duration);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toneGen.release();
                }
            }, duration);
            Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(duration);
        } catch (Exception e) {
            Log.e("", "");
        }
    }

    public void cancelCommunication() {
        iDecoderComunicator = null;
    }

    public void startCommunication(IDecoderComunicator iDecoderComunicator) {
        this.iDecoderComunicator = iDecoderComunicator;
    }

    /**
     * A body equal to the not-logged-in marker, ignoring case, produces the guest alert. Any other
     * body goes to JsonDecoder along with the last id sent.
     */
    private Response.Listener<String> success = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            if (!Constants.AuthenticationMessage.TYPE_NOT_LOGGED_IN.equalsIgnoreCase(response))//if no error occurred
            {
                if (iDecoderComunicator != null)//checks if interface not set to null
                {
                    Utility.IDScannerLog(getClass(), response);
                    new JsonDecoder(getLastid(), response, iDecoderComunicator);
                }
            } else if (iDecoderComunicator != null) {
                iDecoderComunicator.onInvalidCode(LandingActivity.GUEST_ALERT);
            }
        }
    };

    private Response.ErrorListener error = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Utility.IDScannerLog(getClass(), error.toString());
            if (iDecoderComunicator != null)//checks if interface not set to null
            {

                iDecoderComunicator.onErrorOccurred();
            }
        }
    };

    /**
     * Login requests carry this tag so that each loginVerify can cancel any earlier one that is
     * still pending.
     */
    final static String LOGIN_TAG = "login";
    static final String LOGIN_URL = "https://www.scanner-host.example/cu/php/vc/users/login_verification.php";

    /**
     * Results go to the listeners the caller passes in, not to iDecoderComunicator. Only username
     * and password are sent, as form fields.
     */
    public void loginVerify(final String username, final String password, final String isAdmin, Response.Listener<String> success, Response.ErrorListener error) {
        cancelPendingRequests(LOGIN_TAG);
        StringRequest request = new StringRequest(
                Request.Method.POST,
                LOGIN_URL,
                success,
                error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("username", username);
                map.put("password", password);
                return map;
            }
        };
        addToRequestQueue(request, LOGIN_TAG);
    }

    /**
     * Keeps the current toast so the next toastify can cancel it instead of stacking messages.
     */
    Toast toast;

    /**
     * An empty message shows nothing and leaves any current toast in place.
     */
    public void toastify(String msg) {
        if (msg.length() > 0) {
            deToastify();
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.show();
        }

    }

    public void deToastify() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
