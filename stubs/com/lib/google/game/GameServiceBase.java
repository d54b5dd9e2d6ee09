// Stand-in for the Google Play games client (a stand-in: no games service can be reached here).
// connect signs in a local player at once; submitted scores and ranks are kept in memory.
package com.lib.google.game;

import android.content.Context;
import android.net.Uri;

public class GameServiceBase {
	static final String LOCAL_PLAYER = "Player";

	protected Context context;
	/** One slot per leaderboard of getLeaderboardIds(): its id, best submitted score and rank. */
	protected long[] leaderboardIds;
	protected long[] scores;
	protected long[] ranks;

	private String playerName = "";
	private Uri playerImage;

	public GameServiceBase(Context context) {
		this.context = context;
		int[] ids = getLeaderboardIds();
		leaderboardIds = new long[ids.length];
		scores = new long[ids.length];
		ranks = new long[ids.length];
		for (int i = 0; i < ids.length; i++) {
			leaderboardIds[i] = ids[i];
		}
	}

	public void attach(Context context) {
		this.context = context;
	}

	/** Status 1 error, 2 signed in, 3 signed out. */
	public void onStatusChanged(int status) {
	}

	public int[] getLeaderboardIds() {
		return new int[0];
	}

	public void setPlayerName(String name) {
		playerName = name;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerImage(Uri image) {
		playerImage = image;
	}

	/** Signs in the local player at once. */
	public void connect() {
		setPlayerName(LOCAL_PLAYER);
		onStatusChanged(2);
	}

	public void disconnect() {
		setPlayerName("");
		onStatusChanged(3);
	}

	/** Reports the current sign-in state again. */
	public void refresh() {
		onStatusChanged(LOCAL_PLAYER.equals(playerName) ? 2 : 3);
	}

	/** Submits to the first leaderboard. */
	public void submit(int score) {
		submitTo(score, 0);
	}

	/** Keeps the higher score for the leaderboard; the only player ranks first. False when signed out. */
	public boolean submitTo(int score, int level) {
		if (!LOCAL_PLAYER.equals(playerName) || level >= scores.length) {
			return false;
		}
		scores[level] = Math.max(scores[level], score);
		ranks[level] = 1;
		return true;
	}

	/** There is no leaderboard screen to open here. */
	public void openLeaderboard() {
	}
}
