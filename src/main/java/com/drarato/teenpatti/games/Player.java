/*
 * Models one seat at a poker table: its two hole cards, its chips, and the logic that picks
 * betting actions for a computer-run seat. getInput is polled repeatedly and returns -1 until
 * inputTimer runs out; it then decides from the hole cards alone when there are no board cards, or
 * through one of the style methods once board cards exist. The hand checkers, royalFlush down to
 * pair, all share the fiveCards and mainCards vectors: each appends the cards of its combination
 * and clears fiveCards on failure, so they are called strongest first and the first match leaves
 * its cards behind. computeResult clears both vectors, records the final category in the game, and
 * getSum and getMainCardsSum then score what was kept. call, raise, doubleRaise and allIn move
 * chips from cashInHand into onBet.
 */
package com.drarato.teenpatti.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.Timer;

import java.util.Vector;

public class Player {
	/**
	 * -1 means no avatar chosen yet; setAvatarsIndex loops until it is set, and later players
	 * compare against it to avoid duplicates.
	 */
	public int avatarIndex = -1;
	/**
	 * The two hole cards; every checker reads indexes 0 and 1, so at least two must be present
	 * before any hand check.
	 */
	public Vector<Cards> cards = new Vector<Cards>();
	/**
	 * The five cards built by the last successful hand check; checkers append to it and getSum
	 * totals it.
	 */
	Vector<Cards> fiveCards = new Vector<Cards>();
	/**
	 * Only the cards forming the combination itself (pair, trips, quads, or both parts of a full
	 * house), without kickers; straight and flush checks add none. getMainCardsSum totals it.
	 */
	Vector<Cards> mainCards = new Vector<Cards>();
	Sprite avatar;
	/**
	 * When true, getSum and getMainCardsSum count an ace as 1 instead of 20; straight sets it when
	 * a run is found with five board cards.
	 */
	boolean aceIsOne;
	public boolean winByFold;
	public int rank;
	/**
	 * Category cached by getHandName for the board size held in deckCards.
	 */
	int handStrength;
	private boolean increaseAlpha;
	public boolean allIn, folded, win, soundPlayed;
	public int seatNo;
	/**
	 * Final category set by computeResult.
	 */
	int hand;
	/**
	 * Assigned in setAvatarsIndex for seats other than 2, from 0 to 5, or 0 to 3 on offline tables
	 * above 500000; checkAllCards dispatches on it.
	 */
	private int playingStyle;
	public float winPercentage, alpha = 1;
	protected int cardGot;
	/**
	 * Chips this player has put in, compared with the current bettingAmount: when the two are
	 * equal nothing is owed.
	 */
	public long onBet;
	/**
	 * Chips not yet bet; starts at the table amount and falls as call, raise, doubleRaise and
	 * allIn move chips into onBet.
	 */
	public long cashInHand;
	/**
	 * Starting stack; the styles measure their 5% and 10% all-in thresholds against it.
	 */
	private float tableAmount;
	private Timer increaseAlphaTimer = new Timer(500, false);
	/**
	 * The first delay before a decision is a random limit from 1 to 4; getInput replaces it after
	 * each decision.
	 */
	Timer inputTimer = new Timer(MathUtils.random.nextInt(4) + 1, true);
	public String name = "Temp";
	/**
	 * Raise count per board size, indexed by cardsOnDeck.size(), so it is sized for board counts 0
	 * to 5; getInput uses it to cap raises.
	 */
	int[] modeCount = new int[6];
	/**
	 * Decision codes returned by getInput and the style methods; getInput returns -1 while no
	 * decision is ready.
	 */
	static final int FOLD = 1, ALL_IN = 2, CALL = 3, DOUBLE_RAISE = 5, RAISE = 4;
	public static final int CHECK = 6;
	/**
	 * Board size at the last getHandName evaluation; -1 makes the first call evaluate.
	 */
	private int deckCards = -1;

	public Player(long tableAmount) {
		this.tableAmount = tableAmount;
		cashInHand = tableAmount;
	}

	/**
	 * Gives this seat an avatar sprite and name, and for seats other than 2 a playing style.
	 * players and index let it skip avatars already taken by players 0 to index-1, so those
	 * earlier entries must already be assigned when this runs.
	 */
	public void setAvatarsIndex(Vector<Player> players, int index, Vector<Sprite> allAvatars) {
		tableAmount = tableAmount;
		// Seat 2 takes the stored profile: the online picture when online and one is present, else
		// the saved avatar choice, with the name from DataStore.
		if (seatNo == 2) {
			if (CasinoStore.getInstance().online && CasinoStore.getInstance().onlinePic != null) {
				avatar = new Sprite(CasinoStore.getInstance().onlinePic);
				// The online picture is sized to match the first built-in avatar so it draws at
				// the same size as the others.
				avatar.setSize(allAvatars.get(0).getWidth(), allAvatars.get(0).getHeight());
			} else {
				avatarIndex = DataStore.getInstance().getSelectedAvatar();
				avatar = new Sprite(allAvatars.get(avatarIndex));
			}
			name = DataStore.getInstance().getName(CasinoStore.getInstance().online);
		} else {
			int pick;
			if (!CasinoStore.getInstance().online) {
				while (avatarIndex == -1) {
					// Offline opponents use avatar indexes 20 to 51, never the seat-2 selection;
					// the loop retries until it draws an index no earlier player holds.
					pick = MathUtils.random.nextInt(32) + 20;
					if (pick != DataStore.getInstance().getSelectedAvatar()) {
						for (int j = index - 1; j >= 0; j--) {
							if (players.get(j).avatarIndex == pick) {
								pick = -1;
								break;
							}
						}
					} else
						pick = -1;
					if (pick != -1)
						avatarIndex = pick;
				}
				avatar = new Sprite(allAvatars.get(avatarIndex));
				name = CasinoStore.avatarNames[avatarIndex];
			} else {
				int tries = 0;
				// Online, the roster is drawn from only when at least 10 online players are loaded
				// in picSet.
				while (avatarIndex == -1 && CasinoStore.getInstance().picSet >= 10) {
					tries++;
					pick = MathUtils.random.nextInt(CasinoStore.getInstance().picSet);
					// For the first 19 tries an entry already in use is taken only if its timer
					// has run out, which restarts that timer; a fresh entry is marked used and its
					// timer started. From the 20th try on this check is skipped and only the
					// duplicate check below applies.
					if (tries < 20) {
						if (CasinoStore.getInstance().onlinePlayers.get(pick).isUsed) {
							if (CasinoStore.getInstance().onlinePlayers.get(pick).timer.isTimeOver()) {
								CasinoStore.getInstance().onlinePlayers.get(pick).timer.reset();
								CasinoStore.getInstance().onlinePlayers.get(pick).timer.start();
							} else
								pick = -1;
						} else {
							CasinoStore.getInstance().onlinePlayers.get(pick).timer.start();
							CasinoStore.getInstance().onlinePlayers.get(pick).isUsed = true;
						}
					}
					if (pick != -1) {
						for (int j = index - 1; j >= 0; j--) {
							if (players.get(j).avatarIndex == pick) {
								pick = -1;
								break;
							}
						}
						if (pick != -1)
							avatarIndex = pick;
					}
				}
				// With fewer than 10 online players loaded, a built-in avatar from 0 to 19 is used
				// instead, without checking it against other seats.
				if (avatarIndex == -1) {
					avatarIndex = MathUtils.random.nextInt(20);
					avatar = new Sprite(allAvatars.get(avatarIndex));
					name = CasinoStore.avatarNames[avatarIndex];
				} else {
					// Here avatarIndex indexes onlinePlayers, not allAvatars.
					avatar = new Sprite(CasinoStore.getInstance().onlinePlayers.get(avatarIndex).avatar);
					avatar.setSize(allAvatars.get(0).getWidth(), allAvatars.get(0).getHeight());
					name = CasinoStore.getInstance().onlinePlayers.get(avatarIndex).name;
				}
			}
			if (CasinoStore.getInstance().online)
				playingStyle = MathUtils.random.nextInt(6);
			else {
				// Offline tables above 500000 pick only styles 0 to 3, which leaves out
				// styleFivePlayInput and styleSixPlayInput.
				if (tableAmount > 500000)
					playingStyle = MathUtils.random.nextInt(4);
				else
					playingStyle = MathUtils.random.nextInt(6);
			}
		}
	}

