/*
 * Drives three set boards (volleyball, table tennis and tennis) under Robolectric by clicking the
 * two score views and reading the board back as short strings. tap clicks a view a given number of
 * times and then calls Host.idle. board joins both scores, the service marks and the set number,
 * and table reads the set table, so each assertion holds the whole visible state after a run of
 * points. Preferences written before an activity starts set the number of sets, and Host.play
 * moves the clock forward to check the timer. The last tests check undo through Host.back and the
 * board shown after the activity is destroyed and started again.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibPingpong;
import it.belnodex.sportlib.ActivityLibTennis;
import it.belnodex.sportlib.ActivityLibVolley;

/** The set boards: volleyball, table tennis, tennis. */
@RunWith(RobolectricTestRunner.class)
public class SetBoardsTest {
    /**
     * The two score areas: a click on one adds a point to that side, and scores reads their
     * digits.
     */
    private static final int A = R.id.LinearLayoutScoreScoreA;
    private static final int B = R.id.LinearLayoutScoreScoreB;

    @Test
    public void volleyballServiceFollowsTheScorerAndSetsGoIntoTheTable() throws Exception {
        ActivityLibVolley v = Host.start(ActivityLibVolley.class).get();
        tap(v, B, 1);
        assertEquals("r0r0 r0r1 o* 1", board(v, R.id.LinearLayoutSet));
        // After 24 more points A leads 24-1, and the next point wins the set at 25.
        tap(v, A, 24);
        assertEquals("r2r4 r0r1 *o 1", board(v, R.id.LinearLayoutSet));
        tap(v, A, 1);
        // The won set stays on the board at 25-01 in set 1 while the table is still empty, so the
        // set is only written by a later tap.
        assertEquals("25 01 *o 1", board(v, R.id.LinearLayoutSet));
        assertEquals("--------------------", table(v));
        // That tap, here on B, does not count as a point: it starts set 2 at 0-0 and writes 25 and
        // 01 into the first column of the table.
        tap(v, B, 1);
        assertEquals("r0r0 r0r0 o* 2", board(v, R.id.LinearLayoutSet));
        // Row A's cells come first, then row B's; each row has five two-digit cells, one per set.
        assertEquals("25--------01--------", table(v));

        // Each set takes 26 taps: 25 points to win it and one to write it and start the next, so
        // set 5 starts at 0-0.
        for (int set = 2; set <= 4; set++) tap(v, B, 26);
        // Fifteen points win the fifth set, and the table shows 15 and 00 in its fifth column at
        // once, with no extra tap.
        tap(v, A, 15);
        assertEquals("15 00 *o 5", board(v, R.id.LinearLayoutSet));
        assertEquals("25000000150125252500", table(v));
        // The match is over, so this tap changes neither the scores nor the table.
        tap(v, A, 1);
        assertEquals("15 00 25000000150125252500", scores(v) + " " + table(v));
        // The live score has every set, the last included, and no shot clock.
        JSONObject live = exported(v);
        // The key index starts at 0: Set0 is the first set (25-1) and Set4 the fifth (15-0).
        assertEquals("25-1 15-0 ", live.getInt("Set0A") + "-" + live.getInt("Set0B") + " " + live.getInt("Set4A") + "-" + live.getInt("Set4B") + " " + live.getString("shot_time"));
    }

    @Test
    public void tableTennisSetsTo11WithTwoOfLeadAndTheExpediteTimer() {
        // Stored as the string "7" before the activity starts; the table below then has seven
        // columns, 28 cells in all.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefPingPongNumberOfSets", "7").commit();
        ActivityLibPingpong p = Host.start(ActivityLibPingpong.class).get();
        View expedite = p.findViewById(R.id.LinearLayoutCronoCrono);
        // Before any point the timer still reads 00·00 after 1.1 s, so only the first point starts
        // it.
        Host.play(1100);
        assertEquals("00·00", Host.digits(expedite));
        tap(p, A, 1);
        Host.play(1100);
        assertNotEquals("00·00", Host.digits(expedite));
        // This makes it 10-10. At 11-10 the set goes on, since two points of lead are needed, and
        // 12-10 wins it.
        tap(p, A, 9);
        tap(p, B, 10);
        tap(p, A, 1);
        assertEquals("r1r1 r1r0", scores(p));
        tap(p, A, 1);
        assertEquals("12 10", scores(p));
        // Once the set is won the timer stops, and its reading stays the same over another 1.1 s.
        String stopped = Host.digits(expedite);
        Host.play(1100);
        assertEquals(stopped, Host.digits(expedite));
        // The tap that writes the set starts set 2 at 0-0 and resets the timer to 00·00.
        tap(p, B, 1);
        Host.play(1100);
        assertEquals("r0r0 r0r0 2 00·00", scores(p) + " " + Host.text(p, R.id.TextPeriod) + " " + Host.digits(expedite));

        // Sets 2 to 6 each take 11 points for B plus one tap to write the set; in the seventh set
        // 11 points win it, and the table shows 11 in the last column at once.
        for (int set = 2; set <= 6; set++) tap(p, B, 12);
        tap(p, B, 11);
        assertEquals("1200000000000010111111111111", table(p));
        // A's tap after the seventh set changes neither the scores nor the set number.
        tap(p, A, 1);
        assertEquals("00 11 7", scores(p) + " " + Host.text(p, R.id.TextPeriod));
    }

