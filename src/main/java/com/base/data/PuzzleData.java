/*
 * Builds the game's puzzles once, in a lazily made singleton, and answers which puzzle a game
 * plays at a given stage. Each puzzle holds its symbols, a question and an answer as record
 * strings. The side of the board is derived from the number of symbols. find filters the list by
 * game id, then wraps the stage number around the game's puzzles.
 */
package com.base.data;

import com.lib.with.ctil.TextList;

import java.util.ArrayList;

/**
 * The puzzles the game plays, one per game (StageManager's five games), in the record form that
 * BoardFactory reads: "cell index,answer type,label index" records joined by ';'. Answer type 0
 * is a given cell, 1 a cell the player fills; the label index points into the symbols. Each
 * question has one solution; the answer holds every cell as given.
 */
public class PuzzleData {
	private static PuzzleData instance;
	/**
	 * Kept in insertion order, which is the order find picks from within a game.
	 */
	private final ArrayList<Puzzle> puzzles = new ArrayList<>();

	/**
	 * Every puzzle here is level 1, and the games are listed in id order. Label indexes count from
	 * zero into the symbols; for example, record "1,1,5" of game 1 is cell 1, filled by the
	 * player, and label 5 of "1,2,3,4,5,6,7,8,9" is "6". In each answer, a cell keeps its label
	 * but has type 0. For example, game 3's "1,1,3" becomes "1,0,3".
	 */
	private PuzzleData() {
		// game 1, 9x9
		add(new Puzzle(1, 1, "1,2,3,4,5,6,7,8,9",
				"0,1,0;1,1,5;2,0,2;3,1,6;4,1,8;5,0,7;6,1,4;7,0,3;8,1,1;" +
				"9,0,4;10,1,1;11,0,3;12,0,0;13,1,2;14,0,5;15,0,6;16,0,8;17,0,7;" +
				"18,1,6;19,0,7;20,0,8;21,0,4;22,0,3;23,0,1;24,1,0;25,1,2;26,1,5;" +
				"27,0,3;28,0,0;29,1,5;30,1,2;31,0,7;32,1,6;33,0,8;34,0,1;35,1,4;" +
				"36,1,2;37,1,6;38,0,7;39,0,8;40,1,1;41,0,4;42,0,3;43,1,5;44,0,0;" +
				"45,1,8;46,0,4;47,0,1;48,0,3;49,1,5;50,1,0;51,0,2;52,1,7;53,0,6;" +
				"54,1,1;55,1,3;56,0,0;57,1,5;58,1,6;59,1,2;60,1,7;61,0,4;62,1,8;" +
				"63,1,7;64,1,8;65,1,4;66,1,1;67,0,0;68,0,3;69,0,5;70,1,6;71,0,2;" +
				"72,0,5;73,0,2;74,0,6;75,1,7;76,1,4;77,0,8;78,0,1;79,1,0;80,1,3",
				"0,0,0;1,0,5;2,0,2;3,0,6;4,0,8;5,0,7;6,0,4;7,0,3;8,0,1;" +
				"9,0,4;10,0,1;11,0,3;12,0,0;13,0,2;14,0,5;15,0,6;16,0,8;17,0,7;" +
				"18,0,6;19,0,7;20,0,8;21,0,4;22,0,3;23,0,1;24,0,0;25,0,2;26,0,5;" +
				"27,0,3;28,0,0;29,0,5;30,0,2;31,0,7;32,0,6;33,0,8;34,0,1;35,0,4;" +
				"36,0,2;37,0,6;38,0,7;39,0,8;40,0,1;41,0,4;42,0,3;43,0,5;44,0,0;" +
				"45,0,8;46,0,4;47,0,1;48,0,3;49,0,5;50,0,0;51,0,2;52,0,7;53,0,6;" +
				"54,0,1;55,0,3;56,0,0;57,0,5;58,0,6;59,0,2;60,0,7;61,0,4;62,0,8;" +
				"63,0,7;64,0,8;65,0,4;66,0,1;67,0,0;68,0,3;69,0,5;70,0,6;71,0,2;" +
				"72,0,5;73,0,2;74,0,6;75,0,7;76,0,4;77,0,8;78,0,1;79,0,0;80,0,3"));
		// game 2, 6x6
		add(new Puzzle(2, 1, "1,2,3,4,5,6",
				"0,0,0;1,0,2;2,0,4;3,0,5;4,0,1;5,1,3;" +
				"6,1,5;7,1,1;8,1,3;9,1,0;10,0,2;11,1,4;" +
				"12,0,4;13,0,5;14,0,2;15,0,3;16,0,0;17,1,1;" +
				"18,0,3;19,1,0;20,1,1;21,0,4;22,0,5;23,1,2;" +
				"24,1,1;25,0,4;26,1,0;27,0,2;28,1,3;29,1,5;" +
				"30,1,2;31,1,3;32,0,5;33,0,1;34,0,4;35,0,0",
				"0,0,0;1,0,2;2,0,4;3,0,5;4,0,1;5,0,3;" +
				"6,0,5;7,0,1;8,0,3;9,0,0;10,0,2;11,0,4;" +
				"12,0,4;13,0,5;14,0,2;15,0,3;16,0,0;17,0,1;" +
				"18,0,3;19,0,0;20,0,1;21,0,4;22,0,5;23,0,2;" +
				"24,0,1;25,0,4;26,0,0;27,0,2;28,0,3;29,0,5;" +
				"30,0,2;31,0,3;32,0,5;33,0,1;34,0,4;35,0,0"));
		// game 3, 4x4
		add(new Puzzle(3, 1, "1,2,3,4",
				"0,0,2;1,1,3;2,1,0;3,0,1;" +
				"4,0,1;5,1,0;6,0,3;7,0,2;" +
				"8,1,3;9,1,1;10,0,2;11,1,0;" +
				"12,0,0;13,0,2;14,1,1;15,1,3",
				"0,0,2;1,0,3;2,0,0;3,0,1;" +
				"4,0,1;5,0,0;6,0,3;7,0,2;" +
				"8,0,3;9,0,1;10,0,2;11,0,0;" +
				"12,0,0;13,0,2;14,0,1;15,0,3"));
		// game 4, 6x6
		add(new Puzzle(4, 1, "1,2,3,4,5,6",
				"0,1,0;1,1,5;2,1,3;3,1,4;4,1,2;5,0,1;" +
				"6,0,1;7,0,4;8,1,2;9,0,5;10,0,3;11,0,0;" +
				"12,1,3;13,1,1;14,0,5;15,0,0;16,0,4;17,0,2;" +
				"18,1,2;19,1,0;20,1,4;21,1,1;22,1,5;23,1,3;" +
				"24,0,4;25,0,3;26,1,0;27,0,2;28,1,1;29,0,5;" +
				"30,0,5;31,1,2;32,1,1;33,0,3;34,0,0;35,0,4",
				"0,0,0;1,0,5;2,0,3;3,0,4;4,0,2;5,0,1;" +
				"6,0,1;7,0,4;8,0,2;9,0,5;10,0,3;11,0,0;" +
				"12,0,3;13,0,1;14,0,5;15,0,0;16,0,4;17,0,2;" +
				"18,0,2;19,0,0;20,0,4;21,0,1;22,0,5;23,0,3;" +
				"24,0,4;25,0,3;26,0,0;27,0,2;28,0,1;29,0,5;" +
				"30,0,5;31,0,2;32,0,1;33,0,3;34,0,0;35,0,4"));
		// game 5, 9x9
		add(new Puzzle(5, 1, "1,2,3,4,5,6,7,8,9",
				"0,0,0;1,1,5;2,1,8;3,1,1;4,0,6;5,1,3;6,1,7;7,1,2;8,1,4;" +
				"9,1,3;10,0,6;11,0,1;12,1,7;13,0,2;14,1,4;15,1,8;16,0,5;17,1,0;" +
				"18,0,4;19,1,2;20,0,7;21,1,8;22,1,5;23,0,0;24,0,1;25,1,6;26,0,3;" +
				"27,1,7;28,1,0;29,1,5;30,0,6;31,0,3;32,0,8;33,0,2;34,1,4;35,1,1;" +
				"36,0,8;37,0,3;38,1,6;39,0,2;40,1,4;41,1,1;42,0,5;43,1,0;44,1,7;" +
				"45,1,1;46,0,4;47,0,2;48,1,5;49,0,0;50,0,7;51,0,6;52,1,3;53,1,8;" +
				"54,1,2;55,1,7;56,0,0;57,1,3;58,0,8;59,0,5;60,1,4;61,1,1;62,1,6;" +
				"63,1,6;64,1,1;65,0,4;66,1,0;67,1,7;68,0,2;69,1,3;70,0,8;71,0,5;" +
				"72,0,5;73,1,8;74,1,3;75,0,4;76,0,1;77,1,6;78,1,0;79,0,7;80,0,2",
				"0,0,0;1,0,5;2,0,8;3,0,1;4,0,6;5,0,3;6,0,7;7,0,2;8,0,4;" +
				"9,0,3;10,0,6;11,0,1;12,0,7;13,0,2;14,0,4;15,0,8;16,0,5;17,0,0;" +
				"18,0,4;19,0,2;20,0,7;21,0,8;22,0,5;23,0,0;24,0,1;25,0,6;26,0,3;" +
				"27,0,7;28,0,0;29,0,5;30,0,6;31,0,3;32,0,8;33,0,2;34,0,4;35,0,1;" +
				"36,0,8;37,0,3;38,0,6;39,0,2;40,0,4;41,0,1;42,0,5;43,0,0;44,0,7;" +
				"45,0,1;46,0,4;47,0,2;48,0,5;49,0,0;50,0,7;51,0,6;52,0,3;53,0,8;" +
				"54,0,2;55,0,7;56,0,0;57,0,3;58,0,8;59,0,5;60,0,4;61,0,1;62,0,6;" +
				"63,0,6;64,0,1;65,0,4;66,0,0;67,0,7;68,0,2;69,0,3;70,0,8;71,0,5;" +
				"72,0,5;73,0,8;74,0,3;75,0,4;76,0,1;77,0,6;78,0,0;79,0,7;80,0,2"));
	}

