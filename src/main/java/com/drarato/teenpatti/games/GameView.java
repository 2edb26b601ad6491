/*
 * Draws the table layer for poker, blackjack and Teen Patti into a libGDX SpriteBatch, using
 * player and card lists that the game classes pass in each frame. Seat-based draws index fixed
 * five-entry coordinate tables by seatNo, so seat numbers must lie in 0..4. The constructor builds
 * the fonts, and setWinAnimation must run before drawStars or before any draw that reaches a
 * winning player. Both drawTimer overloads pause the batch to paint with the shared shape
 * renderer, so they must be called between batch.begin() and batch.end(). Every chip amount shown
 * passes through getInKorMorB to get a short label.
 */
package com.drarato.teenpatti.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.animations.WinAnimation;

import java.text.DecimalFormat;
import java.util.Vector;

public class GameView {

	/**
	 * setFonts builds these once. Callers expect midFont to be black, which is why drawTpSideShow
	 * switches it back after drawing in gold.
	 */
	private BitmapFont smallFont, midFont, balFont, winFont, tinyFont;

	/**
	 * Avatar centres per seat. Player draws, balance plates and timer arcs all look up
	 * avaPos[seatNo]. The array is public static, so all instances share it and other classes can
	 * reach it.
	 */
	public static Vector2[] avaPos = { new Vector2(630, 390),
			new Vector2(650, 120), new Vector2(380, 75), new Vector2(150, 120),
			new Vector2(185, 390) };
	/**
	 * Poker bet anchors per seat. For seats 0 and 1 the amount ends at the anchor and the chip
	 * sits to its left. For seats 2 to 4 the chip ends at the anchor and the amount follows it.
	 */
	private Vector2[] betPos = { new Vector2(585, 305), new Vector2(648, 190),
			new Vector2(400, 160), new Vector2(195, 190), new Vector2(262.5f, 305) };
	/**
	 * Base position of the first poker hole card per seat; drawPlayersCards offsets later cards
	 * from it.
	 */
	Vector2[] pCardPos = { new Vector2(555, 280), new Vector2(542.5f, 142.5f),
			new Vector2(425, 60), new Vector2(170, 142.5f),
			new Vector2(172.5f, 280) };

	/**
	 * Five community-card slots, 60 px apart on one row. drawCardsOnDeck uses each card's list
	 * index as its slot, so the deck list may hold at most five cards.
	 */
	Vector2[] cardPos = { new Vector2(285, 235), new Vector2(345, 235),
			new Vector2(405, 235), new Vector2(465, 235), new Vector2(525, 235) };
	/**
	 * Set by setWinAnimation and null until then.
	 */
	private WinAnimation winAnimation;
	private Vector2[] tpBetPos = { new Vector2(510, 270), new Vector2(570, 170),
			new Vector2(400, 170), new Vector2(225, 170), new Vector2(305, 270) };
	/**
	 * Teen Patti counterpart of pCardPos. drawTeenPattiPlayersCards fans the cards out from these
	 * points.
	 */
	Vector2[] tpCardPos = { new Vector2(535, 275), new Vector2(560, 170),
			new Vector2(425, 60), new Vector2(150, 170), new Vector2(175, 275) };

	/**
	 * Blackjack row anchors. The dealer row sits 205 px above the player row, and both rows are
	 * pulled left according to how many cards they hold.
	 */
	public Vector2 bjPlayerCardPos = new Vector2(400, 120), bjDealerCardPos = new Vector2(
			400, 325);
	/**
	 * Anchors for the two hands after a split, 100 px right and left of the single-hand centre.
	 * drawSplitSum also centres its totals on these x values.
	 */
	Vector2 bjSplit1PlayerCardPos = new Vector2(500, 130), bjSplit2PlayerCardPos = new Vector2(
			300, 130);

	public GameView() {
		// The fonts must exist before any draw call, since every text path uses one of them.
		setFonts();
	}

	private void setFonts() {
		smallFont = setFont(23, Color.GOLD);
		balFont = setFont(22, Color.GOLD);
		midFont = setFont(35, Color.BLACK);
		winFont = set3dFont(90, Color.GOLDENROD);
		tinyFont = setFont(18, new Color(1, 1, 1, 0.8f));
	}

