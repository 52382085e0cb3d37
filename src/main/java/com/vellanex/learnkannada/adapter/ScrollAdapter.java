package com.vellanex.learnkannada.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;
import com.vellanex.learnkannada.models.MyBean;

import java.util.List;

/**
 * Grid of the outer half circle: one text tile per item; a tap opens that item's inner half
 * circle. The context must be an activity that implements ModuleCommunicator.
 */
public class ScrollAdapter extends BaseAdapter {

	private List<MyBean> scrollViews;
	Context cont;

	public ScrollAdapter(List<MyBean> scrollViews, Context ctx) {
		this.scrollViews = scrollViews;
		cont = ctx;
	}

	@Override
	public int getCount() {
		// scrollViews must not be null. An empty list gives an empty grid.
		return scrollViews.size();
	}

	@Override
	public MyBean getItem(int i) {
		return scrollViews.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position is used as the item id.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// Each call builds a new TextView and ignores the recycled view, so no state carries over
		// from another row.
		TextView tile = new TextView(cont);
		tile.setText(getItem(i).getText());
		// The tap stores the position in App before switching, so the id is already set when the
		// inner half circle opens.
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((App) cont.getApplicationContext()).setHalf_outer_TagId(i);
				((ModuleCommunicator) cont).gotohalfCircleInner();
			}
		});
		return tile;
	}
}
