/*
 * Turns one direction input into a move on the box-pushing grid of a GameView. It reads the cells
 * one and two steps ahead in both map layers, then walks the player, pushes a box, takes a candy
 * or ends the level. Animation runs on worker threads (MoveThread, MovePushThread, TreeThread,
 * DoorThread), which are started and never joined, while map1, the step count foot and the score
 * on the shared view are edited directly. The eight isOnAim and bOnAim flags carry from one move
 * to the next which coloured target the player or a box stands on, so tree threads can be started
 * when a target is entered or left. Finishing a level opens a dialog whose buttons store best
 * steps, best score and the unlocked level through DataSaveAndRead, and can submit the score
 * through ScoreloopManager.
 */
package com.norvolio.boxedinlite.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolio.boxedinlite.act.GameMainAct;
import com.norvolio.boxedinlite.act.GameOverAct;
import com.norvolio.boxedinlite.act.PushBoxMainAct;
import com.norvolio.boxedinlite.act.R;
import com.norvolio.boxedinlite.scoreloop.ScoreloopManager;
import com.norvolio.boxedinlite.thread.DoorThread;
import com.norvolio.boxedinlite.thread.MovePushThread;
import com.norvolio.boxedinlite.thread.MoveThread;
import com.norvolio.boxedinlite.thread.TreeThread;
import com.norvolio.boxedinlite.view.GameView;

/**
 * The flags, sum and level fields persist between calls to move. The dialog buttons reset foot,
 * score and sum on the view, but they reset none of these fields.
 */
public class Move {
    TreeThread mTreeThread;
    /**
     * Written only by the dialog click handlers, first as the finished level and then as the next
     * one.
     */
    int level = 0;

    int flag = 0;

    byte up_flag = 0;
    byte down_flag = 0;
    byte left_flag = 0;
    byte right_flag = 0;

    private ImageView deerLaugh;// laugh deer
    private ImageView deerCry;// cry deer
    private ImageView candy;
    /**
     * candy, candy_1 and candy_2 take the CANDY_1, CANDY_2 and CANDY_3 images. move fades candy_2
     * when two candies remain, candy_1 when one remains, and candy when none remain.
     */
    private ImageView candy_1;//just have one candy
    private ImageView candy_2;// just have two candy
    private ImageView levelup;
    private ImageView passed;

    /**
     * Their backgrounds are switched in the next-level handler to show which level changes are
     * open.
     */
    private Button prevButton;
    private Button nextButton;
    GameView mGameView;
    String totalScore;
    DoorThread dt;

    /**
     * Bound each time levelup inflates a new dialog, so these refer only to the latest dialog;
     * submitScore reads its total from score.
     */
    private TextView totalMove;
    private TextView bestMove;
    private Button replay;
    private Button next_level;
    private TextView score;
    private Button commitScore;

    /**
     * Keys used: "music_volume_lite" for the sound setting and the gameover flag, "foot_lite" and
     * "score_lite" for per-level bests under "foot"+n and "score"+n, and "level_lite" for cleared
     * flags "level"+n and the highest unlocked "level".
     */
    DataSaveAndRead dsar;
    AnimationEffect mAnimation;

    public Move() {
    }

    /**
     * use a constructer to access data from GameView and intantiation object
     *
     * @param gameView
     */
    public Move(GameView gameView) {
        // Image and button views are fetched by GameMainAct index, so the view's lists have to be
        // filled before a Move is built.
        deerLaugh = gameView.getImageList().get(GameMainAct.DEER_LAUGH);
        deerCry = gameView.getImageList().get(GameMainAct.DEER_CRY);
        candy = gameView.getImageList().get(GameMainAct.CANDY_1);
        candy_1 = gameView.getImageList().get(GameMainAct.CANDY_2);
        candy_2 = gameView.getImageList().get(GameMainAct.CANDY_3);
        levelup = gameView.getImageList().get(GameMainAct.LEVEL_UP);
        passed = gameView.getImageList().get(GameMainAct.PASSED);

        prevButton = gameView.getButtonList().get(GameMainAct.PREVBUTTON);
        nextButton = gameView.getButtonList().get(GameMainAct.NEXTBUTTON);

        mGameView = gameView;
        // Both helpers are built once over this view and reused by every later move.
        dsar = new DataSaveAndRead(mGameView.getContext());
        mAnimation = new AnimationEffect(mGameView);
        Log.e("*******", sum + " " + levelup);
    }

