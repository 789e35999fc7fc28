/*
 * Turns a tap on an area row into the next step. At the province or city level it stores the
 * tapped entry's code and reloads one level deeper. At the district level it stores the code and
 * name and submits.
 */
package com.torlerio.merchant.area;

import android.view.View;
import android.widget.AdapterView;

import com.torlerio.merchant.model.AppSession;

/**
 * 区域点击监听器
 *
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {

	final AreaListResponseListener parent;

	AreaItemClickListener(final AreaListResponseListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		// The code is read through getLoginKey because AreaListResponseListener stores each area's
		// Code there; the position indexes the list for the current level.
		if (this.parent.activity.getLevel() == 0) {
			this.parent.activity.provinceCode = ((AppSession) this.parent.activity.provinces
					.get(position)).getLoginKey();
			this.parent.activity.loadAreas();
		} else if (this.parent.activity.getLevel() == 1) {
			this.parent.activity.cityCode = ((AppSession) this.parent.activity.cities
					.get(position)).getLoginKey();
			this.parent.activity.loadAreas();
		} else {
			this.parent.activity.districtCode = ((AppSession) this.parent.activity.districts
					.get(position)).getLoginKey();
			this.parent.activity.districtName = ((AppSession) this.parent.activity.districts
					.get(position)).getAreaName();
			this.parent.activity.submitSelection();
		}
	}

}
