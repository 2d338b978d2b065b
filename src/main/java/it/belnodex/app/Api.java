/*
 * Wraps a generated Google API client for the Playfairplay service. Static helpers build an
 * authorized service handle and check Google Play services. The instance methods turn a JSONObject
 * row into a request model, run it synchronously with execute(), and record the outcome in
 * responseStatusCode. Each post method builds its own credential and handle through
 * getPlayfairplayHandler, so calls share only the static JSON factory and transport. Callers read
 * getResponseStatusCode() after a post returns, and the value reflects only the latest call on
 * that instance.
 */
package it.belnodex.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.appspot.playfairplay2015.playfairplay.Playfairplay;
import com.appspot.playfairplay2015.playfairplay.model.PFPGamePostApi;
import com.appspot.playfairplay2015.playfairplay.model.PFPGameUpdateScoreApi;
import com.appspot.playfairplay2015.playfairplay.model.PFPRisposta;
import com.appspot.playfairplay2015.playfairplay.model.PFPUserApi;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.DateTime;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {
    public final static String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Used only by getPlayfairplayHandler to scope the token requested for the selected account.
     */
    public final static String AUDIENCE = "server:client_id:" + WEB_CLIENT_ID;
    /**
     * Created once and reused by every handle that getApiServiceHandle builds.
     */
    public final static JsonFactory JSON_FACTORY = new AndroidJsonFactory();
    public final static HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();

    /**
     * Outcome of the last post call on this instance: 200 when execute() returned, 400 when it
     * threw an IOException, and 0 before any call.
     */
    private int responseStatusCode;


    /**
     * Accepts null, as the annotation allows, while getPlayfairplayHandler always passes a
     * credential.
     */
    public static Playfairplay getApiServiceHandle(@Nullable GoogleAccountCredential credential) {
        // Use a builder to help formatting the requests in JSON
        Playfairplay.Builder playfairplay  = new Playfairplay.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential);
        // When this JVM system property is set it replaces the builder's default root URL; when it
        // is absent the generated default is kept.
        String rootUrl = System.getProperty("playfairplay.rootUrl");
        if (rootUrl != null) playfairplay.setRootUrl(rootUrl);
        return playfairplay.build();
    }

    public static int countGoogleAccounts(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType("com.google");
        // Returns the number of Google-type accounts, treating a null array the same as an empty
        // one.
        if (accounts == null || accounts.length < 1) {
            return 0;
        } else {
            return accounts.length;
        }
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     * @return true if Google Play Services is available and up to
     *     date on this device; false otherwise.
     */
    public static boolean checkGooglePlayServicesAvailable(Activity activity) {
        final int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Only user-recoverable codes show the dialog and return false; success and codes that are
        // not user-recoverable both return true.
        if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(activity, connectionStatusCode);
            return false;
        }
        return true;
    }

    public static void showGooglePlayServicesAvailabilityErrorDialog(final Activity activity, final int connectionStatusCode) {
        // The dialog is built and shown on the UI thread, so this method can be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, activity, 0);
                dialog.show();
            }
        });
    }

    /** METODI DI POST ---------------------------------------------------------------------------------------------- */
    public void userPost(Context context, JSONObject jsonRow) {
        // Keys are read in order and the first missing one throws, so it and the later keys stay
        // empty strings; for example, a row without "name" keeps the email but sends name and
        // createdSource as "".
        String email = "";
        String name = "";
        String createdSource = "";
        try {
            email = jsonRow.getString("email");
            name = jsonRow.getString("name");
            createdSource = jsonRow.getString("created_source");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Authenticates as the account whose email is in the row itself.
        Playfairplay apiService = getPlayfairplayHandler(context, email);

        try {
            // name and createdSource go as separate arguments, while Gson maps the whole row onto
            // the PFPUserApi fields whose names match its keys.
            Playfairplay.User.Post postUserCommand = apiService.user().post(name, createdSource, new Gson().fromJson(jsonRow.toString(), PFPUserApi.class));
            // The returned PFPRisposta is not inspected; success is decided only by execute()
            // returning without an IOException.
            PFPRisposta result = postUserCommand.execute();

            responseStatusCode = 200;
            Log.d("API", "OK");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("API", e.toString());
            responseStatusCode = 400; //TODO: controllare se il codice corretto
        }
    }

    /**
     * Unlike userPost, this uses the email passed in as the account, and the game is identified by
     * the row's "uid".
     */
    public void gamesPost(Context context, JSONObject jsonRow, String email) {
        String gameID = "";
        try {
            gameID = jsonRow.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Playfairplay apiService = getPlayfairplayHandler(context, email);

        try {
            PFPGamePostApi pfpGamePostApi = new Gson().fromJson(jsonRow.toString(), PFPGamePostApi.class);
            try {
                // Overrides the value Gson mapped with the millisecond timestamp from
                // "temp_gameupdated_at"; if that key is missing, the Gson value stays.
                pfpGamePostApi.setGameupdatedAt(new DateTime(jsonRow.getLong("temp_gameupdated_at")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Playfairplay.Game.Post postGameCommand = apiService.game().post(gameID, pfpGamePostApi);
            PFPRisposta result = postGameCommand.execute();

            responseStatusCode = 200;
        } catch (IOException e) {
            responseStatusCode = 400; //TODO: controllare se il codice corretto
        }
    }

    public void gamesUpdateScore(Context context, JSONObject jsonRow, String email) {
        String gameID = "";
        try {
            gameID = jsonRow.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Playfairplay apiService = getPlayfairplayHandler(context, email);

        try {
            // Each group of fields has its own try, so a missing key skips only the rest of its
            // group: a row with "score_a" but no "score_b" sets scoreA, leaves scoreB unset, and
            // still reads fouls, timeouts and the later groups.
            PFPGameUpdateScoreApi pfpGameUpdateScoreApi = new PFPGameUpdateScoreApi();
            //TODO: fare direttamente try catch fuori dall'if, nella condizione dell'if richiamare la funzione che controlla e ritorna true o false
            try {
                pfpGameUpdateScoreApi.setScoreA(jsonRow.getInt("score_a"));
                pfpGameUpdateScoreApi.setScoreB(jsonRow.getInt("score_b"));
            } catch (JSONException e) {
                // Questo può essere un errore abbastanza normale
            }
            try {
                pfpGameUpdateScoreApi.setFoulsA(jsonRow.getInt("fouls_a"));
                pfpGameUpdateScoreApi.setFoulsB(jsonRow.getInt("fouls_b"));
            } catch (JSONException e) {
                // Questo può essere un errore abbastanza normale
            }
            try {
                pfpGameUpdateScoreApi.setTimeoutA(jsonRow.getInt("timeout_a"));
                pfpGameUpdateScoreApi.setTimeoutB(jsonRow.getInt("timeout_b"));
            } catch (JSONException e) {
                // Questo può essere un errore abbastanza normale
            }
            try {
                pfpGameUpdateScoreApi.setExclusionA1(jsonRow.getString("exclusion_a1"));
                pfpGameUpdateScoreApi.setExclusionA2(jsonRow.getString("exclusion_a2"));
                pfpGameUpdateScoreApi.setExclusionB1(jsonRow.getString("exclusion_b1"));
                pfpGameUpdateScoreApi.setExclusionB2(jsonRow.getString("exclusion_b2"));
            } catch (JSONException e) {
                // Questo può essere un errore abbastanza normale
            }
            try {
                // timer is read first, so without it period, overtime and shotTime are not set
                // even when they are present.
                pfpGameUpdateScoreApi.setTimer(jsonRow.getString("timer"));
                pfpGameUpdateScoreApi.setPeriod(jsonRow.getInt("period"));
                pfpGameUpdateScoreApi.setOvertime(jsonRow.getBoolean("overtime"));
                pfpGameUpdateScoreApi.setShotTime(jsonRow.getString("shot_time"));
            } catch (JSONException e) {
                // Questo può essere un errore abbastanza normale
            }
            try {
                pfpGameUpdateScoreApi.setPossession(jsonRow.getString("possession"));
                pfpGameUpdateScoreApi.setAdvantage(jsonRow.getString("advantage"));
            } catch (JSONException e) {
                // Questo può essere un errore abbastanza normale
            }
            try {
                // Unlike gamesPost, the timestamp comes from "gameupdated_at", and this is the
                // only group whose failure is printed.
                pfpGameUpdateScoreApi.setGameupdatedAt(new DateTime(jsonRow.getLong("gameupdated_at")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Playfairplay.Game.UpdateScore updateScoreCommand = apiService.game().updateScore(gameID, pfpGameUpdateScoreApi);
            PFPRisposta result = updateScoreCommand.execute();

            responseStatusCode = 200;
        } catch (IOException e) {
            responseStatusCode = 400; //TODO: controllare se il codice corretto
        }
    }

    /** PRIVATE ------------------------------------------------------------------------------------------------------- */
    private Playfairplay getPlayfairplayHandler(Context context, String email) {
        // Builds a fresh credential and service handle on every call, bound to the given email
        // with the AUDIENCE scope.
        GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(context, AUDIENCE);
        credential.setSelectedAccountName(email);

        return getApiServiceHandle(credential);
    }

    /** GET AND SET ----------------------------------------------------------------------------------------------------- */
    public int getResponseStatusCode() {
        return responseStatusCode;
    }

    public void setResponseStatusCode(int responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
    }



}
