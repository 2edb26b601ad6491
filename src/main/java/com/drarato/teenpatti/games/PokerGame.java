/*
 * Runs one poker table: seats bots and the user by PokerMode, deals hole and community cards with
 * tweens, takes bets in turn, settles the pot by hand rank and starts the next hand. Each frame,
 * render or renderSmall draws the table and then runs manageGame, makeGameOver, resetGame,
 * startGame, handleClicks and the dealing steps in that order. Touches only mark buttons, which
 * that path acts on later. The players list is shared by all of it, with turn, raiseIndex and
 * dealerIndex as indexes into it. Flags such as distributed, startGame, makeGameOver and
 * allGameOver move a hand from dealing through betting to settlement.
 */
package com.drarato.teenpatti.games;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.popups.BuyChipsPop;
import com.drarato.teenpatti.popups.Chat;
import com.drarato.teenpatti.popups.ConfirmExitPop;
import com.drarato.teenpatti.popups.ConnectionErrorPop;
import com.drarato.teenpatti.popups.ExitPop;
import com.drarato.teenpatti.popups.FreeChips;
import com.drarato.teenpatti.popups.NotEnoughChipsPop;
import com.drarato.teenpatti.popups.ProfilePop;
import com.drarato.teenpatti.popups.RaisePop;
import com.drarato.teenpatti.popups.SitNGoRankPop;
import com.drarato.teenpatti.popups.VideoRewardPop;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;
import com.drarato.teenpatti.sounds.CasinoSound;

import java.util.Vector;

/**
 * Through MultiScreen, the owning screen can draw the table full size with render or as a
 * zoomed-out tab with renderSmall. Through WatchVideoListener, the table gets the result of reward
 * videos started by startVideo.
 */
public class PokerGame implements MultiScreen, WatchVideoListener
{
	private PokerMode mode;
	private GameScreen screen;
	private Casino casino;
	private Sprite bg1;
	private BitmapFont smallFont;
	private Sprite chip;
	private Sprite frame;
	private Sprite winner;
	private Sprite closedCard;
	private Sprite cardBack;
	private Sprite[] dealer;
	private Sprite[] chips;
	private Sprite foldCard1;
	private Sprite foldCard2;
	private Sprite buttonBar;
	private Sprite balanceSprite;
	private Sprite msgBox;
	private MyButton foldButton;
	private MyButton allinButton;
	private MyButton callButton;
	private MyButton raiseButton;
	private MyButton join;
	private MyButton helpButton;
	private MyButton nextTable;
	private MyButton foldUnfocus;
	private MyButton allinUnfocus;
	private MyButton callAnyUnfocus;
	private MyButton callUnfocus;
	private MyButton foldFocus;
	private MyButton allinFocus;
	private MyButton callAnyFocus;
	private MyButton callFocus;
	private Sprite hands;
	private boolean showHandRank;
	private SpriteBatch batch;
	/**
	 * Gates every sound in playSound and stopSound. While it is false, touchUp consumes touches
	 * without acting on them.
	 */
	private boolean enable;
	/**
	 * True while a single card tween is in flight. distributeCards and putCardOnDeck start a tween
	 * only when it is false, so cards move one at a time, and each tween callback clears it.
	 */
	private boolean distributing;
	/**
	 * False while hole cards are being dealt; render calls distributeCards every frame until the
	 * second round of cards lands and sets it true. The Holdem and All_In_Holdem layouts set it
	 * true at once, since their hole cards need no animation.
	 */
	private boolean distributed;
	/**
	 * True while the two fold cards fly to the centre; foldAnimation starts a new flight only when
	 * it is false.
	 */
	private boolean foldAnimation;
	private Sprite closedCard1;
	/**
	 * List index of the player who gets the next hole card.
	 */
	private int distributeTurn;
	/**
	 * Index into dealer: 2 while the deal timer runs, 1 once it expires, and 0 after each hole
	 * card lands.
	 */
	private int dealerCount;
	/**
	 * Set by changeTurn when fewer than two players can still bet and nobody owes chips. While it
	 * holds, manageGame and drawTimer stop, and the rest of the board is dealt without betting.
	 */
	private boolean allGameOver;
	private RaisePop raisePop;
	private BuyChipsPop buyChipsPop;
	private SitNGoRankPop sitNGoRankPop;
	private NotEnoughChipsPop noChipsPop;
	private ExitPop exitPop;
	private ConfirmExitPop confirmationPop;
	private ProfilePop profile;
	private VideoRewardPop videoRewardPop;
	private FreeChips freeChipsPop;
	private GameView view;
	/**
	 * Set by onVideoCompleted and consumed by showVideoRewardPop during the next render.
	 */
	private boolean showVideoRewardPop;

	private void setCards()
	{

	}

	/**
	 * Builds the seats for the current mode; the four plain modes share one layout. The call and
	 * raise labels are set last so they match the opening toBet.
	 */
	private void setPlayers()
	{
		switch(mode)
		{
		case Normal:
		case Sit_N_Go:
		case All_In:
		case All_In_Sit_N_Go:
			setPlayersNormally();
			break;
		case Holdem:
			setPlayersHoldemStyle();
			break;
		case All_In_Holdem:
			setPlayersAllinHoldemStyle();
			break;
		case Skip_Poker:
			setPlayersSkipStyle();
			break;
		default:
			break;
		}
		changeCallButtonText();
	}

	/**
	 * Codes 0 to 6 select check, coins, bell, card, fold, tick and win; nothing plays while the
	 * table is disabled.
	 */
	void playSound(int sound)
	{
		if(isEnable())
		switch(sound)
		{
		case 0:
			CasinoSound.getInstance().playCheck();
			break;
		case 1:
			CasinoSound.getInstance().playCoins();
			break;
		case 2:
			CasinoSound.getInstance().playBell();
			break;
		case 3:
			CasinoSound.getInstance().playCard();
			break;
		case 4:
			CasinoSound.getInstance().playFold();
			break;
		case 5:
			CasinoSound.getInstance().playTiktok();
			break;
		case 6:
			// drawStarsAnimation asks for the win sound every frame while the reset timer runs, so
			// the user's soundPlayed flag limits it to once per hand. A new hand starts with the
			// flag cleared.
			if(!player.soundPlayed)
			{
				player.soundPlayed=true;
				CasinoSound.getInstance().playWin();
			}
			break;
		}
	}
	/**
	 * Only code 0, the ticking sound, can be stopped.
	 */
	private void stopSound(int sound)
	{
		if(isEnable())
		switch(sound)
		{
		case 0:
			CasinoSound.getInstance().stopTikTok();
			break;
		}
	}
	/**
	 * Builds a fresh table for each hand in Skip_Poker mode. Blinds are 5% and 10% of the table
	 * amount: with 5000 the small blind seat calls 250, the big blind seat calls 500, and toBet
	 * ends at 500. Blind seats are always filled, the user's seat is filled whenever chips remain,
	 * and other seats only on a coin flip. List indexes therefore need not equal seat numbers, so
	 * the first turn and raiseIndex come from getBigBlindIndexForSkip.
	 */
	private void setPlayersSkipStyle()
	{
		players.clear();
		dealerIndex=MathUtils.random.nextInt(PLAYERS_LIMIT);
		setNumDrawn(numDrawn);
		toBet=(long) (tableAmount*0.05f);
		// -1 marks the first hand, so the user starts with exactly the table amount.
		if(playerSkipChips==-1)playerSkipChips=tableAmount;
		for(int i=0;i<PLAYERS_LIMIT;i++)
		{
			Player player=new Player(tableAmount);
			player.seatNo=i;
			player.setAvatarsIndex(players, players.size(), allAvatars);
			player.setCards(numDrawn);
			if(i==PLAYER_SEAT)
			{
				// With no chips carried over, the user's seat stays empty for this hand.
				if(playerSkipChips==0)
				continue;
				player.cashInHand=playerSkipChips;
				this.player=player;
			}
			else player.cashInHand=(int)(tableAmount*0.2f)+MathUtils.random.nextInt((int)(tableAmount*2));
			if(i==(dealerIndex+1)%PLAYERS_LIMIT)
			{
				player.call(toBet);
				players.add(player);
			}
			else if(i==(dealerIndex+2)%PLAYERS_LIMIT)
			{
				player.call(2*toBet);
				players.add(player);
			}
			else if(i==PLAYER_SEAT )
			players.add(player);
			else if(MathUtils.random.nextBoolean())
			players.add(player);

		}
		int bigBlindIndex = getBigBlindIndexForSkip();
		// Play opens with the list entry after the big blind, wrapping to index 0 past the end.
		turn=(bigBlindIndex+1)%players.size();
		raiseIndex=bigBlindIndex;
		toBet=2*toBet;
	}

	private int getBigBlindIndexForSkip() 
	{
		for(int i=0;i<players.size();i++)
		{
			if(players.get(i ).seatNo==(dealerIndex+2)%PLAYERS_LIMIT)
			return i;
		}
		// 0 when nobody sits in the big blind seat.
		return 0;
	}

	/**
	 * Seats the user folded, so the user watches an all-in hand already in progress. All five
	 * seats are added, so list index equals seat number. Bots already hold two cards with cardGot
	 * at 2, so no deal animation runs.
	 */
	private void setPlayersAllinHoldemStyle()
	{
		dealerIndex=MathUtils.random.nextInt(PLAYERS_LIMIT);
		// Redraws until the dealer is seat 0 or 4, which puts the blinds on seats 1 and 2 or on
		// seats 0 and 1.
		while(dealerIndex==1||dealerIndex==2||dealerIndex==3)
		{
			dealerIndex=MathUtils.random.nextInt(PLAYERS_LIMIT);
		}
		setNumDrawn(numDrawn);
		toBet=(long) (tableAmount*0.05f);
		for(int i=0;i<PLAYERS_LIMIT ;i++)
		{
			Player player=new Player(tableAmount);
			player.seatNo=i;
			player.setAvatarsIndex(players, players.size(), allAvatars);
			if(i==PLAYER_SEAT )
			{
				player.folded=true;
				this.player=player;
			}
			else
			{
				player.setCards(numDrawn);
				player.cardGot=2;
			}
			player.cashInHand=tableAmount;
			if(i==(dealerIndex+1)%PLAYERS_LIMIT)
			{
				player.onBet=toBet;
				player.cashInHand-=toBet;
				players.add(player);
			}
			else if(i==(dealerIndex+2)%PLAYERS_LIMIT)
			{
				player.onBet=2*toBet;
				player.cashInHand-=2*toBet;
				players.add(player);
			}
			else players.add(player);
		}
		raiseIndex=(dealerIndex+2)%PLAYERS_LIMIT;
		toBet=2*toBet;
		// players.size() is 5 here, so count is 1 or 2: that many seats after the big blind have
		// already acted.
		int count=1+MathUtils.random.nextInt(players.size()/2);
		// Each of those bots either went all in, becoming the closing index, or folded and lost
		// its cards; the user's seat is passed over.
		for(int i=dealerIndex+3;i<dealerIndex+3+count;i++)
		{
			if(players.get(i%players.size() ).seatNo!=PLAYER_SEAT ){
			if(MathUtils.random.nextBoolean())
			{
				players.get(i%players.size() ).allIn();
				raiseIndex=i%players.size();
			}
			else
			{
				players.get(i%players.size() ).folded=true;
				players.get(i%players.size() ).cardGot=0;
				players.get(i%players.size() ).cards.clear();
			}
			}
		}
		// The first turn goes to the next seat that can still act. checkTurn runs on each step, so
		// passing the closing index advances the board.
		turn=(dealerIndex+3+count)%players.size();
		while(players.get(turn).folded||players.get(turn).allIn)
		{
			turn=(turn+1)%players.size();
			checkTurn();
		}
		distributed=true;
		startGame=true;
	}

