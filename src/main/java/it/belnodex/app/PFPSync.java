/*
 * Uploads queued local records to the server in the background and mirrors the queue state in a
 * status-bar notification, the menu button tint and a listener callback. pushPFPData starts one
 * AsyncPushPFPdata at a time, guarded by asyncTaskIsActive, which onPostExecute clears. The task
 * drains rows by type through pushPFPRows, then reschedules the repeating broadcast alarm.
 * updateUI turns the queue state into a PublishingStatus that setNotification renders.
 * setInterfaceListener must run before the first push, since listener is used without a null
 * check.
 */
package it.belnodex.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.Notification.Builder;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import it.belnodex.puntibasket.R;

import org.json.JSONObject;

public class PFPSync {
	private ServicePFP service;

	AsyncPushPFPdata asyncPushPFPdata;
	/**
	 * Cleared only in onPostExecute, so pushPFPData calls made while a push is running are
	 * ignored.
	 */
	private boolean asyncTaskIsActive = false;
	PreferencesManager preferences;
	public SqlManager sqlmanager;
	private Api api;

	private InterfacePFPSync listener;
	PendingIntent pendingIntent;
	AlarmManager alarmManager;
	Intent intent;

	public PFPSync(ServicePFP service) {
		this.service = service;
		preferences = service.getPreferences();
		sqlmanager = service.sqlmanager;
		asyncTaskIsActive = false;
		api = new Api();

		intent = new Intent(service, BroadcastReceiverPFPSyncStart.class);
		// doInBackground cancels and sets this same PendingIntent, so each run replaces the
		// previous alarm rather than adding another one.
		pendingIntent = PendingIntent.getBroadcast(service, 234324243, intent, 0);
		alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);

	}

	public void pushPFPData() {
		if (!asyncTaskIsActive) {
			asyncTaskIsActive = true;
			asyncPushPFPdata = new AsyncPushPFPdata();
			if (asyncPushPFPdata.getStatus() != SerialAsyncTask.Status.RUNNING) {
				asyncPushPFPdata.execute();
			}
		}
	}

	/**
	 * Aging "Oldest" (case ignored) takes the oldest queued id, and any other value takes the
	 * newest. A row is deleted only after the Api call answers 200; a rejected row stays queued
	 * and ends the loop. Example: three game posts are queued and the second is answered 500, so
	 * the first is deleted, the loop stops, and two remain for the next run.
	 */
	private void pushPFPRows(int typeRow, String Aging) {
		Boolean lastRecordSent;
		long RecordId;
		do {
			lastRecordSent = false;
			if (Aging.equalsIgnoreCase("Oldest")) {
				RecordId = sqlmanager.getOldestID(typeRow);
			} else {
				RecordId = sqlmanager.getNewerID(typeRow);
			}
			if (RecordId >= 0) {
				JSONObject jsonRow = sqlmanager.readFromID(RecordId);
				if (typeRow == SqlBase.TYPE_USER_POST) {
					api.userPost(service, jsonRow);
				}
				if (typeRow == SqlBase.TYPE_GAME_POST) {
					api.gamesPost(service, jsonRow, preferences.getCurrentAccount().getEmail());
				}
				if (typeRow == SqlBase.TYPE_SCORE_UPDATE) {
					// Only this call is wrapped; an exception is printed and the loop still
					// reaches the status check.
					try {
						api.gamesUpdateScore(service, jsonRow, preferences.getCurrentAccount().getEmail());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			if (api.getResponseStatusCode() == 200) {
				System.out.println("Record ricevuto dal server");
				lastRecordSent = true;
				sqlmanager.deleteFromID(RecordId);
			}
			// Republishes the status after each row, so the shown count drops as rows are deleted.
			asyncPushPFPdata.updateUI();
			// keep going only while a record was sent and more of this type remain
		} while (!(RecordId < 0 | !sqlmanager.thereIsSomething(typeRow) | !lastRecordSent));
	}

	private class AsyncPushPFPdata extends SerialAsyncTask<Void, Finals.PublishingStatus, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			updateUI();
			// Queued user posts take the whole run: while any remain, no other type is sent.
			// Otherwise each of two rounds sends game posts, then sends score updates only if no
			// game post is left.
			if (sqlmanager.thereIsSomething(SqlBase.TYPE_USER_POST)) {
				pushPFPRows(SqlBase.TYPE_USER_POST, "Oldest");
			} else {
				for (int i = 0; i < 2; i++) {
					pushPFPRows(SqlBase.TYPE_GAME_POST, "Oldest");
					if (!sqlmanager.thereIsSomething(SqlBase.TYPE_GAME_POST)) {
						pushPFPRows(SqlBase.TYPE_SCORE_UPDATE, "Oldest");
					}
				}
			}

			//Set the broadcaster alarm
			alarmManager.cancel(pendingIntent);
			// The first trigger and the repeat interval are both the resource minutes times 60 000
			// ms, so a value of 5 gives 300 000 ms. The product is an int and must stay under
			// Integer.MAX_VALUE. MINUTES_IF_SOMETHING_TO_SEND applies while any row of any type is
			// still queued.
			if (sqlmanager.thereIsSomething(SqlBase.TYPE_NO_TYPE)) {
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + service.getResources().getInteger(R.integer.MINUTES_IF_SOMETHING_TO_SEND) * 60 * 1000,
						service.getResources().getInteger(R.integer.MINUTES_IF_SOMETHING_TO_SEND) * 60 * 1000, pendingIntent);
				System.out.println("Mandato broadcast dopo " + service.getResources().getInteger(R.integer.MINUTES_IF_SOMETHING_TO_SEND) + " minuti");
			} else {
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + service.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) * 60 * 1000,
						service.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) * 60 * 1000, pendingIntent);
				System.out.println("Mandato broadcast dopo " + service.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) + " minuti");
			}
			updateUI();
			System.out.println("Ho terminato di mandare i dati");
			return null;
		}

		/**
		 * Chooses one of five statuses from two facts: whether rows are queued and whether the
		 * service is publishing. When rows are queued and the service is not publishing, pending
		 * user posts give the red status ahead of the yellow one.
		 */
		public void updateUI() {
			if (sqlmanager.thereIsSomething(SqlBase.TYPE_NO_TYPE)) {
				if (service.isPublishing()) {
					publishProgress(Finals.PublishingStatus.PUBLISHING_SOMETHING_TO_SEND);
				} else {
					if (sqlmanager.thereIsSomething(SqlBase.TYPE_USER_POST)) {
						publishProgress(Finals.PublishingStatus.NO_PUBLISHING_BUT_USER_TO_SEND);
					} else {
						publishProgress(Finals.PublishingStatus.NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND);
					}
				}
			} else {
				if (service.isPublishing()) {
					publishProgress(Finals.PublishingStatus.PUBLISHING_OK);
				} else {
					publishProgress(Finals.PublishingStatus.NO_PUBLISHING);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Finals.PublishingStatus... values) {
			super.onProgressUpdate(values);
			// Each publishProgress call here passes exactly one value, so only values[0] matters.
			setNotification(values[0]);
		}

		@Override
		protected void onPostExecute(Void ret) {
			asyncTaskIsActive = false;
			System.out.println("Pushdata Terminato");
		}
	}

	/**
	 * Also tints the menu button and records the notification colour as side effects. Returns null
	 * only for NO_PUBLISHING, after cancelling the notification, and null tells setNotification to
	 * post nothing. The later setDefaults calls replace the lights default set at the start.
	 */
	@SuppressWarnings("deprecation")
	private Builder getNotificationBuilderStatusBar(Finals.PublishingStatus publishingStatus) {
		Builder notificationBuilder = new Notification.Builder(service).setDefaults(Notification.DEFAULT_LIGHTS).setContentTitle(service.getString(R.string.NotificationTitle)).setContentIntent(service.contentIntent);
		switch (publishingStatus) {
			case PUBLISHING_OK:
				service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.green));
				startNotification();
				notificationBuilder.setSmallIcon(R.drawable.logoicogreen).setContentText(service.getString(R.string.NotificationTextOK));
				service.setnotificationIsGreen(true);
				return notificationBuilder;

			case PUBLISHING_SOMETHING_TO_SEND:
				service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.yellow));
				startNotification();
				notificationBuilder.setSmallIcon(R.drawable.logoicoyellow).setContentText("" + sqlmanager.getRecordCount() + " " + service.getString(R.string.NotificationTextYet))
						.setDefaults(32);
				service.setnotificationIsGreen(false);
				return notificationBuilder;

			case NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND:
				service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.yellow));
				startNotification();
				notificationBuilder.setSmallIcon(R.drawable.logoicoyellow).setContentText("" + sqlmanager.getRecordCount() + " " + service.getString(R.string.NotificationTextOld))
						.setDefaults(32);
				service.setnotificationIsGreen(false);
				return notificationBuilder;

			case NO_PUBLISHING_BUT_USER_TO_SEND:
				service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.red));
				startNotification();
				notificationBuilder.setSmallIcon(R.drawable.logoicored).setContentText(service.getString(R.string.NotificationTextNotLogged)).setDefaults(32);
				service.setnotificationIsGreen(false);
				return notificationBuilder;

			case NO_PUBLISHING:
				service.getPulsanteMenu().clearColorFilter();
				stopNotification();
				return null;

			default:
				return notificationBuilder;
		}
	}

	/**
	 * The listener hears every status, NO_PUBLISHING included; the system notification is posted
	 * only when a builder comes back.
	 */
	private void setNotification(Finals.PublishingStatus publishingStatus) {

		Builder notificationBuilder = getNotificationBuilderStatusBar(publishingStatus);
		listener.onUpdatePublishingBar(publishingStatus, sqlmanager.getRecordCount());
		if (notificationBuilder != null) {
			service.notification = notificationBuilder.getNotification();
			// Reusing Finals.NOTIFICATION_CODE replaces the previous status notification instead
			// of adding another.
			service.notificationManager.notify(Finals.NOTIFICATION_CODE, service.notification);
		}
	}

	private void startNotification() {
		// Only guarantees a non-null field; setNotification then overwrites it with the built
		// notification.
		if (service.notification == null) {
			service.notification = new Notification();
		}
	}

	private void stopNotification() {
		if (service.notificationManager != null) {
			service.notificationManager.cancel(Finals.NOTIFICATION_CODE);
		}
	}

	public void setInterfaceListener(InterfacePFPSync listener) {
		this.listener = listener;
	}

	public interface InterfacePFPSync {
		public void onUpdatePublishingBar(Finals.PublishingStatus publishingStatus, int RecordCount);
	}

}