    /**
     * 方向: 0 up, 1 down, 2 left, 3 right
     */
    public void move(int direct) {
        // p1/p2 index map0 and p3/p4 index map1 at the same cells, one and two steps ahead. All
        // four start at the player's cell, and the switch below changes only one axis.
        int p1_x = mGameView.getPersonX();// 前方格子的x
        int p1_y = mGameView.getPersonY();// 前方格子的y
        int p2_x = mGameView.getPersonX();// 2 gezi 前方格子的x
        int p2_y = mGameView.getPersonY();// 2 gezi 前方格子的y
        Log.e("1", "p1_x:" + p1_x + "p1_y:" + p1_y);

        int p3_x = mGameView.getPersonX();// map1中前方格子的x
        int p3_y = mGameView.getPersonY();// map1中前方格子的y
        int p4_x = mGameView.getPersonX();// map1中两格前方格子的x
        int p4_y = mGameView.getPersonY();// map1中两格前方格子的y

        // Example: RIGHT from x=4, y=7 gives one ahead at (5,7) and two ahead at (6,7). UP and
        // DOWN change y only, and LEFT and RIGHT change x only.
        switch (direct) {
            case GameView.UP:
                p1_y -= 1;
                p2_y -= 2;
                p3_y -= 1;
                p4_y -= 2;
                break;
            case GameView.DOWN:
                p1_y += 1;
                p2_y += 2;
                p3_y += 1;
                p4_y += 2;
                break;
            case GameView.LEFT:
                p1_x -= 1;
                p2_x -= 2;
                p3_x -= 1;
                p4_x -= 2;
                break;
            case GameView.RIGHT:
                p1_x += 1;
                p2_x += 2;
                p3_x += 1;
                p4_x += 2;
                break;
        }
        // 排除移到地图外面去的情况 (keeps the cell ahead, then the cell two ahead, inside the maps)
        if (p3_x < 0 || p1_x < 0) {
            p1_x = 0;
            p3_x = 0;
        } else if (p3_x > 9 || p1_x > 9) {
            p1_x = 9;
            p3_x = 9;
        } else if (p3_y < 0 || p1_y < 0) {
            p1_y = 0;
            p3_y = 0;
        } else if (p3_y > 14 || p1_y > 14) {
            p1_y = 14;
            p3_y = 14;
        }
        // Example: a player at x=8 moving right gets p2_x=10, which is clamped to 9, so the cell
        // two ahead falls on the cell one ahead.
        if (p4_x < 0 || p2_x < 0) {
            p2_x = 0;
            p4_x = 0;
        } else if (p4_x > 9 || p2_x > 9) {
            p2_x = 9;
            p4_x = 9;
        } else if (p4_y < 0 || p2_y < 0) {
            p2_y = 0;
            p4_y = 0;
        } else if (p4_y > 14 || p2_y > 14) {
            p2_y = 14;
            p4_y = 14;
        }
        // The maps are indexed [y][x]. map0 is tested for BLOCK, FLOOR and coloured targets; map1
        // is tested for 0, boxes, candy, trees and door states.
        int p1 = mGameView.map0[p1_y][p1_x];
        int p2 = mGameView.map0[p2_y][p2_x];
        int p3 = mGameView.map1[p3_y][p3_x];
        int p4 = mGameView.map1[p4_y][p4_x];

        // 前方为空地时人物行走
        if (p3 == 0 && p1 != GameView.BLOCK) {
            mGameView.map1[mGameView.getPersonY()][mGameView.getPersonX()] = 0;
            walk(direct, p3_y, p3_x);
            mGameView.foot++;
            score();
            // Each target the player was standing on is being left: its flag starts that colour's
            // even tree code (2, 4, 6 or 8) and is then cleared.
            if (isOnAimY == true) {
                mTreeThread = new TreeThread(mGameView, 2);
                mTreeThread.start();
                isOnAimY = false;
            }
            if (isOnAimR == true) {
                mTreeThread = new TreeThread(mGameView, 4);
                mTreeThread.start();
                isOnAimR = false;
            }
            if (isOnAimG == true) {
                mTreeThread = new TreeThread(mGameView, 6);
                mTreeThread.start();
                isOnAimG = false;
            }
            if (isOnAimB == true) {
                mTreeThread = new TreeThread(mGameView, 8);
                mTreeThread.start();
                isOnAimB = false;
            }
            // Stepping onto a map0 target, which accepts two values per colour, starts that
            // colour's odd code (1, 3, 5 or 7). It also sets the flag, so the next move starts the
            // even code.
            if (p1 == GameView.YELLOW_BLOCK || p1 == GameView.YELLOW_BLOCK_1) {
                mTreeThread = new TreeThread(mGameView, 1);
                mTreeThread.start();
                isOnAimY = true;
            } else if (p1 == GameView.RED_BLOCK || p1 == GameView.RED_BLOCK_1) {
                mTreeThread = new TreeThread(mGameView, 3);
                mTreeThread.start();
                isOnAimR = true;
            } else if (p1 == GameView.GREEN_BLOCK || p1 == GameView.GREEN_BLOCK_1) {
                mTreeThread = new TreeThread(mGameView, 5);
                mTreeThread.start();
                isOnAimG = true;
            } else if (p1 == GameView.BLUE_BLOCK || p1 == GameView.BLUE_BLOCK_1) {
                mTreeThread = new TreeThread(mGameView, 7);
                mTreeThread.start();
                isOnAimB = true;
            }
        }

        // 前方为箱子，且两格前方没有阻挡时推箱子
        if ((p3 == GameView.BOX || p3 == GameView.BOX_UP || p3 == GameView.BOX_DOWN
                || p3 == GameView.BOX_LEFT || p3 == GameView.BOX_RIGHT)
                && (p2 != GameView.BLOCK) && (p4 != GameView.BOX)
                && (p4 != GameView.CANDY) && (p4 != GameView.YELLOW_TREE)
                && (p4 != GameView.RED_TREE) && (p4 != GameView.GREEN_TREE)
                && (p4 != GameView.BLUE_TREE) && (p4 != GameView.DOOR_OPEN_1)
                && (p4 != GameView.DOOR_CORUSCATE_1) && (p4 != GameView.DOOR_CORUSCATE_2)
                && (p4 != GameView.DOOR_CORUSCATE_3) && (p4 != GameView.DOOR_CORUSCATE_4)) {

            // While the player stands on a target and the cell two ahead, in map0, is a target of
            // one of the other three colours, the tree of the target being left grows back here.
            // The push itself is taken once, below.
            if (isOnAimY == true) {
                if (p2 == GameView.RED_BLOCK || p2 == GameView.RED_BLOCK_1
                        || p2 == GameView.GREEN_BLOCK || p2 == GameView.GREEN_BLOCK_1
                        || p2 == GameView.BLUE_BLOCK || p2 == GameView.BLUE_BLOCK_1) {
                    mTreeThread = new TreeThread(mGameView, 2);
                    mTreeThread.start();
                    isOnAimY = false;
                }
            } else if (isOnAimR == true) {
                if (p2 == GameView.YELLOW_BLOCK || p2 == GameView.YELLOW_BLOCK_1
                        || p2 == GameView.GREEN_BLOCK || p2 == GameView.GREEN_BLOCK_1
                        || p2 == GameView.BLUE_BLOCK || p2 == GameView.BLUE_BLOCK_1) {
                    mTreeThread = new TreeThread(mGameView, 4);
                    mTreeThread.start();
                    isOnAimR = false;
                }
            } else if (isOnAimG == true) {
                if (p2 == GameView.YELLOW_BLOCK || p2 == GameView.YELLOW_BLOCK_1
                        || p2 == GameView.RED_BLOCK || p2 == GameView.RED_BLOCK_1
                        || p2 == GameView.BLUE_BLOCK || p2 == GameView.BLUE_BLOCK_1) {
                    mTreeThread = new TreeThread(mGameView, 6);
                    mTreeThread.start();
                    isOnAimG = false;
                }
            } else if (isOnAimB == true) {
                if (p2 == GameView.YELLOW_BLOCK || p2 == GameView.YELLOW_BLOCK_1
                        || p2 == GameView.RED_BLOCK || p2 == GameView.RED_BLOCK_1
                        || p2 == GameView.GREEN_BLOCK || p2 == GameView.GREEN_BLOCK_1) {
                    mTreeThread = new TreeThread(mGameView, 8);
                    mTreeThread.start();
                    isOnAimB = false;
                }
            }

            // A push onto plain floor. Pushes onto a plate are taken below.
            if (p4 == 0 && p2 == GameView.FLOOR) {
                // Leaving a target: its tree grows back. The chain below takes the push.
                if (isOnAimY == true) {
                    mTreeThread = new TreeThread(mGameView, 2);
                    mTreeThread.start();
                    isOnAimY = false;
                } else if (isOnAimR == true) {
                    mTreeThread = new TreeThread(mGameView, 4);
                    mTreeThread.start();
                    isOnAimR = false;
                } else if (isOnAimG == true) {
                    mTreeThread = new TreeThread(mGameView, 6);
                    mTreeThread.start();
                    isOnAimG = false;
                } else if (isOnAimB == true) {
                    mTreeThread = new TreeThread(mGameView, 8);
                    mTreeThread.start();
                    isOnAimB = false;
                }
                // A box leaves a plate: its bOnAim flag is set and map0 under it (p1) is that
                // colour's target. The player then ends up on the target, so isOnAim replaces
                // bOnAim and no tree thread starts here.
                if (bOnAimY == true && (p1 == GameView.YELLOW_BLOCK || p1 == GameView.YELLOW_BLOCK_1)) {
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    isOnAimY = true;
                    bOnAimY = false;
                    mGameView.foot++;
                    score();
                } else if (bOnAimR == true
                        && (p1 == GameView.RED_BLOCK || p1 == GameView.RED_BLOCK_1)) {
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    isOnAimR = true;
                    bOnAimR = false;
                    mGameView.foot++;
                    score();
                } else if (bOnAimG == true
                        && (p1 == GameView.GREEN_BLOCK || p1 == GameView.GREEN_BLOCK_1)) {
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    isOnAimG = true;
                    bOnAimG = false;
                    mGameView.foot++;
                    score();
                } else if (bOnAimB == true
                        && (p1 == GameView.BLUE_BLOCK || p1 == GameView.BLUE_BLOCK_1)) {
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    isOnAimB = true;
                    bOnAimB = false;
                    mGameView.foot++;
                    score();
                } else {
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    mGameView.foot++;
                    score();
                }
            }

            // p2 can't be FLOOR and a target at once, so at most one push runs per move. Pushing
            // onto a plate plays the box sound when the music setting reads 1. It also starts that
            // colour's odd tree code and sets bOnAim, so the floor branch can later notice the box
            // leaving.
            if (p4 == 0
                    && (p2 == GameView.YELLOW_BLOCK || p2 == GameView.YELLOW_BLOCK_1)) {
                if (dsar.readData("music_volume_lite", "music", 1) == 1) {
                    PlayMusic.getBoxMusic(mGameView.getContext()).playMusic(false);
                }
                mGameView.map1[mGameView.getPersonY()][mGameView.getPersonX()] = 0;
                push(direct, p3_y, p3_x, p4_y, p4_x);
                mTreeThread = new TreeThread(mGameView, 1);
                mTreeThread.start();
                bOnAimY = true;
                mGameView.foot++;
                score();
            } else if (p4 == 0
                    && (p2 == GameView.RED_BLOCK || p2 == GameView.RED_BLOCK_1)) {
                if (dsar.readData("music_volume_lite", "music", 1) == 1) {
                    PlayMusic.getBoxMusic(mGameView.getContext()).playMusic(false);
                }
                mGameView.map1[mGameView.getPersonY()][mGameView.getPersonX()] = 0;
                push(direct, p3_y, p3_x, p4_y, p4_x);
                mTreeThread = new TreeThread(mGameView, 3);
                mTreeThread.start();
                bOnAimR = true;
                mGameView.foot++;
                score();
            } else if (p4 == 0
                    && (p2 == GameView.GREEN_BLOCK || p2 == GameView.GREEN_BLOCK_1)) {
                // When the setting reads 1, the inner test repeats the same read and plays the
                // sound. Otherwise the else branch makes the same push and tree start without
                // sound.
                if (dsar.readData("music_volume_lite", "music", 1) == 1) {
                    if (dsar.readData("music_volume_lite", "music", 1) == 1) {
                        PlayMusic.getBoxMusic(mGameView.getContext()).playMusic(
                                false);
                    }
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    mTreeThread = new TreeThread(mGameView, 5);
                    mTreeThread.start();
                    bOnAimG = true;
                    mGameView.foot++;
                    score();
                } else {
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    push(direct, p3_y, p3_x, p4_y, p4_x);
                    mTreeThread = new TreeThread(mGameView, 5);
                    mTreeThread.start();
                    bOnAimG = true;
                    mGameView.foot++;
                    score();
                }
            } else if (p4 == 0
                    && (p2 == GameView.BLUE_BLOCK || p2 == GameView.BLUE_BLOCK_1)) {
                if (dsar.readData("music_volume_lite", "music", 1) == 1) {
                    PlayMusic.getBoxMusic(mGameView.getContext()).playMusic(false);
                }
                mGameView.map1[mGameView.getPersonY()][mGameView.getPersonX()] = 0;
                push(direct, p3_y, p3_x, p4_y, p4_x);
                mTreeThread = new TreeThread(mGameView, 7);
                mTreeThread.start();
                bOnAimB = true;
                mGameView.foot++;
                score();
            }

        }
        /**
         * p3 is a candy
         */
        if (p3 == GameView.CANDY) {
            if (dsar.readData("music_volume_lite", "music", 1) == 1)
                PlayMusic.getCandyMusic(mGameView.getContext()).playMusic(false);
            sum = mGameView.getSum();
            mGameView.map1[mGameView.getPersonY()][mGameView.getPersonX()] = 0;
            walk(direct, p3_y, p3_x);
            Log.e("candy111:", "" + sum);
            if (sum != 0) {
                sum--;
                mGameView.setSum(sum);
            }
            if (2 == sum) {
                // 还剩两个
                mAnimation.clarityAnimation(candy_2);
            } else if (1 == sum) {
                // 只剩一个
                mAnimation.clarityAnimation(candy_1);
            }
            if (sum == 0) {
                if (dsar.readData("music_volume_lite", "music", 1) == 1)
                    PlayMusic.getCandyAllMusic(mGameView.getContext())
                            .playMusic(false);
                dooropen = true;
                mAnimation.clarityAnimation(candy);
                mAnimation.fadeOutAnimation(deerCry);
                mAnimation.clarityAnimation(deerLaugh);
            }
            // dooropen is set and cleared within this single call, so the DoorThread starts only
            // on a candy move that leaves sum at 0.
            if (dooropen) {
                dt = new DoorThread(mGameView, 1);
                // Set before start, so the thread sees it when its loop begins.
                DoorThread.DOOR_FALG = true;
                dt.start();
                dooropen = false;
            }
            // Taking a candy costs a step like a walk.
            mGameView.foot++;
            score();
            Log.e("candy:", "" + sum);
        }
        /**
         * 走到门口时结束本关
         */
        if (p3 == mGameView.map1[mGameView.getDoorY()][mGameView.getDoorX()]) {
            sum = mGameView.getSum();

            // 糖果全部吃完
            if (sum == 0) {
                // Level 9 is the last one: the player walks, GameOverAct opens and the gameover
                // flag is stored. Other levels walk and open the level-up dialog. Neither walk
                // adds to foot.
                if (mGameView.getLevel() == 9) {
                    if (dsar.readData("music_volume_lite", "music", 1) == 1)
                        PlayMusic.getCompleteMusic(mGameView.getContext())
                                .playMusic(false);
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    walk(direct, p3_y, p3_x);
                    mGameView.getContext().startActivity(
                            new Intent(mGameView.getContext(),
                                    GameOverAct.class));
                    dsar.saveData("music_volume_lite", "gameover", 1);
                } else {
                    if (dsar.readData("music_volume_lite", "music", 1) == 1)
                        PlayMusic.getCompleteMusic(mGameView.getContext())
                                .playMusic(false);
                    mGameView.map1[mGameView.getPersonY()][mGameView
                            .getPersonX()] = 0;
                    walk(direct, p3_y, p3_x);
                    levelup();
                }
            } else {
                // With candies left, the player does not move; only a toast is shown.
                Toast.makeText(mGameView.getContext(),
                        "Has not been all candy", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The isOnAim flags are set when the player walks onto, or pushes a box off, a target of that
     * colour. The bOnAim flags are set when a box is pushed onto one.
     */
    boolean isOnAimY = false;
    boolean isOnAimR = false;
    boolean isOnAimG = false;
    boolean isOnAimB = false;
    boolean bOnAimY = false;
    boolean bOnAimR = false;
    boolean bOnAimG = false;
    boolean bOnAimB = false;
    /**
     * Local copy of the view's candy count, refreshed from getSum on candy and door moves.
     */
    int sum = 0;
    boolean dooropen = false;

    /**
     * push box
     */
    private void push(int direct, int p3_y, int p3_x, int p4_y, int p4_x) {
        // Zeroes the push counter of the moving axis (PushNumY for up/down, PushNumX for
        // left/right), then starts MovePushThread with the box's cell and the cell it moves into.
        // Any other direction starts nothing.
        if (direct == GameView.UP) {
            mGameView.PushNumY = 0;
            MovePushThread pushThread = new MovePushThread(mGameView, GameView.UP, p3_y,
                    p3_x, p4_y, p4_x);
            pushThread.start();
        } else if (direct == GameView.DOWN) {
            mGameView.PushNumY = 0;
            MovePushThread pushThread = new MovePushThread(mGameView, GameView.DOWN, p3_y,
                    p3_x, p4_y, p4_x);
            pushThread.start();
        } else if (direct == GameView.LEFT) {
            mGameView.PushNumX = 0;
            MovePushThread pushThread = new MovePushThread(mGameView, GameView.LEFT, p3_y,
                    p3_x, p4_y, p4_x);
            pushThread.start();
        } else if (direct == GameView.RIGHT) {
            mGameView.PushNumX = 0;
            MovePushThread pushThread = new MovePushThread(mGameView, GameView.RIGHT, p3_y,
                    p3_x, p4_y, p4_x);
            pushThread.start();
        }
    }

    /**
     * walk one cell
     */
    private void walk(int direct, int p3_y, int p3_x) {
        // Same pattern for the player: numY or numX is zeroed and MoveThread gets the destination
        // cell. The thread isn't joined, so move returns while it runs.
        if (direct == GameView.UP) {
            mGameView.numY = 0;
            MoveThread moveThread = new MoveThread(mGameView, GameView.UP, p3_y, p3_x);
            moveThread.start();
        } else if (direct == GameView.DOWN) {
            mGameView.numY = 0;
            MoveThread moveThread = new MoveThread(mGameView, GameView.DOWN, p3_y, p3_x);
            moveThread.start();
        } else if (direct == GameView.LEFT) {
            mGameView.numX = 0;
            MoveThread moveThread = new MoveThread(mGameView, GameView.LEFT, p3_y, p3_x);
            moveThread.start();
        } else if (direct == GameView.RIGHT) {
            mGameView.numX = 0;
            MoveThread moveThread = new MoveThread(mGameView, GameView.RIGHT, p3_y, p3_x);
            moveThread.start();
        }
    }

    /**
     * Called after foot++, so foot is at least 1. Example starting from the 350 the dialog buttons
     * reset to: steps 1–150 cost 1 each (350→200), steps 151–200 cost 2 each (→100), and steps
     * 201–233 cost 3 each (→1). From step 234 on, score is set to 1.
     */
    private void score() {
        if (mGameView.foot <= 150 && mGameView.foot > 0)
            mGameView.score--;
        if (mGameView.foot <= 200 && mGameView.foot > 150)
            mGameView.score -= 2;
        if (mGameView.foot <= 233 && mGameView.foot > 200)
            mGameView.score -= 3;
        if (mGameView.foot > 233)
            mGameView.score = 1;
    }

    /**
     * save best foot
     */
    private void bestFoot() {
        // Reads this level's stored foot with 9999 as the third argument, and saves the current
        // foot when it is lower.
        int bestFoot = dsar.readData("foot_lite", "foot" + mGameView.getLevel(),
                9999);
        if (mGameView.foot < bestFoot) {
            dsar.saveData("foot_lite", "foot" + mGameView.getLevel(),
                    mGameView.foot);
        }
    }

    private void saveScore() {
        // Reads with 0 as the third argument and saves the current score only when it is higher.
        int bestScore = dsar.readData("score_lite", "score"
                + mGameView.getLevel(), 0);
        if (mGameView.score > bestScore) {
            dsar.saveData("score_lite", "score" + mGameView.getLevel(),
                    mGameView.score);
        }
    }

    /**
     * Builds a dialog from R.layout.level_up, fills in the moves, best moves and a total score,
     * and wires three buttons. move ignores the returned true.
     */
    private boolean levelup() {
        int currentScore = 0;
        /**
         * show a dialog when level up
         */
        View dialogView;
        final Dialog dialog;
        LayoutInflater inflater = LayoutInflater.from(mGameView.getContext());
        dialogView = inflater.inflate(R.layout.level_up, null);
        dialog = new Dialog(mGameView.getContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        totalMove = (TextView) dialogView.findViewById(R.id.TotalMoveDialog);
        bestMove = (TextView) dialogView.findViewById(R.id.BestMoveDialog);
        score = (TextView) dialogView.findViewById(R.id.TotalScoreDialog);
        commitScore = (Button) dialogView.findViewById(R.id.CommitScoreDialog);
        replay = (Button) dialogView.findViewById(R.id.ReplayDialog);
        next_level = (Button) dialogView.findViewById(R.id.NextLevelDialog);
        totalMove.setText(mGameView.getTextList().get(GameMainAct.CURRENT_FOOT).getText());
        bestMove.setText(mGameView.getTextList().get(GameMainAct.BEST_FOOT).getText());
        // Integer.valueOf below throws NumberFormatException if this text is not a plain integer.
        totalScore = mGameView.getTextList().get(GameMainAct.SCORE).getText().toString();
        // 求出所有已玩过关卡最分数和
        for (int i = 0; i < 50; i++) {
            currentScore += dsar.readData("score_lite", "score" + i, 0);
        }
        if (dsar.readData("level_lite", "level" + mGameView.getLevel(), false)) {
            score.setText(String.valueOf((Integer.valueOf(totalScore) + currentScore)
                    - dsar.readData("score_lite", "score" + mGameView.getLevel(), 0)));
        } else {
            score.setText(String.valueOf(Integer.valueOf(totalScore)
                    + currentScore));
        }

        // Not cancelable, so only replay or next level closes it; commit score leaves it open.
        dialog.setCancelable(false);
        dialog.show();
        commitScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits first, then marks the level cleared and stores the bests. level+1
                // becomes the stored highest when it exceeds it. Example: level 3 with stored
                // highest 3 stores 4; a stored highest of 5 stays 5.
                submitScore();
                // 储存达标的关卡
                level = mGameView.getLevel();
                dsar.saveData("level_lite", "level" + level, true);
                // 储存最小步数
                bestFoot();
                // save max score
                saveScore();
                level++;
                if (level - dsar.readData("level_lite", "level", 0) >= 1) {
                    dsar.saveData("level_lite", "level", level);
                }
            }
        });
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 储存最小步数
                bestFoot();
                // save max score
                saveScore();
                mGameView.setSum(0);
                mGameView.foot = 0;
                mGameView.score = 350;
                mGameView.setFirstDraw(true);
                if (dsar.readData("level_lite", "level" + mGameView.getLevel(),
                        false) == false) {
                    dsar.saveData("level_lite", "level" + mGameView.getLevel(),
                            true);
                }
                if (mGameView.getLevel() - dsar.readData("level_lite", "level", 0) == 0) {
                    dsar.saveData("level_lite", "level", mGameView.getLevel() + 1);
                }
                // Reloaded from storage, so the label shows what bestFoot may just have written.
                mGameView
                        .getTextList()
                        .get(GameMainAct.BEST_FOOT)
                        .setText(
                                String.valueOf(dsar.readData("foot_lite", "foot"
                                        + mGameView.getLevel(), 9999)));
                mGameView.getImageList().get(GameMainAct.PASSED).setVisibility(View.VISIBLE);
                mGameView.getButtonList().get(GameMainAct.NEXTBUTTON)
                        .setBackgroundResource(R.drawable.next);
                mGameView.setLevel(mGameView.getLevel());
                dialog.dismiss();

            }
        });

