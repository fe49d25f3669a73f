/*
 * Holds a 24 by 24 grid of color indices and fills it with random values 0 to 5, one per tile
 * color. The generator is seeded with the current time. Getters and setters expose single cells or
 * the whole array.
 */
package com.ixdaria.colorflood;

import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.Random;

/**
 * Generates the board
 */
public class BoardGenerator {
    private int[][] board;
    private Random random;

    public BoardGenerator(Context context) {
        board = new int[24][24];
        random = new Random();
        random.setSeed((new Date()).getTime());
    }

    private void clearBoard() {
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 24; j++) {
                board[i][j] = 0;
            }
        }
    }

    public int getCell(int x, int y) {
        return board[x][y];
    }

    public void setCell(int x, int y, int value) {
        board[x][y] = value;
    }

    /**
     * Stores the given array itself, so later changes through either reference are shared;
     * getBoard likewise hands out the live array.
     */
    public void setBoard(int[][] newBoard) {
        board = newBoard;
    }

    public int[][] getBoard() {
        return board;
    }

    /**
     * Returns min for an empty range; otherwise adds nextInt of the width, so max is exclusive:
     * randomInRange(0, 6) yields 0 to 5.
     */
    public int randomInRange(int min, int max) {
        if (min == max)
            return min;
        else
            return min + random.nextInt(Math.abs(max - min));
    }

    /** Generates a random board */
    public void generateBoard() {
        clearBoard();
        Log.d("DEBUG", "finish board generation");
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 24; j++) {
                board[i][j] = randomInRange(0, 6);
            }
        }
    }

}
