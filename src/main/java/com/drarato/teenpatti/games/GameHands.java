/*
 * Ranks the players who share one poker hand type. A caller adds each player's position with add
 * and then calls sort. sort gives the first entry the next rank and insertion-sorts the rest,
 * using compare to pick a comparison for the hand type that reads each Player's fiveCards or
 * mainCards. Equal hands share a rank, and sort returns the last rank it gave so it can be passed
 * to a later call. clear empties the list for reuse.
 */
package com.drarato.teenpatti.games;

import java.util.Vector;

public class GameHands {
	/**
	 * The codes 0 to 10 pick the comparison in compare and the label in getHandName; FOLD has
	 * neither.
	 */
	public static final int ROYAL_FLUSH     = 0;
	public static final int STRAIGHT_FLUSH  = 1;
	public static final int FOUR_OF_A_KIND  = 2;
	public static final int FULL_HOUSE      = 3;
	public static final int FLUSH           = 4;
	public static final int STRAIGHT        = 5;
	public static final int THREE_OF_A_KIND = 6;
	public static final int TWO_PAIR		= 7;
	public static final int PAIR			= 8;
	public static final int HIGH_CARD		= 9;
	public static final int FOLD			= 10;
	
	
	/**
	 * Result of testing the entry at pos against the one before it: CHANGE means pos has the
	 * better hand, NO_CHANGE the worse, EQUAL a tie.
	 */
	private enum Decision
	{
		CHANGE,
		NO_CHANGE,
		EQUAL
	}
	
	/**
	 * Positions into the player Vector passed to sort; sort reorders them in place, best hand
	 * first.
	 */
	Vector<Integer> indexes = new Vector<Integer>();
	
	public void add(int v)
	{
		indexes.add(v);
	}
	
	public int getSize()
	{
		return indexes.size();
	}
	
	public void clear()
	{
		indexes.clear();
	}
	
	/**
	 * Example with rank 0 and entries A, B, C: A gets 1, B gets 2, then B beats A, so they swap
	 * and B is 1 and A is 2. C gets 3, but it ties with A, so C takes A's 2 and the counter drops
	 * back to 2, which is returned.
	 */
	public int sort(Vector<Player> player, Vector<Cards> cardsOnDeck, int handType, int rank)
	{
		System.out.println("GameHands.sort()"+handType);
		// Needs at least one index, since Vector.get(0) throws on an empty list.
		player.get(indexes.get(0)).rank = ++rank;
		for(int i=1; i<indexes.size(); i++)
		{
			if(handType == ROYAL_FLUSH)
				//all players playing royal flush will have same rank
				player.get(indexes.get(i)).rank = rank;
			else
			{
				// Each new entry first takes the next rank, as if it lost to everything above it.
				player.get(indexes.get(i)).rank = ++rank;
				Decision	decision = compare(player, handType, i);
				if(decision == Decision.CHANGE)
				{
					// The new entry climbs one step at a time; compare is asked again at each k
					// against the entry now just above it.
					int	k=i;
					while(k>0)
					{
						decision = compare(player, handType, k);
						if(decision == Decision.CHANGE)
						{
							// The two ranks trade places: the climber takes the upper rank, and
							// the entry it passes gets one more.
							player.get(indexes.get(k)).rank   = player.get(indexes.get(k-1)).rank;
							player.get(indexes.get(k-1)).rank = player.get(indexes.get(k)).rank + 1;
							// Swaps the two positions in one line, because Vector.set returns the
							// value it replaced.
							indexes.set(k, indexes.set(k-1, indexes.get(k)));
							k--;
						}
						else
						{
							// A tie stops the climb, and the entry takes the rank of the one above
							// it. The entries it passed and the counter step back one, as below.
							if(decision == Decision.EQUAL)
							{
								player.get(indexes.get(k)).rank = player.get(indexes.get(k-1)).rank;
								for(int j=k+1; j<=i; j++)
									player.get(indexes.get(j)).rank--;
								rank--;
							}
							break;
						}
					}
				}
				else
				{
					// A tie with the entry above gives both the same rank and takes back the rank
					// just handed out.
					if(decision == Decision.EQUAL)
					{
						player.get(indexes.get(i)).rank = player.get(indexes.get(i-1)).rank;
						rank--;
					}
				}
			}
		}	
		
		// The highest rank in use after ties are merged.
		return rank;
	}
	
