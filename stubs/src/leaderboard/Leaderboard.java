/*
 * Stand-in for the game's leaderboard server (see README): it keeps the scores submitted on this
 * machine, each player's best, in the app's own storage, and answers the best of them.
 */
package leaderboard;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Leaderboard {

	final SharedPreferences scores;

	public Leaderboard(Context context) {
		scores = context.getSharedPreferences("leaderboard", Context.MODE_PRIVATE);
	}

	public void submit(String player, int score) {
		if (score > scores.getInt(player, -1)) scores.edit().putInt(player, score).commit();
	}

	/**
	 * The best scores, best first, at most count of them.
	 */
	@SuppressWarnings("unchecked")
	public List<Map.Entry<String, Integer>> best(int count) {
		List<Map.Entry<String, Integer>> best = new ArrayList<Map.Entry<String, Integer>>(((Map<String, Integer>) scores.getAll()).entrySet());
		Collections.sort(best, (a, b) -> b.getValue() - a.getValue());
		return best.subList(0, Math.min(count, best.size()));
	}
}
