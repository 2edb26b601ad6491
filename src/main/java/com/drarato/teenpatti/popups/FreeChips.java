/*
 * Free chips screen listing two offers, a video worth 2500 chips and invites worth 500 chips each,
 * as rows in a scroll pane. A row click only sets startVideo or inviteFriend. The next render
 * consumes the flag and calls casino.playAd(this) or casino.invite(inviteListener). Results come
 * back asynchronously. onVideoCompleted credits 2500 and raises showVideoRewardPop, and the invite
 * listener stores friendsInvited. Render then opens the matching reward popup and hides the pane
 * until that popup's close callback nulls the field and shows the pane again. handleTouch and
 * handleExit go to whichever reward popup is open first.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.interfaces.FBInviteListener;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.VideoListener;
import com.drarato.teenpatti.interfaces.WatchVideoListener;

import java.text.DecimalFormat;

public class FreeChips extends MyDialogBox implements WatchVideoListener, VideoListener {

	/**
	 * block is the template copied for each row's background. The shared button and chip sprites
	 * are repositioned for every row on each draw.
	 */
	private Sprite  bg, alpha, watchVideo, freeChips, inviteFriends, block, button, chip;
	private BitmapFont titleFont, detailFont, chipFont;
	/**
	 * One-shot requests set by rows or inviteAgain. Each is cleared by render before the action
	 * runs, so one click triggers one call.
	 */
	public boolean startVideo, inviteFriend;
	private Casino casino;
	private VideoRewardPop videoRewardPop;
	private InviteRewardPop inviteRewardPop;
	private boolean showVideoRewardPop;
	/**
	 * Written by inviteListener. A non-zero value makes the next render credit it and open the
	 * invite reward popup.
	 */
	private int friendsInvited;
	private final MultiScreen screen;
	private FBInviteListener inviteListener = new FBInviteListener() {
		
		@Override
		public void numOfInvitationSent(int friends) {
			friendsInvited = friends;
		}
	};
	
	public FreeChips(Stage stage, Skin skin, DialogCloseInterface cancelInterface, Casino casino, MultiScreen screen) {
		super(stage, skin, cancelInterface);
		this.casino = casino;
		this.screen = screen;
		// setSprite must run before setPane, which sizes the table cells from block and the pane
		// from alpha.
		setSprite();
		setPane();
		setFonts();
	}
	
	private void setFonts() {
		titleFont = setFont(45, Color.GOLD);
		detailFont = setFont(28, Color.GOLDENROD);
		chipFont = setFont(30, Color.NAVY);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("sbg");
		bg.setColor(Color.FIREBRICK);
		
		freeChips = atlas.createSprite("Free Chips Text");
		// Centred horizontally, 95 units below the top of a 480-high layout.
		freeChips.setPosition(400-freeChips.getWidth()/2, 480-95);
		
		alpha = atlas.createSprite("button");
		alpha.setSize(720, 370);
		alpha.setPosition(40, 20);
		alpha.setColor(0,0,0,0.4f);
		
		block = atlas.createSprite("button");
		block.setSize(700, 140);
		block.setColor(0, 0, 0, 0.4f);

		watchVideo = atlas.createSprite("Watch Video");

		inviteFriends = atlas.createSprite("Invite Friends");
		
		button = atlas.createSprite("free Button");
		chip = atlas.createSprite("Chip Icon");
	}

	@Override
	public void setPane() {
		Table table = new Table();
		pane = new ScrollPane(table);
		
		// i%2 equals i for the two rows, so row 0 is the video offer and row 1 the invite offer,
		// and each row keeps i as its index.
		for(int i=0;i<2;i++){
			FreeChipsImage image = new FreeChipsImage(getSprite(i%2), getHeading(i%2), getDetails(i%2), getPrice(i%2), i);
			// The listener only marks the row's own button. The action itself happens in that
			// row's next draw.
			image.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					((FreeChipsImage)event.getListenerActor()).clicked();
				}
			});
			// Each cell is 700 by 140, the block size, with 5 units above it.
			table.add(image).size(block.getWidth(), block.getHeight()).padTop(5);
			table.row();
		}
		
		// The pane sits 5 units inside the alpha panel at top and bottom, giving y 25 and height
		// 360.
		pane.setBounds(alpha.getX(), alpha.getY()+5, alpha.getWidth(), alpha.getHeight()-10);
		addPane();
	}

	/**
	 * Closes the innermost open layer: the video reward popup, else the invite reward popup, else
	 * this screen itself.
	 */
	public void handleExit(){
		if(videoRewardPop!=null)
			videoRewardPop.cancel();
		else if(inviteRewardPop!=null)
			inviteRewardPop.cancel();
		else
			cancel();
	}
	
	/**
	 * Only sets the flag, so the invite starts on the next render.
	 */
	public void inviteAgain() {
		inviteFriend = true;
	}

	private Sprite getSprite(int index) {
		Sprite sprite = null;
		
		switch(index){
		case 0: sprite = watchVideo;
			break;
		case 1: sprite = inviteFriends;
			break;
		}
		
		return sprite;
	}

	/**
	 * Index 0 gives 2500 and index 1 gives 500. Any other index returns 0, and the text getters
	 * return null for it.
	 */
	private int getPrice(int index) {
		int chips = 0;
		
		switch(index){
		case 0: chips = 2500;
			break;
		case 1: chips = 500;
			break;
		}
		
		return chips;
	}

	private String getDetails(int index) {
		String details = null;
		
		switch(index){
		case 0: details = "Watch a video and get free chips.";
			break;
		case 1: details = "Invite friends to the game and get 500 chips free for each invitation.";
			break;
		}
		
		return details;
	}

	private String getHeading(int index) {
		String heading = null;
		
		switch(index){
		case 0: heading = "WATCH VIDEO";
			break;
		case 1: heading = "INVITE FRIENDS";
			break;
		}
		
		return heading;
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		freeChips.draw(batch);
		alpha.draw(batch);
		// The batch is ended before stage.draw, so the scroll pane draws over the background and
		// panel. Open reward popups are drawn after it, on top.
		batch.end();
		stage.act(delta);
		stage.draw();
		if(videoRewardPop!=null)
			videoRewardPop.render(delta, batch);
		
		if(inviteRewardPop!=null)
			inviteRewardPop.render(delta, batch);
		// Pending requests and results are handled only here, once per frame, after drawing.
		startTheVideo();
		inviteFriends();
		showVideoRewardPop();
		showInviteRewardPop();
		
	}

	private void showInviteRewardPop() {
		// A count that arrives while an invite popup is already open stays pending and is credited
		// after that popup closes. For example, 3 friends adds 1500 to the balance.
		if(friendsInvited!=0){
			if(inviteRewardPop==null){
				screen.updateBalance(friendsInvited*500);
				// The popup's close callback clears this field and shows the pane again, which
				// re-enables the check above.
				inviteRewardPop = new InviteRewardPop(null, null, new DialogCloseInterface(){

					@Override
					public void makeItNull() {
						inviteRewardPop = null;
						pane.setVisible(true);
					}
					
				}, this, friendsInvited);
				// Reset right after crediting, so the same invites are not paid twice on the next
				// frame.
				friendsInvited = 0;
				pane.setVisible(false);
			}
		}
	}

	private void showVideoRewardPop() {
		if(showVideoRewardPop){
			// Cleared even when a video popup is already open, so a second completion credits
			// chips in onVideoCompleted but shows no second popup.
			showVideoRewardPop = false;
			if(videoRewardPop==null){
				videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface(){
	
					@Override
					public void makeItNull() {
						videoRewardPop = null;
						pane.setVisible(true);
					}
					
				},this);
				pane.setVisible(false);
			}
		}
	}

	/**
	 * With no reward popup open this does nothing; row clicks reach the rows through their
	 * ClickListener on the stage.
	 */
	public void handleTouch(Vector3 loc) {
		if(videoRewardPop!=null)
			videoRewardPop.handleTouch(loc);
		else if(inviteRewardPop!=null)
			inviteRewardPop.handleTouch(loc);
	}

	@Override
	public void disposeFonts() {
	}

	@Override
	public boolean canShowAd() {
		// Delegates the ad availability check to the Casino object.
		return casino.canShowVideo();
	}

	private void inviteFriends() {
		if(inviteFriend){
			inviteFriend = false;
			casino.invite(inviteListener);
		}
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isCompleted) {
		System.out.println("FreeChips.onVideoCompleted()");
		// A skipped video (isCompleted false) earns nothing. The popup is created on the next
		// render. The balance is credited at once with the 2500 shown on row 0.
		if(!isCompleted)
			return;
		// The flag is consumed by showVideoRewardPop on the next render.
		showVideoRewardPop = true;
		screen.updateBalance(2500L);
	}

	@Override
	public void startVideo() {
		// Starts the ad at once, unlike startTheVideo, which waits for the startVideo flag.
		casino.playAd(this);
	}

	public void startTheVideo() {
		if(startVideo){
			startVideo = false;
			casino.playAd(this);
		}
	}

	/**
	 * Inner class, so each row draws with the outer fonts and shared sprites and sets the outer
	 * request flags.
	 */
	public class FreeChipsImage extends Image{
		
		private Sprite icon;
		private int index;
		private String title, text, price;
		private int chips;
		private MyButton bg;
		private DecimalFormat format;
		private String tempStr;
		
		/**
		 * Divides by the largest unit reached and formats with at most one decimal: 2500 gives
		 * "2.5K", 1000000 gives "1M", and 500 stays "500".
		 */
		public String getInKorMorB(long amount) {
			tempStr = "";
			if (format == null) {
				format = new DecimalFormat("#.#");
			}
			if (amount >= 1000000000) {
				tempStr = format.format(amount / (1F * 1000000000)) + "B";
			} else if (amount >= 1000000) {
				tempStr = format.format(amount / (1F * 1000000)) + "M";
			} else if (amount >= 1000) {
				tempStr = format.format(amount / 1000F) + "K";
			} else {
				tempStr = "" + amount;
			}

			return tempStr;
		}

		public FreeChipsImage(Sprite sprite, String heading, String details, int chipCount, int index) {
			icon = sprite;
			this.index = index;
			title = heading;
			text = details;
			chips = chipCount;
			// Computed once, giving "+2.5K" for the video row and "+500" for the invite row.
			price = "+"+getInKorMorB(chips);
			// Each row gets its own copy of block, so one row's click fade does not change the
			// other row's background.
			bg = new MyButton(new Sprite(block), null, "", true, false);
			bg.setAlphaFactor(0.4f);
		}

		public void clicked() {
			bg.setClicked();
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Everything is placed from the actor's current x and y on each draw, so the row
			// follows scrolling.
			bg.setPosition(getX(), getY());
			bg.getSprite().draw(batch);
			icon.setPosition(getX()+10, getY()+getHeight()/2-icon.getHeight()/2);
			icon.draw(batch);
			titleFont.draw(batch, title, getX()+150, getY()+120);
			detailFont.draw(batch, text, getX()+150, getY()+80, 400, Align.left, true);
			button.setPosition(getX()+getWidth()-button.getWidth(), getY()+getHeight()/2-button.getHeight()/2);
			
			// Divides the background's alpha by its alpha factor to make the shared button fade
			// with it, e.g. 0.2 / 0.4 gives 0.5. The button is then reset to 1 because the other
			// row uses the same sprite.
			button.setAlpha(bg.getAlpha()*1/bg.alphaFactor);
			button.draw(batch);
			button.setAlpha(1);
			chip.setPosition(button.getX()+25, button.getY()+button.getHeight()/2.19f-chip.getHeight()/2);
			chip.draw(batch);
			chipFont.draw(batch, price, button.getX()+65, button.getY()+button.getHeight()*0.575f);
			
			// Click handling runs only while the row is drawn, so a hidden pane triggers nothing.
			handleClicks();
		}

		private void handleClicks() {
			// Row 0 requests the video and row 1 an invite, both picked up by the outer render.
			if(bg.isClicked()){
				switch(index){
				case 0: startVideo = true;
					break;
				case 1: inviteFriend = true;
					break;
				}
			}
		}
		
	}
}