	/**
	 * Deals two random cards not yet marked in numDrawn, indexed [suit-1][value-1], and marks
	 * them, so sharing one numDrawn across players keeps every dealt card unique. Each draw
	 * retries until it hits an unmarked slot.
	 */
	public void setCards(int[][] numDrawn) {
		cards.clear();
		int type;
		int number;
		do {
			type = MathUtils.random.nextInt(4);
			number = MathUtils.random.nextInt(13);
		} while (numDrawn[type][number] == 1);
		// Cards takes the suit first and then the value, both starting at 1.
		cards.add(new Cards(type + 1, number + 1));
		numDrawn[type][number] = 1;

		do {
			type = MathUtils.random.nextInt(4);
			number = MathUtils.random.nextInt(13);
		} while (numDrawn[type][number] == 1);
		cards.add(new Cards(type + 1, number + 1));
		numDrawn[type][number] = 1;
	}

	/**
	 * Appends a fixed pair of cards for cardNo 0 to 6; unlike the other overload it neither clears
	 * cards nor marks numDrawn, and other cardNo values add nothing.
	 */
	public void setCards(int[][] numDrawn, int cardNo) {
		switch (cardNo) {
		case 0:
			cards.add(new Cards(1, 12));
			cards.add(new Cards(1, 8));
			break;

		case 1:
			cards.add(new Cards(1, 1));
			cards.add(new Cards(2, 2));
			break;
		case 2:
			cards.add(new Cards(4, 10));
			cards.add(new Cards(4, 13));
			break;
		case 3:
			cards.add(new Cards(2, 11));
			cards.add(new Cards(3, 8));
			break;
		case 4:
			cards.add(new Cards(4, 11));
			cards.add(new Cards(3, 2));
			break;
		case 5:
			cards.add(new Cards(3, 6));
			cards.add(new Cards(3, 9));
			break;
		case 6:
			cards.add(new Cards(2, 4));
			cards.add(new Cards(3, 13));
			break;
		default:
			break;
		}
	}

