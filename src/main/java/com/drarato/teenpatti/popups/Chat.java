package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.games.GameView;

import java.util.Vector;

/**
 * A short message in a bubble beside a seat at the table, e.g. "PACK" or "CHAAL 5K". It is drawn
 * for two seconds from its first draw and then removes itself from the list it is drawn from. A
 * newer message for the same seat replaces it at once.
 */
public class Chat {

	private static final float PADDING = 15;
	// Horizontal distance from the seat's centre to the bubble's near edge.
	private static final float SEAT_GAP = 45;

	private Sprite bubble;
	private String message;
	private int seatNo;
	private Timer timer = new Timer(2, true);

	public Chat(Sprite msgBox, String message, int seatNo, BitmapFont font)
	{
		this.message = message;
		this.seatNo = seatNo;
		// A copy, since every chat of the game is made from the same sprite.
		bubble = new Sprite(msgBox);
		bubble.setSize(MFont.getWidth(font, message) + 2 * PADDING, bubble.getHeight());
		// Seats on the right (x past the middle) get the bubble on their left, the others on
		// their right; it is kept on the screen.
		float x = GameView.avaPos[seatNo].x;
		if (x > 400)
			x = x - SEAT_GAP - bubble.getWidth();
		else
			x = x + SEAT_GAP;
		float y = GameView.avaPos[seatNo].y + 10;
		x = Math.max(0, Math.min(x, 800 - bubble.getWidth()));
		y = Math.max(0, Math.min(y, 480 - bubble.getHeight()));
		bubble.setPosition(x, y);
	}

	/**
	 * Called inside a begun batch for each chat, from the last in chats to the first, so removing
	 * this one from chats is safe.
	 */
	public void draw(SpriteBatch batch, Vector<Chat> chats, BitmapFont font)
	{
		for (int i = chats.indexOf(this) + 1; i < chats.size(); i++) {
			if (chats.get(i).seatNo == seatNo) {
				chats.remove(this);
				return;
			}
		}
		if (!timer.isTimerStarted())
			timer.start();
		if (timer.isTimeOver()) {
			chats.remove(this);
			return;
		}
		bubble.draw(batch);
		font.draw(batch, message, bubble.getX() + PADDING,
				bubble.getY() + bubble.getHeight() / 2 + font.getCapHeight() / 2);
	}
}
