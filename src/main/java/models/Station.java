/*
 * An immutable catalogue entry. It does not override equals, so lists compare stations by
 * identity; AppSettings lookups match because findStation returns the very instances the catalogue
 * holds.
 */
package models;

/**
 * One radio station of the catalogue; its category is the one that lists it.
 */
public final class Station {
	private final int id;
	private final String name;
	private final String url;
	private final String imageName;
	private final Category category;

	public Station(int id, String name, String url, String imageName, Category category) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.imageName = imageName;
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getImageName() {
		return imageName;
	}

	public Category getCategory() {
		return category;
	}
}