    @Test
    public void tennisCountsPointsWithDeuceAndAdvantageAndCommitsTheGame() {
        ActivityLibTennis t = Host.start(ActivityLibTennis.class).get();
        // A's first point shows as 15, and the service marks are on A in game 1.
        tap(t, A, 1);
        assertEquals("r1r5 r0r0 *o 1", board(t, R.id.LinearLayoutService));
        tap(t, A, 2);
        // Three points each make 40-40, with neither advantage mark lit.
        tap(t, B, 3);
        assertEquals("r4r0 r4r0 oo", scores(t) + " " + advantage(t));
        tap(t, B, 1);
        assertEquals("r4r0 r4r0 o*", scores(t) + " " + advantage(t));
        tap(t, A, 1);
        assertEquals("oo", advantage(t));
        tap(t, A, 1);
        assertEquals("r4r0 r4r0 *o", scores(t) + " " + advantage(t));
        tap(t, A, 1);
        // A's second advantage point wins the game, but the board keeps 40 40 and the table still
        // shows 00.
        assertEquals("40 40 *o 1", board(t, R.id.LinearLayoutService));
        assertEquals("00--------00--------", table(t));
        // B's tap is not scored: it writes A's game (01), starts game 2 at 0-0 and moves the
        // service to B.
        tap(t, B, 1);
        assertEquals("r0r0 r0r0 o* 1", board(t, R.id.LinearLayoutService));
        assertEquals("01--------00--------", table(t));
    }

    @Test
    public void tennisTieBreakAtSixAllAndTheMatchEndsOnTheSetsNeeded() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefTennisNumberOfSets", "3").commit();
        ActivityLibTennis t = Host.start(ActivityLibTennis.class).get();
        // Each run of 5 taps is 4 points that win a game and 1 tap that writes it, so A and B win
        // games in turn up to 6-6.
        for (int game = 0; game < 6; game++) {
            tap(t, A, 5);
            tap(t, B, 5);
        }
        assertEquals("06--------06--------", table(t));
        // With games at 6-6 the tie-break starts, with A marked.
        assertEquals("*o", Host.marks(t.findViewById(R.id.LinearLayoutService)));
        StringBuilder service = new StringBuilder();
        for (int point = 0; point < 12; point++) {
            tap(t, point % 2 == 0 ? A : B, 1);
            service.append(Host.marks(t.findViewById(R.id.LinearLayoutService))).append(' ');
        }
        // Plain points; the service changes after the first point, then every two.
        assertEquals("o* o* *o *o o* o* *o *o o* o* *o *o ", service.toString());
        assertEquals("r0r6 r0r6", scores(t));
        tap(t, A, 1);
        // At 7-6 the tie-break goes on; 8-6 ends it with two points of lead.
        assertEquals("r0r7 r0r6", scores(t));
        tap(t, A, 1);
        assertEquals("08 06", scores(t));
        // The tap that writes the tie-break records the set as 7-6 and moves to set 2.
        tap(t, A, 1);
        assertEquals("0700------0600------", table(t));
        assertEquals("2", Host.text(t, R.id.TextPeriod));

