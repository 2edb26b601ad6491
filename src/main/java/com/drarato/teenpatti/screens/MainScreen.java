/*
 * Runs the opening screen: backgrounds fade between a blurred and a sharp image, then a title, a
 * scrolling list of game names and three buttons fade in, and a tap on a button starts an offline
 * game, a Facebook login or a guest login. The online paths send a registration request, fill
 * DataStore from the JSON reply, optionally download the profile picture, then fetch the online
 * player list, each step retried up to five times. Network listeners only set boolean fields, and
 * render acts on those flags on the next frame, so the work they trigger runs inside render. The
 * loading overlay switches to GameScreen once the needed data is ready.
 */
package com.drarato.teenpatti.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.OnlinePlayers;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.interfaces.FbBmpData;
import com.drarato.teenpatti.interfaces.LoginListener;
import com.drarato.teenpatti.interfaces.OnResponseListener;
import com.drarato.teenpatti.popups.ConnectionErrorPop;

import java.util.HashMap;

public class MainScreen implements Screen, InputProcessor{

	private Casino casino;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Sprite bg1 , bg2 , bg;
	private Sprite casinoName , loadingSprite;
	private BitmapFont bigFont , smallFont;
	private MyButton onlineButton , offlineButton , guestButton;
	private Sprite anime;
	/**
	 * Started in setSprite; each time it runs out, render restarts it and replays the fade that
	 * reveals the title and buttons.
	 */
	private Timer blurTimer = new Timer(3, true);
	/**
	 * Ends with a separator so the text can be doubled and scrolled without a visible seam; it is
	 * 54 characters long.
	 */
	private String games = "TEEN PATTI, POKER, SLOT MACHINE, BLACKJACK, ROULETTE, ";
	/**
	 * Start index of the 29-character window shown in the ticker; increaseCount keeps it in 0..53.
	 */
	private int gamesCount = 0;
	private boolean loading;
	private Timer countTimer = new Timer(150, false);
	private Vector3 in=new Vector3();
	/**
	 * Failure counter shared by the registration, picture and player requests; registration
	 * success resets it, and a failure seen while it already equals 5 shows the error popup
	 * instead of retrying.
	 */
	private int requestCount;
	private ConnectionErrorPop connectionPop;
	/**
	 * These flags, with registerId, registerName and registerFacebook, hand work from listener
	 * callbacks to render, which clears each flag before acting on it so each request fires once.
	 */
	private boolean registerAgain;
	private String registerId;
	private String registerName;
	private boolean registerFacebook;
	private boolean showConnectionError;
	/**
	 * True once the screen has what it needs to leave: set directly after a guest registration, or
	 * after the profile picture arrives for a Facebook one.
	 */
	protected boolean openScreen;
	protected boolean setOnlinePlayers;
	protected boolean setOnlinePic;
	private Timer loadingTimer = new Timer(3, true);
	private Timer animeTimer = new Timer(150, false);
	private float animeScale;
	protected boolean loginOnline;
	
	public MainScreen(Casino casino){
		this.casino=casino;
		camera = CasinoStore.getInstance().getCamera();
		batch = CasinoStore.getInstance().getSpriteBatch();
		// Registering the accessor lets Tween.to animate Sprite alpha through
		// SpriteAccessor.ALPHA; without it the fades in removeBlur and setBlurAnimation would have
		// nothing to drive them.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		setSprite();
		setFonts();
		// Touches reach touchUp only while this screen is the input processor.
		Gdx.input.setInputProcessor(this);
	}
	
	private void setFonts() {
		bigFont = setFont(55, Color.MAROON);
		smallFont = setFont(18, Color.RED);
	}

