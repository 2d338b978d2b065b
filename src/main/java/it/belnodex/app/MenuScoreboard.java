/*
 * Builds the scoreboard screen's menu and handles the items it adds. The constructor adds three
 * share items, all hidden at first, a buzzer item whose action view plays a siren while held, and
 * full-screen, help and exit items. It then calls setLoggedIcons to choose which share items show
 * for the login state and sport. The host passes selected ids to itemSelected, which expects the
 * context to be an ActivityScoreboard. setService swaps the PFP service and refreshes the
 * action-bar subtitle from its preferences.
 */
package it.belnodex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import it.belnodex.lib.Device;
import it.belnodex.lib.ShareHelper;
import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

import java.util.Arrays;

public class MenuScoreboard {

    /**
     * Item ids are offsets from Menu.FIRST, which is 1, so for example the no-login share item is
     * 31; each id must be unique within the menu for itemSelected's switch.
     */
    private static final int MENUITEM_NuovaPartita = Menu.FIRST;
    private static final int MENUITEM_Opzioni = Menu.FIRST + 1;
    private static final int MENUITEM_ChangeSport = Menu.FIRST + 3;

    public static final int MENUITEM_FullScreen = Menu.FIRST + 8;
    public static final int MENUITEM_Buzzer = Menu.FIRST + 7;
    public static final int MENUITEM_Share_no_logged = Menu.FIRST + 30;
    public static final int MENUITEM_Share_logged = Menu.FIRST + 31;
    public static final int MENUITEM_Share_classic = Menu.FIRST + 32;
    private static final int MENUITEM_Rate = Menu.FIRST + 4;
    public static final int MENUITEM_Help = Menu.FIRST + 5;
    public static final int MENUITEM_Exit = Menu.FIRST + 6;

    private Device device;
    private Menu menu;
    private Context context;
    private final boolean isFreeVersion;
    private Scoreboard scoreboard;
    private ServicePFP service;
    
    private MenuItem itemShareNoLogged, itemShareLogged, itemShareClassic;

