/*
 * Saves and restores one game in the app-private file colorflood_store.bin as five
 * newline-separated text lines: step count, the 576 board cells as single digits, size, mode and
 * turn. saveGame writes them through a UTF-8 writer. loadGame reads the whole file back, splits it
 * into lines and rebuilds a Bundle with the keys step, board, size, mode and turn. I/O errors are
 * printed and swallowed on both paths, and loadGame returns null when the text yields fewer than
 * five lines.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;

/**
 * A class that handles the storing of the game.
 */
public class GameStorage {
    final public String saveName = "savegame";
    private Context context;

    // Constructor
    public GameStorage(Context context) {
        this.context = context;
    }

    // Load the saved game state
    public Bundle loadGame() {
        Bundle savedGame = new Bundle();
        StringBuffer buffer = new StringBuffer("");
        // Fixed at 24 by 24 whatever the stored size value, matching the write loop in saveGame.
        int[] numbers = new int[24 * 24];
        BufferedReader input = null;
        try {
            input = new BufferedReader(new InputStreamReader(
                    context.openFileInput("colorflood_store.bin"), "UTF-8"));
            int data;
            // A missing file leaves the buffer empty; splitting the empty string yields one line,
            // so the length check below returns null.
            while ((data = input.read()) != -1) {
                buffer.append((char) data);
            }
            Log.d("DEBUG", "read game");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            String saved = buffer.toString();
            Log.d("DEBUG", "saved:" + saved);
            String[] lines = saved.split("\n");
            Log.d("DEBUG", "temp length:" + lines.length);

            if (lines.length < 5) {
                return null;
            }
            String step = lines[0];
            String board = lines[1];
            String size = lines[2];
            String mode = lines[3];
            String turn = lines[4];

            savedGame.putInt("step", Integer.parseInt(step));
            for (int i = 0; i < 24 * 24; i++) {
                // Each cell is one character, so this parse relies on every saved value being a
                // single digit; substring(i, i + 1) takes the i-th character.
                numbers[i] = Integer.parseInt(board.substring(i, i + 1));
            }
            savedGame.putIntArray("board", numbers);
            savedGame.putInt("size", Integer.parseInt(size));
            savedGame.putInt("mode", Integer.parseInt(mode));
            savedGame.putInt("turn", Integer.parseInt(turn));
        } catch (NullPointerException e) {
            return null;
        }
        return savedGame;
    }

    // Save the game state
    public void saveGame(int steps, int[] board, int size, int mode, int turn) {
        BufferedWriter outputWriter = null;
        try {
            // MODE_PRIVATE replaces any earlier save rather than appending to it.
            outputWriter = new BufferedWriter(new OutputStreamWriter(
                    context.openFileOutput("colorflood_store.bin",
                            Context.MODE_PRIVATE), "UTF-8"));
            outputWriter.write(String.valueOf(steps));
            outputWriter.write("\n");
            // Cells are written with no separator, so the board must hold at least 576 entries and
            // each should be one digit to read back correctly.
            for (int i = 0; i < 24 * 24; i++) {
                outputWriter.write(String.valueOf(board[i]));
            }
            outputWriter.write("\n");
            outputWriter.write(String.valueOf(size));
            outputWriter.write("\n");
            outputWriter.write(String.valueOf(mode));
            outputWriter.write("\n");
            // No newline follows the last value; loadGame's split still yields five lines.
            outputWriter.write(String.valueOf(turn));
            Log.d("DEBUG", "saved game");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputWriter != null) {
                try {
                    // Closing flushes the buffered text to the file.
                    outputWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