	private void setSprite(){
		// bg1 (blurred) is drawn under bg (sharp), and bg2, a copy of the blurred sprite, is drawn
		// on top; fading bg2 reveals the sharp image, and later fading bg exposes the blurred one
		// again.
		bg1 = MyAssetManager.getInstance().getMainScreen().createSprite("mainbgblur");
		bg1.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("mainbg");
		bg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bg2 = new Sprite(bg1);
		bg2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		casinoName = atlas.createSprite("casino name");
		casinoName.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		casinoName.setPosition(380, 45);
		// The title and the three buttons start fully transparent and appear only through
		// setBlurAnimation.
		casinoName.setAlpha(0);
		onlineButton = new MyButton(
				atlas.createSprite("online"),
				null, "" , true ,false
				);
		offlineButton = new MyButton(
				atlas.createSprite("offline"),
				null, "" , true ,false
				);
		guestButton = new MyButton(
				atlas.createSprite("guest"),
				null, "" , true ,false
				);
		// Buttons are centred vertically on y = 360, 240 and 120, all using the online button's
		// height as the offset.
		onlineButton.setPosition(75, 360-onlineButton.getHeight()/2);
		offlineButton.setPosition(75, 240-onlineButton.getHeight()/2);
		guestButton.setPosition(75, 120-onlineButton.getHeight()/2);
		onlineButton.setText("ONLINE", setFont(30, Color.WHITE));
		offlineButton.setText("OFFLINE", setFont(30, Color.WHITE));
		guestButton.setText("GUEST", setFont(30, Color.WHITE));
		onlineButton.setCustomPosition(110, 46);
		offlineButton.setCustomPosition(110, 46);
		guestButton.setCustomPosition(110, 46);
		onlineButton.setAlpha(0);
		offlineButton.setAlpha(0);
		guestButton.setAlpha(0);
		blurTimer.start();
		loadingSprite = atlas.createSprite("loading");
		loadingSprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		anime = atlas.createSprite("frame");
		anime.setColor(Color.GOLDENROD);
		// Origin at the centre makes the pulsing scale grow outward from the point (407.625, 203)
		// rather than from a corner; scale 0 keeps it invisible until loading starts.
		anime.setOrigin(anime.getWidth()/2, anime.getHeight()/2);
		anime.setPosition(407.625f - anime.getWidth()/2, 203 - anime.getHeight()/2);
		anime.setScale(0);
		removeBlur();
	}
	
	
	/**
	 * Fades the top blurred copy to alpha 0 over 3 units of tween time, uncovering the sharp
	 * background.
	 */
	private void removeBlur() {
		Timeline.createParallel()
			.push(Tween.to(bg2, SpriteAccessor.ALPHA, 3).target(0))
      							.start(CasinoStore.getInstance().getTweenManager());
		
	}
	/**
	 * Each call makes a new font from CasinoStore at the given size and colour; setSprite uses it
	 * for every button label.
	 */
	public BitmapFont setFont(int size , Color color){
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	@Override
	public void show() {
	
	}

	@Override
	public void render(float delta) {
		// Tweens advance before drawing so alpha changes made this frame show immediately.
		CasinoStore.getInstance().getTweenManager().update(delta);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0.1f, 0.45f, 0.1f, 1);
		batch.begin();
		bg1.draw(batch);
		bg.draw(batch);
		bg2.draw(batch);
		casinoName.draw(batch);
		// The title text and ticker are drawn only once the title sprite is more than three
		// quarters faded in.
		if(casinoName.getColor().a>0.75f){
			bigFont.draw(batch, "THE CASINO", casinoName.getX() + 55, casinoName.getY() + 210);
			// scrolling ticker over the list of game names
			String text = (games + games).substring(gamesCount, gamesCount + 29);
			smallFont.draw(batch, text, casinoName.getX() + 195 - MFont.getWidth(smallFont, text)/2, casinoName.getY() + 160);
			increaseCount();
		}
		onlineButton.draw(batch);
		offlineButton.draw(batch);
		guestButton.draw(batch);
		drawLoading();
		batch.end();
		// The popup is drawn after batch.end, so it opens its own batch pass over the finished
		// frame.
		if(connectionPop!=null){
			connectionPop.render(delta , batch);
		}
		// Flag handlers run after drawing; a flag set by a listener during this frame is handled
		// now or on the next render.
		setBlur();
		setOnlinePic();
		handleClicks();
		loginOnline();
		setOnlinePlayers();
		showConnectionError();
		registerAgainAndAgain();
	}

	private void registerAgainAndAgain() {
		// Retries are queued by the registration listener through registerAgain and sent here,
		// with the same id, name and kind of login.
		if(registerAgain){
			registerAgain = false;
			register(registerId, registerName, registerFacebook);
		}
	}

