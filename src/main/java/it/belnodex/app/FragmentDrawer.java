/*
 * Builds the navigation drawer's content and turns taps on its rows into calls on an
 * InterfaceNavigationDrawer listener, handling rating, the two web pages and help itself. The host
 * registers the listener with setInterfaceListener and then calls setUp, which stores the sport
 * number and the free and publishing flags that updateUI reads. setLoggedIn and setLoggedOut
 * change the login flag and call updateUI, so row visibility follows the latest of these four
 * inputs. Publishing status arrives through the PFPSync callback onUpdatePublishingBar, which
 * changes only the message banner. Methods that touch views need onCreateView to have run first.
 */
package it.belnodex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import it.belnodex.lib.FragmentDrawerBasic;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

public class FragmentDrawer extends FragmentDrawerBasic implements View.OnClickListener, PFPSync.InterfacePFPSync {

    /**
     * Root of the inflated drawer layout; every view field below is looked up from it, and context
     * is taken from it.
     */
    private ScrollView convertView;

    private View plus_sign_in_button;
    private View textViewSignInButton;
    private ImageView imageViewLogin;
    private ImageView imageViewLoginCover;
    private ImageView imageViewLogout;
    private TextView textViewUser, textViewEmail;
    private View linearLayoutUser;
    private View linearLayoutNewGame;
    private View linearLayoutStopPublishing;
    private View linearLayoutShare;
    private View linearLayoutPFP;
    private View linearLayoutHelp;
    private View linearLayoutChangeSport;
    private View linearLayoutOtherSports;
    private View linearLayoutWhatsPFP;
    private View linearLayoutRateIt;
    private View linearLayoutExit;
    private View linearLayoutSettings;
    private TextView textViewSport, textViewMessage;

    private Context context;
    /**
     * State read by updateUI: loggedIn is set by setLoggedIn and setLoggedOut, isFree and
     * isPublishing by setUp; all start false.
     */
    private boolean loggedIn, isFree, isPublishing;
    private InterfaceNavigationDrawer listener;
    /**
     * Sport index passed to setUp; used both for the PFP readiness check and to look up the sport
     * name.
     */
    private int currentSportNum;

    private Menu menu;

    /**
     * Callbacks the host implements: onClick calls one of them per row, and setUp calls
     * onCreateOptMenu.
     */
    public interface InterfaceNavigationDrawer {
        void onLoginClick();
        void onLogoutClick();
        void onNewGame();
        void onStopPublishing();
        void onNoLoggedShare();
        void onLoggedShare();
        void onSettings();
        void onChangeSport();
        void onCreateOptMenu(Menu menu);
        void onExit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        convertView = (ScrollView) inflater.inflate(
                R.layout.fragment_drawer, container, false);
        // Taken from the inflated view, so context stays null until onCreateView runs; onClick and
        // updateUI depend on it.
        context = convertView.getContext();

        plus_sign_in_button = convertView.findViewById(R.id.plus_sign_in_button);
        textViewSignInButton = convertView.findViewById(R.id.textViewSignInButton);
        linearLayoutUser = convertView.findViewById(R.id.layoutUser);
        linearLayoutNewGame = convertView.findViewById(R.id.linearLayoutNewGame);
        linearLayoutStopPublishing = convertView.findViewById(R.id.linearLayoutStopPublishing);
        linearLayoutShare = convertView.findViewById(R.id.linearLayoutShare);
        linearLayoutPFP = convertView.findViewById(R.id.linearLayoutPFP);
        linearLayoutSettings = convertView.findViewById(R.id.linearLayoutSettings);
        linearLayoutChangeSport = convertView.findViewById(R.id.linearLayoutChangeSport);
        linearLayoutRateIt = convertView.findViewById(R.id.linearLayoutRateIt);
        linearLayoutWhatsPFP = convertView.findViewById(R.id.linearLayoutWhatsPFP);
        linearLayoutOtherSports = convertView.findViewById(R.id.linearLayoutOtherSports);
        linearLayoutHelp = convertView.findViewById(R.id.linearLayoutHelp);
        linearLayoutExit = convertView.findViewById(R.id.linearLayoutExit);
        imageViewLogin = (ImageView) convertView.findViewById(R.id.imageViewLogin);
        imageViewLoginCover = (ImageView) convertView.findViewById(R.id.imageViewLoginCover);
        imageViewLogout = (ImageView) convertView.findViewById(R.id.imageViewLogout);
        textViewUser = (TextView) convertView.findViewById(R.id.textViewUser);
        textViewEmail = (TextView) convertView.findViewById(R.id.textViewEmail);
        textViewMessage = (TextView) convertView.findViewById(R.id.textViewMessage);
        textViewSport = (TextView) convertView.findViewById(R.id.textViewTitle);

