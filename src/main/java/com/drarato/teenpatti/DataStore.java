/*
 * Keeps the player's accounts, game statistics and settings in one Preferences file, reached
 * through one shared instance. Each account value is read and written through key(), which puts
 * the account flag in front of its name, while game-wide values use their plain name. Every write
 * goes through one of four synchronized put helpers that store and then flush. Reads go straight
 * to the preferences object and fall back to a default when the key is absent. A missing key is
 * the normal first-run state, so each getter's default is that value's starting point.
 */
package com.drarato.teenpatti;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The persistent store, over libGDX Preferences, flushed on every set. Values that take the
 * online flag are kept twice: once for the online (server) account and once for the offline
 * account. Setters are also called from the network thread.
 */
public class DataStore
{

	/**
	 * Created lazily in getInstance under the class lock, so the render and network threads always
	 * get the same object.
	 */
	private static DataStore instance;

	/**
	 * Enough for two entries at the cheapest table (5000).
	 */
	private static final long OFFLINE_START_AMOUNT = 10000;

	private Preferences prefs;

	private DataStore()
	{
		// Every key of the store lives in this one preferences file. A different name here would
		// start from empty, with every getter returning its default.
		prefs = Gdx.app.getPreferences("casino.data");
	}

	public static synchronized DataStore getInstance()
	{
		if (instance == null)
			instance = new DataStore();
		return instance;
	}

	/**
	 * For example, key("amount", true) gives "online.amount" and key("amount", false) gives
	 * "offline.amount", so the two accounts never share a value. The game-wide values further down
	 * pass their names directly and carry no prefix.
	 */
	private static String key(String name, boolean online)
	{
		return (online ? "online." : "offline.") + name;
	}

	/**
	 * Each helper holds the instance lock across put and flush, so two threads writing at once
	 * cannot interleave one's put with the other's flush. The getters take no lock.
	 */
	private synchronized void putString(String key, String value)
	{
		prefs.putString(key, value);
		// Flushing on each call writes the file every time, so a value is kept even if the app
		// stops right after the set.
		prefs.flush();
	}

	private synchronized void putInteger(String key, int value)
	{
		prefs.putInteger(key, value);
		prefs.flush();
	}

	private synchronized void putLong(String key, long value)
	{
		prefs.putLong(key, value);
		prefs.flush();
	}

