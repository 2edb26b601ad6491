/*
 * Two modes, LIMIT and NO_LIMIT, as plain enum constants.
 */
package com.drarato.teenpatti.games;

public enum TeenPattiMode{
	LIMIT,
	NO_LIMIT
}
