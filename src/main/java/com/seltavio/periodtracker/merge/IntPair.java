/*
 * Holds two package-visible ints, first and second, set by the constructor.
 */
package com.seltavio.periodtracker.merge;

public class IntPair {
	int first;
	int second;
	
	public IntPair(int first, int second){
		this.first = first;
		this.second = second;
	}

}