        // Every clickable row shares this one listener, and onClick tells them apart by view id.
        plus_sign_in_button.setOnClickListener(this);
        imageViewLogout.setOnClickListener(this);
        linearLayoutUser.setOnClickListener(this);
        linearLayoutNewGame.setOnClickListener(this);
        linearLayoutStopPublishing.setOnClickListener(this);
        linearLayoutShare.setOnClickListener(this);
        linearLayoutPFP.setOnClickListener(this);
        linearLayoutSettings.setOnClickListener(this);
        linearLayoutChangeSport.setOnClickListener(this);
        linearLayoutRateIt.setOnClickListener(this);
        linearLayoutWhatsPFP.setOnClickListener(this);
        linearLayoutOtherSports.setOnClickListener(this);
        linearLayoutHelp.setOnClickListener(this);
        linearLayoutExit.setOnClickListener(this);

        // Runs after all lookups and walks the whole tree once, so views added later would keep
        // their default font.
        LayoutTypeface.adjustViewGroupTypeface(convertView, "Roboto-Light.ttf", "Roboto-Bold.ttf");

        return convertView;
    }

    /**
     * Clears the avatar and cover images but leaves the name and email texts; updateUI hides the
     * user header anyway when logged out.
     */
    public void setLoggedOut() {
        loggedIn = false;
        imageViewLogin.setImageDrawable(null);
        imageViewLoginCover.setImageDrawable(null);
        updateUI();
    }

