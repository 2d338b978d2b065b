package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' Person: a profile made from a Google account's email. The
 * display name is the part before '@', the id is derived from the email, and there is no image
 * or cover (hasImage() and hasCover() false, empty urls).
 */
public class Person {

	public static class Image {

		public String getUrl() {
			return "";
		}
	}

	public static class Cover {

		public static class CoverPhoto {

			public String getUrl() {
				return "";
			}
		}

		public CoverPhoto getCoverPhoto() {
			return new CoverPhoto();
		}
	}

	private final String id;
	private final String displayName;

	private Person(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public static Person fromAccountName(String accountName) {
		int at = accountName.indexOf('@');
		String displayName = at >= 0 ? accountName.substring(0, at) : accountName;
		String id = Long.toString(accountName.toLowerCase().hashCode() & 0xffffffffL);
		return new Person(id, displayName);
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean hasImage() {
		return false;
	}

	public Image getImage() {
		return new Image();
	}

	public boolean hasCover() {
		return false;
	}

	public Cover getCover() {
		return new Cover();
	}
}
