/*
 * Runs one timed round of the hard mode. Eight buttons get random numbers from 1 to 100, and an
 * operator and two of those numbers are drawn, but only the operator and the computed result are
 * shown, so the player must tap two buttons whose values give that result. The first tap fills
 * val1, and the second fills val2 and calls calculate, which compares results and records a win or
 * a loss. A ten-second CountDownTimer records a loss if no answer arrives first. Win and loss
 * counts persist in the shared preferences file that ActivityHighScore reads, and ShowDialog ends
 * each round with a choice to replay or go to the menu.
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

public class ActivityHard extends Activity {

	/**
	 * Eight number buttons, indexed in the same order as the button1 to button8 view ids.
	 */
	Button[] button;
	Random random;
	char[] operator = {'+', '-', '*', '/'};
	char selectedOp;
	/**
	 * val1 and val2 are the chosen operands, result is the target shown to the player, and result1
	 * is the value from the player's picks. Doubles let division keep fractions, so 7 / 2 gives
	 * 3.5 rather than 3.
	 */
	double val1,val2,result,result1;
	Display display;
	int j=0;
	/**
	 * Counts taps so far: 0 means the next tap sets val1, and any other value makes a tap set val2
	 * and check the answer.
	 */
	int count=0;
	int width=0;
	CountDownTimer countDown;

    Intent intent;

	AlertDialog.Builder alertDialogBuilder; 
	 AlertDialog alertDialog;
	Typeface font;

	TextView textView1,textView2;
    Context context;
	int randomValue;	
	int Score=0;
	
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor myPreferencesEditor;


    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        display = getWindowManager().getDefaultDisplay();
        // The layout is chosen by raw display width in pixels: 330 or more uses activity_hard, and
        // narrower screens use the low layout.
        width = display.getWidth();
        if(width>=330){
            setContentView(R.layout.activity_hard);
        }else{
            setContentView(R.layout.activity_hard_low);
        }

        context = getApplicationContext();

		random = new Random();
	
		button=new Button[8];
		button[0]=(Button)findViewById(R.id.button1);
		button[1]=(Button)findViewById(R.id.button2);
		button[2]=(Button)findViewById(R.id.button3);
		button[3]=(Button)findViewById(R.id.button4);
		button[4]=(Button)findViewById(R.id.button5);
		button[5]=(Button)findViewById(R.id.button6);
		button[6]=(Button)findViewById(R.id.button7);
		button[7]=(Button)findViewById(R.id.button8);
	        
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);

		  // Uses the same file and keys as ActivityHighScore, so counts written here show up on
		  // that screen.
		  mySharedPreferences = getSharedPreferences("crazy_math_game_data", Context.MODE_PRIVATE);
		  myPreferencesEditor = mySharedPreferences.edit();

        font = Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");

		for(int i=0;i<8;i++)
		{	
			 // nextFloat() is in [0,1), so 1 + value*100 truncates to an integer from 1 to 100. No
			 // operand is ever zero, which keeps division finite.
			 randomValue = (int) (1 + random.nextFloat() * 100);
			 button[i].setText(""+randomValue);
             button[i].setTypeface(font);

		}
		// Truncating nextFloat()*3 yields 0, 1 or 2, an index into operator.
		randomValue = (int) (0 + random.nextFloat() * 3);
		selectedOp=operator[randomValue];
		// Truncating nextFloat()*7 yields an index from 0 to 6, and the same button may be drawn
		// for both operands.
		randomValue = (int) (0 + random.nextFloat() * 7);
		// parseInt reads back the button text just set, so the operands always match numbers on
		// screen.
		val1 = Integer.parseInt(button[randomValue].getText().toString());
		randomValue = (int) (0 + random.nextFloat() * 7);
		val2 = Integer.parseInt(button[randomValue].getText().toString());
		
		// Example: val1 12, val2 5 and '-' give result 7.0, which is shown as "  -   = 7.0".
		switch (selectedOp) {
		case '+':
			result=val1 + val2;
			break;
		case '-':
			result=val1 - val2;
			break;
		case '/':
			result =val1 / val2;
			break;
		case '*':
			result =val1 * val2;
			break;

		}
        textView2.setText("  " + selectedOp + "   = " + result);
        alertDialogBuilder = new AlertDialog.Builder(ActivityHard.this);
        // Runs ten seconds and ticks each second; onTick shows whole seconds left, so 9999 ms
        // shows 9.
        countDown= new CountDownTimer(10000, 1000) {
    		
    		@Override
    		public void onTick(long millisUntilFinished) {
    			textView1.setText(""+(millisUntilFinished / 1000));
    			
    		}
    		
    		@Override
    		public void onFinish() {
    			textView1.setText("Times UP!");

				// The loss count goes up by one, and a missing key starts it at 1. commit writes
				// synchronously, before the dialog is shown.
				if((mySharedPreferences.contains("player_lose_hard"))){
					Score=mySharedPreferences.getInt("player_lose_hard", 0);
					++Score;
				}else{
					Score=1;
				}
				//save the score
				myPreferencesEditor.putInt("player_lose_hard", Score);
				myPreferencesEditor.commit();
    			ShowDialog("You are too slow...!!");
    			
    		}
    	}.start();
    	// Every button's listener is the same apart from its index. The first tap stores the
    	// button's value in val1 and redraws the equation, and the next tap stores val2 and checks
    	// the answer.
    	button[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[0].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[0].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2 +" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[1].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[1].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[1].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2 +" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[2].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[2].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
				}else{
					val2 =Integer.parseInt(button[2].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2+" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[3].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[3].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[3].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2 +" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[4].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[4].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[4].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2 +" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[5].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[5].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[5].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2+" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[6].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[6].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[6].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2 +" = "+result);	
					calculate();
				}
			
				
			}
		});
    	button[7].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					val1 = Integer.parseInt(button[7].getText().toString());
					count++;
					textView2.setText(val1 + " " + selectedOp + "  " + " = "
							+ result);
					
				}else{
					val2 =Integer.parseInt(button[7].getText().toString());
					textView2.setText(val1 +" " + selectedOp + " "+ val2+" = "+result);	
					calculate();
				}
			
				
			}
		});

    
		
	}
	/**
	 * Recomputes with the player's operands and the round's operator, then compares that value to
	 * the target. Any pair with the same result wins, not only the drawn pair: with target 7.0 for
	 * '-', tapping 20 then 13 also wins.
	 */
	void calculate() {
		// Cancelling first stops onFinish from adding a loss and a second dialog after an answer.
		countDown.cancel();
		
		switch (selectedOp) {
		case '+':
			result1 =val1 + val2;
			break;
		case '-':
			result1 =val1 - val2;
			break;
		case '/':
			result1 =val1 / val2;
			break;
		case '*':
			result1 =val1 * val2;
			break;

		}
		// Exact double comparison: both sides come from the same operation on integer-valued
		// doubles, so equal operands give equal results.
		if(result==result1)
		{
			ShowDialog("You Won...!!");
			// Follows the same counter pattern as the timeout: read, add one (or start at 1), then
			// commit.
			if((mySharedPreferences.contains("player_win_hard"))){
				Score=mySharedPreferences.getInt("player_win_hard", 0);
				++Score;
			}else{
				Score=1;
			}
			//save the score
			myPreferencesEditor.putInt("player_win_hard", Score);
			myPreferencesEditor.commit();
			
			countDown.cancel();

		}else{
			ShowDialog("You Lose...!!");
			if((mySharedPreferences.contains("player_lose_hard"))){
				Score=mySharedPreferences.getInt("player_lose_hard", 0);
				++Score;
			}else{
				Score=1;
			}
			//save the score
			myPreferencesEditor.putInt("player_lose_hard", Score);
			myPreferencesEditor.commit();
			
			countDown.cancel();

		}
	}
	
	 /**
	  * Builds and shows a non-cancelable dialog titled with the outcome, so only its two buttons
	  * dismiss it. The same builder field is reused for every call.
	  */
	 void ShowDialog(String string) {
		 
		 	alertDialogBuilder.setTitle(string);
			
			alertDialogBuilder
					.setMessage("Play Again..!!!")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {

							dialog.cancel();
							// Yes restarts the hard round by finishing this activity and launching
							// a fresh one, which draws new numbers and starts a new timer.
							intent = new Intent(ActivityHard.this, ActivityHard.class);
	            			finish();
	            			startActivity(intent);
							
						}
					  })
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// return to the menu
	            			dialog.cancel();
	            			// No finishes this round and opens ActivityMenu.
	            			intent = new Intent(ActivityHard.this, ActivityMenu.class);
	            			finish();
	            			startActivity(intent);
	            				            			
							}
						});
			
			// create alert dialog
	            alertDialog = alertDialogBuilder.create();
			
			// show it 	             
	            alertDialog.show(); 
	}
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Returning true marks the key as handled. The menu and search branches leave it true, so
		 // those keys do nothing.
		 boolean result = true;
		    if (keyCode == KeyEvent.KEYCODE_MENU) {
		        // consume the menu key
		    	
		    	
		    } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
		      // consume the search key
		    	
		    	
		    } else if(keyCode == KeyEvent.KEYCODE_BACK) {
		    	
		    	try
				{
		    		// Back stops the timer before default handling, so a round the player leaves
		    		// records no timeout loss.
		    		countDown.cancel();
				}
				catch(Exception ex){}
		    	result = super.onKeyDown(keyCode, event);
		    
		    } else {
		      result = super.onKeyDown(keyCode, event);
		    }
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
