package it.belnodex.models;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

import it.belnodex.puntibasket.BuildConfig;

/**
 * The signed-in account. Its Gson form is the user row sent to PFP: the field names are the JSON
 * names that Api.userPost reads and that PFPUserApi keys.
 */
public class PersonPFP {
	private String email;
	private String name = "";
	private String created_source = BuildConfig.APPLICATION_ID + " Ver. " + BuildConfig.VERSION_NAME;
	private String user_id;
	private String country;
	private String avatar_url;
	private String cover_url;
	private List<String> user_friends = new ArrayList<String>();

	public PersonPFP(String email) {
		this.email = email;
	}

	/** Takes the profile of the Google person: id, name and picture. */
	public void setPerson(Person person) {
		user_id = person.getId();
		name = person.getDisplayName();
		if (person.hasImage()) avatar_url = person.getImage().getUrl();
		if (person.hasCover()) cover_url = person.getCover().getCoverPhoto().getUrl();
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean hasAvatar_url() {
		return avatar_url != null && !avatar_url.isEmpty();
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public boolean hasCover() {
		return cover_url != null && !cover_url.isEmpty();
	}

	public String getCover_url() {
		return cover_url;
	}

	public List<String> getUser_friends() {
		return user_friends;
	}
}