	/**
	 * Seats the user folded into a hand already under way at a random street. The bet level is 5%
	 * of the table plus a random amount below the table. Each bot either matches it with cards, or
	 * folds with no bet, a smaller bet, or 5% of the table.
	 */
	private void setPlayersHoldemStyle()
	{
		setNumDrawn(numDrawn);
		toBet=(long) (tableAmount*0.05f)+MathUtils.random.nextInt((int)tableAmount);
		distributed=true;
		for(int i=0;i<PLAYERS_LIMIT ;i++)
		{
			Player player=new Player(tableAmount);
			player.seatNo=i;
			player.setAvatarsIndex(players, players.size(), allAvatars);
			if(i==PLAYER_SEAT )
			{
				player.cashInHand=tableAmount;
				player.folded=true;
				this.player=player;
			}
			else if(MathUtils.random.nextBoolean()||foldNotAvailable(i)){
				player.onBet=toBet;
				player.setCards(numDrawn);
				player.cardGot=2;
				player.cashInHand=(int)(tableAmount*0.2f)+MathUtils.random.nextInt((int)(tableAmount*2));
			}
			else
			switch(MathUtils.random.nextInt(3))
			{
			case 0:
				player.folded=true;
				player.cashInHand=tableAmount;
				break;
			case 1:
				player.folded=true;
				player.onBet=(long) (tableAmount*0.05f)+MathUtils.random.nextInt((int)(toBet-(int)(tableAmount*0.05f)));
				player.cashInHand=(int)(tableAmount*0.2f)+MathUtils.random.nextInt((int)(tableAmount*2));
				break;
			case 2:
				player.folded=true;
				player.onBet=(long) (tableAmount*0.05f);
				player.cashInHand=(int)(tableAmount*0.2f)+MathUtils.random.nextInt((int)(tableAmount*2));
				break;
			}
			players.add(player);
		}
		while(players.get(turn=MathUtils.random.nextInt(players.size() )).folded);
		raiseIndex=(dealerIndex+2)%PLAYERS_LIMIT;
		// Shows 0, 3, 4 or 5 community cards, each drawn from the unused cards and opened at once.
		// cardLength matches that count, so putCardOnDeck deals nothing more.
		switch(MathUtils.random.nextInt(4))
		{
		case 0:
			break;
		case 1:
			// Rejection sampling: a card is redrawn while numDrawn marks it used, and the chosen
			// card is then marked.
			while (cards.size() < 3) 
			{
				int suit,val;
				do {
					suit = MathUtils.random.nextInt(4);
					val = MathUtils.random.nextInt(13);
				} while (numDrawn[suit][val] == 1);
				cards.add(new Cards(suit + 1, val + 1));
				numDrawn[suit][val] = 1;
				cards.lastElement().open = true;
			}
			cardLength=3;
			break;
		case 2:
			while (cards.size() < 4) 
			{
				int suit,val;
				do {
					suit = MathUtils.random.nextInt(4);
					val = MathUtils.random.nextInt(13);
				} while (numDrawn[suit][val] == 1);
				cards.add(new Cards(suit + 1, val + 1));
				numDrawn[suit][val] = 1;
				cards.lastElement().open = true;
			}
			cardLength=4;
			break;
		case 3:
			while (cards.size() < 5) 
			{
				int suit,val;
				do {
					suit = MathUtils.random.nextInt(4);
					val = MathUtils.random.nextInt(13);
				} while (numDrawn[suit][val] == 1);
				cards.add(new Cards(suit + 1, val + 1));
				numDrawn[suit][val] = 1;
				cards.lastElement().open = true;
			}
			cardLength=5;
			break;
		}
		startGame=true;
	}