	private void showConnectionError() {
		if(showConnectionError){
			showConnectionError = false;
			// Only one popup is kept; its close callback clears the field, which lets touches go
			// back to the buttons.
			if(connectionPop==null){
				connectionPop = new ConnectionErrorPop(null, null, new DialogCloseInterface() {
					
					@Override
					public void makeItNull() {
						connectionPop = null;
					}
				});
			}
		}
	}

	private void setOnlinePlayerImages() {
		// Walks the player list in order and starts loading at most one image per call, returning
		// while any player still lacks an image; only when all are set does it clear the shared
		// flag.
		if(CasinoStore.getInstance().setOnlinePlayerImages){
			for (int i = 0; i < CasinoStore.getInstance().onlinePlayers.size(); i++) {
				if(CasinoStore.getInstance().onlinePlayers.get(i).imageSet==false){
					if(!CasinoStore.getInstance().onlinePlayers.get(i).settingImage)
						CasinoStore.getInstance().onlinePlayers.get(i).setImage(casino);
					return;
				}
			}
			CasinoStore.getInstance().setOnlinePlayerImages = false;
			System.out.println("All Images Set");
		}
	}

	private void setOnlinePic() {
		if(setOnlinePic){
			setOnlinePic = false;
			// The picture is requested only when a Facebook id other than "0" is stored, and its
			// result arrives in imageListener.
			if(!DataStore.getInstance().getFBId().equals("0")){
				casino.downloadSprite(
						"http://graph.facebook.com/" + 
					DataStore.getInstance().getFBId() +
					"/picture?type=large"
					, imageListener);
			}
		}
	}

	private void drawLoading() {
		// With no login in progress, ads are hidden and nothing else in this method runs.
		if(!loading){
			casino.hideAds();
			return;
		}
		loadingSprite.draw(batch);
		anime.draw(batch);
		if(!animeTimer.isTimerStarted()){
			animeTimer.start();
		}else if(animeTimer.isTimeOver()){
			animeTimer.reset();
			// Each tick adds 0.2 to the frame's scale and wraps it modulo 1.2, so it steps through
			// about 0.2, 0.4, 0.6, 0.8, 1.0 and then back near 0.
			animeScale = (animeScale+0.2f)%1.2f;
			anime.setScale(animeScale);
		}
		if(!loadingTimer.isTimerStarted()){
			loadingTimer.start();
		}else if(loadingTimer.isTimeOver()){
			// Offline play leaves as soon as the loading timer runs out; online play also waits
			// until openScreen is set and the player list is loaded, which setOnlinePlayers marks
			// through CasinoStore.setOnlinePlayerImages.
			if(!CasinoStore.getInstance().online){
				casino.setScreen(new GameScreen(casino));
				loading = false;
			}else if(openScreen && CasinoStore.getInstance().setOnlinePlayerImages){
				casino.setScreen(new GameScreen(casino));
				loading = false;
			}
		}
		casino.showAds();
	}

	private FbBmpData imageListener = new FbBmpData() {
		
		@Override
		public void onComplete(Sprite pic) {
			// A null sprite counts as a failed download and is retried by setting setOnlinePic
			// again, so render re-sends the request.
			if(pic==null){
				if(requestCount==5){
					showConnectionError = true;
					loading = false;
				}else{
					requestCount++;
					setOnlinePic = true;
				}
			}else{
				// On success the sprite is passed through CasinoStore.clip and stored as the
				// shared online picture, then the player list is requested.
				Sprite circularPic = CasinoStore.clip(pic, -1);
				CasinoStore.getInstance().onlinePic = circularPic;
				CasinoStore.getInstance().onlinePic.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				
				openScreen = true;
				setOnlinePlayers = true;
			}
		}
	};
	
	private void openScreen(){
		
	}

	private void loginOnline() {
		// Set by loginListener after Facebook returns an id, so onlineLogin runs a second time,
		// now taking the branch with a stored id.
		if(loginOnline){
			loginOnline = false;
			onlineLogin();
		}
	}