	/**
	 * Construction happens on the first call, and every later call returns the same list.
	 */
	public static PuzzleData get() {
		if (instance == null) {
			instance = new PuzzleData();
		}
		return instance;
	}

	private void add(Puzzle puzzle) {
		puzzles.add(puzzle);
	}

	/**
	 * Returns the live list itself, so a caller that adds or removes entries changes what find
	 * sees.
	 */
	public ArrayList<Puzzle> getAll() {
		return puzzles;
	}

	/**
	 * The puzzle of a game for a stage number; the game's puzzles repeat when stages outnumber
	 * them. Null for a game without puzzles.
	 */
	public Puzzle find(int gameId, int stage) {
		// Gathers every puzzle whose id equals the game id, keeping their order.
		ArrayList<Puzzle> found = new ArrayList<>();
		for (Puzzle puzzle : puzzles) {
			if (puzzle.id == gameId) {
				found.add(puzzle);
			}
		}
		if (found.isEmpty()) {
			return null;
		}
		// The stage is clamped to at least 1, then wrapped by the count. Game 2 has one puzzle, so
		// stage 5 gives (5-1)%1=0, its first. With three puzzles, stage 4 gives (4-1)%3=0, and
		// stage 0 or below also picks the first.
		return found.get((Math.max(stage, 1) - 1) % found.size());
	}