	/**
	 * A seat of index 3 or above is forced to play when fewer than two players added so far are
	 * unfolded; below seat 3 it never forces.
	 */
	private boolean foldNotAvailable(int i) 
	{
		if(i>=3)
		{
			int count=0;
			for(int j=0;j<players.size();j++)
			{
				if(!players.get(j).folded)
				count++;
			}
			if(count<2)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills all five seats, so list index equals seat number, and posts blinds from the chips each
	 * Player starts with. With dealerIndex 4, the small blind is seat 0, the big blind seat 1 and
	 * raiseIndex 1. The first turn is seat 2, the user, and toBet then doubles to the big blind.
	 */
	private void setPlayersNormally()
	{
		setNumDrawn(numDrawn);
		toBet=(long) (tableAmount*0.05f);
		for(int i=0;i<PLAYERS_LIMIT ;i++)
		{
			Player player=new Player(tableAmount);
			player.seatNo=i;
			if(i==PLAYER_SEAT )this.player=player;
			player.setAvatarsIndex(players, i, allAvatars);
			player.setCards(numDrawn);
			if(i==(dealerIndex+1)%PLAYERS_LIMIT)
			{
				player.onBet=toBet;
				player.cashInHand-=toBet;
			} 
			if(i==(dealerIndex+2)%PLAYERS_LIMIT)
			{
				player.onBet=2*toBet;
				player.cashInHand-=2*toBet;
			}
			players.add(player);
		}
		turn=(dealerIndex+3)%PLAYERS_LIMIT;
		raiseIndex=(dealerIndex+2)%PLAYERS_LIMIT;
		toBet=2*toBet;
	}

	/**
	 * -1 marks every card unused; draws treat only 1 as taken.
	 */
	private void setNumDrawn(int[][] fill)
	{
		for (int i = 0; i < fill.length; i++)
			for (int j = 0; j < fill[i].length; j++)
				fill[i][j] = -1;
	}

	/**
	 * Loads every sprite and button. It reads view positions and the table amount, so the view and
	 * tableAmount must be set first. It also loads allAvatars, which the seating methods use.
	 */
	private void setSprite() 
	{
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg1 =graphics.createSprite("table1");
		allAvatars=CasinoStore.getInstance().getAllAvatar(graphics);
		chip=graphics.createSprite("redchip");
		chip.setSize(chip.getWidth()*0.45f, chip.getHeight()*0.45f);
		chip.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		frame=graphics.createSprite("frame");
		frame.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		frame.setColor(Color.GOLD);
		winner=graphics.createSprite("winner");
		// The card sheet is cut into regions 126 by 175 pixels.
		allCards=graphics.createSprite("allcards").split(126,175);
		for(int i=0;i<allCards.length;i++)
		{
			for(int j=0;j<allCards[i].length;j++)
			{
				allCards[i][j].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		cardBack=graphics.createSprite("card back");
		closedCard=new Sprite(cardBack);
		closedCard1=new Sprite(cardBack);
		closedCard1.setScale(0.125f);
		closedCard1.setOrigin(closedCard.getWidth()/2, closedCard.getHeight()/2);
		closedCard1.setPosition(348, 225);
		foldCard1=new Sprite(cardBack);
		foldCard2=new Sprite(cardBack);
		chips=new Sprite[]{graphics.createSprite("redchip"),graphics.createSprite("greenchip"),graphics.createSprite("bluechip")};
		for(int i=0;i<chips.length;i++)
		{
			chips[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		foldButton=new MyButton(graphics.createSprite("red"),graphics.createSprite("red selected"),"",true,false);
		allinButton=new MyButton(graphics.createSprite("brown"),graphics.createSprite("brown selected"),"",true,false);
		callButton=new MyButton(graphics.createSprite("green"),graphics.createSprite("green selected"),"",true,false);
		raiseButton=new MyButton(graphics.createSprite("purple"),graphics.createSprite("purple selected"),"",true,false);
		foldButton.setPosition(440,-2);
		allinButton.setPosition(201,-2);
		raiseButton.setPosition( 676, -2);
		callButton.setPosition(558,-2);
		foldButton.setText("FOLD", setFont(20, Color.WHITE));
		allinButton.setText("ALL IN", setFont(20, Color.WHITE));
		callButton.setText("CALL", setFont(20, Color.WHITE));
		raiseButton.setText("RAISE",setFont(20, Color.WHITE));
		// Focus and unfocus buttons come in pairs at the same spot; drawButtons draws one of each
		// pair depending on whether that pre-selected action is on.
		foldFocus=new MyButton(graphics.createSprite("red selected"),null,"",true,false);
		allinFocus=new MyButton(graphics.createSprite("brown selected"),null,"",true,false);
		callAnyFocus=new MyButton(graphics.createSprite("purple selected"),null,"",true,false);
		callFocus=new MyButton(graphics.createSprite("green selected"),null,"",true,false);


		foldUnfocus=new MyButton(graphics.createSprite("red"),null,"",true,false);
		allinUnfocus=new MyButton(graphics.createSprite("brown"),null,"",true,false);
		callAnyUnfocus=new MyButton(graphics.createSprite("purple"),null,"",true,false);
		callUnfocus=new MyButton(graphics.createSprite("green"),null,"",true,false);

		callAnyUnfocus.setPosition( 676, -2);
		callAnyFocus.setPosition( 676, -2);
		callUnfocus.setPosition( 558, -2);
		callFocus.setPosition( 558, -2);
		foldUnfocus.setPosition( 440, -2);
		foldFocus.setPosition( 440, -2);
		allinUnfocus.setPosition( 201, -2);
		allinFocus.setPosition( 201, -2);

		callAnyUnfocus.setText("CALL ANY", setFont(20, Color.WHITE));
		callAnyFocus.setText("CALL ANY", setFont(20, Color.WHITE));
		callUnfocus.setText("CALL", setFont(20, Color.WHITE));
		callFocus.setText("CALL", setFont(20, Color.WHITE));
		foldUnfocus.setText("FOLD", setFont(20, Color.WHITE));
		foldFocus.setText("FOLD", setFont(20, Color.WHITE));
		allinUnfocus.setText("ALL IN", setFont(20, Color.WHITE));
		allinFocus.setText("ALL IN", setFont(20, Color.WHITE));



		balanceSprite=graphics.createSprite("balance");
		balanceSprite.setColor(Color.ROYAL);
		buttonBar=graphics.createSprite("header");
		buttonBar.setSize(800, 48);
		hsmBar=graphics.createSprite("button");
		hsmBar.setBounds(5, 5, 190, 20);
		hsmBar.setColor(new Color(1,1,1,0.4f));
		hsmFill=graphics.createSprite("button");
		hsmFill.setPosition(6,6);
		// There are three dealer frames per table tier, named from getDealerIndex plus a frame
		// digit; frame 0 sits higher than frames 1 and 2.
		dealer=new Sprite[]{graphics.createSprite("dealer"+getDealerIndex()+"0"),graphics.createSprite("dealer"+getDealerIndex()+"1"),graphics.createSprite("dealer"+getDealerIndex()+"2")};
		dealer[0].setScale(0.85f);
		dealer[0].setPosition(410-dealer[0].getWidth()/2, 315);
		for(int i=1;i<dealer.length;i++)
		{
			dealer[i].setScale(0.85f);
			dealer[i].setPosition(410-dealer[i].getWidth()/2, 290);
		}
		star=graphics.createSprite("star3");
		starCircle=graphics.createSprite("star circle");
		handSprite=graphics.createSprite("handsprite");
		handSprite.setScale(0.75f);
		handSprite.setPosition(400-handSprite.getWidth()/2,view.cardPos[0].y-handSprite.getHeight()*1.25f);
		join=new MyButton(graphics.createSprite("Spin Button"),null,"", true, false);
		join.setPosition(view.avaPos[PLAYER_SEAT].x-join.getWidth()/2, view.avaPos[PLAYER_SEAT].y-join.getHeight()/2);
		join.setText("JOIN", setFont(35, Color.GOLDENROD));
		nextTable=new MyButton(graphics.createSprite("balance"), null, "", true, false);
		nextTable.setPosition(790-nextTable.getWidth(), 3);
		nextTable.setColor(Color.ROYAL);
		nextTable.setText("SKIP", setFont(30, Color.GREEN));
		helpButton=new MyButton(graphics.createSprite("help"),null,"",true,false);
		helpButton.setText("i", setFont(40, Color.GOLDENROD));
		helpButton.setPosition(3, 380);
		hands=graphics.createSprite("hand rank");
		hands.setSize(800,440);
		msgBox=graphics.createSprite("help");
	}

	/**
	 * Maps the fixed table amounts to tiers 0 to 8; any other amount, 1000000000 included, falls
	 * through to 9.
	 */
	private int getDealerIndex() 
	{
		if(tableAmount==5000)
		{
			return 0;
		}
		else if(tableAmount==25000)
		{
			return 1;
		}
		else if(tableAmount==100000)
		{
			return 2;
		}
		else if(tableAmount==500000)
		{
			return 3;
		}
		else if(tableAmount==2500000)
		{
			return 4;
		}
		else if(tableAmount==10000000)
		{
			return 5;
		}
		else if(tableAmount==50000000)
		{
			return 6;
		}
		else if(tableAmount==100000000)
		{
			return 7;
		}
		else if(tableAmount==500000000)
		{
			return 8;
		}
		else if(tableAmount==1000000000)
		{
		}
		return 9;
	}

	@Override
	public boolean isSlot()
	{
		return false;
	}

	@Override
	public boolean isRoulette() 
	{
		return false;
	}

	/**
	 * Each call makes a new font with linear filtering, in the given size and colour.
	 */
	public BitmapFont setFont(int size,Color color) 
	{
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	@Override
	public void enable()
	{
		enable=true;
	}

	@Override
	public boolean isEnable()
	{
		return enable;
	}

	/**
	 * The tick sound is stopped before enable drops, since stopSound does nothing once the table
	 * is disabled.
	 */
	@Override
	public void disable() 
	{
		stopSound(0);
		enable=false;
	}

	/**
	 * Draws the table into the shared batch, then the popups, each with its own begin and end, and
	 * only then advances the game. A frame therefore shows the state from before this frame's
	 * logic.
	 */
	@Override
	public void render(float delta)
	{
		batch.begin();
		bg1.draw(batch);
		helpButton.draw(batch);
		// The dealer frame follows the deal timer: 2 while it runs and 1 after it expires; the
		// hole-card callback sets 0.
		if(distributeTimer.isTimerStarted())dealerCount=2;
		if(distributeTimer.isTimeOver())
		{
			distributeTimer.reset();
			dealerCount=1;
		}
		drawTotalBet(batch);		
		// While a card is flying, the dealer is drawn with the small card back beside it. Once the
		// board for this round is complete, frame 0 is shown.
		if(distributing)
		{
			closedCard1.draw(batch);
			dealer[dealerCount].draw(batch);
		}
		else if(distributed&&cards.size()==cardLength)
		{
			dealer[0].draw(batch);
		}
		else
		{
			dealer[1].draw(batch);
		}
		drawButtons(batch);
		drawPlayers(batch);
		drawTimer(batch,CasinoStore.getInstance().getCamera());
		drawChats(batch);
		drawJoinButton(batch);
		drawPlayerCards(batch);
		drawBets(batch);
		drawCardsOnDeck(batch);
		drawCardAnimation(batch);
		drawWiningHand(batch);
		drawFoldAnimation(batch);
		drawChipsAnimation(batch);
		drawStarsAnimation(batch);
		drawHandRanking(batch);
		batch.end();
		if(profile!=null)profile.render(delta,batch);
		if(noChipsPop!=null)noChipsPop.render(delta,batch);
		if(videoRewardPop!=null)videoRewardPop.render(delta,batch);
		if(buyChipsPop!=null)buyChipsPop.render(delta, batch);
		if(freeChipsPop!=null)freeChipsPop.render(delta, batch);
		if(sitNGoRankPop!=null)sitNGoRankPop.render(delta,batch);
		if(raisePop!=null)raisePop.render(delta, batch);
		if(exitPop!=null)exitPop.render(delta, batch);
		if(confirmationPop!=null)confirmationPop.render(delta, batch);
		// A connection error covers the whole table with the background before its popup draws.
		if(connectionPop!=null)
		{
			batch.begin();
			bg1.draw(batch);
			batch.end();
			connectionPop.render(delta,batch);
		}
		// Order matters: manageGame lets a bot act, makeGameOver settles a finished hand,
		// resetGame runs after the post-hand pause, and startGame restarts a table that was
		// waiting for a second player.
		manageGame();
		makeGameOver();
		resetGame();
		startGame();
		handleClicks();
		// Each call starts at most one card tween, so hole cards and then board cards arrive one
		// per finished tween.
		if(!distributed)
			distributeCards();
		if(cards.size()<cardLength)
			putCardOnDeck();
		// Each queued chip throw is started once; its animating flag stops a restart, and the
		// tween callback removes it.
		if(throwingAnimation.size()>0)
		{
			for(int i=0;i<throwingAnimation.size();i++)
			{
				if(!throwingAnimation.get(i).animating)
				{
					throwingAnimation.get(i).animating=true;
					throughChips(throwingAnimation.get(i));
				}
			}
		}
		// Bots join over time, except in Sit_N_Go, All_In_Sit_N_Go and Skip_Poker. The reward
		// popup opens here after a completed video.
		keepAddingPlayers();
		showVideoRewardPop();
	}

	private void drawChats(SpriteBatch batch) 
	{
		if(chatMsgs.size()==0)
			return;
		for(int i=chatMsgs.size()-1;i>=0;i--)
		{
			chatMsgs.get(i).draw(batch, chatMsgs, smallFont);
		}
	}
	@Override
	public void setSecondaryCameraPosition(Vector2 position)
	{
		// Moves the zoomed-out camera used by renderSmall and applies it to that method's own
		// batch.
		secondaryCamera.position.set(position,0);
		secondaryCamera.update();
		secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
	}
	@Override
	public void renderSmall(float delta) 
	{
		secondaryBatch.begin();
		bg1.draw(secondaryBatch);
		helpButton.draw(secondaryBatch);
		if(distributeTimer.isTimerStarted())dealerCount=2;
		if(distributeTimer.isTimeOver())
		{
			distributeTimer.reset();
			dealerCount=1;
		}
		drawTotalBet(secondaryBatch);		
		if(distributing)
		{
			closedCard1.draw(secondaryBatch);
			dealer[dealerCount].draw(secondaryBatch);
		}
		else if(distributed&&cards.size()==cardLength)
		{
			dealer[0].draw(secondaryBatch);
		}
		else
		{
			dealer[1].draw(secondaryBatch);
		}
		drawButtons(secondaryBatch);
		drawPlayers(secondaryBatch);
		drawTimer(secondaryBatch,secondaryCamera);
		drawChats(secondaryBatch);
		drawJoinButton(secondaryBatch);
		drawPlayerCards(secondaryBatch);
		drawBets(secondaryBatch);
		drawCardsOnDeck(secondaryBatch);
		drawCardAnimation(secondaryBatch);
		drawWiningHand(secondaryBatch);
		drawFoldAnimation(secondaryBatch);
		drawChipsAnimation(secondaryBatch);
		drawStarsAnimation(secondaryBatch);
		drawHandRanking(secondaryBatch);
		secondaryBatch.end();
		if(profile!=null)profile.render(delta,secondaryBatch);
		if(noChipsPop!=null)noChipsPop.render(delta,secondaryBatch);
		if(videoRewardPop!=null)videoRewardPop.render(delta,secondaryBatch);
		if(buyChipsPop!=null)buyChipsPop.render(delta, secondaryBatch);
		if(freeChipsPop!=null)freeChipsPop.render(delta, secondaryBatch);
		if(sitNGoRankPop!=null)sitNGoRankPop.render(delta,secondaryBatch);
		if(raisePop!=null)raisePop.render(delta, secondaryBatch);
		if(exitPop!=null)exitPop.render(delta, secondaryBatch);
		if(confirmationPop!=null)confirmationPop.render(delta, secondaryBatch);
		if(connectionPop!=null)
		{
			secondaryBatch.begin();
			bg1.draw(secondaryBatch);
			secondaryBatch.end();
			connectionPop.render(delta,secondaryBatch);
		}
		manageGame();
		makeGameOver();
		resetGame();
		startGame();
		handleClicks();
		if(!distributed)
			distributeCards();
		if(cards.size()<cardLength)
			putCardOnDeck();
		if(throwingAnimation.size()>0)
		{
			for(int i=0;i<throwingAnimation.size();i++)
			{
				if(!throwingAnimation.get(i).animating)
				{
					throwingAnimation.get(i).animating=true;
					throughChips(throwingAnimation.get(i));
				}
			}
		}
		keepAddingPlayers();
		showVideoRewardPop();
	}
	/**
	 * Only one connection popup exists at a time; its close callback clears the field, and while
	 * it is open touchUp swallows every touch.
	 */
	public void showConnectionError() 
	{
		if(connectionPop==null)
		connectionPop=new ConnectionErrorPop(null, null,new DialogCloseInterface(){
			@Override
			public void makeItNull()
			{
				connectionPop=null;
			}}
		);
	}

	public void closeConnectionError() 
	{
		if(connectionPop!=null)
			connectionPop.cancel();
	}
	private void drawHandRanking(SpriteBatch batch) 
	{
		if(showHandRank)
		{
			hands.draw(batch);
		}
	}
	private void keepAddingPlayers() 
	{
		if(mode==PokerMode.All_In_Sit_N_Go||mode==PokerMode.Sit_N_Go||mode==PokerMode.Skip_Poker);
		else if(players.size()>=PLAYERS_LIMIT);
		else if(players.size()==PLAYERS_LIMIT+1&&player==null);
		else
			welcomeNewPlayer();
	}
	/**
	 * Runs after a hand ended with one player left. As soon as a second player has joined, every
	 * player is unfolded and dealt, blinds are posted by list index, and dealing restarts. A blind
	 * player with no more cash than the blind goes all in: a 300 stack facing a 500 big blind is
	 * all in for 300.
	 */
	private void startGame() 
	{
		if(startWhenPlayerComes)
		{
			if(players.size()>1)
			{
				startWhenPlayerComes=false;
				for(int i=0;i<players.size();i++)
				{
					players.get(i).folded=false;
					players.get(i).setCards(numDrawn);
					if(i==(dealerIndex+1)%players.size() )
					{
						if(players.get(i).cashInHand<=toBet)
							players.get(i).allIn();
						else
						{
							players.get(i).onBet=toBet;
							players.get(i).cashInHand-=toBet;
						}
					} 
					else if(i==(dealerIndex+2)%players.size())
					{
						if(players.get(i).cashInHand<=2*toBet)
							players.get(i).allIn();
						else
						{
							players.get(i).onBet=2*toBet;
							players.get(i).cashInHand-=2*toBet;
						}
					}
				}
				toBet*=2;
				turn=(dealerIndex+3)%players.size();
				distributed=false;
			}
		}
	}

	private void drawJoinButton(SpriteBatch batch) 
	{
		// The JOIN button shows only when the user has no seat and the mode is neither Sit_N_Go
		// nor All_In_Sit_N_Go.
		if(player==null)
			if(mode!=PokerMode.Sit_N_Go&&mode!=PokerMode.All_In_Sit_N_Go)
		join.draw(batch);
	}
	/**
	 * Stars play only for a winning user, and only during the post-hand pause.
	 */
	private void drawStarsAnimation(SpriteBatch batch)
	{
		if(player!=null)
		if(player.win)
		{
			if(resetTimer.isTimerStarted())
			{
				playSound(6);
				view.drawStars(batch);
			}
		}
	}
	private void drawWiningHand(SpriteBatch batch)
	{
		if(resetTimer.isTimerStarted())
		view.drawWinningHand(winingHand,handSprite,winsByFold,foldWinPlayer,batch);
	}
	/**
	 * Runs once when the post-hand pause ends. It records the user's win or loss, updates online
	 * bots' streaks and best hands, removes broke players, and ends a finished Sit_N_Go table.
	 * Otherwise it sets up the next hand: a fresh table in Skip_Poker. In the other modes the
	 * dealer moves one list index, and the same players get new cards and blinds.
	 */
	private void resetGame()
	{
		if(resetTimer.isTimeOver())
		{
			resetTimer.reset();
			if(player!=null&&player.win)
			{
				// An all-in win also counts toward the all-in total. win holds the current streak
				// and may raise the stored longest streak.
				if(player.allIn)DataStore.getInstance().setAllinWon(DataStore.getInstance().getAllinWon(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
				win++;
				if(win>DataStore.getInstance().getPokerLongestStreak(CasinoStore.getInstance().online))
					DataStore.getInstance().setPokerLongestStreak(win, CasinoStore.getInstance().online);
				DataStore.getInstance().setPokerWon(DataStore.getInstance().getPokerWon(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
				addWinPoints();
			}
			else
			{
				win=0;
				addLosePoints();
			}
			// Online only: each bot's win, by rank or by fold, adds to its stored win streak, and
			// a loss resets the streak to zero.
			if(CasinoStore.getInstance().online)
			{
				for(int i=0;i<players.size();i++)
				{
					if(players.get(i).seatNo!=PLAYER_SEAT)
					{
						if(players.get(i).win||players.get(i).winByFold)
						{
							CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak++;
							if(!players.get(i).winByFold)
							{
								// A smaller hand value replaces the bot's stored best hand; fold
								// wins never change it.
								if(players.get(i).hand<CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand)
								{
									CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand=players.get(i).hand;
								}
							}
						}
						else
						{
							CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak=0;
						}
					}
				}			
			}
			eliminatePlayers();
			if(mode==PokerMode.All_In_Sit_N_Go||mode==PokerMode.Sit_N_Go)
			{
				// One player left ends the tournament, and the user's rank popup opens once,
				// guarded by rankShown. If the user alone is out, the popup opens too while the
				// other players continue.
				if(players.size()==1)
				{
					players.clear();player=null;
					if(player==null)
					{
						if(!rankShown)
							showSitNGoRank(sitNGoRank+getFoldedPlayers());
					}
					return ;
				}else{if(player==null)	if(!rankShown)showSitNGoRank(sitNGoRank+getFoldedPlayers());}
			}
			allGameOver=false;
			cardLength=0;
			winsByFold=false;
			// The bet level drops back to the small blind before blinds are posted; it doubles to
			// the big blind further down.
			toBet=(long) (tableAmount*0.05f);
			for(int i=0;i<pokerHands.length;i++)pokerHands[i].clear();
					if(mode==PokerMode.Skip_Poker)
					{
						Player player=getPlayer();
						if(player!=null)playerSkipChips=player.cashInHand;
						else playerSkipChips=0;
						cards.clear();
						cardNo=0;
						distributed=false;
						setPlayersSkipStyle();
						changeCallButtonText();

				}else
				{
					// The dealer, the first turn and the closing index are all list indexes taken
					// modulo the current player count, since players may have been removed.
					dealerIndex=(dealerIndex+1)%players.size();
					turn=(dealerIndex+3)%players.size();
					raiseIndex=(dealerIndex+2)%players.size();
					setNumDrawn(numDrawn);
					unclickButtons();
					for(int i=0;i<players.size() ;i++)
					{
						players.get(i).cardGot=0;
						players.get(i).inputTimer.reset();
						players.get(i).hand=0;
						players.get(i).cards.clear();
						players.get(i).mainCards.clear();
						players.get(i).fiveCards.clear();
						players.get(i).folded=false;
						players.get(i).allIn=false;
						players.get(i).hand=-1;
						players.get(i).rank=0;
						players.get(i).win=false;
						players.get(i).winByFold=false;
						players.get(i).modeCount=new int[6];
						players.get(i).soundPlayed=false;
						players.get(i).onBet=0;
						// With a single player left nobody is dealt; startWhenPlayerComes, set
						// below, waits for another player.
						if(players.size()>1)
						{
							players.get(i).setCards(numDrawn);
							if(i==(dealerIndex+1)%players.size() )
							{
								if(players.get(i).cashInHand<=toBet)
									players.get(i).allIn();
								else
								{
									players.get(i).onBet=toBet;
									players.get(i).cashInHand-=toBet;
								}
							} 
							else if(i==(dealerIndex+2)%players.size() )
							{
								if(players.get(i).cashInHand<=2*toBet)
									players.get(i).allIn();
								else
								{
									players.get(i).onBet=2*toBet;
									players.get(i).cashInHand-=2*toBet;
								}
							}
						}
					}
					changeCallButtonText();
					cards.clear();
					cardNo=0;
					if(players.size()>1)
					{
						toBet=2*toBet;
						distributed=false;
					}else startWhenPlayerComes=true;
					// Pre-selected actions from the last hand are cleared.
					disableAllButtons();
				}			
		}
	}

	/**
	 * Clears every pre-selected action and the clicked state of every action button.
	 */
	private void unclickButtons() 
	{
		autoFold=autoCallAny=autoCall=autoAllin=false;
		callButton.setUnclicked();allinButton.setUnclicked();foldButton.setUnclicked();raiseButton.setUnclicked();
		callAnyUnfocus.setUnclicked();callUnfocus.setUnclicked();foldUnfocus.setUnclicked();allinUnfocus.setUnclicked();
		callAnyFocus.setUnclicked();callFocus.setUnclicked();foldFocus.setUnclicked();allinFocus.setUnclicked();
	}

	/**
	 * Points grow by twice the table amount divided by 5000, so a 25000 table gives 10 for a win;
	 * addLosePoints gives half of that, 5.
	 */
	private void addWinPoints()
	{
		DataStore.getInstance().setPoints((DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+(int)(tableAmount/5000)*2)+"", CasinoStore.getInstance().online);
	}

	private void addLosePoints()
	{
		DataStore.getInstance().setPoints((DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+(int)(tableAmount/5000))+"", CasinoStore.getInstance().online);
	}

	/**
	 * The popup is created once; rankShown keeps resetGame from creating it again until
	 * startSitNGoAgain clears the flag.
	 */
	private void showSitNGoRank(int rank)
	{
		if(sitNGoRankPop==null)
		{
			rankShown=true;
			sitNGoRankPop=new SitNGoRankPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					sitNGoRankPop=null;
				}

			}, rank,this,tableAmount);
		}
	}

	/**
	 * The count is added to the user's showdown rank to give the Sit_N_Go finishing position.
	 */
	private int getFoldedPlayers()
	{
		int count=0;
		for(int i=0;i<players.size() ;i++)
		{
			if(players.get(i).folded)count++;
		}
		return count;
	}

	/**
	 * Walks backwards so that removing an entry does not skip the next one; a removed user leaves
	 * player null.
	 */
	private void eliminatePlayers() 
	{
		for(int i=players.size()-1;i>=0;i--)
		{
			if(players.get(i).cashInHand<=0)
			{
				if(players.get(i).seatNo==PLAYER_SEAT)player=null;
				players.remove(i);
			}
		}
	}

	/**
	 * The pot is drawn only after the hole cards are dealt.
	 */
	private void drawTotalBet(SpriteBatch batch) 
	{
		if(distributed)
		{
			view.drawTotalBetOnTable(getTotalBet(),chip,batch);
		}
	}
	/**
	 * Sum of all current bets, which is the pot drawn on the table.
	 */
	private long getTotalBet() 
	{
		long total=0;
		for(int i=0;i<players.size();i++)
		{
			total=total+players.get(i).onBet;
		}
		return total;
	}
	/**
	 * Settles a hand once, after makeGameOver is set. At a showdown, each unfolded player's result
	 * is computed. Ranks are then handed out bucket by bucket from pokerHands index 0, continuing
	 * one count. All cards are opened, rank 1 players win, their board cards are marked, and
	 * distributeMoney pays out. Both paths start the post-hand pause.
	 */
	private void makeGameOver()
	{
		if(makeGameOver)
		{
			makeGameOver=false;
			System.out.println("Poker.makeGameOver()1");

			if(!winsByFold)
			{
				for(int i=0;i<players.size() ;i++)
				{
					if(!players.get(i).folded)
						players.get(i).computeResult(cards,this,i);
				}
				int rank=0;
				for (int i = 0; i < pokerHands.length; i++) 
				{

					// Several players in one bucket are ordered by sort, which returns the last
					// rank it gave; a player alone in a bucket simply takes the next rank.
					if (pokerHands[i].getSize() > 1) 
					{
						rank = pokerHands[i].sort(players, cards, i, rank);
					}
					else if (pokerHands[i].getSize() > 0) 
					{
						Player player = players.get(pokerHands[i].indexes.get(0));
						rank++;
						player.rank = rank;
					}
				}
				for(int i=0;i<players.size() ;i++)
				{
					for(int j=0;j<players.get(i).cards.size() ;j++)
					{
						players.get(i).cards.get(j).open();
						// sitNGoRank takes the user's showdown rank.
						if(players.get(i).seatNo==PLAYER_SEAT)sitNGoRank=players.get(i).rank;
					}

					if(players.get(i).rank==1)
					{
						players.get(i).win=true;
						winingHand=players.get(i).hand;
						Vector<Cards> fiveCards = players.get(i).fiveCards;
						for (int j = 0; j < players.get(i).fiveCards.size(); j++)
						{
							for(int k=0;k<cards.size() ;k++)
							{

								// A board card with val 1 also matches a five-card entry whose val
								// is 20.
								if(cards.get(k).val==1)
								{
									if(cards.get(k).suit==fiveCards.get(j).suit&&(cards.get(k).val==fiveCards.get(j).val||fiveCards.get(j).val==20))
										cards.get(k).win=true;
								}
								else
								{
									if(cards.get(k).suit==fiveCards.get(j).suit&&cards.get(k).val==fiveCards.get(j).val)
										cards.get(k).win=true;
								} 
							}
						}
					}
				}
				distributeMoney(players);
			}
			else	
			{
				// On a fold win, the last unfolded player takes every bet, its own included.
				foldWinPlayer = null;
				long totalBet = 0;
				for (int i = 0; i < players.size(); i++) 
				{
					if (!players.get(i).folded)
					{
						foldWinPlayer = players.get(i);
						foldWinPlayer.win = true;
					}
					totalBet =totalBet+ players.get(i).onBet;
				}
				if (foldWinPlayer != null) 
				{
					foldWinPlayer.cashInHand+=totalBet;
				}
			}
			resetTimer.start();

		}
	}

	/**
	 * Finds the best rank still owed money. Rank 0, unranked, and rank -1, already paid, are
	 * skipped, and 0 comes back when none is left. The start value 10 is above any rank a
	 * five-seat table can give.
	 */
	private int getMinRank(Vector<Player> players2) 
	{
		int rank = 10;
		for (int i = 0; i < players2.size(); i++) 
		{
			if(players2.get(i).rank==0||players2.get(i).rank==-1)continue;
			if (players2.get(i).rank < rank) 
			{
				rank = players2.get(i).rank;
			}
		}
		if (rank == 10) 
		{
			rank = 0;
		}
		return rank;
	}

	private long getMaxBetOfRankCategory(int rank, Vector<Player> players2) 
	{
		long max = 0;
		for (int i = 0; i < players2.size(); i++) 
		{
			if (players2.get(i).rank == rank)
			{
				if (players2.get(i).onBet > max) 
				{
					max = players2.get(i).onBet;
				}
			}
		}
		return max;
	}

	/**
	 * Settles side pots. Each pass takes the best unpaid rank and caps each loser's payment at the
	 * largest bet within that rank; leftover bets go back at the end. Example: A at rank 1 bets
	 * 100, B at rank 2 bets 300, and folded C bets 50. A's cap is 100, so B pays 100 and keeps 200
	 * on bet, and C pays 50. A gets its 100 back plus 150. The next pass for B collects nothing,
	 * and B's 200 is returned.
	 */
	private void distributeMoney(Vector<Player> players)
	{
		long[] balances=new long[players.size()];
		for(int i=0;i<balances.length;i++)
		{
			balances[i]=players.get(i).cashInHand;
		}
		while (true) 
		{
			int rank = getMinRank(players);
			if (rank == 0) 
			{
				break;
			}

			long maxBetOfWinner = getMaxBetOfRankCategory(rank, players);
			long totalProfit = 0;
			for (int i = 0; i < players.size(); i++) 
			{
				// Worse ranks pay in, and so do folded players, whose rank is 0; paid winners at
				// -1 are left alone.
				if (players.get(i).rank > rank || players.get(i).rank==0)
				{
					if (players.get(i).onBet > maxBetOfWinner)
					{
						players.get(i).onBet -= maxBetOfWinner;
						totalProfit =totalProfit+maxBetOfWinner;
					}
					else 
					{
						totalProfit =totalProfit+players.get(i).onBet;
						players.get(i).onBet = 0;
					}
				}
			}
			// When there is nothing to collect for this rank, settlement ends; the remaining bets
			// are refunded below.
			if(totalProfit==0)break;
			while (totalProfit > 0)
			{
				// Each holder gets minBet back plus a share of the profit, scaled by minBet over
				// the largest holder bet. Holders whose whole bet was minBet are marked paid with
				// rank -1; the others keep the rest of their bet for the next round of sharing.
				long maxBetOfRank = getMaxBetOfRankCategory(rank, players);
				long minBet = getMinBetOfRankCategory(rank, maxBetOfRank, players);
				int noOfRankHolders = getNoOfRankHolders(rank, players);
				if (noOfRankHolders == 0) 
				{
					break;
				}
				for (int i = 0; i < players.size(); i++) 
				{
					int rankHoldersNow = getNoOfRankHolders(rank, players);
					if (players.get(i).rank == rank) 
					{
						// Computed in double and truncated to long; exactly this much leaves the
						// profit, so the last holder takes what truncation left over.
						long gains = (long) ((totalProfit) * ((double) minBet / maxBetOfRank)/ rankHoldersNow);
						if (players.get(i).onBet == minBet)
						{
							players.get(i).cashInHand =players.get(i).cashInHand+ (minBet + gains);
							// Only the user's net gain, not the returned stake, goes into earnings
							// and the highest-earning record.
							if(players.get(i).seatNo==PLAYER_SEAT)
							{
								DataStore.getInstance().setPokerEarning(DataStore.getInstance().getPokerEarning(CasinoStore.getInstance().online)+gains, CasinoStore.getInstance().online);
								if(gains>DataStore.getInstance().getPokerHighestEarning(CasinoStore.getInstance().online))
								{
									DataStore.getInstance().setPokerHighestEarning(gains, CasinoStore.getInstance().online);
								}
							}
							players.get(i).onBet = 0;
							players.get(i).rank=-1;

						}
						else 
						{
							players.get(i).cashInHand =players.get(i).cashInHand+ (minBet + gains);
							players.get(i).onBet =players.get(i).onBet- minBet;
						}
						totalProfit =totalProfit- gains;
					}
				}
			}
		}
		for (int i = 0; i < players.size(); i++) 
		{
			players.get(i).cashInHand =players.get(i).cashInHand+ players.get(i).onBet;
			players.get(i).onBet = 0;
		}
		calculateWinPercentageForAnimation(balances,players);
	}
	/**
	 * Turns balances into each player's net change and scales it by the largest gain, using
	 * integer division. With a best gain of 250, a gain of 250 gives 10, a gain of 100 gives 0,
	 * and a loss of 300 gives -10. Nothing is set when nobody gained.
	 */
	private void calculateWinPercentageForAnimation(long[] balances,
			Vector<Player> players2)
	{
		for(int i=0;i<balances.length;i++)
		{
			balances[i]=players2.get(i).cashInHand-balances[i];
		}
		long max=getMax(balances);
		if(max!=0)
		for(int i=0;i<players2.size();i++)
		{
			players2.get(i).winPercentage=(10*(balances[i]/max));
		}
	}

	private long getMax(long[] balances) 
	{
		long max=0;
		for(int i=0;i<balances.length;i++)
		{
			if(balances[i]>max)
				max=balances[i];
		}
		return max;
	}

	private int getNoOfRankHolders(int rank, Vector<Player> players2) 
	{
		int noOfRankHolder = 0;
		for (int i = 0; i < players2.size(); i++) 
		{
			if (players2.get(i).rank == rank)
				noOfRankHolder++;
		}
		return noOfRankHolder;
	}

	/**
	 * Starts from the given maximum, so with no holders the maximum comes back.
	 */
	private long getMinBetOfRankCategory(int rank, long maxBetOfWinner,Vector<Player> players2) 
	{
		long min = maxBetOfWinner;
		for (int i = 0; i < players2.size(); i++) 
		{
			if (players2.get(i).rank == rank) 
			{
				if (players2.get(i).onBet < min) {
					min = players2.get(i).onBet;
				}
			}
		}
		return min;
	}

	/**
	 * Acts on at most one click per frame, in this order. Call becomes a check when the player on
	 * turn already has toBet in. Unfocus buttons turn a pre-selected action on and focus buttons
	 * turn it off; callAt remembers the bet level at the moment auto-call is chosen.
	 */
	private void handleClicks() 
	{
		if(foldButton.isClicked())
		{
			manageTurn(Player.FOLD,0);
		}
		else if(helpButton.isClicked())
		{
			showHandRank=true;
		}
		else if(allinButton.isClicked())
		{
			manageTurn(Player.ALL_IN,0);
		}
		else if(nextTable.isClicked())
		{
			startNextSkipPoker();
		}
		else if(join.isClicked())
		{
			joinPlayerBack();
		}
		else if(callButton.isClicked())
		{
			if(players.get(turn).onBet==toBet)
			{
				manageTurn(Player.CHECK,0);
			}
			else
				manageTurn(Player.CALL,0);
		}
		else if(raiseButton.isClicked())
		{
			openRaise();
		}
		else if(foldUnfocus.isClicked())autoFold=true;
		else if(allinUnfocus.isClicked())autoAllin=true;
		else if(callUnfocus.isClicked()){autoCall=true;callAt=toBet;}
		else if(callAnyUnfocus.isClicked())autoCallAny=true;
		else if(foldFocus.isClicked())autoFold=false;
		else if(allinFocus.isClicked())autoAllin=false;
		else if(callFocus.isClicked())autoCall=false;
		else if(callAnyFocus.isClicked())autoCallAny=false;
	}

	/**
	 * The SKIP action in Skip_Poker: the user's current chips carry over to a fresh table at once,
	 * with no settlement, no stats and no post-hand pause.
	 */
	private void startNextSkipPoker() 
	{
		startGame=false;
		playerTimer.reset();
		allGameOver=false;
		cardLength=0;
		winsByFold=false;
		toBet=(long) (tableAmount*0.05f);
		autoCallAny=autoFold=autoCall=autoAllin=false;
		for(int i=0;i<pokerHands.length;i++)
		{
			pokerHands[i].clear();
		}
		Player player=getPlayer();
		if(player!=null)playerSkipChips=player.cashInHand;
		else playerSkipChips=0;
		cards.clear();
		cardNo=0;
		distributed=false;
		setPlayersSkipStyle();
	}

	/**
	 * Works in two clicks: the first opens the raise popup and relabels the button CONFIRM, and
	 * the second raises by the popup's amount and closes it. The close callback restores BET or
	 * RAISE, depending on whether the user has matched toBet.
	 */
	private void openRaise() 
	{
		if(raisePop==null)
		{
			raiseButton.setText("CONFIRM");
			raisePop=new RaisePop(null,null,new DialogCloseInterface()
			{
				@Override
				public void makeItNull()
				{
					raisePop=null;
					raiseButton.setCustomOff();
					if(player.onBet==toBet)raiseButton.setText("BET");
					else raiseButton.setText("RAISE");
				}
			},this); 
		}
		else 
		{
			manageTurn(Player.RAISE,raisePop.getAmountToRaise());
			if(raisePop!=null)raisePop.cancel();
		}
	}
	/**
	 * When addPlayerTimer expires, a folded bot takes the lowest free seat, kept in seat order in
	 * the list, and sits out until the next hand. The next arrival comes after a new limit of 10
	 * to 19.
	 */
	private void welcomeNewPlayer() 
	{
		if(!addPlayerTimer.isTimerStarted())
		{
			addPlayerTimer.start();
		}
		if(addPlayerTimer.isTimeOver())
		{
			int newSeat=getVacantSeat();
			if(newSeat==-1)
			{
				System.out.println("Poker.welcomeNewPlayer()-1");
				return;
			}
			System.out.println("Poker.welcomeNewPlayer()"+newSeat);
			addPlayerTimer.reset();addPlayerTimer.changeTimeLimit(MathUtils.random.nextInt(10)+10, true);
			Player player=new Player(tableAmount);
			player.seatNo=newSeat;
			player.setAvatarsIndex(players, players.size(), allAvatars);
			player.folded=true;
			// Inserting can shift indexes, so the seat whose turn it is is remembered and found
			// again, and the closing and dealer indexes move along with their players.
			int seat=players.get(turn).seatNo;
			int index=getIndexForPlayer(newSeat);
			players.add(index,player);
			turn=getIndexOfSeatNo(seat);
			if(index<=raiseIndex)raiseIndex++;
			if(index<=dealerIndex)dealerIndex++;

		}
	}

	/**
	 * Returns the lowest empty seat other than the user's, or -1 on a full table.
	 */
	private int getVacantSeat() 
	{
		for(int i=0;i<PokerGame.PLAYERS_LIMIT;i++)
		{
			if(i==PLAYER_SEAT)continue;
			if(!seatOccupied(i))return i;
		}
		return -1;
	}

	private boolean seatOccupied(int seatNo)
	{
		for(int i=0;i<players.size();i++)
		{
			if(players.get(i).seatNo==seatNo)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Buys the user back in: the table amount leaves the stored balance, and the user sits folded
	 * at PLAYER_SEAT until the next hand. The insert works the same way as in welcomeNewPlayer.
	 * Without enough balance, the no-chips popup opens instead.
	 */
	private void joinPlayerBack() 
	{
		if(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)>=tableAmount)
		{
			updateBalance(-tableAmount);
			Player player=new Player(tableAmount);
			player.seatNo=PLAYER_SEAT;
			player.setAvatarsIndex(players, players.size(), allAvatars);
			player.folded=true;
			this.player=player;
			int seat=players.get(turn).seatNo;
			int index=getIndexForPlayer(PLAYER_SEAT);
			players.add(index,player);
			turn=getIndexOfSeatNo(seat);
			if(index<=raiseIndex)raiseIndex++;
			if(index<=dealerIndex)dealerIndex++;
		}
		else
			openNoChipPop();

	}
	private void openNoChipPop() 
	{
		if(noChipsPop==null)
		{
			noChipsPop=new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() 
				{
					noChipsPop=null;
				}
			},this, "JOIN THIS TABLE");
		}
	}

	@Override
	public void openBuyChips()
	{
		if(buyChipsPop==null)
		{
			buyChipsPop=new BuyChipsPop(null,null,new DialogCloseInterface()
			{
				@Override
				public void makeItNull()
				{
					buyChipsPop=null;
				}
			},casino,this);
		}
	}

	@Override
	public void openFreeChips() 
	{
		if(freeChipsPop==null)
		{
			freeChipsPop=new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					freeChipsPop=null;
				}
			}, casino, this);
			// The free-chips popup receives the screen's input multiplexer.
			freeChipsPop.setMultiplexer(screen.multiplexer);
		}
	}

	@Override
	public void startVideo() 
	{
		casino.playAd(this);
	}

	@Override
	public boolean canShowAd()
	{
		return casino.canShowVideo();
	}
	/**
	 * Returns 0 when no player has that seat.
	 */
	private int getIndexOfSeatNo(int seat) 
	{
		for(int i=0;i<players.size();i++)
		{
			if(players.get(i).seatNo==seat)
			{
				return i;
			}
		}
		return 0;
	}
	/**
	 * Returns the index at which a player for seatNo keeps the list in seat order. With seats 0,
	 * 1, 3 and 4, seat 2 gives index 2; a seat above every taken seat gives the list size.
	 */
	private int getIndexForPlayer(int seatNo)
	{
		for(int i=0;i<players.size();i++)
		{
			if(players.get(i).seatNo>seatNo)
			{
				return i;
			}
		}
		return players.size();
	}
	/**
	 * Draws the action bar and also acts on it: on the user's turn, a pre-selected action is
	 * played here. The buttons show only while the user is neither folded nor all in; a folded
	 * user in Skip_Poker gets SKIP instead.
	 */
	private void drawButtons(SpriteBatch batch) 
	{
		if(startGame)
		{
			if(player==null)
				player=getPlayer();
			if(player!=null&&!player.folded&&!player.allIn)
			{
				buttonBar.draw(batch);
				drawHSM(batch);
				if(players.get(turn).seatNo==PLAYER_SEAT)
				{
					if(autoAllin||autoCall||autoCallAny||autoFold);
					else
					{
						if(mode==PokerMode.All_In||mode==PokerMode.All_In_Holdem||mode==PokerMode.All_In_Sit_N_Go)
						{
							foldButton.draw(batch);
							allinButton.draw(batch);
						}
						else
						{
							foldButton.draw(batch);allinButton.draw(batch);callButton.draw(batch);
							// Raise appears only when cash exceeds the amount to call: with toBet
							// 500, onBet 250 and cash 300, it shows.
							if(player.cashInHand>toBet-player.onBet)
							{
								raiseButton.draw(batch);
							}
						}
					}
					// a pre-selected action is played as soon as it is the player's turn
					if(autoFold)manageTurn(Player.FOLD, 0);
					else if(autoAllin) manageTurn(Player.ALL_IN, 0);
					else if((autoCall&&callAt==toBet)||autoCallAny){
						if(players.get(turn).onBet==toBet)
						{
							manageTurn(Player.CHECK,0);
						}
						else
							manageTurn(Player.CALL,0);
					}
					// A pre-selection lasts one turn, even when none of them fired.
					autoCallAny=autoFold=autoCall=autoAllin=false;
				}
				else
				{
					// Off turn, the all-in modes offer only the fold and all-in pre-selections.
					if(mode==PokerMode.All_In||mode==PokerMode.All_In_Holdem||mode==PokerMode.All_In_Sit_N_Go)
					{
						if(autoAllin)allinFocus.draw(batch);
						else allinUnfocus.draw(batch);
						if(autoFold)foldFocus.draw(batch);
						else foldUnfocus.draw(batch);
					}
					else
					{
						if(autoFold)foldFocus.draw(batch);
						else foldUnfocus.draw(batch);
						if(autoAllin)allinFocus.draw(batch);
						else allinUnfocus.draw(batch);
						if(player.onBet<toBet)
						{
							String amt=view.getInKorMorB(toBet-player.onBet);
							if(!callUnfocus.getText().equals("CALL "+amt))
								callUnfocus.setText("CALL "+amt);
							if(!callFocus.getText().equals("CALL "+amt))
								callFocus.setText("CALL "+amt);
						}
						else
						{
							if(!callUnfocus.getText().equals("CHECK"))
								callUnfocus.setText("CHECK");
							if(!callFocus.getText().equals("CHECK"))
								callFocus.setText("CHECK");
						}
						// A raise made after auto-call was chosen cancels it, so the user never
						// calls more than the amount that was shown.
						if(autoCall&&callAt<toBet)autoCall=false;
						if(autoCall)callFocus.draw(batch);
						else callUnfocus.draw(batch);
						if(autoCallAny)callAnyFocus.draw(batch);
						else callAnyUnfocus.draw(batch);
					}
				}
			}
			else if(player!=null&&player.folded&&mode==PokerMode.Skip_Poker)
			{
				nextTable.draw(batch);
			}
		}
	}
	private void setFonts() 
	{
		smallFont = setFont(20,Color.GOLDENROD);
	}
	/**
	 * Draws the hand-strength meter; the hand name is centred at x 100, the middle of the 190-wide
	 * bar that starts at x 5.
	 */
	private void drawHSM(SpriteBatch batch)
	{
		hsmBar.draw(batch);
		smallFont.draw(batch, player.getHandName(cards), 100 - MFont.getWidth(smallFont,player.getHandName(cards))/ 2, 40);
		drawHSMFill(player.handStrength,batch);
	}
	/**
	 * The width is the given percent of the bar, and the colour runs from red at 0 to green at
	 * 100, so 75 gives red 0.25 and green 0.75.
	 */
	private void drawStrength(SpriteBatch batch,int level, float percent) 
	{
		hsmFill.setSize(hsmBar.getWidth() * percent / 100, hsmBar.getHeight()-2);
		hsmFill.setColor(1 - (percent / 100), percent / 100, 0, 0.8f);
		hsmFill.draw(batch);
	}
	/**
	 * Each hand category has a fixed percent. Pair and two pair score more on a three-card board.
	 * Before any board, a pair scores 70, and two unpaired cards score 50 if suited, 40 if
	 * adjacent, 30 with a 13 or 1, else 20.
	 */
	private void drawHSMFill(int handStrength,SpriteBatch batch) 
	{
		switch (handStrength) 
		{
		case GameHands.ROYAL_FLUSH:
			drawStrength(batch,GameHands.ROYAL_FLUSH,100);
			break;
		case GameHands.STRAIGHT_FLUSH:
			drawStrength(batch,GameHands.STRAIGHT_FLUSH,95);
			break;
		case GameHands.FOUR_OF_A_KIND:
			drawStrength(batch,GameHands.FOUR_OF_A_KIND,90);
			break;
		case GameHands.FULL_HOUSE:
			drawStrength(batch,GameHands.FULL_HOUSE,80);
			break;
		case GameHands.FLUSH:
			drawStrength(batch,GameHands.FLUSH,75);
			break;
		case GameHands.STRAIGHT:
			drawStrength(batch,GameHands.STRAIGHT,70);
			break;
		case GameHands.THREE_OF_A_KIND:
			drawStrength(batch,GameHands.THREE_OF_A_KIND,60);
			break;
		case GameHands.TWO_PAIR:
			if (cards.size() == 3)
				drawStrength(batch,GameHands.TWO_PAIR,50);
			else
				drawStrength(batch,GameHands.TWO_PAIR,40);
			break;
		case GameHands.PAIR:
			if (cards.size() > 0) 
			{
				if (cards.size() == 3)
					drawStrength(batch,GameHands.PAIR,30);
				else
					drawStrength(batch,GameHands.PAIR,15);
			}
			else
				drawStrength(batch,GameHands.PAIR,70);
			break;
		case GameHands.HIGH_CARD:
			if (cards.size() > 0)
				drawStrength(batch,GameHands.HIGH_CARD, 5);
			else
			{

				// Adjacency wraps with % 13, so 13 next to 1 counts as adjacent: 13 % 13 + 1 = 1,
				// and 12 next to 13: 12 % 13 + 1 = 13.
				if (player.cards.get(0).suit == player.cards.get(1).suit)
					drawStrength(batch,GameHands.HIGH_CARD, 50);
				else if (player.cards.get(0).val % 13 + 1 == player.cards.get(1).val
						|| player.cards.get(1).val % 13 + 1 == player.cards.get(0).val)
					drawStrength(batch,GameHands.HIGH_CARD, 40);
				else if (player.cards.get(0).val == 13 || player.cards.get(0).val == 1
						|| player.cards.get(1).val == 13 || player.cards.get(1).val == 1)
					drawStrength(batch,GameHands.HIGH_CARD, 30);
				else
					drawStrength(batch,GameHands.HIGH_CARD, 20);
			}

			break;
		}
	}
	/**
	 * Acts only while betting is open and no board card is pending, since cards.size() must equal
	 * cardLength. On the user's turn nothing happens here. A bot that has folded or is all in is
	 * skipped; otherwise its getInput returns a move, or -1 when it has none this frame.
	 */
	private void manageGame()
	{
		if(startGame&&!allGameOver)
		{
			int input=-1;
			if(cards.size()==cardLength)
			{
				if(players.get(turn).seatNo==PLAYER_SEAT);
				else 
				{
					if(players.get(turn).folded||players.get(turn).allIn)
					{
						changeTurn();
						return ;
					}
					input=players.get(turn).getInput(cards,toBet);
				}
			}
			if(input!=-1)
			{
				// The all-in modes turn a bot's move into fold or all in.
				if(mode==PokerMode.All_In||mode==PokerMode.All_In_Holdem||mode==PokerMode.All_In_Sit_N_Go)input=changePlayerInputAllinShootOutStyle(input);
				manageTurn(input,0);
			}
		}
	}
	// maps a bot's choice onto fold (1) or all in (2)
	private int changePlayerInputAllinShootOutStyle(int input)
	{
		switch(input)
		{
		case Player.CALL:
			return MathUtils.random.nextBoolean()?Player.ALL_IN:Player.FOLD;
		case Player.RAISE:
		case Player.DOUBLE_RAISE:
			return Player.ALL_IN;
		}
		return Player.FOLD;
	}
	/**
	 * The bot's chat bubble is added before the bet changes, since addChat picks its label from
	 * the bet before the action. Input 0 does nothing; each real action resets the turn clock and
	 * passes the turn. Any raise, and an all-in above toBet, makes that player the closing index,
	 * so the round runs back around to them.
	 */
	private void manageTurn(int input,long raiseAmount) 
	{
		if(turn<players.size())
		if(players.get(turn).seatNo!=PLAYER_SEAT)addChat(input,players.get(turn).seatNo);
		switch(input)
		{
		case 0:
			break;
		case Player.FOLD:
			foldAnimation(turn);
			playerTimer.reset();
			changeTurn();
			break;
		case Player.ALL_IN:
			throughChips();
			long bet = players.get(turn).allIn();
			if (bet > toBet) 
			{
				raiseIndex=turn;
				toBet = bet;
			}
			playerTimer.reset();
			changeTurn();
			break;
		case Player.CALL:
			if(players.get(turn).onBet<toBet)
			throughChips();
			else 
				playSound(0);
			players.get(turn).call(toBet);
			playerTimer.reset();
			changeTurn();
			break;
		case Player.RAISE:
			raiseIndex=turn;
			throughChips();
			toBet=players.get(turn).raise(toBet,raiseAmount);
			playerTimer.reset();
			changeTurn();
			break;
		case Player.DOUBLE_RAISE:
			raiseIndex=turn;
			throughChips();
			toBet=players.get(turn).doubleRaise(toBet);
			playerTimer.reset();
			changeTurn();
			break;
		case Player.CHECK:
			playSound(0);
			playerTimer.reset();
			changeTurn();
			break;
		}
	}
	private void addChat(int input, int seatNo)
	{
		switch(input)
		{
		case 0:
			break;
		case Player.FOLD:
			chatMsgs.add(new Chat(msgBox,"FOLD",seatNo, smallFont));
			break;
		case Player.ALL_IN:
			chatMsgs.add(new Chat(msgBox,"ALL IN",seatNo, smallFont));
			break;
		case Player.CALL:
			if(players.get(turn).onBet<toBet)
			{
				chatMsgs.add(new Chat(msgBox,"CALL",seatNo, smallFont));
			}
			else
				chatMsgs.add(new Chat(msgBox,"CHECK",seatNo, smallFont));
			break;
		case Player.DOUBLE_RAISE:
		case Player.RAISE:
			if(players.get(turn).onBet<toBet)
				chatMsgs.add(new Chat(msgBox,"RAISE",seatNo, smallFont));
			else
				chatMsgs.add(new Chat(msgBox,"BET",seatNo, smallFont));
			break;
		case Player.CHECK:
			if(players.get(turn).onBet<toBet)
			{
				chatMsgs.add(new Chat(msgBox,"CALL",seatNo, smallFont));
			}
			else
				chatMsgs.add(new Chat(msgBox,"CHECK",seatNo, smallFont));
			break;
		}
	}
	/**
	 * Queues a chip throw from the seat on turn; render starts its tween.
	 */
	private void throughChips() 
	{
		throwingAnimation.add(new ThrowAnimation(chips, players.get(turn).seatNo));
	}

	/**
	 * Has three outcomes. If one player is left unfolded, the hand ends as a fold win. If anyone
	 * can still act, the turn moves to the next player who is neither folded nor all in, with
	 * checkTurn at each step. Otherwise the board is run out to five cards without betting:
	 * putCardOnDeck settles once the fifth card lands, and a complete board settles at once.
	 */
	private void changeTurn() 
	{
		stopSound(0);
		if(everyOneFolded())
		{
			System.out.println("FOLDED");
			startGame=false;
			winsByFold=true;
			makeGameOver=true;
		}
		else  if(!everyOneFoldedOrAllin())
		{
			turn=(turn+1)%players.size();
			checkTurn();
			// The loop also stops once checkTurn has ended the hand at the river.
			while((players.get(turn).folded||players.get(turn).allIn)&&startGame) 
			{
				turn=(turn+1)%players.size();
				checkTurn();
			}
			if(turn<players.size()&&players.get(turn).seatNo==PLAYER_SEAT)
			{
				playSound(2);
				if(DataStore.getInstance().isVibration())casino.vibrate();
				changeCallButtonText();
			}
			else 
			{
				if(raisePop!=null)raisePop.cancel();
			}
		}
		else 
		{
			System.out.println("ALLIN OR FOLDED");
			if(cardLength<5)cardLength=5;
			else {makeGameOver=true;startGame=false;}
			allGameOver=true;
		}
	}
	/**
	 * With the bet matched, the buttons read CHECK and BET. When calling would take all the user's
	 * cash, the call button reads ALL IN. Otherwise it shows the amount to call, formatted by
	 * view: 250 for toBet 500 and onBet 250.
	 */
	private void changeCallButtonText() 
	{
		if(player==null);
		else
			if(player.onBet==toBet)
			{
				callButton.setText("CHECK");
				raiseButton.setText("BET");
			}
			else 
			{
				if((toBet-player.onBet)>=player.cashInHand)
				{
					callButton.setText("ALL IN");
				}
				else
				{
					callButton.setText("CALL "+view.getInKorMorB(toBet-player.onBet));
				}
				raiseButton.setText("RAISE");
			}
	}
	/**
	 * Returns false as soon as an active player still owes chips and has cash to pay them.
	 * Otherwise it returns true when fewer than two active players remain. With one player all in
	 * and two matched, two can act, so betting goes on.
	 */
	private boolean everyOneFoldedOrAllin() 
	{
		int count=0;
		for(int i=0;i<players.size();i++)
		{
			if(!players.get(i).folded&&!players.get(i).allIn)
			{
				if(players.get(i).onBet<toBet&&players.get(i).cashInHand>0 )
					return false;
				count++;
			}
		}
		if(count<2)return true;
		return false;
	}
	/**
	 * Returns true when at most one player is unfolded. Every call rewrites winByFold on the last
	 * unfolded player, or on index 0 when none is unfolded.
	 */
	private boolean everyOneFolded()
	{
		boolean allFolded=true;int count=0;
		int index=0;
		for(int i=0;i<players.size() ;i++)
		{
			if(!players.get(i).folded)
			{
				index=i;
				count++;
			}
		}
		Player player = players.get(index);

		if(count>1)allFolded=false;
		player.winByFold =allFolded;
		return allFolded;
	}
	/**
	 * Reaching the closing index ends a betting round: an empty board grows to 3 cards, then 3 to
	 * 4 and 4 to 5, and after 5 the hand goes to showdown. Raising cardLength is enough, because
	 * render deals until the board matches it.
	 */
	private void checkTurn() 
	{
		if(turn==raiseIndex)
		{
			switch(cards.size())
			{
			case 0:
				cardLength=3;
				break;
			case 3:
				cardLength=4;
				break;
			case 4:
				cardLength=5;
				break;
			case 5:
				startGame=false;
				makeGameOver=true;
				break;
			}
		}
	}

	private void drawChipsAnimation(SpriteBatch batch) 
	{
		for(int i=0;i<throwingAnimation.size() ;i++)
		{
			if(throwingAnimation.get(i).animating)
			{
				throwingAnimation.get(i).draw(batch);
			}
		}
	}

	/**
	 * Starts the turn clock on the first frame of a turn. On timeout the seat is folded if it was
	 * not already, and the turn passes on through changeTurn, as after a fold.
	 */
	private void drawTimer(SpriteBatch batch,OrthographicCamera camera) 
	{
		if(startGame&&!allGameOver)
		{
			if(!playerTimer.isTimerStarted())playerTimer.start();
			else
			{
				if(!playerTimer.isTimeOver())
				{
					view.drawTimer(batch,playerTimer.getTimelimit(),playerTimer.getTimeInMillis(),players.get(turn).seatNo,this,camera);
				}
				else
				{
					if(!players.get(turn).folded)
					foldAnimation(turn);
					playerTimer.reset();
					changeTurn();
					stopSound(0);
				}

			}
		}
	}

	private void drawFoldAnimation(SpriteBatch batch) 
	{
		if(foldAnimation)
		{
			foldCard1.draw(batch);
			foldCard2.draw(batch);
		}

	}
	private void drawCardAnimation(SpriteBatch batch)
	{
		if(distributing)
		{
			closedCard.draw(batch);
		}
	}

	/**
	 * Each chip fades and grows in near the seat, staggered 0.15 s apart, then after a further 0.7
	 * s flies to the pot at 358, 272.5. Chip i=2 starts at 0.3 s and flies from 1.0 s to 1.25 s.
	 * Seats 0 and 1 start 100 further left. On completion the coin sound plays and the entry
	 * leaves throwingAnimation.
	 */
	private void throughChips(final ThrowAnimation throwAnimation) 
	{
		Timeline animation =Timeline.createParallel();
		for(int i=0;i<throwAnimation.chips.length;i++)
		{
			throwAnimation.chips[i].setPosition(view.avaPos[throwAnimation.seatNo].x+20-(throwAnimation.seatNo<2?100:0),view.avaPos[throwAnimation.seatNo].y-50);
			throwAnimation.chips[i].setScale(0.2f);
			throwAnimation.chips[i].setAlpha(0);
			throwAnimation.chips[i].setOrigin(chips[i].getWidth()/2, chips[i].getHeight()/2);
			animation.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.POSITION, 0.25f).delay(i*0.15f).target(view.avaPos[throwAnimation.seatNo].x+20-(throwAnimation.seatNo<2?100:0),view.avaPos[throwAnimation.seatNo].y-(i*5)));
			animation.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.SCALE, 0.25f).delay(i*0.15f).target(0.35f, 0.35f));
			animation.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.ALPHA, 0.25f).delay(i*0.15f).target(1));
			animation.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.POSITION, 0.25f).delay((i*0.15f)+0.7f).target(358,272.5f));
			animation.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.SCALE, 0.25f).delay((i*0.15f)+0.7f).target(0.45f, 0.45f));
		}
		animation.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() 
		{
			@Override
			public void onEvent(int type, BaseTween<?> source)
			{
				if(type!=TweenCallback.COMPLETE)return ;
				playSound(1);
				temp=(temp+1)%players.size();
				throwingAnimation.remove(throwAnimation);
			}
		});
	}

	/**
	 * Deals one board card per tween, toward the slot at the current board size. The card itself
	 * is drawn only when the tween completes, so the board grows by one per flight. When
	 * allGameOver runs the board out, the fifth card triggers settlement.
	 */
	private void putCardOnDeck() 
	{
		if(!distributing)
		{
			distributing=true;
			closedCard.setRotation(0);
			closedCard.setScale(0.1f);
			closedCard.setOrigin(closedCard.getWidth()/2,closedCard.getHeight()/2);
			closedCard.setPosition(350-12.5f,222-12);
			distributeTimer.start();
			playSound(3);
			Timeline.createParallel().push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.5f).target(view.cardPos[cards.size()].x-60,view.cardPos[cards.size()].y-97)).push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.5f).target(0.46f,0.4225f))	.push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.5f).target(-180))	.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) 
				{
					if(type==TweenCallback.COMPLETE)
					{
						if(cards.size()<cardLength)
						{
							int suit,val;
							do
							{
								suit=MathUtils.random.nextInt(4);
								val=MathUtils.random.nextInt(13);
							}
							while(numDrawn[suit][val]==1);
							cards.add(new Cards(suit+1,val+1));
							numDrawn[suit][val]=1;
							
							cards.lastElement().open();
							if(allGameOver)
							{
								if(cards.size()==5)
								{
									makeGameOver=true;
									startGame=false;
								}
							}
						}
						distributing=false;
					}
				}
			});
		}
	}

	/**
	 * Returns a fixed card for inputs 0 to 4 and null for any other input.
	 */
	protected Cards getCard(int turn)
	{
		Cards card = null;
		switch (turn) 
		{
		case 0:
			card = new Cards(4, 9);
			break;
		case 1:
			card = new Cards(1, 10);
			break;
		case 2:
			card = new Cards(2, 5);
			break;
		case 3:
			card = new Cards(1, 5);
			break;
		case 4:
			card = new Cards(2, 1);
			break;
		}
		return card;

	}


	/**
	 * The seat is always marked folded. Only one pair of fold cards exists, so a new fold
	 * animation starts only after the last one has completed. The tween callback clears the flag.
	 */
	private void foldAnimation(int index)
	{
		players.get(index).folded=true;
		// Only bots have cardGot cleared; the user's count is kept.
		if(players.get(index).seatNo != PLAYER_SEAT)players.get(index).cardGot=0;
		if(!foldAnimation)
		{
			foldAnimation=true;
			foldCard1.setScale(players.get(index).seatNo==PLAYER_SEAT?0.35f:0.15f,players.get(index).seatNo==PLAYER_SEAT?0.35f:0.15f);
			foldCard1.setRotation(-180f);
			foldCard1.setPosition(view.pCardPos[players.get(index).seatNo].x+(players.get(index).seatNo<2?25:0)-(players.get(index).seatNo==PLAYER_SEAT?45:40),view.pCardPos[players.get(index).seatNo].y-(players.get(index).seatNo==PLAYER_SEAT?65:85));
			foldCard1.setOrigin(foldCard1.getWidth()/2,foldCard1.getHeight()/2);
			foldCard2.setScale(players.get(index).seatNo==PLAYER_SEAT?0.35f:0.15f,players.get(index).seatNo==PLAYER_SEAT?0.35f:0.15f);
			foldCard2.setRotation(-170f);
			foldCard2.setPosition(view.pCardPos[players.get(index).seatNo].x+(players.get(index).seatNo<2?25:0)-(players.get(index).seatNo==PLAYER_SEAT?30:25),view.pCardPos[players.get(index).seatNo].y-(players.get(index).seatNo==PLAYER_SEAT?70:85));
			foldCard2.setOrigin(foldCard2.getWidth()/2,foldCard2.getHeight()/2);
			playSound(4);
			Timeline.createParallel()
			.push(Tween.to(foldCard1, SpriteAccessor.POSITION, 0.6f).target(330,225))
			.push(Tween.to(foldCard2, SpriteAccessor.POSITION, 0.6f).target(330,225))
			.push(Tween.to(foldCard1, SpriteAccessor.SCALE, 0.6f).target(0.1f,0.1f))
			.push(Tween.to(foldCard2, SpriteAccessor.SCALE, 0.6f).target(0.1f,0.1f))
			.push(Tween.to(foldCard1, SpriteAccessor.ROTATION, 0.6f).target(0))
			.push(Tween.to(foldCard2, SpriteAccessor.ROTATION, 0.6f).target(0))
			.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) 
				{
					if(type==TweenCallback.COMPLETE)
						foldAnimation=false;
				}
			});
		}
	}

	/**
	 * Deals hole cards one per tween, round robin over unfolded players. cardNo counts rounds and
	 * goes up each time the deal wraps to index 0. After the second round, the user's cards are
	 * opened, betting starts, and a hand played is recorded if the user is seated. The first and
	 * second cards land at slightly different offsets and angles.
	 */
	private void distributeCards() 
	{
		if(!distributing)
		{
			distributing=true;
			closedCard.setRotation(0);
			closedCard.setScale(0.1f);
			closedCard.setOrigin(closedCard.getWidth()/2,closedCard.getHeight()/2);
			closedCard.setPosition(350-12.5f,222-12);
			distributeTimer.start();
			playSound(3);
			Timeline.createParallel()
			.push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.3f).target(view.pCardPos[players.get(distributeTurn).seatNo].x+(players.get(distributeTurn).seatNo<2?25:0)-(cardNo==0?(players.get(distributeTurn).seatNo==PLAYER_SEAT?45:40):(players.get(distributeTurn).seatNo==PLAYER_SEAT?30:25)),view.pCardPos[players.get(distributeTurn).seatNo].y-(cardNo==0?((players.get(distributeTurn).seatNo==PLAYER_SEAT?65:85)):(players.get(distributeTurn).seatNo==PLAYER_SEAT?70:85))))
			.push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.3f).target(players.get(distributeTurn).seatNo==PLAYER_SEAT?0.35f:0.15f,players.get(distributeTurn).seatNo==PLAYER_SEAT?0.35f:0.15f))
			.push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.3f).target(cardNo==0?-180f:-170f))
			.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) 
				{
					if(type==TweenCallback.COMPLETE)
					{
						dealerCount=0;
						players.get(distributeTurn).cardGot=cardNo+1;
						distributeTurn=(distributeTurn+1)%players.size();
						while(players.get(distributeTurn).folded)
							distributeTurn=(distributeTurn+1)%players.size();
						if(distributeTurn==0)
							cardNo++;
						if(cardNo==2)
						{
							distributed=true;
							Player player = getPlayer();
							if(player!=null)
							{
								for(int i=0;i<player.cards.size();i++)
								{
									player.cards.get(i).open();
								}
							}
							startGame=true;
							if(player!=null)
							{
								System.out.println("Increaaaaaaaaaaaaaaaaaaasing");
								DataStore.getInstance().setPokerPlayed(DataStore.getInstance().getPokerPlayed(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
							}
						}
						distributing=false;
					}
				}
			});
		}
	}

	/**
	 * Returns the cached player, or searches by PLAYER_SEAT when none is cached; gives null when
	 * the user has no seat.
	 */
	protected Player getPlayer() 
	{
		if(player==null)
		{
			for(int i=0;i<players.size() ;i++)
			{
				if(players.get(i).seatNo==PLAYER_SEAT)return players.get(i);
			}
			return null;
		}
		else
			return player;
	}
	private void drawPlayerCards(SpriteBatch batch)
	{
		view.drawPlayersCards(players,allCards,cardBack,batch);
	}
	private void drawCardsOnDeck(SpriteBatch batch)
	{
		view.drawCardsOnDeck(cards,allCards,cardBack,batch);
	}
	/**
	 * Bets show only while betting is under way.
	 */
	private void drawBets(SpriteBatch batch)
	{
		if(players.size()!=0)
			if(startGame)
				view.drawBet(players,chip,balanceSprite,batch);
	}
	private void drawPlayers(SpriteBatch batch)
	{
		if(players.size()!=0)
		{
			view.drawPokerPlayers(players,frame,winner,batch);
		}
	}
	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}
	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}
	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}
	/**
	 * Returns true when the touch is consumed. Overlays take touches first, in a fixed order, so
	 * an open popup keeps touches from the controls beneath it. With the raise popup open, the
	 * raise button confirms and every other touch goes to the popup.
	 */
	@Override
	public boolean touchUp(Vector3 touch)
	{
		System.out.println(touch.x);
		if(!enable)return true;
		if(connectionPop!=null)
		{
			return true;
		}
		if(profile!=null)
		{
			profile.handleTouch(touch.x, touch.y);
			return true;
		}if(showHandRank)
		{
			showHandRank=false;
			return true;
		}
		if(videoRewardPop!=null)
		{
			videoRewardPop.handleTouch(touch);
			return true;
		}
		if(freeChipsPop!=null)
		{
			freeChipsPop.handleTouch(touch);
			return true;
		}if(buyChipsPop!=null)
		{
			buyChipsPop.handleTouch(touch);
			return true;
		}
		if(noChipsPop!=null)
		{
			noChipsPop.handleTouch(touch);
			return true;
		}else
		if(sitNGoRankPop!=null)
		{
			sitNGoRankPop.handleTouch(touch);
			return true;
		}
		if(confirmationPop!=null)
		{
			confirmationPop.handleTouch(touch.x,touch.y);
			return true;
		}
			if(exitPop!=null)
			{
				exitPop.handleTouch(touch.x,touch.y);
				return true;
			}
				if(raisePop!=null)
				{
					if(raiseButton.contains(touch))
					{
						raiseButton.setClicked();
						return true;
					}
					raisePop.handleTouch(touch.x, touch.y);
					return true;
				}
				else if(helpButton.contains(touch))
				{
					helpButton.setClicked();
					return true;
				}else
				{
					// JOIN is only marked here; handleClicks in the next render carries it out.
					if(player==null)
						if(mode!=PokerMode.Sit_N_Go&&mode!=PokerMode.All_In_Sit_N_Go)
							if(join.contains(touch))
								join.setClicked();
					if(players.size()>0)
					{
						// Online, touching a bot's avatar opens its profile and consumes the
						// touch.
						if(playerClicked(touch))return true;
					// Same rules as drawButtons: a button that is not drawn can't be clicked.
					if(players.get(turn).seatNo==PLAYER_SEAT&&startGame&&player!=null&&!player.folded&&!player.allIn)
					{
						if(mode==PokerMode.All_In||mode==PokerMode.All_In_Holdem||mode==PokerMode.All_In_Sit_N_Go)
						{
							if(foldButton.contains(touch))
							{
								disableAllButtons();foldButton.setClicked();
							}
							else  if(allinButton.contains(touch))
							{
								disableAllButtons();allinButton.setClicked();
							}
							return true;
						}else
						{
							if(foldButton.contains(touch))
							{
								disableAllButtons();foldButton.setClicked();
							}
							else  if(allinButton.contains(touch))
							{
								disableAllButtons();allinButton.setClicked();
							}
							else if(callButton.contains(touch))
							{
								disableAllButtons();callButton.setClicked();
							}
							else if(player.cashInHand>toBet-player.onBet
							&&raiseButton.contains(touch)
							)
							{
								disableAllButtons();raiseButton.setClicked();
							}
						}
					}
					else if(player!=null)
					{
						if(player.folded)
						{
							if(mode==PokerMode.Skip_Poker)
							{
								if(nextTable.contains(touch))
								{
									nextTable.setClicked();
									return true;
								}
							}
						}
						else if(!player.folded&&!player.allIn)
						{
							if(mode==PokerMode.All_In||mode==PokerMode.All_In_Holdem||mode==PokerMode.All_In_Sit_N_Go)
							{
								// Choosing a new pre-selection clears the others, so only one is
								// on at a time.
								if(!autoFold&&foldUnfocus.contains(touch)){disableAllButtons();foldUnfocus.setClicked();}
								else if(!autoAllin&&allinUnfocus.contains(touch)){disableAllButtons();allinUnfocus.setClicked();}
								else if(foldFocus.contains(touch)){disableAllButtons();foldFocus.setClicked();}
								else if(allinFocus.contains(touch)){disableAllButtons();allinFocus.setClicked();}
								return true;
							}
							else
							{
								if(!autoFold&&foldUnfocus.contains(touch)){disableAllButtons();foldUnfocus.setClicked();}
								else if(!autoAllin&&allinUnfocus.contains(touch)){disableAllButtons();allinUnfocus.setClicked();}
								else if(!autoCall&&callUnfocus.contains(touch)){disableAllButtons();callUnfocus.setClicked();}
								else if(!autoCallAny&&callAnyUnfocus.contains(touch)){disableAllButtons();callAnyUnfocus.setClicked();}
								else if(foldFocus.contains(touch)){foldFocus.setClicked();}
								else if(allinFocus.contains(touch)){allinFocus.setClicked();}
								else if(callFocus.contains(touch)){callFocus.setClicked();}
								else if(callAnyFocus.contains(touch)){callAnyFocus.setClicked();}
							}
						}

					}
					}
				}
		return false;
	}

	private void disableAllButtons() 
	{
		autoCallAny=autoFold=autoCall=autoAllin=false;
	}

	/**
	 * Hit-tests with the radius-36 circle moved onto each bot's avatar; offline, no avatar can be
	 * clicked.
	 */
	private boolean playerClicked(Vector3 touch)
	{
		if(!CasinoStore.getInstance().online)return false;
		for(int i=0;i<players.size();i++)
		{
			if(players.get(i).seatNo!=PLAYER_SEAT){
			circle.setPosition(view.avaPos[players.get(i).seatNo]);
			if(circle.contains(touch.x, touch.y))
			{
				openProfile(players.get(i));
				return true;
			}
			}
		}
		return false;
	}

	private void openProfile(Player player) 
	{
		if(profile==null)
		{
			profile=new ProfilePop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull()
				{
					profile=null;
				}
			}, player.avatarIndex, player.seatNo, true);
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		// Vertical drags go to the raise popup, and every drag is reported as handled.
		if(enable)
		{
			if(raisePop!=null)
			raisePop.handleDrag(screenY);
		}
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(int amount)
	{
		return false;
	}

	@Override
	public void swipeRight()
	{
	}
	@Override
	public void swipeLeft()
	{
	}

	/**
	 * The back action closes the topmost overlay first, in this order: hand ranks, profile, free
	 * chips, buy chips, no chips. Only with none of them open does it open the exit popup, and
	 * only if one is not already open.
	 */
	@Override
	public void openExitPop() 
	{
		if(showHandRank)
		{
			showHandRank=false;
		}
		else if(profile!=null)
		{
			profile.cancel();
		}else if(freeChipsPop!=null)
		{
			freeChipsPop.handleExit();
		}else if(buyChipsPop!=null)
		{
			buyChipsPop.cancel();
		}
		else if(noChipsPop!=null)
		{
			noChipsPop.cancel();
		}else
			if(exitPop==null)
			{
				exitPop=new ExitPop(null, null,new DialogCloseInterface()
				{
					@Override
					public void makeItNull()
					{
						exitPop=null;
					}}, this);
			}
	}

	@Override
	public void openConfirmationPop(boolean toLobby) 
	{
		if(confirmationPop==null)
		{
			confirmationPop=new ConfirmExitPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					confirmationPop=null;
				}
			},this,toLobby);
		}
	}

	/**
	 * Outside the Sit_N_Go modes, the user's chips return to the stored balance; in those modes
	 * they are not credited. The private batch is then disposed, so renderSmall must not run
	 * afterwards.
	 */
	@Override
	public void closeTab() 
	{
		if(player!=null&&
				!(mode==PokerMode.Sit_N_Go||mode==PokerMode.All_In_Sit_N_Go)
				)
		{
			System.out.println("Poker.exitToLobby()"+player.cashInHand);
			DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+player.cashInHand, CasinoStore.getInstance().online);
		}
		screen.updateData();
		screen.closeTab(this);
		secondaryBatch.dispose();
	}
	/**
	 * Unlike closeTab, credits the user's chips in every mode before going to the game chooser,
	 * then disposes the private batch.
	 */
	@Override
	public void exitToLobby()
	{
		if(player!=null)
		{
			System.out.println("Poker.exitToLobby()"+player.cashInHand);
			DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+player.cashInHand, CasinoStore.getInstance().online);
		}
		screen.updateData();
		screen.startGame(this,new GameChooser(screen, casino));
		secondaryBatch.dispose();
	}
	@Override
	public boolean isGame() {
		return true;
	}
	/**
	 * Takes the table amount and resets the whole table for a new tournament when the balance
	 * covers it; otherwise opens the not-enough-chips popup.
	 */
	public void startSitNGoAgain() 
	{
		if(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)>=tableAmount)
		{
			updateBalance(-tableAmount);
			for(int i=0;i<pokerHands.length;i++)
			{
				pokerHands[i].clear();
			}
			players.clear();cards.clear();
			cardNo=0;
			startGame=false;
			distributed=false;
			rankShown=false;
			allGameOver=false;
			sitNGoRank = 0;
			cardLength=0;
			playerTimer.reset();
			throwingAnimation.clear();
			// The new tournament reuses dealerIndex and the normal five-seat layout.
			setPlayersNormally();
		}
		else if(noChipsPop==null)
		{
			openNoChipPop();
		}
	}
	@Override
	public String getName() 
	{
		return "POKER";
	}
	/**
	 * Guards against an empty list or a turn index past its end.
	 */
	public boolean isPlayerTurn()
	{
		if(players.size()>0&&turn<players.size())
		return players.get(turn).seatNo==PLAYER_SEAT;
		return false;
	}

	public Color getColor()
	{
		return timerColor;
	}

	public void setColor(Color color)
	{
		timerColor=color;
	}

	/**
	 * Order matters. The view comes before setSprite, which reads its positions; setSprite loads
	 * the avatars before setPlayers seats anyone; setFonts makes smallFont before chats need it.
	 * The private camera shows an 800 by 480 view at zoom 2.2, so renderSmall draws the table
	 * smaller. The eleven pokerHands buckets used by makeGameOver and resetGame are created here.
	 */
	public PokerGame(Casino casino, long tableAmount, PokerMode mode,GameScreen screen)
	{
		this.screen=screen;
		this.casino=casino;
		this.mode=mode;
		this.tableAmount=tableAmount;
		batch = CasinoStore.getInstance().getSpriteBatch();
		view=new GameView();
		secondaryCamera=new OrthographicCamera();
		secondaryCamera.setToOrtho(false,800,480);
		secondaryCamera.zoom+=1.2f;
		secondaryCamera.update();
		secondaryBatch = new SpriteBatch();
		setSprite();
		setFonts();
		setPlayers();
		setCards();
		view.setWinAnimation(star, starCircle);
		for(int i=0;i<pokerHands.length;i++)
		{
			pokerHands[i]=new GameHands();
		}
		circle.setRadius(36);
	}