	/**
	 * Fetches a font of the given size from CasinoStore and sets linear min and mag filtering on
	 * its page texture, so scaled glyphs are smoothed instead of blocky. It then applies the
	 * colour.
	 */
	public BitmapFont setFont(int size, Color color) {
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion()
				.getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	/**
	 * Same filtering and colouring as setFont, but the font comes from CasinoStore.getWinFont.
	 * Here it builds winFont, which drawProfit renders.
	 */
	public BitmapFont set3dFont(int size, Color color) {
		BitmapFont font = CasinoStore.getWinFont(size);
		font.getRegion()
				.getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	/**
	 * Digits printed beside each side of the table, one per circle row, top to bottom in array
	 * order.
	 */
	private int[] leftSlotNumber = { 9, 3, 7, 4, 1, 5, 6, 2, 8 }, rightSlotNumber = {
			9, 3, 6, 4, 1, 5, 7, 2, 8 };

	/**
	 * Draws one circle and one digit per entry, stepping 30 px down each row. With i = 2 the digit
	 * is drawn at y 308.5 and the circle's bottom at 307.5 minus three quarters of its height.
	 * BitmapFont draws downward from its y, so the circle surrounds the glyphs.
	 */
	public void drawLeftNumbers(Sprite numCircle, SpriteBatch batch) {
		for (int i = 0; i < leftSlotNumber.length; i++) {
			numCircle.setPosition(85, 367.5f - i * 30 - numCircle.getHeight()
					* 0.75f);
			numCircle.draw(batch);
			smallFont.draw(batch, leftSlotNumber[i] + "",
					91,
					368.5f - i * 30);
		}
	}

	/**
	 * Mirror of drawLeftNumbers. The circle's right edge is pinned at x 720 whatever its width,
	 * and the digit is printed at x 702.
	 */
	public void drawRightNumbers(Sprite numCircle, SpriteBatch batch) {
		for (int i = 0; i < rightSlotNumber.length; i++) {
			numCircle.setPosition(720f - numCircle.getWidth(), 367.5f - i * 30
					- numCircle.getHeight() * 0.75f);
			numCircle.draw(batch);
			smallFont.draw(batch, rightSlotNumber[i] + "",
					702,
					368.5f - i * 30);
		}
	}

	/**
	 * For each player this picks the sprite, dims folded players and chooses a scale by seat. It
	 * tints the shared frame, then draws avatar and frame; for winners it also draws a star burst
	 * behind them and a badge on top.
	 */
	public void drawPokerPlayers(Vector<Player> players, Sprite frame,
			Sprite winner, SpriteBatch batch) {
		for (int i = 0; i < players.size(); i++) {
			float alpha = 1f;
			Sprite sprite;
			// Folded players stay visible but at 75% opacity.
			if (players.get(i).folded) {
				alpha = 0.75f;
			}
			// new Sprite(avatar) copies the avatar's region and settings, so the alpha, scale and
			// position set below touch only the copy. In online mode seat 2's avatar is altered
			// directly and keeps those settings between frames.
			if (CasinoStore.getInstance().online) {
				if (players.get(i).seatNo == 2) {
					sprite = players.get(i).avatar;
				} else {
					sprite = new Sprite(players.get(i).avatar);
				}
			} else {
				sprite = new Sprite(players.get(i).avatar);
			}
			sprite.setAlpha(alpha);
			float scale;
			// Seat 2 draws at full size and other seats at 60%. The badge, star and timer arc use
			// the same split.
			if (players.get(i).seatNo == 2) {
				scale = 1f;
			} else {
				scale = 0.6f;
			}
			// All-in players get a red frame whose alpha comes from the player's getAlpha, so its
			// opacity follows that value frame by frame. Everyone else gets an opaque gold frame.
			// The frame sprite is shared, so its colour must be set again for each player.
			if (players.get(i).allIn) {
				frame.setColor(Color.RED.r, Color.RED.g, Color.RED.b,
						players.get(i).getAlpha());
			} else {
				frame.setColor(Color.GOLD);
			}
			// The frame is scaled 0.04 below the avatar, for example 0.56 at side seats.
			frame.setScale(scale - 0.04f);
			sprite.setScale(scale);
			sprite.setPosition(
					avaPos[players.get(i).seatNo].x - sprite.getWidth() / 2,
					avaPos[players.get(i).seatNo].y - sprite.getHeight() / 2);
			// The frame is nudged 1 px right and 2 px down from the avatar centre.
			frame.setPosition(
					avaPos[players.get(i).seatNo].x + 1f - frame.getWidth()
							/ 2,
					avaPos[players.get(i).seatNo].y + -2f
							- frame.getHeight() / 2);
			// The star is drawn first so it stays behind avatar, frame and badge. The badge scale
			// is 0.15 above the avatar's (1.15 or 0.75). The badge sits 2 px low for seat 2 and 10
			// px low elsewhere. winAnimation must already be set here.
			if (players.get(i).win) {
				winner.setScale(0.15f + scale);
				winner.setPosition(
						avaPos[players.get(i).seatNo].x + 1f
								- winner.getWidth() / 2,
						avaPos[players.get(i).seatNo].y
								- (players.get(i).seatNo == 2 ? 2 : 10)
								- winner.getHeight() / 2);
				winAnimation.drawStar(
						batch,
						avaPos[players.get(i).seatNo].x,
						avaPos[players.get(i).seatNo].y,
						players.get(i).seatNo == 2 ? 1f : 0.6f);
				sprite.draw(batch);
				frame.draw(batch);
				winner.draw(batch);
			} else {
				sprite.draw(batch);
				frame.draw(batch);
			}
		}
	}

	/**
	 * Created on the first getInKorMorB call and reused after that.
	 */
	private DecimalFormat format;
	/**
	 * Holds the last label built by getInKorMorB; each call overwrites it.
	 */
	private String tempStr;

	/**
	 * Picks the largest unit whose threshold the amount reaches, divides in float and formats with
	 * "#.#", which keeps at most one decimal and drops a trailing zero. For example, 1500 gives
	 * "1.5K", 2500000 gives "25L", 12345678 gives "1.2Cr" and 999 gives "999". Amounts below 1000,
	 * including zero and negatives, print as plain integers.
	 */
	public String getInKorMorB(long amount) {
		tempStr = "";
		if (format == null) {
			format = new DecimalFormat("#.#");
		}
		if (amount >= 10000000000000l) {
			// in NeeL
			tempStr = format.format(amount / 10000000000000f) + "N";
		} else if (amount >= 100000000000l) {
			// in KharaB
			tempStr = format.format(amount / 100000000000f) + "Kh";
		} else if (amount >= 1000000000) {
			// in Arab
			tempStr = format.format(amount / 1000000000f) + "Ar";
		} else if (amount >= 10000000) {
			// in Crore
			tempStr = format.format(amount / 10000000f) + "Cr";
		} else if (amount >= 100000) {
			// in Lac
			tempStr = format.format(amount / 100000f) + "L";
		} else if (amount >= 1000) {
			// Thousands, for 1000 up to 99999.
			tempStr = format.format(amount / 1000f) + "K";
		} else {
			tempStr = amount + "";
		}
		return tempStr;
	}

	/**
	 * When onBet is positive, draws the round's bet chip and amount at betPos. Then, unless the
	 * player is all in, it draws a balance plate 75 px below the avatar, with a chip at its left
	 * and cashInHand centred at 60% of the plate's width. The same chip sprite is repositioned for
	 * both uses, so each setPosition must come right before its draw.
	 */
	public void drawBet(Vector<Player> players, Sprite chip,
			Sprite balanceSprite, SpriteBatch batch) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).onBet > 0) {
				String str = getInKorMorB(players.get(i).onBet);
				// Seats 0 and 1 right-align. With anchor 585 and a 40 px label, the text starts at
				// 545 and the chip's right edge lands at 540.
				chip.setPosition(
						players.get(i).seatNo < 2 ? betPos[players.get(i).seatNo].x
								- chip.getWidth()
								- MFont.getWidth(smallFont, str) - 5
								: betPos[players.get(i).seatNo].x
										- chip.getWidth(), betPos[players.get(i).seatNo].y
								- chip.getHeight() / 2);
				chip.draw(batch);
				smallFont.draw(
						batch,
						str,
						players.get(i).seatNo < 2 ? betPos[players.get(i).seatNo].x
								- MFont.getWidth(smallFont, str)
								: betPos[players.get(i).seatNo].x + 2,
						betPos[players.get(i).seatNo].y + 6);
			}
			// All-in players get no plate; their frame is shown in red instead.
			if (!players.get(i).allIn) {
				balanceSprite.setPosition(avaPos[players.get(i).seatNo].x
						- balanceSprite.getWidth() / 2,
						avaPos[players.get(i).seatNo].y - 75);
				balanceSprite.draw(batch);
				chip.setPosition(
						balanceSprite.getX() + 4,
						balanceSprite.getY()
								+ balanceSprite.getHeight()
								/ 2
								- chip.getHeight()
								/ 2);
				chip.draw(batch);
				balFont.draw(
						batch,
						getInKorMorB(players.get(i).cashInHand),
						balanceSprite.getX()
								+ balanceSprite.getWidth() * 0.6f
								- MFont.getWidth(balFont,
										getInKorMorB(players.get(i).cashInHand))
								/ 2, balanceSprite.getY()
								+ balanceSprite.getHeight() * 0.725f);
			}
		}
	}

	/**
	 * Draws the community cards into the cardPos slots. Face-up cards come from the texture grid
	 * indexed by 1-based suit and val, scaled to 0.475 around their centre and raised 10 px when
	 * marked win. Face-down cards draw a resized copy of cb.
	 */
	public void drawCardsOnDeck(Vector<Cards> cards,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				// Every card is sized from texture[0][0], so all regions in the grid are assumed
				// to share one size.
				batch.draw(
						texture[cards.get(i).suit - 1][cards.get(i).val - 1],
						cardPos[i].x - texture[0][0].getRegionWidth() / 2,
						cardPos[i].y - texture[0][0].getRegionHeight() / 2
								+ (cards.get(i).win ? 10 : 0), texture[0][0]
								.getRegionWidth() / 2, texture[0][0]
								.getRegionHeight() / 2, texture[0][0]
								.getRegionWidth(), texture[0][0]
								.getRegionHeight(), 0.475f, 0.475f, 0f);
			} else {
				// A fresh copy per card leaves cb's own size and scale unchanged. Its horizontal
				// scale comes from the card's getScale, and the +33 and +47 offsets place it
				// relative to the face-up card's lower-left corner.
				Sprite cardBack = new Sprite(cb);
				cardBack.setSize(cardBack.getWidth() * 0.46f,
						cardBack.getHeight() * 0.4225f);
				cardBack.setOrigin(cardBack.getWidth() / 2,
						cardBack.getHeight() / 2);
				cardBack.setScale(cards.get(i).getScale(), 1);
				cardBack.setPosition(cardPos[i].x - texture[0][0].getRegionWidth() / 2 + 33, cardPos[i].y
						- texture[0][0].getRegionHeight()
						/ 2 + 47);
				// The filter is set on the texture itself, so it applies to every sprite drawn
				// from that texture.
				cardBack.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				cardBack.draw(batch);
			}
		}
	}

	/**
	 * Loops over cardGot rather than the list size, so only dealt cards are drawn. Face-up cards
	 * fan 40 px right and 11 px down per index, tilting 8 degrees for the first card and -8 for
	 * the rest.
	 */
	public void drawPlayersCards(Vector<Player> players,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < players.size(); i++) {
			for (int j = 0; j < players.get(i).cardGot; j++) {

				// A folded seat-2 player still sees their open cards at 60% opacity, and this
				// branch guards against cardGot exceeding the card list. Folded players at other
				// seats draw nothing.
				if (players.get(i).folded && players.get(i).seatNo == 2) {
					if (players.get(i).cards.size() > j
							&& players.get(i).cards.get(j).open) {
						batch.setColor(batch.getColor().r, batch.getColor().g,
								batch.getColor().b, 0.6f);
						batch.draw(
								texture[players.get(i).cards.get(j).suit - 1][players
										.get(i).cards.get(j).val - 1],
								j * 40 + pCardPos[players.get(i).seatNo].x,
								pCardPos[players.get(i).seatNo].y - j * 11,
								texture[0][0].getRegionWidth() / 2,
								texture[0][0].getRegionHeight() / 2,
								texture[0][0].getRegionWidth()
										* (players.get(i).seatNo == 2 ? 0.45f
												: 0.35f),
								texture[0][0].getRegionHeight()
										* (players.get(i).seatNo == 2 ? 0.45f
												: 0.35f), 1, 1,
								j == 0 ? 8 : -8);
						// Sets alpha to 1, not to its earlier value, so later batch draws come out
						// opaque.
						batch.setColor(batch.getColor().r, batch.getColor().g,
								batch.getColor().b, 1f);
					}
				} else {
					// This path reads cards.get(j) without a size check, so here cardGot must not
					// exceed the card list's size.
					if (!players.get(i).folded) {
						if (players.get(i).cards.get(j).open) {
							batch.draw(
									texture[players.get(i).cards.get(j).suit - 1][players
											.get(i).cards.get(j).val - 1],
									j * 40 + pCardPos[players.get(i).seatNo].x,
									pCardPos[players.get(i).seatNo].y - j * 11,
									texture[0][0].getRegionWidth() / 2,
									texture[0][0].getRegionHeight() / 2,
									texture[0][0].getRegionWidth()
											* (players.get(i).seatNo == 2 ? 0.45f
													: 0.35f),
									texture[0][0].getRegionHeight()
											* (players.get(i).seatNo == 2 ? 0.45f
													: 0.35f), 1, 1,
									j == 0 ? 8 : -8);
						} else {
							// Face-down cards are 35% of cb's size for seat 2 and 15% elsewhere,
							// spaced 15 px per card. They shift right 40 px for seats 0 and 1, 15
							// px for seats 3 and 4, and not at all for seat 2.
							Sprite cardBack = new Sprite(cb);
							cardBack.setSize(cardBack.getWidth()
									* (players.get(i).seatNo == 2 ? 0.35f
											: 0.15f), cardBack.getHeight()
									* (players.get(i).seatNo == 2 ? 0.35f
											: 0.15f));
							cardBack.setOrigin(cardBack.getWidth() / 2,
									cardBack.getHeight() / 2);
							cardBack.setScale(players.get(i).cards.get(j)
									.getScale(), 1);
							cardBack.setPosition(j * 15 + pCardPos[players.get(i).seatNo].x
									+ (players.get(i).seatNo < 2 ? 40
											: players.get(i).seatNo > 2 ? 15
													: 0),
									pCardPos[players.get(i).seatNo].y);
							cardBack.setRotation(j == 0 ? 8 : -8);
							cardBack.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
							cardBack.draw(batch);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the poker turn timer as a filled pie over the seat's avatar, sized to the remaining
	 * share of 360 degrees. For example, 15000 ms allowed with 5000 passed leaves 10000 ms: 240
	 * degrees and a colour of (0.33, 0.67, 0). The colour moves from green toward red as time runs
	 * out.
	 */
	public void drawTimer(SpriteBatch batch, long MAX_ALLOWED_TIME,
			long timePassed, int seatNo, PokerGame poker,
			OrthographicCamera camera) {
		long remTime = MAX_ALLOWED_TIME - timePassed;
		float angle = (((remTime / 1000f) * 360) / (MAX_ALLOWED_TIME / 1000f));
		// Once timePassed reaches MAX_ALLOWED_TIME the angle is zero or negative, nothing is drawn
		// and the batch keeps running.
		if (angle > 0) {
			// SpriteBatch and ShapeRenderer cannot both be between begin and end at once, so the
			// batch is closed here and reopened afterwards. The caller must already have begun it.
			batch.end();
			// Blending is enabled so the pie's 0.5 alpha lets the avatar show through.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			CasinoStore casinoInstance = CasinoStore.getInstance();
			casinoInstance.getShapeRenderer().setProjectionMatrix(
					camera.combined);
			casinoInstance.getShapeRenderer().begin(ShapeType.Filled);
			float per = (float) remTime / (float) MAX_ALLOWED_TIME;
			// During the last 4000 ms of seat 2's turn, playSound(5) is called on every frame this
			// method runs.
			if (seatNo == 2 && remTime < 4000) {
				poker.playSound(5);
			}
			// The same colour at 0.85 alpha is handed to the game through setColor.
			poker.setColor(new Color(1 - per, per, 0, 0.85f));
			casinoInstance.getShapeRenderer().setColor(1 - per, per, 0, 0.5f);
			// The arc starts at 90 degrees (the top) and sweeps counter-clockwise by angle in 64
			// segments. The radius is 64 for seat 2, and 37 (1 px lower) for the smaller avatars.
			if (seatNo == 2) {
				casinoInstance.getShapeRenderer().arc(avaPos[seatNo].x,
						avaPos[seatNo].y, 64, 90, angle, 64);
			} else {
				casinoInstance.getShapeRenderer().arc(avaPos[seatNo].x,
						avaPos[seatNo].y - 1, 37, 90, angle, 64);
			}
			casinoInstance.getShapeRenderer().end();
			batch.begin();
		}
	}

	/**
	 * Pot display at a fixed spot above the centre; it is hidden while the total is zero or
	 * negative.
	 */
	public void drawTotalBetOnTable(long total, Sprite chip, SpriteBatch batch) {
		if (total > 0) {
			chip.setPosition(375, 290.5f);
			chip.draw(batch);
			smallFont.draw(batch, getInKorMorB(total), 410, 313);
		}
	}

	/**
	 * Blackjack total of the open cards only, so a face-down dealer card is left out, and cards
	 * above 10 count as 10. For open A, A, 9 the non-aces give 9. The first ace counts 11 because
	 * 9+11+1 is 21; the second counts 1 because 20+11 is 31. The result is 21.
	 */
	private int getSum(Vector<Cards> cards) {
		int sum = 0, noOfAces = 0;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				int num = cards.get(i).val;
				if (num == 1) {
					noOfAces++;
				} else {
					if (num > 10) {
						num = 10;
					}
					sum += num;
				}
			}
		}
		// count an ace as 11 only while the remaining aces can still count as 1 without busting
		for (int i = 0; i < noOfAces; i++) {
			if (sum + 11 + (noOfAces - (i + 1)) < 22) {
				sum += 11;
			} else {
				sum++;
			}
		}
		return sum;
	}

	/**
	 * Must be called before drawStars or any winner draw, since both dereference winAnimation.
	 */
	public void setWinAnimation(Sprite star, Sprite starCircle) {
		winAnimation = WinAnimation.getInstance(star, starCircle);
	}

	/**
	 * Draws the result text centred on x 400, 37.5 px above the bottom of handSprite, which the
	 * caller positions. A fold win shows the winner's name, or "Player" when foldWinPlayer is
	 * null.
	 */
	public void drawWinningHand(int winingHand, Sprite handSprite,
			boolean winsByFold, Player foldWinPlayer, SpriteBatch batch) {
		handSprite.draw(batch);
		if (!winsByFold) {
			midFont.draw(batch, getHandName(winingHand),
					400 - MFont.getWidth(midFont, getHandName(winingHand)) / 2,
					handSprite.getY() + 37.5f);
		} else {
			String s;
			if (foldWinPlayer == null) {
				s = "Player";
			} else {
				s = foldWinPlayer.name;
			}
			midFont.draw(batch, s + " WINS", 400 - MFont.getWidth(midFont, s + " WINS") / 2, handSprite.getY() + 37.5f);
		}
	}

	/**
	 * Maps a GameHands code to its label. Any other value gives an empty string, so the banner
	 * shows no text.
	 */
	private String getHandName(int winingHand) {
		String str = "";
		switch (winingHand) {
		case GameHands.ROYAL_FLUSH:
			str = "ROYAL FLUSH";
			break;
		case GameHands.STRAIGHT_FLUSH:
			str = "STRAIGHT FLUSH";
			break;
		case GameHands.FOUR_OF_A_KIND:
			str = "FOUR OF A KIND";
			break;
		case GameHands.FULL_HOUSE:
			str = "FULL HOUSE";
			break;
		case GameHands.FLUSH:
			str = "FLUSH";
			break;
		case GameHands.STRAIGHT:
			str = "STRAIGHT";
			break;
		case GameHands.THREE_OF_A_KIND:
			str = "THREE OF A KIND";
			break;
		case GameHands.TWO_PAIR:
			str = "TWO PAIRS";
			break;
		case GameHands.PAIR:
			str = "PAIR";
			break;
		case GameHands.HIGH_CARD:
			str = "HIGH CARD";
			break;
		}
		return str;
	}

	public void drawStars(SpriteBatch batch) {
		winAnimation.draw(batch);
	}

	/**
	 * The text wraps inside a 500 px box starting at x 150 and is centred, so lines centre on x
	 * 400 like the other banners.
	 */
	public void drawProfit(Sprite popup, String gains, SpriteBatch batch) {
		popup.draw(batch);
		winFont.draw(batch, "YOU WIN " + gains + " CHIPS", 150, 335, 500,
				Align.center, true);
	}

	// BLACK JACK
	public void drawBJSum(Vector<Cards> cards, boolean isDealer,
			Sprite circle, SpriteBatch batch) {
		// The dealer circle sits at y 255 and the player circle at y 50, both centred on x 400.
		// The total from getSum is centred inside at 70% of the circle's height.
		circle.setPosition(400 - circle.getWidth() / 2, isDealer ? 255 : 50);
		circle.draw(batch);
		int sum = getSum(cards);
		midFont.draw(batch, sum+"", 400 - MFont.getWidth(midFont, sum+"")/2, circle.getY()
				+ circle.getHeight() * 0.7f);
	}

	/**
	 * Draws a circle under each split hand at y 60, then both totals. The second setPosition
	 * leaves the circle at y 60, which both text draws use for their height.
	 */
	public void drawSplitSum(Vector<Cards> split1Cards,
			Vector<Cards> split2Cards, Sprite circle, SpriteBatch batch) {
		circle.setPosition(bjSplit1PlayerCardPos.x - circle.getWidth() / 2, 60);
		circle.draw(batch);
		circle.setPosition(bjSplit2PlayerCardPos.x - circle.getWidth() / 2, 60);
		circle.draw(batch);
		int sum = getSum(split1Cards);
		midFont.draw(batch, sum+"", bjSplit1PlayerCardPos.x - MFont.getWidth(midFont, sum+"")/2, circle.getY()
				+ circle.getHeight() * 0.7f);
		sum = getSum(split2Cards);
		midFont.draw(batch, sum+"", bjSplit2PlayerCardPos.x - MFont.getWidth(midFont, sum+"")/2, circle.getY()
				+ circle.getHeight() * 0.7f);
	}

	/**
	 * Lays the player's cards in a row stepping 25 px, with the row's start pulled left by 6.9 px
	 * per card held. With 4 cards, the first sits at 400 - 27.6 minus half a card width. Face-up
	 * and face-down rendering match drawCardsOnDeck.
	 */
	public void drawBJPlayerCards(Vector<Cards> playerCards,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < playerCards.size(); i++) {
			if (playerCards.get(i).open) {
				batch.draw(
						texture[playerCards.get(i).suit - 1][playerCards.get(i).val - 1],
						i * 25
								+ (bjPlayerCardPos.x - playerCards.size()
										* 6.9f
										- texture[0][0].getRegionWidth() / 2),
						bjPlayerCardPos.y - texture[0][0].getRegionHeight() / 2,
						texture[0][0].getRegionWidth() / 2, texture[0][0]
								.getRegionHeight() / 2, texture[0][0]
								.getRegionWidth(), texture[0][0]
								.getRegionHeight(), 0.475f, 0.475f, 0f);
			} else {
				Sprite cardBack = new Sprite(cb);
				cardBack.setSize(cardBack.getWidth() * 0.46f,
						cardBack.getHeight() * 0.4225f);
				cardBack.setOrigin(cardBack.getWidth() / 2,
						cardBack.getHeight() / 2);
				cardBack.setScale(playerCards.get(i).getScale(), 1);
				cardBack.setPosition(
						bjPlayerCardPos.x - playerCards.size()
								* 6.9f
								- texture[0][0].getRegionWidth() / 2 + 33 + i
								* 25, bjPlayerCardPos.y
								- texture[0][0].getRegionHeight() / 2 + 47);
				cardBack.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				cardBack.draw(batch);
			}
		}
	}

	/**
	 * Same layout as drawBJPlayerCards, around bjDealerCardPos.
	 */
	public void drawBJDealerCards(Vector<Cards> dealerCards,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < dealerCards.size(); i++) {
			if (dealerCards.get(i).open) {
				batch.draw(
						texture[dealerCards.get(i).suit - 1][dealerCards.get(i).val - 1],
						i * 25
								+ (bjDealerCardPos.x - dealerCards.size()
										* 6.9f
										- texture[0][0].getRegionWidth() / 2),
						bjDealerCardPos.y - texture[0][0].getRegionHeight() / 2,
						texture[0][0].getRegionWidth() / 2, texture[0][0]
								.getRegionHeight() / 2, texture[0][0]
								.getRegionWidth(), texture[0][0]
								.getRegionHeight(), 0.475f, 0.475f, 0f);
			} else {
				Sprite cardBack = new Sprite(cb);
				cardBack.setSize(cardBack.getWidth() * 0.46f,
						cardBack.getHeight() * 0.4225f);
				cardBack.setOrigin(cardBack.getWidth() / 2,
						cardBack.getHeight() / 2);
				cardBack.setScale(dealerCards.get(i).getScale(), 1);
				cardBack.setPosition(
						bjDealerCardPos.x - dealerCards.size()
								* 6.9f
								- texture[0][0].getRegionWidth() / 2 + 33 + i
								* 25, bjDealerCardPos.y
								- texture[0][0].getRegionHeight() / 2 + 47);
				cardBack.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				cardBack.draw(batch);
			}
		}
	}

	/**
	 * Cards of the first split hand step 25 px right from bjSplit1PlayerCardPos, without the
	 * count-based left shift used for a single hand.
	 */
	public void drawSplit1Cards(Vector<Cards> cards,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				batch.draw(
						texture[cards.get(i).suit - 1][cards.get(i).val - 1],
						i * 25
								+ (bjSplit1PlayerCardPos.x - texture[0][0]
										.getRegionWidth() / 2), bjSplit1PlayerCardPos.y
								- texture[0][0].getRegionHeight() / 2,
						texture[0][0].getRegionWidth() / 2, texture[0][0].getRegionHeight() / 2,
						texture[0][0].getRegionWidth(), texture[0][0].getRegionHeight(),
						0.475f, 0.475f, 0f);
			} else {
				Sprite cardBack = new Sprite(cb);
				cardBack.setSize(cardBack.getWidth() * 0.46f,
						cardBack.getHeight() * 0.4225f);
				cardBack.setOrigin(cardBack.getWidth() / 2,
						cardBack.getHeight() / 2);
				cardBack.setScale(cards.get(i).getScale(), 1);
				cardBack.setPosition(
						bjSplit1PlayerCardPos.x - texture[0][0].getRegionWidth()/2
								+ 33 + i * 25,
						bjSplit1PlayerCardPos.y - texture[0][0].getRegionHeight() / 2
								+ 47);
				cardBack.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				cardBack.draw(batch);
			}
		}
	}

	/**
	 * Second split hand, laid out like drawSplit1Cards but from bjSplit2PlayerCardPos.
	 */
	public void drawSplit2Cards(Vector<Cards> cards,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				batch.draw(
						texture[cards.get(i).suit - 1][cards.get(i).val - 1],
						i * 25
								+ (bjSplit2PlayerCardPos.x - texture[0][0]
										.getRegionWidth() / 2),
						bjSplit2PlayerCardPos.y - texture[0][0].getRegionHeight() / 2,
						texture[0][0].getRegionWidth() / 2, texture[0][0].getRegionHeight() / 2,
						texture[0][0].getRegionWidth(), texture[0][0].getRegionHeight(),
						0.475f, 0.475f, 0f);
			} else {
				Sprite cardBack = new Sprite(cb);
				cardBack.setSize(cardBack.getWidth() * 0.46f,
						cardBack.getHeight() * 0.4225f);
				cardBack.setOrigin(cardBack.getWidth() / 2,
						cardBack.getHeight() / 2);
				cardBack.setScale(cards.get(i).getScale(), 1);
				cardBack.setPosition(
						bjSplit2PlayerCardPos.x - texture[0][0].getRegionWidth()/2
								+ 33 + i * 25,
						bjSplit2PlayerCardPos.y - texture[0][0].getRegionHeight() / 2
								+ 47);
				cardBack.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				cardBack.draw(batch);
			}
		}
	}

	// TEENPATTI drawings
	public void drawTimer(SpriteBatch batch, long MAX_ALLOWED_TIME,
			long timePassed, int seatNo, TeenPatti teenPatti,
			OrthographicCamera camera) {
		// Teen Patti copy of the poker timer, with the same angle, colour, arc and batch handling.
		// The countdown sound and setColor go to TeenPatti instead.
		long remTime = MAX_ALLOWED_TIME - timePassed;
		float angle = (((remTime / 1000f) * 360) / (MAX_ALLOWED_TIME / 1000f));
		if (angle > 0) {
			batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			CasinoStore casinoInstance = CasinoStore.getInstance();
			casinoInstance.getShapeRenderer().setProjectionMatrix(
					camera.combined);
			casinoInstance.getShapeRenderer().begin(ShapeType.Filled);
			float per = (float) remTime / (float) MAX_ALLOWED_TIME;
			if (seatNo == 2 && remTime < 4000) {
				teenPatti.playSound(5);
			}
			teenPatti.setColor(new Color(1 - per, per, 0, 0.85f));
			casinoInstance.getShapeRenderer().setColor(1 - per, per, 0, 0.5f);
			if (seatNo == 2) {
				casinoInstance.getShapeRenderer().arc(avaPos[seatNo].x,
						avaPos[seatNo].y, 64, 90, angle, 64);
			} else {
				casinoInstance.getShapeRenderer().arc(avaPos[seatNo].x,
						avaPos[seatNo].y - 1, 37, 90, angle, 64);
			}
			casinoInstance.getShapeRenderer().end();
			batch.begin();
		}
	}

	/**
	 * Draws Teen Patti avatars like drawPokerPlayers, but the frame turns green while the player's
	 * sideShow is set, and there is no all-in tint. Non-winners at seats other than 2 also get a
	 * status tag once startGame is true.
	 */
	public void drawTeenPattiPlayers(Vector<TeenPattiPlayer> players,
			Sprite chip, SpriteBatch batch, Sprite frame, Sprite status,
			boolean startGame, Sprite winner) {
		for (int i = 0; i < players.size(); i++) {
			float alpha = 1f;
			if (players.get(i).packed) {
				alpha = 0.75f;
			}
			if (players.get(i).sideShow) {
				frame.setColor(Color.GREEN);
			} else {
				frame.setColor(Color.GOLD);
			}
			Sprite sprite;
			if (CasinoStore.getInstance().online) {
				if (players.get(i).seatNo == 2) {
					sprite = players.get(i).avatar;
				} else {
					sprite = new Sprite(players.get(i).avatar);
				}
			} else {
				sprite = new Sprite(players.get(i).avatar);
			}
			sprite.setAlpha(alpha);
			float scale;
			if (players.get(i).seatNo == 2) {
				scale = 1f;
			} else {
				scale = 0.6f;
			}
			frame.setScale(scale - 0.04f);
			sprite.setScale(scale);
			sprite.setPosition(
					avaPos[players.get(i).seatNo].x - sprite.getWidth() / 2,
					avaPos[players.get(i).seatNo].y - sprite.getHeight() / 2);
			frame.setPosition(
					avaPos[players.get(i).seatNo].x + 1f - frame.getWidth()
							/ 2,
					avaPos[players.get(i).seatNo].y + -2f
							- frame.getHeight() / 2);
			// The tag is centred on the avatar with the frame's 1 px right, 2 px down nudge, but
			// only the non-winner branch draws it.
			status.setPosition(
					avaPos[players.get(i).seatNo].x + 1f - status.getWidth()
							/ 2,
					avaPos[players.get(i).seatNo].y + -2f
							- status.getHeight() / 2);
			if (players.get(i).win) {
				winner.setScale(0.15f + scale);
				winner.setPosition(
						avaPos[players.get(i).seatNo].x + 1f
								- winner.getWidth() / 2,
						avaPos[players.get(i).seatNo].y
								- (players.get(i).seatNo == 2 ? 2 : 10)
								- winner.getHeight() / 2);
				winAnimation.drawStar(
						batch,
						avaPos[players.get(i).seatNo].x,
						avaPos[players.get(i).seatNo].y,
						players.get(i).seatNo == 2 ? 1f : 0.6f);
				sprite.draw(batch);
				frame.draw(batch);
				winner.draw(batch);
			} else {
				sprite.draw(batch);
				// At most one tag is shown, in this priority: Pack, then Show, then Blind or Chaal
				// for a player who has bet. A player with none of these gets no tag. The tag is
				// drawn after the avatar and before the frame, which overlaps it.
				if (players.get(i).seatNo != 2 && startGame) {
					status.setScale(scale);
					if (players.get(i).packed) {
						status.draw(batch);
						tinyFont.draw(
								batch,
								"Pack",
								avaPos[players.get(i).seatNo].x
										- MFont.getWidth(tinyFont, "Pack") / 2,
								avaPos[players.get(i).seatNo].y - 17);
					} else if (players.get(i).show) {
						status.draw(batch);
						tinyFont.draw(
								batch,
								"Show",
								avaPos[players.get(i).seatNo].x
										- MFont.getWidth(tinyFont, "Show") / 2,
								avaPos[players.get(i).seatNo].y - 17);
					} else if (players.get(i).lastBet > 0) {
						status.draw(batch);
						if (players.get(i).blind) {
							tinyFont.draw(
									batch,
									"Blind",
									avaPos[players.get(i).seatNo].x
											- MFont.getWidth(tinyFont, "Blind")
											/ 2,
									avaPos[players.get(i).seatNo].y - 17);
						} else {
							tinyFont.draw(
									batch,
									"Chaal",
									avaPos[players.get(i).seatNo].x
											- MFont.getWidth(tinyFont, "Chaal")
											/ 2,
									avaPos[players.get(i).seatNo].y - 17);
						}
					}
				}
				frame.draw(batch);
			}
		}
	}

	/**
	 * Teen Patti overload of drawWinningHand, whose label comes from getHandName. A fold win reads
	 * foldWinPlayer.name directly, so foldWinPlayer must be non-null when winsByFold is true.
	 */
	public void drawWinningHand(int winingHand, Sprite handSprite,
			boolean winsByFold, TeenPattiPlayer foldWinPlayer, SpriteBatch batch) {
		handSprite.draw(batch);
		if (!winsByFold) {
			midFont.draw(batch, getHandName(winingHand),
					400
							- MFont.getWidth(midFont, getHandName(winingHand))
							/ 2, handSprite.getY() + 37.5f);
		} else {
			midFont.draw(batch, foldWinPlayer.name + " WINS", 400
					- MFont.getWidth(midFont, foldWinPlayer.name + " WINS") / 2,
					handSprite.getY() + 37.5f);
		}
	}

	/**
	 * Three-card fan: each card sits 30 px further right and 5 px lower, tilting 8, 0 and -8
	 * degrees for indexes 0, 1 and 2. Otherwise the folded, bounds and face-down rules of
	 * drawPlayersCards apply, with packed in place of folded.
	 */
	public void drawTeenPattiPlayersCards(Vector<TeenPattiPlayer> players,
			TextureRegion[][] texture, Sprite cb, SpriteBatch batch) {
		for (int i = 0; i < players.size(); i++) {
			for (int j = 0; j < players.get(i).cardGot; j++) {
				if (players.get(i).packed && players.get(i).seatNo == 2) {
					if (players.get(i).cards.size() > j
							&& players.get(i).cards.get(j).open) {
						batch.setColor(batch.getColor().r, batch.getColor().g,
								batch.getColor().b, 0.6f);
						batch.draw(
								texture[players.get(i).cards.get(j).suit - 1][players
										.get(i).cards.get(j).val - 1],
								j * 30 + tpCardPos[players.get(i).seatNo].x,
								tpCardPos[players.get(i).seatNo].y - j * 5,
								texture[0][0].getRegionWidth() / 2,
								texture[0][0].getRegionHeight() / 2,
								texture[0][0].getRegionWidth()
										* (players.get(i).seatNo == 2 ? 0.45f
												: 0.35f),
								texture[0][0].getRegionHeight()
										* (players.get(i).seatNo == 2 ? 0.45f
												: 0.35f), 1, 1,
								(j == 1 ? 0 : j > 0 ? -8 : 8));
						batch.setColor(batch.getColor().r, batch.getColor().g,
								batch.getColor().b, 1f);
					}
				} else {
					if (!players.get(i).packed) {
						if (players.get(i).cards.get(j).open) {
							batch.draw(
									texture[players.get(i).cards.get(j).suit - 1][players
											.get(i).cards.get(j).val - 1],
									j * 30 + tpCardPos[players.get(i).seatNo].x,
									tpCardPos[players.get(i).seatNo].y - j * 5,
									texture[0][0].getRegionWidth() / 2,
									texture[0][0].getRegionHeight() / 2,
									texture[0][0].getRegionWidth()
											* (players.get(i).seatNo == 2 ? 0.45f
													: 0.35f),
									texture[0][0].getRegionHeight()
											* (players.get(i).seatNo == 2 ? 0.45f
													: 0.35f), 1, 1,
									(j == 1 ? 0 : j > 0 ? -8 : 8));
						} else {
							Sprite cardBack = new Sprite(cb);
							cardBack.setSize(cardBack.getWidth()
									* (players.get(i).seatNo == 2 ? 0.35f
											: 0.15f), cardBack.getHeight()
									* (players.get(i).seatNo == 2 ? 0.35f
											: 0.15f));
							cardBack.setOrigin(cardBack.getWidth() / 2,
									cardBack.getHeight() / 2);
							cardBack.setScale(players.get(i).cards.get(j)
									.getScale(), 1);
							// The middle face-down card is raised 2 px and left upright, matching
							// the rotation chosen below.
							cardBack.setPosition(
									j * 15
											+ tpCardPos[players.get(i).seatNo].x
											+ (players.get(i).seatNo < 2 ? 40
													: players.get(i).seatNo > 2 ? 15
															: 0),
									(j == 1 ? 2 : 0)
											+ tpCardPos[players.get(i).seatNo].y);
							cardBack.setRotation(j == 1 ? 0 : j > 0 ? -8 : 8);
							cardBack.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
							cardBack.draw(batch);
						}
					}
				}
			}
		}
	}

	/**
	 * Seat 2 always gets a plate showing its cashInHand. Other seats get one only once lastBet is
	 * positive, and it shows lastBet rather than their balance.
	 */
	public void drawTPBet(Vector<TeenPattiPlayer> players, Sprite chip,
			SpriteBatch batch, Sprite balanceSprite) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).lastBet > 0 || players.get(i).seatNo == 2) {
				balanceSprite.setPosition(
						avaPos[players.get(i).seatNo].x - balanceSprite.getWidth()
								/ 2, avaPos[players.get(i).seatNo].y - 75);
				balanceSprite.draw(batch);
				chip.setPosition(
						balanceSprite.getX() + 4, balanceSprite.getY()
								+ balanceSprite.getHeight() / 2
								- chip.getHeight() / 2);
				chip.draw(batch);
				String str = getInKorMorB(players.get(i).seatNo == 2 ? players
						.get(i).cashInHand : players.get(i).lastBet);
				balFont.draw(
						batch,
						str,
						balanceSprite.getX()
								+ balanceSprite.getWidth()
								* 0.6f
								- MFont.getWidth(balFont, str)
								/ 2, balanceSprite.getY()
								+ balanceSprite.getHeight() * 0.725f);
			}
		}
	}

	/**
	 * Draws the banner, then the hand name with " WINS" if any player has win set; with no winner,
	 * only the sprite appears. Fold wins print foldWinPlayer.name.
	 */
	public void drawTPWinningHand(int winingHand, Sprite handSprite,
			boolean winsByFold, TeenPattiPlayer foldWinPlayer,
			Vector<TeenPattiPlayer> players, SpriteBatch batch) {
		handSprite.draw(batch);
		if (!winsByFold) {
			for (int i = 0; i < players.size(); i++) {
				if (players.get(i).win) {
					midFont.draw(
							batch,
							getTPHandName(winingHand) + " WINS",
							400
									- MFont.getWidth(midFont,
											getTPHandName(winingHand)
													+ " WINS") / 2,
							handSprite.getY() + 37.5f);
					// Stops after the first winner, so the label is drawn once even when several
					// players won.
					break;
				}
			}
		} else {
			midFont.draw(batch, foldWinPlayer.name + " WINS", 400
					- MFont.getWidth(midFont, foldWinPlayer.name + " WINS") / 2,
					handSprite.getY() + 37.5f);
		}
	}

	/**
	 * Maps a TeenPattiHands code to its label, giving an empty string for any other value.
	 */
	private String getTPHandName(int winingHand) {
		String str = "";
		switch (winingHand) {
		case TeenPattiHands.TRAIL:
			str = "TRAIL";
			break;
		case TeenPattiHands.PURE_SEQUENCE:
			str = "PURE SEQUENCE";
			break;
		case TeenPattiHands.SEQUENCE:
			str = "SEQUENCE";
			break;
		case TeenPattiHands.COLOR:
			str = "COLOR";
			break;
		case TeenPattiHands.PAIR:
			str = "PAIR";
			break;
		case TeenPattiHands.HIGHCARD:
			str = "HIGH CARD";
			break;
		}
		return str;
	}

	/**
	 * Places the two avatars at fixed spots with a two-line message centred near x 415 between
	 * them.
	 */
	public void drawTpSideShow(Sprite sideShowAvatar1, Sprite sideShowAvatar2,
			SpriteBatch batch) {
		sideShowAvatar1.setPosition(275, 230);
		sideShowAvatar2.setPosition(400 + 95, 230);
		sideShowAvatar1.draw(batch);
		sideShowAvatar2.draw(batch);
		// midFont is shared, so it is switched to gold only for this message and reset to black,
		// the colour setFonts gave it.
		midFont.setColor(Color.GOLD);
		midFont.draw(batch, "requests", 415f
				- MFont.getWidth(midFont, "requests") / 2, 270);
		midFont.draw(
				batch,
				"for SIDE SHOW.",
				415
						- MFont.getWidth(midFont, "for SIDE SHOW.")
						/ 2, 220);
		midFont.setColor(Color.BLACK);
	}

}