	/**
	 * A square puzzle: its side is the number of symbols, e.g. "1,2,3,4" gives 4x4.
	 */
	public static class Puzzle {
		/**
		 * The game id; find matches on this field, and setCategoryId writes it.
		 */
		int id;
		int level;
		String symbols;
		String question;
		String answer;

		/**
		 * Lets a puzzle be filled through its setters rather than the full constructor.
		 */
		public Puzzle() {
		}

		Puzzle(int id, int level, String symbols, String question, String answer) {
			this.id = id;
			this.level = level;
			this.symbols = symbols;
			this.question = question;
			this.answer = answer;
		}

		public int getId() {
			return id;
		}

		public String getCode() {
			// Joins id and level with a dash, e.g. game 4 at level 1 gives "4-1".
			return id + "-" + level;
		}

		public String getTitle() {
			// Gives rows by columns, e.g. symbols "1,2,3,4,5,6" give "6x6".
			return getRowCount() + "x" + getColumnCount();
		}

		public int getRowCount() {
			// Parses the symbols text on every call rather than caching the count.
			return TextList.parse(symbols).asList().size();
		}

		public int getColumnCount() {
			return getRowCount();
		}

		public String getSymbols() {
			return symbols;
		}

		public String getQuestion() {
			return question;
		}

		public String getAnswer() {
			return answer;
		}

		/**
		 * Changing the id moves the puzzle to another game as far as find is concerned.
		 */
		public void setCategoryId(int id) {
			this.id = id;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setSymbols(String symbols) {
			this.symbols = symbols;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		/**
		 * The solved records a puzzle is made from, read back as its answer.
		 */
		public void setSource(String source) {
			// No other setter writes the answer field.
			this.answer = source;
		}
	}
}
