/*
 * A slide-in settings panel whose music, sound and vibration icons mirror the flags in the
 * DataStore singleton, with share, feedback and logout buttons below them. The constructor calls
 * setSprite, which builds every sprite and starts the tween that slides the background in. Each
 * render draws the panel, keeps the children aligned to the moving background, and then runs
 * handleClicks on the flags that handleTouch set from an earlier touch. Toggles flip DataStore
 * flags, music changes also start or stop playback through the GameChooser screen, and logout goes
 * through the GameScreen controller.
 */
package com.drarato.teenpatti.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;

public class Settings extends MyDialogBox{

    private Sprite bg,line, settingsLabel;
    private MyButton musicOn, musicOff,soundOn, soundOff,vibrationOn,vibrationOff,share,feedback,logout;
    private GameScreen controller;
    private  GameChooser screen;
    public Settings(final Stage stage, final Skin skin, final DialogCloseInterface cancelInterface, GameScreen controller, GameChooser screen){
        super(stage,skin,cancelInterface);
        this.controller=controller;
        this.screen=screen;
        setSprite();
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg=atlas.createSprite("setting bg");
        // bg starts at x=800. setAnimation tweens it toward (528,0), and render lays out children
        // only while they are not yet at bg's X.
        bg.setPosition(800,0);
        musicOff=new MyButton(atlas.createSprite("Music Off"),null,"",true,false);
        musicOn=new MyButton(atlas.createSprite("Music On"),null,"",true,false);
        soundOn=new MyButton(atlas.createSprite("Sound"),null,"",true,false);
        soundOff=new MyButton(atlas.createSprite("Sound off"),null,"",true,false);
        vibrationOn=new MyButton(atlas.createSprite("vibration on"),null,"",true,false);
        vibrationOff=new MyButton(atlas.createSprite("vibration off"),null,"",true,false);
        share=new MyButton(atlas.createSprite("Share Icon"),null,"",true,false);
        feedback=new MyButton(atlas.createSprite("Feedback Icon"),null,"",true,false);
        logout=new MyButton(atlas.createSprite("Logout Icon"),null,"",true,false);

        // Each call builds a fresh Color from the GOLDENROD components, so each font gets its own
        // instance rather than the shared Color.GOLDENROD constant.
        share.setText("Share",setFont(40, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b, Color.GOLDENROD.a)));
        feedback.setText("Feedback",setFont(40, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b, Color.GOLDENROD.a)));
        logout.setText("Logout",setFont(40, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b, Color.GOLDENROD.a)));

        share.setCustomPosition(70,45);feedback.setCustomPosition(70,45);logout.setCustomPosition(70,45);

        line=atlas.createSprite("Line");
        settingsLabel =atlas.createSprite("Settings Banner");
        settingsLabel.setY(335);
        // The on and off icon of each toggle share one Y, so only one of the pair is drawn and
        // they swap in place; all three toggles form one row at 285.
        musicOff.setY(285); musicOn.setY(285);
        soundOff.setY(285); soundOn.setY(285);
        vibrationOff.setY(285); vibrationOn.setY(285);
        // The three action buttons are stacked exactly 95 apart (200, 105, 10), which is the
        // spacing render relies on when it shifts the divider down by 95.
        share.setY(200);feedback.setY(105);logout.setY(10);
        setAnimation();
    }

    private void setAnimation() {
        // The tween only advances while the shared tween manager from CasinoStore is updated,
        // moving bg from x=800 to x=528 over 0.5 seconds.
        Timeline.createParallel().push(Tween.to(bg,SpriteAccessor.POSITION,0.5f).target(528,0))
                .start(CasinoStore.getInstance().getTweenManager());
    }

    @Override
    public void setPane() {

    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();
        bg.draw(batch);
        // The layout runs until the children follow bg, so also on the frame bg lands on 528.
        if(share.getX()!=bg.getX() + 10) {
            settingsLabel.setX(bg.getX() + bg.getWidth() / 2 - settingsLabel.getWidth() / 2);
            // The toggle row is spread across bg: music ends at one quarter of its width, sound is
            // centred at one half, and vibration starts at three quarters.
            musicOn.setX(bg.getX() + bg.getWidth() * 0.25f - musicOn.getWidth());
            musicOff.setX(bg.getX() + bg.getWidth() * 0.25f - musicOff.getWidth());
            soundOn.setX(bg.getX() + bg.getWidth() * 0.5f - soundOn.getWidth() / 2);
            soundOff.setX(bg.getX() + bg.getWidth() * 0.5f - soundOff.getWidth() / 2);
            vibrationOn.setX(bg.getX() + bg.getWidth() * 0.75f);
            vibrationOff.setX(bg.getX() + bg.getWidth() * 0.75f);
            share.setX(bg.getX() + 10);
            feedback.setX(bg.getX() + 10);
            logout.setX(bg.getX() + 10);
            line.setX(bg.getX() + bg.getWidth() / 2 - line.getWidth() / 2);
        }
        settingsLabel.draw(batch);
        // Only the sprite of each toggle is drawn, picked by the current DataStore flag, so a
        // change in handleClicks shows on the next frame.
        if(DataStore.getInstance().isSound()){
            soundOn.getSprite().draw(batch);
        }else{
            soundOff.getSprite().draw(batch);
        }
        if(DataStore.getInstance().isMusic()){
            musicOn.getSprite().draw(batch);
        }else{
            musicOff.getSprite().draw(batch);
        }
        if(DataStore.getInstance().isVibration()){
            vibrationOn.getSprite().draw(batch);
        }else{
            vibrationOff.getSprite().draw(batch);
        }
        share.draw(batch);
        // With share at 200 and feedback at 105, the divider's centre sits at feedback's centre
        // plus 47.5, half the 95-unit spacing, so it falls in the gap between the two buttons.
        line.setY(feedback.getY()+(share.getY()-feedback.getY()+feedback.getHeight())/2-line.getHeight()/2);
        line.draw(batch);
        feedback.draw(batch);
        // The second divider goes 95 lower, between feedback and logout. Because line's Y is
        // recomputed above every frame, the shift does not accumulate.
        line.setY(line.getY()-95);
        line.draw(batch);
        logout.draw(batch);
        batch.end();
        // Clicks are acted on after batch.end, so any flag change or dialog close happens outside
        // the drawing pass.
        handleClicks();
    }



    /**
     * The else-if chain acts on at most one button per frame. Both buttons of a pair invert the
     * current flag, so either one toggles it; only the music pair also stops or starts playback.
     */
    private void handleClicks() {
        if(musicOn.isClicked()){
            DataStore.getInstance().setMusic((!DataStore.getInstance().isMusic()));
            screen.stopMusic();
        }else if(musicOff.isClicked()){
            DataStore.getInstance().setMusic((!DataStore.getInstance().isMusic()));
            screen.playMusic();
        }else if(soundOn.isClicked()){
            DataStore.getInstance().setSound((!DataStore.getInstance().isSound()));
        }else if(soundOff.isClicked()){
            DataStore.getInstance().setSound((!DataStore.getInstance().isSound()));
        }else if(vibrationOn.isClicked()){
            DataStore.getInstance().setVibration((!DataStore.getInstance().isVibration()));
        }else if(vibrationOff.isClicked()){
            DataStore.getInstance().setVibration((!DataStore.getInstance().isVibration()));
        }else if(share.isClicked()){
            shareApp();
        }else if(feedback.isClicked()){
            sendFeedback();
        }else if(logout.isClicked()){
            logout();
        }
    }
    /**
     * The controller gets the chooser screen to carry out the logout, and the panel then closes
     * itself.
     */
    private void logout() {
        controller.logout(screen);
        cancel();
    }
    private void sendFeedback() {
        screen.takeFeedback();

    }
    private void shareApp(){
        screen.shareApp();
    }
    @Override
    public void disposeFonts() {

    }

    /**
     * An on-button is only hit while its flag is true; otherwise the touch falls through to the
     * matching off-button test. A touch inside bg that hits no button does nothing, while a touch
     * outside bg closes the panel.
     */
    public void handleTouch(Vector3 touch) {

        if(DataStore.getInstance().isMusic() && musicOn.contains(touch)){
            musicOn.setClicked();
        }else if(musicOff.contains(touch)){
            musicOff.setClicked();
        }
        else if(DataStore.getInstance().isSound() && soundOn.contains(touch)){
            soundOn.setClicked();
        }else if(soundOff.contains(touch)){
            soundOff.setClicked();
        }
        else if(DataStore.getInstance().isVibration() && vibrationOn.contains(touch)){
            vibrationOn.setClicked();
        }else if(vibrationOff.contains(touch)){
            vibrationOff.setClicked();
        }
        else if(share.contains(touch)){
            share.setClicked();
        }else if(feedback.contains(touch)){
            feedback.setClicked();
        }else if(logout.contains(touch)){
            logout.setClicked();
        }else if(!bg.getBoundingRectangle().contains(touch.x,touch.y)){
            cancel();
        }
    }
}
