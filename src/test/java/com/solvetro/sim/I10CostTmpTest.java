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
import java.util.Collections;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class I10CostTmpTest {
	ArrayList<GameCell> board(PuzzleData.Puzzle p, int k, long seed) {
		ArrayList<GameCell> cells = BoardFactory.getInstance().build(null, 9, 9, p, true).getCells();
		ArrayList<Integer> idx = new ArrayList<>();
		for (int i = 0; i < cells.size(); i++) idx.add(i);
		Collections.shuffle(idx, new Random(seed));
		for (int i = 0; i < k; i++) { cells.get(idx.get(i)).setAnswerText(""); cells.get(idx.get(i)).setAnswerType(1); }
		return cells;
	}

	@Test
	public void cost() {
		PuzzleData.Puzzle p = PuzzleData.get().getAll().get(4);
		ArrayList<String> sym = TextList.parse(p.getSymbols()).asList();
		for (int k : new int[]{10, 15, 20, 25, 30, 35, 40}) {
			long t = System.currentTimeMillis();
			int n2 = SolverFactory2.getSolver().init(sym, board(p, k, k)).getSolutions().size();
			long t2 = System.currentTimeMillis() - t;
			t = System.currentTimeMillis();
			int n1 = k <= 30 ? SolverFactory.getSolver().init(sym, board(p, k, k)).getSolutions().size() : -1;
			long t1 = System.currentTimeMillis() - t;
			System.out.println("9x9 open " + k + ": S2 " + n2 + " sol in " + t2 + "ms; S1 " + n1 + " sol in " + t1 + "ms");
			ShadowLog.clear();
		}
	}

	@Test
	public void fillWords() {
		long t = System.currentTimeMillis();
		SimRunner.getRunnerTask().fillWords();
		int w = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) if ("DebugLog".equals(l.tag)) w++;
		System.out.println("fillWords " + (System.currentTimeMillis() - t) + "ms, grids written " + w);
	}
}
