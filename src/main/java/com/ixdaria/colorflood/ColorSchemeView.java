/*
 * Draws a preview of one colour scheme as a 3 by 2 grid of its six colours inside a white frame.
 * onSizeChanged sizes the cells from the view width and centres the grid. onDraw reads the
 * scheme's six entries from the colors resource array and applies either the scheme's ColorPalette
 * mask or a set transparency.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ColorSchemeView
	extends View {
  private final Paint paint = new Paint();
  private int currentColor = 0;
  private int transparency = -1;
  private int scheme = 0;
  private int cellSize = 150;
  private int originX = 0;
  private int originY = 0;

  /**
   * Static, so every instance shares it and the last constructor to run sets it. The value is 10
   * dp rounded to pixels, for example 30 at density 3.0.
   */
  public static int borderWidth;

  public ColorSchemeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    borderWidth = (int) (10.0f * density + 0.5f);
  }

  public ColorSchemeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    float density = getResources().getDisplayMetrics().density;
    borderWidth = (int) (10.0f * density + 0.5f);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Maps a 0 to 100 transparency to an alpha byte in the top 8 bits: 50 gives 127, which is
    // 0x7F000000. The default of -1 skips this value and uses the palette mask.
    int alpha = this.transparency * 255 / 100;
    alpha = alpha << 24;
    paint.setColor(Color.WHITE);
    canvas.drawRect(
        originX - borderWidth,
        originY - borderWidth,
        originX + cellSize * 3 + borderWidth,
        originY + cellSize * 2 + borderWidth,
        paint);
    try {
      TypedArray array = getResources().obtainTypedArray(R.array.colors);
      int index = 0;
      for (int y = 0; y < 2; y++) {
        for (int x = 0; x < 3; x++) {
          if (this.transparency == -1) {
            // Each scheme occupies six consecutive entries of the colors array, so scheme 2 uses
            // entries 12 to 17.
            currentColor =
                ColorPalette.colorValues[scheme]
                    | array.getColor(scheme * 6 + index, android.R.color.black);
          } else {
            currentColor = alpha | array.getColor(scheme * 6 + index, android.R.color.black);
          }
          paint.setColor(currentColor);
          canvas.drawRect(
              originX + cellSize * x,
              originY + cellSize * y,
              originX + cellSize * (x + 1) - 3,
              originY + cellSize * (y + 1) - 3,
              paint);
          index++;
        }
      }
      array.recycle();

    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The width is split into 7 cells so the 3 grid columns sit centred with 2 empty cells on each
    // side: a width of 700 gives cells of 100 and a grid from x 200 to 500.
    cellSize = w / 7;
    originX = cellSize * 2;
    originY = (h - cellSize * 2) / 2;

    Log.d("DEBUG", "height, width:" + h + "," + w);
  }

  public void setScheme(int s) {
    scheme = s;
  }

  public void setTransparency(int t) {
    transparency = t;
  }
}
