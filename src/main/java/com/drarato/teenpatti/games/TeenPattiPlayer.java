/*
 * Models one seat at a Teen Patti table: its three cards, its stakes and cash, and, for computer
 * seats, a timed betting decision. setCards deals from a shared 4x13 grid of dealt cards, sorts
 * the hand, and picks a random style and blind allowance. setAvatarsIndex picks a face and a name.
 * getInput is polled and returns -1 until its timer expires, then returns one action code.
 * computeHand classifies the hand once and caches it in hand, which the decision methods read.
 * chaal, blind, doubleBet and raise move money from cashInHand into onBet and record lastBet.
 */
package com.drarato.teenpatti.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.Timer;

import java.util.Vector;

public class TeenPattiPlayer {
	/**
	 * Kept in ascending val order by insertionSort once all three cards are dealt; the hand tests
	 * and getHighestCardVal depend on that order.
	 */
	public Vector<Cards> cards = new Vector<Cards>();
	/**
	 * -1 means no avatar is chosen yet; setAvatarsIndex loops until this changes, and later seats
	 * compare against it to avoid repeating a face.
	 */
	public int avatarIndex = -1;
	/**
	 * blind starts true and is cleared by getInput or openCards; doubleBet and raise charge or
	 * report differently while it holds.
	 */
	public boolean show, packed, blind = true, winByPack, win,sideShow;
	/**
	 * hand stays 0 until computeHand stores a TeenPattiHands rank. blindCount is the number of
	 * blind turns a computer seat may take, or the number of blind bets the human seat has made.
	 * chaalCount and showCount are compared against per-hand thresholds by the decision code.
	 */
	public int seatNo, blindCount, chaalCount, showCount, hand;
	/**
	 * Blind turns taken so far, reset to 0 when the seat stops playing blind.
	 */
	private int blindCounter;
	public int cardGot,rank;
	public Sprite avatar;
	public String name;
	/**
	 * Delay before a computer seat acts, with a random limit of 1 to 5; getInput redraws it as 1
	 * to 4 after each decision.
	 */
	private Timer inputTimer = new Timer(MathUtils.random.nextInt(5) + 1, true);
	public boolean cardsNotKnown = true, haveAce, haveKing, haveQueen;
	/**
	 * One of the four style constants, redrawn on every deal.
	 */
	private int playingStyle;
	private static final int LUCK_STYLE = 0, BLUFF_STYLE = 1, FOLD_STYLE = 2, BRAVE_STYLE = 3;
	/**
	 * Action codes returned by getInput and the style methods.
	 */
	public static final int BLIND = 7, SIDE_SHOW = 9, SHOW = 8, PACK = 6, CHAAL = 5, DOUBLE_BET = 4,RAISE=10,DENIED=11;
	public int blindLimit = 4;
	public long onBet;
	public long lastBet;
	public float winPercentage;
	public boolean soundPlayed;
	/**
	 * Buy-in amount; cashInHand starts at it, and getInput adds it again when a call exceeds the
	 * cash.
	 */
	private long tableAmount;
	public long cashInHand;

	public TeenPattiPlayer(long tableAmount) {
		this.tableAmount=tableAmount;
		cashInHand=tableAmount;
	}
	