	private void handleClicks() {
		// Clicks are recorded in touchUp and read here; only one button is handled per frame, in
		// the order online, offline, guest.
		if(onlineButton.isClicked()){
			onlineLogin();
		}else if(offlineButton.isClicked()){
			CasinoStore.getInstance().online = false;
			loading = true;
		}else if(guestButton.isClicked()){
			loginGuest();
		}
	}

	private void loginGuest() {
		loading = true;
		requestCount=0;
		// A guest still plays online; the UID is reset to "0" so the server reply assigns one, and
		// the machine id stands in for the Facebook id.
		CasinoStore.getInstance().online = true;
		CasinoStore.getInstance().onlinePic = null;
		DataStore.getInstance().setUID("0");
		// A machine id of "0" means none is stored yet, so one is fetched from the platform and
		// saved before registering.
		if(DataStore.getInstance().getMachineId().equals("0")){
			DataStore.getInstance().setMachineId(casino.getMachineId());
			register(DataStore.getInstance().getMachineId(), "Guest" , false);
			DataStore.getInstance().setName(true, "Guest");
		}else{
			register(DataStore.getInstance().getMachineId(), "Guest" , false);
			DataStore.getInstance().setName(true, "Guest");
		}
	}

	private void onlineLogin() {
		loading = true;
		requestCount=0;
		CasinoStore.getInstance().online = true;
		DataStore.getInstance().setUID("0");
		// With no stored Facebook id the login dialog runs first, and registration waits for
		// loginListener to supply one.
		if(DataStore.getInstance().getFBId().equals("0")){
			casino.loginFacebook(loginListener);
		}else{
			register(DataStore.getInstance().getFBId(), DataStore.getInstance().getFBName(), true);
			String name = DataStore.getInstance().getFBName();
			if(name.length()>0){
				// Long names are shortened to the first word, then capped at 10 characters:
				// "Abcdefghijk Lmno" becomes "Abcdefghijk" and then "Abcdefghij"; names of 10
				// characters or fewer are kept as they are.
				if(name.length()>10){
					if(name.contains(" ")){
						name = name.substring(0,name.indexOf(" "));
					}
					if(name.length()>10)
						name = name.substring(0, 10);
				}
				DataStore.getInstance().setName(CasinoStore.getInstance().online, name);
			}
		}
	}

	/**
	 * Stores the arguments and raises the flag that registerAgainAndAgain checks, so the retry is
	 * sent from render.
	 */
	private void registerAgain(String id, String name, boolean facebook) {
		this.registerId = id;
		this.registerName = name;
		this.registerFacebook = facebook;
		registerAgain = true;
	}

