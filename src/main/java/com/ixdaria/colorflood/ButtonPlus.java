/*
 * A Button that, when built from XML attributes, reads a customFont attribute and loads that asset
 * as its typeface. loadTypeface returns false and leaves the typeface unchanged if loading throws.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class ButtonPlus
	extends Button {
  /**
   * Without attributes no font is applied, so the default typeface stays.
   */
  public ButtonPlus(Context context) {
    super(context);
  }

  public ButtonPlus(Context context, AttributeSet attrs) {
    super(context, attrs);

    applyCustomFont(context, attrs);
  }

  public ButtonPlus(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    applyCustomFont(context, attrs);
  }

  private void applyCustomFont(Context context, AttributeSet attrs) {
    TypedArray attributeArray =
        context.obtainStyledAttributes(attrs, TextViewPlusStyleable.TextViewPlus);
    String customFont = attributeArray.getString(TextViewPlusStyleable.TextViewPlus_customFont);

    Log.d("Button", "customFont:" + customFont);

    loadTypeface(context, customFont);
    // Recycled only after the font path string has been copied out and used.
    attributeArray.recycle();
  }

  public boolean loadTypeface(Context context, String customFont) {

    Typeface tf = null;

    // Any exception here, such as a missing asset, is caught and logged instead of failing view
    // inflation.
    try {
      tf = Typeface.createFromAsset(context.getAssets(), customFont);
    } catch (Exception e) {
      Log.e("Button", "Could not get typeface: " + e.getMessage());
      return false;
    }

    this.setTypeface(tf);
    return true;
  }
}
