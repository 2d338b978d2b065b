/*
 * Renders each screen of the start flow into a PNG under target/ and prints the texts that are
 * visible on it, so one run leaves a picture and a text dump for each screen. start drives the
 * screens in order. show draws a view tree into a bitmap of its laid-out size and writes the file.
 * texts walks that same tree depth first.
 */
package it.belnodex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import it.belnodex.app.ActivityEula;
import it.belnodex.sportlib.ActivityLibBasket;

/**
 * The start example (README): opens the launcher, then the basketball board bound to ServicePFP,
 * doing only the host's part, and shows what each screen holds: its visible texts and a screenshot
 * in target/. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // is laid out with a real size before show draws it.
        Activity eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        Host.idle();
        show("launcher", eula.getWindow().getDecorView());
        // Takes the dialog that was shown most recently, which here is the one the launcher opened
        // during startup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("launcher-dialog", dialog.getWindow().getDecorView());

        Activity board = Host.start(ActivityLibBasket.class).get();
        Host.idle();
        System.out.println("bound to " + ((ActivityLibBasket) board).getService());
        show("basket", board.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        File png = new File("target/start-" + name + ".png");
        // The bitmap takes the decor view's measured pixel size, which follows the w411dp-h731dp
        // qualifier and the screen density; the view must already be laid out for this size to be
        // known.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect here because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + png.getAbsolutePath() + "\n" + texts);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE drops its whole subtree, because none of its children can be
        // seen either.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; TextView subclasses such as Button are included too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
