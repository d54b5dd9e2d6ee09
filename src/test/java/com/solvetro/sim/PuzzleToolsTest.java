/*
 * Runs the offline puzzle tools end to end and checks what they write. The generator logs each
 * full grid under the tag DebugLog, and the placer and SimRunner log the finished question under
 * TestReport, so tests clear ShadowLog and read messages by tag, newest last. A written line holds
 * the size twice, L, the symbols, and a record list with index, open flag and label index for each
 * cell in row order. BoardFactory reads question records back into GameCells, and the two solvers
 * are expected to return the same sorted solutions.
 */
package com.solvetro.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.data.PuzzleData;
import com.lib.with.ctil.RecordParser;
import com.lib.with.ctil.TextList;
import com.solvetro.act.GameBoardFactory.GameCell;
import com.solvetro.game.BoardFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The offline puzzle tools: generate a grid, clear cells from it, solve, and write puzzle records the game reads. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleToolsTest {
	@Before
	public void clearLog() {
		// Empties the log so that counts and last() see only this test's messages.
		ShadowLog.clear();
	}

	/** Messages logged under a tag since the last clear. */
	static ArrayList<String> logs(String tag) {
		ArrayList<String> out = new ArrayList<>();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			if (tag.equals(l.tag)) out.add(l.msg);
		}
		return out;
	}

	static String last(ArrayList<String> list) {
		return list.get(list.size() - 1);
	}

	/** Generates until a full grid is written; returns the written line's fields. */
	static String[] generate(String symbols) {
		// A run that finds no full grid logs nothing under DebugLog, so it is retried. The log is
		// cleared first so the line read belongs to the last run, and thirty failures fail the
		// test.
		for (int k = 0; k < 30; k++) {
			ShadowLog.clear();
			GridGeneratorFactory.getGenerator().init("L", TextList.parse(symbols).asList()).generate();
			if (!logs("DebugLog").isEmpty()) return last(logs("DebugLog")).split(" ");
		}
		throw new AssertionError("no full grid in 30 runs");
	}

	static PuzzleData.Puzzle puzzle(String symbols, String question, String answer) {
		PuzzleData.Puzzle p = new PuzzleData.Puzzle();
		p.setSymbols(symbols);
		p.setQuestion(question);
		p.setSource(answer);
		return p;
	}

	/** Cells as the game builds them from question records (answerMode false). */
	static ArrayList<GameCell> game(String symbols, String question, String answer) {
		// The board is square, with the symbol count as its side: 4 for 1,2,3,4.
		int n = TextList.parse(symbols).asList().size();
		return BoardFactory.getInstance().build(null, n, n, puzzle(symbols, question, answer), false).getCells();
	}

	/** A solved board whose listed cells are open (answer type 1, no answer yet). */
	static ArrayList<GameCell> open(String symbols, String answer, int... cells) {
		int n = TextList.parse(symbols).asList().size();
		// The answer serves as both question and answer, so every cell starts solved. The listed
		// indexes, in row order, are then emptied and marked type 1.
		ArrayList<GameCell> c = BoardFactory.getInstance().build(null, n, n, puzzle(symbols, answer, answer), true).getCells();
		for (int i : cells) c.get(i).setAnswerText("").setAnswerType(1);
		return c;
	}

	static String shown(ArrayList<GameCell> cells) {
		StringBuilder sb = new StringBuilder();
		for (GameCell c : cells) sb.append(c.getDisplayValue());
		return sb.toString();
	}

	static ArrayList<String> sorted(String... s) {
		// Sorting makes solver order irrelevant but keeps duplicates, so a board found twice still
		// fails the comparison.
		ArrayList<String> t = new ArrayList<>(Arrays.asList(s));
		Collections.sort(t);
		return t;
	}

	/** Each solver's solutions as shown, sorted (duplicates kept). */
	static ArrayList<String> solve1(String symbols, ArrayList<GameCell> cells) {
		ArrayList<String> out = new ArrayList<>();
		for (SolverFactory.Board b : SolverFactory.getSolver().init(TextList.parse(symbols).asList(), cells).getSolutions()) out.add(shown(b.getCells()));
		return sorted(out.toArray(new String[0]));
	}

	static ArrayList<String> solve2(String symbols, ArrayList<GameCell> cells) {
		ArrayList<String> out = new ArrayList<>();
		for (PermutationSolverFactory.CellGroup g : PermutationSolverFactory.getSolver().init(TextList.parse(symbols).asList(), cells).getSolutions()) out.add(shown(g.getCells()));
		return sorted(out.toArray(new String[0]));
	}

	@Test
	public void generatePlaceAndSolveAPuzzle() {
		// as fillWords: symbols "0..n-1", so the written values are label indices and serve as solved records
		String[] line = generate("0,1,2,3");
		assertEquals("4 4 L 0,1,2,3", line[0] + " " + line[1] + " " + line[2] + " " + line[3]);
		// Field 4 is the record list, with every cell closed (open flag 0).
		String solved = line[4];

		ShadowLog.clear();
		// The two entries come from the same solved grid, with the last argument false and then
		// true. Each logs one TestReport line, and the question read below is field 1 of the
		// second line.
		SimRunner.getRunnerTask().addEntry(3, 1, solved, solved, "0,1,2,3", 3, false).addEntry(3, 1, solved, solved, "0,1,2,3", 3, true);
		ArrayList<String> report = logs("TestReport");
		assertEquals(2, report.size());
		assertTrue(report.get(0), report.get(0).startsWith("0,1,2,3 0,"));  // one solution: its records, no "sol many"
		String question = report.get(1).split(" ")[1];

		ArrayList<GameCell> cells = game("0,1,2,3", question, solved);
		int openCells = 0;
		// Answer type is 1 for open cells and 0 otherwise, so the sum counts the open cells.
		for (GameCell c : cells) openCells += c.getAnswerType();
		assertEquals(3, openCells);
		// the solver fills the open cells back to the generated grid
		String grid = solved.replaceAll("\\d+,0,", "").replace(";", "");
		assertEquals(sorted(grid), solve2("0,1,2,3", cells));
	}

	static int box(int i, int n, int boxRows) {
		// The row is i / n and the column is i % n. Boxes are boxRows rows high and n / boxRows
		// columns wide, numbered row by row. For n = 6 and i = 20: row 3, column 2, box 3 / 2 * 2
		// + 2 / 3 = 2.
		return i / n / boxRows * boxRows + i % n / (n / boxRows);
	}

	@Test
	public void generatedGridsKeepEachSymbolOncePerRowColumnAndBox() {
		for (String symbols : new String[] {"1,2,3,4", "1,2,3,4,5,6", "1,2,3,4,5,6,7,8,9"}) {
			int n = TextList.parse(symbols).asList().size();
			// 6 × 6 uses boxes of 2 rows by 3 columns; 4 × 4 and 9 × 9 use square boxes.
			int boxRows = n == 6 ? 2 : (int) Math.sqrt(n);
			String[] line = generate(symbols);
			assertEquals(n + " " + n + " L " + symbols, line[0] + " " + line[1] + " " + line[2] + " " + line[3]);
			ArrayList<RecordParser.Record> rec = RecordParser.parse(line[4]).getRecords();
			assertEquals(n * n, rec.size());
			// One set serves all three checks; the r, c and b prefixes keep a row value apart from
			// a column or box value.
			HashSet<String> seen = new HashSet<>();
			for (int i = 0; i < n * n; i++) {
				ArrayList<String> f = rec.get(i).getFields();
				// A generated grid lists every index in order, each with open flag 0.
				assertEquals(i + ",0", f.get(0) + "," + f.get(1));
				String v = f.get(2);
				int r = i / n, c = i % n;
				assertTrue(symbols, TextList.parse(symbols).asList().contains(v));
				assertTrue(n + ": row " + r + " " + v, seen.add("r" + r + v));
				assertTrue(n + ": column " + c + " " + v, seen.add("c" + c + v));
				assertTrue(n + ": box of " + i + " " + v, seen.add("b" + box(i, n, boxRows) + v));
				// the box the generator (and the game) takes as peers
				ArrayList<Integer> peers = BoxIndexFactory.getIndexer().getBoxIndices(n, i);
				// The peers must be exactly the cells of i's own box, with i included.
				for (int j = 0; j < n * n; j++) assertEquals(n + ": " + i + "/" + j, box(i, n, boxRows) == box(j, n, boxRows), peers.contains(j));
			}
		}
	}

	@Test
	public void placerCountsOneSolutionOrReportsMany() {
		PuzzleData.Puzzle p4 = PuzzleData.get().find(3, 1);
		PuzzleData.Puzzle p9 = PuzzleData.get().find(5, 1);
		// three open cells can not be filled two ways
		Placer.getPlacementStep().place(p4, 3, false);
		Placer.getPlacementStep().place(p9, 3, false);
		assertEquals(2, logs("TestReport").size());
		assertTrue(logs("TestReport").get(1).startsWith("1,2,3,4,5,6,7,8,9 0,"));
		// DebugLog never carries sol many here, because each placement found one solution.
		assertTrue(logs("DebugLog").toString(), !logs("DebugLog").toString().contains("sol many"));
		// every cell open: many solutions, the search stops at the second
		ShadowLog.clear();
		// Opening all 16 cells of the 4 × 4 leaves many fillings, and both logs report sol many
		// with count 2.
		Placer.getPlacementStep().place(p4, 16, false);
		assertEquals("====> sol many 2 1,2,3,4", last(logs("TestReport")));
		assertEquals("====> sol many 2 3-1 1,2,3,4", last(logs("DebugLog")));
	}

	@Test
	public void mainPlacementWritesRecordsTheGamePlays() {
		for (PuzzleData.Puzzle p : new PuzzleData.Puzzle[] {PuzzleData.get().find(2, 1), PuzzleData.get().find(5, 1)}) {
			// Main placement (last argument true) opens 10 cells and logs the question as field 1
			// in both logs.
			Placer.getPlacementStep().place(p, 10, true);
			String[] out = last(logs("TestReport")).split(" ");
			assertEquals(p.getSymbols(), out[0]);
			assertEquals(out[1], last(logs("DebugLog")).split(" ")[1]);
			ArrayList<RecordParser.Record> rec = RecordParser.parse(out[1]).getRecords();
			ArrayList<RecordParser.Record> ans = RecordParser.parse(p.getAnswer()).getRecords();
			assertEquals(ans.size(), rec.size());
			int openCells = 0;
			for (int i = 0; i < rec.size(); i++) {
				ArrayList<String> f = rec.get(i).getFields();
				// Each record is index, open flag and label index, and even an open cell keeps its
				// solution.
				assertEquals(3, f.size());
				assertEquals("" + i, f.get(0));
				assertEquals(ans.get(i).getFields().get(2), f.get(2));  // label index of the solution
				openCells += Integer.parseInt(f.get(1));
			}
			assertEquals(10, openCells);
			// the game reads it: open cells wait for an answer, the solution stays behind them
			ArrayList<GameCell> cells = game(p.getSymbols(), out[1], p.getAnswer());
			ArrayList<GameCell> solved = open(p.getSymbols(), p.getAnswer());
			for (int i = 0; i < cells.size(); i++) {
				assertEquals(solved.get(i).getValue(), cells.get(i).getValue());
				// The game's answer type equals the record's open flag.
				assertEquals(rec.get(i).getFields().get(1), "" + cells.get(i).getAnswerType());
			}
			ShadowLog.clear();
		}
	}

	@Test
	public void bothSolversFindTheSameSolutions() {
		String s4 = "1,2,3,4", a4 = PuzzleData.get().find(3, 1).getAnswer();
		// one solution
		assertEquals(sorted("3412214342311324"), solve1(s4, open(s4, a4, 0, 5, 10, 15, 3, 6, 9, 12)));
		assertEquals(solve1(s4, open(s4, a4, 0, 5, 10, 15, 3, 6, 9, 12)), solve2(s4, open(s4, a4, 0, 5, 10, 15, 3, 6, 9, 12)));
		// cells 0,3,4,7 hold 3,2 / 2,3 across two boxes: two solutions
		ArrayList<String> two = sorted("3412214342311324", "2413314242311324");
		assertEquals(two, solve1(s4, open(s4, a4, 0, 3, 4, 7)));
		assertEquals(two, solve2(s4, open(s4, a4, 0, 3, 4, 7)));
		// the open cell's symbol already stands in its column: no solution, not the unfilled board
		ArrayList<GameCell> dead = open(s4, a4, 0);
		// Cell 4 sits under cell 0 in column 0, so copying cell 0's value there leaves the open
		// cell no legal symbol.
		dead.get(4).setValue(dead.get(0).getValue());
		assertEquals(0, solve1(s4, dead).size());
		// a 9x9 with few open cells
		PuzzleData.Puzzle p9 = PuzzleData.get().find(5, 1);
		// These are ten open cells, one per row except row 0, which has cells 1 and 8.
		int[] cells9 = {1, 11, 21, 31, 40, 49, 59, 69, 79, 8};
		ArrayList<String> sol9 = solve2(p9.getSymbols(), open(p9.getSymbols(), p9.getAnswer(), cells9));
		assertEquals(1, sol9.size());
		assertEquals(shown(open(p9.getSymbols(), p9.getAnswer())), sol9.get(0));
		assertEquals(sol9, solve1(p9.getSymbols(), open(p9.getSymbols(), p9.getAnswer(), cells9)));
	}
}
