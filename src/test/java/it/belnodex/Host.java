package it.belnodex;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.android.gms.common.SignInActivity;

import it.belnodex.app.ServicePFP;
import it.belnodex.puntibasket.R;

/**
 * The host's part of a device, for tests: it creates ServicePFP and hands its binder to bindService,
 * as Android does, then starts a screen and lets posted work run.
 */
public final class Host {
    public static ServicePFP service;

    private Host() {
    }

    /** Creates and starts the real service and registers its binder for bindService. */
    public static ServicePFP bindService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = new Intent(app, ServicePFP.class);
        service = Robolectric.buildService(ServicePFP.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class), service.onBind(intent));
        // As on a device: unbindService does not call onServiceDisconnected (Robolectric's default does).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        return service;
    }

    /** Starts a screen bound to the real service, as the launcher would, and settles it. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        if (service == null || service.getApplication() != RuntimeEnvironment.getApplication()) bindService();
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real time pass while the main looper runs: the clocks add the wall time between their ticks. */
    public static void play(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idleFor(100);
        }
    }

    /** Presses Back on the screen. */
    public static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The user goes through Google sign-in that the screen opened (the stand-in's SignInActivity)
     * and picks the account in Android's account chooser. Returns the screen's request.
     */
    public static IntentForResult signIn(Activity screen, String account) {
        idle();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        IntentForResult chooser = shadowOf(signIn).getNextStartedActivityForResult();
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
        shadowOf(screen).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
        return request;
    }

    /** The dots under a view: "*" lit, "o" off. */
    public static String marks(View view) {
        if (view instanceof ImageView) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            return id == R.drawable.redpoint ? "*" : id == R.drawable.offpoint ? "o" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(marks(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The drawable resource ids that the ImageViews under the view show, in order, as a string. */
    public static String digits(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE) {
            Drawable d = ((ImageView) view).getDrawable();
            out.append(d == null ? "?" : name(shadowOf(d).getCreatedFromResId()));
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** green2 → "2", red7 → "r7", off8 → "-", other images → "·". */
    private static String name(int resId) {
        for (int i = 0; i < 10; i++) {
            if (resId == greens[i]) return String.valueOf(i);
            if (resId == reds[i]) return "r" + i;
        }
        return resId == R.drawable.off8 ? "-" : "·";
    }

    private static final int[] greens = {R.drawable.green0, R.drawable.green1, R.drawable.green2, R.drawable.green3,
            R.drawable.green4, R.drawable.green5, R.drawable.green6, R.drawable.green7, R.drawable.green8, R.drawable.green9};
    private static final int[] reds = {R.drawable.red0, R.drawable.red1, R.drawable.red2, R.drawable.red3,
            R.drawable.red4, R.drawable.red5, R.drawable.red6, R.drawable.red7, R.drawable.red8, R.drawable.red9};
}
