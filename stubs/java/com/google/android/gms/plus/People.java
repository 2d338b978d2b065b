/*
 * Answers at once from device accounts, without a server, in a pre-filled PendingResult.
 */
package com.google.android.gms.plus;

import android.accounts.AccountManager;

import com.google.android.gms.common.SignInState;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Plus people API (Plus.PeopleApi): "me" is a Person made from
 * the signed-in account, and the visible people are the device's other Google accounts. Results
 * come with status SUCCESS through the PendingResult callback.
 */
public final class People {

	public interface LoadPeopleResult extends Result {
		PersonBuffer getPersonBuffer();
	}

	People() {
	}

	public PendingResult<LoadPeopleResult> load(GoogleApiClient googleApiClient, String... personIds) {
		String accountName = signedInAccount(googleApiClient);
		List<Person> persons = new ArrayList<Person>();
		for (String personId : personIds) {
			// Ids other than "me" are skipped, unlike the real API, which looks them up.
			if ("me".equals(personId)) {
				persons.add(Person.fromAccountName(accountName));
			}
		}
		return new PendingResult<LoadPeopleResult>(new PeopleResult(persons));
	}

	/**
	 * pageToken is ignored and all people come in one page, unlike the real paged list.
	 */
	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient googleApiClient, String pageToken) {
		String accountName = signedInAccount(googleApiClient);
		List<Person> persons = new ArrayList<Person>();
		android.accounts.Account[] accounts = AccountManager.get(googleApiClient.getContext())
				.getAccountsByType(SignInState.ACCOUNT_TYPE);
		for (android.accounts.Account account : accounts) {
			if (!account.name.equals(accountName)) {
				persons.add(Person.fromAccountName(account.name));
			}
		}
		return new PendingResult<LoadPeopleResult>(new PeopleResult(persons));
	}

	private static String signedInAccount(GoogleApiClient googleApiClient) {
		if (!googleApiClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return SignInState.getAccountName(googleApiClient.getContext());
	}

	private static final class PeopleResult implements LoadPeopleResult {

		private final PersonBuffer personBuffer;

		PeopleResult(List<Person> persons) {
			personBuffer = new PersonBuffer(persons);
		}

		public Status getStatus() {
			return new Status(CommonStatusCodes.SUCCESS);
		}

		public PersonBuffer getPersonBuffer() {
			return personBuffer;
		}
	}
}
