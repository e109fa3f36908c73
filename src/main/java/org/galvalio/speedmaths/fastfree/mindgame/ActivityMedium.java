/*
 * Runs one timed arithmetic round. Six buttons get random numbers, and two of them are combined by
 * a random operator into a target, with only the operator and the target shown. The player taps
 * two buttons: through the shared count field, the first tap fills val1 and every later tap fills
 * val2 and calls calculate, which compares the player's value to the target. A win, a loss or the
 * 15-second timer running out increments a counter in shared preferences. Each of those outcomes
 * then opens ShowDialog, which either restarts this screen or returns to the menu.
 */
package org.galvalio.speedmaths.fastfree.mindgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class ActivityMedium extends Activity {

	Button[] button ;
	TextView textView1,textView2;
	Random random;
	char[] operator = {'+', '-', '*', '/' };
	char selectedOp ;
	/**
	 * val1 and val2 first hold the hidden pair, then are overwritten by the player's taps; result
	 * is the target and result1 the player's value.
	 */
	double val1, val2, result,result1;
	/**
	 * count stays 0 until the first number tap and is never reset within one instance, so every
	 * tap after the first is taken as the second operand; randomValue is reused as scratch for
	 * each random draw.
	 */
	Context context;int randomValue;int j=0;
	Typeface font;CountDownTimer countDown;int count=0;
	int width=0;
	AlertDialog alertDialog;
	AlertDialog.Builder alertDialogBuilder;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor myPreferencesEditor;
	/**
	 * Score is a scratch copy of whichever preference counter is being incremented.
	 */
	int Score=0;Intent intent;
	Display display ;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();

		// The width is in pixels; screens at least 330 wide get the normal layout, narrower ones
		// the low variant, and both must define the same six buttons and two text views.
		if(width >= 330)
		{
			setContentView(R.layout.activity_medium);
		}
		else
		{
			setContentView(R.layout.activity_medium_low);
		}
		
		context = getApplicationContext();

		random = new Random();
		button = new Button[6];

		button[0] = (Button) findViewById(R.id.button1);
		button[1] = (Button) findViewById(R.id.button2);
		button[2] = (Button) findViewById(R.id.button3);
		button[3] = (Button) findViewById(R.id.button4);
		button[4] = (Button) findViewById(R.id.button5);
		button[5] = (Button) findViewById(R.id.button6);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);

		mySharedPreferences = getSharedPreferences("crazy_math_game_data", Context.MODE_PRIVATE);
		myPreferencesEditor = mySharedPreferences.edit();

		font = Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");

		for (int i = 0; i < 6; i++)

		{
			// nextFloat is in [0,1), so this yields 1 to 50; for example 0.999 gives (int) 50.95 =
			// 50.
			randomValue = (int) (1 + random.nextFloat() * 50);
			button[i].setText("" + randomValue); // cast int to string
			button[i].setTypeface(font);
		}

		// This draw yields 0, 1 or 2, so the operator is '+', '-' or '*'.
		randomValue = (int) (0 + random.nextFloat() * 3);
		selectedOp = operator[randomValue];

		// This draw yields 0 to 4, so the hidden operands come from the first five buttons, and
		// both draws may land on the same button.
		randomValue = (int) (0 + random.nextFloat() * 5);
		val1 = Integer.parseInt(button[randomValue].getText().toString()); // cast
																			// string
																			// to
																			// int

		randomValue = (int) (0 + random.nextFloat() * 5);
		val2 = Integer.parseInt(button[randomValue].getText().toString());

		// The target is computed once here; for example, buttons 12 and 30 with '+' give 42.0,
		// which is shown beside the operator while the operands stay hidden.
		switch (selectedOp) {

		case '+':
			result = val1 + val2;
			break;
		case '-':
			result = val1 - val2;
			break;
		case '*':
			result = val1 * val2;
			break;
		case '/':
			result = val1 / val2;
			break;
		}
		textView2.setText("  " + selectedOp+ "   = " + result);
		
		alertDialogBuilder = new AlertDialog.Builder(this);
		
		// Counts down 15 seconds with a tick each second; onFinish only runs if calculate or the
		// back key has not cancelled it first.
		countDown = new CountDownTimer(15000, 1000) {

			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left, truncated, so 14999 ms shows 14.
				textView1.setText("" + millisUntilFinished / 1000);
			}

			public void onFinish() {
				textView1.setText("Times UP!");
				// Running out of time counts as a loss under the same key as a wrong answer, and a
				// missing key starts the count at 1.
				if (mySharedPreferences.contains("player_lose_medium")) {
					Score = mySharedPreferences.getInt("player_lose_medium", 0);
					Score++;
				} else 
				{
					Score = 1;
				}
				myPreferencesEditor.putInt("player_lose_medium", Score);
				myPreferencesEditor.commit(); // applies and commits the
												// changes
				ShowDialog("You are too slow...!!");
			}
		};

		countDown.start();

		// All six listeners repeat one pattern for their own button: the first tap sets val1 and
		// shows it, and any later tap sets val2 and ends the round.
		button[0].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (count == 0) {
					val1 = Integer.parseInt(button[0].getText().toString());
					count++;
					textView2.setText(val1 + " " +selectedOp+"  " + " = " + result);
				} else {
					val2 = Integer.parseInt(button[0].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2 + " = " + result);
					calculate();
				}
			}
		});

		button[1].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (count == 0) {
					val1 = Integer.parseInt(button[1].getText().toString());
					count++;
					textView2.setText(val1 + " " +selectedOp+"  " + " = " + result);
				} else {
					val2 = Integer.parseInt(button[1].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2 + " = " + result);
					calculate();
				}
			}
		});

		button[2].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[2].getText().toString());
					count++;
					textView2.setText(val1 + " " +selectedOp+"  " + 
							" = " + result);
					textView2.setText(val1 +" "+ selectedOp + "  " + " = "+ result);
					
				} else {
					val2 = Integer.parseInt(button[2].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2 + " = " + result);
					calculate();
				}
			}
		});

		button[3].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[3].getText().toString());
					count++;
					textView2.setText(val1 + " " +selectedOp+"  " + " = " + result);
				} else {
					val2 = Integer.parseInt(button[3].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2 + " = " + result);
					calculate();
				}
			}
		});

		button[4].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (count == 0) {
					val1 = Integer.parseInt(button[4].getText().toString());
					count++;
					textView2.setText(val1 + " " +selectedOp+"  " + " = " + result);
				} else {
					val2 = Integer.parseInt(button[4].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2 + " = " + result);
					calculate();
				}
			}
		});

		button[5].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[5].getText().toString());
					count++;
					textView2.setText(val1 + " " +selectedOp+"  " + " = " + result);
				} else {
					val2 = Integer.parseInt(button[5].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2 + " = " + result);
					calculate();
				}
			}
		});

	}

	/**
	 * Cancels the timer first so onFinish cannot also record a loss, then applies the chosen
	 * operator to the player's pair.
	 */
	void calculate() {

		countDown.cancel();
		switch (selectedOp) {

		case '+':
			result1 = val1 + val2;
			break;
		case '-':
			result1 = val1 - val2;
			break;
		case '*':
			result1 = val1 * val2;
			break;
		case '/':
			result1 = val1 / val2;
			break;

		}

		// Any pair with the same value wins, not just the hidden one: with target 42.0 from 12 +
		// 30, tapping 20 then 22 also wins, and since +, - and * on whole numbers up to 50 are
		// exact in double, the equality test is reliable.
		if (result == result1) {
			ShowDialog("You Won...!!");
			// Wins are counted under their own key with the same read, increment and commit steps
			// used for losses.
			if (mySharedPreferences.contains("player_win_medium")) {
				Score = mySharedPreferences.getInt("player_win_medium", 0);
				Score++;
			} else {
				Score = 1;
			}
			myPreferencesEditor.putInt("player_win_medium", Score);
			myPreferencesEditor.commit(); // applies and commits the
											// changes
			countDown.cancel();

		} else {
			ShowDialog("You Lose...!!");
			if (mySharedPreferences.contains("player_lose_medium")) {
				Score = mySharedPreferences.getInt("player_lose_medium", 0);
				Score++;
			} else {
				Score = 1;
			}
			myPreferencesEditor.putInt("player_lose_medium", Score);
			myPreferencesEditor.commit(); // applies and commits the
											// changes
			countDown.cancel();
		}
	}

	/**
	 * Builds a non-cancellable dialog titled with the message, so the player must choose: Yes
	 * relaunches this activity for a fresh round, and No opens the menu.
	 */
	void ShowDialog(String message) {

		
		alertDialogBuilder.setTitle(message);

		// set dialog message
		alertDialogBuilder
				.setMessage("Play Again..!!!")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// A new instance is needed because the numbers, the operator,
								// count and the timer are only set up in onCreate.
								intent = new Intent(ActivityMedium.this,ActivityMedium.class);
								finish();
								startActivity(intent);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						intent = new Intent(ActivityMedium.this,ActivityMenu.class);
						finish();
						startActivity(intent);
					}
				});

		// create alert dialog
		alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	/**
	 * Menu and search keys are swallowed, while back cancels the running countdown before the
	 * default handling closes the screen, so leaving mid-round adds no loss.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent k) {
		if (keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				countDown.cancel();
			} catch (Exception e) {
			}
			return super.onKeyDown(keyCode, k);

		}
		return super.onKeyDown(keyCode, k);
	}

	@Override
	protected void onDestroy() {
		// A round that is destroyed, as on rotation, stops its timer so it records no loss and
		// shows no dialog for a closed screen.
		countDown.cancel();
		super.onDestroy();
	}
}
