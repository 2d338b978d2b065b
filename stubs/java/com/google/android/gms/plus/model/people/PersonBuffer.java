package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' PersonBuffer: a list of Person read by index.
 */
public class PersonBuffer {

	private final List<Person> persons;

	public PersonBuffer(List<Person> persons) {
		this.persons = new ArrayList<Person>(persons);
	}

	public int getCount() {
		return persons.size();
	}

	public Person get(int position) {
		return persons.get(position);
	}

	public void close() {
	}
}
