/*
 * Draws and edits a square flood-it board. setUpView must run first: it measures the display,
 * picks the drawing width, records the size, scheme and border choices, and creates the shared
 * BoardGenerator. initBoard then generates a board and derives the cell, margin and swatch sizes,
 * which onSizeChanged recomputes from the view's own size. floodFill recolours the connected
 * region of one colour, and onDraw paints a white panel, one or two rows of six colour swatches
 * depending on gameMode and turn, and the board tiles. The board and layout sizes are static, so
 * every GameView instance shares them.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.Queue;

public class GameView
	extends View
{
	/**
	 * Layout sizes in pixels, written by initBoard and onSizeChanged and read by onDraw.
	 */
	protected static int cellSize;
	protected static int swatchSize;
	protected static int swatchGap;

	public static BoardGenerator board;
	public static int marginX;
	public static int marginY;
	public static int moveCount = 0;
	public static int colorCount = 3;
	public static int sizeIndex = 0;
	/**
	 * Board side lengths indexed by sizeIndex; an index outside 0 to 2 throws.
	 */
	public static int[] boardSizes = { 12, 18, 24 };
	public static boolean isWide = false;

	private SoundPool soundPool;
	private int gameState = 1;
	public int boardSize = 18;
	private final Paint paint = new Paint();
	private int tileColor = 0;
	private int colorOffset = 0;
	public int drawWidth = 0;
	public int screenWidth = 0;
	public int boardPixels = 0;
	public int swatchY = 0;
	public int schemeIndex = 0;
	public int turn = 0;
	public boolean drawBorders = false;
	public int transparency = -1;
	public boolean isInputEnabled = true;
	private int gameMode = 0;

	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initSoundPool(context);
	}

	public GameView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initSoundPool(context);
	}

	/**
	 * Falls back to the older getWidth and getHeight when Display.getSize is not available on the
	 * device.
	 */
	private static Point getDisplaySize(final Display display) {
	    final Point point = new Point();
	    try {
	        display.getSize(point);
	    } catch (java.lang.NoSuchMethodError ignore) { // Older device
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point;
	}	
	
	public void releaseSound()
	{
		// After release the pool cannot play again, and initSoundPool does not replace it because
		// the field is no longer null.
		this.soundPool.release();
	}

	/**
	 * Needs setUpView to have run, because it uses the board that setUpView creates and the
	 * drawWidth and screenWidth it sets. With drawWidth and screenWidth both 1080 and board size
	 * 18, cellSize is 1080/19 = 56, boardPixels is 1008, marginX is 36, swatchSize is (1080 -
	 * 72)/6 = 168 and swatchGap is 16.
	 */
	public void initBoard(int sizeIndex, int mode)
	{
		GameView.moveCount = 0;
		GameView.board.generateBoard();
		this.boardSize = GameView.boardSizes[sizeIndex];
		GameView.sizeIndex = sizeIndex;
		this.gameMode = mode;
		Log.d("DEBUG", "initNewGame");
		GameView.cellSize = (this.drawWidth / (this.boardSize + 1));
		GameView.marginX = ((this.screenWidth - GameView.cellSize * this.boardSize) / 2);
		this.boardPixels = (GameView.cellSize * this.boardSize);
		GameView.swatchSize = ((this.screenWidth - GameView.marginX * 2) / 6);
		GameView.swatchGap = (GameView.swatchSize / 10);
		GameView.marginY = GameView.marginX;
	}

	public void initSoundPool(Context ctx)
	{
		if (this.soundPool == null) {
			this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
	}

	public void setUpView(Context context, int sizeIndex, int scheme, boolean isDrawBorder)
	{
		setFocusable(true);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    final Point size = getDisplaySize(wm.getDefaultDisplay());
	    // A height to width ratio under 1.6 counts as wide, and the board width is then capped at
	    // height / 1.5, for example 2048 / 1.5 = 1365 on a 1536 by 2048 screen.
	    float ratio = (float) size.y / size.x;
	    Log.d("DEBUG", "Ratio:" + ratio);
	    if(ratio < 1.6)
	    {
	    	this.drawWidth = (int)(size.y / 1.5);  	    	
	    	GameView.isWide = true;
	    }
	    else
	    {
	    	this.drawWidth = size.x;
	    	GameView.isWide = false;	    	
	    }
	    
	    this.screenWidth =  size.x;
		

		this.boardSize = GameView.boardSizes[sizeIndex];
		GameView.sizeIndex = sizeIndex;
		this.schemeIndex = scheme;
		this.drawBorders = isDrawBorder;

		Log.d("DEBUG", "mWidth:" + this.drawWidth);
		this.paint.setColor(0xcccccccc);
		this.paint.setStyle(Paint.Style.FILL);

		TypedArray colors = getResources().obtainTypedArray(R.array.colors);
		this.tileColor = colors.getColor(this.colorOffset % colors.length(), android.R.color.black);
		colors.recycle();

		// The generator is static and created once, so later setUpView calls reuse the same board.
		if (GameView.board == null) {
			GameView.board = new BoardGenerator(context);
		}
	}

	// Scanline flood fill of the region around (column, row) with newColor.
	public boolean floodFill(int newColor, int column, int row)
	{
		// Returns false and changes nothing when the target colour already matches the region.
		// Otherwise it fills row runs taken from a queue and returns true.
		int oldColor = GameView.board.getCell(column, row);
		Log.d("ColorFlood", "isFlood being called");
		if (oldColor != newColor)
		{
			Queue<Point2> queue = new LinkedList<Point2>();
			queue.clear();
			queue.add(new Point2(column, row));
			while (!queue.isEmpty()) {
				Point2 p = queue.remove();
				int right = 0;int left = 0;
				// A point recoloured after it was queued fails this test, so left and right stay 0
				// and the loop below runs from column + 1 to below column, doing nothing. This
				// absorbs duplicate queue entries.
				if (GameView.board.getCell(p.column, p.row) == oldColor) {
					for (left = 0; p.column - left >= 0; left++) {
							if (GameView.board.getCell(p.column - left, p.row) != oldColor) {
								break;
							}
						}
						
					for (right = 0; p.column + right < this.boardSize; right++) {
							if (GameView.board.getCell(p.column + right, p.row) != oldColor) {
								break;
							}
						}
					}
				// The run spans column-(left-1) up to column+right, exclusive. With start
				// 5 and the same colour in columns 3-7, left=3 and right=3, giving
				// columns 3..7.
				for (int i = p.column - (left - 1); i < p.column + right; i++) {
					GameView.board.setCell(i, p.row, newColor);

					Log.d("ColorFlood", "set tile color");
					// Neighbours above and below each recoloured cell that still hold the old
					// colour are queued, which makes the fill 4-connected. The row limit uses
					// boardSize, as the column limit does, so the board is treated as square.
					if ((p.row - 1 >= 0) && 
							(GameView.board.getCell(i, p.row - 1) == oldColor)) {
						queue.add(new Point2(i, p.row - 1));
					}
					if ((p.row + 1 < this.boardSize) && 
							(GameView.board.getCell(i, p.row + 1) == oldColor)) {
						queue.add(new Point2(i, p.row + 1));
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Copies row by row: in[x][y] lands at x * tgtCols + y, so {{1,2,3},{4,5,6}} becomes
	 * {1,2,3,4,5,6}, and reshape with the same sizes undoes it.
	 */
	public int[] flatten(int[][] in, int tgtRows, int tgtCols)
	{
		int flatSize = tgtRows * tgtCols;
		int[] flat = new int[flatSize];
		int index = 0;
		for (int x = 0; x < tgtRows; x++) {
			for (int y = 0; y < tgtCols; y++) {
				flat[(index++)] = in[x][y];
			}
		}
		return flat;
	}

	public int[][] reshape(int[] in, int rows, int cols)
	{
		int[][] reshaped = new int[rows][cols];
		int index = 0;
		for (int x = 0; x < rows; x++)
			for (int y = 0; y < cols; y++)
				reshaped[x][y] = in[(index++)];
		return reshaped;
	}

	public int getGameState()
	{
		return this.gameState;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Same alpha encoding as the scheme preview: transparency 50 becomes 0x7F000000, and -1
		// means the palette mask is used instead.
		int alpha = this.transparency * 255 / 100;
		alpha = alpha << 24;

		this.paint.setColor(Color.WHITE);

		int yShift = GameView.marginY;

		// Mode 2 draws a swatch row above and below the board and shifts the board down by one
		// swatch row; wide screens use 2 gaps of spacing and narrow ones 4. Other modes keep the
		// board at marginY with one swatch row under it. swatchY is recomputed on every draw.
		if(gameMode == 2 ) 
		{
			if(GameView.isWide)
			{
				canvas.drawRect(0.0f, 0.0f, this.screenWidth, this.boardPixels + (GameView.swatchSize + 2 * GameView.swatchGap) * 2, this.paint);
				yShift = GameView.swatchSize + 2 * GameView.swatchGap;
				this.swatchY = this.boardPixels + yShift + 2 * GameView.swatchGap;
			}
			else 
			{
				canvas.drawRect(0.0f, 0.0f, this.screenWidth, this.boardPixels + (GameView.swatchSize + 4 * GameView.swatchGap) * 2, this.paint);
				yShift = GameView.swatchSize + 4 * GameView.swatchGap;
				this.swatchY = this.boardPixels + yShift + 4 * GameView.swatchGap;			
			}
		}
		else {
			if(GameView.isWide)
			{
				canvas.drawRect(0.0f, 0.0f, this.screenWidth, this.boardPixels + GameView.marginY * 2 + GameView.swatchSize, this.paint);
				this.swatchY = this.boardPixels + yShift + GameView.marginY;	
			}
			else 		
			{
				canvas.drawRect(0.0f, 0.0f, this.screenWidth, this.boardPixels + GameView.marginY + GameView.swatchSize * 2, this.paint);
				this.swatchY = this.boardPixels + yShift + GameView.swatchSize;
			
			}
		}
		try
		{	

			TypedArray colors = getResources().obtainTypedArray(R.array.colors);

			if(gameMode == 2)
			{
				if(this.turn == 0)
				{
					// With turn 0, the top row is a flat placeholder and the bottom row
					// shows the scheme colours.
					this.paint.setColor(0x99666666);	
					for (int c = 0; c < 6; c++) {

						canvas.drawRect(GameView.marginX + GameView.swatchGap + GameView.swatchSize * c, 2 * GameView.swatchGap,
								GameView.marginX + GameView.swatchSize * (c + 1) - GameView.swatchGap, GameView.swatchSize, this.paint);

					}								
					for (int c = 0; c < 6; c++) {
						if (this.transparency == -1) {
							this.paint.setColor(ColorPalette.colorValues[this.schemeIndex] | colors.getColor(this.schemeIndex * 6 + c, android.R.color.black));
						} else {
							this.paint.setColor(alpha | colors.getColor(this.schemeIndex * 6 + c, android.R.color.black));
						}

						canvas.drawRect(GameView.marginX + GameView.swatchGap + GameView.swatchSize * c, this.swatchY,
								GameView.marginX + GameView.swatchSize * (c + 1) - GameView.swatchGap, this.swatchY + GameView.swatchSize - 2 * GameView.swatchGap, this.paint);
	
					}				
				}
				else 
				{
					for (int c = 0; c < 6; c++) {
						if (this.transparency == -1) {
							// Otherwise the top row shows the colours in reverse order (5-c), and
							// the bottom row becomes the placeholder.
							this.paint.setColor(ColorPalette.colorValues[this.schemeIndex] | colors.getColor(5 - c + 6 * this.schemeIndex, android.R.color.black));
						} else {
							this.paint.setColor(alpha | colors.getColor(5 - c + 6 * this.schemeIndex, android.R.color.black));
						}
						canvas.drawRect(GameView.marginX + GameView.swatchGap + GameView.swatchSize * c, 2 * GameView.swatchGap,
								GameView.marginX + GameView.swatchSize * (c + 1) - GameView.swatchGap, GameView.swatchSize, this.paint);
					}				

					this.paint.setColor(0x99666666);	
					for (int c = 0; c < 6; c++) {

						canvas.drawRect(GameView.marginX + GameView.swatchGap + GameView.swatchSize * c, this.swatchY,
								GameView.marginX + GameView.swatchSize * (c + 1) - GameView.swatchGap, this.swatchY + GameView.swatchSize - 2 * GameView.swatchGap, this.paint);
	
					}							
				}
							
			}
			else 
			{
				// Outside mode 2 the single swatch row shows the colours only on turn 0 and is
				// greyed on any other turn.
				if(this.turn == 0)
				{
					for (int c = 0; c < 6; c++) {
						if (this.transparency == -1) {
							this.paint.setColor(ColorPalette.colorValues[this.schemeIndex] | colors.getColor(this.schemeIndex * 6 + c, android.R.color.black));
						} else {
							this.paint.setColor(alpha | colors.getColor(this.schemeIndex * 6 + c, android.R.color.black));
						}
		
						canvas.drawRect(GameView.marginX + GameView.swatchGap + GameView.swatchSize * c, this.swatchY,
								GameView.marginX + GameView.swatchSize * (c + 1) - GameView.swatchGap, this.swatchY + GameView.swatchSize - 2 * GameView.swatchGap, this.paint);
					}				
				}
				else 
				{
					this.paint.setColor(0x99666666);	
					for (int c = 0; c < 6; c++) {
	
						canvas.drawRect(GameView.marginX + GameView.swatchGap + GameView.swatchSize * c, this.swatchY,
								GameView.marginX + GameView.swatchSize * (c + 1) - GameView.swatchGap, this.swatchY + GameView.swatchSize - 2 * GameView.swatchGap, this.paint);
	
					}	
				}
			}
	

			// With borders on, each tile is drawn one pixel smaller so the white panel shows
			// through as grid lines.
			int shift = 0;
			if (this.drawBorders) {
				shift = 1;
			}

			for (int x = 0; x < this.boardSize; x++)
			{
				for (int y = 0; y < this.boardSize; y++)
				{

					if (this.transparency == -1) {
						// The cell value is added to the scheme's first index in the colors array.
						// x is the column and y the row, and the row is shifted down by yShift.
						this.tileColor = (ColorPalette.colorValues[this.schemeIndex] | colors.getColor(GameView.board.getCell(x, y) + this.schemeIndex * 6, android.R.color.black));
					} else {
						this.tileColor = (alpha | colors.getColor(GameView.board.getCell(x, y) + this.schemeIndex * 6, android.R.color.black));
					}
					this.paint.setColor(this.tileColor);
					canvas.drawRect(GameView.marginX + GameView.cellSize * x, GameView.cellSize * y + yShift,
					GameView.marginX + GameView.cellSize * (x + 1) - shift, GameView.cellSize * (y + 1) + yShift - shift, this.paint);
	
				}

			}
			colors.recycle();
	
		}catch (NullPointerException e)
		{
			// A null board, for example before setUpView has run, lands here, and the rest of the
			// draw is skipped.
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The ratio uses the new size, as setUpView does with the screen's.
		float sizeRatio = (float) h / w;
		if(sizeRatio < 1.6)
		{
			// isWide is not changed here, so onDraw keeps the wide or narrow spacing that
			// setUpView chose.
			this.drawWidth = (int)(h / 1.5);
		}else 	
		{
			this.drawWidth = w;
		}
		
		// Same layout as initBoard, but based on the view width w instead of the screen width.
		GameView.cellSize = (this.drawWidth / (this.boardSize + 1));
		// With w = 1080 and boardSize 18, this gives the same 56-pixel cells and 36-pixel margins
		// as the initBoard example.
		GameView.marginX = ((w - GameView.cellSize * this.boardSize) / 2);
		this.boardPixels = (GameView.cellSize * this.boardSize);
		GameView.swatchSize = ((w - GameView.marginX * 2) / 6);
		GameView.swatchGap = (GameView.swatchSize / 10);
		GameView.marginY = GameView.marginX;
		
		Log.d("DEBUG", "height, width:" + h + "," + w);
	}

	public void setGameMode(int gameMode)
	{
		this.gameMode = gameMode;
	}

	public void setGameState(int gameState)
	{
		this.gameState = gameState;
		Log.d("DEBUG", "set game mode:" + gameState);
	}
}
