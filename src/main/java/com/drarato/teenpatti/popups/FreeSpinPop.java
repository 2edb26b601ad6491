/*
 * Runs a ten-prize spin wheel dialog where each spin pays chips into the balance. A tap on the
 * centre button marks it clicked, and the next render frame acts on it. With spins left it picks a
 * prize and tweens the wheel onto that prize's segment. Otherwise it plays a video ad or starts a
 * spin purchase, and the matching listener callback adds a spin. When the rotation tween
 * completes, the callback takes one spin away, credits the screen and sets gain. A later render
 * turns gain into a congratulations pop, which gets every touch until it closes.
 */
package com.drarato.teenpatti.popups;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.interfaces.InappListener;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;

import java.text.DecimalFormat;

public class FreeSpinPop extends MyDialogBox implements WatchVideoListener, InappListener {

    private Sprite wheel, pointer, alpha;
    /**
     * Prize index chosen by spin(). It is kept in a field because the prize is paid only in the
     * tween completion callback, five seconds later.
     */
    private int indexCame;
    private BitmapFont bigFont, smallFont;
    private MyButton spinButton;
    /**
     * Maps a prize index to the wheel segment it lands on. Each of the ten segments spans 36
     * degrees. For example, prize 0 lands on segment 5 and prize 9 on segment 4.
     */
    private final int[] priorityArray = new int[]{5, 7, 9, 1, 3, 6, 8, 0, 2, 4};
    /**
     * Chip prize per index, indexed the same way as priorityArray and by the values
     * getRandomNumber returns.
     */
    private final long[] moneyArr = new long[]{1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 500000, 1000000};
    /**
     * Non-zero only between a completed spin and the next openGainPop that manages to build the
     * congrats pop.
     */
    private long gain;
    private DecimalFormat format;
    private String tempStr;
    private final MultiScreen screen;
    private CongratsPop congratsPop;
    protected Casino casino;

    public FreeSpinPop(Stage stage, Skin inGameSkin, DialogCloseInterface cancelInterface, Casino casino, MultiScreen screen) {
        super(stage, inGameSkin, cancelInterface);
        this.screen = screen;
        this.casino = casino;
        // Fonts must exist first, because setSprite already labels the spin button with smallFont
        // or bigFont.
        setFonts();
        setSprite();
    }

    private void setFonts() {
        smallFont = setFont(25, Color.GOLD);
        bigFont = setFont(35, Color.GOLD);
    }

    @Override
    public void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        // A full-screen 800x480 black layer at 40% opacity that dims the screen behind the wheel.
        alpha = atlas.createSprite("button");
        alpha.setSize(800, 480);
        alpha.setColor(0, 0, 0, 0.4f);

        wheel = atlas.createSprite("Spin Wheel");
        wheel.setPosition(400 - wheel.getWidth() / 2, 220 - wheel.getHeight() / 2);

        spinButton = new MyButton(atlas.createSprite("Spin Button"), null, "", true, true);
        spinButton.setPosition(400 - spinButton.getWidth() / 2, 220 - spinButton.getHeight() / 2);

        pointer = atlas.createSprite("Pointer");
        // The pointer is squashed to 75% height and centred on the wheel's right edge, 10 units
        // inward, with its middle on the wheel's vertical centre.
        pointer.setSize(pointer.getWidth(), pointer.getHeight() * 0.75f);
        pointer.setPosition((wheel.getX() - 10) + wheel.getWidth() - pointer.getWidth() / 2, wheel.getY()
                + wheel.getHeight() / 2 - pointer.getHeight() / 2);

        // The initial label follows the same three-way order that handleClicks acts on: spins
        // first, then a video if one can be shown, then a purchase.
        if (DataStore.getInstance().getSpins() < 1) {
            if (casino.canShowVideo()) {
                spinButton.setText("WATCH\nVIDEO", smallFont);
            } else {
                spinButton.setText("BUY\nSPIN", smallFont);
            }
        } else {
            spinButton.setText("SPIN", bigFont);
        }

