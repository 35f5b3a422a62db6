package com.quaveto.luncher.quickluncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.luncher.quickluncher.R;
import com.quaveto.luncher.quickluncher.data.AppsDataInfo;

import java.util.ArrayList;

/**
 * Backs a list of apps, each shown with its icon and name. setData must be called before the list
 * is shown.
 */
public class AllAppListAdapter extends BaseAdapter {

	Context context;
	ArrayList<AppsDataInfo> data;
	int layoutResourceId;
	AppHolder holder = null;

	public AllAppListAdapter(Context mContext, int layoutResourceId) {
		this.layoutResourceId = layoutResourceId;
		this.context = mContext;
	}

	public void setData(ArrayList<AppsDataInfo> data) {
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new AppHolder();
			holder.txtName = row.findViewById(R.id.tv_app_name);
			holder.imgIcon = row.findViewById(R.id.iv_app_icon);
			row.setTag(holder);
		} else {
			holder = (AppHolder) row.getTag();
		}
		AppsDataInfo info = data.get(position);
		holder.txtName.setText(info.getName());
		holder.imgIcon.setImageDrawable(info.getIcon());
		return row;
	}

	static class AppHolder {

		TextView txtName;
		ImageView imgIcon;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
