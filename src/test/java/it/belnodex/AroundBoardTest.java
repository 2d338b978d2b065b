/*
 * Robolectric tests for what surrounds a basketball board: its drawer, toolbar menu, settings
 * screens, sport chooser, first-run screens, sharing and ads. Before each test startBoard builds a
 * fresh ActivityLibBasket and takes whatever it opened at launch out of the started-activity
 * queue. The web-service root is pointed at a closed port, so rows stay queued, and the After
 * method clears that property. Tests act through clicks, touch events and lifecycle calls on the
 * controller, then check the screens started (read and drained by started()), the dialogs shown,
 * shared preferences, shadow media players and the sync status line. Because started() drains the
 * queues each time, every check sees only what its own step opened.
 */
package it.belnodex;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.android.gms.ads.AdView;

import it.belnodex.app.ActivityChangeSport;
import it.belnodex.app.ActivityEula;
import it.belnodex.app.ActivityHelp;
import it.belnodex.app.ActivityNewver;
import it.belnodex.app.ActivityPFP;
import it.belnodex.app.ActivityPreferences;
import it.belnodex.app.DialogShare;
import it.belnodex.app.MenuScoreboard;
import it.belnodex.models.ActivityScoreboard;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibVolley;

/** Around the basketball board (free build): drawer, options menu, settings, sport change, first run, share, ads. */
@RunWith(RobolectricTestRunner.class)
public class AroundBoardTest {
    /**
     * Application id of this build, used for resource lookups by name, store links and package
     * info.
     */
    private static final String PKG = "it.belnodex.puntibasket";
    /**
     * Drives the board's lifecycle in tests that pause, stop, restart or resume it.
     */
    private ActivityController<ActivityLibBasket> controller;
    private ActivityLibBasket board;
    /**
     * What the board started while being created; only the first-run test reads it, and taking it
     * here leaves the queue empty for every test.
     */
    private IntentForResult openedAtStart;

    @Before
    public void startBoard() {
        // Rows sent to the web service go to a closed loopback port and stay queued.
        System.setProperty("playfairplay.rootUrl", "http://127.0.0.1:9/");
        Host.bindService();
        controller = Host.start(ActivityLibBasket.class);
        board = controller.get();
        openedAtStart = started();
    }

    @After
    public void forgetRootUrl() {
        // System properties are shared by the whole JVM, so the loopback root is removed before
        // any later test class runs.
        System.clearProperty("playfairplay.rootUrl");
    }

    // ---- drawer ----