    /**
     * The context must be an ActionBarActivity for the subtitle and an ActivityScoreboard for
     * itemSelected; loggedIn and currentSportNum only feed the first setLoggedIcons call.
     */
    public MenuScoreboard(Menu menu, boolean freeVersion, Context context, Scoreboard scoreboard, ServicePFP service, boolean loggedIn, int currentSportNum) {
        this.scoreboard = scoreboard;
        this.service = service;
        this.menu = menu;
        this.isFreeVersion = freeVersion;
        this.context = context;
        this.device = new Device(context);

        // The subtitle is set only when the action bar API exists, a service is present and this
        // is not the free version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB  && service!=null && (!freeVersion)) {
            (((ActionBarActivity) context).getSupportActionBar()).setSubtitle(service.preferences.getCurrentSportName());
        }
        // All three share items use order 1, so they sort before the buzzer (4), full screen (7),
        // help (8) and exit (9); they stay hidden until setLoggedIcons decides.
        itemShareNoLogged = this.menu.add(Menu.NONE, MENUITEM_Share_no_logged, 1, R.string.MenuShare).setIcon(R.drawable.ic_share_grey_400_24dp);
        itemShareNoLogged.setVisible(false);
        itemShareNoLogged.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS| MenuItem.SHOW_AS_ACTION_WITH_TEXT );
        itemShareLogged = this.menu.add(Menu.NONE, MENUITEM_Share_logged, 1, R.string.PFPShareButton).setIcon(R.drawable.ic_share_grey_400_24dp);
        itemShareLogged.setVisible(false);
        itemShareLogged.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS| MenuItem.SHOW_AS_ACTION_WITH_TEXT );
        itemShareClassic = this.menu.add(Menu.NONE, MENUITEM_Share_classic, 1, R.string.labelClassicShare).setIcon(R.drawable.ic_share_grey_400_24dp);
        itemShareClassic.setVisible(false);
        itemShareClassic.setShowAsAction( MenuItem.SHOW_AS_ACTION_NEVER );
        // Below Honeycomb this is a plain item with no action view, and itemSelected has no case
        // for it, so selecting it returns false.
        MenuItem itemPlay = this.menu.add(Menu.NONE, MENUITEM_Buzzer, 4, R.string.MenuPlaySounds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            itemPlay.setActionView(R.layout.buzzer_actionbar);
            ImageView bell1 = (ImageView) itemPlay.getActionView().findViewById(R.id.bell1);
            ImageView bell2 = (ImageView) itemPlay.getActionView().findViewById(R.id.bell2);
            bell1.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ImageView buzzer = (ImageView) view;
                    // The siren plays while the finger is held: down highlights and starts it, up (or
                    // a gesture the system cancels) clears the highlight and stops it. Returning true
                    // claims the gesture, which is what lets the matching ACTION_UP arrive here.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        buzzer.setBackgroundColor(MenuScoreboard.this.context.getResources().getColor(R.color.green));
                        if (device != null) {
                            device.suonaSirena(1);
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        buzzer.setBackgroundColor(MenuScoreboard.this.context.getResources().getColor(android.R.color.transparent));
                        device.fermaSirena();
                    }
                    return true;
                }
            });
            // Same press-and-hold handling as bell1, but plays siren 2.
            bell2.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ImageView buzzer = (ImageView) view;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        buzzer.setBackgroundColor(MenuScoreboard.this.context.getResources().getColor(R.color.green));
                        if (device != null) {
                            device.suonaSirena(2);
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        buzzer.setBackgroundColor(MenuScoreboard.this.context.getResources().getColor(android.R.color.transparent));
                        device.fermaSirena();
                    }
                    return true;
                }
            });
            itemPlay.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        MenuItem itemFullScreen = this.menu.add(Menu.NONE, MENUITEM_FullScreen, 7, R.string.FullScreenON).setIcon(R.drawable.ic_fullscreen_grey_400_24dp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            itemFullScreen.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        MenuItem itemHelp = this.menu.add(Menu.NONE, MENUITEM_Help, 8, R.string.MenuHelp).setIcon( android.R.drawable.ic_menu_help );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { itemHelp.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT); }
        MenuItem itemExit = this.menu.add(Menu.NONE, MENUITEM_Exit, 9, R.string.MenuUscita).setIcon( android.R.drawable.ic_menu_close_clear_cancel );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { itemExit.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT); }


        // Must come after the three share items are created, since it changes their visibility.
        this.setLoggedIcons(loggedIn, currentSportNum);

    }

    /* Handles item selections */
    public boolean itemSelected(int itemId) {
        boolean out = false;
        Intent i;
        ActivityScoreboard activity = (ActivityScoreboard)context;
        switch (itemId) {
            case MENUITEM_FullScreen:
                device.setFullScreen();
                out = true;
                break;
            case MENUITEM_Share_no_logged:
                activity.onNoLoggedShare();
                out = true;
                break;
            case MENUITEM_Share_logged:
                activity.onLoggedShare();
                out = true;
                break;
            // Shares the scoreboard's short and long result strings along with the site and image
            // addresses from resources.
            case MENUITEM_Share_classic:
                FlurryAgent.logEvent("Share for sports without playfairplay");
                ShareHelper sh = new ShareHelper(activity,scoreboard.resultStringShort(), scoreboard.resultStringLong(), activity.getString(R.string._Site), activity.getString(R.string._Url_Image));
                sh.share();

                out = true;
                break;
            case MENUITEM_Help:
                FlurryAgent.logEvent("Help");
                i = new Intent(context, ActivityHelp.class);
                context.startActivity(i);
                out = true;
                break;
            // Exit is forwarded to the activity instead of being handled here.
            case MENUITEM_Exit:
                   ((ActivityScoreboard) context).onExit();
                   out = true;
                   break;
        }
        return out;
    }

    /**
     * For example, with a sport whose slug is PFP-ready and loggato true, the logged-in and
     * classic share items show, with classic in the overflow; for a slug that isn't PFP-ready,
     * only classic shows, as an action with text.
     */
    public void setLoggedIcons(boolean loggato, int cursport ){
        // cursport indexes the SportSlug array, so it must be a valid index; the slug at that
        // index is then checked against the PFP-ready list.
        if (Arrays.asList(Finals.PFP_READY_Sports).contains((context.getResources().getStringArray( R.array.SportSlug))[cursport])) {
            if (loggato){
                itemShareNoLogged.setVisible(false);
                itemShareLogged.setVisible(true);
                itemShareClassic.setVisible(true);
            } else {
                itemShareNoLogged.setVisible(true);
                itemShareLogged.setVisible(false);
                itemShareClassic.setVisible(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { itemShareClassic.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER); }
        } else {
            itemShareNoLogged.setVisible(false);
            itemShareLogged.setVisible(false);
            itemShareClassic.setVisible(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { itemShareClassic.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS |MenuItem.SHOW_AS_ACTION_WITH_TEXT); }

        }
    }

    /**
     * When this is not the free version the service must be non-null, since its preferences are
     * read; unlike the constructor, there is no API-level check here.
     */
    public void setService(ServicePFP service){
        this.service = service;
        if (!isFreeVersion){
            ((ActionBarActivity) context).getSupportActionBar().setSubtitle(service.preferences.getCurrentSportName());
        }
    }
}
