package com.ixdaria.colorflood;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.LinkedList;
import java.util.Queue;

public class ColorFloodGame extends Activity implements AdListener {
	
	// --- Variable Declarations ---
	
	// Game options
	private int initialSize;
	private int initialMode;
	boolean soundEnabled;
	private int colorScheme;
	private boolean showBorders;
	
	
	// Static
	public final static int[] stepLimits = {22, 34, 44};
	
	
	// Game status
	int mode;
	/**
	 * 998 and 997 lie outside the swatch range 0..5 and differ from the 999 "no swatch hit" value,
	 * so before the corners are read no chosen color can equal either of them and no move is
	 * blocked.
	 */
	public int computerColor = 998;
	public int player1Color = 997;
	public int player1Score = 0;
	public int player2Score = 0;
	
	private static String stateKey = "GAME_VIEW";
	private final int SETTING = 1;
	
	SoundPool soundPool;
	private View headerBar;
	
	GameView gameView;
	private ImageView refreshButton;
	
	private TextView stepText;
	private TextView messageText;
	
	int strokeSoundId;
	
	private InterstitialAd interstitialAd;
	private AdView adView;
	private int gameCounter;
	
	private SharedPreferences achievementPrefs;
	
	/**
	 * targetAmount is the best result stored before this game, or 9999 when none is stored. Checks
	 * run in order: fewer steps than that best, then exactly one more than the best, then the
	 * good/excellent bands. For example, with good=20, excellent=22 and best=18: 17 gives new
	 * best, 19 gives nearly, and 18 falls through to impressive.
	 */
	private String getEncouragementMessage(int goodAmount, int excellentAmount, int targetAmount){
		String message = "";
		int userScore;
		userScore = GameView.moveCount;
		
		if(userScore < targetAmount){
			message = getString(R.string.new_best_step);
		}else if(userScore - targetAmount == 1){
			message = getString(R.string.nearly_break_time);
		}else if(userScore < goodAmount){
			message = getString(R.string.impressive_game);
		}else if(userScore >= goodAmount && userScore < excellentAmount){
			message = getString(R.string.excellent_game);
		}else{
			message = getString(R.string.keep_it_up);
		}
		
		return message;
	}
		
	//Start the new game
	final void startNewGame(){
		// In modes 1 and 2 the scores and corner colors go back to their starting values; other
		// modes keep them.
		if(mode == 1 || mode == 2){
			player1Score = 0;
			player2Score = 0;
			computerColor = 998;
			player1Color = 997;
		}
		
		
		// Show an interstitial ad every 3 to 5 games
		gameCounter++;
		
		// Reset game counter when hit 5
		if(gameView.getGameState() == 3 || gameView.getGameState() == 4 ){
			// An interstitial is only tried when the previous game ended in state 3 or 4. It is
			// shown when the counter reaches 3, and again at 5 or more, where the counter restarts
			// at 0.
			try {
				if(gameCounter == 3){	
					if(interstitialAd != null && interstitialAd.isReady()){
						interstitialAd.show();
					}
				}else if (gameCounter >= 5){
					if(interstitialAd != null && interstitialAd.isReady()){
						interstitialAd.show();
					}
					gameCounter = 0;
				}
			
			} catch (Exception e) { e.printStackTrace();}
		}
		
		
		// Save game counter
		SharedPreferences prefs=getSharedPreferences("ColorFlood_Options",0);			
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("game_counter", gameCounter);
		editor.commit();

		// Set game state and gameboard
		gameView.setGameState(1);
		// The mode goes back to the preference value, so a mode restored from a saved game lasts
		// only until the next new game.
		mode = initialMode;
		gameView.initBoard(initialSize, mode);
		gameView.turn = 0;
		
		updateStepText();
		updateTurnText();
		gameView.requestLayout();
		gameView.invalidate();
		
		// Animate opening of the board
		animateBoardIn();
		
		Log.d("DEBUG", "level:" + initialSize);
	}
	
	private void loadBannerAd(){
		try {
			//Load the adView.
			AdRequest adRequest = new AdRequest();
			
			adView = (AdView)this.findViewById(R.id.adMob);
			adView.loadAd(adRequest);
		} catch (Exception e) {}
		
	}
	
	private void loadInterstitialAd(){
		AdRequest adRequest = new AdRequest();
		
		if(interstitialAd != null){
			//Request loading of the interstitial ad.
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(this);
		}

	}
	
