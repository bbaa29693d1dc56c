/*
 * Runs the main menu screen. Each frame, update first closes the loading dialog left by
 * LoadingScreen, then passes touch events to updateRunning. A lifted touch in the upper area
 * requests an interstitial and switches to BabyScreen. Touches in a grid of cells along the bottom
 * open store pages, and two icon boxes open social pages. present draws the images at fixed
 * coordinates, and the hit regions in updateRunning match them. The Game passed in must also be an
 * Activity and an ActivityListener.
 */
package com.belrevex.talkingcat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;

import java.util.List;

public class MainMenuScreen extends Screen {

    /**
     * Used to post each view intent through runOnUiThread.
     */
    Activity activity;
    ActivityListener activityListener;
    static ProgressDialog progressD;
    /**
     * Becomes true once the loading dialog is seen not showing, after which update stops checking
     * it.
     */
    private boolean canceledDialog;

    public MainMenuScreen(Game game) {
        super(game);
        // Both casts throw ClassCastException unless the game object is an Activity and also an
        // ActivityListener.
        activity = (Activity) game;
        activityListener = (ActivityListener) game;
        canceledDialog = false;
    }

    @Override
    public void update(float deltaTime) {

        // Close the loading dialog left over from LoadingScreen
        try {
            // On the first frame the dialog is still showing, so it is dismissed. On the next
            // frame it is not showing, so the flag is set. If progressD is null, the flag stays
            // false and the check repeats every frame. Any exception is swallowed so touch
            // handling still runs.
            if (!canceledDialog) {
                if (LoadingScreen.progressD != null
                        && LoadingScreen.progressD.isShowing()) {
                    LoadingScreen.progressD.dismiss();
                } else if (LoadingScreen.progressD != null
                        && LoadingScreen.progressD.isShowing() == false) {
                    canceledDialog = true;
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // Fetched once per frame and handed on with the frame time.
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        updateRunning(touchEvents, deltaTime);
    }

    private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();
        TouchEvent event = null;

        // Each event is tested against every region in turn and nothing breaks out of the loop.
        // Events after a screen switch are still processed.
        for (int l = 0; l < len; l++) {
            try {
                event = touchEvents.get(l);
            } catch (Exception e) {
                // do nothing
            }
            if (event.type == TouchEvent.TOUCH_UP) {

                // Tapping the region from (10,90) to (480,490) requests an interstitial, then
                // switches to BabyScreen. The twitter and fb icons inside it only open their links.
                if (event.x >= 10 && event.x <= 480 && event.y >= 90
                        && event.y <= 490 && !(event.x >= 410 && event.x <= 472
                                && (event.y >= 300 && event.y <= 372
                                        || event.y >= 409 && event.y <= 471))) {
                    // The ad is requested before the switch. The listener decides on its own
                    // thread whether one is shown.
                    activityListener.showInterstitial();
                    game.setScreen(new BabyScreen(game));
                }

            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Bottom grid cells span columns x 0-155, 165-318 and 323-800, and rows y 490-651
                // and 655-800, over the promo strip drawn at (0,490). Taps in the gaps, such as x
                // 160 or y 653, match no cell.
                if (event.x >= 0 && event.x <= 155 && event.y >= 490
                        && event.y <= 651) {
                    // The view intent is started on the UI thread, and the system picks the app
                    // that handles the link.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=com.belrevex.dancingelephants")));

                        }

                    });

                }

            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Middle cell of the upper grid row.
                if (event.x >= 165 && event.x <= 318 && event.y >= 490
                        && event.y <= 651) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=com.belrevex.annoyingsounds")));
                        }

                    });

                }

            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Right cell of the upper grid row, reaching to x 800.
                if (event.x >= 323 && event.x <= 800 && event.y >= 490
                        && event.y <= 651) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=com.belrevex.realtalkingparrot")));

                        }

                    });

                }

            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Left cell of the lower grid row.
                if (event.x >= 0 && event.x <= 155 && event.y >= 655
                        && event.y <= 800) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=com.belrevex.realtalkingcat")));

                        }

                    });

                }

            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Middle cell of the lower grid row.
                if (event.x >= 165 && event.x <= 318 && event.y >= 655
                        && event.y <= 800) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=com.belrevex.talkingelephant")));

                        }

                    });

                }
            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // Right cell of the lower grid row.
                if (event.x >= 323 && event.x <= 800 && event.y >= 655
                        && event.y <= 800) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=com.belrevex.dogsounds")));

                        }

                    });

                }

            }

            if (event.type == TouchEvent.TOUCH_UP) {
                // This region, x 410-472 and y 300-372, matches the twitter image drawn at
                // (410,300).
                if (event.x >= 410 && event.x <= 472 && event.y >= 300
                        && event.y <= 372) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://twitter.com/sampleapps")));

                        }

                    });

                }

            }
            
            
            if (event.type == TouchEvent.TOUCH_UP) {
                // This region, x 410-472 and y 409-471, matches the fb image drawn at (410,409).
                if (event.x >= 410 && event.x <= 472 && event.y >= 409
                        && event.y <= 471) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                            .parse("http://www.facebook.com/sampleapps")));

                        }

                    });

                }

            }

            

        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();

        // Drawn first so every later image paints over the background.
        g.drawPixmap(Assets.background, 0, 0);

        g.drawPixmap(Assets.next, 100, 90);
        g.drawPixmap(Assets.talkingTwo, 83, 200);
        // The promo strip's drawn position sets the grid of link cells tested in updateRunning.
        g.drawPixmap(Assets.crossPromo, 0, 490);
        g.drawPixmap(Assets.twitter, 410, 300);
        g.drawPixmap(Assets.fb, 410, 409);

    }

    /**
     * The menu holds no state to save or restore, so the lifecycle hooks are empty.
     */
    @Override
    public void pause() {
        // do nothing;
    }

    @Override
    public void resume() {
        // do nothing;
    }

    @Override
    public void dispose() {
        // do nothing;
    }

}