	private void register(final String id , final String name, final boolean facebook){
		HashMap<String, String> request =  new HashMap<String, String>();
		// The current UID is sent; both login paths set it to "0" just before calling register.
		request.put("uid", DataStore.getInstance().getUID());
		request.put("id", id);
		request.put("name", name);
		request.put("gmail", casino.getGmailIds());
		System.out.println("MainScreen.register()");
		casino.setRequest(request, "casinoregister.php", new OnResponseListener() {
			
			@Override
			public void onResponse(String response) {
				System.out.println("MainScreen.onResponse->" + response);
				// An empty or null reply counts as a network failure: retried until requestCount
				// reaches 5, after which loading stops and the error popup is shown.
				if(response==null || response.length()==0){
					if(requestCount==5){
						showConnectionError = true;
						loading = false;
					}else{
						requestCount++;
						registerAgain(id , name , facebook);
					}
					return;
				}
				requestCount=0;
				JsonReader jReader = new JsonReader();
				JsonValue jValue = jReader.parse(response);

				// Each field falls back to "0" when missing, so an absent key stores zero; a value
				// that is not a number makes parseInt or parseLong throw.
				DataStore.getInstance().setUID(jValue.getString("uid", "0"));
				DataStore.getInstance().setAmount(Long.parseLong(jValue.getString("bal", "0")), true);
				DataStore.getInstance().setPoints(jValue.getString("points", "0"), true);
				
				DataStore.getInstance().setBlackjackPlayed(Integer.parseInt(jValue.getString("blackjack_played", "0")), true);
				DataStore.getInstance().setPokerPlayed(Integer.parseInt(jValue.getString("poker_played", "0")), true);
				DataStore.getInstance().setRoulettePlayed(Integer.parseInt(jValue.getString("roulette_played", "0")), true);
				DataStore.getInstance().setSlotsPlayed(Integer.parseInt(jValue.getString("slots_played", "0")), true);
				
				DataStore.getInstance().setBlackjackWon(Integer.parseInt(jValue.getString("blackjack_won", "0")), true);
				DataStore.getInstance().setPokerWon(Integer.parseInt(jValue.getString("poker_won", "0")), true);
				DataStore.getInstance().setRouletteWon(Integer.parseInt(jValue.getString("roulette_won", "0")), true);
				DataStore.getInstance().setSlotsWon(Integer.parseInt(jValue.getString("slots_won", "0")), true);

				DataStore.getInstance().setBlackjackEarning(Long.parseLong(jValue.getString("blackjack_total_earning", "0")), true);
				DataStore.getInstance().setPokerEarning(Long.parseLong(jValue.getString("poker_total_earning", "0")), true);
				DataStore.getInstance().setRouletteEarning(Long.parseLong(jValue.getString("roulette_total_earning", "0")), true);
				DataStore.getInstance().setSlotsEarning(Long.parseLong(jValue.getString("slots_total_earning", "0")), true);
				
				DataStore.getInstance().setBlackjackHighestEarning(Long.parseLong(jValue.getString("blackjack_highest_win", "0")), true);
				DataStore.getInstance().setPokerHighestEarning(Long.parseLong(jValue.getString("poker_highest_win", "0")), true);
				DataStore.getInstance().setRouletteHighestEarning(Long.parseLong(jValue.getString("roulette_highest_win", "0")), true);
				DataStore.getInstance().setSlotsHighestEarning(Long.parseLong(jValue.getString("slots_highest_win", "0")), true);
				
				DataStore.getInstance().setBlackjacks(Integer.parseInt(jValue.getString("blackjacks", "0")), true);
				DataStore.getInstance().setBlackjackBusts(Integer.parseInt(jValue.getString("blackjack_busts", "0")), true);
				DataStore.getInstance().setBlackjackLongestStreak(Integer.parseInt(jValue.getString("blackjack_streak", "0")), true);
				DataStore.getInstance().setPokerLongestStreak(Integer.parseInt(jValue.getString("poker_streak", "0")), true);
				DataStore.getInstance().setSitNGoWon(Integer.parseInt(jValue.getString("sit_n_go_won", "0")), true);
				DataStore.getInstance().setAllinWon(Integer.parseInt(jValue.getString("allin_won", "0")), true);
				

				DataStore.getInstance().setRoyalFlush(Integer.parseInt(jValue.getString("royal_flush", "0")), true);
				DataStore.getInstance().setStraightFlush(Integer.parseInt(jValue.getString("straight_flush", "0")), true);
				DataStore.getInstance().setFourOfAKind(Integer.parseInt(jValue.getString("four_of_a_kind", "0")), true);
				DataStore.getInstance().setFullHouse(Integer.parseInt(jValue.getString("full_house", "0")), true);
				DataStore.getInstance().setFlush(Integer.parseInt(jValue.getString("flush", "0")), true);
				DataStore.getInstance().setStraight(Integer.parseInt(jValue.getString("straight", "0")), true);
				
				// A Facebook login (facebook true) first fetches the profile picture, whose listener
				// then sets openScreen and setOnlinePlayers; a guest skips the picture and goes
				// straight to fetching players, with openScreen already true.
				setOnlinePlayers = !facebook;
				setOnlinePic = facebook;
				openScreen = facebook?false:true;
			}
		});
	}
	
