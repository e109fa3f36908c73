/*
 * Shows the stored win and loss counts for the easy, medium and hard modes. It picks a layout by
 * screen width and applies a bundled font to every label. It then reads six integer counters from
 * the "crazy_math_game_data" preferences that the game activities update, showing 0 for any
 * counter not yet saved.
 */
package org.galvalio.speedmaths.fastfree.mindgame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

public class ActivityHighScore extends Activity{
	
	TextView tvEasy,tvMedium,tvHard,tvEasylose,tvEasyWin,tvMediumLose,tvMediumWin,
	tvHardLose,tvHardWin;
	int width=0;

	int Score=0;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor myPreferencesEditor;
	Display display;
	 Typeface font;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        display = getWindowManager().getDefaultDisplay();
		 width = display.getWidth();
		// Width is in pixels: 750 and up uses the high layout, 330 to 749 the medium layout, and
		// below 330 the low layout.
		if(width>=750){
			setContentView(R.layout.activity_highscore_high);
		}else if(width>=500&&width<750){
			setContentView(R.layout.activity_highscore_medium);
		}else if(width<500&&width>=330){
			setContentView(R.layout.activity_highscore_medium);
		}else{
			setContentView(R.layout.activity_highscore_low);
		}
       
        tvEasy=(TextView)findViewById(R.id.tv_easy);
        tvMedium=(TextView)findViewById(R.id.tv_medium);
        tvHard=(TextView)findViewById(R.id.tv_hard);
        tvEasylose=(TextView)findViewById(R.id.tv_easy_lose);
        tvEasyWin=(TextView)findViewById(R.id.tv_easy_win);
        tvMediumLose=(TextView)findViewById(R.id.tv_medium_lose);
        tvMediumWin=(TextView)findViewById(R.id.tv_medium_win);
        tvHardLose=(TextView)findViewById(R.id.tv_hard_lose);
        tvHardWin=(TextView)findViewById(R.id.tv_hard_win);
        
        mySharedPreferences = this.getSharedPreferences("crazy_math_game_data", Context.MODE_PRIVATE);
		myPreferencesEditor = mySharedPreferences.edit();
		// Loads the same asset font the game screens use, so labels match the game's buttons.
		font = Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");
		  tvEasy.setTypeface(font);
		  tvEasylose.setTypeface(font);
		  tvEasyWin.setTypeface(font);
		  tvMediumLose.setTypeface(font);
		  tvMediumWin.setTypeface(font);
		  tvHardLose.setTypeface(font);
		  tvHardWin.setTypeface(font);
		  tvMedium.setTypeface(font);
		  tvHard.setTypeface(font);
        
        // Each block reads one counter, and a key still absent because no round of that outcome
        // was played shows as 0. Score is only a scratch variable reused for each label.
        if((mySharedPreferences.contains("player_lose_easy"))){
         Score=mySharedPreferences.getInt("player_lose_easy", 0);
		}else{
         Score=0;
		}
	    tvEasylose.setText("Lose : "+Score);
	   
	  	  
	 if((mySharedPreferences.contains("player_win_easy"))){
          Score=mySharedPreferences.getInt("player_win_easy", 0);
	 }else{
          Score=0;
	 }
     tvEasyWin.setText("Win : "+Score);
	  
	  
 	   if((mySharedPreferences.contains("player_lose_medium"))){
              Score=mySharedPreferences.getInt("player_lose_medium", 0);
 	   }else{
           Score=0;
 		}
 	    tvMediumLose.setText("Lose : "+Score);
 	   
 	  	  
 	if((mySharedPreferences.contains("player_win_medium"))){
              Score=mySharedPreferences.getInt("player_win_medium", 0);
 	}else{
              Score=0;
 	}
       tvMediumWin.setText("Win : "+Score);
       
       if((mySharedPreferences.contains("player_lose_hard"))){
         Score=mySharedPreferences.getInt("player_lose_hard", 0);
	   }else{
         Score=0;
	   }
	  tvHardLose.setText("Lose : "+Score);
	    
	  // The hard counters are the ones ActivityHard increments on each win, wrong answer or
	  // timeout.
	  if((mySharedPreferences.contains("player_win_hard"))){
	         Score=mySharedPreferences.getInt("player_win_hard", 0);
		   }else{
	         Score=0;
		   }
	  tvHardWin.setText("Win : "+Score);
        
    }
}
