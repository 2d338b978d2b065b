package it.belnodex.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a result through the apps that take a text: the short text is the subject, the long
 * text and the site and image links make the body.
 */
public class ShareHelper {

	private Activity activity;
	private String subject;
	private String text;

	public ShareHelper(Activity activity, String shortText, String longText, String site, String imageUrl) {
		this.activity = activity;
		this.subject = shortText;
		// Most sports' long text already ends with the site: it is added only where it is missing.
		this.text = longText + (longText.endsWith(site) ? "" : "\n" + site) + "\n" + imageUrl;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
