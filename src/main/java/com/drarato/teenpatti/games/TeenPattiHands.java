/*
 * Ranks Teen Patti players who share one hand type. Positions added with add are insertion-sorted
 * by sort, which hands out ranks starting at the passed rank plus one, lets ties share a rank and
 * returns the last rank it gave. Pairs compare by pair value and then kicker; every other type
 * compares up to three highest-card values.
 */
package com.drarato.teenpatti.games;

import java.util.Vector;

class TeenPattiHands {
	/**
	 * Hand codes 1 to 6; only PAIR gets its own comparison in compare, and the rest share
	 * compareCard.
	 */
	public static final int TRAIL			 = 1;
	public static final int PURE_SEQUENCE	 = 2;
	public static final int SEQUENCE		 = 3;
	public static final int COLOR			 = 4;
	public static final int PAIR			 = 5;
	public static final int HIGHCARD         = 6;
	
	
	private enum Decision
	{
		CHANGE,
		NO_CHANGE,
		EQUAL
	}
	
	Vector<Integer> indexes = new Vector<Integer>();
	
	public TeenPattiHands()
	{
	}
	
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
	 * Works like GameHands.sort, except that no hand type skips comparing. It needs at least one
	 * index. An entry that beats the one above it swaps places and ranks with it until it meets a
	 * tie or a better hand.
	 */
	public int sort(Vector<TeenPattiPlayer> player, Vector<Cards> cardsOnDeck, int handType, int rank)
	{
		System.out.println("GameHands.sort()"+handType);
		player.get(indexes.get(0)).rank = ++rank;
		for(int i=1; i<indexes.size(); i++)
		{
			player.get(indexes.get(i)).rank = ++rank;
			Decision	decision = compare(player, handType, i);
			if(decision == Decision.CHANGE)
			{
				int	k=i;
				while(k>0)
				{
					decision = compare(player, handType, k);
					if(decision == Decision.CHANGE)
					{
						player.get(indexes.get(k)).rank   = player.get(indexes.get(k-1)).rank;
						player.get(indexes.get(k-1)).rank = player.get(indexes.get(k)).rank + 1;
						indexes.set(k, indexes.set(k-1, indexes.get(k)));
						k--;
					}
					else
					{
						if(decision == Decision.EQUAL)
						{
							// the tie frees the rank above the hands moved down past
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
				if(decision == Decision.EQUAL)
				{
					player.get(indexes.get(i)).rank = player.get(indexes.get(i-1)).rank;
					rank--;
				}
			}
		}	
		
		return rank;
	}
	
	/**
	 * Passes player positions, not list positions, to the comparers, so CHANGE means the entry at
	 * pos beats the one above it.
	 */
	private Decision compare(Vector<TeenPattiPlayer> player, int handType, int pos)
	{
		Decision dec;
		switch(handType)
		{
		// A pair compares its value first, then its kicker.
		case PAIR	    :
			dec = comparePair(player, indexes.get(pos), indexes.get(pos-1));
			System.out.println(dec);
			break;
		default :
			dec = compareCard(player, indexes.get(pos), indexes.get(pos-1));
			System.out.println(dec);
			break;
		}
		
		return dec;
	}

	private Decision comparePair(Vector<TeenPattiPlayer> players, int ip1, int ip2) {
		System.out.println("Comparing Pair"+ip1+" and "+ip2);
		if(players.get(ip1).getPairVal() > players.get(ip2).getPairVal())
			return Decision.CHANGE;
		else if(players.get(ip1).getPairVal() == players.get(ip2).getPairVal())
		{
			if(players.get(ip1).getKickerVal() > players.get(ip2).getKickerVal())
				return Decision.CHANGE;
			else if(players.get(ip1).getKickerVal() < players.get(ip2).getKickerVal())	
				return Decision.NO_CHANGE;
			else
				return Decision.EQUAL;
		}	
		return Decision.NO_CHANGE;
	}

	/**
	 * Checks getHighestCardVal at 0, 1 and 2 in turn; the first difference decides, and three
	 * matches give EQUAL.
	 */
	private Decision compareCard(Vector<TeenPattiPlayer> players, int ip1, int ip2) {
		System.out.println("Comparing "+ip1+" and "+ip2);
		for(int i=0; i<3; i++)
		{
			if(players.get(ip1).getHighestCardVal(i) > players.get(ip2).getHighestCardVal(i))
				return Decision.CHANGE;
			else if(players.get(ip1).getHighestCardVal(i) < players.get(ip2).getHighestCardVal(i))
				return Decision.NO_CHANGE;	
		}

		return Decision.EQUAL;
	}		

	
}
