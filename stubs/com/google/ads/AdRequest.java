// Stand-in for the ad service's class, not the real one: it serves no ads and only lets the game run.
package com.google.ads;

/** An ad request. */
public class AdRequest {
	/** An error code of a failed ad request. */
	public enum ErrorCode {
	}

	public AdRequest() {
	}
}
