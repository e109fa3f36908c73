/*
 * Drives the app through Robolectric from ActivityMenu, as a player would. Each started intent is
 * followed by building the activity it names, so every test walks the real path from menu to
 * round. Helpers read views by id, read the win and lose counts from the game's shared
 * preferences, and find a button pair by recomputing the shown sum. The clock tests advance the
 * main looper's virtual time instead of waiting. Counts stored earlier in a test are still there
 * later in that test, which the high score check relies on.
 */
package org.galvalio.speedmaths.fastfree.mindgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** Plays the game from the menu, as a player would: taps, keys and the clock. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Index i holds the id of button i+1. Six-button layouts have no button7 or button8, so those
	 * lookups return null.
	 */
	static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8 };

	/** Taps the view with the given id, then starts the activity that the tap asked for. */
	static Activity tapAndFollow(Activity from, int id) {
		from.findViewById(id).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so the same activity
		// can be tapped again and followed afresh.
		Intent next = shadowOf(from).getNextStartedActivity();
		return open(next);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Activity open(Intent intent) {
		try {
			// This needs an explicit component: the activity is rebuilt from the class the intent
			// names, and the intent is passed along with it.
			Class type = Class.forName(intent.getComponent().getClassName());
			// setup() runs the lifecycle through resume, so the round's views and timer are live
			// when it returns.
			return (Activity) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A missing class becomes a test failure rather than a checked exception.
			throw new AssertionError(e);
		}
	}

	static Activity menu() {
		return Robolectric.buildActivity(ActivityMenu.class).setup().get();
	}

	/** Menu, New Game, then the level's button. */
	static Activity round(int levelButton) {
		// For example, round(R.id.btHard) opens the menu, taps New Game to reach MainActivity,
		// then taps Hard to get an ActivityHard.
		return tapAndFollow(tapAndFollow(menu(), R.id.btNewGame), levelButton);
	}

	static int stored(String key) {
		// A key that was never written reads as 0. The file name must match the one the game
		// stores its counts under.
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("crazy_math_game_data", Context.MODE_PRIVATE).getInt(key, 0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void assertInFont(Activity activity, int id) {
		// Robolectric's legacy typeface shadow records the asset path a font was created from, as
		// its family name.
		ShadowLegacyTypeface font = Shadow.extract(((TextView) activity.findViewById(id)).getTypeface());
		assertEquals("fonts/BradBunR.ttf", font.getFontDescription().getFamilyName());
	}

	static double apply(char op, double a, double b) {
		// Any operator other than '+' or '-' is treated as multiplication; the regex in winRound
		// only admits '+', '-' and '*'.
		return op == '+' ? a + b : op == '-' ? a - b : a * b;
	}

	/** Taps the first pair of buttons whose value under the shown operator is (or is not) the target. */
	static void playPair(Activity round, boolean win) {
		String sum = text(round, R.id.textView2);
		// The sum looks like "  *   = 12.0", so trimming puts the operator first, and the target
		// is whatever follows '=' (here 12.0).
		char op = sum.trim().charAt(0);
		double target = Double.parseDouble(sum.substring(sum.indexOf('=') + 1).trim());
		// The pair search covers button1..button6 or button1..button8, depending on whether the
		// layout has button7.
		int n = round.findViewById(R.id.button7) == null ? 6 : 8;
		for (int i = 0; i < n; i++) {
			// j starts at 0, so both orders are tried, which matters for '-', and so is a pair
			// where i equals j.
			for (int j = 0; j < n; j++) {
				double a = Double.parseDouble(text(round, BUTTONS[i]));
				double b = Double.parseDouble(text(round, BUTTONS[j]));
				// With win true this takes the first pair that hits the target; with win false,
				// the first that misses it. The exact comparison works because every value is a
				// whole number.
				if ((apply(op, a, b) == target) == win) {
					round.findViewById(BUTTONS[i]).performClick();
					round.findViewById(BUTTONS[j]).performClick();
					return;
				}
			}
		}
		// Reached only when no pair matches (or, with win false, when every pair matches).
		throw new AssertionError("no such pair in " + sum);
	}

	static AlertDialog dialog() {
		// This returns the most recently shown dialog from any activity, so it must be read right
		// after the round that raised it.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	@Test
	public void menuShowsItsButtonsInTheFontAndOpensItsScreens() {
		Activity menu = menu();
		for (int id : new int[] { R.id.btNewGame, R.id.btHighScore, R.id.btTellFriend }) {
			assertFalse(text(menu, id).isEmpty());
			assertInFont(menu, id);
		}
		assertEquals("New Game", text(menu, R.id.btNewGame));
		// The intent was consumed, so the same menu can be tapped again on the next line.
		assertTrue(tapAndFollow(menu, R.id.btNewGame) instanceof MainActivity);
		assertTrue(tapAndFollow(menu, R.id.btHighScore) instanceof ActivityHighScore);
	}

	@Test
	public void tellAFriendSharesPlainTextThroughTheChooser() {
		Activity menu = menu();
		menu.findViewById(R.id.btTellFriend).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text must carry the app's package as a "q=" query value.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("q=org.galvalio.speedmaths.fastfree.mindgame"));
	}

	@Test
	public void levelSelectStartsEachLevelInTheFont() {
		Activity levels = tapAndFollow(menu(), R.id.btNewGame);
		assertEquals("Easy", text(levels, R.id.btEasy));
		for (int id : new int[] { R.id.btEasy, R.id.btMedium, R.id.btHard }) {
			assertInFont(levels, id);
		}
		assertTrue(tapAndFollow(levels, R.id.btEasy) instanceof ActivityEasy);
		assertTrue(tapAndFollow(levels, R.id.btMedium) instanceof ActivityMedium);
		assertTrue(tapAndFollow(levels, R.id.btHard) instanceof ActivityHard);
	}

	/** Wins a round of the level on a phone-sized screen and checks what it shows and stores. */
	static void winRound(int levelButton, int buttons, int highest, String key) {
		Activity round = round(levelButton);
		// All eight ids are checked: those past the level's button count must be absent from the
		// layout.
		for (int i = 0; i < 8; i++) {
			TextView button = (TextView) round.findViewById(BUTTONS[i]);
			if (i >= buttons) {
				assertEquals(null, button);
				continue;
			}
			int value = Integer.parseInt(button.getText().toString());
			// For example, on Easy every value lies in 1..20, and on Hard in 1..100.
			assertTrue(value >= 1 && value <= highest);
		}
		// Two spaces, the operator, three spaces, "= ", then a possibly negative whole number
		// printed as a double, such as "  -   = -7.0".
		assertTrue(text(round, R.id.textView2).matches("  [-+*]   = -?\\d+\\.0"));
		playPair(round, true);
		assertEquals("You Won...!!", dialogTitle());
		// Exactly one win and no loss for this level show a single round stored a single result.
		assertEquals(1, stored("player_win_" + key));
		assertEquals(0, stored("player_lose_" + key));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void easyRoundIsWon() {
		winRound(R.id.btEasy, 6, 20, "easy");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void mediumRoundIsWon() {
		winRound(R.id.btMedium, 6, 50, "medium");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void hardRoundIsWon() {
		winRound(R.id.btHard, 8, 100, "hard");
	}

	@Test
	public void aWrongPairLosesAndNoOpensTheMenu() {
		Activity round = round(R.id.btMedium);
		playPair(round, false);
		assertEquals("You Lose...!!", dialogTitle());
		assertEquals(1, stored("player_lose_medium"));
		assertEquals(0, stored("player_win_medium"));
		// "No" is the negative button. Idling the looper runs the posted work before the finishing
		// check.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(round.isFinishing());
		assertTrue(open(shadowOf(round).getNextStartedActivity()) instanceof ActivityMenu);
	}

	@Test
	public void runningOutOfTimeLosesAndYesDealsANewRound() {
		Activity round = round(R.id.btHard);
		// No loss after 9 s, but one after 11 s, puts Hard's time limit between 9 and 11 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(0, stored("player_lose_hard"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Times UP!", text(round, R.id.textView1));
		assertEquals("You are too slow...!!", dialogTitle());
		assertEquals(1, stored("player_lose_hard"));
		// "Yes" is the positive button, and it ends this round and starts a new one of the same
		// level.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(round.isFinishing());
		assertTrue(open(shadowOf(round).getNextStartedActivity()) instanceof ActivityHard);
	}

	@Test
	public void menuKeyDoesNothingAndBackStopsTheClock() {
		Activity round = round(R.id.btEasy);
		// True means the round consumed the menu key without finishing.
		assertTrue(round.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(round.isFinishing());
		// Back needs both the down and the up event to take effect.
		round.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		round.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(round.isFinishing());
		// 30 s is past every level's limit, so no loss being stored shows the clock stopped when
		// the round finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(0, stored("player_lose_easy"));
	}

	@Test
	public void aRotatedRoundKeepsOneClock() {
		String[] keys = { "player_lose_easy", "player_lose_medium", "player_lose_hard" };
		int[] levels = { R.id.btEasy, R.id.btMedium, R.id.btHard };
		for (int i = 0; i < 3; i++) {
			round(levels[i]).recreate();
			// After recreate, 21 s is past each level's limit. Exactly one loss means the old and
			// new activities did not both time out (which would store 2), and the clock did not
			// vanish (which would store 0).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
			assertEquals(1, stored(keys[i]));
		}
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void highScoreShowsWhatTheRoundsStored() {
		// Easy is won twice and lost once, and Medium is lost once, giving the counts asserted
		// below.
		playPair(round(R.id.btEasy), true);
		playPair(round(R.id.btEasy), false);
		playPair(round(R.id.btEasy), true);
		playPair(round(R.id.btMedium), false);
		Activity scores = tapAndFollow(menu(), R.id.btHighScore);
		assertEquals("Easy", text(scores, R.id.tv_easy));
		assertEquals("Win : 2", text(scores, R.id.tv_easy_win));
		assertEquals("Lose : 1", text(scores, R.id.tv_easy_lose));
		assertEquals("Win : 0", text(scores, R.id.tv_medium_win));
		assertEquals("Lose : 1", text(scores, R.id.tv_medium_lose));
		assertEquals("Win : 0", text(scores, R.id.tv_hard_win));
		assertEquals("Lose : 0", text(scores, R.id.tv_hard_lose));
		assertInFont(scores, R.id.tv_hard);
	}
}
