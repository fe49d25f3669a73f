package com.ixdaria.colorflood;

import android.content.Intent;

// runnable to launch menu
class LaunchMenuRunnable implements Runnable
{
	final ColorFlood flood;
	
	LaunchMenuRunnable(ColorFlood flood)
	{
		this.flood = flood;
	}
	
	public void run() 
	{
		// go to the menu
        Intent goingToMenu = new Intent(flood, Menu.class);
		flood.startActivity(goingToMenu);
		// Finishing after starting the menu keeps Back from returning here.
		flood.finish();
	}
}
