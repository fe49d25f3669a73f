package com.ixdaria.colorflood;

/**
 * Holds the tile drawables and color values.
 */
public class ColorPalette {
	/** Drawable IDs of the tiles */
	protected static final int drawableIds[] = new int[]{
        R.drawable.gradient_red_normal,
        R.drawable.gradient_orange_normal,
        R.drawable.gradient_green_normal,
        R.drawable.gradient_cyan_normal,
        R.drawable.gradient_blue_normal,
        R.drawable.gradient_purple_normal
	};
	/** Translucent black color values, one per tile */
	protected static final int colorValues[] = new int[]{
		0xaa000000, 
		0xd7000000,
		0xaa000000, 
		0xdd000000,
		0xdd000000,
		0xee000000,
	};
}
