/*
 * Exercises sign-in, live publishing of a basketball game and the queue of rows the service sends
 * to the web service, driving the board and the publish form and checking what a local server
 * recorded. setUp replaces the AsyncTask executor, so every background sync run waits in
 * pendingRuns until sync() runs it on its own thread. A java.util.logging handler on the HTTP
 * client's logger records each request path in calls, so tests can check the order of sends. The
 * server is started on a free port and, when restarted, comes back on that same port, so the root
 * URL stored in the system property stays valid. Each test starts with one account in
 * AccountManager and a freshly bound service.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.api.client.http.HttpTransport;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import it.belnodex.app.ActivityPFP;
import it.belnodex.app.ServicePFP;
import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.stubs.PlayfairplayServer;

/**
 * Sign-in, live publishing and the sync queue, from the board, against the web service stand-in.
 * PFPSync's background runs wait until the test calls sync(), then run on their own thread, so
 * every row queued by one tap is there when the run reads the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {
    /**
     * The Robolectric application that the service, the screens and the system managers used here
     * all belong to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the overridden AsyncTask executor in place of running the tasks; drained only by
     * sync() and by the test that runs one run by hand.
     */
    private final List<Runnable> pendingRuns = new ArrayList<>();
    /** The calls the app's web client made, in order: "userpost", "gamepost/…", "gameupdate/…". */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * The HTTP client logs each request on this logger at CONFIG, so setUp lowers the level to let
     * the records reach callRecorder.
     */
    private final Logger httpLog = Logger.getLogger(HttpTransport.class.getName());
    private final Handler callRecorder = new Handler() {
        @Override public void publish(LogRecord r) {
            String m = r.getMessage();
            // The second line of a request record holds the URL. Everything up to "/v1/" and any
            // query is stripped, so ".../v1/gameupdate/abc?k=v" becomes "gameupdate/abc".
            if (m.startsWith("-------------- REQUEST")) calls.add(m.split("\\R")[1].replaceAll(".*/v1/|\\?.*", ""));
        }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private PlayfairplayServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        // Background tasks are queued instead of run, so every row queued by one tap is in the
        // database before a run reads it.
        ShadowPausedAsyncTask.overrideExecutor(pendingRuns::add);
        httpLog.setLevel(Level.CONFIG);
        httpLog.addHandler(callRecorder);
        server = PlayfairplayServer.start(0);
        port = Integer.parseInt(server.rootUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        System.setProperty("playfairplay.rootUrl", server.rootUrl());
        // The account that the account chooser returns during sign-in.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        // A new service per test, so the preferences and queue of the previous test do not leak
        // in.
        Host.bindService();
    }

    @After
    public void tearDown() {
        // Undoes setUp: clears the URL, stops the server, removes the log handler, lets the logger
        // inherit its level again and restores the AsyncTask executor.
        System.clearProperty("playfairplay.rootUrl");
        server.stop();
        httpLog.removeHandler(callRecorder);
        httpLog.setLevel(null);
        ShadowPausedAsyncTask.reset();
    }

    // ***** Sign in / out *****

    @Test
    public void signInFromTheDrawerShowsTheUserStoresTheAccountAndSendsItThenLogoutSignsOut() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        View signIn = board.findViewById(R.id.plus_sign_in_button);
        // The publishing item stays hidden until someone is signed in.
        assertEquals(View.GONE, board.findViewById(R.id.linearLayoutPFP).getVisibility());

        signIn(board, signIn);

        // The user name shown is the part of the email address before the @.
        assertEquals("ann", Host.text(board, R.id.textViewUser));
        assertEquals("ann@example.com", Host.text(board, R.id.textViewEmail));
        assertEquals(View.GONE, signIn.getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.layoutUser).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.linearLayoutPFP).getVisibility());
        // After sign-in the account is stored in the service preferences, and the server holds a
        // user with the same user_id.
        assertEquals("ann@example.com", Host.service.preferences.getCurrentAccount().getEmail());
        JsonObject user = server.user("ann@example.com");
        assertEquals("ann", user.get("name").getAsString());
        assertEquals(Host.service.preferences.getCurrentAccount().getUser_id(), user.get("user_id").getAsString());
        // With the server up, every row queued by sign-in has already been sent.
        assertEquals(0, queued());

        // Logout brings back the sign-in button, hides publishing and clears the stored account.
        board.findViewById(R.id.imageViewLogout).performClick();
        Host.idle();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.linearLayoutPFP).getVisibility());
        assertNull(Host.service.preferences.getCurrentAccount());
    }

    @Test
    public void signingInOverAnotherStoredAccountSendsItsUserIdWithTheNewEmail() throws Exception {
        PersonPFP stored = new PersonPFP("old@example.com");
        stored.setUser_id("old-id");
        // An account with a known user id is stored before sign-in, so the check below can see
        // that the id is reused with the new email.
        Host.service.preferences.setCurrentAccount(stored);
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        assertEquals("ann@example.com", server.user("old-id").get("email").getAsString());
    }

    @Test
    public void signInFromTheShareDialogOpensThePublishForm() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        // The share item opens a dialog with its own sign-in button. After sign-in the board goes
        // straight on to the publish form.
        board.findViewById(R.id.linearLayoutShare).performClick();
        signIn(board, ShadowDialog.getLatestDialog().findViewById(R.id.plus_sign_in_button));

        IntentForResult form = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(ActivityPFP.class.getName(), form.intent.getComponent().getClassName());
        // 6 is the request code the board uses for the publish form; NewGame is true here.
        assertEquals(6, form.requestCode);
        assertTrue(form.intent.getBooleanExtra("NewGame", false));
        assertNotNull(server.user("ann@example.com"));
    }

    @Test
    public void logoutIsRefusedWhileRowsAreQueuedOrAGameIsPublished() throws Exception {
        // With the server down, the rows from sign-in stay queued, which is what makes the first
        // logout refuse.
        server.stop();
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        board.findViewById(R.id.imageViewLogout).performClick();
        // Logout is refused with a toast while rows are queued, and the user panel stays shown.
        assertEquals(app.getString(R.string.toast_wait_for_data_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, board.findViewById(R.id.layoutUser).getVisibility());

        restartServer();
        publish(board, "Tigers", "Lions"); // sends the user rows; the game waits for the next push
        // A score change sends the pending rows, so the queue is empty and only the published game
        // blocks the next logout.
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        sync();
        assertEquals(0, queued());
        board.findViewById(R.id.imageViewLogout).performClick();
        assertEquals(app.getString(R.string.toast_please_end_publishing_game), ShadowToast.getTextOfLatestToast());
        assertEquals("ann@example.com", Host.service.preferences.getCurrentAccount().getEmail());
    }

    // ***** Publish a game *****

    @Test
    public void publishFromTheBoardSendsTheGameItsScoresAndRenamesThenStopPublishing() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        // The team name changed on the board before publishing is copied into the form's first
        // field.
        rename(board, R.id.LinearLayoutTeamTeamA, R.id.EditTextSquadraA, "Tigers");

        board.findViewById(R.id.linearLayoutPFP).performClick();
        IntentForResult request = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(6, request.requestCode);
        ActivityPFP form = Robolectric.buildActivity(ActivityPFP.class, request.intent).setup().get();
        Host.idle();
        EditText teamA = (EditText) form.findViewById(R.id.ETTeamA), teamB = (EditText) form.findViewById(R.id.ETTeamB);
        assertEquals("Tigers", teamA.getText().toString());
        assertEquals("", teamB.getText().toString());
        assertEquals("ann", Host.text(form, R.id.textViewUser));
        assertEquals("ann@example.com", Host.text(form, R.id.textViewEmail));

        View publish = form.findViewById(R.id.buttonPFPPublish);
        // touch() sends only ACTION_DOWN, which is enough for the Publish button to act. An empty
        // second team sets an error on that field alone.
        touch(publish);
        assertNull(teamA.getError());
        assertEquals(form.getString(R.string.PFPErrorTeam), teamB.getError());
        // "home" is refused with the same error, and the form stays open.
        teamB.setText("home");
        touch(publish);
        assertEquals(form.getString(R.string.PFPErrorTeam), teamB.getError());
        assertFalse(form.isFinishing());

        View category = form.findViewById(R.id.ETCategory);
        assertEquals(View.VISIBLE, category.getVisibility());
        // The official switch hides category and phase once 400 ms of looper time has passed. A
        // second click shows phase again without waiting.
        form.findViewById(R.id.isOfficial).performClick();
        Host.idleFor(400);
        assertEquals(View.GONE, category.getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ETPhase).getVisibility());
        form.findViewById(R.id.isOfficial).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ETPhase).getVisibility());
        ((EditText) category).setText("U18");
        ((EditText) form.findViewById(R.id.ETPhase)).setText("Final");
        ((EditText) form.findViewById(R.id.ETCompetitionName)).setText("Spring Cup");
        // With valid names, Publish finishes the form with RESULT_OK. The result is handed back to
        // the board by hand, as the host would.
        teamB.setText("Lions");
        touch(publish);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(board).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        sync();

        // Slot 0 of the preferences holds the id the game was published under.
        String gameId = Host.service.preferences.getPFP_GameUUID(0);
        assertTrue(Host.service.isPublishing());
        JsonObject game = server.game(gameId);
        assertEquals("Tigers", game.get("team_a").getAsString());
        assertEquals("Lions", game.get("team_b").getAsString());
        assertEquals("Spring Cup", game.get("name").getAsString());
        assertEquals("U18", game.get("category").getAsString());
        assertEquals("Final", game.get("phase").getAsString());
        assertEquals("basket", game.get("sport_slug").getAsString());
        assertTrue(game.get("live").getAsBoolean());
        assertEquals(View.VISIBLE, board.findViewById(R.id.linearLayoutStopPublishing).getVisibility());

        // A tap on A's panel adds 2 and the 3 button adds 3 for B; both scores reach the server
        // after the sync.
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        board.findViewById(R.id.textViewScore3B).performClick();
        sync();
        assertEquals(2, server.game(gameId).get("score_a").getAsInt());
        assertEquals(3, server.game(gameId).get("score_b").getAsInt());
        // A rename while publishing sends the new team name to the published game.
        rename(board, R.id.LinearLayoutTeamTeamB, R.id.EditTextSquadraB, "Lions II");
        assertEquals("Lions II", server.game(gameId).get("team_b").getAsString());

        // Confirming stop publishing marks the game not live, empties the queue, clears the game
        // id and shows the new-game item.
        board.findViewById(R.id.linearLayoutStopPublishing).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sync();
        assertFalse(server.game(gameId).get("live").getAsBoolean());
        assertEquals(0, queued());
        assertFalse(Host.service.isPublishing());
        assertEquals("", Host.service.preferences.getPFP_GameUUID(0));
        assertEquals(View.VISIBLE, board.findViewById(R.id.linearLayoutNewGame).getVisibility());
    }

    @Test
    public void thePublishFormFloatsOverTheBoard() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        board.findViewById(R.id.linearLayoutPFP).performClick();
        ActivityPFP form = Robolectric.buildActivity(ActivityPFP.class, shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
        // The form opens in a floating window over the board, not as a full screen.
        assertTrue(form.getWindow().isFloating());
    }

    @Test
    public void aPublicationOlderThanFiveHoursAsksOnStartAndANewGameClearsTheGameId() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        publish(board, "Tigers", "Lions");
        // A publication started four hours ago raises no end-publication question when the board
        // starts again.
        Host.service.preferences.setStartPublishing(System.currentTimeMillis() - 4 * 3600000L);
        Host.start(ActivityLibBasket.class);
        assertNotEquals(app.getString(R.string.DialogTerminoPubblicazioneVecchia), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Five hours and one minute is past the limit, so the new board asks whether to end the
        // publication.
        Host.service.preferences.setStartPublishing(System.currentTimeMillis() - 5 * 3600000L - 60000);
        ActivityLibBasket again = Host.start(ActivityLibBasket.class).get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.DialogTerminoPubblicazioneVecchia), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(Host.service.isPublishing());
        assertEquals("", Host.service.preferences.getPFP_GameUUID(0));

        // An id left in slot 0 after publishing has ended is cleared when a new game is confirmed.
        Host.service.preferences.setPFP_GameUUID(0, "left-over");
        again.findViewById(R.id.linearLayoutNewGame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("", Host.service.preferences.getPFP_GameUUID(0));
    }

    @Test
    public void aDecidedMatchAtTheEndOfTheLastPeriodAsksToStopPublishing() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        String gameId = publish(board, "Tigers", "Lions");
        // Three period taps reach the last period, and the tap on A's panel gives A a lead of 2-0.
        for (int i = 0; i < 3; i++) board.findViewById(R.id.LinearLayoutScorePeriod).performClick();
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();

        // Sets the clock to 00:00.10 (long press, 10:00 minus ten minutes plus ten hundredths) and starts it.
        View clock = board.findViewById(R.id.LinearLayoutScoreCronoOK);
        clock.performLongClick();
        Host.idle();
        android.app.Dialog setClock = ShadowDialog.getLatestDialog();
        ((ViewGroup) setClock.findViewById(R.id.LinearLayoutM2)).getChildAt(2).performClick();
        ((ViewGroup) setClock.findViewById(R.id.LinearLayoutC2)).getChildAt(0).performClick();
        setClock.dismiss();
        // The clock adds wall time between ticks, so the 150 ms of real sleep between looper runs
        // uses up the 10 hundredths that were left.
        clock.performClick();
        Host.idleFor(50);
        Thread.sleep(150);
        Host.idleFor(100);

        // A decided match at the end of the last period asks to stop publishing; yes ends it with
        // the final score on the server.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals(board.getString(R.string.DialogSeiSicuroTerminaPubblicazione), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sync();
        assertFalse(Host.service.isPublishing());
        assertFalse(server.game(gameId).get("live").getAsBoolean());
        assertEquals(2, server.game(gameId).get("score_a").getAsInt());
    }

    // ***** Sync *****

    @Test
    public void theAccountStaysWhileGoogleReconnectsSoSyncGoesOnAfterSettings() throws Exception {
        ActivityController<ActivityLibBasket> controller = Host.start(ActivityLibBasket.class);
        ActivityLibBasket board = controller.get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        // The server is down while the game is published, so its rows stay queued across the trip
        // to settings.
        server.stop();
        String gameId = publish(board, "Tigers", "Lions");
        board.onSettings();
        IntentForResult settings = shadowOf(board).getNextStartedActivityForResult();
        // The board leaves for settings and comes back through restart, result and resume, as on a
        // device.
        controller.pause().stop();

        restartServer();
        controller.restart(); // reconnects Google; the report comes later
        shadowOf(board).receiveResult(settings.intent, Activity.RESULT_OK, null);
        controller.resume();
        Thread run = new Thread(pendingRuns.remove(0)); // the run started on return goes before Google reports
        run.start();
        run.join(30000);
        // The other queued runs then send everything, and the stored account is still there
        // afterwards.
        sync();
        assertEquals(0, queued());
        assertTrue(server.game(gameId).get("live").getAsBoolean());
        assertEquals("ann@example.com", Host.service.preferences.getCurrentAccount().getEmail());
    }

    @Test
    public void rowsKeptWhileTheServerIsDownGoLaterUsersFirstThenGamesThenScoresOldestFirst() throws Exception {
        server.stop();
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        // With nothing queued, the board shows no message and there is no notification with id 33.
        sync();
        assertEquals(View.GONE, board.findViewById(R.id.textViewMessage).getVisibility());
        assertNull(notification());

        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        // Sign-in queues two user rows. Only one userpost is tried, because the pass stops at the
        // first failed send.
        assertEquals(2, queued());
        assertEquals(List.of("userpost"), calls); // the loop stops at the first failed send
        assertEquals(app.getString(R.string.NotificationTextNotLogged), Host.text(board, R.id.textViewMessage));
        assertEquals(R.drawable.logoicored, notification().getSmallIcon().getResId());
        // With rows waiting and no user sent, the icon is red and the retry alarm repeats every
        // minute.
        assertEquals(60 * 1000, alarmInterval());

        String gameId = publish(board, "Tigers", "Lions");
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        sync();
        // 2 user rows, 2 rows from publishing and 1 for each of the two score taps make 6, with a
        // yellow icon and the count in the message.
        assertEquals(6, queued());
        assertEquals("6 " + app.getString(R.string.NotificationTextYet), Host.text(board, R.id.textViewMessage));
        assertEquals("6 " + app.getString(R.string.NotificationTextYet), shadowOf(notification()).getContentText());
        assertEquals(R.drawable.logoicoyellow, notification().getSmallIcon().getResId());

        // Empties the list of started services, so the check below sees only the start caused by
        // the alarm.
        while (shadowOf(app).getNextStartedService() != null) { }
        // Firing the scheduled alarm's PendingIntent starts ServicePFP again.
        shadowOf(alarmManager()).peekNextScheduledAlarm().operation.send();
        Host.idle();
        assertEquals(ServicePFP.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        restartServer();
        calls.clear();
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        sync();
        // The next pass sends only the two user rows and leaves the game rows queued: 7 rows after
        // the tap, minus 2, leaves 5.
        assertEquals(List.of("userpost", "userpost"), calls);
        assertNotNull(server.user("ann@example.com"));
        assertTrue(server.games().isEmpty());
        assertEquals(5, queued());

        calls.clear();
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        sync();
        // One more tap makes 6 rows: the game post first, then five score updates, oldest first.
        // Four taps of 2 each give a score of 8.
        List<String> expected = new ArrayList<>(List.of("gamepost/" + gameId));
        for (int i = 0; i < 5; i++) expected.add("gameupdate/" + gameId);
        assertEquals(expected, calls);
        assertEquals(8, server.game(gameId).get("score_a").getAsInt());
        assertEquals(app.getString(R.string.NotificationTextOK), Host.text(board, R.id.textViewMessage));
        assertEquals(R.drawable.logoicogreen, notification().getSmallIcon().getResId());
        // Once the queue is empty the icon turns green and the alarm interval grows to one hour.
        assertEquals(60 * 60 * 1000, alarmInterval());

        server.stop();
        board.findViewById(R.id.linearLayoutStopPublishing).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sync();
        // Stopping publication with the server down leaves 2 rows queued, reported with the "old"
        // text in both the message and the notification.
        assertEquals("2 " + app.getString(R.string.NotificationTextOld), Host.text(board, R.id.textViewMessage));
        assertEquals("2 " + app.getString(R.string.NotificationTextOld), shadowOf(notification()).getContentText());

        restartServer();
        board.findViewById(R.id.linearLayoutNewGame).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming a new game pushes those rows. After that the message and the notification are
        // both gone.
        sync();
        assertEquals(0, queued());
        assertFalse(server.game(gameId).get("live").getAsBoolean());
        assertEquals(View.GONE, board.findViewById(R.id.textViewMessage).getVisibility());
        assertNull(notification());
    }

    @Test
    public void aRefusedScoreStaysQueuedAndStopsTheLoopUntilTheGameIsPostedAgain() throws Exception {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        signIn(board, board.findViewById(R.id.plus_sign_in_button));
        String gameId = publish(board, "Tigers", "Lions");

        server.stop();
        // A new server on the same port knows the user but not the game, so it refuses the game's
        // score updates.
        server = PlayfairplayServer.start(port); // a server that does not know the game refuses its scores
        calls.clear();
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        board.findViewById(R.id.LinearLayoutScoreScoreB).performClick();
        sync();
        // Both score rows stay queued after the pass.
        assertEquals(List.of("gameupdate/" + gameId, "gameupdate/" + gameId), calls); // one try per pass
        assertEquals(2, queued());

        calls.clear();
        // A rename posts the game again first. The queued scores are then accepted, so the queue
        // is empty and the server holds both scores.
        rename(board, R.id.LinearLayoutTeamTeamA, R.id.EditTextSquadraA, "Tigers II");
        assertEquals("gamepost/" + gameId, calls.get(0));
        assertEquals(0, queued());
        JsonObject game = server.game(gameId);
        assertEquals("Tigers II", game.get("team_a").getAsString());
        assertEquals(2, game.get("score_a").getAsInt());
        assertEquals(2, game.get("score_b").getAsInt());
    }

    // ***** helpers *****

    /** Taps a sign-in button, goes through sign-in, as the host does, and waits for the sync. */
    private void signIn(ActivityLibBasket board, View signInButton) throws Exception {
        // The board's sign-in request uses request code 49404.
        signInButton.performClick();
        assertEquals(49404, Host.signIn(board, "ann@example.com").requestCode);
        sync();
    }

    /** The drawer's PFP item, the form filled with two team names, Publish, and the result back on the board. */
    private String publish(ActivityLibBasket board, String teamA, String teamB) throws Exception {
        // Returns the id the board stored in slot 0 for the game just published.
        board.findViewById(R.id.linearLayoutPFP).performClick();
        IntentForResult request = shadowOf(board).getNextStartedActivityForResult();
        ActivityPFP form = Robolectric.buildActivity(ActivityPFP.class, request.intent).setup().get();
        Host.idle();
        ((EditText) form.findViewById(R.id.ETTeamA)).setText(teamA);
        ((EditText) form.findViewById(R.id.ETTeamB)).setText(teamB);
        touch(form.findViewById(R.id.buttonPFPPublish));
        shadowOf(board).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        sync();
        return Host.service.preferences.getPFP_GameUUID(0);
    }

    /** Long press on a team name, type, Done. */
    private void rename(ActivityLibBasket board, int nameLayout, int editText, String name) throws Exception {
        // A long press on the team name opens its edit field, and the Done action commits the new
        // name.
        board.findViewById(nameLayout).performLongClick();
        ((EditText) board.findViewById(editText)).setText(name);
        ((EditText) board.findViewById(editText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        sync();
    }

    /** Lets posted work and the waiting PFPSync runs finish. */
    private void sync() throws Exception {
        // Idling first lets the posted work queue its runs. Each run then goes on a fresh thread,
        // waited for up to 30 s, and the idle after it may queue further runs that the loop also
        // drains.
        Host.idle();
        while (!pendingRuns.isEmpty()) {
            Thread run = new Thread(pendingRuns.remove(0));
            run.start();
            run.join(30000);
            Host.idle();
        }
    }

    private void restartServer() throws Exception {
        // Same port as before, so the root URL set in setUp still reaches the server.
        server = PlayfairplayServer.start(port);
    }

    private static void touch(View view) {
        // Sends only the press, with no ACTION_UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private int queued() {
        // The number of rows waiting in the sync database of the current service.
        return Host.service.pfpSync.sqlmanager.getRecordCount();
    }

    private Notification notification() {
        // 33 is the id of the notification that reports the sync state.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(33);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private long alarmInterval() {
        // The repeat interval of the next alarm the app scheduled, used to tell the one-minute
        // retry from the one-hour check.
        return shadowOf(alarmManager()).peekNextScheduledAlarm().getIntervalMs();
    }
}