	private void setOnlinePlayers() {
		if(setOnlinePlayers){
			setOnlinePlayers = false;
			// Players are fetched only when the list is empty; if it is already filled, no request
			// is sent and the lobby opens as it does after the answer.
			if(CasinoStore.getInstance().onlinePlayers.size()==0){
				HashMap<String, String> request = new HashMap<String, String>();
				request.put("u", DataStore.getInstance().getUID());
				request.put("e", casino.getGmailIds());
				casino.setRequest(request, "casinogetplayers.php", new OnResponseListener() {
					
					@Override
					public void onResponse(String response) {
						if(response==null || response.length() == 0){
							// Failures follow the same rule as registration, sharing requestCount,
							// which registration success had reset to 0.
							if(requestCount==5){
								loading = false;
								showConnectionError = true;
							}else{
								requestCount++;
								setOnlinePlayers = true;
							}
							return;
						}
						JsonReader jReader = new JsonReader();
						JsonValue jValue = jReader.parse(response);
						// "c" gives the player count, and each player's fields use keys built from
						// its index: with c = 2 the loop reads p0i, p0n, p0p, p0pp, p0pw, then the
						// same keys for p1; "l" is shared by every player.
						int count = Integer.parseInt(jValue.getString("c", "0"));
						System.out.println(jValue);
						for (int i = 0; i < count; i++) {
							System.out.println(i);
							CasinoStore.getInstance().onlinePlayers.add(
									new OnlinePlayers(
											jValue.getString("p"+i+"i", ""), 
											jValue.getString("p"+i+"n", "player"), 
											jValue.getString("l", ""), 
											jValue.getString("p"+i+"p", "3"), 
											jValue.getString("p"+i+"pp", "0"), 
											jValue.getString("p"+i+"pw", "0")));
							
						}
						// Setting this flag is what lets drawLoading open GameScreen for an online
						// login.
						CasinoStore.getInstance().setOnlinePlayerImages = true;
					}
				});
			}else CasinoStore.getInstance().setOnlinePlayerImages = true;
		}
	}
	
	public LoginListener loginListener = new LoginListener() {
		
		@Override
		public void onLogin(String id, String name) {
			// A null id means the login did not complete, so loading stops and the buttons accept
			// taps again.
			if(id!=null){
				DataStore.getInstance().setFBid(id);
				DataStore.getInstance().setFBName(name);
				loginOnline = true;
			}else
				loading = false;
		}
	};
	
	private void increaseCount(){
		if(!countTimer.isTimerStarted()){
			countTimer.start();
		}
		if(countTimer.isTimeOver()){
			// Advances the ticker one character per timer period, wrapping at 54 back to 0.
			gamesCount = (gamesCount + 1)%games.length();
			countTimer.reset();
		}
	}
	
	private void setBlur(){
		if(blurTimer.isTimeOver()){
			blurTimer.reset();
			setBlurAnimation();
		}
	}

	private void setBlurAnimation() {
		// Fades the sharp background out over 3 while the title and all three buttons fade in over
		// 1.5; on later runs every target is already reached.
		Timeline.createParallel()
			.push(Tween.to(bg, SpriteAccessor.ALPHA, 3).target(0))
			.push(Tween.to(casinoName, SpriteAccessor.ALPHA, 1.5f).target(1))
			.push(Tween.to(onlineButton.getSprite(), SpriteAccessor.ALPHA, 1.5f).target(1))
			.push(Tween.to(offlineButton.getSprite(), SpriteAccessor.ALPHA, 1.5f).target(1))
			.push(Tween.to(guestButton.getSprite(), SpriteAccessor.ALPHA, 1.5f).target(1))
      							.start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
	public void resize(int width, int height) {
		
		
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void hide() {
		System.out.println("MainScreen.hide()");
	}

	@Override
	public void dispose() {
		
		
	}

	@Override
	public boolean keyDown(int keycode) {
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Taps are ignored while a login or game load is in progress; the event is still reported
		// as handled.
		if(loading){
		
		}else{
			in.set(screenX, screenY, 0);
			// Screen coordinates are converted to camera world coordinates so they match the
			// button positions set in setSprite.
			camera.unproject(in);
			// An open popup takes every touch, so the buttons underneath cannot be clicked while
			// it shows.
			if(connectionPop!=null){
				connectionPop.handleTouch(in.x, in.y);
			}else{
				if(onlineButton.contains(in)){
					onlineButton.setClicked();
				}else if(offlineButton.contains(in)){
					offlineButton.setClicked();
				}else if(guestButton.contains(in)){
					guestButton.setClicked();
				}
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Forwards to the int overload, passing only the vertical amount truncated to an int.
		return scrolled((int) amountY);
	}

	public boolean scrolled(int amount) {
		
		return false;
	}

}
