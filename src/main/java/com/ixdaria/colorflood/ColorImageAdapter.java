/*
 * Supplies a grid view with one image tile per entry of ColorPalette.drawableIds. It reuses
 * recycled views when given and sizes new ones from Options.defaultPaddingPx.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Image adapter showing the color tiles
 */
public class ColorImageAdapter extends BaseAdapter {
	final Options options;
	private Context context;

	public ColorImageAdapter(Options options, Context c) {
		this.options = options; 
		context = c;
	}

	/**
	 * Get the color resource
	 * @param position
	 * @return The resource ID
	 */
	public int getImageResource(int position) {
		return ColorPalette.drawableIds[position];
	}

	public int getCount() {
		return ColorPalette.drawableIds.length;
	}

	/**
	 * Positions carry no item object or id; getImageResource gives the drawable for a position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;

		if (convertView == null) {
			i = new ImageView(context);
			// New tiles are 9 by 6 padding units, a 3:2 width to height ratio; recycled views keep
			// the size and padding set when first created.
			i.setLayoutParams(new AbsListView.LayoutParams(9 * Options.defaultPaddingPx, 6 * Options.defaultPaddingPx));
			i.setScaleType(ImageView.ScaleType.CENTER_CROP);
			i.setPadding(2, 4, 2, 4);			

		} else {
			i = (ImageView) convertView;
		}

		// Set on every call, new or recycled, so a reused view never keeps its previous position's
		// tile.
		i.setImageResource(ColorPalette.drawableIds[position]);
		return i;
	}
}