	/**
	 * The first call only starts inputTimer; later calls return -1 until it runs out, and then one
	 * decision is made and the timer is rearmed with a new random limit.
	 */
	public int getInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		if (!inputTimer.isTimerStarted()) {
			inputTimer.start();
			return -1;
		} else if (inputTimer.isTimeOver()) {
			inputTimer.reset();
			int decision = -1;
			// Next random play time.
			inputTimer.changeTimeLimit(MathUtils.random.nextInt(CasinoStore.getInstance().online ? 8 : 3) + 1, true);
			// With no board cards the preflop rule decides; otherwise the seat's playing style
			// does.
			if (cardsOnDeck.size() == 0)
				decision = checkTwoGivenCards();
			else
				decision = checkAllCards(cardsOnDeck, bettingAmount);
			// Each RAISE or DOUBLE_RAISE adds one to the count for the current board size. Once
			// the count passes 2 the choice becomes CALL and the count restarts at 0: the first
			// and second raises go through, the third becomes CALL, and the next raise counts as
			// one again. Other decisions leave the count alone.
			modeCount[cardsOnDeck.size()] += (decision == RAISE || decision == DOUBLE_RAISE) ? 1 : 0;
			if (decision == RAISE || decision == DOUBLE_RAISE) {
				if (modeCount[cardsOnDeck.size()] > 2)
					decision = CALL;
			}
			modeCount[cardsOnDeck.size()] = modeCount[cardsOnDeck.size()] <= 2 ? modeCount[cardsOnDeck.size()] : 0;
			return decision;
		} else
			return -1;
	}

	/**
	 * Preflop choice from the two hole cards. Pairs raise. Values one or two apart raise when
	 * suited and call otherwise. Anything else calls when suited, and otherwise calls or folds at
	 * even odds. The % 13 maps 13 to 0 before adding, so 13 and 1 count as one apart, and 12 and 13
	 * too.
	 */
	private int checkTwoGivenCards() {
		if (cards == null || cards.size() < 2)
			return FOLD;

		if (cards.get(0).val == cards.get(1).val)
			return (RAISE);
		else if (cards.get(0).val % 13 + 1 == cards.get(1).val || cards.get(1).val % 13 + 1 == cards.get(0).val) {
			if (cards.get(0).suit == cards.get(1).suit)
				return RAISE;
			else
				return CALL;
		} else if ((cards.get(0).val + 1) % 13 + 1 == cards.get(1).val || (cards.get(1).val + 1) % 13 + 1 == cards.get(0).val) {
			// Reached when the values are two apart with wrap-around: (12 + 1) % 13 + 1 = 1 and
			// (13 + 1) % 13 + 1 = 2, so 12 with 1 and 13 with 2 both qualify.
			if (cards.get(0).suit == cards.get(1).suit)
				return RAISE;
			else
				return CALL;
		} else {
			if (cards.get(0).suit == cards.get(1).suit)
				return CALL;
			else {
				if (MathUtils.randomBoolean())
					return CALL;
				else
					return FOLD;
			}
		}
	}

	/**
	 * Chooses after board cards appear by dispatching on playingStyle, which setAvatarsIndex sets
	 * between 0 and 5.
	 */
	private int checkAllCards(Vector<Cards> cardsOnDeck, long bettingAmount) {
		if (cards == null || cards.size() < 2)
			return FOLD;
		switch (playingStyle) {
		case 0:
			return styleOnePlayInput(cardsOnDeck, bettingAmount);

		case 1:
			return styleTwoPlayInput(cardsOnDeck, bettingAmount);

		case 2:
			return styleThreePlayInput(cardsOnDeck, bettingAmount);

		case 3:
			return styleFourPlayInput(cardsOnDeck, bettingAmount);

		case 4:
			return styleFivePlayInput(cardsOnDeck, bettingAmount);

		case 5:
			return styleSixPlayInput(cardsOnDeck, bettingAmount);

		case 6:
			return styleSuperMad();

		default:
			return styleRandom(bettingAmount);
		}
	}

	/**
	 * Maps the strongest matching category to a number from 9 (royal flush) down to 0; checks run
	 * strongest first so the first hit wins, and that checker's cards stay in fiveCards.
	 */
	private int getHandRank(Vector<Cards> cardsOnDeck) {
		if (royalFlush(cardsOnDeck))
			return 9;
		if (straightFlush(cardsOnDeck))
			return 8;
		if (fourOfAKind(cardsOnDeck))
			return 7;
		if (fullHouse(cardsOnDeck))
			return 6;
		if (flush(cardsOnDeck))
			return 5;
		if (straight(cardsOnDeck))
			return 4;
		if (threeOfAKind(cardsOnDeck))
			return 3;
		if (twoPair(cardsOnDeck))
			return 2;
		if (pair(cardsOnDeck))
			return 1;
		return 0;
	}

	private boolean pair(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		// Aces sort lowest as value 1 and getNumWhichHaveOccurence searches from the top, so a
		// pair of aces is tested separately first to rank it above any other pair.
		if (occurenceOf(arr, 1) == 2) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == 1) {
					fiveCards.add(arr[i]);
					mainCards.add(arr[i]);
				}
			}
			// Kickers are the three highest cards not yet used, with any ace ahead of kings.
			for (int i = 0; i < 3; i++) {
				fiveCards.add(getHighestCardNotAdded(arr));
			}
		} else {
			// The search accepts two or more of a value, so three of a kind would also pass here;
			// callers therefore check threeOfAKind before pair.
			int num = getNumWhichHaveOccurence(arr, 2, -1);
			if (num != -1) {
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].val == num) {
						fiveCards.add(arr[i]);
						mainCards.add(arr[i]);
					}
				}
				for (int i = 0; i < 3; i++) {
					fiveCards.add(getHighestCardNotAdded(arr));
				}
			} else {
				fiveCards.clear();
				mainCards.clear();
				return false;
			}
		}
		return true;
	}

	private boolean twoPair(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		// An ace pair is taken first for the same reason as in pair, and the second pair is then
		// searched with aces excluded through notToSearch 1.
		if (occurenceOf(arr, 1) == 2) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == 1) {
					fiveCards.add(arr[i]);
					mainCards.add(arr[i]);
				}
			}
			int num = getNumWhichHaveOccurence(arr, 2, 1);
			if (num != -1) {
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].val == num) {
						fiveCards.add(arr[i]);
						mainCards.add(arr[i]);
					}
				}
				// The fifth card is the single highest card not yet used.
				fiveCards.add(getHighestCardNotAdded(arr));
				return true;
			}
		}

		// Without an ace pair, the highest pair is taken, then the highest other pair found by
		// excluding its value. With three pairs among seven cards, the two highest are kept.
		int num = getNumWhichHaveOccurence(arr, 2, -1);
		if (num != -1) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == num) {
					fiveCards.add(arr[i]);
					mainCards.add(arr[i]);
				}
			}
			num = getNumWhichHaveOccurence(arr, 2, num);
			if (num != -1) {
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].val == num) {
						fiveCards.add(arr[i]);
						mainCards.add(arr[i]);
					}
				}
				fiveCards.add(getHighestCardNotAdded(arr));
				return true;
			}
		}

		fiveCards.clear();
		mainCards.clear();
		return false;
	}

	private boolean threeOfAKind(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		// Three aces are tested first because the top-down search would reach aces last; two
		// kickers then fill the five.
		if (occurenceOf(arr, 1) == 3) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == 1) {
					fiveCards.add(arr[i]);
					mainCards.add(arr[i]);
				}
			}
			fiveCards.add(getHighestCardNotAdded(arr));
			fiveCards.add(getHighestCardNotAdded(arr));
		} else {
			int num = getNumWhichHaveOccurence(arr, 3, -1);
			if (num != -1) {
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].val == num) {
						fiveCards.add(arr[i]);
						mainCards.add(arr[i]);
					}
				}
				fiveCards.add(getHighestCardNotAdded(arr));
				fiveCards.add(getHighestCardNotAdded(arr));
			} else {
				fiveCards.clear();
				mainCards.clear();
				return false;
			}
		}
		return true;
	}

	private boolean straight(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		// When both an ace and a king are present, the run A-K-Q-J-10 is tried first with the ace
		// valued 20. Otherwise, or if that fails, the ascending array is scanned with the ace as
		// 1, which allows A-2-3-4-5.
		if (arrayContains(arr, new int[] { 1 })) {
			if (arrayContains(arr, new int[] { 13 })) {
				if (gotAto10Straight(arr)) {
					return true;
				} else {
					if (containAnyFiveInOrder(arr)) {
						// With five board cards, a run found by the scan sets aceIsOne, so later
						// sums count an ace as 1.
						if (cardsOnDeck.size() == 5)
							aceIsOne = true;
						return true;
					}

				}
			} else {
				if (containAnyFiveInOrder(arr)) {
					if (cardsOnDeck.size() == 5)
						aceIsOne = true;
					return true;
				}
			}
		} else {
			if (containAnyFiveInOrder(arr)) {
				if (cardsOnDeck.size() == 5)
					aceIsOne = true;
				return true;
			}
		}

		// Failure clears fiveCards only.
		fiveCards.clear();
		return false;
	}

	private boolean flush(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		int type = gotFiveOfSameSuit(arr);
		Cards ace;
		if (type != -1) {
			// To see whether Ace is of same suit or not.
			ace = containsAceOfSuit(arr, type);
			if (ace != null)
				fiveCards.add(ace);
			// A held ace of the suit goes in first, and the loop then adds the four highest other
			// cards of that suit from the top; without an ace the five highest are taken. The
			// break at size 5 counts from an empty fiveCards, which the failed checks before flush
			// in each chain provide by clearing it.
			if (ace == null) {
				for (int i = arr.length - 1; i >= 0; i--) {
					if (arr[i].suit == type) {
						fiveCards.add(arr[i]);
					}
					if (fiveCards.size() == 5)
						break;
				}
			} else {
				for (int i = arr.length - 1; i >= 0; i--) {
					if (arr[i].suit == type && arr[i].val != 1) {
						fiveCards.add(arr[i]);
					}
					if (fiveCards.size() == 5)
						break;
				}
			}
			// Sorted ascending with the ace as 20. For example A, K, 9, 7, 4 of one suit becomes
			// 4, 7, 9, 13, A, and getSum gives 4 + 7 + 9 + 13 + 20 = 53 when aceIsOne is false.
			sortFiveCards(true);

		} else {
			fiveCards.clear();
			return false;
		}

		return true;
	}

	/**
	 * Insertion sort of fiveCards by val(..., isTwenty); the nested set call swaps neighbours
	 * because set returns the element it replaced.
	 */
	private void sortFiveCards(boolean isTwenty) {
		for (int i = 1; i < fiveCards.size(); i++) {
			if (val(fiveCards.get(i).val, isTwenty) < val(fiveCards.get(i - 1).val, isTwenty)) {

				for (int j = i; j > 0; j--) {
					if (val(fiveCards.get(j).val, isTwenty) < val(fiveCards.get(j - 1).val, isTwenty)) {
						fiveCards.set(j, fiveCards.set(j - 1, fiveCards.get(j)));

					}
				}
			}
		}
	}

	private Cards containsAceOfSuit(Cards[] arr, int suitType) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].val == 1 && arr[i].suit == suitType) {
				return (arr[i]);
			}
		}
		return null;
	}

	private boolean fullHouse(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		// Three aces are tested first and the pair is then searched with aces excluded. The search
		// needs only two of a value, so a second set of three also serves as the pair, and all of
		// its cards are added.
		if (occurenceOf(arr, 1) == 3) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == 1) {
					fiveCards.add(arr[i]);
					mainCards.add(arr[i]);
				}
			}

			int num = getNumWhichHaveOccurence(arr, 2, 1);
			if (num != -1) {
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].val == num) {
						mainCards.add(arr[i]);
						fiveCards.add(arr[i]);
					}
				}
				return true;
			}
		} else {
			// Otherwise the highest three of a kind is taken, then the highest other value seen at
			// least twice; that search runs top-down, so an ace pair (value 1) is reached last.
			int num = getNumWhichHaveOccurence(arr, 3, -1);
			if (num != -1) {
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].val == num) {
						mainCards.add(arr[i]);
						fiveCards.add(arr[i]);
					}
				}

				num = getNumWhichHaveOccurence(arr, 2, num);
				if (num != -1) {
					for (int i = 0; i < arr.length; i++) {
						if (arr[i].val == num) {
							mainCards.add(arr[i]);
							fiveCards.add(arr[i]);
						}
					}
					return true;
				}
			}
		}

		// Failure clears fiveCards only.
		fiveCards.clear();
		return false;
	}

	/**
	 * No ace special case is needed here: among at most seven cards only one value can appear four
	 * times, so the top-down search finds it wherever it sorts.
	 */
	private boolean fourOfAKind(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		int num = getNumWhichHaveOccurence(arr, 4, -1);
		if (num != -1) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == num) {
					mainCards.add(arr[i]);
					fiveCards.add(arr[i]);
				}
			}
			fiveCards.add(getHighestCardNotAdded(arr));
			return true;
		} else {
			fiveCards.clear();
			mainCards.clear();
			return false;
		}
	}

	/**
	 * Returns the highest card of arr not already in fiveCards, with the ace as highest: any
	 * unused ace comes first, then the scan runs down the ascending array. Returns null once every
	 * card is used, which happens in getFiveMaxCards when fewer than five cards exist.
	 */
	private Cards getHighestCardNotAdded(Cards[] arr) {
		if (occurenceOf(arr, 1) > 0) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].val == 1 && !vectorContains(fiveCards, arr[i])) {
					return arr[i];
				}

			}
		}

		for (int i = arr.length - 1; i >= 0; i--) {
			if (!vectorContains(fiveCards, arr[i])) {
				return arr[i];
			}
		}

		return null;
	}

	/**
	 * Matches on value and suit rather than by reference, because getAllCardsIntoOrder copies the
	 * hole cards.
	 */
	private boolean vectorContains(Vector<Cards> cards, Cards cardToSearch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).val == cardToSearch.val && cards.get(i).suit == cardToSearch.suit)
				return true;
		}
		return false;
	}

	private int occurenceOf(Cards[] arr, int num) {
		int occurence = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].val == num)
				occurence++;
		}
		return occurence;
	}

	/**
	 * Scans the ascending arr from the top and returns the first value seen at least noOfOccurence
	 * times, skipping notToSearch, or -1 if there is none. Example: with values 2, 5, 5, 9, 9, 9,
	 * 13 and n = 2 it returns 9; with notToSearch 9 it returns 5. Aces, being 1, are found last.
	 */
	private int getNumWhichHaveOccurence(Cards[] arr, int noOfOccurence, int notToSearch) {
		int occurence = 0;
		for (int i = arr.length - 1; i >= 0; i--) {
			if (arr[i].val == notToSearch)
				continue;
			occurence = 1;
			for (int j = i - 1; j >= 0; j--) {
				if (arr[j].val == arr[i].val)
					occurence++;

				if (occurence >= noOfOccurence) {
					return arr[i].val;
				}
			}
		}
		return -1;
	}

	/**
	 * Keeps only the cards of the first suit with five or more and looks for a run among them; the
	 * ascending scan treats the ace as 1, so an ace-high run is not found here, and royalFlush,
	 * which callers check first, covers that case.
	 */
	private boolean straightFlush(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		int type = gotFiveOfSameSuit(arr);
		if (type != -1) {
			arr = getAllCardsOfSameSuit(arr, type);
			if (containAnyFiveInOrder(arr))
				return true;
		}
		fiveCards.clear();
		return false;
	}

	/**
	 * Tries each start from the highest card down to index 4 and walks down while each next card
	 * is exactly one lower, skipping equal values; it returns once fiveCards holds five. Example
	 * 2, 3, 3, 4, 5, 6, 9: starting at 9 stops at 6, and starting at 6 collects 6, 5, 4, 3, 2. The
	 * size check counts from what fiveCards already holds, so fiveCards must be empty on entry.
	 */
	private boolean containAnyFiveInOrder(Cards[] arr) {
		for (int i = arr.length - 1; i > 3; i--) {
			fiveCards.add(arr[i]);
			for (int j = i; j > 0; j--) {
				if (arr[j].val == arr[j - 1].val + 1) {
					fiveCards.add(arr[j - 1]);
					if (fiveCards.size() == 5) {
						return true;
					}
				} else if (arr[j].val != arr[j - 1].val) {
					break;
				}
			}
			fiveCards.clear();
		}
		return false;
	}

	/**
	 * Needs an ace, five cards of one suit, and A, K, Q, J and 10 among that suit's cards.
	 */
	private boolean royalFlush(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		if (arrayContains(arr, new int[] { 1 })) {
			int type = gotFiveOfSameSuit(arr);
			if (type != -1) {
				arr = getAllCardsOfSameSuit(arr, type);
				if (gotAto10Straight(arr))
					return true;
			}
		}

		fiveCards.clear();
		return false;

	}

	private Cards[] getAllCardsOfSameSuit(Cards[] arr, int suit) {
		Vector<Cards> sameSuit = new Vector<Cards>();
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].suit == suit)
				sameSuit.add(arr[i]);
		}
		Cards[] result = new Cards[sameSuit.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = sameSuit.get(i);
		}
		return result;
	}

	/**
	 * Because arr is sorted ascending, arr[0] being 1 and the last card being 13 mean both an ace
	 * and a king are present. The ace is added as a new card valued 20 so it sorts and scores
	 * above the king.
	 */
	private boolean gotAto10Straight(Cards[] arr) {
		if (arr[0].val == 1 && arr[arr.length - 1].val == 13 && arrayContains(arr, new int[] { 10, 11, 12 })) {
			fiveCards.add(getCard(arr, 20));
			fiveCards.add(getCard(arr, 13));
			fiveCards.add(getCard(arr, 12));
			fiveCards.add(getCard(arr, 11));
			fiveCards.add(getCard(arr, 10));
			return true;
		} else
			return false;
	}

	/**
	 * A cardVal of 20 asks for the ace: a new Cards of the ace's suit with value 20 is returned
	 * instead of the held card. Other values return the first matching card, or null.
	 */
	private Cards getCard(Cards[] arr, int cardVal) {

		for (int i = 0; i < arr.length; i++) {
			if (cardVal == 20) {
				if (arr[i].val == 1)
					return new Cards(arr[i].suit, 20);
			} else {
				if (arr[i].val == cardVal)
					return arr[i];
			}
		}
		return null;
	}

	/**
	 * Returns the first suit from 1 to 4 that has at least five cards, or -1.
	 */
	private int gotFiveOfSameSuit(Cards[] arr) {
		for (int i = 1; i <= 4; i++) {
			int noOfTimes = 0;
			for (int j = 0; j < arr.length; j++) {
				if (arr[j].suit == i) {
					noOfTimes++;
					if (noOfTimes >= 5) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * True when every value in cardsToFind occurs at least once in arr; a value repeated in arr is
	 * counted once per wanted value.
	 */
	private boolean arrayContains(Cards[] arr, int[] cardsToFind) {
		int count = 0;
		for (int i = 0; i < cardsToFind.length; i++) {
			for (int j = 0; j < arr.length; j++) {
				if (arr[j].val == cardsToFind[i]) {
					count++;
					break;
				}
			}
		}
		if (count == cardsToFind.length)
			return true;
		else
			return false;
	}

	/**
	 * Builds the combined hand: copies of the two hole cards plus the board cards, sorted
	 * ascending by value with aces as 1. Every checker starts here, so all of them see the same
	 * order.
	 */
	private Cards[] getAllCardsIntoOrder(Vector<Cards> cardsOnDeck) {
		Cards[] arr = new Cards[cardsOnDeck.size() + 2];

		arr[0] = new Cards(cards.get(0).suit, cards.get(0).val);
		arr[1] = new Cards(cards.get(1).suit, cards.get(1).val);

		for (int i = 0; i < cardsOnDeck.size(); i++) {
			arr[i + 2] = cardsOnDeck.get(i);
		}

		return insertionSort(arr);
	}

	/**
	 * Swaps only when a value is strictly lower, so equal values keep their order, and the inner
	 * loop stops at the first card already in place.
	 */
	private Cards[] insertionSort(Cards[] arr) {
		for (int i = 1; i < arr.length; i++) {
			if (arr[i].val < arr[i - 1].val) {
				for (int j = i; j > 0; j--) {
					if (arr[j].val < arr[j - 1].val) {
						Cards temp = arr[j - 1];
						arr[j - 1] = arr[j];
						arr[j] = temp;
					} else
						break;
				}
			}
		}
		return arr;
	}

	/**
	 * With nothing owed it picks RAISE, DOUBLE_RAISE, ALL_IN or CALL; when owing, CALL, RAISE,
	 * DOUBLE_RAISE or ALL_IN, each at equal odds.
	 */
	private int styleRandom(long bettingAmount) {
		if (onBet == bettingAmount) {
			switch (MathUtils.random.nextInt(4)) {
			case 1:
				return RAISE;

			case 2:
				return DOUBLE_RAISE;

			case 3:
				return ALL_IN;

			default:
				return CALL;

			}
		} else {
			switch (MathUtils.random.nextInt(4)) {
			case 0:
				return CALL;

			case 1:
				return RAISE;

			case 2:
				return DOUBLE_RAISE;

			case 3:
				return ALL_IN;

			default:
				return FOLD;

			}
		}
	}

	private int styleSuperMad() {
		return ALL_IN;
	}

	/**
	 * Three of a kind or better goes all in, two pair double raises, a pair or a held ace calls or
	 * picks at random, and anything else reaches the final coin flip. A 10000 table gives an
	 * all-in threshold of 1000.
	 */
	private int styleSixPlayInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		// Below a tenth of the table amount the player goes all in.
		if (cashInHand < (int) (tableAmount * 0.1f)) {
			return ALL_IN;
		} else {
			if (royalFlush(cardsOnDeck)) {
				return ALL_IN;
			} else if (straightFlush(cardsOnDeck)) {
				return ALL_IN;
			} else if (fourOfAKind(cardsOnDeck)) {
				return ALL_IN;
			} else if (fullHouse(cardsOnDeck)) {
				return ALL_IN;
			} else if (flush(cardsOnDeck)) {
				return ALL_IN;
			} else if (straight(cardsOnDeck)) {
				return ALL_IN;
			} else if (threeOfAKind(cardsOnDeck)) {
				return ALL_IN;
			} else if (twoPair(cardsOnDeck)) {
				return DOUBLE_RAISE;
			} else if (pair(cardsOnDeck) || highCard()) {
				// pair runs before highCard, so a pair fills fiveCards; highCard only asks whether
				// a hole card is an ace.
				if (onBet == bettingAmount) {
					return CALL;
				} else {
					// If the cash cannot cover what is owed the choice is FOLD; otherwise RAISE,
					// CALL or FOLD at equal odds.
					if (cashInHand < bettingAmount - onBet)
						return FOLD;
					else {
						switch (MathUtils.random.nextInt(3)) {
						case 0:
							return RAISE;

						case 1:
							return CALL;

						case 2:
							return FOLD;

						default:
							break;
						}
					}
				}
			}
			// Reached when no category matched: with nothing owed it calls, otherwise it calls or
			// folds at even odds.
			if (MathUtils.randomBoolean() || onBet == bettingAmount)
				return CALL;
			else
				return FOLD;
		}
	}

	/**
	 * True when either hole card is an ace; it reads no board cards and fills neither vector.
	 */
	private boolean highCard() {
		if (cards.get(0).val == 1 || cards.get(1).val == 1)
			return true;
		else
			return false;
	}

	/**
	 * Flush or better raises with 3 board cards, double raises with 4 and goes all in with any
	 * other count; straights and three of a kind mix in coin flips at 4 and beyond. Every
	 * non-all-in result becomes ALL_IN below the threshold: a 20000 table gives (int) (1000.0f) =
	 * 1000.
	 */
	private int styleFivePlayInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		// Below 5% of the table amount the player goes all in.
		if (royalFlush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return (RAISE);

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return (DOUBLE_RAISE);

			default:
				return ALL_IN;
			}
		} else if (straightFlush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (fourOfAKind(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (fullHouse(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (flush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (straight(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				}
			default:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				} else {
					return ALL_IN;
				}
			}
		} else if (threeOfAKind(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				}
			default:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				} else {
					return ALL_IN;
				}
			}
		} else if (twoPair(cardsOnDeck)) {
			// Two pair raises when nothing is owed; if the cash cannot cover what is owed it folds
			// one time in three and otherwise calls; else it calls.
			if (onBet == bettingAmount) {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;
			} else {
				if (cashInHand < bettingAmount - onBet) {
					if (MathUtils.random.nextInt(3) == 1) {
						if (cashInHand < (int) (tableAmount * 0.05f))
							return ALL_IN;
						return FOLD;
					} else {
						if (cashInHand < (int) (tableAmount * 0.05f))
							return ALL_IN;
						return CALL;
					}
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return CALL;
				}
			}
		} else if (pair(cardsOnDeck) || highCard()) {
			// A pair or held ace calls when nothing is owed, folds when the cash cannot cover the
			// call, and otherwise raises, calls or folds at equal odds.
			if (onBet == bettingAmount) {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return CALL;
			} else {
				if (cashInHand < bettingAmount - onBet) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return FOLD;
				} else {
					switch (MathUtils.random.nextInt(3)) {
					case 0:
						if (cashInHand < (int) (tableAmount * 0.05f))
							return ALL_IN;
						return RAISE;

					case 1:
						if (cashInHand < (int) (tableAmount * 0.05f))
							return ALL_IN;
						return CALL;

					case 2:
						if (cashInHand < (int) (tableAmount * 0.05f))
							return ALL_IN;
						return FOLD;

					default:
						break;
					}
				}
			}
		}
		if (MathUtils.randomBoolean() || onBet == bettingAmount) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return CALL;
		} else {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return FOLD;
		}
	}

	/**
	 * Makes the same choices as styleFivePlayInput but has no 5% all-in check, so a small stack
	 * still gets RAISE or DOUBLE_RAISE.
	 */
	private int styleFourPlayInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		if (royalFlush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return (RAISE);

			case 4:
				return (DOUBLE_RAISE);

			default:
				return ALL_IN;
			}
		} else if (straightFlush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return RAISE;

			case 4:
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (fourOfAKind(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return RAISE;

			case 4:
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (fullHouse(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return RAISE;

			case 4:
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (flush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return RAISE;

			case 4:
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (straight(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return RAISE;

			case 4:
				if (MathUtils.random.nextBoolean()) {

					return RAISE;
				} else {

					return DOUBLE_RAISE;
				}
			default:
				if (MathUtils.random.nextBoolean()) {

					return DOUBLE_RAISE;
				} else {

					return ALL_IN;
				}
			}
		} else if (threeOfAKind(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				return RAISE;

			case 4:
				if (MathUtils.random.nextBoolean()) {

					return RAISE;
				} else {

					return DOUBLE_RAISE;
				}
			default:
				if (MathUtils.random.nextBoolean()) {

					return DOUBLE_RAISE;
				} else {

					return ALL_IN;
				}
			}
		} else if (twoPair(cardsOnDeck)) {
			if (onBet == bettingAmount) {

				return RAISE;
			} else {
				if (cashInHand < bettingAmount - onBet) {
					if (MathUtils.random.nextInt(3) == 1) {

						return FOLD;
					} else {

						return CALL;
					}
				} else {

					return CALL;
				}
			}
		} else if (pair(cardsOnDeck) || highCard()) {
			if (onBet == bettingAmount) {

				return CALL;
			} else {
				if (cashInHand < bettingAmount - onBet) {

					return FOLD;
				} else {
					switch (MathUtils.random.nextInt(3)) {
					case 0:

						return RAISE;

					case 1:

						return CALL;

					case 2:

						return FOLD;

					default:
						break;
					}
				}
			}
		}
		if (MathUtils.randomBoolean() || onBet == bettingAmount)

			return CALL;
		else

			return FOLD;
	}

	/**
	 * Matches styleFivePlayInput down to three of a kind and differs for two pair and weaker
	 * hands.
	 */
	private int styleThreePlayInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		// Below 5% of the table amount the player goes all in.
		if (royalFlush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return (RAISE);

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return (DOUBLE_RAISE);

			default:
				return ALL_IN;
			}
		} else if (straightFlush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (fourOfAKind(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (fullHouse(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (flush(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;

			default:
				return ALL_IN;
			}
		} else if (straight(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				}
			default:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				} else {
					return ALL_IN;
				}
			}
		} else if (threeOfAKind(cardsOnDeck)) {
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			case 4:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				}
			default:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				} else {
					return ALL_IN;
				}
			}
		} else if (twoPair(cardsOnDeck)) {
			// Two pair raises with 3 board cards and otherwise raises or double raises at even
			// odds; it never folds or only calls here.
			switch (cardsOnDeck.size()) {
			case 3:
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;

			default:
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return DOUBLE_RAISE;
				}
			}
		} else if (pair(cardsOnDeck) || highCard()) {
			// With nothing owed, calls or raises at even odds; when owing, raises, calls or folds
			// at equal odds without checking whether the cash covers the call.
			if (onBet == bettingAmount) {
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return CALL;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				}
			} else {
				switch (MathUtils.random.nextInt(3)) {
				case 0:
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;

				case 1:
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return CALL;

				case 2:
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return FOLD;

				default:
					break;
				}
			}

		}

		if (MathUtils.randomBoolean() || onBet == bettingAmount) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return CALL;
		} else {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return FOLD;
		}

	}

	/**
	 * Flush or better goes straight to ALL_IN; a straight or three of a kind double raises on a
	 * coin flip when the stack is at least 5% of the table, and otherwise goes all in.
	 */
	private int styleTwoPlayInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		// Below 5% of the table amount the player goes all in.
		if (royalFlush(cardsOnDeck)) {
			return ALL_IN;
		} else if (straightFlush(cardsOnDeck)) {
			return ALL_IN;
		} else if (fourOfAKind(cardsOnDeck)) {
			return ALL_IN;
		} else if (fullHouse(cardsOnDeck)) {
			return ALL_IN;
		} else if (flush(cardsOnDeck)) {
			return ALL_IN;
		} else if (straight(cardsOnDeck)) {
			if (MathUtils.random.nextBoolean() && cashInHand >= (int) (tableAmount * 0.05f))
				return DOUBLE_RAISE;
			return ALL_IN;
		} else if (threeOfAKind(cardsOnDeck)) {
			if (MathUtils.random.nextBoolean() && cashInHand >= (int) (tableAmount * 0.05f))
				return DOUBLE_RAISE;
			return ALL_IN;
		} else if (twoPair(cardsOnDeck)) {
			// Two pair always bets: double raise or raise at even odds.
			if (MathUtils.random.nextBoolean()) {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return DOUBLE_RAISE;
			} else {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return RAISE;
			}
		} else if (pair(cardsOnDeck) || highCard()) {
			// Same handling as in styleThreePlayInput: with nothing owed, call or raise; when
			// owing, raise, call or fold at equal odds.
			if (onBet == bettingAmount) {
				if (MathUtils.random.nextBoolean()) {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return CALL;
				} else {
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;
				}
			} else {
				switch (MathUtils.random.nextInt(3)) {
				case 0:
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return RAISE;

				case 1:
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return CALL;

				case 2:
					if (cashInHand < (int) (tableAmount * 0.05f))
						return ALL_IN;
					return FOLD;

				default:
					break;
				}
			}

		}

		if (MathUtils.randomBoolean() || onBet == bettingAmount) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return CALL;
		} else {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return FOLD;
		}

	}

	/**
	 * Ignores the board size: flush or better double raises, straight down to two pair raises, and
	 * a pair or held ace calls when nothing is owed and otherwise calls or folds at even odds.
	 */
	private int styleOnePlayInput(Vector<Cards> cardsOnDeck, long bettingAmount) {
		// Below 5% of the table amount the player goes all in.
		if (royalFlush(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return (DOUBLE_RAISE);
		} else if (straightFlush(cardsOnDeck)) {

			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return DOUBLE_RAISE;
		} else if (fourOfAKind(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return (DOUBLE_RAISE);
		} else if (fullHouse(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return DOUBLE_RAISE;
		} else if (flush(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return DOUBLE_RAISE;
		} else if (straight(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return RAISE;
		} else if (threeOfAKind(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return RAISE;
		} else if (twoPair(cardsOnDeck)) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return RAISE;

		} else if (pair(cardsOnDeck) || highCard()) {
			if (onBet == bettingAmount) {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return CALL;
			}
			if (MathUtils.randomBoolean()) {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return CALL;
			} else {
				if (cashInHand < (int) (tableAmount * 0.05f))
					return ALL_IN;
				return FOLD;
			}
		}

		if (MathUtils.randomBoolean() || onBet == bettingAmount) {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return CALL;
		} else {
			if (cashInHand < (int) (tableAmount * 0.05f))
				return ALL_IN;
			return FOLD;
		}
	}

	/**
	 * Brings onBet up to bettingAmount. If the cash is no more than what is owed, everything goes
	 * in and allIn is set: onBet 100, bettingAmount 500 and cash 300 give onBet 400 and cash 0.
	 * Nothing changes when nothing is owed.
	 */
	public void call(long bettingAmount) {
		if (bettingAmount > onBet) {
			if (cashInHand <= bettingAmount - onBet) {
				allIn = true;
				onBet += cashInHand;
				cashInHand = 0;
			} else {
				cashInHand -= bettingAmount - onBet;
				onBet = bettingAmount;
			}
		}

	}

	/**
	 * Returns the new bet level, the larger of onBet and bettingAmount.
	 */
	public long raise(long bettingAmount, long humanRaiseAmount) {
		// 10%
		if (onBet == bettingAmount) {
			// Seat 2 with a nonzero humanRaiseAmount adds exactly that amount. Otherwise 10% of
			// the cash goes in, or all of it at 100 or less; both lines compute the cast from the
			// same cashInHand, so cash 5000 moves 500.
			if (seatNo == 2 && humanRaiseAmount != 0) {
				onBet += humanRaiseAmount;
				cashInHand -= humanRaiseAmount;
			} else {
				if (cashInHand > 100) {
					onBet += (int) (cashInHand * 0.1f);
					cashInHand -= (int) (cashInHand * 0.1f);
				} else {
					onBet += cashInHand;
					cashInHand = 0;
					allIn = true;
				}
			}
		} else {
			// When owing: cash below the difference goes all in; cash more than 100 above it pays
			// the difference plus 10% of the cash; in between it goes all in. Example: onBet 200,
			// bettingAmount 600, cash 5000 gives 400 plus 500, so onBet 1100 and cash 4100.
			if (cashInHand < bettingAmount - onBet) {
				onBet += cashInHand;
				cashInHand = 0;
				allIn = true;
			} else if (cashInHand > 100 + (bettingAmount - onBet)) {
				if (seatNo == 2) {
					long diff = bettingAmount - onBet;
					// For seat 2, a humanRaiseAmount equal to the amount owed is treated like the
					// default raise; any other value is added as given.
					if (humanRaiseAmount == diff) {
						onBet += (int) (cashInHand * 0.1f) + diff;
						cashInHand -= (int) (cashInHand * 0.1f) + diff;
					} else {
						onBet += humanRaiseAmount;
						cashInHand -= humanRaiseAmount;
					}
				} else {
					long diff = bettingAmount - onBet;
					onBet += (int) (cashInHand * 0.1f) + diff;
					cashInHand -= (int) (cashInHand * 0.1f) + diff;
				}
			} else {
				onBet += cashInHand;
				cashInHand = 0;
				allIn = true;
			}
		}

		// Catches a raise that used up all the cash, such as a humanRaiseAmount equal to the whole
		// stack.
		if (cashInHand == 0)
			allIn = true;

		if (onBet > bettingAmount) {
			return onBet;
		} else {
			return bettingAmount;
		}

	}

	/**
	 * Returns onBet itself, not the larger of onBet and bettingAmount as raise does.
	 */
	public long allIn() {
		onBet += cashInHand;
		cashInHand = 0;
		allIn = true;
		return onBet;

	}

	/**
	 * Same structure as raise but with 25% and no seat-2 amount: cash 4000 with nothing owed puts
	 * in 1000; owing 400 with cash 4000 puts in 1400.
	 */
	public long doubleRaise(long bettingAmount) {
		// 25%
		if (onBet == bettingAmount) {
			if (cashInHand > 100) {
				onBet += (int) (cashInHand * 0.25f);
				cashInHand -= (int) (cashInHand * 0.25f);
			} else {
				onBet += cashInHand;
				cashInHand = 0;
				allIn = true;
			}
		} else {
			if (cashInHand < bettingAmount - onBet) {
				onBet += cashInHand;
				cashInHand = 0;
				allIn = true;
			} else if (cashInHand > 100 + (bettingAmount - onBet)) {

				long diff = bettingAmount - onBet;
				onBet += (int) (cashInHand * 0.25f) + diff;
				cashInHand -= (int) (cashInHand * 0.25f) + diff;
			} else {

				onBet += cashInHand;
				cashInHand = 0;
				allIn = true;
			}
		}

		if (onBet > bettingAmount) {
			return onBet;
		} else {
			return bettingAmount;
		}

	}

	/**
	 * Clears both vectors first, because the style methods and getHandName run the checkers
	 * without clearing and a match leaves its cards behind. The first matching category, strongest
	 * first, gets winCondition added to its list in game.pokerHands and sets hand. For seat 2, a
	 * straight or better also raises the matching DataStore counter for the current online mode.
	 */
	public void computeResult(Vector<Cards> cardsOnDeck, PokerGame game, int winCondition) {
		fiveCards.clear();
		mainCards.clear();
		if (royalFlush(cardsOnDeck)) {
			game.pokerHands[GameHands.ROYAL_FLUSH].add(winCondition);
			hand = GameHands.ROYAL_FLUSH;
			if (seatNo == 2)
				DataStore.getInstance().setRoyalFlush(
						DataStore.getInstance().getRoyalFlush(CasinoStore.getInstance().online) + 1,
						CasinoStore.getInstance().online);
		} else if (straightFlush(cardsOnDeck)) {
			game.pokerHands[GameHands.STRAIGHT_FLUSH].add(winCondition);
			hand = GameHands.STRAIGHT_FLUSH;
			if (seatNo == 2)
				DataStore.getInstance().setStraightFlush(
						DataStore.getInstance().getStraightFlush(CasinoStore.getInstance().online) + 1,
						CasinoStore.getInstance().online);
		} else if (fourOfAKind(cardsOnDeck)) {
			game.pokerHands[GameHands.FOUR_OF_A_KIND].add(winCondition);
			hand = GameHands.FOUR_OF_A_KIND;
			if (seatNo == 2)
				DataStore.getInstance().setFourOfAKind(
						DataStore.getInstance().getFourOfAKind(CasinoStore.getInstance().online) + 1,
						CasinoStore.getInstance().online);
		} else if (fullHouse(cardsOnDeck)) {
			game.pokerHands[GameHands.FULL_HOUSE].add(winCondition);
			hand = GameHands.FULL_HOUSE;
			if (seatNo == 2)
				DataStore.getInstance().setFullHouse(
						DataStore.getInstance().getFullHouse(CasinoStore.getInstance().online) + 1,
						CasinoStore.getInstance().online);
		} else if (flush(cardsOnDeck)) {
			game.pokerHands[GameHands.FLUSH].add(winCondition);
			hand = GameHands.FLUSH;
			if (seatNo == 2)
				DataStore.getInstance().setFlush(DataStore.getInstance().getFlush(CasinoStore.getInstance().online) + 1,
						CasinoStore.getInstance().online);
		} else if (straight(cardsOnDeck)) {
			game.pokerHands[GameHands.STRAIGHT].add(winCondition);
			hand = GameHands.STRAIGHT;
			if (seatNo == 2)
				DataStore.getInstance().setStraight(
						DataStore.getInstance().getStraight(CasinoStore.getInstance().online) + 1,
						CasinoStore.getInstance().online);
		} else if (threeOfAKind(cardsOnDeck)) {
			game.pokerHands[GameHands.THREE_OF_A_KIND].add(winCondition);
			hand = GameHands.THREE_OF_A_KIND;
		} else if (twoPair(cardsOnDeck)) {
			game.pokerHands[GameHands.TWO_PAIR].add(winCondition);
			hand = GameHands.TWO_PAIR;
		} else if (pair(cardsOnDeck)) {
			game.pokerHands[GameHands.PAIR].add(winCondition);
			hand = GameHands.PAIR;
		} else {
			// With no combination, fiveCards gets the five highest cards, aces first, and
			// mainCards stays empty.
			getFiveMaxCards(cardsOnDeck);
			game.pokerHands[GameHands.HIGH_CARD].add(winCondition);
			hand = GameHands.HIGH_CARD;
		}
	}

	private void getFiveMaxCards(Vector<Cards> cardsOnDeck) {
		Cards[] arr = getAllCardsIntoOrder(cardsOnDeck);
		for (int i = 0; i < 5; i++) {
			fiveCards.add(getHighestCardNotAdded(arr));
		}
	}

	/**
	 * An ace of value 1 counts 20 unless aceIsOne; an ace built by getCard already has value 20.
	 * Example: a pair of 9s with A, K, 5 gives 9 + 9 + 20 + 13 + 5 = 56.
	 */
	public int getSum() {
		int score = 0;
		for (int i = 0; i < fiveCards.size(); i++) {
			if (fiveCards.get(i).val == 1) {
				if (aceIsOne)
					score += 1;
				else
					score += 20;
			} else
				score += fiveCards.get(i).val;
		}
		return score;
	}

	/**
	 * Same scoring over mainCards only: a pair of aces gives 40 and a pair of kings 26.
	 */
	public int getMainCardsSum(int handType) {
		int score = 0;
		for (int i = 0; i < mainCards.size(); i++) {
			if (mainCards.get(i).val == 1) {
				if (aceIsOne)
					score += 1;
				else
					score += 20;
			} else
				score += mainCards.get(i).val;
		}

		return score;
	}

	/**
	 * Re-evaluates only when the number of board cards differs from the last call; the cache is
	 * keyed on that count alone. The checkers run here without clearing fiveCards or mainCards
	 * first.
	 */
	public String getHandName(Vector<Cards> cardsOnDeck) {
		if (deckCards == cardsOnDeck.size()) {
			return getNameOfHand(handStrength);
		} else {
			deckCards = cardsOnDeck.size();
			// With no board cards only the hole cards are examined: equal values give PAIR,
			// anything else HIGH_CARD.
			if (deckCards == 0) {
				if (cards.get(0).val == cards.get(1).val) {
					handStrength = GameHands.PAIR;
				} else
					handStrength = GameHands.HIGH_CARD;
			} else if (royalFlush(cardsOnDeck))
				handStrength = GameHands.ROYAL_FLUSH;
			else if (straightFlush(cardsOnDeck))
				handStrength = GameHands.STRAIGHT_FLUSH;
			else if (fourOfAKind(cardsOnDeck))
				handStrength = GameHands.FOUR_OF_A_KIND;
			else if (fullHouse(cardsOnDeck))
				handStrength = GameHands.FULL_HOUSE;
			else if (flush(cardsOnDeck))
				handStrength = GameHands.FLUSH;
			else if (straight(cardsOnDeck))
				handStrength = GameHands.STRAIGHT;
			else if (threeOfAKind(cardsOnDeck))
				handStrength = GameHands.THREE_OF_A_KIND;
			else if (twoPair(cardsOnDeck))
				handStrength = GameHands.TWO_PAIR;
			else if (pair(cardsOnDeck))
				handStrength = GameHands.PAIR;
			else
				handStrength = GameHands.HIGH_CARD;
			return getNameOfHand(handStrength);
		}
	}

	/**
	 * Returns null for any value outside the ten categories.
	 */
	private String getNameOfHand(int handToCheck) {
		switch (handToCheck) {
		case GameHands.ROYAL_FLUSH:
			return "ROYAL FLUSH";

		case GameHands.STRAIGHT_FLUSH:
			return "STRAIGHT FLUSH";

		case GameHands.FOUR_OF_A_KIND:
			return "FOUR OF A KIND";

		case GameHands.FULL_HOUSE:
			return "FULL HOUSE";

		case GameHands.FLUSH:
			return "FLUSH";

		case GameHands.STRAIGHT:
			return "STRAIGHT";

		case GameHands.THREE_OF_A_KIND:
			return "THREE OF A KIND";

		case GameHands.TWO_PAIR:
			return "TWO PAIRS";

		case GameHands.PAIR:
			return "PAIR";

		case GameHands.HIGH_CARD:
			return "HIGH CARD";

		default:
			break;
		}
		return null;
	}

	/**
	 * Turns 1 into 20 when isTwenty, so sortFiveCards can place an ace above a king.
	 */
	public static int val(int val, boolean isTwenty) {
		return ((val == 1 && isTwenty) ? 20 : val);
	}

	/**
	 * The first call starts increaseAlphaTimer; once it reports time over, each call moves alpha
	 * by 0.005 down to 0.2 and back up to about 0.99. Starting at 1 and falling first, it takes
	 * about 160 calls to reach 0.2.
	 */
	public float getAlpha() {
		if (!increaseAlphaTimer.isTimerStarted())
			increaseAlphaTimer.start();
		else {
			if (increaseAlphaTimer.isTimeOver()) {
				if (increaseAlpha) {
					alpha += 0.005f;
					if (alpha >= 0.99f)
						increaseAlpha = false;
				} else {
					alpha -= 0.005f;
					if (alpha <= 0.2f)
						increaseAlpha = true;
				}
			}
		}
		return alpha;

	}
}