/**
 * Holds -1 until the first Skip_Poker hand. After that it holds the user's chips carried from one
 * skip table to the next, or 0 when the user has none.
 */
private long		playerSkipChips=-1;

private long	tableAmount;
private Sprite		handSprite;
private Sprite		star;
private Sprite		starCircle;
/**
 * The bet every active player must match to stay in the round; between hands it also serves as the
 * blind base.
 */
public long		toBet;

/**
 * Chip throws waiting for or running their tween; each tween callback removes its own entry.
 */
private Vector<ThrowAnimation>throwingAnimation	=new Vector<ThrowAnimation>();
private TextureRegion[][]	allCards;

/**
 * The pause after a hand: makeGameOver starts it, and resetGame runs when it expires.
 */
private Timer		resetTimer			=new Timer(10,true);
/**
 * Set when a hand ends with one player left; startGame waits on it for another player.
 */
private boolean		startWhenPlayerComes;
/**
 * Set by checkTurn, by changeTurn or by the board callback; makeGameOver clears it and settles the
 * hand once.
 */
private boolean		makeGameOver;
private int			winingHand;
private boolean		rankShown;
private int			sitNGoRank;
private Vector<Player>players			=new Vector<Player>();
private Vector<Sprite>	allAvatars;

private Sprite		hsmFill;
private Sprite		hsmBar;

