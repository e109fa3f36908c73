/*
 * Runs one timed round of an easy arithmetic puzzle. Six buttons get random numbers from 1 to 20,
 * and two of them are secretly combined with a random operator; only the operator and the result
 * are shown. The player taps two buttons: the first tap sets the left operand and the second sets
 * the right, and then calculate applies the same operator and compares. A 20-second CountDownTimer
 * runs alongside; a completed answer cancels it, while its expiry counts as a loss. Win and loss
 * totals persist in shared preferences, and ShowDialog either restarts this screen or returns to
 * the menu.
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

public class ActivityEasy extends Activity {

	char[] operator = new char[] { '+', '-', '*', '/' };
	char selectedOp;
	int randomValue, j = 0;
	/**
	 * count is 0 until the first button tap and 1 after it; it is never reset because each new
	 * round starts a fresh activity instance.
	 */
	int count = 0, width = 0;
	/**
	 * result holds the target built from the hidden pair and result1 the value built from the
	 * player's picks; val1 and val2 first hold the hidden pair and are then overwritten by taps.
	 */
	double result, val1, val2, result1;
	Random r;
	Button[] button;
	TextView textView1, textView2;
	CountDownTimer countDown;
	Intent intent;
	AlertDialog alertDialog;
	AlertDialog.Builder alertDialogBuilder;
	SharedPreferences.Editor myPreferencesEditor;
	SharedPreferences mySharedPreferences;
	int Score = 0;
	Context context;
	Typeface font;
	Display display;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();

		// The display width is in pixels; screens narrower than 330 get the compact layout.
		if (width >= 330) {
			setContentView(R.layout.activity_easy);
		} else if (width < 330) {
			setContentView(R.layout.activity_easy_low);
		}

		context = this.getApplicationContext();
		r = new Random();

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
		for (int i = 0; i < 6; i++) {
			// nextFloat is in [0,1), so the cast yields 1 to 20; for example, 0.97 gives 20.4,
			// which truncates to 20. Buttons may repeat values.
			randomValue = (int) (1 + r.nextFloat() * 20);
			button[i].setText("" + randomValue);
			button[i].setTypeface(font);
		}

		randomValue = (int) (0 + r.nextFloat() * 3);
		selectedOp = operator[randomValue];

		// Operands are read back from button text so the target can always be reached by tapping;
		// the same index may be drawn twice, in which case the player taps one button twice.
		randomValue = (int) (0 + r.nextFloat() * 5);
		val1 = Integer.parseInt(button[randomValue].getText().toString());
		randomValue = (int) (0 + r.nextFloat() * 5);
		val2 = Integer.parseInt(button[randomValue].getText().toString());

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

		// Only the operator and target are shown; for example, hidden 7 and 5 with '*' display "
		// *   = 35.0", since result is a double.
		textView2.setText("  " + selectedOp + "   = " + result);
		alertDialogBuilder = new AlertDialog.Builder(ActivityEasy.this);

		// Counts 20 seconds in one-second ticks; onTick shows whole seconds left by integer
		// division, so 14500 ms shows 14.
		countDown = new CountDownTimer(20000, 1000) {

			public void onTick(long millisUntilFinished) {
				textView1.setText("" + millisUntilFinished / 1000);
			}

			public void onFinish() {
				textView1.setText("Times UP!");
				// Increments the stored loss count, starting at 1 when the key is absent; commit
				// writes synchronously before the dialog appears.
				if (mySharedPreferences.contains("player_lose_easy")) {
					Score = mySharedPreferences.getInt("player_lose_easy", 0);
					Score++;
				} else
					Score = 1;
				myPreferencesEditor.putInt("player_lose_easy", Score);
				myPreferencesEditor.commit();
				ShowDialog("You are too slow...!!");
			}
		};

		countDown.start();
		button[0].setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// The first tap sets and shows the left operand, and the second sets the right
				// operand and scores the round; the other five listeners repeat this for their own
				// button.
				if (count == 0) {
					val1 = Integer.parseInt(button[0].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);
				} else {
					val2 = Integer.parseInt(button[0].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2
							+ " = " + result);
					calculate();
				}
			}
		});

		button[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (count == 0) {
					val1 = Integer.parseInt(button[1].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);
				} else {
					val2 = Integer.parseInt(button[1].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2
							+ " = " + result);
					calculate();
				}
			}
		});

		button[2].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[2].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);
					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);
				} else {
					val2 = Integer.parseInt(button[2].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2
							+ " = " + result);
					calculate();
				}
			}
		});

		button[3].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[3].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);
				} else {
					val2 = Integer.parseInt(button[3].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2
							+ " = " + result);
					calculate();
				}
			}
		});

		button[4].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[4].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);

				} else {
					val2 = Integer.parseInt(button[4].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2
							+ " = " + result);
					calculate();
				}
			}
		});

		button[5].setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (count == 0) {
					val1 = Integer.parseInt(button[5].getText().toString());
					count++;

					textView2.setText(val1 + " " + selectedOp + "  "
							+ " = " + result);
				} else {
					val2 = Integer.parseInt(button[5].getText().toString());
					textView2.setText(val1 + " " + selectedOp + " " + val2
							+ " = " + result);
					calculate();
				}
			}
		});
	}

	void calculate() {
		// Cancelling first keeps onFinish from also recording a loss after an answer.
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
		// Any pair that produces the target wins, not only the hidden pair: with target 8 under
		// '+', tapping 4 then 4 or 3 then 5 both win. Integer inputs up to 20 keep sums,
		// differences and products exact, so comparing the doubles directly works.
		if (result == result1) {

			ShowDialog("You Won...!!");
			if (mySharedPreferences.contains("player_win_easy")) {
				Score = mySharedPreferences.getInt("player_win_easy", 0);
				Score++;
			} else
				Score = 1;
			myPreferencesEditor.putInt("player_win_easy", Score);
			myPreferencesEditor.commit();
			countDown.cancel();
		}

		/* when value @ Lose */

		else {

			ShowDialog("You Lose...!!");
			if (mySharedPreferences.contains("player_lose_easy")) {
				Score = mySharedPreferences.getInt("player_lose_easy", 0);
				Score++;
			} else
				Score = 1;
			myPreferencesEditor.putInt("player_lose_easy", Score);
			myPreferencesEditor.commit();
			countDown.cancel();
		}
	}

	/**
	 * The dialog cannot be dismissed by back or an outside touch, so the player must pick a
	 * button; both buttons finish this activity and then start the next one.
	 */
	void ShowDialog(String message) {
		alertDialogBuilder.setTitle(message);
		alertDialogBuilder.setMessage("Play Again..!!!").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// A new instance of this activity brings fresh numbers, a new operator, a
						// new timer and a reset tap count.
						intent = new Intent(ActivityEasy.this,
								ActivityEasy.class);
						ActivityEasy.this.finish();
						startActivity(intent);

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						intent = new Intent(ActivityEasy.this,
								ActivityMenu.class);
						ActivityEasy.this.finish();
						startActivity(intent);
					}
				});

		alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Menu and search keys are consumed and do nothing; back stops the timer before the
		// default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_MENU)
				|| (keyCode == KeyEvent.KEYCODE_SEARCH))
			result = true;
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				countDown.cancel();
			} catch (Exception e) {
			}
			result = super.onKeyDown(keyCode, event);
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	@Override
	protected void onDestroy() {
		// A round that is destroyed, as on rotation, stops its timer so it records no loss and
		// shows no dialog for a closed screen.
		countDown.cancel();
		super.onDestroy();
	}
}