        doAnimation();
    }

    private void doAnimation() {
        // Starts at triple size and nearly transparent, then shrinks and fades in over 0.75 s. The
        // pointer and button stay hidden until the scale is back to exactly 1.
        wheel.setScale(3);
        wheel.setAlpha(0.1f);

        Timeline timeline = Timeline.createParallel();

        timeline
                .push(Tween.to(wheel, SpriteAccessor.SCALE, 0.75f)
                        .target(1, 1))
                .push(Tween.to(wheel, SpriteAccessor.ALPHA, 0.75f)
                        .target(1));

        timeline.start(CasinoStore.getInstance().getTweenManager());
    }

    @Override
    public void setPane() {
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        alpha.draw(batch);
        wheel.draw(batch);
        // The exact float compare holds once the intro tween has reached its target of 1, so the
        // controls appear only after the zoom-in ends.
        if (wheel.getScaleX() == 1) {
            pointer.draw(batch);
            spinButton.draw(batch);

            // The label is re-synced every frame because the spin count or ad availability can
            // change while the dialog is open, for example after a video or purchase. The compare
            // makes setText run only on a change.
            if (DataStore.getInstance().getSpins() > 0) {
                if (!spinButton.getText().equals("SPIN")) {
                    spinButton.setText("SPIN", bigFont);
                }
            } else if (casino.canShowVideo()) {
                if (!spinButton.getText().equals("WATCH\nVIDEO")) {
                    spinButton.setText("WATCH\nVIDEO", smallFont);
                }
            } else {
                if (!spinButton.getText().equals("BUY\nSPIN")) {
                    spinButton.setText("BUY\nSPIN", smallFont);
                }
            }

        }

        batch.end();

        // The congrats pop is drawn after the wheel so it appears on top.
        if (congratsPop != null) {
            congratsPop.render(delta, batch);
        }

        handleClicks();

        openGainPop();
    }

    private void openGainPop() {
        // The pop is built once and gain is zeroed so later frames don't open another. If a pop is
        // still showing, gain waits until that pop has been cleared.
        if (gain != 0) {
            System.out.println("openGainPop");

            if (congratsPop == null) {
                congratsPop = new CongratsPop(null, null, new DialogCloseInterface() {

                    @Override
                    public void makeItNull() {
                        // Clearing the reference sends touches back to the wheel and lets the next
                        // gain open a new pop.
                        congratsPop = null;
                    }
                }, getInKorMorB(gain));

                gain = 0;
            }
        }
    }

    /**
     * Shortens an amount to one decimal with a K, M or B suffix. For example, 2500 gives "2.5K",
     * 75000 gives "75K", 1000000 gives "1M" and 999 stays "999".
     */
    public String getInKorMorB(long amount) {
        tempStr = "";

        if (format == null) {
            format = new DecimalFormat("#.#");
        }

        if (amount >= 1000000000) {
            tempStr = format.format(amount / 1000000000f) + "B";
        } else if (amount >= 1000000L) {
            tempStr = format.format(amount / 1000000f) + "M";
        } else if (amount >= 1000) {
            tempStr = format.format(amount / 1000f) + "K";
        } else {
            tempStr = (amount) + "";
        }

        return tempStr;
    }

    private void handleClicks() {
        // A tap while the wheel is still turning (tween type 4) is dropped, so one spin runs at a
        // time.
        if (spinButton.isClicked() && !CasinoStore.getInstance().getTweenManager().containsTarget(wheel, SpriteAccessor.ROTATION)) {
            // Same priority as the label: a spin when one is owned, else an ad, else a purchase.
            // This dialog is passed as the listener for the ad or purchase result.
            if (DataStore.getInstance().getSpins() > 0) {
                spin();
            } else if (casino.canShowVideo()) {
                casino.playAd(this);
            } else {
                casino.buySpin(this);
            }
        }
    }

    private void spin() {
        int i = getRandomNumber();
        indexCame = i;

        System.out.println("Index Came->" + indexCame + " Index-->" + priorityArray[i]);
        System.out.println(Math.abs((int) (wheel.getRotation())));
        // Computes a negative turn that always ends at -36 × segment modulo 360, whatever the
        // current rotation is. For example, from 0 for prize 0 (segment 5) the turn is -(360 +
        // 3600 + 180) = -4140, which ends at -180 after eleven and a half turns.
        System.out.println(-((360 - (Math.abs((int) (wheel.getRotation())) % 360)) + 3600 + (priorityArray[i] * 36)));
        spinWheel(-((360 - (Math.abs((int) (wheel.getRotation())) % 360)) + 3600 + (priorityArray[i] * 36)));
    }

    private int getRandomNumber() {
        int cameNumber;
        // Weighted draw over 0–99. The 70 default values allow only prizes 0–1, 15 values allow
        // 0–3, 10 values allow 0–5 and 4 values allow 0–7. Only value 29 can reach prizes 8 and 9,
        // so each of those comes up with odds of 1 in 1000.
        int random = MathUtils.random.nextInt(100);
        switch (random) {
            case 3:
            case 19:
            case 27:
            case 37:
            case 43:
            case 59:
            case 66:
            case 71:
            case 81:
            case 97:
                System.out.println("Priority 3");
                cameNumber = MathUtils.random.nextInt(priorityArray.length - 4);
                break;
            case 7:
            case 17:
            case 25:
            case 26:
            case 36:
            case 38:
            case 47:
            case 55:
            case 56:
            case 57:
            case 65:
            case 76:
            case 77:
            case 86:
            case 96:
                System.out.println("Priority 4");
                cameNumber = MathUtils.random.nextInt(priorityArray.length - 6);
                break;
            case 9:
            case 14:
            case 20:
            case 23:
                System.out.println("Priority 2");
                cameNumber = MathUtils.random.nextInt(priorityArray.length - 2);
                break;
            case 29:
                System.out.println("Priority 1");
                cameNumber = MathUtils.random.nextInt(priorityArray.length);
                break;
            default:
                System.out.println("Priority 5");
                cameNumber = MathUtils.random.nextInt(priorityArray.length - 8);
                break;
        }

        return cameNumber;
    }

    private void spinWheel(float rot) {
        // The five-second rotation tween is what handleClicks checks through containsTarget to
        // block a second spin.
        Timeline timeline = Timeline.createParallel();

        timeline
                .push(Tween.to(wheel, SpriteAccessor.ROTATION, 5f)
                        .target(wheel.getRotation() + rot));
        timeline = timeline.start(CasinoStore.getInstance().getTweenManager());

        timeline.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // The spin is used up and paid only when the turn finishes, through indexCame,
                // which was set before the tween started.
                if (type == TweenCallback.COMPLETE) {
                    DataStore.getInstance().decreaseSpins();

                    screen.updateBalance(moneyArr[indexCame]);

                    gain = moneyArr[indexCame];
                }
            }
        });
    }

    @Override
    public void disposeFonts() {
    }

    public void handleTouch(Vector3 touch) {
        System.out.println("FreeSpinPop.handleTouch()");
        // While the congrats pop is open, any touch closes it. Otherwise a touch on the button
        // arms it, and a touch outside the wheel's bounds closes the dialog; other touches on the
        // wheel do nothing.
        if (congratsPop != null) {
            congratsPop.cancel();
        } else {
            if (spinButton.contains(touch)) {
                spinButton.setClicked();
            } else if (!wheel.getBoundingRectangle().contains(touch.x, touch.y)) {
                cancel();
            }
        }
    }

    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    /**
     * A video watched to the end grants one spin; a skipped one (isCompleted false) grants nothing.
     */
    @Override
    public void onVideoCompleted(String payout, boolean isCompleted) {
        if (isCompleted) {
            increaseSpins();
        }
    }

    private void increaseSpins() {
        DataStore.getInstance().increaseSpins();
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onChipsPurchased(long chips) {
    }

    /**
     * A completed purchase grants one spin; the button label switches to SPIN on the next frame.
     */
    @Override
    public void onSpinPurchased() {
        increaseSpins();
    }

    /**
     * Closes the congrats pop first if one is open, so a second exit is needed to close the wheel.
     */
    public void handleExit() {
        if (congratsPop != null) {
            congratsPop.cancel();
        } else {
            cancel();
        }
    }
}