        // The sixth game gives A the second set at 6-0, that is two of the three sets.
        for (int game = 0; game < 6; game++) tap(t, A, 5);
        assertEquals("0706------0600------", table(t));
        tap(t, B, 3);
        // B's three taps afterwards change nothing: the board keeps A's last 40-00 and the set
        // stays 2.
        assertEquals("40 00 2", scores(t) + " " + Host.text(t, R.id.TextPeriod));
    }

    @Test
    public void backUndoesASetChange() {
        ActivityLibVolley v = Host.start(ActivityLibVolley.class).get();
        // A wins set 1 at 25-23, and B's tap then writes it and starts set 2.
        tap(v, B, 23);
        tap(v, A, 25);
        tap(v, B, 1);
        assertEquals("r0r0 r0r0 o* 2", board(v, R.id.LinearLayoutSet));
        // The first back undoes only that tap: set 1 is back at 25-23 and the table is empty.
        Host.back(v);
        assertEquals("25 23 *o 1", board(v, R.id.LinearLayoutSet));
        assertEquals("--------------------", table(v));
        // The second back takes away A's winning point, which leaves 24-23.
        Host.back(v);
        assertEquals("r2r4 r2r3 *o 1", board(v, R.id.LinearLayoutSet));

        ActivityLibTennis t = Host.start(ActivityLibTennis.class).get();
        // Thirty taps: B wins six games 4-0, and the last tap writes the set and opens set 2.
        for (int game = 0; game < 6; game++) tap(t, B, 5);
        assertEquals("0000------0600------", table(t));
        assertEquals("r0r0 r0r0 *o 2", board(t, R.id.LinearLayoutService)); // B served the last game
        // Back undoes writing the set: set 1 returns with B's last game won at 40 and the table
        // shows 5 games, since the sixth is not yet recorded.
        Host.back(t);
        assertEquals("00 40 o* 1", board(t, R.id.LinearLayoutService));
        assertEquals("00--------05--------", table(t));
        // A second back takes away B's game point, which leaves B at 40 in a game still being
        // played.
        Host.back(t);
        assertEquals("r0r0 r4r0 o* 1", board(t, R.id.LinearLayoutService));
    }

    @Test
    public void aSetBoardLeftTwiceIsRestoredOnAFreshStart() {
        ActivityController<ActivityLibPingpong> c = Host.start(ActivityLibPingpong.class);
        ActivityLibPingpong p = c.get();
        // Eleven points win set 1 at 11-0, and the twelfth tap writes it and starts set 2.
        tap(p, A, 12);
        ((ViewGroup) p.findViewById(R.id.LinearLayoutSet)).getChildAt(2).performClick();
        // A pause and resume in the middle of play; the same activity goes on with the next
        // points.
        c.pause();
        c.resume();
        Host.idle();
        // B's two points start the timer, which then runs for 1.1 s.
        tap(p, B, 2);
        Host.play(1100);
        String before = board(p, R.id.LinearLayoutSet) + " " + table(p) + " " + Host.digits(p.findViewById(R.id.LinearLayoutCronoCrono));
        // Everything but the timer is compared exactly, and the timer only has to have moved from
        // 00·00.
        assertEquals("r0r0 r0r2 o* 2 11------------00------------", before.substring(0, before.lastIndexOf(' ')));
        assertNotEquals("00·00", before.substring(before.lastIndexOf(' ') + 1));
        c.pause().stop().destroy();

        Host.bindService();
        p = Host.start(ActivityLibPingpong.class).get();
        // After the first activity is destroyed, a new one must show the same board, table and
        // timer reading that were captured.
        assertEquals(before, board(p, R.id.LinearLayoutSet) + " " + table(p) + " " + Host.digits(p.findViewById(R.id.LinearLayoutCronoCrono)));
    }

    private static JSONObject exported(Activity board) throws Exception {
        // The field is looked up on ActivityScoreboard, where it is declared, so this also works
        // for the volleyball board.
        Field scoreboard = ActivityScoreboard.class.getDeclaredField("scoreboard");
        scoreboard.setAccessible(true);
        return ((Scoreboard) scoreboard.get(board)).getJSONScore("game-1");
    }

    private static void tap(Activity a, int id, int times) {
        // The clicks run one after another and Host.idle is called once, after the whole batch.
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
        Host.idle();
    }

    private static String scores(Activity a) {
        return Host.digits(a.findViewById(A)) + " " + Host.digits(a.findViewById(B));
    }

    /** Scores, service marks, set number. */
    private static String board(Activity a, int service) {
        // The service view differs by sport: LinearLayoutSet for volleyball and table tennis,
        // LinearLayoutService for tennis.
        return scores(a) + " " + Host.marks(a.findViewById(service)) + " " + Host.text(a, R.id.TextPeriod);
    }

    /** Both rows of the set table, cell by cell ("-" = cell off). */
    private static String table(Activity a) {
        // Twenty cells with five sets, 28 with seven.
        return Host.digits(a.findViewById(R.id.LinearLayoutTableSet));
    }

    private static String advantage(Activity a) {
        // The marks of A's advantage view followed by B's, so "o*" means the mark is on B's view.
        return Host.marks(a.findViewById(R.id.ImageViewADVA)) + Host.marks(a.findViewById(R.id.ImageViewADVB));
    }
}