	/**
	 * The human seat uses the online picture, sized 128x128, or the saved avatar. Other seats draw
	 * random indices and reject any index already held by a seat before currentPlayer, since only
	 * those seats have chosen so far.
	 */
	public void setAvatarsIndex(Vector<TeenPattiPlayer> teenPattiPlayers, int currentPlayer, Vector<Sprite> avatars) {
		int index;
		if (seatNo == TeenPatti.PLAYER_SEAT) {
			if (CasinoStore.getInstance().online && CasinoStore.getInstance().onlinePic != null) {
				avatar = new Sprite(CasinoStore.getInstance().onlinePic);
				avatar.setSize(128, 128);
			} else {
				avatarIndex = DataStore.getInstance().getSelectedAvatar();
				avatar = new Sprite(avatars.get(avatarIndex));
			}
			this.name = DataStore.getInstance().getName(CasinoStore.getInstance().online);
		} else {
			if (!CasinoStore.getInstance().online) {
				while (avatarIndex == -1) {
					// 20 to 51 inclusive; offline bots also skip the index the user selected.
					index = MathUtils.random.nextInt(32) + 20;
					if (index == DataStore.getInstance().getSelectedAvatar())
						index = -1;
					else {
						for (int i = currentPlayer - 1; i >= 0; i--) {
							if (teenPattiPlayers.get(i).avatarIndex == index) {
								index = -1;
								break;
							}
						}
					}
					if (index != -1)
						avatarIndex = index;
				}
				avatar = new Sprite(avatars.get(avatarIndex));
				name = CasinoStore.avatarNames[avatarIndex];
			} else {
				int fakeTries = 0;
				while (avatarIndex == -1) {
					// With fewer than 10 online pictures, the loop stops and the stock fallback
					// below is used.
					if (CasinoStore.getInstance().picSet < 10)
						break;
					fakeTries++;
					index = MathUtils.random.nextInt(CasinoStore.getInstance().picSet);
					// fakeTries is raised before this test, so only the first 19 tries respect
					// isUsed. An in-use profile is taken only if its timer has run out, and that
					// timer then restarts. Later tries apply only the duplicate check.
					if (fakeTries < 20) {
						if (CasinoStore.getInstance().onlinePlayers.get(index).isUsed) {
							if (CasinoStore.getInstance().onlinePlayers.get(index).timer.isTimeOver()) {
								CasinoStore.getInstance().onlinePlayers.get(index).timer.reset();
								CasinoStore.getInstance().onlinePlayers.get(index).timer.start();
							} else
								index = -1;
						} else {
							CasinoStore.getInstance().onlinePlayers.get(index).timer.start();
							CasinoStore.getInstance().onlinePlayers.get(index).isUsed = true;
						}
					}
					if (index != -1) {
						for (int i = currentPlayer - 1; i >= 0; i--) {
							if (teenPattiPlayers.get(i).avatarIndex == index) {
								index = -1;
								break;
							}
						}
						if (index != -1)
							avatarIndex = index;
					}
				}
				// No online profile was taken, so a stock avatar from 0 to 19 is used, without the
				// duplicate check.
				if (avatarIndex == -1) {
					avatarIndex = MathUtils.random.nextInt(20);
					avatar = new Sprite(avatars.get(avatarIndex));
					name = CasinoStore.avatarNames[avatarIndex];
				} else {
					avatar = new Sprite(CasinoStore.getInstance().onlinePlayers.get(avatarIndex).avatar);
					name = CasinoStore.getInstance().onlinePlayers.get(avatarIndex).name;
				}
			}
		}
	}

	/**
	 * Each card is redrawn until its grid cell is not 1, and the cell is then marked so later
	 * seats cannot receive it. Cards are stored 1-based, so an ace is val 1 and a king is 13. The
	 * grid needs three unmarked cells, or a loop never ends.
	 */
	public void setCards(int[][] cardStatus) {
		cards.clear();
		int suit;
		int val;
		while (true) {
			suit = MathUtils.random.nextInt(4);
			val = MathUtils.random.nextInt(13);
			if (cardStatus[suit][val] != 1) {
				cards.add(new Cards(suit + 1, val + 1));
				cardStatus[suit][val] = 1;
				break;
			}
		}
		while (true) {
			suit = MathUtils.random.nextInt(4);
			val = MathUtils.random.nextInt(13);
			if (cardStatus[suit][val] != 1) {
				cards.add(new Cards(suit + 1, val + 1));
				cardStatus[suit][val] = 1;
				break;
			}
		}
		while (true) {
			suit = MathUtils.random.nextInt(4);
			val = MathUtils.random.nextInt(13);
			if (cardStatus[suit][val] != 1) {
				cards.add(new Cards(suit + 1, val + 1));
				cardStatus[suit][val] = 1;
				break;
			}
		}
		// A computer seat gets a blind allowance of 0 to 3. The human seat's blindCount is left
		// alone because blind and doubleBet use it to count that seat's bets.
		playingStyle = MathUtils.random.nextInt(4);
		if (seatNo != TeenPatti.PLAYER_SEAT)
			blindCount = MathUtils.random.nextInt(4);
		insertionSort();
	}

	/**
	 * Sorts by val only, leaving the suit order of equal values unchanged.
	 */
	private void insertionSort() {
		for (int i = 1; i < cards.size(); i++) {
			if (cards.get(i).val < cards.get(i - 1).val) {
				for (int j = i; (j > 0) && (cards.get(j).val < cards.get(j - 1).val); j--) {
					// Vector.set returns the element it replaced, so this single line swaps
					// positions j-1 and j.
					cards.set(j - 1, cards.set(j, cards.get(j - 1)));
				}
			}
		}
	}