	//floodFill algorithm for a 2d array styled board
	public int floodFill(int[][] board, int x, int y){
		// Scanline flood fill over the region that shares the start cell's color. Each visited
		// cell is overwritten with oldColor + 10, which no longer equals oldColor, so cells are
		// never counted twice and the loop ends. The board is modified in place, so callers pass a
		// copy. Bounds come from the current GameView board size, not from the array length.
		// Returns the number of cells in the region.
		int oldColor; 
		int xl = 0;
		int xw = 0;
		int filledCount = 0;
		
		//oldColor is the color of the board at x,y
		oldColor = board[x][y];
				
		//Initialize a queue
		Queue<Point2> queue = new LinkedList<Point2>();
		queue.clear();
		//add current point to queue
		queue.add(new Point2(x,y));
		
		while(!queue.isEmpty()){
			//Dequeue next point
			Point2 currentPoint = queue.remove();
			
			//if old color matches point color, calculate the boundary
			if(board[currentPoint.column][currentPoint.row] == oldColor){
				//calculate the left boundary xl
				xl = 0;
				// Worked example: oldColor at columns 2..5 of a row, current column 3. The left
				// scan gives xl=2 (columns 3 and 2). The right scan gives xw=3 (columns 3, 4, 5).
				// After xl-- the loop fills columns 2 to 5, which is 4 cells.
				while(currentPoint.column - xl >=0 && (board[currentPoint.column - xl][currentPoint.row] == oldColor)){
					xl++;
				}
				//calculate the right boundary xw
				int boardSize = GameView.boardSizes[GameView.sizeIndex];
				xw =0;
				while(currentPoint.column + xw < boardSize && (board[currentPoint.column + xw][currentPoint.row] == oldColor)){
					xw++;
				}
				Log.d("DEBUG","west:" + xl);
				Log.d("DEBUG","east:" + xw);
			}else{
				// A point can be queued more than once. When it is dequeued after its cell was
				// already marked, xl becomes -1 after the decrement and the fill loop runs from
				// column+1 to below column, so nothing is filled or counted.
				xl = 0;
				xw = 0;
			}
			//xl also counted the current point itself
			xl--;
			//set the color of the boundary
			for( int i = currentPoint.column - xl; i < currentPoint.column + xw; i++){
				board[i][currentPoint.row] = oldColor + 10;
				filledCount++;
				//For the points above and below the boundary, enqueue if the color match
				//check point above
				if(currentPoint.row - 1 >= 0){
					if(board[i][currentPoint.row - 1] == oldColor){
						queue.add(new Point2(i, currentPoint.row - 1));
					}
				}
				//check point below
				if(currentPoint.row + 1 < GameView.boardSizes[GameView.sizeIndex]){
					if(board[i][currentPoint.row + 1] == oldColor){
						queue.add(new Point2(i, currentPoint.row + 1));
					}
				}
			}
		}
		return filledCount;
	}
	
	public void updateTurnText(){
		// Turn text appears only in mode 2.
		if(mode == 2){
			if(gameView.turn == 0){
				messageText.setText(getString(R.string.player1_turn));
			}else{
				messageText.setText(getString(R.string.player2_turn));	
			}
		}else{
			messageText.setText("");
		}

	}

	
	//select color for computer
	public void playComputerColor(int userColor){
		
		//intialize an AI instance
		FloodSolver solver = new FloodSolver(GameView.boardSizes[GameView.sizeIndex]);
							
		//Call a function call to calculate best computerColor
		computerColor = solver.findBestColor(GameView.board.getBoard(), userColor);
				
		//Call flood fill to fill board
		gameView.floodFill(computerColor, GameView.boardSizes[GameView.sizeIndex] -1, GameView.boardSizes[GameView.sizeIndex] -1);
	
		// Runs after both fills, so the scores include the computer's move.
		checkGameEnd(userColor, computerColor);
		gameView.turn = 0;
	}
	
	/**
	 * The swatch row holds six swatches, each swatchSize wide from marginX, with swatchGap trimmed
	 * on both sides. With marginX=10, swatchSize=50 and swatchGap=5, swatch 1 covers x from 65 to
	 * 105, both ends excluded. A touch outside any swatch leaves 999, which fails the < 6 check.
	 */
	public void onBoardTouch(int x, int y){
		int chosenColor = 999;
		int incWidth;
			
		if(y > gameView.swatchY && y < gameView.swatchY + GameView.swatchSize - GameView.swatchGap*2) {
			for(int i = 0; i< 6; i++){
				incWidth = i * GameView.swatchSize;
				if(x > GameView.marginX + GameView.swatchGap + incWidth && x< GameView.marginX + GameView.swatchSize * (i+1) - GameView.swatchGap){
					chosenColor = i;
					break;
				}
			}
			// The stroke sound plays for every touch on the swatch row
			if (soundEnabled){
				soundPool.play(strokeSoundId, 1, 1, 0, 0, 1);		
			}
		}

		//Input for chosenColor is ready
		gameView.isInputEnabled = true;
		
		// A step is counted only when the fill reports true.
		if(chosenColor < 6 && gameView.floodFill(chosenColor, 0, 0)){
			// Increment step counter
			GameView.moveCount++;
			updateStepText();
			
			// Check for win condition
			if(checkWinCondition()){
				// The result dialog must be built before recordGameStats runs. It reads the stored
				// best, and once this game is saved as the best, moveCount can no longer be below
				// it, so the new-best message could never appear.
				showResultDialog(); 
				// Record game stats
				if(mode == 0 && gameView.getGameState() == 4){
					recordGameStats();
				}
				Log.d("DEBUG", "show result dialog");
			}
		}
		gameView.invalidate();
	}
	
