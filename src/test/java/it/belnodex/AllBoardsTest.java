/*
 * Robolectric tests that drive the basketball board through its views, as a user would. Each test
 * starts an ActivityLibBasket through Host, clicks or long-presses layouts by id, lets queued work
 * run with Host.idle, and reads the board back as text through Host.digits, Host.text and
 * Host.marks. Reads are compared as joined strings, so one assert covers several displays at once.
 * The checks cover the undo history behind Back, team names edited in place, the clock set by hand
 * through DialogChrono and its effect on the period-length preference, and a board that comes back
 * after being destroyed.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import it.belnodex.app.DialogChrono;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;

/** What every board does: undo with Back, names edited in place, manual clock set, save and restore. */
@RunWith(RobolectricTestRunner.class)
public class AllBoardsTest {

    @Test
    public void backUndoesTheLastActionsInReverseOrderThenMovesTheTaskToTheBack() {
        ActivityLibBasket b = Host.start(ActivityLibBasket.class).get();
        // Three taps, each kept as one undo step: score A, fouls A, then the period; board() reads
        // score, fouls and period in that order.
        tap(b, R.id.LinearLayoutScoreScoreA);
        tap(b, R.id.LinearLayoutFoulsFoulsVA);
        tap(b, R.id.LinearLayoutScorePeriod);
        assertEquals("r0r2 1 2", board(b));

        // Each Back reverses the latest tap still in the history: the period goes from 2 back to
        // 1, then fouls from 1 to 0, then the score returns to its starting reading.
        Host.back(b);
        assertEquals("r0r2 1 1", board(b));
        Host.back(b);
        assertEquals("r0r2 0 1", board(b));
        Host.back(b);
        assertEquals("r0r0 0 1", board(b));
        // After three undos the history is empty, but the task has not left yet; only the fourth
        // Back moves it to the back.
        assertFalse(shadowOf(b).isTaskMovedToBack());
        Host.back(b);
        assertTrue(shadowOf(b).isTaskMovedToBack());
    }

