package com.drarato.teenpatti.games;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** Teen Patti's three-card hands (TeenPattiHands) and poker's showdown ranks (GameHands), as the tables rank them. */
public class HandRanksTest {

	/** "Ah" is the ace of hearts; values A 2..9 T J Q K, suits s h d c. */
	static Cards card(String s)
	{
		return new Cards("shdc".indexOf(s.charAt(1)) + 1, "A23456789TJQK".indexOf(s.charAt(0)) + 1);
	}

	static Vector<Cards> cards(String s)
	{
		Vector<Cards> v = new Vector<>();
		for(String c : s.split(" "))
			v.add(card(c));
		return v;
	}

	/** A Teen Patti hand, its cards in ascending order as TeenPattiPlayer.setCards leaves them. */
	static TeenPattiPlayer three(String s)
	{
		TeenPattiPlayer p = new TeenPattiPlayer(1000);
		p.cards = cards(s);
		p.cards.sort((a, b) -> a.val - b.val);
		p.computeHand();
		return p;
	}

	/** Ranks hands of one type as TeenPatti.assignRanks does and returns their ranks. */
	static String teenPattiRanks(String... hands)
	{
		Vector<TeenPattiPlayer> players = new Vector<>();
		TeenPattiHands same = new TeenPattiHands();
		for(String h : hands)
		{
			same.add(players.size());
			players.add(three(h));
		}
		same.sort(players, null, players.get(0).hand, 0);
		return Arrays.toString(players.stream().mapToInt(p -> p.rank).toArray());
	}

	/** A showdown as PokerGame.makeGameOver runs it: each "hole|board" hand is rated, then ranked type by type. */
	static String showdown(String... hands)
	{
		PokerGame game = mock(PokerGame.class);
		game.pokerHands = new GameHands[11];
		Vector<Player> players = new Vector<>();
		for(int i = 0; i < game.pokerHands.length; i++)
			game.pokerHands[i] = new GameHands();
		for(String h : hands)
		{
			Player p = new Player(1000);
			p.cards = cards(h.split("\\|")[0]);
			p.computeResult(cards(h.split("\\|")[1]), game, players.size());
			players.add(p);
		}
		int rank = 0;
		for(int i = 0; i < game.pokerHands.length; i++)
			if(game.pokerHands[i].getSize() > 1)
				rank = game.pokerHands[i].sort(players, null, i, rank);
			else if(game.pokerHands[i].getSize() > 0)
				players.get(game.pokerHands[i].indexes.get(0)).rank = ++rank;
		return Arrays.toString(players.stream().mapToInt(p -> p.hand * 10 + p.rank).toArray());
	}

	@Test
	public void teenPattiHandTypesGoFromTrailDownToHighCard()
	{
		String[][] hands = { { "7s 7h 7d", "1" }, { "4h 5h 6h", "2" }, { "Ah 2h 3h", "2" }, { "As 2h 3d", "3" },
				{ "Qs Kh Ad", "3" }, { "Ks Ah 2d", "6" }, { "2h 7h Jh", "4" }, { "9s 9h Kd", "5" }, { "As 9h Kd", "6" } };
		for(String[] h : hands)
			assertEquals(h[0], Integer.parseInt(h[1]), three(h[0]).hand);
	}

	@Test
	public void teenPattiHandsOfOneTypeRankByTheirCardsAndTiesShareARank()
	{
		assertEquals("[2, 3, 1]", teenPattiRanks("Kh 9h 4h", "Qc Jc 9c", "Ks Ts 2s"));
		assertEquals("[1, 1, 2]", teenPattiRanks("Kh 9h 4h", "Kd 9d 4d", "Qc Jc 9c"));
		assertEquals("[2, 1]", teenPattiRanks("5s 5h Kd", "9c 9d 2d"));
		assertEquals("[2, 1]", teenPattiRanks("Ks Kh 2d", "Kc Kd 5d"));
		assertEquals("an ace counts above a king", "[1, 2]", teenPattiRanks("As 2h Kd", "Ac 5h 6d"));
		assertEquals("[3, 2, 1]", teenPattiRanks("Jc Qd Ks", "As 2h 3d", "Qs Kh Ad"));
		assertEquals("[1, 1]", teenPattiRanks("7s 7h 7d", "7c 7h 7d"));
	}