        next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same storing and unlocking as commit score, without submitting. The view is then
                // moved to the next level and its counters are reset.
                level = mGameView.getLevel();

                dsar.saveData("level_lite", "level" + level, true);

                bestFoot();

                saveScore();

                level++;

                if (level - dsar.readData("level_lite", "level", 0) >= 1) {
                    dsar.saveData("level_lite", "level", level);
                }

                mGameView.setLevel(level);
                mGameView.setSum(0);
                mGameView.foot = 0;
                mGameView.score = 350;
                mGameView.setFirstDraw(true);
                // The passed image shows whether the new level was cleared earlier.
                if (dsar.readData("level_lite", "level" + level, false)) {

                    passed.setVisibility(View.VISIBLE);
                    Log.e("dsafagasd", "uuuuuuuuuu");
                } else {
                    Log.e("sdgsdghhhh", "iiiiiiiiiiiiii");
                    passed.setVisibility(View.INVISIBLE);
                }
                // 判断下一关按钮的背景
                if (mGameView.getLevel() == dsar.readData("level_lite", "level", 0)) {

                    nextButton.setBackgroundResource(R.drawable.next_no);
                    prevButton.setBackgroundResource(R.drawable.prev);

                }
                if (mGameView.getLevel() > 0 && mGameView.getLevel() < dsar.readData("level_lite", "level", 0)) {
                    prevButton.setBackgroundResource(R.drawable.prev);
                    nextButton.setBackgroundResource(R.drawable.next);

                }
                dialog.dismiss();
                // Runs on the view after the dialog is dismissed.
                mAnimation.rightMoveHandle(mGameView);
            }
        });
        return true;

    }

    /**
     * Parses the dialog's total score text and submits it through ScoreloopManager, with 0 as the
     * second argument and a ScoreSubmitObserver over the view's context. It then shows a progress
     * dialog held in the static PushBoxMainAct.PB, which code outside this class can reach.
     */
    private boolean submitScore() {

        int scoreInt = Integer.valueOf(score.getText().toString());

        ScoreloopManager.submitScore(scoreInt, 0, new ScoreSubmitObserver(mGameView.getContext()));

        PushBoxMainAct.PB = new ProgressDialog(mGameView.getContext());

        PushBoxMainAct.PB.setMessage("Submitting.....\nplease wait......");

        PushBoxMainAct.PB.isShowing();

        PushBoxMainAct.PB.show();
        return true;

    }

}
