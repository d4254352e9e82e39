/*
 * Public mutable fields with no logic; callers set and read each.
 */
package com.dratavo.ajlifecheck;

public class PieDetailsItem{
	public float Percent;
	public String Label;
	public int Color;
	public int Count;
}