	@Test
	public void pokerHandsRateFromRoyalFlushToHighCard()
	{
		// each entry is hand * 10 + rank: the ten hands rank in the order of their types
		assertEquals("[1, 12, 23, 34, 45, 56, 67, 78, 89, 100]", showdown("Kh Ah|Th Jh Qh 2c 3d",
				"Kh 9h|Th Jh Qh 2c 3d", "9c 9s|9h 9d 2c 5s Kd", "9c Kh|9h 9d 2c 5s Kd", "Kh 5h|2h 7h 9h Jc 3s",
				"9s 2d|5h 6d 7h 8c Ks", "9c 3h|9h 9d 2c 5s Kd", "Kh 3c|9h 9d 2c 5s Kd", "Ah 3c|9h 9d 2c 5s Kd",
				"Ah 3c|9h 8d 2c 5s Kd"));
		// a wheel is a straight; a flush beats the straight in the same seven cards
		assertEquals("[52, 41]", showdown("As Kd|2c 3d 4h 5c 9s", "9h 2h|5h 6h 7d 8h Ks"));
	}

	@Test
	public void pokerHandsOfOneRankCompareByTheirCardsAndTiesSplit()
	{
		String[][] duels = { // the two hole hands on one board, and the result (hand * 10 + rank)
				{ "2h 7d 9h Jc 3s", "Jd Kh", "Jh Ad", "[82, 81]" }, // pair: kicker
				{ "2h 7d 9h Jc 3s", "9d 7h", "Jh 2d", "[72, 71]" }, // two pairs: top pair
				{ "2h 2d 9h 9c 3s", "Ah 4d", "Kd 7h", "[71, 72]" }, // two pairs: kicker
				{ "2h 7d 9h Jc 3s", "2d 2c", "3d 3h", "[62, 61]" }, // three of a kind
				{ "9h 9d 9c Jc 3s", "Jh 4d", "3d 3h", "[31, 32]" }, // full house: the pair
				{ "9h 9d 9c 9s 3s", "Kd 3h", "Ah 4d", "[22, 21]" }, // four of a kind: kicker
				{ "2h 7d 9h Jc 3s", "Ah 4d", "Ad 5h", "[92, 91]" }, // high card: fifth card
				{ "2h 7h 9h Jc 3s", "Qh 5h", "Kh 4h", "[42, 41]" }, // flush: top card
				{ "2h 7h 9h Jc 3s", "Ah 4h", "Kh 5h", "[41, 42]" }, // flush: the ace is high
				{ "Tc Jd Qh Kc 2s", "As 3d", "Ad 4h", "[51, 51]" }, // ace-high straights: split
				{ "5h 6h 7h 8h 2s", "4h 3h", "9h 2d", "[12, 11]" }, // straight flush: top card
				{ "5h 6d 7h 8c 9s", "2h 2d", "3d 3h", "[51, 51]" }, // the board's straight: split
				{ "Th Jh Qh Kh 2s", "Ah 2d", "Ah 3d", "[1, 1]" } }; // royal flushes: split
		for(String[] d : duels)
			assertEquals(d[1] + " / " + d[2], d[3], showdown(d[1] + "|" + d[0], d[2] + "|" + d[0]));
	}

	@Test
	public void teenPattiPairsOfOneValueRankByTheCardBesideThem()
	{
		assertEquals("[1, 2]", teenPattiRanks("2s 2h Kd", "2c 2d Qd"));
		assertEquals("[2, 1]", teenPattiRanks("5s 5h Kd", "5c 5d Ad"));
	}
}
