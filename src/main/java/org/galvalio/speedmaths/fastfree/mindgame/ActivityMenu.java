/*
 * Shows the main menu with three buttons in the bundled font: one opens MainActivity, one opens
 * ActivityHighScore, and one sends a plain-text invitation through the system share chooser.
 */
package org.galvalio.speedmaths.fastfree.mindgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ActivityMenu extends Activity {
	Button btNewGame, btHighScore, btTellFriend;
	/**
	 * intent is shared by both navigation listeners, and each tap builds a new one.
	 */
	Intent intent;Typeface font;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		font = Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");
		
		btNewGame = (Button) findViewById(R.id.btNewGame);
		btHighScore = (Button) findViewById(R.id.btHighScore);
		btTellFriend = (Button) findViewById(R.id.btTellFriend);
		btNewGame.setTypeface(font);
		btHighScore.setTypeface(font);
		btTellFriend.setTypeface(font);
		
		// Each tap starts a new activity on top of this one without finishing the menu, so back
		// returns here.
		btNewGame.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent = new Intent(ActivityMenu.this, MainActivity.class);
				startActivity(intent);
			}
		});
		
		btHighScore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent = new Intent(ActivityMenu.this,
						ActivityHighScore.class);
				startActivity(intent);

			}
		});
		
		btTellFriend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// ACTION_SEND with type text/plain offers the message to any app that accepts
				// shared text, and createChooser asks the user which app to use every time.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(
						Intent.EXTRA_TEXT,
						"I've been using Crazy Maths - Mind Game and I think you might like it. Check it out from you Android phone: http://market.android.com/search?q=org.galvalio.speedmaths.fastfree.mindgame");
				startActivity(Intent.createChooser(i, "Share via"));

			}
		});
	}
}
