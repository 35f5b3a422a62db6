package com.quaveto.luncher.quickluncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaveto.luncher.quickluncher.data.FavoriteDataInfo;

import java.util.ArrayList;

/**
 * The favourite contacts: name, number and photo URI, kept in the order they were added.
 */
public class FavContatcDBHandler extends SQLiteOpenHelper {

	private static final int	DATABASE_VERSION	= 1;
	private static final String	DATABASE_NAME		= "favContactsManager";
	private static final String	TABLE_FAV_CONTACTS	= "fav_contacts";
	private static final String	KEY_ID				= "id";
	private static final String	KEY_NAME			= "name";
	private static final String	KEY_NUMBER			= "number";
	private static final String	KEY_IMAGE			= "image";

	public FavContatcDBHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_FAV_CONTACTS + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT, " + KEY_NUMBER
				+ " TEXT, " + KEY_IMAGE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_CONTACTS);
		onCreate(db);
	}

	public void addContact(String name, String number, String image) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_NUMBER, number);
		values.put(KEY_IMAGE, image);
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_FAV_CONTACTS, null, values);
		db.close();
	}

	public void deleteContact(FavoriteDataInfo info) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_FAV_CONTACTS, KEY_ID + " = ?", new String[] { String.valueOf(info.getId()) });
		db.close();
	}

	/**
	 * @return every favourite in the order added; an empty list when there is none
	 */
	public ArrayList<FavoriteDataInfo> getAllContacts() {
		ArrayList<FavoriteDataInfo> list = new ArrayList<FavoriteDataInfo>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_FAV_CONTACTS, new String[] { KEY_ID, KEY_NAME, KEY_NUMBER,
				KEY_IMAGE }, null, null, null, null, KEY_ID);
		while (cursor.moveToNext()) {
			list.add(new FavoriteDataInfo(cursor.getLong(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		db.close();
		return list;
	}
}
