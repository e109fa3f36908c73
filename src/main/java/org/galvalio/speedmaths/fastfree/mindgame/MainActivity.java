/*
 * Shows three level buttons in a font loaded from the app's assets, and starts the matching round
 * activity when one is tapped. The only work happens in onCreate.
 */
package org.galvalio.speedmaths.fastfree.mindgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Level select, opened by New Game: each button starts a round of its level.
 */
public class MainActivity extends Activity {
	Button btEasy, btMedium, btHard;
	/**
	 * The listeners share intent and overwrite it on every tap, so it only ever holds the last
	 * request made.
	 */
	Intent intent;Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no buttons.
		setContentView(R.layout.activity_main);

		// The font is loaded again each time the activity is created, and all three buttons share
		// it.
		font = Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");

		btEasy = (Button) findViewById(R.id.btEasy);
		btMedium = (Button) findViewById(R.id.btMedium);
		btHard = (Button) findViewById(R.id.btHard);
		btEasy.setTypeface(font);
		btMedium.setTypeface(font);
		btHard.setTypeface(font);

		btEasy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ActivityEasy.class);
				startActivity(intent);
			}
		});

		btMedium.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ActivityMedium.class);
				startActivity(intent);
			}
		});

		btHard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent = new Intent(MainActivity.this, ActivityHard.class);
				startActivity(intent);
			}
		});
	}
}
