/*
 * Shows a list of favorite contacts as list rows, each with a name, a number and a picture. The
 * caller must call setData before the list first asks for getCount or getView, because both read
 * the list directly. getView reuses recycled rows through the ImageHolder stored in each row's
 * tag. The context is cast to Activity to get its inflater, so it must be one.
 */
package com.quaveto.luncher.quickluncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.luncher.quickluncher.R;
import com.quaveto.luncher.quickluncher.data.FavoriteDataInfo;

import java.util.ArrayList;

public class FovoriteListAdapter extends BaseAdapter {

	Context context;
	ArrayList<FavoriteDataInfo> data;
	int layoutResourceId;
	ImageHolder holder = null;

	public FovoriteListAdapter(Context mContext, int layoutResourceId) {
		this.layoutResourceId = layoutResourceId;
		this.context = mContext;
	}

	public void setData(ArrayList<FavoriteDataInfo> data) {
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its three child views are cached in a new holder.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ImageHolder();
			holder.txtTitle = row.findViewById(R.id.tv_favName);
			holder.txtNumber = row.findViewById(R.id.tv_favNumber);
			holder.imgFav = row.findViewById(R.id.iv_contact);
			row.setTag(holder);
		} else {
			holder = (ImageHolder) row.getTag();
		}
		FavoriteDataInfo info = data.get(position);
		String name = info.getName();
		String number = info.getNumber();
		holder.txtTitle.setText(name);
		holder.txtNumber.setText(number);
		String image_uri = info.image;
		Log.d("SS", "image_uri=" + image_uri);
		// A null or empty URI shows the default picture, and so does any exception thrown while
		// parsing or setting the URI.
		if (image_uri == null || image_uri.equals("")) {
			holder.imgFav.setImageResource(R.drawable.default_fav);
		} else {
			try {
				holder.imgFav.setImageURI(Uri.parse(image_uri));

			} catch (Exception e) {
				holder.imgFav.setImageResource(R.drawable.default_fav);
				e.printStackTrace();
			}
		}
		return row;

	}

	static class ImageHolder

	{

		TextView txtTitle;

		TextView txtNumber;
		ImageView imgFav;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
