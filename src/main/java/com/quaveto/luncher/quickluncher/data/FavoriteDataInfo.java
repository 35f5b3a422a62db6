package com.quaveto.luncher.quickluncher.data;

/**
 * One stored favourite contact. image is the contact's photo URI, or null or empty for none.
 */
public class FavoriteDataInfo implements DataInfo {

	private long	id;
	private String	name;
	private String	number;
	public String	image;

	public FavoriteDataInfo(long id, String name, String number, String image) {
		this.id = id;
		this.name = name;
		this.number = number;
		this.image = image;
	}

	/**
	 * @return the row id in FavContatcDBHandler's table
	 */
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