    @Test
    public void namesAreEditedInPlaceAndDialogChronoSetsTheClock() {
        ActivityLibBasket b = Host.start(ActivityLibBasket.class).get();
        View panel = b.findViewById(R.id.LayRetroPanel);
        EditText editA = (EditText) b.findViewById(R.id.EditTextSquadraA);
        // A long press on the team layout shows both the edit field and the panel; the IME Done
        // action hides both again and keeps the typed name.
        b.findViewById(R.id.LinearLayoutTeamTeamA).performLongClick();
        assertEquals(View.VISIBLE, editA.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        editA.setText("Lions");
        editA.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, editA.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        b.findViewById(R.id.LinearLayoutTeamTeamB).performLongClick();
        ((EditText) b.findViewById(R.id.EditTextSquadraB)).setText("Tigers");
        // Clicking the panel also ends editing, so team B keeps the typed text without a Done
        // action.
        panel.performClick();
        assertEquals("Lions Tigers", Host.text(b, R.id.TextSquadraA) + " " + Host.text(b, R.id.TextSquadraB));

        // At full length in the first period the time set becomes the period length: 10:00 → 04:00.
        View clock = b.findViewById(R.id.LinearLayoutScoreCronoOK);
        assertEquals("10·00", Host.digits(clock));
        DialogChrono dialog = openChrono(clock);
        // The children of a counter are plus, digit and minus: the minus on the tens of minutes
        // takes 10·00 to 00·00, then four pluses on the unit minutes give 04·00.
        counter(dialog, R.id.LinearLayoutM2).getChildAt(2).performClick();
        for (int i = 0; i < 4; i++) counter(dialog, R.id.LinearLayoutM1).getChildAt(0).performClick();
        dialog.dismiss();
        Host.idle();
        assertEquals("04·00", Host.digits(clock));
        // The preference is stored as a string, so the number of minutes set is compared as "4".
        assertEquals("4", PreferenceManager.getDefaultSharedPreferences(b).getString("prefMinutesPerPeriod", ""));

        // In another period the clock only shows the time set.
        tap(b, R.id.LinearLayoutScorePeriod);
        dialog = openChrono(clock);
        // From 04·00 the minus on the unit minutes gives 03·00 and the plus on the tens of seconds
        // gives 03·10; the preference stays "4" because this is not the first period.
        counter(dialog, R.id.LinearLayoutM1).getChildAt(2).performClick();
        counter(dialog, R.id.LinearLayoutS2).getChildAt(0).performClick();
        dialog.dismiss();
        Host.idle();
        assertEquals("03·10", Host.digits(clock));
        assertEquals("4", PreferenceManager.getDefaultSharedPreferences(b).getString("prefMinutesPerPeriod", ""));
    }

    @Test
    public void aClockBoardLeftTwiceIsRestoredOnAFreshStart() {
        ActivityController<ActivityLibBasket> c = Host.start(ActivityLibBasket.class);
        ActivityLibBasket b = c.get();
        // Fouls A, timeout B and the period are tapped, then the clock runs for 1100 ms of
        // Host.play time before a second tap stops it.
        tap(b, R.id.LinearLayoutFoulsFoulsVA);
        tap(b, R.id.LinearLayoutPenaltyTimeoutVB);
        tap(b, R.id.LinearLayoutScorePeriod);
        tap(b, R.id.LinearLayoutScoreCronoOK);
        Host.play(1100);
        tap(b, R.id.LinearLayoutScoreCronoOK);
        // A pause and resume leaves the board once; the taps and rename after it must still be
        // kept when the board is left a second time.
        c.pause();
        c.resume();
        Host.idle();
        tap(b, R.id.LinearLayoutScoreScoreA);
        rename(b, R.id.LinearLayoutTeamTeamB, R.id.EditTextSquadraB, "Tigers");
        // Both clocks are read only after the clock has run, and the next assert makes sure the
        // run changed them, so the restore must bring back moved clocks, not their start values.
        String clocks = Host.digits(b.findViewById(R.id.LinearLayoutScoreCronoOK)) + " " + Host.digits(b.findViewById(R.id.LinearLayoutShotShot));
        assertNotEquals("10·00 ·24", clocks);
        c.pause().stop().destroy();

        // bindService comes before the fresh start, the same order AroundBoardTest's setup uses.
        Host.bindService();
        b = Host.start(ActivityLibBasket.class).get();
        // The same reading the first test gets after one tap each on score, fouls and period; the
        // timeout marks, both clocks and team B's name must come back as well.
        assertEquals("r0r2 1 2", board(b));
        assertEquals("oooo*", Host.marks(b.findViewById(R.id.LinearLayoutPenaltyTimeoutVB)));
        assertEquals(clocks, Host.digits(b.findViewById(R.id.LinearLayoutScoreCronoOK)) + " " + Host.digits(b.findViewById(R.id.LinearLayoutShotShot)));
        assertEquals("Tigers", Host.text(b, R.id.TextSquadraB));
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets the board's update run before the caller reads any view.
        Host.idle();
    }

    private static void rename(Activity a, int layout, int edit, String name) {
        // Long press to show the edit field, type the name, confirm with Done, then idle so the
        // name view is updated.
        a.findViewById(layout).performLongClick();
        EditText e = a.findViewById(edit);
        e.setText(name);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.idle();
    }

    /** Score A, fouls A, period. */
    private static String board(Activity a) {
        return Host.digits(a.findViewById(R.id.LinearLayoutScoreScoreA)) + " " + Host.digits(a.findViewById(R.id.LinearLayoutFoulsFoulsVA))
                + " " + Host.text(a, R.id.TextPeriod);
    }

    private static DialogChrono openChrono(View clock) {
        // A long press on the clock opens DialogChrono; after idling, the latest dialog shown is
        // taken to be it.
        clock.performLongClick();
        Host.idle();
        return (DialogChrono) ShadowDialog.getLatestDialog();
    }

    /** A digit of DialogChrono: plus, digit, minus. */
    private static ViewGroup counter(DialogChrono dialog, int id) {
        return dialog.findViewById(id);
    }
}
