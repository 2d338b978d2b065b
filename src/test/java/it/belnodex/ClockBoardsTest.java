/*
 * Drives the basketball, futsal, waterpolo and handball boards through taps and long presses on
 * their panels, then reads each panel back as a short string built from the drawables its visible
 * ImageViews show. A test may first seed the default SharedPreferences with saved(), then start()
 * binds the real service through Host and sets the screen up. tap() and hold() drain the main
 * looper after each click, so the panel updates posted by the screen are drawn before the asserts
 * read them. Host.play() lets real wall time pass so running clocks move, and the MediaPlayer
 * create listener lets sirens() count the players that were started.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import it.belnodex.app.DialogChrono;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibFutsal;
import it.belnodex.sportlib.ActivityLibHandball;
import it.belnodex.sportlib.ActivityLibWaterpolo;

/**
 * The four clock boards, played through their free layouts bound to the real service. The clocks
 * add the wall time between their ticks, so Host.play() lets real time pass while the looper runs them.
 * What a panel shows: digits as in Host.digits, ':' a green (running) colon, ';' a red (stopped)
 * one, 'o' a lit timeout dot, '.' an off one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockBoardsTest {
    /**
     * Panel view ids shared by several boards: CLOCK is the game clock on the futsal and handball
     * boards, BASKET_CLOCK the basketball one, SHOT the possession clock, A and B the score
     * panels.
     */
    private static final int BASKET_CLOCK = R.id.LinearLayoutScoreCronoOK, CLOCK = R.id.LinearLayoutCronoCronoOK,
            SHOT = R.id.LinearLayoutShotShot, A = R.id.LinearLayoutScoreScoreA, B = R.id.LinearLayoutScoreScoreB,
            TIMEOUT_A = R.id.LinearLayoutPenaltyTimeoutVA, TIMEOUT_B = R.id.LinearLayoutPenaltyTimeoutVB;
    /**
     * Replaced by each start(), so tap(), hold() and shows() always act on the screen started
     * last.
     */
    private Activity board;
    /**
     * Kept so tests can pause, resume or destroy the current screen.
     */
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    /**
     * JUnit makes a new instance for each test, so this list holds only the players created during
     * the current test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void listenForSirens() {
        // Registered before each test, so every player the board or service creates is recorded
        // and sirens() can read its state later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void basketballScoresTimeoutsPeriodsAndRunsBothClocks() throws Exception {
        // 600000 minus 60500 leaves 60500 ms of a ten-minute period, so the stopped clock shows
        // 01;00; the saved score of 98 for B appears as r9r8.
        saved("killedBasketTime", 600000L - 60500, "killedBasketScoreB", 98);
        start(ActivityLibBasket.class);
        assertEquals("01;00", shows(BASKET_CLOCK));
        assertEquals(";24", shows(SHOT));

        // A tap on A's panel adds 2, and the 1 and 3 buttons add their own values: 2 + 1 + 3 = 6,
        // shown in red as r0r6.
        tap(A); tap(R.id.textViewScore1A); tap(R.id.textViewScore3A);
        assertEquals("r0r6", shows(A));
        assertEquals("r9r8", shows(B));
        // 98 + 2 = 100 needs three digits, and A's panel then pads to three digits as well
        // (r0r0r6).
        tap(B);
        assertEquals("r1r0r0", shows(B));
        assertEquals("r0r0r6", shows(A));
        hold(A);
        assertEquals("r0r0r0", shows(A));

        // A's lit dots fill from the left and B's from the right, so two taps on A give oo... and
        // one tap on B gives ....o.
        tap(TIMEOUT_A); tap(TIMEOUT_A); tap(TIMEOUT_B);
        assertEquals("oo...", shows(TIMEOUT_A));
        assertEquals("....o", shows(TIMEOUT_B));
        hold(TIMEOUT_A);
        assertEquals(".....", shows(TIMEOUT_A));

        tap(R.id.LinearLayoutScorePeriod);
        assertEquals("Period 2", period());
        hold(R.id.LinearLayoutScorePeriod);
        assertEquals("Period 1", period());

        // 60.5 s minus about 1.3 s leaves roughly 59 s. Under a minute the panel shows seconds and
        // two more digits that depend on real elapsed time, so only the pattern is checked.
        tap(BASKET_CLOCK);
        Host.play(1300);
        assertTrue(shows(BASKET_CLOCK), shows(BASKET_CLOCK).matches("59:\\d\\d"));
        assertEquals(":23", shows(SHOT));
        // Stopping the game clock also stops the shot clock, which keeps its 23.
        tap(BASKET_CLOCK);
        assertTrue(shows(BASKET_CLOCK).contains(";"));
        assertEquals(";23", shows(SHOT));
    }

    @Test
    public void futsalRunsTwentyMinuteHalvesThatAGoalDoesNotStop() throws Exception {
        start(ActivityLibFutsal.class);
        assertEquals("20;00", shows(CLOCK));
        tap(CLOCK);
        // 1200 s minus about 1.3 s is 19 min 58.7 s, and the display truncates this to 19:58.
        Host.play(1300);
        assertEquals("19:58", shows(CLOCK));
        // A goal, a foul and a timeout are all taken while the clock runs, and the later check
        // shows that none of them stopped it.
        tap(A); tap(R.id.LinearLayoutFoulsFoulsVB); tap(TIMEOUT_A);
        assertEquals("r0r1", shows(A));
        assertEquals("1", shows(R.id.LinearLayoutFoulsFoulsVB));
        assertEquals("o....", shows(TIMEOUT_A));
        assertEquals("19:58", shows(CLOCK));
        tap(CLOCK);
        assertEquals("19;58", shows(CLOCK));

        // After the second half the next period tap gives overtime 1.
        tap(R.id.LinearLayoutCronoCronoPeriod);
        assertEquals("Period 2", period());
        tap(R.id.LinearLayoutCronoCronoPeriod);
        assertEquals("overtime 1", period());
    }

    @Test
    public void waterpoloRunsPossessionAndExpulsionClocksWithTheGameClock() throws Exception {
        int clock = R.id.LinearLayoutCronoCronoCrono, expulsion = R.id.LinearLayoutPenaltyPenaltyA;
        start(ActivityLibWaterpolo.class);
        assertEquals("08;00", shows(clock));
        assertEquals(";30", shows(SHOT));
        assertEquals(";00", shows(expulsion));

        // The shot clock runs with the game clock. The expulsion clock stays at 00 because nothing
        // has started it.
        tap(clock);
        Host.play(1300);
        assertEquals("07:58", shows(clock));
        assertEquals(":29", shows(SHOT));
        assertEquals(";00", shows(expulsion));
        // Tapping the expulsion panel stops the game clock, puts the shot clock back to 30 and
        // starts a 20 s expulsion.
        tap(expulsion);
        assertEquals("07;58", shows(clock));
        assertEquals(";30", shows(SHOT));
        assertEquals(";20", shows(expulsion));

        // With the game clock running again, the shot and expulsion clocks both lose about a
        // second.
        tap(clock);
        Host.play(1300);
        assertEquals(":29", shows(SHOT));
        assertEquals(":19", shows(expulsion));
        tap(clock);
        assertEquals(";19", shows(expulsion));
        tap(R.id.LinearLayoutTimeoutTimeoutVB);
        assertEquals("....o", shows(R.id.LinearLayoutTimeoutTimeoutVB));

        // The setting is read when the screen starts, so a fresh screen is needed before the
        // expulsion panel is hidden.
        saved("prefWaterpoloSecondsPerExpulsionON", false);
        start(ActivityLibWaterpolo.class);
        assertEquals(View.INVISIBLE, board.findViewById(expulsion).getVisibility());
    }

    @Test
    public void handballExpulsionsFollowTheClockAndANewPeriodClearsThem() throws Exception {
        int a1 = R.id.LayPenaltyA, a2 = R.id.LayPenaltyA2, b1 = R.id.LayPenaltyB, b2 = R.id.LayPenaltyB2;
        // 1800000 minus 3000 leaves 3 s of a thirty-minute period.
        saved("killedHandballTime", 1800000L - 3000);
        start(ActivityLibHandball.class);
        // Long presses zero three of the suspension panels. Then a tap on the first one loads a
        // 2;00 suspension, which stays stopped while the game clock is stopped.
        hold(a2); hold(b1); hold(b2);
        assertEquals("0;00", shows(a2));
        tap(a1);
        assertEquals("2;00", shows(a1));

        // The running suspension loses a second with the game clock, while the empty second panel
        // stays at 0;00.
        tap(CLOCK);
        Host.play(1300);
        assertEquals("1:59", shows(a1));
        assertEquals("0;00", shows(a2));
        // A suspension given while the clock runs starts running at once (green colon), and a goal
        // does not stop the clock.
        tap(b1);
        tap(B);
        assertEquals("2:00", shows(b1));
        assertEquals("r0r1", shows(B));
        tap(TIMEOUT_A);
        assertEquals("o....", shows(TIMEOUT_A));

        // About 3.5 s have now passed in total, more than the 3 s that were left. The clock stops
        // at 00;00 and the suspensions stop with it.
        Host.play(2200);
        assertEquals("00;00", shows(CLOCK));
        assertTrue(shows(a1).contains(";"));
        assertTrue(shows(b1).contains(";"));
        // A tap on a clock at zero starts the next period: 30;00, with the suspensions and timeout
        // dots cleared.
        tap(CLOCK);
        assertEquals("Period 2", period());
        assertEquals("30;00", shows(CLOCK));
        assertEquals("0;000;000;000;00", shows(a1) + shows(a2) + shows(b1) + shows(b2));
        assertEquals(".....", shows(TIMEOUT_A));
    }

    @Test
    public void aFreshHandballBoardRunsNoSuspensionClock() throws Exception {
        start(ActivityLibHandball.class);
        tap(CLOCK);
        Host.play(1300);
        // All four suspension panels start at zero, and running the game clock must not move any
        // of them.
        assertEquals("0;000;000;000;00", shows(R.id.LayPenaltyA) + shows(R.id.LayPenaltyA2) + shows(R.id.LayPenaltyB) + shows(R.id.LayPenaltyB2));
    }

    @Test
    public void waterpoloKeepsItsPossessionClockWhenLeftTwiceAndWhenKilled() throws Exception {
        // The shot clock is left stopped at 29 and must survive two leave-and-return cycles and a
        // full destroy.
        start(ActivityLibWaterpolo.class);
        tap(R.id.LinearLayoutCronoCronoCrono);
        Host.play(1300);
        tap(R.id.LinearLayoutCronoCronoCrono);
        assertEquals(";29", shows(SHOT));
        controller.pause().resume();
        controller.pause().resume();
        Host.idle();
        assertEquals(";29", shows(SHOT));
        // Host.bindService() makes a new service instance, so the 29 read after the restart cannot
        // come from the old instance's memory.
        controller.pause().stop().destroy();
        Host.bindService();
        start(ActivityLibWaterpolo.class);
        assertEquals(";29", shows(SHOT));
    }

    @Test
    public void aLongPressStopsTheHandballAndWaterpoloClocksAndOpensTheTimeDialog() throws Exception {
        // longPress() starts each clock, then checks that a long press stops it and opens
        // DialogChrono.
        start(ActivityLibHandball.class);
        longPress(CLOCK);
        start(ActivityLibWaterpolo.class);
        longPress(R.id.LinearLayoutCronoCronoCrono);
    }

    @Test
    public void foulsCountUpToTheBonusAndTurnRedThere() {
        // Fouls show in green up to 4. The fifth turns the panel red, and further taps leave it at
        // 5.
        start(ActivityLibBasket.class);
        int fouls = R.id.LinearLayoutFoulsFoulsVA;
        for (int i = 0; i < 4; i++) tap(fouls);
        assertEquals("4", shows(fouls));
        tap(fouls);
        assertEquals("r5", shows(fouls));
        tap(fouls);
        assertEquals("r5", shows(fouls));
    }

    @Test
    public void atZeroTheSirenSoundsAndTheNextTapStartsTheNextPeriodThenOvertime() throws Exception {
        // Period 3 with 1.5 s left, five fouls for A and two timeouts for B, so the checks below
        // can see the next period clear them.
        saved("killedBasketPeriod", 3, "killedBasketTime", 600000L - 1500, "killedBasketFoulsA", 5, "killedBasketTimeoutB", 2);
        start(ActivityLibBasket.class);
        controller.pause().resume(); // left and back: the board sounds again
        Host.idle();
        tap(BASKET_CLOCK);
        // 2.5 s is more than the 1.5 s left. The clock stops at zero and exactly one player was
        // started for the siren, even after the pause and resume above.
        Host.play(2500);
        assertEquals("00;00", shows(BASKET_CLOCK));
        assertEquals(1, sirens());

        // At zero a tap starts period 4 at a full 10:00 and clears A's fouls and B's timeouts.
        tap(BASKET_CLOCK);
        assertEquals("Period 4", period());
        assertEquals("10;00", shows(BASKET_CLOCK));
        assertEquals("0", shows(R.id.LinearLayoutFoulsFoulsVA));
        assertEquals(".....", shows(TIMEOUT_B));
        // A period tap after period 4 gives overtime 1, with a five-minute clock.
        tap(R.id.LinearLayoutScorePeriod);
        assertEquals("overtime 1", period());
        assertEquals("05;00", shows(BASKET_CLOCK));
    }

    @Test
    public void shotClockResetsOnScoresGivesTheShortRestartAtZeroAndStopsTheGameInTheLastMinutes() throws Exception {
        // 100 s of the period left and 1 s of possession left, with the end-of-possession sound
        // turned off.
        saved("killedBasketTime", 600000L - 100000, "killedBasketSecPossession", 23000L, "prefSoundEndPossession", false);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A known alarm volume, so any change to the volume would show in the later check.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        start(ActivityLibBasket.class);
        tap(BASKET_CLOCK);
        Host.play(1500);
        // When possession runs out, the shot clock stops at 00 and stops the game clock too.
        assertEquals(";00", shows(SHOT));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM)); // no sound, no volume change
        assertTrue(shows(BASKET_CLOCK).contains(";"));
        // At zero, a first tap gives the short 14 s restart and a second tap gives the full 24.
        tap(SHOT);
        assertEquals(";14", shows(SHOT));
        tap(SHOT);
        assertEquals(";24", shows(SHOT));

        tap(BASKET_CLOCK);
        Host.play(1300);
        assertEquals(":23", shows(SHOT));
        // A score resets the running shot clock to 24 and leaves the game clock running.
        tap(A);
        assertEquals(":24", shows(SHOT));
        assertTrue(shows(BASKET_CLOCK).contains(":"));

        // Three period taps reach period 4. With about 97 s left, a basket there stops the game
        // clock and resets the shot clock to a stopped 24.
        tap(R.id.LinearLayoutScorePeriod); tap(R.id.LinearLayoutScorePeriod); tap(R.id.LinearLayoutScorePeriod);
        assertEquals("Period 4", period());
        tap(R.id.textViewScore3B);
        assertTrue(shows(BASKET_CLOCK).contains(";"));
        assertEquals(";24", shows(SHOT));
    }

    @Test
    public void waterpoloGoalStopsTheClockOnlyInEffectiveTime() throws Exception {
        // In effective time, a goal stops the clock the moment it is scored. It therefore reads
        // 07;59, just below 8 minutes, and not 07:58.
        int clock = R.id.LinearLayoutCronoCronoCrono, goal = R.id.LinearLayoutScoreScoreAABBA;
        start(ActivityLibWaterpolo.class);
        tap(clock);
        tap(goal);
        Host.play(1100);
        assertEquals("07;59", shows(clock));

        // With effective time off, the same goal counts as r0r1 and the clock keeps running to
        // 07:58.
        saved("prefWaterpoloEffectiveTime", false);
        start(ActivityLibWaterpolo.class);
        tap(clock);
        tap(goal);
        Host.play(1100);
        assertEquals("r0r1", shows(goal));
        assertEquals("07:58", shows(clock));
    }

    private void start(Class<? extends Activity> screen) {
        controller = Host.start(screen);
        board = controller.get();
    }

    private void tap(int id) {
        // Host.idle() after the click lets the work the screen posted run before the panels are
        // read.
        board.findViewById(id).performClick();
        Host.idle();
    }

    private void hold(int id) {
        board.findViewById(id).performLongClick();
        Host.idle();
    }

    /** A real long press: the finger stays down past the long-press time, then lifts. Starts the clock first. */
    private void longPress(int clock) {
        // The clock is started first, so the assert can see that the long press stops it.
        tap(clock);
        View view = board.findViewById(clock);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper clock by 1000 ms lets the long-press check the view posted on
        // ACTION_DOWN run before the finger lifts.
        Host.idleFor(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle();
        // After the long press the clock has stopped (red colon) and a DialogChrono is the latest
        // dialog. It is dismissed so it does not stay open for what follows.
        assertTrue(shows(clock), shows(clock).contains(";"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChrono);
        ShadowDialog.getLatestDialog().dismiss();
    }

    private String period() {
        // The period label and number joined by a space, e.g. "Period 2" or "overtime 1".
        return ((TextView) board.findViewById(R.id.TextPeriodoName)).getText() + " " + ((TextView) board.findViewById(R.id.TextPeriod)).getText();
    }

    private String shows(int id) {
        StringBuilder out = new StringBuilder();
        collect(board.findViewById(id), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE add nothing, so a hidden panel reads as an empty string.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ImageView) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // Colon and dot images map to single marks. Any other image goes through
            // Host.digits(), which gives greenN as N, redN as rN and off8 as -; TextViews add
            // nothing.
            out.append(res == R.drawable.greenpoint2 ? ":" : res == R.drawable.redpoint2 ? ";" : res == R.drawable.redpoint ? "o"
                    : res == R.drawable.offpoint ? "." : Host.digits(view));
        } else if (view instanceof ViewGroup) {
            // Children are read depth-first in layout order, so the string follows the panel from
            // left to right as laid out.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Stores values as the app stores its settings and the state it saves when a screen is left. */
    private static void saved(Object... keysAndValues) {
        // Keys sit at even positions and values at odd ones, e.g. saved("k", 5L, "b", false).
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            // Long and Integer values are stored with their own types. Any other value is cast to
            // Boolean, so a String value would throw ClassCastException.
            if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else editor.putBoolean(key, (Boolean) value);
        }
        // commit() writes at once, so the values are in place before start() builds the screen
        // that reads them.
        editor.commit();
    }

    private int sirens() {
        int started = 0;
        for (ShadowMediaPlayer player : players)
            if (player.getState() == ShadowMediaPlayer.State.STARTED || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) started++;
        return started;
    }
}
