package com.ixdaria.colorflood;

//  class that holds two integers to specify a point on the grid
public class Point2
{
    public int column;
    public int row;

    /**
     * Argument order is column then row, i.e. x before y.
     */
    public Point2(int c, int r) {column = c; row = r;}
}
