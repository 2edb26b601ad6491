/*
 * A vertical raise slider along the right edge of the table for a Teen Patti bet. The starting
 * height comes from the current stake, halved for a blind player, and the chosen amount is the
 * dragged height's share of a 302.5-unit track times cash in hand, never less than the stake.
 * Until the first valid drag, an animated column of faint chips repeatedly climbs the track as a
 * hint. The label above shows the amount in K, M or B form, and a touch outside the slider closes
 * it.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.games.TeenPatti;

import java.text.DecimalFormat;

public class TeenPattiRaisePop extends MyDialogBox{

    private Sprite bg,label,chips,chip,raiseChips;
    /**
     * fixY is the starting height and lower limit for drags; raiseY is the current height that
     * sets the raise amount.
     */
    private float fixY, raiseY;
    private String tempStr;
    private DecimalFormat format;
    private Timer raiseAnimationTimer=new Timer(100,false);
    private BitmapFont font;
    private final TeenPatti game;
    /**
     * Stays true until the first valid drag, and while true, the hint animation is drawn.
     */
    private boolean raiseAnimation=true;
    /**
     * Top of the hint column; it starts at 0 and grows one step each time the animation timer runs
     * out.
     */
    private float limit;
    private long stake;
    public TeenPattiRaisePop(final Stage stage, final Skin skin, final DialogCloseInterface cancelInterface,
                             TeenPatti teenPatti){
        super(stage,skin,cancelInterface);
        this.game=teenPatti;
        setSprite();
        setFonts();
        setRaise();
    }

    private void setRaise() {
        // The starting height reflects the current stake, halved for a blind player, on the
        // 302.5-unit track above 47.5 that getPercentage reads. For example, toBet 100 with
        // cashInHand 1000 gives 77.75. The division is in float, so a cashInHand of zero yields
        // Infinity or NaN instead of throwing.
        stake=game.player.blind ? game.toBet/2 : game.toBet;
        fixY=raiseY=(float)stake/game.player.cashInHand*302.5f + 47.5f;
    }

    private void setFonts() {
        font=setFont(22,Color.GOLDENROD);
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg=atlas.createSprite("raise");
        // The track spans y 47.5 to 392.5; the label sits just above it at y 394.
        bg.setBounds(680,47.5f,120,345);
        bg.setAlpha(0.35f);
        label=atlas.createSprite("raise");
        label.setBounds(680,394,120,45);
        label.setColor(Color.ROYAL);
        chips=atlas.createSprite("raisechip");
        chips.setAlpha(0.85f);
        chips.setSize(chips.getWidth()*0.45f,chips.getHeight()*0.45f);
        chips.setX(bg.getX()+bg.getWidth()/2-chips.getWidth()/2);
        raiseChips=atlas.createSprite("raisechip");
        raiseChips.setAlpha(0.45f);
        raiseChips.setSize(raiseChips.getWidth()*0.45f,raiseChips.getHeight()*0.45f);
        raiseChips.setX(bg.getX()+bg.getWidth()/2-raiseChips.getWidth()/2);
        chip=atlas.createSprite("redchip");
        // The width is used for both sides, so the red chip is drawn square.
        chip.setSize(chip.getWidth()*0.35f,chip.getWidth()*0.35f);
        chip.setPosition(label.getX()+10,label.getY() + label.getHeight()/2 - chip.getHeight()/2);
    }

    @Override
    public void setPane() {

    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();
        bg.draw(batch);
        label.draw(batch);
        drawRaiseAnimation(batch);
        drawRaisedChips(batch);
        batch.end();
    }

    private void drawRaisedChips(SpriteBatch batch) {
        // Chips are stacked from 5 above the track bottom up to raiseY, each a third of a chip
        // height above the last, so they overlap into a column.
        for(float y=bg.getY()+5;y<raiseY;y+=chips.getHeight()/3){
            chips.setY(y);
            chips.draw(batch);
        }
        chip.draw(batch);
        font.draw(batch,getInKorMorB(getAmountToRaise()),chip.getX()+chip.getWidth()+5, label.getY()+label.getHeight()*0.65f);
    }

    /**
     * Maps raiseY onto 0 to 1: 47.5 gives 0, 350 gives 1, and 198.75 gives 0.5.
     */
    private float getPercentage() {
        return (raiseY-47.5f)/302.5f;
    }


    /**
     * Values of 1000 or more are divided by the largest matching power and shown with at most one
     * decimal: 1500 gives "1.5K", 2340000 gives "2.3M", 1000 gives "1K", and 999 stays "999".
     */
    public String getInKorMorB(long amount){
        tempStr="";
        if(format==null)
            format=new DecimalFormat("#.#");
        if(amount>=1000000000){
            tempStr= format.format(amount/1000000000f)+"B";
        }else if(amount>=1000000){
            tempStr= format.format(amount/1000000f)+"M";
        }else if(amount>=1000){
            tempStr= format.format(amount/1000f)+"K";
        }else{
            tempStr=""+amount;
        }
        return tempStr;
    }

    private void drawRaiseAnimation(SpriteBatch batch) {
        if(raiseAnimation) {
            if (!raiseAnimationTimer.isTimerStarted()) {
                raiseAnimationTimer.start();
            }
            if (raiseAnimationTimer.isTimeOver()) {
                // Each time the timer runs out the column grows by a third of a chip height, and
                // the modulo by 350 restarts it near the bottom once it passes 350.
                limit = (limit + raiseChips.getHeight() / 3) % 350;
                raiseAnimationTimer.reset();
            }
            for (float y = bg.getY() + 5; y < limit; y += (raiseChips.getHeight()/3)) {
                raiseChips.setY(y);
                raiseChips.draw(batch);
            }
        }
    }

    @Override
    public void disposeFonts() {

    }

    /**
     * Only values strictly between the starting height and 350 are taken, so the raise cannot drop
     * below the stake point; values outside that range leave raiseY unchanged.
     */
    public void handleDrag(int screenY) {
        if(screenY>fixY && screenY<350){
            raiseAnimation=false;
            raiseY=screenY;
        }
    }

    /**
     * Touches inside the slider do nothing here; only a touch outside closes it.
     */
    public void handleTouch(float x, float y) {
        if(!bg.getBoundingRectangle().contains(x,y)){
            cancel();
        }
    }

    /**
     * With cashInHand 1000 and raiseY 198.75 the result is 500. Before any drag raiseY equals
     * fixY, whose fraction is stake over cashInHand, so the result comes back to the stake.
     */
    public long getAmountToRaise(){
        // The cast truncates toward zero; the stake is the floor, which float rounding could miss.
        return Math.max(stake, (long)(game.player.cashInHand*getPercentage()));

    }
}
