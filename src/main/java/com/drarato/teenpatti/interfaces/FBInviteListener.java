/*
 * Callback that reports how many invitations an invite call sent.
 */
package com.drarato.teenpatti.interfaces;

public interface FBInviteListener {
	void numOfInvitationSent(int num);
}
