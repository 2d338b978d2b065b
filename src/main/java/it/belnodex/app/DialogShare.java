/*
 * Shows the share dialog for an ActivityScoreboard. The header opens a localized web page, the
 * sign-in button hands off to the activity's login flow, and the other button shares the
 * scoreboard's short and long result strings through ShareHelper. setScoreboard must be called
 * before that button is tapped, because its listener reads the field at click time.
 */
package it.belnodex.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import it.belnodex.lib.LayoutTypeface;
import it.belnodex.lib.ShareHelper;
import it.belnodex.lib.Tools;
import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

public class DialogShare extends Dialog {

	private Scoreboard scoreboard;

	/**
	 * context must be an ActivityScoreboard, because two listeners cast it; any other Context
	 * fails with ClassCastException on click.
	 */
	public DialogShare(final Context context) {
		super(context, R.style.Theme_PFPDialog);
		setContentView(R.layout.dialog_share);

		//Applico il font proprietario
		LayoutTypeface.adjustViewGroupTypeface((ViewGroup) getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");

		setTitle(context.getString(R.string.PFPShareName));

		LinearLayout layHeader = (LinearLayout) findViewById(R.id.LayHeader);
		Button otherButton = (Button) findViewById(R.id.buttonClassic);
		View plus_sign_in_button = findViewById(R.id.plus_sign_in_button);

		layHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				String xUrl = Tools.localize(context.getString(R.string._SiteWhatIsPFP));
				myWebLink.setData(Uri.parse(xUrl));
				context.startActivity(myWebLink);
			}
		});

		plus_sign_in_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("PfpLoginFromShare");
				ActivityScoreboard activity = ((ActivityScoreboard) context);
				// The flag is set before onLoginClick, so it is already true when the login flow
				// starts.
				activity.setIsLoggingFromDialog(true);
				activity.onLoginClick();
				dismiss();
			}
		});

		otherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityScoreboard activityScoreboard = ((ActivityScoreboard) context);
				FlurryAgent.logEvent("Share for sports without playfairplay");
				ShareHelper shareHelper = new ShareHelper(activityScoreboard,
						scoreboard.resultStringShort(),
						scoreboard.resultStringLong(),
						activityScoreboard.getString(R.string._Site),
						activityScoreboard.getString(R.string._Url_Image)
				);
				// Sharing starts first; the interstitial ad is then shown only when isFree() is
				// true, before the dialog closes.
				shareHelper.share();

				// Mostra la pubblicità interstitial
				if (activityScoreboard.isFree()) activityScoreboard.adsManager.adsInterstitialShow();

				dismiss();
			}
		});
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}
}
