/*
 * Lists seven poker play modes as plain enum constants with no data.
 */
package com.drarato.teenpatti.games;

public enum PokerMode {
	Holdem,
	Sit_N_Go,
	All_In,
	Normal,
	Skip_Poker,
	All_In_Sit_N_Go,
	All_In_Holdem,
}