	/**
	 * Returns an empty string when computeHand cannot rank the cards, because hand then stays 0
	 * and falls to the default case.
	 */
	public String getHandName() {
		if (hand == 0)
			computeHand();
		return getNameOfHand(hand);
	}

	private String getNameOfHand(int i) {
		String name;
		switch (i) {
		case TeenPattiHands.TRAIL:
			name = "TRAIL";
			break;
		case TeenPattiHands.PURE_SEQUENCE:
			name = "PURE SEQUENCE";
			break;
		case TeenPattiHands.SEQUENCE:
			name = "SEQUENCE";
			break;
		case TeenPattiHands.COLOR:
			name = "COLOR";
			break;
		case TeenPattiHands.PAIR:
			name = "PAIR";
			break;
		case TeenPattiHands.HIGHCARD:
			name = "HIGH CARD";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	/**
	 * The first call only starts the timer. A blind seat plays blind until blindCounter reaches
	 * blindCount: with blindCount 3, turns one and two go through style1Input, and turn three
	 * clears blind and decides seen. With 0 or 1, the seat stops playing blind on its first
	 * decision.
	 */
	public int getInput(long amount, boolean showAllowed, boolean allSeen) {
		int input = -1;
		if (!inputTimer.isTimerStarted()) {
			inputTimer.start();
		} else if (inputTimer.isTimeOver()) {
			inputTimer.reset();
			inputTimer.changeTimeLimit(MathUtils.random.nextInt(4) + 1, true);
			if (blind) {
				blindCounter++;
				if (blindCounter < blindCount)
					return style1Input(amount, showAllowed, allSeen);
				else {
					blindCounter = 0;
					blind = false;
				}
			}
			// Shows when the call is large relative to cash: over a quarter of cash if all have
			// seen, otherwise over an eighth. For example, with amount 300 and cash 2000, 1200
			// does not exceed 2000 but 2400 does, so the seat shows only when not all have seen.
			if (showAllowed) {
				if (allSeen) {
					if (amount * 4 > cashInHand)
						return SHOW;
				} else if (amount * 8 > cashInHand)
					return SHOW;
			}
			if(amount>cashInHand)
				cashInHand+=tableAmount;
			// blind is always false by this point, so LUCK_STYLE passes through style1Input to
			// style2Input, and every style ends in style2Input.
			switch (playingStyle) {
			case LUCK_STYLE:
				input = style1Input(amount, showAllowed, allSeen);
				break;
			case BLUFF_STYLE:
				input = style2Input(amount, showAllowed, allSeen);
				break;
			case FOLD_STYLE:
				input = style2Input(amount, showAllowed, allSeen);
				break;
			case BRAVE_STYLE:
				input = style2Input(amount, showAllowed, allSeen);
				break;
			default:
				input = style2Input(amount, showAllowed, allSeen);
				break;
			}
		}
		return input;
	}

	/**
	 * Strong hands double and COLOR or PAIR chaals. HIGH CARD packs with odds of 1 in 10 with an
	 * ace, 1 in 5 with a king, 1 in 4 with a queen and 1 in 3 with a jack, and otherwise on a coin
	 * flip. Once all have seen and show is barred, it asks for a side show, which strong hands do
	 * only after chaalCount passes a per-hand limit.
	 */
	private int style4Input(long amount, boolean showAllowed, boolean allSeen) {
		int input = SIDE_SHOW;
		if (blind)
			seeCards();
		if (hand == 0)
			computeHand();
		switch (hand) {
		case TeenPattiHands.TRAIL:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 15)
					input = SIDE_SHOW;
				else
					input = DOUBLE_BET;
			} else
				input = DOUBLE_BET;
			break;
		case TeenPattiHands.PURE_SEQUENCE:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 10)
					input = SIDE_SHOW;
				else
					input = DOUBLE_BET;
			} else
				input = DOUBLE_BET;
			break;
		case TeenPattiHands.SEQUENCE:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 7)
					input = SIDE_SHOW;
				else
					input = DOUBLE_BET;
			} else
				input = DOUBLE_BET;
			break;
		case TeenPattiHands.COLOR:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 5)
					input = SIDE_SHOW;
				else
					input = CHAAL;
			} else
				input = CHAAL;
			break;
		case TeenPattiHands.PAIR:
			if (allSeen && !showAllowed)
				input = SIDE_SHOW;
			else
				input = CHAAL;
			break;
		case TeenPattiHands.HIGHCARD:
			if (allSeen && !showAllowed)
				input = SIDE_SHOW;
			else if (contains(new int[] { 1 }))// For aces
			{
				if (MathUtils.random.nextInt(10) == 1)
					input = PACK;
				else
					input = CHAAL;
			} else if (contains(new int[] { 13 }))// kings
			{
				if (MathUtils.random.nextInt(5) == 1)
					input = PACK;
				else
					input = CHAAL;
			} else if (contains(new int[] { 12 }))// queens
			{
				if (MathUtils.random.nextInt(4) == 1)
					input = PACK;
				else
					input = CHAAL;
			} else if (contains(new int[] { 11 }))// jacks
			{
				if (MathUtils.random.nextInt(3) == 1)
					input = PACK;
				else
					input = CHAAL;
			} else if (MathUtils.random.nextBoolean()) {
				input = CHAAL;
			} else
				input = PACK;
			break;
		default:
			input = CHAAL;
			break;
		}
		return input;
	}

	private void seeCards() {
	}

	/**
	 * Works like style4Input, except that PURE SEQUENCE switches after 9, PAIR after 3, and HIGH
	 * CARD without an ace always packs.
	 */
	private int style3Input(long amount, boolean showAllowed, boolean allSeen) {
		int input = SIDE_SHOW;
		if (blind)
			seeCards();
		if (hand == 0)
			computeHand();
		switch (hand) {
		case TeenPattiHands.TRAIL:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 15)
					input = SIDE_SHOW;
				else
					input = DOUBLE_BET;
			} else
				input = DOUBLE_BET;
			break;
		case TeenPattiHands.PURE_SEQUENCE:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 9)
					input = SIDE_SHOW;
				else
					input = DOUBLE_BET;
			} else
				input = DOUBLE_BET;
			break;
		case TeenPattiHands.SEQUENCE:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 7)
					input = SIDE_SHOW;
				else
					input = DOUBLE_BET;
			} else
				input = DOUBLE_BET;
			break;
		case TeenPattiHands.COLOR:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 5)
					input = SIDE_SHOW;
				else
					input = CHAAL;
			} else
				input = CHAAL;
			break;
		case TeenPattiHands.PAIR:
			if (allSeen && !showAllowed) {
				chaalCount++;
				if (chaalCount > 3)
					input = SIDE_SHOW;
				else
					input = CHAAL;
			} else
				input = CHAAL;
			break;
		case TeenPattiHands.HIGHCARD:
			if (allSeen && !showAllowed)
				input = SIDE_SHOW;
			else if (contains(new int[] { 1 }))// For aces
			{
				if (MathUtils.random.nextInt(10) == 1)
					input = PACK;
				else
					input = CHAAL;
			} else
				input = PACK;
			break;
		default:
			input = CHAAL;
			break;
		}
		return input;
	}

	/**
	 * Hands that whetherToShowOrSideShow does not settle get DOUBLE_BET for SEQUENCE and above and
	 * CHAAL for COLOR and PAIR. For HIGH CARD the limits are 0 or -1, which trigger on the first
	 * qualifying call. An ace hand first packs 1 time in 10; other high-card hands fall back to a
	 * random third each of double, chaal or pack.
	 */
	private int style2Input(long amount, boolean showAllowed, boolean allSeen) {
		int input = DOUBLE_BET;
		if (blind)
			seeCards();
		if (hand == 0)
			computeHand();
		int result;
		switch (hand) {
		case TeenPattiHands.TRAIL:
			// With limits 15 and 10, a TRAIL asks for a side show on the 16th all-seen turn, or
			// shows on the 11th turn where show is allowed.
			result = whetherToShowOrSideShow(allSeen, showAllowed, 15, 10);
			if (result != -1)
				input = result;
			break;
		case TeenPattiHands.PURE_SEQUENCE:
			result = whetherToShowOrSideShow(allSeen, showAllowed, 10, 10);
			if (result != -1)
				input = result;
			break;
		case TeenPattiHands.SEQUENCE:
			result = whetherToShowOrSideShow(allSeen, showAllowed, 7, 7);
			if (result != -1)
				input = result;
			break;
		case TeenPattiHands.COLOR:
			result = whetherToShowOrSideShow(allSeen, showAllowed, 5, 5);
			if (result != -1)
				input = result;
			else
				input = CHAAL;
			break;
		case TeenPattiHands.PAIR:
			result = whetherToShowOrSideShow(allSeen, showAllowed, 3, 1);
			if (result != -1)
				input = result;
			else
				input = CHAAL;
			break;
		case TeenPattiHands.HIGHCARD:
			if (contains(new int[] { 1 }))// For aces
			{
				if (MathUtils.random.nextInt(10) == 2)
					input = PACK;
				else {
					result = whetherToShowOrSideShow(allSeen, showAllowed, 0, 0);
					if (result != -1)
						input = result;
					else
						input = CHAAL;
				}
			} else {
				result = whetherToShowOrSideShow(allSeen, showAllowed, -1, -1);
				if (result != -1)
					input = result;
				else {
					switch (MathUtils.random.nextInt(3)) {
					case 0:
						input = DOUBLE_BET;
						break;
					case 1:
						input = CHAAL;
						break;
					case 2:
						input = PACK;
						break;
					default:
						input = CHAAL;
						break;
					}
				}
			}
			break;
		default:
			input = CHAAL;
			break;
		}
		return input;
	}

	/**
	 * Each call raises at most one counter: chaalCount when all have seen and show is barred,
	 * showCount when show is allowed. The counters persist across turns, and -1 leaves the choice
	 * to the caller.
	 */
	private int whetherToShowOrSideShow(boolean allSeen, boolean showAllowed, int sideShowhand, int showHand) {
		if (allSeen && !showAllowed) {
			chaalCount++;
			if (chaalCount > sideShowhand)
				return SIDE_SHOW;
		} else if (showAllowed) {
			showCount++;
			if (showCount > showHand)
				return SHOW;
		}
		return -1;
	}

	/**
	 * A blind seat shows if allowed and otherwise bets blind; a seen seat decides by style2Input.
	 */
	private int style1Input(long amount, boolean showAllowed, boolean allSeen) {// BLIND
		if (blind)
			return showAllowed ? SHOW : BLIND;
		return style2Input(amount, showAllowed, allSeen);
	}

	private boolean pair() {
		return (cards.get(0).val == cards.get(1).val) || (cards.get(1).val == cards.get(2).val)
				|| (cards.get(2).val == cards.get(0).val);
	}

	private boolean color() {
		return (cards.get(0).suit == cards.get(1).suit) && (cards.get(1).suit == cards.get(2).suit);
	}

	/**
	 * An ace sorts first as val 1, so A-Q-K is matched by the 12 and 13 test and A-2-3 by
	 * containInOrder.
	 */
	private boolean sequence() {
		if (contains(new int[] { 1 }))// For aces
		{
			return (contains(new int[] { 12, 13}) || containInOrder());
		} else
			return containInOrder();
	}

	private boolean pureSequence() {
		if (!color())
			return false;
		return sequence();
	}

	private boolean trail() {
		return (cards.get(0).val == cards.get(1).val) && (cards.get(1).val == cards.get(2).val);
	}

	/**
	 * Walks down the sorted cards, requiring each to be one above the previous: 4,5,6 passes and
	 * 4,5,7 fails.
	 */
	private boolean containInOrder() {
		boolean got = true;
		for (int i = cards.size() - 1; i > 0; i--) {
			if (cards.get(i).val != (cards.get(i - 1).val + 1)) {
				got = false;
				break;
			}
		}
		return got;
	}

	/**
	 * True when each number in nums appears among the cards. Repeated numbers can match the same
	 * card, so {13, 13} is true with one king.
	 */
	public boolean contains(int[] nums) {
		int found = 0;
		for (int i = 0; i < nums.length; i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (cards.get(j).val == nums[i]) {
					found++;
					break;
				}
			}
		}
		return found == nums.length;
	}

	public void chaal(long amount) {
		onBet+=amount;
		cashInHand -= amount;
		lastBet=amount;
	}

	/**
	 * Stakes half the amount, so 200 stakes 100. In LIMIT mode, the human seat's fourth blind bet
	 * opens its cards.
	 */
	public void blind(long amount,TeenPattiMode teenPattiMode) {
		onBet+=amount/2;
		cashInHand -= amount/2;
		lastBet=amount/2;
		if (seatNo == TeenPatti.PLAYER_SEAT && teenPattiMode==TeenPattiMode.LIMIT) {
				blindCount++;
				if (blindCount == 4)
					openCards();
		}
	}

	/**
	 * A blind seat stakes the amount and a seen seat stakes double it. The human seat's blind
	 * doubles count toward the same fourth-bet opening, in any mode.
	 */
	public void doubleBet(long amount) {
		if (blind) {
			onBet += amount;
			cashInHand -= amount;
			lastBet = amount;
			if (seatNo == TeenPatti.PLAYER_SEAT) {
				blindCount++;
				if (blindCount == 4)
					openCards();
			}
		}
		else
		{
			onBet+=amount*2;
			cashInHand-=amount*2;
			lastBet=amount*2;
		}
	}

	/**
	 * An ace counts as 20, above a king's 13, so the aces at the bottom of the ascending order come
	 * first; the other values are read from the top. For cards 4, 9, 12, i=0 gives 12, i=1 gives 9
	 * and i=2 gives 4; for 1, 5, 9 they give 20, 9 and 5.
	 */
	public int getHighestCardVal(int i) {
		int aces = 0;
		while (aces < cards.size() && cards.get(aces).val == 1)
			aces++;
		if (i < aces)
			return getAceValue(cards.get(i).val);
		return getAceValue(cards.get(cards.size() - (i - aces + 1)).val);
	}

	private int getAceValue(int val) {
		return val == 1 ? 20 : val;
	}

	/**
	 * The card beside a pair, with an ace as 20. In the order above the pair is either the two
	 * highest values or the two lowest, so 2, 2, K gives K and K, K, 2 gives 2.
	 */
	public int getKickerVal() {
		return getHighestCardVal(0) == getPairVal() ? getHighestCardVal(2) : getHighestCardVal(0);
	}

	/**
	 * Returns 0 when all three values differ, for example 3, 7, 9.
	 */
	public int getPairVal() {
		if (cards.get(0).val == cards.get(1).val || cards.get(0).val == cards.get(2).val)
			return getAceValue(cards.get(0).val);
		else if (cards.get(1).val == cards.get(0).val || cards.get(1).val == cards.get(2).val)
			return getAceValue(cards.get(1).val);
		else if (cards.get(2).val == cards.get(0).val || cards.get(2).val == cards.get(1).val)
			return getAceValue(cards.get(2).val);
		return 0;
	}

	/**
	 * Acts only once, turning the seat seen and opening each card.
	 */
	public void openCards() {
		if (blind) {
			blind = false;
			for (int i = 0; i < cards.size(); i++) {
				cards.get(i).open();
			}
		}
	}

	/**
	 * Does nothing if hand is already set or the seat does not hold exactly three cards. Tests run
	 * strongest first, so a same-suit 4,5,6 is a PURE SEQUENCE, not a COLOR.
	 */
	public void computeHand() {
		if (hand > 0 || cards.size() != 3)
			return;
		// 1 trail, 2 pure sequence, 3 sequence, 4 color, 5 pair, 6 high card
		if (trail())
			hand = TeenPattiHands.TRAIL;
		else if (pureSequence())
			hand = TeenPattiHands.PURE_SEQUENCE;
		else if (sequence())
			hand = TeenPattiHands.SEQUENCE;
		else if (color())
			hand = TeenPattiHands.COLOR;
		else if (pair())
			hand = TeenPattiHands.PAIR;
		else
			hand = TeenPattiHands.HIGHCARD;
	}


	/**
	 * The human seat stakes the amount but reports double it while blind. A computer seat stakes
	 * the amount plus 20 to 39 percent of its cash: with amount 100, cash 1000 and a draw of 5, it
	 * stakes 100 + 1000 × 0.25 = 350.
	 */
	public long raise(long amount) {
		long raise;
		if (seatNo == TeenPatti.PLAYER_SEAT)
		{
			lastBet = amount;
			onBet += amount;
			cashInHand -= amount;
			raise=blind?(2*amount):amount;
		} 
		 else
		 {
			raise=(long) (amount + cashInHand * ((20+MathUtils.random.nextInt(20))/ 100f));
			onBet+=raise;
			cashInHand-=raise;
			lastBet = raise;
		 }
		return raise;
	}
}