	private synchronized void putBoolean(String key, boolean value)
	{
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	// Account values, one set per flag

	public long getAmount(boolean online)
	{
		// An online account with no saved amount reads as 0 until setAmount stores one. A fresh
		// offline account starts at OFFLINE_START_AMOUNT.
		return prefs.getLong(key("amount", online), online ? 0 : OFFLINE_START_AMOUNT);
	}

	public void setAmount(long amount, boolean online)
	{
		putLong(key("amount", online), amount);
	}

	public double getPoints(boolean online)
	{
		try {
			// Points are kept as text, exactly as setPoints receives them. Parsing here turns a
			// missing key into 0, and turns a stored string that is not a number, such as "abc",
			// into 0 as well instead of throwing.
			return Double.parseDouble(prefs.getString(key("points", online), "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setPoints(String points, boolean online)
	{
		// The string is stored unchecked; only getPoints interprets it.
		putString(key("points", online), points);
	}

	public String getName(boolean online)
	{
		return prefs.getString(key("name", online), "Player");
	}

	public void setName(boolean online, String name)
	{
		// Unlike the other account setters, this one takes the flag before the value.
		putString(key("name", online), name);
	}

	public int getBlackjackPlayed(boolean online)
	{
		return prefs.getInteger(key("blackjackPlayed", online), 0);
	}

	public void setBlackjackPlayed(int value, boolean online)
	{
		putInteger(key("blackjackPlayed", online), value);
	}

	public int getPokerPlayed(boolean online)
	{
		return prefs.getInteger(key("pokerPlayed", online), 0);
	}

	public void setPokerPlayed(int value, boolean online)
	{
		putInteger(key("pokerPlayed", online), value);
	}

	public int getRoulettePlayed(boolean online)
	{
		return prefs.getInteger(key("roulettePlayed", online), 0);
	}

	public void setRoulettePlayed(int value, boolean online)
	{
		putInteger(key("roulettePlayed", online), value);
	}

	public int getSlotMachinePlayed(boolean online)
	{
		// The stored key is "slotsPlayed", not the method's name. Keys are the only link between
		// saved data and the code, so renaming a key leaves earlier saves behind under the old
		// name. The slots, streak and other keys below follow the same rule.
		return prefs.getInteger(key("slotsPlayed", online), 0);
	}

	public void setSlotsPlayed(int value, boolean online)
	{
		putInteger(key("slotsPlayed", online), value);
	}

	public int getTeenPattiPlayed(boolean online)
	{
		return prefs.getInteger(key("teenPattiPlayed", online), 0);
	}

	public void setTeenPattiPlayed(int value, boolean online)
	{
		putInteger(key("teenPattiPlayed", online), value);
	}

	public int getBlackjackWon(boolean online)
	{
		return prefs.getInteger(key("blackjackWon", online), 0);
	}

	public void setBlackjackWon(int value, boolean online)
	{
		putInteger(key("blackjackWon", online), value);
	}

	public int getPokerWon(boolean online)
	{
		return prefs.getInteger(key("pokerWon", online), 0);
	}

	public void setPokerWon(int value, boolean online)
	{
		putInteger(key("pokerWon", online), value);
	}

	public int getRouletteWon(boolean online)
	{
		return prefs.getInteger(key("rouletteWon", online), 0);
	}

	public void setRouletteWon(int value, boolean online)
	{
		putInteger(key("rouletteWon", online), value);
	}

	public int getSlotMachineWon(boolean online)
	{
		return prefs.getInteger(key("slotsWon", online), 0);
	}

	public void setSlotsWon(int value, boolean online)
	{
		putInteger(key("slotsWon", online), value);
	}

	public int getTeenPattiWon(boolean online)
	{
		return prefs.getInteger(key("teenPattiWon", online), 0);
	}

	public void setTeenPattiWon(int value, boolean online)
	{
		putInteger(key("teenPattiWon", online), value);
	}

	public long getBlackjackEarning(boolean online)
	{
		// Earnings and highest earnings are longs, like the amount, while the played, won and hand
		// counts are ints.
		return prefs.getLong(key("blackjackEarning", online), 0);
	}

	public void setBlackjackEarning(long value, boolean online)
	{
		putLong(key("blackjackEarning", online), value);
	}

	public long getPokerEarning(boolean online)
	{
		return prefs.getLong(key("pokerEarning", online), 0);
	}

	public void setPokerEarning(long value, boolean online)
	{
		putLong(key("pokerEarning", online), value);
	}

	public long getRouletteEarning(boolean online)
	{
		return prefs.getLong(key("rouletteEarning", online), 0);
	}

	public void setRouletteEarning(long value, boolean online)
	{
		putLong(key("rouletteEarning", online), value);
	}

	public long getSlotMachineEarning(boolean online)
	{
		return prefs.getLong(key("slotsEarning", online), 0);
	}

	public void setSlotsEarning(long value, boolean online)
	{
		putLong(key("slotsEarning", online), value);
	}

	public long getBlackjackHighestEarning(boolean online)
	{
		return prefs.getLong(key("blackjackHighestEarning", online), 0);
	}

	public void setBlackjackHighestEarning(long value, boolean online)
	{
		// The value is stored as given. No comparison with the earlier best happens here.
		putLong(key("blackjackHighestEarning", online), value);
	}

	public long getPokerHighestEarning(boolean online)
	{
		return prefs.getLong(key("pokerHighestEarning", online), 0);
	}

	public void setPokerHighestEarning(long value, boolean online)
	{
		putLong(key("pokerHighestEarning", online), value);
	}

	public long getRouletteHighestEarning(boolean online)
	{
		return prefs.getLong(key("rouletteHighestEarning", online), 0);
	}

	public void setRouletteHighestEarning(long value, boolean online)
	{
		putLong(key("rouletteHighestEarning", online), value);
	}

	public long getSlotMachineHighestEarning(boolean online)
	{
		return prefs.getLong(key("slotsHighestEarning", online), 0);
	}

	public void setSlotsHighestEarning(long value, boolean online)
	{
		putLong(key("slotsHighestEarning", online), value);
	}

	public int getBlackjacks(boolean online)
	{
		return prefs.getInteger(key("blackjacks", online), 0);
	}

	public void setBlackjacks(int value, boolean online)
	{
		putInteger(key("blackjacks", online), value);
	}

	public int getBlackjackBusts(boolean online)
	{
		return prefs.getInteger(key("blackjackBusts", online), 0);
	}

	public void setBlackjackBusts(int value, boolean online)
	{
		putInteger(key("blackjackBusts", online), value);
	}

	public int getBlackjackLongestStreak(boolean online)
	{
		// Saved under "blackjackStreak", which is shorter than the method name.
		return prefs.getInteger(key("blackjackStreak", online), 0);
	}

	public void setBlackjackLongestStreak(int value, boolean online)
	{
		putInteger(key("blackjackStreak", online), value);
	}

	public int getPokerLongestStreak(boolean online)
	{
		return prefs.getInteger(key("pokerStreak", online), 0);
	}

	public void setPokerLongestStreak(int value, boolean online)
	{
		putInteger(key("pokerStreak", online), value);
	}

	public int getTeenPattiLongestStreak(boolean online)
	{
		return prefs.getInteger(key("teenPattiStreak", online), 0);
	}

	public void setTeenPattiLongestStreak(int value, boolean online)
	{
		putInteger(key("teenPattiStreak", online), value);
	}

	public int getSitNGoWon(boolean online)
	{
		return prefs.getInteger(key("sitNGoWon", online), 0);
	}

	public void setSitNGoWon(int value, boolean online)
	{
		putInteger(key("sitNGoWon", online), value);
	}

	public int getAllinWon(boolean online)
	{
		return prefs.getInteger(key("allinWon", online), 0);
	}

	public void setAllinWon(int value, boolean online)
	{
		putInteger(key("allinWon", online), value);
	}

	public int getRoyalFlush(boolean online)
	{
		return prefs.getInteger(key("royalFlush", online), 0);
	}

	public void setRoyalFlush(int value, boolean online)
	{
		putInteger(key("royalFlush", online), value);
	}

	public int getStraightFlush(boolean online)
	{
		return prefs.getInteger(key("straightFlush", online), 0);
	}

	public void setStraightFlush(int value, boolean online)
	{
		putInteger(key("straightFlush", online), value);
	}

	public int getFourOfAKind(boolean online)
	{
		return prefs.getInteger(key("fourOfAKind", online), 0);
	}

	public void setFourOfAKind(int value, boolean online)
	{
		putInteger(key("fourOfAKind", online), value);
	}

	public int getFullHouse(boolean online)
	{
		return prefs.getInteger(key("fullHouse", online), 0);
	}

	public void setFullHouse(int value, boolean online)
	{
		putInteger(key("fullHouse", online), value);
	}

	public int getFlush(boolean online)
	{
		return prefs.getInteger(key("flush", online), 0);
	}

	public void setFlush(int value, boolean online)
	{
		putInteger(key("flush", online), value);
	}

	public int getStraight(boolean online)
	{
		return prefs.getInteger(key("straight", online), 0);
	}

	public void setStraight(int value, boolean online)
	{
		putInteger(key("straight", online), value);
	}

	// One value for the whole game. Ids of "0" mean none.

	public String getUID()
	{
		// Game-wide keys like this one have no account prefix, so switching the online flag does
		// not change what is read.
		return prefs.getString("uid", "0");
	}

	public void setUID(String uid)
	{
		putString("uid", uid);
	}

	public String getFBId()
	{
		return prefs.getString("fbId", "0");
	}

	public void setFBid(String id)
	{
		putString("fbId", id);
	}

	public String getFBName()
	{
		return prefs.getString("fbName", "");
	}

	public void setFBName(String name)
	{
		putString("fbName", name);
	}

	public String getMachineId()
	{
		return prefs.getString("machineId", "0");
	}

	public void setMachineId(String id)
	{
		putString("machineId", id);
	}

	public int getSelectedAvatar()
	{
		return prefs.getInteger("selectedAvatar", 0);
	}

	public void setSelectedAvatar(int index)
	{
		putInteger("selectedAvatar", index);
	}

	/**
	 * Bought avatar indices with a comma on both sides of each, e.g. ",21,35,".
	 */
	public String getBoughtAvatars()
	{
		// With no purchases the list is a single comma, so the first addAvatars(21) gives ",21,".
		// Every index then sits between two commas.
		return prefs.getString("boughtAvatars", ",");
	}

	public void addAvatars(int index)
	{
		// The index is appended without checking whether it is already there, so adding 21 twice
		// gives ",21,21,". Because each index has commas on both sides, a search for ",1," matches
		// an entry for 1 but not one for 21.
		putString("boughtAvatars", getBoughtAvatars() + index + ",");
	}

	public int getSpins()
	{
		return prefs.getInteger("spins", 0);
	}

	public void increaseSpins()
	{
		// Reads the count, adds one and writes it back: from 0 the stored count becomes 1.
		putInteger("spins", getSpins() + 1);
	}

	public void decreaseSpins()
	{
		// No lower bound is applied, so from 0 this stores -1.
		putInteger("spins", getSpins() - 1);
	}

	public long getLastPlayed()
	{
		// Returns 0 when no time has ever been saved.
		return prefs.getLong("lastPlayed", 0);
	}

	public void setLastPlayed(long time)
	{
		putLong("lastPlayed", time);
	}

	public boolean isMusic()
	{
		// Music, sound and vibration all default to on until the player changes them.
		return prefs.getBoolean("music", true);
	}

	public void setMusic(boolean music)
	{
		putBoolean("music", music);
	}

	public boolean isSound()
	{
		return prefs.getBoolean("sound", true);
	}

	public void setSound(boolean sound)
	{
		putBoolean("sound", sound);
	}

	public boolean isVibration()
	{
		return prefs.getBoolean("vibration", true);
	}

	public void setVibration(boolean vibration)
	{
		putBoolean("vibration", vibration);
	}

	public boolean askedForReview()
	{
		return prefs.getBoolean("reviewAsked", false);
	}

	/**
	 * Only ever stores true. Nothing in this class clears it, so askedForReview stays true from
	 * then on.
	 */
	public void setReviewAsked()
	{
		putBoolean("reviewAsked", true);
	}
}
