/*
 * Checks two screens under Robolectric. The launcher ends its licence check with the licence
 * refused and opens a dialog offering buy and quit. The basketball board holds the service bound
 * by Host, and a tap on team A's score area raises that score. The assertions read their state
 * through the Host helpers.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.belnodex.app.ActivityEula;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRefusesTheLicenceAndOffersBuyAndQuit() {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        // The button is looked up once, and the same view is checked before and after the click.
        Button check = eula.findViewById(R.id.check_license_button);
        // Idling lets the licence check started at launch run to its end before the status text
        // and dialog are read.
        Host.idle();
        assertEquals(eula.getString(R.string.lic_dont_allow), ((TextView) eula.findViewById(R.id.status_text)).getText().toString());
        assertTrue(check.isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(eula.getString(R.string.buy_button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(eula.getString(R.string.quit_button), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // A click starts a second check. Until the main looper idles, the button stays disabled
        // and the status reads checking; after idling the refusal comes back, which shows the
        // check finishes asynchronously.
        check.performClick();
        assertEquals(false, check.isEnabled());
        assertEquals(eula.getString(R.string.lic_checking_license), ((TextView) eula.findViewById(R.id.status_text)).getText().toString());
        Host.idle();
        assertEquals(eula.getString(R.string.lic_dont_allow), ((TextView) eula.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void basketballBoardBindsTheServiceAndScoresATap() {
        ActivityLibBasket board = Host.start(ActivityLibBasket.class).get();
        // assertSame shows that the board holds the very service instance Host bound, not an equal
        // copy.
        assertSame(Host.service, board.getService());
        assertNotNull(board.findViewById(R.id.drawer_layout));
        assertEquals("r0r0", Host.digits(board.findViewById(R.id.LinearLayoutScoreScoreA)));
        // The click on the score area itself is what scores, moving the digits read by Host.digits
        // from r0r0 to r0r2.
        board.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
        assertEquals("r0r2", Host.digits(board.findViewById(R.id.LinearLayoutScoreScoreA)));
    }
}