	public void showAchievementDialog(int milestone, boolean consecutive){
		// Inflate result dialog
	    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.achievement_dialog,
	                                   (ViewGroup) findViewById(R.id.achievement_layout));
	    
	    ImageView trophySelector = (ImageView) layout.findViewById(R.id.trophy_image);
	    TextView textMessage = (TextView) layout.findViewById(R.id.text_message);
	 
	    Dialog dialog = new Dialog(ColorFloodGame.this, R.style.MyDialogTheme); 
	    dialog.setContentView(layout);
	    dialog.setTitle(getString(R.string.achievement));
	    
	    String info = "";
	    
	    // Get achievement information
	    if(mode == 0){
	    	info = getString(R.string.completed) + " " + milestone + " " + getString(R.string.unit);
	    	
	    	if(GameView.sizeIndex == 0){
	    		info = info + getString(R.string.small_color_board_games);
	    	}else if(GameView.sizeIndex == 1){
	    		info = info + getString(R.string.medium_color_board_games);
	    	}else{
	    		info = info + getString(R.string.big_color_board_games);
			}
	    	
	    	// These step numbers must stay in line with the thresholds in recordGameStats.
	    	if(consecutive){
	    		info = info + " " + getString(R.string.in);
	    		if(GameView.sizeIndex == 0){
		    		info = info + " 20 " + getString(R.string.steps);
		    	}else if(GameView.sizeIndex == 1){
		    		info = info + " 32 " + getString(R.string.steps);
		    	}else{
		    		info = info + " 42 " + getString(R.string.steps);
				}
	    	}	    	
	    }else{
	    	info = getString(R.string.won) + " " + milestone + " " + getString(R.string.times_over_computer);
	    }
	    
	    textMessage.setText(info);
	    //Select the Trophy Image
	    int imageId;
		
		if(GameView.sizeIndex == 0){
	    	imageId = R.drawable.trophy_green;
	    }else if(GameView.sizeIndex == 1){
	    	imageId = R.drawable.trophy_blue;
	    }else{
	    	imageId = R.drawable.trophy_red;
		}
	    	
	    //Set the trophy image 	
	    trophySelector.setImageResource(imageId);

	    Button okButton = (Button) dialog.findViewById(R.id.okButton);
	    Button achievementButton = (Button) dialog.findViewById(R.id.achievementButton);
	    
	    // Go to achievement button listener
	    achievementButton.setOnClickListener(new OpenAchievementsDialogListener(
	    		ColorFloodGame.this, dialog));
	   
