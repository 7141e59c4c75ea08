/*
 * Routes touch input for the game's screens. onTouchEvent reads the screen number in
 * GameState.state and tests the touch against button rectangles through GameRenderer2.hitsBox. It
 * writes the outcome into the shared world object of game.secondRenderer and into GameState's
 * static fields. Menus follow a press-then-release pattern, with world.pressedButton carrying the
 * pressed button from ACTION_DOWN to ACTION_UP. During a race the same handler drives steering,
 * fast mode and a drag and drop of items between three lanes kept in parallel id, x and y arrays.
 * The key and pause overrides log and then defer to GLSurfaceView.
 */
package com.miretor.game.halloweendarkridea;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VortexView extends GLSurfaceView {
	
	/**
	 * Must be set before the first touch, because onTouchEvent reads game.secondRenderer without a null
	 * check.
	 */
	public GameRenderer game;
	/**
	 * The hosting activity, taken from the constructor's Context.
	 */
	public Start activity = null;
	
	public VortexView(Context context, AttributeSet attrs){		
		super(context, attrs);
		// The cast requires a Start activity as the Context; any other Context makes the
		// constructor throw ClassCastException.
		activity = (Start)context;
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Logs, then lets GLSurfaceView handle the key as usual; onKeyUp below works the same way.
		Log.d(getClass().getName(), "************************************onKeyDown************************************");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		Log.d(getClass().getName(), "************************************onKeyUp************************************");
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause(){
		// Logs only; super.onPause is still needed so GLSurfaceView pauses its rendering thread.
		Log.d(getClass().getName(), "************************************onPause************************************");
		super.onPause();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The scene and the state are read again on each event, so a state change made by one
		// event takes effect from the next one.
		GameRenderer2 scene = game.secondRenderer;
		int state = GameState.state;
		// Screen numbers without a case below are ignored, and the event is still consumed.
		switch (state) {
		// Main menu and pause menu. A press stores the code of the button under the finger in
		// pressedButton. The release acts only when that code is pending and the finger is still
		// inside the same button, so sliding off a button cancels it.
		case 0:
		case 5:
			// getAction() returns the raw action, so the press and release of a second finger
			// carry other codes and match none of the branches here.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				// Cleared first so a press that misses every button leaves no stale code. The
				// checks are not exclusive: when two rectangles both contain the touch, the later
				// check's code wins. For example, a point inside both the 0.5 and 0.3 rows ends as
				// 3.
				scene.world.pressedButton = 0;
				// Each button is tested at a fixed world centre with half the sprite's width and
				// height, against the touch point mapped to world coordinates by toWorldX and
				// toWorldY.
				if (GameRenderer2.hitsBox(0, 0.7f, scene.world.startSprite.getWidth() / 2,scene.world.startSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()),GameRenderer2.toWorldY(e.getY()), 0.05f)) { 
					scene.world.pressedButton = 1;
				}
				if (GameRenderer2.hitsBox(0, 0.5f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()),GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 2;
				}
				if (GameRenderer2.hitsBox(0, 0.3f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()),GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 3;
				}
				if (GameRenderer2.hitsBox(0, 0.1f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()),GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 4;
				}
				if (GameRenderer2.hitsBox(0, -0.1f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()),GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 5;
				}
				if (GameRenderer2.hitsBox(-0.8f, -0.8f, scene.world.exitSprite.getWidth() / 2, scene.world.exitSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()),GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 6;
				}
				// This button is tested only on the pause menu, so code 7 can be pressed only in
				// state 5.
				if (GameState.state == 5) {
					if (GameRenderer2.hitsBox(0, -0.5f, scene.world.helpSprite.getWidth(), scene.world.helpSprite.getHeight(),
											GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						scene.world.pressedButton = 7;
					}
				}
				// This check and the one for code 7 pass the full sprite width and height, where
				// the other buttons pass half.
				if (GameRenderer2.hitsBox(0.6f, -0.8f, scene.world.privacyPolicy0Sprite.getWidth(), scene.world.privacyPolicy0Sprite.getHeight(),
											GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 10;
				}
			}
			if (e.getAction() == MotionEvent.ACTION_UP) {
				// Each case repeats its own hit test at the release point; a release outside the
				// pressed button leaves the state unchanged.
				switch (scene.world.pressedButton) {
				case 1:
					if (GameRenderer2.hitsBox(0, 0.7f, scene.world.startSprite.getWidth() / 2,scene.world.startSprite.getHeight() / 2,
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()),0.05f)) {
						// A false resumable marks a fresh game, so back buttons later return to the
						// main menu (state 0) rather than the pause menu (state 5).
						GameState.resumable = false;
						// resetGame runs with levelIndex already set to 0.
						scene.world.levelIndex = 0;
						scene.world.resetGame();
						// lives is written after resetGame, so this value is the one left in
						// place.
						scene.world.lives = 3;
						GameState.state = 1;
						break;
					}
					break;
				case 2:
					if (GameRenderer2.hitsBox(0, 0.5f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						GameState.state = 3;
						// An even animState is reset to 3 and animRunning is turned back on. Case 9
						// clears animRunning and adds one, so each such release flips the parity.
						if (scene.world.animState % 2 == 0) {
							scene.world.animTime = 0;
							scene.world.animState = 3;
							scene.world.animRunning = true;
						}
						break;
					}
					break;
				case 3:
					if (GameRenderer2.hitsBox(0, 0.3f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						GameState.state = 4;
						if (scene.world.animState % 2 == 0) {
							scene.world.animTime = 0;
							scene.world.animState = 3;
							scene.world.animRunning = true;
						}
						break;
					}
					break;
				case 4:
					if (GameRenderer2.hitsBox(0, 0.1f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2, 
											GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						GameState.state = 11;
						if (scene.world.animState % 2 == 0) {
							scene.world.animTime = 0;
							scene.world.animState = 3;
							scene.world.animRunning = true;
						}
						break;
					}
					break;
				case 5:
					if (GameRenderer2.hitsBox(0, -0.1f, scene.world.helpSprite.getWidth() / 2, scene.world.helpSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						// The dialog is shown through the activity stored on world; the state is
						// left as it is.
						scene.world.activity.showExitDialog();
						break;
					}
					break;
				case 6:
					if (GameRenderer2.hitsBox(-0.8f, -0.8f, scene.world.exitSprite.getWidth() / 2, scene.world.exitSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						// Flips the global switch that GameState's play methods read before each
						// start.
						GameState.soundEnabled = !GameState.soundEnabled;
						break;
					}
					break;
				case 7:
					if (GameState.state == 5) {
						if (GameRenderer2.hitsBox(0, -0.5f, scene.world.helpSprite.getWidth(), scene.world.helpSprite.getHeight(), 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
							// Leaves the pause menu for the race screen and clears resumable.
							GameState.state = 1;
							GameState.resumable = false;
							if (scene.world.animState % 2 == 0) {
								scene.world.animTime = 0;
								scene.world.animState = 3;
								scene.world.animRunning = true;
							}
							break;
						}
					}
					break;
				case 8:
					Intent ratingIntent = new Intent(Intent.ACTION_VIEW);
					// The store page is named after the package of the scene object's runtime
					// class.
					Uri gotomarket = Uri.parse("market://details?id="+ scene.getClass().getPackage().getName());
					ratingIntent.setData(gotomarket);
					scene.world.context.startActivity(ratingIntent);
					break;
				case 9:
					scene.world.animRunning = false;
					scene.world.animState += 1;
					break;
				case 10:
					if (GameRenderer2.hitsBox(0.6f, -0.8f, scene.world.privacyPolicy0Sprite.getWidth(), scene.world.privacyPolicy0Sprite.getHeight(),
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
						// Opens a fixed web page through whatever app handles ACTION_VIEW for it.
						Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
						Uri gotosite = Uri.parse("http://www.studio.example/PrivacyPolicy.html");
						privacyIntent.setData(gotosite);
						scene.world.context.startActivity(privacyIntent);
					}
					break;
				default:
					break;
				}
				// Cleared after every release, so a second release without a new press acts on
				// nothing.
				scene.world.pressedButton = 0;
			}
			break;
		// Race screen: a press picks one control, a move drags the selected lane item, and the
		// release drops it and ends steering and fast mode.
		case 1:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				scene.world.pressedButton = 0;
				// Both arrows sit at a y of -3 times the left arrow's height; a height of 0.1 puts
				// them at -0.3. The else-if chain makes the four controls exclusive, checked in
				// the order left, right, pause, then the rest of the screen.
				if (GameRenderer2.hitsBox(-0.9f,-3f*scene.world.arrowLeftSprite.getHeight() , scene.world.arrowLeftSprite.getWidth()/ 2,scene.world.arrowLeftSprite.getHeight() / 2,
											GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					// After game over, an arrow press sets nothing but still ends the chain, so
					// fast mode does not start either.
					if (!scene.world.gameOverFlag) {
						scene.world.steerLeft = true;
						scene.world.pressedButton = 2;
					}
				}
				else if(GameRenderer2.hitsBox(0.9f,-3f*scene.world.arrowLeftSprite.getHeight() , scene.world.arrowRightSprite.getWidth()/ 2,scene.world.arrowRightSprite.getHeight() / 2,
						GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					if (!scene.world.gameOverFlag) {
						scene.world.steerRight = true;
						scene.world.pressedButton = 3;
					}
				}	//if pause button is pressed in track.
				else if(GameRenderer2.hitsBox(-0.8f, 0.7f, scene.world.pauseSprite.getWidth() / 2, scene.world.pauseSprite.getHeight() / 2,
						GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()),0.05f)) {
					// Pause only records the press; the pause itself happens on the release.
					scene.world.pressedButton = 1;
				}
				else if (!scene.world.gameOverFlag && !scene.world.slowedDown) {
					scene.world.fastMode = true;
					scene.world.pressedButton = 4;
				}
				// sourceLane and targetLane 1, 2 and 3 select the lane arrays A, B and C
				for (int i = 0; i < scene.world.totalImages; i++) {
					// The scan runs after every press, arrow and pause presses included. Each
					// non-empty slot overwrites the selection, so the last non-empty slot wins.
					// Example: laneIdsA {4, 2, -1, -1} gives selectedIndex 2, selectedSlot 1,
					// savedX laneXA[2] and savedY laneYA[1]; x arrays are indexed by item id and y
					// arrays by slot. A sourceLane outside 1 to 3 selects nothing.
					if (scene.world.sourceLane == 1) {
						if (scene.world.laneIdsA[i] != -1) {
							scene.world.selectedIndex = scene.world.laneIdsA[i];
							scene.world.savedX = scene.world.laneXA[scene.world.laneIdsA[i]];
							scene.world.savedY = scene.world.laneYA[i];
							scene.world.selectedSlot = i;
						}
						
					}
					if (scene.world.sourceLane == 2) {
						if (scene.world.laneIdsB[i] != -1) {
							scene.world.selectedIndex = scene.world.laneIdsB[i];
							scene.world.savedX = scene.world.laneXB[scene.world.laneIdsB[i]];
							scene.world.savedY = scene.world.laneYB[i];
							scene.world.selectedSlot = i;
						}
					}
					if (scene.world.sourceLane == 3) {
						if (scene.world.laneIdsC[i] != -1) {
							scene.world.selectedIndex = scene.world.laneIdsC[i];
							scene.world.savedX = scene.world.laneXC[scene.world.laneIdsC[i]];
							scene.world.savedY = scene.world.laneYC[i];
							scene.world.selectedSlot = i;
						}
					}
				}
			}
			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				// Drag updates are taken only while the finger is strictly inside -0.8 to 0.8 on
				// both axes; outside that square the item stays at its last position.
				if (GameRenderer2.toWorldX(e.getX()) > -0.8f && GameRenderer2.toWorldY(e.getY()) < 0.8f) {
					if (GameRenderer2.toWorldX(e.getX()) < 0.8f  && GameRenderer2.toWorldY(e.getY()) > -0.8f) {
						// Moves are ignored without a selection. Each move writes the item's x by
						// id and its y by slot, the same entries saved on the press.
						if (scene.world.selectedIndex != -1) {
							if (scene.world.sourceLane == 1) {
								scene.world.dragX = GameRenderer2.toWorldX(e.getX());
								scene.world.dragY = GameRenderer2.toWorldY(e.getY());
								scene.world.laneXA[scene.world.laneIdsA[scene.world.selectedSlot]] = scene.world.dragX;
								scene.world.laneYA[scene.world.selectedSlot] = scene.world.dragY;
							}
							else if (scene.world.sourceLane == 2) {
								scene.world.dragX = GameRenderer2.toWorldX(e.getX());
								scene.world.dragY = GameRenderer2.toWorldY(e.getY());
								scene.world.laneXB[scene.world.laneIdsB[scene.world.selectedSlot]] = scene.world.dragX;
								scene.world.laneYB[scene.world.selectedSlot] = scene.world.dragY;
							}
							else if (scene.world.sourceLane == 3) {
								scene.world.dragX = GameRenderer2.toWorldX(e.getX());
								scene.world.dragY = GameRenderer2.toWorldY(e.getY());
								scene.world.laneXC[scene.world.laneIdsC[scene.world.selectedSlot]] = scene.world.dragX;
								scene.world.laneYC[scene.world.selectedSlot] = scene.world.dragY;
							}
						}
					}	
				}
			}
			// A release runs in this order: clear the controls, resolve the drop, clear the
			// selection, then act on a pending pause.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				scene.world.steerRight = false;
				scene.world.steerLeft = false;
				// Steering, shield and fast mode last only while a finger is down; any release
				// clears all four.
				scene.world.shieldActive = false;
				scene.world.fastMode = false;
				if (scene.world.selectedIndex != -1) {
					// When the item is dropped on the lane it came from, it returns to its saved
					// values.
					if (scene.world.sourceLane == scene.world.targetLane) {
						if (scene.world.sourceLane == 1) {
							scene.world.laneXA[scene.world.laneIdsA[scene.world.selectedSlot]] = scene.world.savedX;
							scene.world.laneYA[scene.world.selectedSlot] = scene.world.savedY;
						}
						else if (scene.world.sourceLane == 2) {
							scene.world.laneXB[scene.world.laneIdsB[scene.world.selectedSlot]] = scene.world.savedX;
							scene.world.laneYB[scene.world.selectedSlot] = scene.world.savedY;
						}
						else if (scene.world.sourceLane == 3) {
							scene.world.laneXC[scene.world.laneIdsC[scene.world.selectedSlot]] = scene.world.savedX;
							scene.world.laneYC[scene.world.selectedSlot] = scene.world.savedY;
						}
					} else {
						// moveCount rises for every drop on another lane, including a refused one.
						GameRenderer.moveCount += 1;
						// removeFlag turns true when the target lane already holds an id greater
						// than the selected one. The item then goes back to its saved values
						// instead of moving.
						boolean removeFlag = false;
						if (scene.world.targetLane == 2) {
							for (int i = 0; i < scene.world.totalImages; i++) {
								// Example: dropping id 1 on lane B holding {3, -1, ...} finds 3 >
								// 1 and refuses the move; dropping id 5 there finds nothing larger
								// and goes ahead. An empty slot holds -1, so it never exceeds an
								// id of 0 or more.
								if (scene.world.laneIdsB[i] > scene.world.selectedIndex) {
									if (scene.world.sourceLane == 1) {
										scene.world.laneXA[scene.world.laneIdsA[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYA[scene.world.selectedSlot] = scene.world.savedY;
									}
									else if (scene.world.sourceLane == 3) {
										scene.world.laneXC[scene.world.laneIdsC[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYC[scene.world.selectedSlot] = scene.world.savedY;
									}
									removeFlag = true;
								}
							}
						}
						if (scene.world.targetLane == 1) {
							for (int i = 0; i < scene.world.totalImages; i++) {
								if (scene.world.laneIdsA[i] > scene.world.selectedIndex) {
									if (scene.world.sourceLane == 2) {
										scene.world.laneXB[scene.world.laneIdsB[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYB[scene.world.selectedSlot] = scene.world.savedY;
									}
									else if (scene.world.sourceLane == 3) {
										scene.world.laneXC[scene.world.laneIdsC[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYC[scene.world.selectedSlot] = scene.world.savedY;
									}
									removeFlag = true;
								}
							}
						}
						if (scene.world.targetLane == 3) {
							for (int i = 0; i < scene.world.totalImages; i++) {
								if (scene.world.laneIdsC[i] > scene.world.selectedIndex) {
									if (scene.world.sourceLane == 1) {
										scene.world.laneXA[scene.world.laneIdsA[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYA[scene.world.selectedSlot] = scene.world.savedY;
									}
									else if (scene.world.sourceLane == 2) {
										scene.world.laneXB[scene.world.laneIdsB[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYB[scene.world.selectedSlot] = scene.world.savedY;
									}
									removeFlag = true;
								}
							}
						}
						// A targetLane of -1 means no target lane yet, so the source lane is
						// adopted.
						if (scene.world.targetLane == -1) {
							scene.world.targetLane = scene.world.sourceLane;
						}
						if (scene.world.targetLane != -1) {
							if (!removeFlag) {
								if (scene.world.targetLane == 1) {
									// The counters index the arrays as rings. Example: a laneSizeA
									// of 5 with a four-slot array writes slot 1.
									scene.world.laneIdsA[scene.world.laneSizeA % scene.world.laneIdsA.length] = scene.world.selectedIndex;
									scene.world.laneSizeA += 1;
								}
								if (scene.world.targetLane == 2) {
									scene.world.laneIdsB[scene.world.laneSizeB % scene.world.laneIdsB.length] = scene.world.selectedIndex;
									
									scene.world.laneSizeB += 1;
								}
								if (scene.world.targetLane == 3) {
									scene.world.laneIdsC[scene.world.laneSizeC % scene.world.laneIdsC.length] = scene.world.selectedIndex;
									scene.world.laneSizeC += 1;
								}
								// After the append, the source lane's counter steps back one and
								// the slot at the new count is set to -1, so that lane shrinks by
								// one.
								if (scene.world.sourceLane == 1) {
									// The x restore reads laneIdsA[selectedSlot] before any slot
									// is cleared, which is why it comes first. The slot cleared is
									// the one at the decremented count, not selectedSlot, and the
									// two match when the selected item is the last filled slot.
									// Example: {4, 2, -1, -1} with laneSizeA 2 and selectedSlot 1
									// leaves laneSizeA 1 and {4, -1, -1, -1}.
									if (scene.world.laneIdsA[scene.world.selectedSlot] != -1) {
										scene.world.laneSizeA -= 1;
										scene.world.laneXA[scene.world.laneIdsA[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYA[scene.world.selectedSlot] = scene.world.savedY;
										scene.world.laneIdsA[scene.world.laneSizeA % scene.world.laneIdsA.length]=-1;
									}
								}
								if (scene.world.sourceLane == 2) {
									if (scene.world.laneIdsB[scene.world.selectedSlot] != -1) {
										scene.world.laneSizeB -= 1;
										scene.world.laneXB[scene.world.laneIdsB[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYB[scene.world.selectedSlot] = scene.world.savedY;
										scene.world.laneIdsB[scene.world.laneSizeB % scene.world.laneIdsB.length]=-1;
									}
								}
								if (scene.world.sourceLane == 3) {
									if (scene.world.laneIdsC[scene.world.selectedSlot] != -1) {
										scene.world.laneSizeC -= 1;
										scene.world.laneXC[scene.world.laneIdsC[scene.world.selectedSlot]] = scene.world.savedX;
										scene.world.laneYC[scene.world.selectedSlot] = scene.world.savedY;
										scene.world.laneIdsC[scene.world.laneSizeC % scene.world.laneIdsC.length]=-1;
									}
								}
							}
							
						}
					}
				}
				// Selection state is cleared after every release. targetLane returns to 1, not -1.
				scene.world.selectedIndex = -1;
				scene.world.sourceLane = -1;
				scene.world.targetLane = 1;
				// Pausing needs both the press and the release on the pause button. A true resumable
				// sends later back buttons to the pause menu. All race sounds are paused before
				// state 5.
				if(scene.world.pressedButton == 1){
					if(GameRenderer2.hitsBox(-0.8f, 0.7f, scene.world.pauseSprite.getWidth() / 2, scene.world.pauseSprite.getHeight() / 2,
						GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()),0.05f)){
						GameState.resumable = true;
						// Four players are paused here; the intro and barricade players are left
						// as they are.
						GameState.pauseGameOver();
						GameState.pausePower();
						GameState.pauseGameOverScreen();
						GameState.pauseFinalBg();
						GameState.state = 5;
					}
				}
				// Cleared last, after the pause check above has read it.
				scene.world.pressedButton = 0;
			}
			break;
		// Game-over screen. A release inside back or restart acts wherever the press began.
		// pressedButton is recorded on the press but never checked here.
		case 2:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				scene.world.pressedButton = 0;
				if (GameRenderer2.hitsBox(0.8f, -0.85f, scene.world.backSprite.getWidth() / 2, scene.world.backSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 1;
				}
				if (GameRenderer2.hitsBox(-0.8f, -0.85f, scene.world.restartSprite.getWidth() / 2, scene.world.restartSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 2;
				}
			}
			// Each release is tested against both buttons separately, so one release would trigger
			// both if their rectangles overlapped.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (GameRenderer2.hitsBox(0.8f, -0.85f, scene.world.backSprite.getWidth() / 2, scene.world.backSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					// resumable picks the screen to return to: the pause menu after a pause, the main
					// menu otherwise.
					if(GameState.resumable){
						GameState.state = 5;
					} else{
						GameState.state = 0;
					}
					// Only the game-over screen sound is paused; other players keep their current
					// state.
					GameState.pauseGameOverScreen();
				}
				if (GameRenderer2.hitsBox(-0.8f, -0.85f, scene.world.restartSprite.getWidth() / 2, scene.world.restartSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					// Restart leaves levelIndex and resumable unchanged, unlike the Start button.
					scene.world.resetGame();
					scene.world.lives = 3;
					GameState.state = 1;
					GameState.pauseGameOverScreen();
				}
				// Reset on every release, although this screen never reads it.
				scene.world.pressedButton = 0;
			}
			break;
		// Help-style screens 3, 4 and 11 share one back button at (0.8, -0.85) and use the same
		// resumable rule.
		case 3:
		case 4:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				scene.world.pressedButton = 0;
				if (GameRenderer2.hitsBox(0.8f, -0.85f, scene.world.backSprite.getWidth() / 2, scene.world.backSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 1;
				}
			}
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (GameRenderer2.hitsBox(0.8f, -0.85f, scene.world.backSprite.getWidth() / 2, scene.world.backSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					if (GameState.resumable) {
						GameState.state = 5;
					} else {
						GameState.state = 0;
					}
				}
				scene.world.pressedButton = 0;
			}
			break;
		// Handled exactly as states 3 and 4, in a case of its own.
		case 11:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				scene.world.pressedButton = 0;
				if (GameRenderer2.hitsBox(0.8f, -0.85f, scene.world.backSprite.getWidth() / 2, scene.world.backSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					scene.world.pressedButton = 1;
				}
			}
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (GameRenderer2.hitsBox(0.8f, -0.85f, scene.world.backSprite.getWidth() / 2, scene.world.backSprite.getHeight() / 2, 
												GameRenderer2.toWorldX(e.getX()), GameRenderer2.toWorldY(e.getY()), 0.05f)) {
					if (GameState.resumable) {
						GameState.state = 5;
					} else {
						GameState.state = 0;
					}	
				}
				scene.world.pressedButton = 0;
			}
			break;
		// Every event in this state, not only a release, resets the track, clears pressedButton
		// and returns to state 1; only a release also sets levelIndex to 0.
		case 7:
			if (e.getAction() == MotionEvent.ACTION_UP) {
				scene.world.levelIndex = 0;
			}
			scene.world.pressedButton = 0;
			scene.world.resetTrack();
			GameState.state = 1;
			break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the later MOVE and UP events
		// of the gesture coming to this view.
		return true;
	}
}
