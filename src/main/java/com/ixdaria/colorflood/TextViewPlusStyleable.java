package com.ixdaria.colorflood;

/**
 * Wrapper class for styleable properties
 */
public final class TextViewPlusStyleable {
	public static final int[] TextViewPlus = {
		R.attr.customFont
	};
	/**
	 * This is the index of R.attr.customFont in TextViewPlus, so keep both in step.
	 */
	public static final int TextViewPlus_customFont = 0;
}