	    okButton.setOnClickListener(new DismissGameDialogListener(
	    		ColorFloodGame.this, dialog));
	    dialog.show();
	}
	

	public void restoreState(Bundle savedInstanceState){
  		Log.d("DEBUG", "restore game");
  		// Restore values
  		GameView.moveCount = savedInstanceState.getInt("step");
  		// The board is set before sizeIndex; boardSize is then derived from the restored index.
  		GameView.board.setBoard(gameView.reshape(savedInstanceState.getIntArray("board"), 24, 24));
  		GameView.sizeIndex = savedInstanceState.getInt("size");
  		gameView.boardSize = GameView.boardSizes[GameView.sizeIndex];
  		mode = savedInstanceState.getInt("mode");
  		gameView.turn = savedInstanceState.getInt("turn");   		
	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("DEBUG", "received ad");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.d("DEBUG", "failed to receive ad");
	}
	
	public void updateStepText(){
		// Mode 0 shows steps against the limit, for example "12/22" on the smallest board. Mode 3
		// has no limit, and the other modes show both scores.
		if(mode == 0){
			stepText.setText(GameView.moveCount + "/" + stepLimits[GameView.sizeIndex]);
		}else if(mode == 3){
			stepText.setText(GameView.moveCount + "/" + getString(R.string.infinity)); 
		}else{
			stepText.setText(player1Score + " - " + player2Score);
		}
		
	}
	
	/**
	 * A move may not take the computer's color or the color the top-left corner already has.
	 * Setting turn to 1 blocks further touches until playComputerColor sets it back to 0.
	 */
	public void onPlayerTouch(int x, int y){
		int incWidth;
		int chosenColor = 999;
		
		if(gameView.turn != 1){
			if(y > gameView.swatchY && y < gameView.swatchY + GameView.swatchSize - GameView.swatchGap*2) {
				for(int i = 0; i< 6; i++){
					incWidth = i * GameView.swatchSize;
					if(x > GameView.marginX + GameView.swatchGap + incWidth && x< GameView.marginX + GameView.swatchSize * (i+1) - GameView.swatchGap){
						chosenColor = i;
						break;
					}
				}
				// The stroke sound plays for every touch on the swatch row
				if (soundEnabled){
					soundPool.play(strokeSoundId, 1, 1, 0, 0, 1);		
				}
			}
		
		Log.d("DEBUG", "Computer Color:" + computerColor);
		Log.d("DEBUG", "Chosen Color:" + chosenColor);
		
		if(chosenColor == computerColor){
			Toast.makeText(this, getString(R.string.no_same_color), Toast.LENGTH_SHORT).show();
		}
		

		//Input for chosenColor is ready
		gameView.isInputEnabled = true;
		
		if(chosenColor < 6 && chosenColor != computerColor && chosenColor != GameView.board.getCell(0, 0)){
			
			// Call floodfill on the left upper corner
			gameView.floodFill(chosenColor, 0, 0);
			
			// Update step counter
			updateStepText();
			
			// Switch to computer turn
			gameView.turn = 1;
			
			//show new color / finish the game
			playComputerColor(chosenColor);

			updateStepText();
		}
		
		gameView.invalidate();
		}
	}
	
	@Override
	public void onPresentScreen(Ad ad) {
	}

	/**
	 * Modes other than 0 only increase the win count. Mode 0 updates a running average: a 20.0
	 * average over 4 games plus a 25-step game gives (80 + 25) / 5 = 21.0. The best starts at
	 * 99999, so the first game always sets it.
	 */
	public void recordGameStats(){
		int gameCount = 0;
		int totalGamesWon = 0;
		float averageStep = 0;
		int bestStep = 0;
		int timeAmount = 0;
		boolean newMilestone = false;
		SharedPreferences.Editor editor = achievementPrefs.edit();
			
		// Handle different game size
		if(GameView.sizeIndex == 0){
			if(mode != 0){
				totalGamesWon = achievementPrefs.getInt("small_game_won", 0);
				totalGamesWon++;
				editor.putInt("small_game_won", totalGamesWon);
			}else{
				// Get value from achievement preference
				gameCount = achievementPrefs.getInt("small_game_completed", 0);
				averageStep = achievementPrefs.getFloat("small_game_average", 0);
				bestStep = achievementPrefs.getInt("small_game_best", 99999);
				
				// Calculate new value
				averageStep = (averageStep * gameCount + GameView.moveCount) / (gameCount + 1);
				if(GameView.moveCount < bestStep){
					editor.putInt("small_game_best", GameView.moveCount);
				}
				gameCount++;
				
				// Save value to preference
				editor.putFloat("small_game_average", averageStep);
				editor.putInt("small_game_completed", gameCount);
				// Get consecutive records 
				timeAmount = achievementPrefs.getInt("small_time", 0);
				
				// 20, 32 and 42 are two below the step limits 22, 34 and 44. They must match the
				// numbers shown in showAchievementDialog.
				if (GameView.moveCount <= 20){
					timeAmount++;
					editor.putInt("small_time", timeAmount);
					newMilestone = true;
				}
			}	
		}else if(GameView.sizeIndex == 1){
			if(mode != 0){
				totalGamesWon = achievementPrefs.getInt("medium_game_won", 0);
				totalGamesWon++;
				editor.putInt("medium_game_won", totalGamesWon);
			}else{
				// Get value from achievement preference
				gameCount = achievementPrefs.getInt("medium_game_completed", 0);
				averageStep = achievementPrefs.getFloat("medium_game_average", 0);
				bestStep = achievementPrefs.getInt("medium_game_best", 99999);
				
				// Calculate new value
				averageStep = (averageStep * gameCount + GameView.moveCount) / (gameCount + 1);
				if(GameView.moveCount < bestStep){
					editor.putInt("medium_game_best", GameView.moveCount);
				}
				gameCount++;
				
				// Save value to preference
				editor.putFloat("medium_game_average", averageStep);
				editor.putInt("medium_game_completed", gameCount);
				
				// Get consecutive records 
				timeAmount = achievementPrefs.getInt("medium_time", 0);
				
				if (GameView.moveCount <= 32){
					timeAmount++;
					editor.putInt("medium_time", timeAmount);
					newMilestone = true;
				}

			}
			
		}else{
			if(mode != 0){
				totalGamesWon = achievementPrefs.getInt("big_game_won", 0);
				totalGamesWon++;
				editor.putInt("big_game_won", totalGamesWon);
			}else{
				// Get value from achievement preference
				gameCount = achievementPrefs.getInt("big_game_completed", 0);
				averageStep = achievementPrefs.getFloat("big_game_average", 0);
				bestStep = achievementPrefs.getInt("big_game_best", 99999);
				
				// Calculate new value
				averageStep = (averageStep * gameCount + GameView.moveCount) /(gameCount + 1);
				if(GameView.moveCount < bestStep){
					editor.putInt("big_game_best", GameView.moveCount);
				}
				gameCount++;
				
				// Save value to preference
				editor.putFloat("big_game_average", averageStep);
				editor.putInt("big_game_completed", gameCount);
				
				// Get consecutive records 
				timeAmount = achievementPrefs.getInt("big_time", 0);
				
				if (GameView.moveCount <= 42){
					timeAmount++;
					editor.putInt("big_time", timeAmount);
					newMilestone = true;
				}
			}
		}	
		// Counts are committed before any achievement dialog opens.
		editor.commit();
		
		// Show the achievement of a reached milestone
		if(newMilestone == true && (timeAmount == 5 || timeAmount == 25 || timeAmount == 100)){
			showAchievementDialog(timeAmount, true);
		}else if(gameCount == 25 || gameCount == 50|| gameCount == 100 || gameCount == 250 || gameCount == 500){
			showAchievementDialog(gameCount, false);
		}else if(totalGamesWon == 25 || totalGamesWon == 50|| totalGamesWon == 100 || totalGamesWon == 250 || totalGamesWon == 500){
			showAchievementDialog(totalGamesWon, false);
		}
	}
	
	
	/**
	 * When turn is 0 the first player uses the lower swatch row; otherwise the second
	 * player uses the top row, between 2*swatchGap and swatchSize. Both corner colors are re-read
	 * on every touch. Here computerColor holds the second player's corner.
	 */
	public void onTwoPlayerTouch(int x, int y){
		int chosenColor = 999;
		int incWidth;
		
			if(gameView.turn == 0){
				if(y > gameView.swatchY && y < gameView.swatchY + GameView.swatchSize - GameView.swatchGap*2) {
					for(int i = 0; i< 6; i++){
						incWidth = i * GameView.swatchSize;
						
						if(x > GameView.marginX + GameView.swatchGap + incWidth && x< GameView.marginX + GameView.swatchSize * (i+1) - GameView.swatchGap){
							chosenColor = i;
							break;
						}
					}
					// The stroke sound plays for every touch on the swatch row
					if (soundEnabled){
						soundPool.play(strokeSoundId, 1, 1, 0, 0, 1);		
					}
				}
				player1Color = GameView.board.getCell(0, 0);
				computerColor = GameView.board.getCell(GameView.boardSizes[GameView.sizeIndex]-1, GameView.boardSizes[GameView.sizeIndex]-1);
				
				if(chosenColor == computerColor){
					Toast.makeText(this, getString(R.string.no_same_color_opponent), Toast.LENGTH_SHORT).show();
				}
				
			}else{
				if(y > GameView.swatchGap * 2 && y < GameView.swatchSize){
					for(int i = 0; i< 6; i++){
						incWidth = i * GameView.swatchSize;
						
						if(x > GameView.marginX + GameView.swatchGap + incWidth && x< GameView.marginX + GameView.swatchSize * (i+1) - GameView.swatchGap){
							//The second player's swatches are in reverse order
							chosenColor = 5 - i;						
							break;
						}	
					}
					// The stroke sound plays for every touch on the swatch row
					if (soundEnabled){
						soundPool.play(strokeSoundId, 1, 1, 0, 0, 1);		
					}
				}
				player1Color = GameView.board.getCell(0, 0);
				computerColor = GameView.board.getCell(GameView.boardSizes[GameView.sizeIndex]-1, GameView.boardSizes[GameView.sizeIndex]-1);
				
				
				if(chosenColor == player1Color){
					Toast.makeText(this, getString(R.string.no_same_color_opponent), Toast.LENGTH_SHORT).show();
				}
			}
			
			//Input for chosenColor is ready
			gameView.isInputEnabled = true;
			
			// A move may take neither corner's current color.
			if(chosenColor < 6 && chosenColor != computerColor && chosenColor != player1Color){
				
				if(gameView.turn == 0){
					// Call floodfill with corresponding node
					gameView.floodFill(chosenColor, 0, 0);
				}else{
					// Call floodfill with corresponding node
					gameView.floodFill(chosenColor, GameView.boardSizes[GameView.sizeIndex] -1, GameView.boardSizes[GameView.sizeIndex] -1);
				}
				
				//update the scores / finish the game
				checkGameEnd(chosenColor, computerColor);
				updateStepText();
				
				// The second player's turn is 2 rather than 1; updateTurnText treats any non-zero
				// value as that turn.
				gameView.turn = gameView.turn == 0 ? 2 : 0;

				updateTurnText();

			}	
		gameView.invalidate();
	}
			
	
	@Override
	public void onDismissScreen(Ad ad) {
		// Request the next ad
		if(ad == interstitialAd){
			loadInterstitialAd();
		}
	}

	//Show Result Dialog
	public void showResultDialog(){
		// Inflate result dialog
	    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.result_dialog,
	                                   (ViewGroup) findViewById(R.id.result_layout));
	    
	    TextView result = (TextView) layout.findViewById(R.id.text_result);
	    TextView message = (TextView) layout.findViewById(R.id.text_message);
	 
	    Dialog dialog = new Dialog(ColorFloodGame.this, R.style.MyDialogTheme);
	    dialog.setContentView(layout);
	    dialog.setTitle(getString(R.string.app_name));
		String resultMessage = "";
	    
	    Button okButton = (Button) dialog.findViewById(R.id.okButton);
	    Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
	    
	    okButton.setText(getString(R.string.new_game));
	    cancelButton.setText(getString(R.string.rate_app));
	    
		// Display final result on the scoreboard
		if(gameView.getGameState() ==4){
			if(mode == 1){
				result.setText(player1Score + " - " + player2Score);
				if(player1Score > player2Score){
					resultMessage = getString(R.string.you_won);
				}else if(player1Score < player2Score){
					resultMessage = getString(R.string.you_lost);
				}else{
					resultMessage = getString(R.string.a_draw);
					okButton.setText(getString(R.string.try_again));
				}
			}else if(mode == 2){
				result.setText(player1Score + " - " + player2Score);
				if(player1Score > player2Score){
					resultMessage = getString(R.string.player1_won);
				}else if(player1Score < player2Score){
					resultMessage = getString(R.string.player2_won);
				}else{
					resultMessage = getString(R.string.a_draw);
				}
			}else{
				if(mode == 0){
					result.setText(getString(R.string.completed_in) + " " + GameView.moveCount + " " + getString(R.string.steps));
					if(GameView.sizeIndex == 0){
						resultMessage = getEncouragementMessage(20, stepLimits[0], achievementPrefs.getInt("small_game_best", 9999));
					}else if(GameView.sizeIndex == 1){
						resultMessage = getEncouragementMessage(32, stepLimits[1], achievementPrefs.getInt("medium_game_best", 9999));
					}else if(GameView.sizeIndex == 2){
						resultMessage = getEncouragementMessage(42, stepLimits[2], achievementPrefs.getInt("big_game_best", 9999));
					}
				}else{
					result.setText(getString(R.string.completed_in) + " " + GameView.moveCount + " " + getString(R.string.steps));
				}
			}

		}else{
			result.setText(getString(R.string.failed_in) + " " + GameView.moveCount + " " + getString(R.string.steps));
			resultMessage = getString(R.string.almost_there);
			okButton.setText(getString(R.string.try_again));
		}

		message.setText(resultMessage);
		
		okButton.setOnClickListener(new ConfirmNewGameListener(ColorFloodGame.this, dialog));
		cancelButton.setOnClickListener(new RateAppDialogListener(ColorFloodGame.this, dialog));
		
		dialog.show();	
	}

	/**
	 * Scores are the region sizes grown from the top-left and bottom-right corners. Each count
	 * needs a fresh copy because floodFill overwrites the cells it visits. The parameters are not
	 * read.
	 */
	public void checkGameEnd(int x, int y){
		int[][] boardCopy = new int[GameView.boardSizes[GameView.sizeIndex]][GameView.boardSizes[GameView.sizeIndex]];
		int topLeftScore;
		int bottomRightScore;
		
			//Copy the board
			for(int i = 0; i < GameView.boardSizes[GameView.sizeIndex]; i++){
				for(int j = 0; j < GameView.boardSizes[GameView.sizeIndex]; j++){
					boardCopy[i][j] = GameView.board.getCell(i, j);
				}
			}
			
			//show current color status of player's side;
			topLeftScore = floodFill(boardCopy, 0, 0);
			
			// Re-copy the board; the first fill marked the top-left region.
			for(int i = 0; i < GameView.boardSizes[GameView.sizeIndex]; i++){
				for(int j = 0; j < GameView.boardSizes[GameView.sizeIndex]; j++){
					boardCopy[i][j] = GameView.board.getCell(i, j);
				}
			}
			
			bottomRightScore = floodFill(boardCopy, GameView.boardSizes[GameView.sizeIndex] - 1, GameView.boardSizes[GameView.sizeIndex] - 1);
			
			player1Score = topLeftScore;
			player2Score = bottomRightScore;
			
			//The game ends when both sides cover the whole board
			if(topLeftScore + bottomRightScore == GameView.boardSizes[GameView.sizeIndex] * GameView.boardSizes[GameView.sizeIndex]){
				gameView.setGameState(4);
				showResultDialog();
				// Stats are recorded only for a strict win of the top-left side outside mode 2. A
				// draw records nothing.
				if(topLeftScore > bottomRightScore && mode != 2){
					// Record game stats
					recordGameStats();
				}
			}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}
	
	//Shows confirm new game dialog
	public void showNewGameDialog(){
	
		gameView.setGameState(2);
		
		Dialog dialog = new Dialog(ColorFloodGame.this, R.style.MyDialogTheme);	
		
		dialog.setContentView(R.layout.custom_dialog);
	    dialog.setTitle(getString(R.string.new_game));
	    dialog.setCancelable(false);

	    //Customize the dialog
	    TextView message = (TextView) dialog.findViewById(R.id.text_message);
	    message.setText(R.string.new_game_msg);	    
	    
	    Button okButton = (Button) dialog.findViewById(R.id.okButton);
	    Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
	    okButton.setText(getString(R.string.yes));
	    cancelButton.setText(getString(R.string.no));	    
	        	    
	    okButton.setOnClickListener(new RestartGameListener(ColorFloodGame.this, dialog));
	    cancelButton.setOnClickListener(new ResumeGameListener(ColorFloodGame.this, dialog));
	    dialog.show();
	}
	
	//Show the resume or new game dialog
	public void showResumeDialog(){
		gameView.setGameState(2);
		
		Dialog dialog = new Dialog(ColorFloodGame.this, R.style.MyDialogTheme);	
		
		dialog.setContentView(R.layout.custom_dialog);
	    dialog.setTitle(getString(R.string.unfinished_game));
	    dialog.setCancelable(false);

	    //Customize the dialog
	    TextView message = (TextView) dialog.findViewById(R.id.text_message);
	    message.setText(R.string.unfinished_game_msg);	    
	    
	    Button okButton = (Button) dialog.findViewById(R.id.okButton);
	    Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
	    okButton.setText(getString(R.string.resume));
	    cancelButton.setText(getString(R.string.new_game));	    
	        	    
	    okButton.setOnClickListener(new ContinueGameListener(ColorFloodGame.this, dialog));
	    cancelButton.setOnClickListener(new ConfirmRestartListener(ColorFloodGame.this, dialog));
	    dialog.show();
	}
	
	/**
	 * The whole board is scanned with no early exit. In mode 0 with limit 22, a uniform board at
	 * 22 steps is a win (state 4), and a mixed board at 22 steps is a loss (state 3). Other modes
	 * only end on a uniform board. A false result means play goes on.
	 */
	public boolean checkWinCondition(){
		int winColor = GameView.board.getCell(0, 0);
		boolean sameColor = true;
		
		// Scan through the board to check if all value are the same colour
		for(int i = 0; i < gameView.boardSize; i++){
			for(int j = 0; j < gameView.boardSize; j++){
				if(winColor != GameView.board.getCell(i, j)){
					sameColor = false;
				}
			}
		}
		
		if(mode == 0){
			if(sameColor == true && GameView.moveCount <= stepLimits[GameView.sizeIndex]){
				gameView.setGameState(4);
				return true;
			}else if(sameColor == false && GameView.moveCount >= stepLimits[GameView.sizeIndex]){
				gameView.setGameState(3);
				return true;
			}
		}else if(sameColor == true){
			gameView.setGameState(4);
			return true;
		}
		
		return false;
	}
	
	/**
	 * The board is always flattened as 24x24, whatever the current size. restoreState reshapes it
	 * with the same 24x24, so both must change together.
	 */
	public Bundle saveState(){
  		Bundle bundle = new Bundle();
  		
	   	int[] flatBoard = gameView.flatten(GameView.board.getBoard(), 24, 24);
  		
  	   	// Save gameview into the bundle
  		bundle.putInt("step", GameView.moveCount);
  		bundle.putIntArray("board", flatBoard);
  		bundle.putInt("size", GameView.sizeIndex);
  		bundle.putInt("mode", mode);
  		bundle.putInt("turn", gameView.turn);
		Log.d("DEBUG", "after line");

		//Store the game for later resumption
		new GameStorage(ColorFloodGame.this).saveGame(GameView.moveCount, flatBoard, GameView.sizeIndex, mode, gameView.turn);
		
		return bundle;
	}
	
	public void animateBoardIn(){
		
		// Both views are hidden first and shown again just before their animations start, so
		// neither appears in its final place before sliding in.
		headerBar.setVisibility(View.INVISIBLE);
   		gameView.setVisibility(View.INVISIBLE);
   		
   		//load animation
   		Animation fromTop =  AnimationUtils.loadAnimation(this, R.anim.flyin_top);
   		Animation fromBottom =  AnimationUtils.loadAnimation(this, R.anim.flyin_bottom);
   		
   		headerBar.setVisibility(View.VISIBLE);
   		headerBar.startAnimation(fromTop);
   		
   		gameView.setVisibility(View.VISIBLE);
   		gameView.startAnimation(fromBottom);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Start new game when the game size got changed, with the size and mode just stored
		if (resultCode == RESULT_OK && requestCode == SETTING) {
			SharedPreferences prefs = getSharedPreferences("ColorFlood_Options",0);
			initialSize = prefs.getInt("size", 0);
			initialMode = prefs.getInt("mode", 0);
			startNewGame();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameview_layout);

		achievementPrefs = getSharedPreferences("ColorFlood_Achievements",0);
        
        SharedPreferences prefs=getSharedPreferences("ColorFlood_Options",0);
        
        // Get game options from preferences
       	initialSize = prefs.getInt("size", 0);
    	mode = prefs.getInt("mode", 0);
    	initialMode = mode;
    	colorScheme = prefs.getInt("scheme", 0);
    	showBorders = prefs.getBoolean("borders", false);
   		soundEnabled = prefs.getBoolean("sound", true);
   		gameCounter = prefs.getInt("game_counter", 0);
   		
   		// A stored 2 is raised to 3. The next new game then counts 4, so the following ad chance
   		// comes at 5.
   		if(gameCounter == 2){
   			gameCounter = 3;
   		}
    	    	
    	int gameState = prefs.getInt("game_mode", 1);
   		
		// Initialize Sound Pool
	     if (soundPool == null){
	         soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	     }
	
	     strokeSoundId = soundPool.load(this, R.raw.stroke, 1);
	     
		// Get references to views 
		headerBar = findViewById(R.id.header_bar);
		gameView = (GameView) findViewById(R.id.gameView);
		
		refreshButton =(ImageView) findViewById(R.id.refresh);	
		
		stepText = (TextView) findViewById(R.id.text_step);
		messageText = (TextView) findViewById(R.id.text_msg);
		
		// Transparency
		gameView.transparency = prefs.getInt("transparency", -1);
		// First player's turn
		gameView.turn = 0;
	    // Setup gameview
		gameView.setUpView(this, initialSize, colorScheme, showBorders);
    	gameView.setGameState(gameState);
    	    	
        GameStorage gameStorage = new GameStorage(ColorFloodGame.this);
		Bundle savedGameBundle = gameStorage.loadGame();
    	
  		// Restore bundle instance if it is not null (first game resumption)
  		if(savedGameBundle == null){
  			Log.d("DEBUG", "savedGameBundle is null");
  		}
  		
  		// A saved game is restored only when the last pause stored state 0. A game paused while
  		// finished or while a dialog was open starts fresh instead.
  		if(savedGameBundle != null && gameState == 0){
   			// Restore saved game if it is the first game resumption
  			Log.d("DEBUG", "restore saved game");
   			restoreState(savedGameBundle);
   			if(gameState != 3 && gameState != 4){
   	   			// In modes 1 and 2 the scores are recomputed from the restored board, since they
   	   			// are not part of the saved bundle.
   	   			if(mode == 1 || mode == 2){
   					checkGameEnd(GameView.board.getCell(0, 0), GameView.board.getCell(GameView.boardSizes[GameView.sizeIndex]-1, GameView.boardSizes[GameView.sizeIndex]-1));
   					updateStepText();
   	        	}
   				// Display resume / new game dialog
   				showResumeDialog();
   			} 
  		}else{
  			// Start a new game
  			startNewGame();
  			Log.d("DEBUG", "start new game");
  		}
  		Log.d("DEBUG", "game on create");
  		refreshButton.setOnClickListener(new GameActionListener(ColorFloodGame.this));
  		gameView.setOnTouchListener(new GameTouchListener(ColorFloodGame.this));
  		
        updateStepText();
        updateTurnText();
        
        gameView.setGameMode(mode);
        gameView.invalidate();
      
        // Create an interstitial ad
        interstitialAd = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
        
        // Load the ads
        loadBannerAd();
        loadInterstitialAd();
        	
	}
	
    @Override
	protected void onDestroy() {
    	gameView.releaseSound();
    	soundPool.release();
    	
    	// Destroy banner ads
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
			adView = null;
		}
    	super.onDestroy();
	}

	@Override
    protected void onPause() {
		super.onPause();
        //When the activity is paused, update the gamestate and save the bundle
  		Log.d("DEBUG", "on pause game mode1:" + gameView.getGameState());
		// the game is not in goal state or special state(show result dialog), set the game state to initial state (ready to resume)
		int currentState = gameView.getGameState();
		// States 2 (dialog shown), 3 and 4 (game over) are kept. Any other state is stored as 0,
		// which marks the game as resumable.
		if(currentState != 3 && currentState != 4 && currentState != 2){
			gameView.setGameState(0);
		}
  		Log.d("DEBUG", "on pause game mode2:" + gameView.getGameState());
  		
  		// Save some information in case user kill the process
   		SharedPreferences prefs=getSharedPreferences("ColorFlood_Options",0);
   		
   		SharedPreferences.Editor editor = prefs.edit();
   		// The state is written before saveState so that onCreate sees both together after the
   		// process is killed.
   		editor.putInt("game_mode",gameView.getGameState());
   		editor.commit();
   		
   		// Save state
  		saveState();
    }
	
    @Override
    protected void onResume() {
		super.onResume();
    	//After the game is resumed, the gamestate has to be posted on the screen by changing it to default 1
    	if(gameView.getGameState() == 0){
    		gameView.setGameState(1);
    	}
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		//Save the entire game into the instance state under its key.
		savedInstanceState.putBundle(stateKey, saveState());
		Log.d("DEBUG", "on save instance state");
	}
}
