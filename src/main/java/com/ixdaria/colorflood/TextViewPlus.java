/*
 * TextView that takes its typeface from an asset font named in the customFont XML attribute. The
 * two attribute constructors read that attribute and pass it to setFontFromAsset, while the plain
 * constructor sets no font.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewPlus extends TextView {
	
	public TextViewPlus(Context context) {
		super(context);
	}
	
	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontFromAttributes(context, attrs);
	}
	
	public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFontFromAttributes(context, attrs);
	}
	
	/**
	 * recycle follows setFontFromAsset, whose exceptions are caught inside it.
	 */
	private void applyFontFromAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				TextViewPlusStyleable.TextViewPlus);
		// A missing attribute yields null.
		String font = typedArray.getString(TextViewPlusStyleable.TextViewPlus_customFont);
		setFontFromAsset(context, font);
		typedArray.recycle();
	}
	
	/**
	 * Any exception from loading the asset, such as a missing file, is logged and returns false
	 * with the typeface unchanged; true means the font was applied.
	 */
	public boolean setFontFromAsset(Context context, String font) {
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(context.getAssets(), font);
		} catch (Exception e) {
			Log.e("TextView", "Could not get typeface: " + e.getMessage());
			return false;
		}
		setTypeface(tf);
		return true;
	}
	
}