/**
 * The community cards on the board.
 */
private Vector<Cards> cards				=new Vector<Cards>();
/**
 * The hole-card round in progress during distributeCards, 0 or 1.
 */
protected int		cardNo				= 0;
private int			temp				= 0;

/**
 * Drawn before the constructor body runs; setPlayersNormally and setPlayersHoldemStyle use it
 * without drawing again.
 */
private int			dealerIndex			= MathUtils.random.nextInt(PLAYERS_LIMIT);
public final static int	PLAYERS_LIMIT	= 5;
/**
 * The user always sits at seat 2 of seats 0 to 4.
 */
public final static int	PLAYER_SEAT		= 2;
/**
 * How many board cards the current street should have; render keeps calling putCardOnDeck until
 * the board reaches it.
 */
private int			cardLength			= 0;
public Player		player;
/**
 * The list index, not the seat number, of the player to act.
 */
private int			turn;
/**
 * The list index at which the betting round closes when the turn comes back to it.
 */
private int			raiseIndex;
private int			win;
/**
 * Indexed by Cards suit minus 1 and value minus 1; 1 marks a card already dealt.
 */
private	int[][]		numDrawn			= new int[4][13];
private ConnectionErrorPop	connectionPop;
private Circle		circle				=new Circle();
/**
 * Eleven hand buckets, filled when results are computed and ranked from first to last.
 */
