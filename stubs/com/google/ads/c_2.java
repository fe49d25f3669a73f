// Stand-in for the ad service's class, not the real one: it serves no ads and only lets the game run.
package com.google.ads;

/** Listener of an ad's events. */
public interface c_2 {
	/** The ad was received. */
	void a(a_2 ad);

	/** The ad could not be received. */
	void a(a_2 ad, e_2 error);

	/** The ad was presented. */
	void b(a_2 ad);

	/** The ad was dismissed. */
	void c(a_2 ad);

	/** The user left the app through the ad. */
	void d(a_2 ad);
}
