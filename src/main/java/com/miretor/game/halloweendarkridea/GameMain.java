/*
 * Shows the main layout full-screen with the screen kept on, then hands control to the Start
 * activity. It does this by posting a message with code 2 to its own handler. The handler then
 * opens Start and finishes this activity, so it does not stay on the back stack.
 */
package com.miretor.game.halloweendarkridea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class GameMain extends Activity {
	static int screenState;

	private Handler startHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2:
				GameMain.this.startActivity(new Intent(GameMain.this, Start.class));
				GameMain.this.finish();
				break;
			}

			super.handleMessage(msg);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
		Message msg = new Message();
		msg.what = 2;
		// The 100 ms delayed post lets onCreate return and the layout be set before the switch;
		// code 2 is the only value the handler acts on.
		startHandler.sendMessageDelayed(msg, 100);
	}

}
