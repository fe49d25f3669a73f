// Stand-in for the ad service's class, not the real one: it serves no ads and only lets the game run.
package com.google.ads;

/** An ad. */
public interface Ad {
}
