/*
 * Chooses the color that makes the region connected to the bottom-right cell largest once that
 * region is flooded with it. For each candidate color it copies the board into the scratch array
 * cells, recolors the corner region with fill, then counts the now-connected region with
 * floodFill. Both floods are queue-based scanlines that run along the first array index and
 * enqueue neighbours in the second. Because cells is shared scratch state, copyBoard must run
 * before each fill.
 */
package com.ixdaria.colorflood;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Picks the color whose flood from the bottom right corner covers the most cells.
 */
public class FloodSolver {
    private int[][] cells;
    private int size;

    /**
     * Constructs a solver for a board of {@code size} x {@code size} cells.
     */
    public FloodSolver(int size) {
        // Sized once, so copyBoard and both floods assume every board passed in is at least size
        // by size.
        cells = new int[size][size];
        this.size = size;
    }

    public int findBestColor(int[][] original, int color) {
        int currentMax = Integer.MIN_VALUE;
        int currentColor = 999;
        for (int i = 0; i < 6; i++) {
            // Skips the excluded color passed in and the corner's own color, for which fill would
            // return without change.
            if (i != color && i != original[size - 1][size - 1]) {
                copyBoard(original);
                fill(i, size - 1, size - 1);
                // floodFill marks counted cells by adding 10, leaving cells altered, so copyBoard
                // at the top of the loop must restore it before the next color.
                int covered = floodFill(cells, size - 1, size - 1);
                // Strict greater-than keeps the lowest color index on ties: if colors 1 and 4 both
                // cover 30 cells, 1 is returned.
                if (covered > currentMax) {
                    currentMax = covered;
                    currentColor = i;
                }
            }
        }
        return currentColor;
    }

    /** Use BFS Flood-Fill algo to count tiles */
    public int floodFill(int[][] board, int x, int y) {
        int size = this.size;
        int left;
        int right;
        int count = 0;
        int targetColor = board[x][y];
        Queue<Point2> queue = new LinkedList<Point2>();
        queue.clear();
        queue.add(new Point2(x, y));
        while (!queue.isEmpty()) {
            Point2 n = queue.remove();
            if (board[n.column][n.row] == targetColor) {
                // Scans along the first index, and left and right each include n itself. For a run
                // 3..7 from n.column 5, left is 3 and right is 3, so i runs 3 to 7.
                left = 0;
                while (n.column - left >= 0
                        && board[(n.column - left)][n.row] == targetColor) {
                    left++;
                }
                right = 0;
                while (n.column + right < size
                        && board[(n.column + right)][n.row] == targetColor) {
                    right++;
                }
            } else
                left = right = 0;
            // For a point already marked when dequeued, left and right are 0, so this range from
            // column + 1 to column - 1 is empty and nothing is counted twice.
            for (int i = n.column - left + 1; i < n.column + right; i++) {
                // Adding 10 moves visited cells out of the 0 to 5 color range, so they never match
                // targetColor again.
                board[i][n.row] = targetColor + 10;
                if (n.row - 1 >= 0 && board[i][n.row - 1] == targetColor)
                    queue.add(new Point2(i, n.row - 1));
                if (n.row + 1 < size && board[i][n.row + 1] == targetColor)
                    queue.add(new Point2(i, n.row + 1));
                count += 1;
            }

        }
        return count;
    }

    public void fill(int value, int x, int y) {
        int size = this.size;
        int left, right;
        int targetColor = cells[x][y];
        // Without this return, recolored cells would still match targetColor and keep being
        // enqueued without end.
        if (targetColor == value)
            return;
        Queue<Point2> queue = new LinkedList<Point2>();
        queue.clear();
        queue.add(new Point2(x, y));
        while (!queue.isEmpty()) {
            Point2 n = queue.remove();
            if (cells[n.column][n.row] == targetColor) {
                left = 0;
                while (n.column - left >= 0
                        && cells[n.column - left][n.row] == targetColor) {
                    left++;
                }
                right = 0;
                while (n.column + right < size
                        && cells[n.column + right][n.row] == targetColor) {
                    right++;
                }
            } else
                left = right = 0;
            for (int i = n.column - left + 1; i < n.column + right; i++) {
                // Overwriting before the neighbour checks takes each cell out of targetColor, so
                // the same run is not scanned again.
                cells[i][n.row] = value;
                if (n.row - 1 >= 0 && cells[i][n.row - 1] == targetColor)
                    queue.add(new Point2(i, n.row - 1));
                if (n.row + 1 < size && cells[i][n.row + 1] == targetColor)
                    queue.add(new Point2(i, n.row + 1));
            }
        }
    }

    public void copyBoard(int[][] original) {
        int size = this.size;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                cells[i][j] = original[i][j];
            }
        }
    }
}