	/**
	 * Gives null for ROYAL_FLUSH, FOLD or any other code. In sort a null matches neither CHANGE
	 * nor EQUAL, so those entries keep the order they were added in, with rising ranks.
	 */
	private Decision compare(Vector<Player> player, int handType, int pos)
	{
		return  handType == ROYAL_FLUSH     ?    null :
			    handType == STRAIGHT_FLUSH  ?  	compareStraightFlush(player, handType, pos):
			    handType == FOUR_OF_A_KIND  ?   compareFourOfAKind(player, handType, pos):
			    handType == FULL_HOUSE      ?   compareFullHouse(player, handType, pos):
			    handType == FLUSH           ?   compareFlush(player, handType, pos):
			    handType == STRAIGHT        ?   compareStraight(player, handType, pos):
			    handType == THREE_OF_A_KIND ?   compareThreeOfAKind(player, handType, pos):
			    handType == TWO_PAIR        ?   compareTwoPairs(player, handType, pos):
			  	handType == PAIR            ?   comparePair(player, handType, pos):
		    	handType == HIGH_CARD       ?   compareHighCard(player, handType, pos):
		    	null;
	}
	
	/**
	 * Walks cards 0 to 4 in the order fiveCards holds them, mapped through Player.val with true;
	 * the first difference decides, and five matches give EQUAL.
	 */
	private Decision compareHighCard(Vector<Player> player, int handType, int pos)
	{
		for(int i=0; i<5; i++)
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
				return Decision.CHANGE;
			else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
				return Decision.NO_CHANGE;
		}	
		return Decision.EQUAL;
	}
	
	/**
	 * Card 0 decides first. If both card-0 values match, cards 2, 3 and 4 are compared in order
	 * and card 1 is skipped; the first difference decides, and no difference gives EQUAL.
	 */
	private Decision comparePair(Vector<Player> player, int handType, int pos)
	{
		if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
			return Decision.CHANGE;
		else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) == Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
		{
			for(int i=2; i<5; i++)
			{
				if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
					return Decision.CHANGE;
				else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
					return Decision.NO_CHANGE;
			}
		}
		else
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
				return Decision.NO_CHANGE;
		}
		
		return Decision.EQUAL;		
	}
	
	/**
	 * Tests card 0, then card 2, then the last card, stopping at the first higher or lower value;
	 * a lower value at any step falls through to NO_CHANGE.
	 */
	private Decision compareTwoPairs(Vector<Player> player, int handType, int pos)
	{
		if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
		{
			// The numbered debug lines show which test settled the comparison.
			System.out.println("1> Comparing "+player.get(indexes.get(pos)).seatNo+" and "+player.get(indexes.get(pos-1)).seatNo);
			return Decision.CHANGE;
		}
		else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) == Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.get(2).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(2).val, true))
			{
				System.out.println("2> Comparing "+player.get(indexes.get(pos)).seatNo+" and "+player.get(indexes.get(pos-1)).seatNo);
				return Decision.CHANGE;
			}	
			else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(2).val, true) == Player.val(player.get(indexes.get(pos-1)).fiveCards.get(2).val, true))
			{
				if(Player.val(player.get(indexes.get(pos)).fiveCards.lastElement().val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.lastElement().val, true))
				{
					System.out.println("3> Comparing "+player.get(indexes.get(pos)).seatNo+" and "+player.get(indexes.get(pos-1)).seatNo);
					return Decision.CHANGE;
				}	
				else if(Player.val(player.get(indexes.get(pos)).fiveCards.lastElement().val, true) == Player.val(player.get(indexes.get(pos-1)).fiveCards.lastElement().val, true))
				{
					System.out.println("4> Comparing "+player.get(indexes.get(pos)).seatNo+" and "+player.get(indexes.get(pos-1)).seatNo);
					return Decision.EQUAL;
				}
			}	
		}
		System.out.println("5> Comparing "+player.get(indexes.get(pos)).seatNo+" and "+player.get(indexes.get(pos-1)).seatNo);
		return Decision.NO_CHANGE;
	}
	
	/**
	 * Card 0 decides first; on a match, cards 3 and 4 break the tie in order.
	 */
	private Decision compareThreeOfAKind(Vector<Player> player, int handType, int pos)
	{
		if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
			return Decision.CHANGE;
		else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) == Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
		{
			for(int i=3; i<5; i++)
			{
				if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
					return Decision.CHANGE;
				else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
					return Decision.NO_CHANGE;
			}
		}
		else
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.get(0).val, true) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(0).val, true))
				return Decision.NO_CHANGE;
		}
		
		return Decision.EQUAL;		
	}
	
	/**
	 * Scans from the last card down. Both hands' values pass through Player.val with the negated
	 * aceIsOne flag of the entry at pos, so the entry above is valued with that same flag.
	 */
	private Decision compareStraight(Vector<Player> player, int handType, int pos)
	{
		for(int i=player.get(indexes.get(pos)).fiveCards.size()-1; i>=0; i--)
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, !player.get(indexes.get(pos)).aceIsOne) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, !player.get(indexes.get(pos)).aceIsOne))
				return Decision.CHANGE;
			else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, !player.get(indexes.get(pos)).aceIsOne) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, !player.get(indexes.get(pos)).aceIsOne))
				return Decision.NO_CHANGE;	
		}	
		return Decision.EQUAL;		
	}
	
	/**
	 * Scans from the last card down; the flush's cards are sorted with the ace last, so it counts
	 * as 20 through Player.val.
	 */
	private Decision compareFlush(Vector<Player> player, int handType, int pos)
	{
		for(int i=player.get(indexes.get(pos)).fiveCards.size()-1; i>=0; i--)
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
				return Decision.CHANGE;
			else if(Player.val(player.get(indexes.get(pos)).fiveCards.get(i).val, true) < Player.val(player.get(indexes.get(pos-1)).fiveCards.get(i).val, true))
				return Decision.NO_CHANGE;	
		}	
		return Decision.EQUAL;		
	}
	
	/**
	 * Compares the first element of mainCards, then its last element; only when both are equal is
	 * the result EQUAL.
	 */
	private Decision compareFullHouse(Vector<Player> player, int handType, int pos)
	{
		if(Player.val(player.get(indexes.get(pos)).mainCards.get(0).val, true) > Player.val(player.get(indexes.get(pos-1)).mainCards.get(0).val, true))
			return Decision.CHANGE;
		else if(Player.val(player.get(indexes.get(pos)).mainCards.get(0).val, true) == Player.val(player.get(indexes.get(pos-1)).mainCards.get(0).val, true))
		{
			if(Player.val(player.get(indexes.get(pos)).mainCards.lastElement().val, true) > Player.val(player.get(indexes.get(pos-1)).mainCards.lastElement().val, true))
				return Decision.CHANGE;
			else if(Player.val(player.get(indexes.get(pos)).mainCards.lastElement().val, true) == Player.val(player.get(indexes.get(pos-1)).mainCards.lastElement().val, true))
				return Decision.EQUAL;
		}
		return Decision.NO_CHANGE;		
	}
	
	/**
	 * The first mainCards value decides first, then the last card of fiveCards; equal at both
	 * steps gives EQUAL.
	 */
	private Decision compareFourOfAKind(Vector<Player> player, int handType, int pos)
	{
		if(Player.val(player.get(indexes.get(pos)).mainCards.get(0).val, true) > Player.val(player.get(indexes.get(pos-1)).mainCards.get(0).val, true))
			return Decision.CHANGE;
		else if(Player.val(player.get(indexes.get(pos)).mainCards.get(0).val, true) == Player.val(player.get(indexes.get(pos-1)).mainCards.get(0).val, true))
		{
			if(Player.val(player.get(indexes.get(pos)).fiveCards.lastElement().val, true) > Player.val(player.get(indexes.get(pos-1)).fiveCards.lastElement().val, true))
				return Decision.CHANGE;
			else if(Player.val(player.get(indexes.get(pos)).fiveCards.lastElement().val, true) == Player.val(player.get(indexes.get(pos-1)).fiveCards.lastElement().val, true))
				return Decision.EQUAL;
		}
		return Decision.NO_CHANGE;				
	}
	
	/**
	 * Compares raw val fields from the last card down, without Player.val; for example, last cards
	 * of 9 against 8 give CHANGE.
	 */
	private Decision compareStraightFlush(Vector<Player> player, int handType, int pos)
	{
		for(int i=player.get(indexes.get(pos)).fiveCards.size()-1; i>=0; i--)
		{
			if(player.get(indexes.get(pos)).fiveCards.get(i).val > player.get(indexes.get(pos-1)).fiveCards.get(i).val)
				return Decision.CHANGE;
			else if(player.get(indexes.get(pos)).fiveCards.get(i).val < player.get(indexes.get(pos-1)).fiveCards.get(i).val)
				return Decision.NO_CHANGE;	
		}	
		return Decision.EQUAL;		
	}
	
	/**
	 * Returns null for FOLD or any code outside 0 to 9.
	 */
	public static String getHandName(int handType)
	{
		String h = null;
		
		switch (handType) {
		case ROYAL_FLUSH:
			h = "ROYAL FLUSH";
			break;
		case STRAIGHT_FLUSH:
			h = "STRAIGHT FLUSH";	
			break;
		case FOUR_OF_A_KIND:
			h = "FOUR OF A KIND";	
			break;
		case FULL_HOUSE:
			h = "FULL HOUSE";	
			break;
		case FLUSH:
			h = "FLUSH";	
			break;
		case STRAIGHT:
			h = "STRAIGHT";	
			break;
		case THREE_OF_A_KIND:
			h = "THREE OF A KIND";	
			break;
		case TWO_PAIR:
			h = "TWO PAIRS";	
			break;
		case PAIR:
			h = "PAIR";	
			break;
		case HIGH_CARD:
			h = "HIGH CARDS";	
			break;
		default:
			break;
		}
		
		return h;
	}		

	
}
