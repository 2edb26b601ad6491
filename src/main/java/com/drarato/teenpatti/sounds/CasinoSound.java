/*
 * Loads eight one-shot sounds and four looping tracks from the sounds folder once, in the private
 * constructor, and keeps them for the singleton's lifetime. Each public play method goes through
 * play or loop, and each stop method acts on its track directly.
 */
package com.drarato.teenpatti.sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.drarato.teenpatti.DataStore;

/**
 * The game's sounds. Lobby music is gated by the music setting and every other play by the sound
 * setting, both read at call time; stops always act. Loops start only when not already playing.
 * Made on the render thread, in Casino.create.
 */
public class CasinoSound
{

	private static CasinoSound instance;

	private Sound check, coins, chip, bell, card, fold, win, stopSlots;
	private Music tiktok, roulette, slots, casino;

	private CasinoSound()
	{
		check = newSound("check.wav");
		coins = newSound("coins.wav");
		chip = newSound("chip.wav");
		bell = newSound("bell.wav");
		card = newSound("card.wav");
		fold = newSound("fold.wav");
		win = newSound("win.wav");
		stopSlots = newSound("stopslots.wav");
		tiktok = newLoop("tiktok.wav");
		roulette = newLoop("roulette.wav");
		slots = newLoop("slots.wav");
		casino = newLoop("casino.wav");
	}

	public static CasinoSound getInstance()
	{
		if (instance == null)
			instance = new CasinoSound();
		return instance;
	}

	private static Sound newSound(String name)
	{
		return Gdx.audio.newSound(Gdx.files.internal("sounds/" + name));
	}

	private static Music newLoop(String name)
	{
		Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/" + name));
		// Looping is set once here, so stop followed by a later play starts the track from the
		// beginning and keeps it looping.
		music.setLooping(true);
		return music;
	}

	private static void play(Sound sound)
	{
		// Each call starts a new instance of the sound, so quick repeats (e.g. several chips)
		// overlap rather than cut each other off.
		if (DataStore.getInstance().isSound())
			sound.play();
	}

	private static void loop(Music music)
	{
		// Calling a playX method every frame keeps a loop going without restarting it each time.
		if (!music.isPlaying())
			music.play();
	}

	public void playCheck()
	{
		play(check);
	}

	public void playCoins()
	{
		play(coins);
	}

	public void playChip()
	{
		play(chip);
	}

	public void playBell()
	{
		play(bell);
	}

	public void playCard()
	{
		play(card);
	}

	public void playFold()
	{
		play(fold);
	}

	public void playWin()
	{
		play(win);
	}

	public void playStopSlotsSound()
	{
		play(stopSlots);
	}

	public void playTiktok()
	{
		// The setting is read on each call, so turning sound off stops new loops from starting but
		// leaves a running one until its stop method is called.
		if (DataStore.getInstance().isSound())
			loop(tiktok);
	}

	public void stopTikTok()
	{
		tiktok.stop();
	}

	public void playRouletteSound()
	{
		if (DataStore.getInstance().isSound())
			loop(roulette);
	}

	public void stopRouletteSound()
	{
		roulette.stop();
	}

	public void playslotsSound()
	{
		if (DataStore.getInstance().isSound())
			loop(slots);
	}

	public void stopslotsSound()
	{
		slots.stop();
	}

	public void playCasino()
	{
		if (DataStore.getInstance().isMusic())
			loop(casino);
	}

	public void stopCasino()
	{
		casino.stop();
	}
}
