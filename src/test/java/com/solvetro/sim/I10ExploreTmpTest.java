package com.solvetro.sim;

import com.base.data.PuzzleData;
import com.lib.with.ctil.TextList;
import com.solvetro.act.GameBoardFactory.GameCell;
import com.solvetro.game.BoardFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class I10ExploreTmpTest {
	static void dump(String what) {
		System.out.println("---- " + what);
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) System.out.println("  [" + l.tag + "] " + l.msg);
		ShadowLog.clear();
	}

	static String rule(ArrayList<GameCell> cells, int n) {
		StringBuilder bad = new StringBuilder();
		for (int i = 0; i < cells.size(); i++) {
			GameCell c = cells.get(i);
			for (int j = 0; j < cells.size(); j++) {
				if (i == j) continue;
				GameCell d = cells.get(j);
				boolean same = d.getValue().equals(c.getValue()) && !c.getValue().isEmpty();
				boolean peerRow = c.getRowIndex() == d.getRowIndex();
				boolean peerCol = c.getColIndex() == d.getColIndex();
				boolean peerBox = BoxIndexFactory.getIndexer().getBoxIndices(n, i).contains(j);
				if (same && (peerRow || peerCol || peerBox)) bad.append(i + "/" + j + (peerRow ? "r" : "") + (peerCol ? "c" : "") + (peerBox ? "b" : "") + " ");
			}
		}
		return bad.toString();
	}

	@Test
	public void generate() {
		for (String s : new String[]{"1,2,3,4", "1,2,3,4,5,6", "1,2,3,4,5,6,7,8,9"}) {
			int ok = 0, n = 0;
			long t = System.currentTimeMillis();
			for (int k = 0; k < 30; k++) {
				GridGeneratorFactory.GridGenerator g = GridGeneratorFactory.getGenerator().init("L", TextList.parse(s).asList()).generate();
				boolean full = true;
				for (GameCell c : g.cells) full &= c.isAssigned();
				if (full) ok++;
				n = g.rows;
				String bad = rule(g.cells, n);
				if (!bad.isEmpty()) System.out.println("RULE BROKEN " + n + ": " + bad);
			}
			System.out.println("n=" + n + " full " + ok + "/30 in " + (System.currentTimeMillis() - t) + "ms; peers of cell 5: row " + 
				GridGeneratorFactory.getGenerator().init("L", TextList.parse(s).asList()).cells.get(5).getRowPeers()
				+ " col " + GridGeneratorFactory.getGenerator().init("L", TextList.parse(s).asList()).cells.get(5).getColPeers()
				+ " box " + GridGeneratorFactory.getGenerator().init("L", TextList.parse(s).asList()).cells.get(5).getBoxPeers());
			int logs = 0;
			for (ShadowLog.LogItem l : ShadowLog.getLogs()) logs++;
			System.out.println("log lines " + logs);
			if (logs > 0) System.out.println("first: " + ShadowLog.getLogs().get(0).msg);
			ShadowLog.clear();
		}
	}

	@Test
	public void place() {
		for (PuzzleData.Puzzle p : PuzzleData.get().getAll()) {
			for (int item : new int[]{3, p.getRowCount() == 4 ? 10 : p.getRowCount() == 6 ? 20 : 8}) {
				long t = System.currentTimeMillis();
				Placer.getPlacementStep().place(p, item, false);
				System.out.println(p.getCode() + " item " + item + " " + (System.currentTimeMillis() - t) + "ms");
				dump("place false");
			}
			Placer.PlacementStep st = Placer.getPlacementStep().place(p, 5, true);
			dump("place main");
		}
	}

	@Test
	public void solvers() {
		PuzzleData.Puzzle p = PuzzleData.get().getAll().get(2);
		ArrayList<GameCell> cells = BoardFactory.getInstance().build(null, 4, 4, p, true).getCells();
		for (int i : new int[]{0, 5, 10, 15, 3, 6, 9, 12}) { cells.get(i).setAnswerText(""); cells.get(i).setAnswerType(1); }
		long t = System.currentTimeMillis();
		ArrayList<SolverFactory.Board> a = SolverFactory.getSolver().init(TextList.parse(p.getSymbols()).asList(), cells).getSolutions();
		ArrayList<SolverFactory2.CellGroup> b = SolverFactory2.getSolver().init(TextList.parse(p.getSymbols()).asList(), cells).getSolutions();
		System.out.println("S1 " + a.size() + " S2 " + b.size() + " " + (System.currentTimeMillis() - t) + "ms");
		for (SolverFactory.Board x : a) { StringBuilder sb = new StringBuilder(); for (GameCell c : x.getCells()) sb.append(c.getDisplayValue()); System.out.println("S1 " + sb); }
		for (SolverFactory2.CellGroup x : b) { StringBuilder sb = new StringBuilder(); for (GameCell c : x.getCells()) sb.append(c.getDisplayValue()); System.out.println("S2 " + sb); }
		dump("solvers");
	}

	@Test
	public void runner() {
		long t = System.currentTimeMillis();
		SimRunner.getRunnerTask().runAll();
		System.out.println("runAll " + (System.currentTimeMillis() - t) + "ms");
		dump("runAll");
		PuzzleData.Puzzle p = PuzzleData.get().getAll().get(2);
		SimRunner.getRunnerTask().addEntry(3, 1, p.getQuestion(), p.getAnswer(), p.getSymbols(), 4, false).addEntry(3, 1, p.getQuestion(), p.getAnswer(), p.getSymbols(), 4, true);
		dump("addEntry");
	}
}