public GameHands[]	pokerHands			= new GameHands[11];
/**
 * The turn clock; drawTimer starts it and folds the player on timeout.
 */
private Timer		playerTimer = new Timer(8, true);
private Timer distributeTimer = new Timer(200,false);
public boolean		startGame;
/**
 * Time until the next bot joins; welcomeNewPlayer sets a new random limit after each arrival.
 */
private Timer addPlayerTimer = new Timer(20,true);
private boolean		autoFold;
private boolean		autoAllin;
private boolean		autoCallAny;
private Vector<Chat>chatMsgs				= new Vector<Chat>();
private boolean		autoCall;
/**
 * The bet level at the moment auto-call was chosen.
 */
private long		callAt;
private Color		timerColor;
private Player foldWinPlayer; // winner in case of fold
private boolean winsByFold;
/**
 * Owned by this table for renderSmall and disposed when leaving it.
 */
private final SpriteBatch secondaryBatch;
private final OrthographicCamera secondaryCamera;
	@Override
	public void onShow() {
		
		
	}
	@Override
	public void onHide() {
		
	}
	@Override
	public void onFetchCompleted() {
	}
	@Override
	public void onFetchFailed() {
		
	}
	/**
	 * Writes the change to the stored balance and passes it to the screen.
	 */
	@Override
	public void updateBalance(long value) 
	{
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + value, CasinoStore.getInstance().online);
		screen.updateBalance(value);
	}
	@Override
	public void onVideoStarted() {
		
	}
	/**
	 * A video not watched to the end earns nothing. Otherwise the popup opens on the next frame
	 * through the flag; the 2500 credit is applied here.
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isCompleted) 
	{
		if(!isCompleted)return;
		showVideoRewardPop = true;
		updateBalance(2500);
	}
	/**
	 * Opens the reward popup once per completed video, and not while one is already open.
	 */
	private void showVideoRewardPop()
	{
		if(showVideoRewardPop)
		{
			showVideoRewardPop = false;
			if(videoRewardPop == null)
			{
				videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
					@Override
					public void makeItNull()
					{
						videoRewardPop = null;
					}
				}, this);
			}
		}
	}
}
