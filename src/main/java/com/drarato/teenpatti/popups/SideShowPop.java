/*
 * A modal prompt asking whether to allow a side show requested by the named player. setSprite
 * builds a centred background and YES and NO buttons, then grows and fades the background in with
 * a tween. Text and buttons appear only once the background reaches full scale. YES calls
 * game.sideShow, while NO and the running out of the timer both call game.noSideShow, and each of
 * these closes the prompt; a touch outside the background closes it without calling the game.
 */
package com.drarato.teenpatti.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.games.TeenPatti;

public class SideShowPop extends MyDialogBox {

    private Sprite bg;
    private final TeenPatti game;
    private  Timer timer =new Timer(7,true);
    private MyButton yesButton,noButton;
    private BitmapFont font;
    private final String name;
    public SideShowPop(final Stage stage, final Skin skin, final DialogCloseInterface cancelInterface, TeenPatti game, String name){
        super(stage,skin,cancelInterface);
        this.game=game;
        this.name=name;
        setFonts();
        setSprite();
    }

    private void setFonts() {
        font=setFont(50,Color.WHITE);
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg=atlas.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        // The background is centred on (400, 240) using its unscaled size.
        bg.setPosition(400-bg.getWidth()/2,240-bg.getHeight()/2);
        yesButton=new MyButton(atlas.createSprite("pop button"),null,"",true,false);
        yesButton.setSize(yesButton.getWidth()*0.5f,yesButton.getHeight()*0.5f);
        yesButton.setColor(Color.YELLOW);
        yesButton.setText("YES",setFont(45,Color.WHITE));
        yesButton.setPosition(275-yesButton.getWidth()/2,100);
        noButton=new MyButton(atlas.createSprite("pop button"),null,"",true,false);
        noButton.setSize(noButton.getWidth()*0.5f,noButton.getHeight()*0.5f);
        noButton.setColor(Color.YELLOW);
        noButton.setText("NO",setFont(45,Color.WHITE));
        noButton.setPosition(525-noButton.getWidth()/2,100);
        doAnimation();

    }

    private void doAnimation() {
        // These values replace the 0.9 scale set in setSprite, so the prompt always grows from 0.1
        // to full size and fades from 0.1 to opaque over 0.75 seconds.
        bg.setScale(0.1f);
        bg.setAlpha(0.1f);
        Timeline.createParallel()
                .push(Tween.to(bg,SpriteAccessor.SCALE,0.75f).target(1f,1f))
                .push(Tween.to(bg,SpriteAccessor.ALPHA,0.75f).target(1f))
                .start(CasinoStore.getInstance().getTweenManager());

    }

    @Override
    public void setPane() {

    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();
        bg.draw(batch);
        // Until the scale tween ends at exactly 1, only the background is drawn, without the
        // message or buttons.
        if(bg.getScaleX()==1f){
            font.draw(batch,name+" is asking for SIDE SHOW, do you want to allow?",150,350,500,Align.center,true);
            yesButton.draw(batch);
            noButton.draw(batch);
        }
        batch.end();
        handleClicks();

        // The timer starts on the first rendered frame rather than at construction, so the
        // countdown includes the grow-in animation.
        if(!timer.isTimerStarted()){
            timer.start();
        }
        // When time runs out, the prompt answers no on the player's behalf and closes.
        if(timer.isTimeOver()){
            noSideShow();
            timer.reset();
        }
    }

    private void handleClicks() {
        if(yesButton.isClicked()){
            game.sideShow();
            cancel();
        }else if(noButton.isClicked()){
            noSideShow();
        }
    }

    private void noSideShow() {
        game.noSideShow();
        cancel();
    }

    @Override
    public void disposeFonts() {

    }

    /**
     * The outside test comes first, so closing by an outside touch happens without any answer
     * being sent to the game.
     */
    public void handleTouch(Vector3 in) {
        if(!bg.getBoundingRectangle().contains(in.x,in.y)){
            cancel();
        }else if(yesButton.contains(in)){
            yesButton.setClicked();
        }else if(noButton.contains(in)){
            noButton.setClicked();
        }
    }
}