    @Test
    public void drawerNewGameAsksThenOkClearsTheBoardAndCancelLeavesIt() throws Exception {
        // Score A and the period are tapped and the clock runs 1.2 s, so the board differs from a
        // new game in score, period and clock.
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        board.findViewById(R.id.LinearLayoutScorePeriod).performClick();
        runClock(1200);
        String played = boardState();
        assertTrue(played, played.startsWith("r0r2 2 ") && !played.contains("10·00"));

        tapDrawer(R.id.linearLayoutNewGame);
        AlertDialog ask = latestAlert();
        assertEquals(board.getString(R.string.DialogSeiSicuroNuovaPartita), shadowOf(ask).getMessage().toString());
        // Neutral only dismisses the question: every reading stays as it was played.
        ask.getButton(BUTTON_NEUTRAL).performClick();
        assertEquals(played, boardState());

        tapDrawer(R.id.linearLayoutNewGame);
        // Positive resets the board to its start readings: the first period and a full 10·00
        // clock.
        latestAlert().getButton(BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("r0r0 1 10·00 ·24", boardState());
        // The undo history is empty, so Back leaves the board instead of undoing.
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(board).isTaskMovedToBack());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndExitStopsTheClock() throws Exception {
        DrawerLayout drawer = (DrawerLayout) board.findViewById(R.id.drawer_layout);
        // The drawer is opened by a drag from the left edge, not by the home button, so its own
        // gesture is checked too.
        swipeFromLeftEdge(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("BASKETBALL", Host.text(board, R.id.textViewTitle));
        assertEquals(View.GONE, board.findViewById(R.id.linearLayoutChangeSport).getVisibility()); // paid build only

        // Share closes the drawer before its dialog shows.
        board.findViewById(R.id.linearLayoutShare).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
        ShadowDialog.getLatestDialog().dismiss();
        tapDrawer(R.id.linearLayoutSettings);
        IntentForResult settings = started();
        // Settings are started with request code 2 and the basketball preference resource in the
        // extra that ActivityPreferences reads.
        assertEquals(ActivityPreferences.class.getName() + " 2 " + R.xml.basketprefs,
                settings.intent.getComponent().getClassName() + " " + settings.requestCode + " " + settings.intent.getIntExtra("prefResource", 0));
        tapDrawer(R.id.linearLayoutHelp);
        assertEquals(ActivityHelp.class.getName(), started().intent.getComponent().getClassName());
        tapDrawer(R.id.linearLayoutWhatsPFP);
        assertEquals(board.getString(R.string._SiteWhatIsPFP), started().intent.getDataString());
        tapDrawer(R.id.linearLayoutOtherSports);
        assertEquals(board.getString(R.string._ListAppSport), started().intent.getDataString());
        tapDrawer(R.id.linearLayoutRateIt);
        // With no app for market links, rating opens the web store page; once an activity with a
        // market filter is registered, the same item opens the market url instead.
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, started().intent.getDataString());
        ComponentName store = new ComponentName("com.store", "com.store.Details"); // a store app on the device
        shadowOf(board.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(board.getPackageManager()).addIntentFilterForActivity(store, market);
        tapDrawer(R.id.linearLayoutRateIt);
        assertEquals("market://details?id=" + PKG, started().intent.getDataString());

        board.onChangeSport(); // the drawer's listener call (its item shows only in the paid build)
        IntentForResult chooser = started();
        // The sport chooser is started with request code 1.
        assertEquals(ActivityChangeSport.class.getName() + " 1", chooser.intent.getComponent().getClassName() + " " + chooser.requestCode);

        // A running clock must stop on Exit: its reading is taken, 1.2 s pass both in real time
        // and idle time, and the reading must not change.
        board.findViewById(R.id.LinearLayoutScoreCronoOK).performClick(); // the clock runs
        tapDrawer(R.id.linearLayoutExit);
        String clock = Host.digits(board.findViewById(R.id.LinearLayoutScoreCronoOK));
        Thread.sleep(1200); // the clock reads the real time
        Host.idleFor(1200);
        assertEquals(clock, Host.digits(board.findViewById(R.id.LinearLayoutScoreCronoOK)));
        assertTrue(shadowOf(board).isTaskMovedToBack());
    }

    @Test
    public void drawerStatusLineFollowsPublishingAndTheQueue() throws Exception {
        TextView status = (TextView) board.findViewById(R.id.textViewMessage);
        // Before publishing is turned on, a finished sync leaves the status line hidden.
        waitForSync();
        assertEquals(View.GONE, status.getVisibility());

        // Publishing on with an empty queue gives the OK text on green.
        Host.service.setPublishing(true);
        Host.service.pushPFPData();
        waitForSync();
        assertStatus(status, board.getString(R.string.NotificationTextOK), R.color.green_background);
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick(); // a live score row is queued
        waitForSync();
        // The count of queued rows comes before the text; the closed port keeps the row from being
        // sent, so it stays queued and the line turns yellow.
        assertStatus(status, "1 " + board.getString(R.string.NotificationTextYet), R.color.yellow_background);
        Host.service.setPublishing(false);
        Host.service.pushPFPData();
        waitForSync();
        // With publishing off and the row still queued, the count and yellow stay, with the other
        // text.
        assertStatus(status, "1 " + board.getString(R.string.NotificationTextOld), R.color.yellow_background);
    }

    // ---- options menu ----

    @Test
    public void menuShareItemsFollowTheSportAndTheSignIn() throws Exception {
        // Signed out, only the first share item is in the bar; signing in swaps it for the
        // live-publish item and moves result sharing to the overflow; the volleyball board, opened
        // still signed in, shows only result sharing, in the bar.
        assertEquals("Share:bar Publish live:hidden Share result:hidden", shareItems(board));
        signIn();
        assertEquals("Share:hidden Publish live:bar Share result:overflow", shareItems(board));
        ActivityLibVolley volley = Host.start(ActivityLibVolley.class).get();
        assertEquals("Share:hidden Publish live:hidden Share result:bar", shareItems(volley));
    }

    @Test
    public void menuBellsSoundWhileHeldFullScreenMenuImageHelpAndExit() {
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the board creates is collected, so the newest one can be checked right
        // after a press.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        int[][] bells = {{R.id.bell1, R.raw.sirena_long}, {R.id.bell2, R.raw.fischio_long}};
        for (int[] bell : bells) {
            View view = board.findViewById(bell[0]);
            // For each bell, pressing starts a player on that bell's raw sound and releasing stops
            // it.
            touch(view, MotionEvent.ACTION_DOWN);
            MediaPlayer sound = players.get(players.size() - 1);
            assertEquals(DataSource.toDataSource(board, android.net.Uri.parse("android.resource://" + PKG + "/" + bell[1])), shadowOf(sound).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
            touch(view, MotionEvent.ACTION_UP);
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(sound).getState());
        }

        // Full screen hides the action bar and sets the window's full-screen flag; clicking the
        // ball view brings both back.
        barItem(board, board.getString(R.string.FullScreenON)).performClick();
        assertFalse(board.getSupportActionBar().isShowing());
        assertTrue((board.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        board.findViewById(R.id.PallaMenu).performClick();
        assertTrue(board.getSupportActionBar().isShowing());
        assertFalse((board.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        menu(board, MenuScoreboard.MENUITEM_Help);
        assertEquals(ActivityHelp.class.getName(), started().intent.getComponent().getClassName());
        menu(board, MenuScoreboard.MENUITEM_Exit);
        assertTrue(shadowOf(board).isTaskMovedToBack());
    }

    // ---- settings ----

    @Test
    public void settingsChangedOnTheScreenApplyToTheBoardOnReturn() {
        // Settings are started for a result, then the board is paused and stopped as it would be
        // behind that screen.
        tapDrawer(R.id.linearLayoutSettings);
        IntentForResult request = started();
        controller.pause().stop();
        ActivityPreferences settings = Robolectric.buildActivity(ActivityPreferences.class, request.intent).setup().get();
        // The click toggles the fouls checkbox; the minutes preference opens an edit dialog where
        // 12 is confirmed.
        clickPreference(settings, "prefFoulsON");
        clickPreference(settings, "prefMinutesPerPeriod");
        AlertDialog minutes = latestAlert();
        ((TextView) minutes.findViewById(android.R.id.edit)).setText("12");
        minutes.getButton(BUTTON_POSITIVE).performClick();
        Host.idle();
        settings.finish();
        // Restart, then the cancelled result, then resume, in the order the framework uses on
        // return; the board then applies the settings: the fouls layout turns invisible and the
        // clock reads 12·00.
        controller.restart();
        shadowOf(board).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        Host.idle();
        assertEquals(View.INVISIBLE, board.findViewById(R.id.LinearLayoutFoulsFoulsVA).getVisibility());
        assertEquals("12·00", Host.digits(board.findViewById(R.id.LinearLayoutScoreCronoOK)));
    }

    @Test
    public void everySportsSettingsScreenHoldsEveryKeyItsBoardReads() { // # a number, ? a switch, after "pref"
        // Each row is a resource prefix and the keys that sport's board reads.
        String[][] screens = {
                {"basket", "#MinutesPerPeriod #NumberOfPeriod #MinutesPerOvertime ?FoulsON #BasketFoulsBonus ?TimeoutON"
                        + " ?BasketSecondsPerPossessionON #BasketSecondsPerPossession #BasketSecondsPerPossessionShort ?SoundEndOfPeriod ?SoundEndPossession"},
                {"volley", "#PointPerSet #NumberOfSets #PointPerSet5 ?SoundEndOfPeriod"},
                {"pingpong", "#PingPongPointPerSet #PingPongNumberOfSets #PingPongExpedite ?SoundEndOfPeriod"},
                {"futsal", "#FutsalMinutesPerPeriod #FutsalNumberOfPeriod #FutsalMinutesPerOvertime ?FutsalFoulsON #FutsalFoulsBonus ?FutsalTimeoutON ?SoundEndOfPeriod"},
                {"waterpolo", "#WaterpoloMinutesPerPeriod #WaterpoloNumberOfPeriod #WaterpoloMinutesPerOvertime ?WaterpoloEffectiveTime ?WaterpoloSecondsPerPossessionON"
                        + " #WaterpoloSecondsPerPossession ?WaterpoloSecondsPerExpulsionON #WaterpoloSecondsPerExpulsion ?WaterpoloTimeoutON ?SoundEndOfPeriod ?SoundEndPossession ?SoundEndExpulsion"},
                {"handball", "#HandballMinutesPerPeriod #HandballNumberOfPeriod #HandballMinutesPerOvertime ?HandballSecondsPerExpulsionON #HandballSecondsPerExpulsion"
                        + " ?HandballTimeoutON ?SoundEndOfPeriod ?SoundEndExpulsion"},
                {"tennis", "#TennisNumberOfSets ?TennisTieBreaklastSet ?TennisSoundEndOfGame ?TennisSoundEndOfSet ?TennisSoundEndOfMatch"}};
        for (String[] screen : screens) {
            // The preference resource is looked up by name from the prefix, as the xml file
            // "<sport>prefs".
            Intent intent = new Intent().putExtra("prefResource", board.getResources().getIdentifier(screen[0] + "prefs", "xml", PKG));
            ActivityPreferences settings = Robolectric.buildActivity(ActivityPreferences.class, intent).setup().get();
            for (String key : screen[1].split(" ")) {
                // A key missing from the screen gives null, which fails both instanceof checks.
                Preference preference = settings.findPreference("pref" + key.substring(1));
                assertTrue(screen[0] + " " + key, key.startsWith("#") ? preference instanceof EditTextPreference : preference instanceof CheckBoxPreference);
            }
        }
    }

    // ---- change sport ----

    @Test
    public void changeSportOpensTheChosenBoardAndTheLauncherOpensItNextTime() {
        board.onChangeSport();
        IntentForResult request = started();
        // Row 0 is the current sport: the chooser finishes but the board starts nothing; row 1
        // opens the volleyball board.
        assertNull(chooseSport(request, 0)); // the current sport: nothing opens
        Intent next = chooseSport(request, 1);
        assertEquals(ActivityLibVolley.class.getName(), next.getComponent().getClassName());
        ActivityLibVolley volley = Robolectric.buildActivity(ActivityLibVolley.class, next).setup().get();
        Host.idle();
        assertEquals("VOLLEYBALL", Host.text(volley, R.id.textViewTitle));
        // Opening volleyball stores it under LAST_SPORT, and the launcher's goForward then starts
        // that same board.
        assertEquals("Volleyball", PreferenceManager.getDefaultSharedPreferences(volley).getString("LAST_SPORT", null));

        ActivityEula launcher = Robolectric.buildActivity(ActivityEula.class).setup().get();
        launcher.goForward(); // as when the licence allows
        assertEquals(ActivityLibVolley.class.getName(), started().intent.getComponent().getClassName());
    }

    // ---- first run and news ----

    @Test
    public void firstRunShowsHelpAndCookiesOnceThenNewsOncePerVersion() throws Exception {
        // The first start opened help for a result and showed the cookies dialog.
        assertEquals(ActivityHelp.class.getName(), openedAtStart.intent.getComponent().getClassName());
        AlertDialog cookies = latestAlert();
        assertEquals(board.getString(R.string.dialog_cookies_title), shadowOf(cookies).getTitle().toString());
        cookies.getButton(BUTTON_NEUTRAL).performClick();
        Activity help = Robolectric.buildActivity(ActivityHelp.class, openedAtStart.intent).setup().get();
        // The help screen shows the installed package's version name after "Version".
        assertEquals("Version " + board.getPackageManager().getPackageInfo(PKG, 0).versionName, Host.text(help, R.id.TextViewVer));
        for (int link : new int[] {R.id.TextView06, R.id.TextView07}) {
            help.findViewById(link).performClick();
            assertEquals(board.getString(R.string._Site), started().intent.getDataString());
        }

        // With dialogs reset, a start on the same version opens nothing and shows no dialog.
        ShadowDialog.reset();
        Host.start(ActivityLibBasket.class);
        assertNull(started());
        assertNull(ShadowDialog.getLatestDialog());
        // Once the package reports another version name, the next start opens the news screen, and
        // a start after that opens nothing.
        shadowOf(board.getPackageManager()).getInternalMutablePackageInfo(PKG).versionName = "7.14.0";
        Host.start(ActivityLibBasket.class);
        Intent news = started().intent;
        assertEquals(ActivityNewver.class.getName(), news.getComponent().getClassName());
        Host.start(ActivityLibBasket.class);
        assertNull(started());
        Activity newver = Robolectric.buildActivity(ActivityNewver.class, news).setup().get();
        ((ViewGroup) newver.findViewById(R.id.linearLayoutNews)).getChildAt(2).performClick();
        assertEquals(board.getString(R.string._Site), started().intent.getDataString());
    }

    // ---- share ----

    @Test
    public void shareDialogAndMenuClassicShareSendTheResult() throws Exception {
        // One score tap, so the result shows Home 2 against Guest 0.
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        menu(board, MenuScoreboard.MENUITEM_Share_no_logged);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.LayHeader).performClick();
        // The header opens the what-is-PFP page with the device language added as lang, here en.
        assertEquals(board.getString(R.string._SiteWhatIsPFP) + "?lang=en", started().intent.getDataString());
        share.findViewById(R.id.buttonClassic).performClick();
        // The subject is the short text; the body is the long text, the site on its own line, then
        // the image url, the layout ShareHelper builds.
        assertEquals("Result of Home vs Guest|Home 2 - Guest 0\n\nPeriod 1 Time left: 10:00\n" + board.getString(R.string._Site) + "\n"
                + board.getString(R.string._Url_Image), sent(started()));
        assertFalse(share.isShowing());
        assertEquals(2, interstitialAsks()); // one at start (no Presage ad), one after sharing

        menu(board, MenuScoreboard.MENUITEM_Share_no_logged);
        // The Google account must exist before the dialog's sign-in button is clicked; once it is
        // picked, ActivityPFP is started with request code 6.
        shadowOf(AccountManager.get(board)).addAccount(new Account("coach@example.com", "com.google"));
        ShadowDialog.getLatestDialog().findViewById(R.id.plus_sign_in_button).performClick();
        hostPicksTheAccount();
        IntentForResult publish = started();
        assertEquals(ActivityPFP.class.getName() + " 6", publish.intent.getComponent().getClassName() + " " + publish.requestCode);

        ActivityLibVolley volley = Host.start(ActivityLibVolley.class).get();
        // Drops whatever the volleyball board opened at its start, so the next started() returns
        // the share chooser.
        started();
        menu(volley, MenuScoreboard.MENUITEM_Share_classic);
        String text = sent(started()); // its long text ends with the site already: not sent twice
        assertTrue(text, text.startsWith("Result of Home vs Guest|Home - Guest: 0 - 0")
                && text.endsWith("\n\n" + board.getString(R.string._Site) + "\n" + board.getString(R.string._Url_Image)));
    }

    // ---- ads ----

    @Test
    public void freeBuildAddsTheBannerOnceAndFallsBackToTheInterstitial() {
        // The free build puts exactly one AdView in the ads layout and asks once for the
        // interstitial.
        ViewGroup ads = (ViewGroup) board.findViewById(R.id.LinearLayoutADS);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(1, interstitialAsks());
        // Back from settings the board is set up again: still one banner.
        tapDrawer(R.id.linearLayoutSettings);
        shadowOf(board).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        Host.idle();
        // Still one banner and one interstitial request after the board is set up again.
        assertEquals(1, ads.getChildCount());
        assertEquals(1, interstitialAsks());
    }

    // ---- helpers ----

    /** The screen or page started last, with its request code; the earlier ones are dropped. */
    private IntentForResult started() {
        // Takes the first queued for-result start, then empties both queues, so the next call sees
        // only starts made after this one.
        IntentForResult last = shadowOf(board).getNextStartedActivityForResult();
        while (shadowOf(board).getNextStartedActivityForResult() != null) { }
        while (shadowOf(board).getNextStartedActivity() != null) { }
        return last;
    }

    private void tapDrawer(int item) {
        Toolbar toolbar = (Toolbar) board.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the home button is the one that opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the home button
        }
        DrawerLayout drawer = (DrawerLayout) board.findViewById(R.id.drawer_layout);
        // The drawer must have finished opening before the item is clicked, and it is settled
        // again so its closing has ended when the method returns.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        board.findViewById(item).performClick();
        settle(drawer);
    }

    private static void settle(DrawerLayout drawer) {
        // One second of idle time, then computeScroll moves the drawer's scroller to its new
        // position, and idling again lets the result be handled.
        Host.idleFor(1000);
        drawer.computeScroll();
        Host.idle();
    }

    private static void swipeFromLeftEdge(DrawerLayout drawer) {
        long t = SystemClock.uptimeMillis();
        int y = drawer.getHeight() / 2;
        // The press lands 2 px from the left edge, moves in 20 px steps up to 400 px with
        // timestamps growing the same amount, and lifts after 420 ms.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int x = 20; x <= 400; x += 20) drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 400, y, 0));
        settle(drawer);
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // A single event at (5, 5) inside the view, with both down and event time set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /** Score A, period and clock as the board shows them, e.g. "r0r2 2 09·58 ·24". */
    private String boardState() {
        // Joins four displays with spaces; a new game reads as the start values checked in the
        // new-game test.
        return Host.digits(board.findViewById(R.id.LinearLayoutScoreScoreA)) + " " + Host.text(board, R.id.TextPeriod) + " "
                + Host.digits(board.findViewById(R.id.LinearLayoutScoreCronoOK)) + " " + Host.digits(board.findViewById(R.id.LinearLayoutShotShot));
    }

    private void runClock(long millis) throws InterruptedException {
        // Start, wait, stop: the sleep moves the real time the clock reads, and idleFor moves the
        // looper by the same span so its ticks run.
        board.findViewById(R.id.LinearLayoutScoreCronoOK).performClick();
        Thread.sleep(millis); // the clock reads the real time
        Host.idleFor(millis);
        board.findViewById(R.id.LinearLayoutScoreCronoOK).performClick();
        Host.idle();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the sync runs asked for so far (they share AsyncTask's serial executor), then lets them report. */
    private static void waitForSync() throws InterruptedException {
        // A task queued now on the serial executor runs only after every sync run queued before
        // it, so its countdown marks them all done; after 10 s the assert fails.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Host.idle();
    }

    private void assertStatus(TextView status, String text, int background) {
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(text, status.getText().toString());
        // The background must be a ColorDrawable of the given color resource, and the text is
        // white in both states.
        assertEquals(board.getResources().getColor(background), ((ColorDrawable) status.getBackground()).getColor());
        assertEquals(Color.WHITE, status.getCurrentTextColor());
    }

    private static void menu(ActivityScoreboard activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        Host.idle();
    }

    private static View barItem(Activity activity, String title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Looks only inside ActionMenuView children and matches the content description against
        // the title; null means the item is in the overflow or hidden.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (!(toolbar.getChildAt(i) instanceof ActionMenuView)) continue;
            ViewGroup bar = (ViewGroup) toolbar.getChildAt(i);
            for (int j = 0; j < bar.getChildCount(); j++) {
                if (title.equals(bar.getChildAt(j).getContentDescription())) return bar.getChildAt(j);
            }
        }
        return null;
    }

    /** Each share item of the menu: hidden, in the bar, or in the overflow. */
    private static String shareItems(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {MenuScoreboard.MENUITEM_Share_no_logged, MenuScoreboard.MENUITEM_Share_logged, MenuScoreboard.MENUITEM_Share_classic}) {
            android.view.MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
            // A hidden item is reported first; a visible one is in the bar only when barItem finds
            // a view for its title, else in the overflow.
            String place = !item.isVisible() ? "hidden" : barItem(activity, item.getTitle().toString()) != null ? "bar" : "overflow";
            out.append(out.length() > 0 ? " " : "").append(item.getTitle()).append(':').append(place);
        }
        return out.toString();
    }

    /** Host: the device holds a Google account; the drawer's sign-in goes through the account chooser. */
    private void signIn() {
        shadowOf(AccountManager.get(board)).addAccount(new Account("coach@example.com", "com.google"));
        // The account is added first so the chooser reached from the drawer's sign-in item has one
        // to offer.
        tapDrawer(R.id.plus_sign_in_button);
        hostPicksTheAccount();
    }

    private void hostPicksTheAccount() {
        Host.signIn(board, "coach@example.com");
    }

    private void clickPreference(ActivityPreferences settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row whose key matches is clicked through a view built by the list's adapter,
            // the same call a touch on that row ends in.
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        Host.idle();
    }

    /** Picks the sport at that row of the chooser and hands its result to the board; returns the board it opened, if any. */
    private Intent chooseSport(IntentForResult request, int row) {
        // The chooser is built from the board's own request intent, and its result code and data
        // are passed back to the board as the framework would deliver them.
        ActivityChangeSport chooser = Robolectric.buildActivity(ActivityChangeSport.class, request.intent).setup().get();
        Host.idle();
        ListView list = (ListView) chooser.findViewById(R.id.ListSport);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(chooser.isFinishing());
        shadowOf(board).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        IntentForResult opened = started();
        return opened == null ? null : opened.intent;
    }

    /** Subject and text of the send intent inside a share chooser. */
    private static String sent(IntentForResult chooser) {
        // The chooser must wrap a plain-text send intent; subject and text are joined by "|" so
        // one assert checks both.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        return send.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** How many times the board asked AdMob to show its interstitial (the stand-in never loads one). */
    private int interstitialAsks() {
        try {
            // Reads the private int field "times" of the ads manager by reflection; a missing
            // field ends the test with an AssertionError.
            Field times = board.adsManager.getClass().getDeclaredField("times");
            times.setAccessible(true);
            return times.getInt(board.adsManager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