    /**
     * A null account still marks the user as logged in, but the header keeps whatever texts and
     * images it showed before.
     */
    public void setLoggedIn(PersonPFP currentAccount) {
        loggedIn = true;
        if (currentAccount != null) {
            textViewEmail.setText(currentAccount.getEmail());
            textViewUser.setText(currentAccount.getName());
            if (currentAccount.hasAvatar_url()) {
                // RoundedBitmapDisplayer(100) draws the avatar with a 100-pixel corner radius; the
                // cover image gets the loader's default options.
                DisplayImageOptions opzioni = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(100))
                        .build();
                ImageLoader.getInstance().displayImage(currentAccount.getAvatar_url(), imageViewLogin, opzioni);
            }
            if (currentAccount.hasCover()) {
                ImageLoader.getInstance().displayImage(currentAccount.getCover_url(), imageViewLoginCover);
                // Black behind a cover image, green when there is none, so the header never shows
                // a stale background from a previous account.
                linearLayoutUser.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                linearLayoutUser.setBackgroundColor(getResources().getColor(R.color.green));
            }
        }
        updateUI();
    }

    /**
     * The three fields are stored before super.setUp and updateUI because updateUI reads them;
     * listener must already be set, or the onCreateOptMenu call fails.
     */
    public void setUp(DrawerLayout drawerLayout, int currentSportNum, boolean isFree, boolean isPublishing) {
        this.currentSportNum = currentSportNum;
        this.isFree = isFree;
        this.isPublishing = isPublishing;
        super.setUp(drawerLayout);
        listener.onCreateOptMenu(menu);
        // Shown in upper case here, while setSport later shows its argument unchanged.
        textViewSport.setText(PreferencesManager.getSportName(context, currentSportNum).toUpperCase());
        updateUI();
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares ids, so each row needs a distinct id; the user header has no branch,
        // and tapping it only closes the drawer.
        if (v.getId() == plus_sign_in_button.getId()) {
            FlurryAgent.logEvent("PfpLogin");
            listener.onLoginClick();
        } else if (v.getId() == imageViewLogout.getId()) {
            listener.onLogoutClick();
        } else if (v.getId() == linearLayoutNewGame.getId()) {
            listener.onNewGame();
        } else if (v.getId() == linearLayoutStopPublishing.getId()) {
            listener.onStopPublishing();
        } else if (v.getId() == linearLayoutShare.getId()) {
            listener.onNoLoggedShare();
        } else if (v.getId() == linearLayoutPFP.getId()) {
            listener.onLoggedShare();
        } else if (v.getId() == linearLayoutSettings.getId()) {
            listener.onSettings();
        } else if (v.getId() == linearLayoutChangeSport.getId()) {
            listener.onChangeSport();
        } else if (v.getId() == linearLayoutRateIt.getId()) {
            FlurryAgent.logEvent("Rate");
            // The app's own package name is the id appended to every store URL below.
            String url = context.getApplicationInfo().packageName;
            final PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Get the URI that points to the application in the store
            Uri marketUri;
            // A resource flag equal to "Yes", in any letter case, switches the probe URI to the
            // Samsung store scheme; otherwise the market scheme is probed.
            if (context.getString(R.string.__VerForSamsungMarket).equalsIgnoreCase("Yes")) {
                marketUri = Uri.parse("samsungapps://ProductDetail/" + url);
            } else {
                marketUri = Uri.parse("market://details?id=" + url);
            }
            // This intent is only a probe: if any installed activity resolves the store URI, the
            // market: form is opened; if none does, the Play Store web page with the same id is
            // opened instead.
            Intent queryIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
            // Find an activity that can handle it
            if (queryIntent.resolveActivity(packageManager) != null) {
                // Found an activity, so use it
                url = "market://details?id=" + url;
            } else {
                url = "https://play.google.com/store/apps/details?id=" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(intent);
        } else if (v.getId() == linearLayoutWhatsPFP.getId()) {
            // The page address comes from a string resource and is opened with a plain ACTION_VIEW
            // intent; the other-sports row works the same way.
            String url = this.getString(R.string._SiteWhatIsPFP);
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(intent);
        } else if (v.getId() == linearLayoutOtherSports.getId()) {
            String url = this.getString(R.string._ListAppSport);
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(intent);
        } else if (v.getId() == linearLayoutHelp.getId()) {
            FlurryAgent.logEvent("Help");
            Intent intent = new Intent(context, ActivityHelp.class);
            context.startActivity(intent);
        } else if (v.getId() == linearLayoutExit.getId()) {
            listener.onExit();
        }

        // Runs after every tap, whether or not a branch matched, so the drawer always closes.
        closeDrawer();

    }

    /**
     * Must be called before setUp, which calls the listener straight away.
     */
    public void setInterfaceListener(InterfaceNavigationDrawer listener) {
        this.listener = listener;
    }

    /**
     * Replaces the title set by setUp without upper-casing it.
     */
    public void setSport(String currentSportName) {
        textViewSport.setText(currentSportName);
    }

    @Override
    public void onUpdatePublishingBar(final Finals.PublishingStatus publishingStatus, final int recordCount) {
        // The update is posted to the UI thread because views may only be changed there, so this
        // callback can be invoked from any thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                switch (publishingStatus) {
                    case NO_PUBLISHING:
                        textViewMessage.setVisibility(View.GONE);
                        break;
                    case NO_PUBLISHING_BUT_USER_TO_SEND:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(context.getString(R.string.NotificationTextNotLogged));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.red_background));
                        break;
                    case NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND:
                        textViewMessage.setVisibility(View.VISIBLE);
                        // The count comes before the text, so for recordCount 3 the banner reads
                        // "3 " followed by the resource string.
                        textViewMessage.setText(recordCount + " " + context.getString(R.string.NotificationTextOld));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.yellow_background));
                        break;
                    case PUBLISHING_SOMETHING_TO_SEND:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(recordCount + " " + context.getString(R.string.NotificationTextYet));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.yellow_background));
                        break;
                    case PUBLISHING_OK:
                        textViewMessage.setVisibility(View.VISIBLE);
                        textViewMessage.setText(context.getString(R.string.NotificationTextOK));
                        textViewMessage.setBackgroundColor(getResources().getColor(R.color.green_background));
                        break;
                    // Any other status leaves the banner as it was.
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Combines PFP readiness for the sport with the login flag to choose between the sign-in
     * button plus generic share and the user header plus PFP share; then applies the free and
     * publishing flags.
     */
    public void updateUI() {
        if (Finals.isPFPReady(context, currentSportNum)) {
            if (loggedIn) {
                plus_sign_in_button.setVisibility(View.GONE);
                textViewSignInButton.setVisibility(View.GONE);
                linearLayoutShare.setVisibility(View.GONE);
                linearLayoutPFP.setVisibility(View.VISIBLE);
                linearLayoutUser.setVisibility(View.VISIBLE);
            } else {
                plus_sign_in_button.setVisibility(View.VISIBLE);
                textViewSignInButton.setVisibility(View.VISIBLE);
                linearLayoutShare.setVisibility(View.VISIBLE);
                linearLayoutPFP.setVisibility(View.GONE);
                linearLayoutUser.setVisibility(View.GONE);
            }
        } else {
            // When PFP isn't ready for this sport the login flag is ignored: sign-in and the user
            // header stay hidden and only the generic share row shows.
            plus_sign_in_button.setVisibility(View.GONE);
            textViewSignInButton.setVisibility(View.GONE);
            linearLayoutShare.setVisibility(View.VISIBLE);
            linearLayoutPFP.setVisibility(View.GONE);
            linearLayoutUser.setVisibility(View.GONE);
        }
        // Each branch only hides one of the two rows and neither is made visible here, so the
        // other row keeps the visibility it already had.
        if (isFree) {
            linearLayoutChangeSport.setVisibility(View.GONE);
        } else {
            linearLayoutOtherSports.setVisibility(View.GONE);
        }
        // While publishing, the new-game row is swapped for stop-publishing, so exactly one of the
        // two is visible.
        if (isPublishing) {
            linearLayoutNewGame.setVisibility(View.GONE);
            linearLayoutStopPublishing.setVisibility(View.VISIBLE);
        } else {
            linearLayoutNewGame.setVisibility(View.VISIBLE);
            linearLayoutStopPublishing.setVisibility(View.GONE);
        }
    }

}
