/*
 * Robolectric tests that drive ColorFloodGame through its modes by writing options to shared
 * preferences, launching the activity and tapping swatches on its GameView, then reading the step
 * text, board cells, dialogs and stored stats. The board, move count and size index sit in static
 * fields of GameView, so tests set or read them directly, and each test builds its board with
 * setColumns before tapping. The solver, board generator, storage and stat recording are also
 * called directly and checked against hand-worked numbers.
 */
package com.ixdaria.colorflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Mode 0 is the private mode, so this opens the same stores the app uses; tests seed options
	 * and stats through it and read back what the game recorded.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * commit writes the mode and size before setup runs the activity through create, start and
	 * resume, so the game starts with them.
	 */
	private static ActivityController<ColorFloodGame> launch(int mode, int size) {
		prefs("ColorFlood_Options").edit().putInt("mode", mode).putInt("size", size).commit();
		return Robolectric.buildActivity(ColorFloodGame.class).setup();
	}

	/** Colours the 12x12 board column by column. */
	private static void setColumns(int... colours) {
		// The array is 24 by 24, the largest board, but only the first colours.length columns are
		// filled and the rest stay colour 0. board[x] is a column, so setColumns(0, 0, 1) makes
		// columns 0 and 1 colour 0 and column 2 colour 1.
		int[][] board = new int[24][24];
		for (int x = 0; x < colours.length; x++) {
			java.util.Arrays.fill(board[x], colours[x]);
		}
		GameView.board.setBoard(board);
	}

	private static int[][] copyBoard() {
		// Cloning each column gives a deep copy, so later moves on the live board leave it
		// unchanged for the deepEquals check.
		int[][] copy = new int[24][];
		for (int x = 0; x < 24; x++) {
			copy[x] = GameView.board.getBoard()[x].clone();
		}
		return copy;
	}

	/** Taps the swatch at the given position of the bottom row, or of the top row. */
	private static void tap(ColorFloodGame game, int position, boolean top) {
		GameView view = game.gameView;
		// Draws the view into a bitmap of its own size before the touch; the coordinates below are
		// read from GameView fields after that draw.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		// Aims at a swatch centre: with swatch size s, position 1 is at marginX + s + s/2. The top
		// row's y is half a swatch plus the gap; the bottom row's is swatchY plus half a swatch
		// minus the gap.
		int x = GameView.marginX + GameView.swatchSize * position + GameView.swatchSize / 2;
		int y = top ? GameView.swatchSize / 2 + GameView.swatchGap
				: view.swatchY + GameView.swatchSize / 2 - GameView.swatchGap;
		// Only ACTION_DOWN is sent; the tests expect a move from that single event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String stepText(ColorFloodGame game) {
		return ((TextView) game.findViewById(R.id.text_step)).getText().toString();
	}

	@Test
	public void stepLimitGameIsWonOrLostAndTheResultDialogActs() {
		ColorFloodGame game = launch(0, 0).get();
		// Columns 0 and 1 are colour 0, 2 to 10 colour 1 and 11 colour 2. Tapping colour 1 floods
		// columns 0 to 10 in one step, leaving column 11 at 2; tapping 2 then covers the board in
		// 2 steps, and with no stored best that counts as a new best.
		setColumns(0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2);
		tap(game, 1, false);
		assertEquals("1/22", stepText(game));
		assertEquals(1, GameView.board.getCell(10, 5));
		assertEquals(2, GameView.board.getCell(11, 5));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.stroke));
		tap(game, 2, false);
		assertEquals(4, game.gameView.getGameState());
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("Completed in 2 steps", text(result, R.id.text_result));
		assertEquals(game.getString(R.string.new_best_step), text(result, R.id.text_message));

		// On the result dialog cancel opens the store page to rate the game, and ok starts a new
		// game at 0 of 22 steps.
		result.findViewById(R.id.cancelButton).performClick();
		assertFalse(result.isShowing());
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().contains("details?id=com.ixdaria.colorflood"));

		result.findViewById(R.id.okButton).performClick();
		assertEquals(1, game.gameView.getGameState());
		assertEquals("0/22", stepText(game));

		// Alternating colours with 21 moves already counted: the next tap is the 22nd, the limit
		// here, and the board is still mixed, so the game ends in state 3 with a try-again button.
		// A further tap leaves the count at 22.
		setColumns(0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5);
		GameView.moveCount = 21;
		tap(game, 1, false);
		assertEquals(3, game.gameView.getGameState());
		result = ShadowDialog.getLatestDialog();
		assertEquals("Failed in 22 steps", text(result, R.id.text_result));
		assertEquals(game.getString(R.string.try_again), text(result, R.id.okButton));
		tap(game, 2, false);
		assertEquals(22, GameView.moveCount);

		// Turned from portrait to landscape, the board and its swatches still fit the height.
		game.gameView.layout(0, 0, 400, 800);
		// After a tall layout, a wide 800 by 400 one must size the board so its pixels plus one
		// swatch row fit in the 400 height.
		game.gameView.layout(0, 0, 800, 400);
		assertTrue(game.gameView.boardPixels + GameView.swatchSize <= 400);
	}

	@Test
	public void wonStepLimitGameIsRecordedAndAMilestoneOpensTheAchievementDialog() {
		// small_time starts at 4. Columns 0 to 5 colour 0 and 6 to 11 colour 1 are filled by one
		// tap, so completed, best and average become 1, 1 and 1.0 and small_time reaches 5, which
		// opens the milestone dialog.
		prefs("ColorFlood_Achievements").edit().putInt("small_time", 4).commit();
		ColorFloodGame game = launch(0, 0).get();
		setColumns(0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1);
		tap(game, 1, false);
		SharedPreferences stats = prefs("ColorFlood_Achievements");
		assertEquals(1, stats.getInt("small_game_completed", 0));
		assertEquals(1, stats.getInt("small_game_best", 0));
		assertEquals(1f, stats.getFloat("small_game_average", 0), 0);
		assertEquals(5, stats.getInt("small_time", 0));

		Dialog achievement = ShadowDialog.getLatestDialog();
		assertEquals("Completed 5 small board games within 20 steps", text(achievement, R.id.text_message));
		achievement.findViewById(R.id.achievementButton).performClick();
		assertFalse(achievement.isShowing());
		assertEquals(Achievements.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// Opened directly, this dialog's ok only dismisses it and starts no activity.
		game.showAchievementDialog(25, false);
		achievement = ShadowDialog.getLatestDialog();
		achievement.findViewById(R.id.okButton).performClick();
		assertFalse(achievement.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void freeGameHasNoLimitAndRecordsNothing() {
		ColorFloodGame game = launch(3, 0).get();
		// Mode 3 shows no limit. With 40 moves already counted a mixed board stays in play at 41,
		// past the 22 that ends a mode 0 game; the 42-step finish writes nothing to the stats
		// store.
		assertEquals("0/∞", stepText(game));
		setColumns(0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5);
		GameView.moveCount = 40;
		tap(game, 1, false);
		assertEquals("41/∞", stepText(game));
		assertEquals(1, game.gameView.getGameState());

		setColumns(0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1);
		tap(game, 1, false);
		assertEquals(4, game.gameView.getGameState());
		assertEquals("Completed in 42 steps", text(ShadowDialog.getLatestDialog(), R.id.text_result));
		assertTrue(prefs("ColorFlood_Achievements").getAll().isEmpty());
	}

	@Test
	public void computerAnswersEachMoveAndTheLargerRegionWins() {
		// The player holds columns 0 to 4 from (0,0), 60 cells; the other side holds columns 8 to
		// 11 from (11,11), 48 cells. Tapping 2 adds column 5 for 72, and the computer answers with
		// 4, adding column 7 for 60, so (11,11) reads 4.
		ColorFloodGame game = launch(1, 0).get();
		setColumns(0, 0, 0, 0, 0, 2, 3, 4, 1, 1, 1, 1);
		tap(game, 2, false);
		assertEquals(4, GameView.board.getCell(11, 11));
		assertEquals("72 - 60", stepText(game));

		// Colour 4 is the opponent's colour, so it is refused with a toast and the player's corner
		// stays 2.
		tap(game, 4, false);
		assertEquals(game.getString(R.string.no_same_color), ShadowToast.getTextOfLatestToast());
		assertEquals(2, GameView.board.getCell(0, 0));

		// Colour 3 adds column 6: 84 + 60 = 144 covers the board, the larger region wins and
		// small_game_won is counted.
		tap(game, 3, false);
		assertEquals(4, game.gameView.getGameState());
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("84 - 60", text(result, R.id.text_result));
		assertEquals(game.getString(R.string.you_won), text(result, R.id.text_message));
		assertEquals(1, prefs("ColorFlood_Achievements").getInt("small_game_won", 0));
	}

	@Test
	public void twoPlayersTakeTurnsFromOppositeRows() {
		// Same board as the computer test. The second player taps the top row, where this test
		// reaches colour c at position 5 - c.
		ColorFloodGame game = launch(2, 0).get();
		TextView turn = (TextView) game.findViewById(R.id.text_msg);
		assertEquals(game.getString(R.string.player1_turn), turn.getText().toString());
		setColumns(0, 0, 0, 0, 0, 2, 3, 4, 1, 1, 1, 1);
		tap(game, 2, false);
		assertEquals("72 - 48", stepText(game));
		assertEquals(game.getString(R.string.player2_turn), turn.getText().toString());

		// 5 - 2 asks for colour 2, the first player's current colour, so it is refused and (11,11)
		// stays 1.
		tap(game, 5 - 2, true);
		assertEquals(game.getString(R.string.no_same_color_opponent), ShadowToast.getTextOfLatestToast());
		assertEquals(1, GameView.board.getCell(11, 11));

		// Colour 4 adds column 7 to the second player's 48 cells, giving 60, and the turn goes
		// back to the first player.
		tap(game, 5 - 4, true);
		assertEquals("72 - 60", stepText(game));
		assertEquals(game.getString(R.string.player1_turn), turn.getText().toString());

		tap(game, 3, false);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("84 - 60", text(result, R.id.text_result));
		assertEquals(game.getString(R.string.player1_won), text(result, R.id.text_message));
		// Two-player results are not written to the stats store.
		assertTrue(prefs("ColorFlood_Achievements").getAll().isEmpty());
	}

	@Test
	public void refreshAsksDuringAGameAndTheGameTakesTheOptions() {
		// Size 2 gives a 24-cell side with a 44-step limit, and sound off means the stroke sound
		// is never played later.
		prefs("ColorFlood_Options").edit().putInt("scheme", 3).putBoolean("borders", true)
				.putInt("transparency", 50).putBoolean("sound", false).commit();
		ColorFloodGame game = launch(0, 2).get();
		assertEquals(24, game.gameView.boardSize);
		assertEquals(3, game.gameView.schemeIndex);
		assertTrue(game.gameView.drawBorders);
		assertEquals(50, game.gameView.transparency);
		assertFalse(game.soundEnabled);
		assertEquals("0/44", stepText(game));

		// With moves made, refresh asks first: cancel keeps the game and its 5 moves, ok restarts
		// at 0.
		GameView.moveCount = 5;
		game.findViewById(R.id.refresh).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.new_game_msg), text(ask, R.id.text_message));
		ask.findViewById(R.id.cancelButton).performClick();
		assertEquals(1, game.gameView.getGameState());
		assertEquals(5, GameView.moveCount);

		game.findViewById(R.id.refresh).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		assertEquals(1, game.gameView.getGameState());
		assertEquals(0, GameView.moveCount);

		GameView.moveCount = 5;
		// Once the game is over, refresh restarts without asking: the latest dialog is still the
		// one from before the click.
		game.gameView.setGameState(4);
		Dialog last = ShadowDialog.getLatestDialog();
		game.findViewById(R.id.refresh).performClick();
		assertEquals(last, ShadowDialog.getLatestDialog());
		assertEquals(0, GameView.moveCount);
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.stroke));

		// onActivityResult with request 1 and RESULT_OK makes the game reread the options, so size
		// 1 gives an 18-cell side and mode 3 is taken.
		prefs("ColorFlood_Options").edit().putInt("size", 1).putInt("mode", 3).commit();
		game.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(18, game.gameView.boardSize);
		assertEquals(3, game.mode);
	}

	@Test
	public void pausedGameIsOfferedAgainAndResumesAsItWas() {
		// The first game, with 7 moves and the second player to move, is paused, stopped and
		// destroyed; the board is copied before that so it can be compared after restoring.
		ActivityController<ColorFloodGame> first = launch(2, 1);
		GameView.moveCount = 7;
		first.get().gameView.turn = 2;
		int[][] board = copyBoard();
		first.pause().stop().destroy();

		// The next launch stores other options but offers the saved game; ok restores its moves,
		// size, mode, turn and board over them.
		ColorFloodGame game = launch(0, 0).get();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.unfinished_game_msg), text(offer, R.id.text_message));
		offer.findViewById(R.id.okButton).performClick();
		assertEquals(1, game.gameView.getGameState());
		assertEquals(7, GameView.moveCount);
		assertEquals(1, GameView.sizeIndex);
		assertEquals(2, game.mode);
		assertEquals(game.getString(R.string.player2_turn), ((TextView) game.findViewById(R.id.text_msg)).getText().toString());
		assertTrue(java.util.Arrays.deepEquals(board, GameView.board.getBoard()));

		// A further launch still offers a saved game; cancel discards it, so the stored options
		// apply with 0 moves and size index 0.
		Robolectric.buildActivity(ColorFloodGame.class).setup();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		assertEquals(0, GameView.moveCount);
		assertEquals(0, GameView.sizeIndex);
	}

	@Test
	public void gameCounterCountsGamesAndRestartsAfterTheFifth() {
		// Launching from a stored 2 leaves 4, and the next new game is expected to bring the
		// counter back to 0 instead of 5.
		prefs("ColorFlood_Options").edit().putInt("game_counter", 2).commit();
		ColorFloodGame game = launch(0, 0).get();
		assertEquals(4, prefs("ColorFlood_Options").getInt("game_counter", 0));
		game.gameView.setGameState(4);
		game.findViewById(R.id.refresh).performClick();
		assertEquals(0, prefs("ColorFlood_Options").getInt("game_counter", -1));
	}

	@Test
	public void solverTakesTheLargestFloodAndSkipsTheBlockedColours() {
		// board[x][y] as elsewhere, so column 0, all 4s, is the corner region. findBestColor's
		// second argument is a colour it must skip: with 0 skipped it picks 3, with 3 skipped it
		// picks 0. The search leaves the board unchanged, and floodFill from the corner counts the
		// three 4s.
		int[][] board = { { 4, 4, 4 }, { 2, 5, 3 }, { 3, 3, 1 } };
		FloodSolver solver = new FloodSolver(3);
		assertEquals(3, solver.findBestColor(board, 0));
		assertEquals(0, solver.findBestColor(board, 3));
		assertEquals(1, board[2][2]);
		assertEquals(3, solver.floodFill(board, 0, 0));
	}

	@Test
	public void generatedBoardsUseTheSixColoursOnly() {
		BoardGenerator generator = new BoardGenerator(RuntimeEnvironment.getApplication());
		generator.generateBoard();
		boolean[] seen = new boolean[6];
		for (int[] column : generator.getBoard()) {
			for (int colour : column) {
				seen[colour] = true;
			}
		}
		assertTrue(seen[0] && seen[1] && seen[2] && seen[3] && seen[4] && seen[5]);
		// Equal bounds leave one choice, so 3 comes back.
		assertEquals(3, generator.randomInRange(3, 3));
	}

	@Test
	public void fillsFollowTheRegionAroundWalls() {
		ColorFloodGame game = launch(0, 0).get();
		// Column 5 is colour 1 except its last cell, set to 0 below, which joins the two colour-0
		// halves. From (0,0) the region is 144 - 11 = 133 cells, so the unused columns 12 to 23 of
		// the array are not counted; from (5,0) it is the 11 cells of colour 1.
		setColumns(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0);
		GameView.board.setCell(5, 11, 0);
		int[][] copy = copyBoard();
		assertEquals(133, game.floodFill(copy, 0, 0));
		assertEquals(11, game.floodFill(copy, 5, 0));

		// A fill with the region's own colour returns false. The second fill recolours the whole
		// colour-0 region to 2, reaching (0,0) through the gap, while column 5's colour 1 cells
		// stay.
		assertFalse(game.gameView.floodFill(0, 0, 0));
		assertTrue(game.gameView.floodFill(2, 11, 0));
		assertEquals(2, GameView.board.getCell(0, 0));
		assertEquals(1, GameView.board.getCell(5, 0));
	}

	@Test
	public void winConditionDependsOnModeAndLimit() {
		// A 12-cell board in mode 0 has a 22-step limit. A uniform board at 22 moves wins with
		// state 4; at 23 it does not. With one cell different, 21 moves keeps playing and 22 ends
		// in state 3. Mode 3 has no limit: a mixed board at 100 moves is still in play, and a
		// uniform one wins.
		ColorFloodGame game = launch(0, 0).get();
		setColumns(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
		GameView.moveCount = 22;
		assertTrue(game.checkWinCondition());
		assertEquals(4, game.gameView.getGameState());
		GameView.moveCount = 23;
		game.gameView.setGameState(1);
		assertFalse(game.checkWinCondition());

		GameView.board.setCell(11, 11, 2);
		GameView.moveCount = 21;
		assertFalse(game.checkWinCondition());
		GameView.moveCount = 22;
		assertTrue(game.checkWinCondition());
		assertEquals(3, game.gameView.getGameState());

		game.mode = 3;
		game.gameView.setGameState(1);
		GameView.moveCount = 100;
		assertFalse(game.checkWinCondition());
		GameView.board.setCell(11, 11, 1);
		assertTrue(game.checkWinCondition());
		assertEquals(4, game.gameView.getGameState());
	}

	@Test
	public void encouragementComparesWithTheStoredBestFirst() {
		// The message compares steps with the stored best of 18: 17 beats it, 19 is one over, 18
		// equals it, and 20 and 22 fall further behind.
		prefs("ColorFlood_Achievements").edit().putInt("small_game_best", 18).commit();
		ColorFloodGame game = launch(0, 0).get();
		game.gameView.setGameState(4);
		int[] steps = { 17, 19, 18, 20, 22 };
		int[] messages = { R.string.new_best_step, R.string.nearly_break_time, R.string.impressive_game,
				R.string.excellent_game, R.string.keep_it_up };
		for (int i = 0; i < steps.length; i++) {
			GameView.moveCount = steps[i];
			game.showResultDialog();
			assertEquals(game.getString(messages[i]), text(ShadowDialog.getLatestDialog(), R.id.text_message));
		}
	}

	@Test
	public void statsKeepARunningAverageAndShowMilestones() {
		// Running average: (20 * 24 + 25) / 25 = 505 / 25 = 20.2. The best stays 18 because 25 is
		// worse, small_time stays 0 because 25 is over 20 steps, and the 25th completion opens a
		// milestone dialog.
		prefs("ColorFlood_Achievements").edit().putInt("small_game_completed", 24)
				.putFloat("small_game_average", 20f).putInt("small_game_best", 18).commit();
		ColorFloodGame game = launch(0, 0).get();
		GameView.moveCount = 25;
		game.recordGameStats();
		SharedPreferences stats = prefs("ColorFlood_Achievements");
		assertEquals(20.2f, stats.getFloat("small_game_average", 0), 0.0001f);
		assertEquals(18, stats.getInt("small_game_best", 0));
		assertEquals(0, stats.getInt("small_time", 0));
		assertEquals("Completed 25 small board games", text(ShadowDialog.getLatestDialog(), R.id.text_message));

		Dialog before = ShadowDialog.getLatestDialog();
		// A second record makes 26 completions, which is not a milestone, so no new dialog
		// appears.
		game.recordGameStats();
		assertEquals(before, ShadowDialog.getLatestDialog());

		// In mode 1 the win count goes from 24 to 25, the milestone for wins against the computer.
		game.mode = 1;
		stats.edit().putInt("small_game_won", 24).commit();
		game.recordGameStats();
		assertEquals("Won 25 times against the computer", text(ShadowDialog.getLatestDialog(), R.id.text_message));
	}

	@Test
	public void storageRoundTripsAndRefusesAMissingOrShortFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GameStorage storage = new GameStorage(context);
		// With no save file yet, loadGame returns null.
		assertNull(storage.loadGame());

		// A full 24 by 24 board flattened to 576 entries with values 0 to 5; the bundle keys step,
		// board, size, mode and turn must return what was saved.
		int[] board = new int[24 * 24];
		for (int i = 0; i < board.length; i++) {
			board[i] = i % 6;
		}
		storage.saveGame(12, board, 2, 1, 2);
		Bundle saved = storage.loadGame();
		assertEquals(12, saved.getInt("step"));
		assertTrue(java.util.Arrays.equals(board, saved.getIntArray("board")));
		assertEquals(2, saved.getInt("size"));
		assertEquals(1, saved.getInt("mode"));
		assertEquals(2, saved.getInt("turn"));

		// Overwrites the save file with content too short to hold a saved game, which loadGame
		// must reject with null.
		try (FileOutputStream out = context.openFileOutput("colorflood_store.bin", 0)) {
			out.write("3\n0123\n1\n0".getBytes("UTF-8"));
		}
		assertNull(storage.loadGame());
	}
}
