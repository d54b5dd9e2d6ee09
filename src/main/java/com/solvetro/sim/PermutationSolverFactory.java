/*
 * Finds up to two solutions for a board by trying orderings of its open labels. Solver.init stores
 * the labels and cells, resets its lists and calls search. search snapshots the board in a
 * CellGroup, orders the open cells with getSortedCells, normalizes their labels and lets Permuter
 * visit each ordering, placing its keys on a fresh copy through tryAssign. A refused placement
 * records its key prefix so that later orderings sharing it return at once, and a complete board
 * that differs from every stored one is kept.
 */
package com.solvetro.sim;

import com.solvetro.act.GameBoardFactory.GameCell;
import com.lib.with.ctil.IntListFormatter;
import com.lib.with.ctil.ListNormalizer;
import com.lib.with.ctil.TextList;
import com.lib.with.ctil.Records;
import com.lib.with.gix.GridPrinter;
import com.lib.with.test.TestLog;
import com.lib.with.util.DebugLog;
import com.lib.with.util.IntCompare;
import com.lib.with.util.Permuter;
import com.lib.with.util.StringArrays;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Only the factory is kept as a single lazily created instance; each getSolver call builds a new
 * Solver, because Solver is an inner class and needs an enclosing factory.
 */
public class PermutationSolverFactory {
	/**
	 * Created on the first getSolver call and kept afterwards; it has no other fields, so solvers
	 * share nothing through it.
	 */
	private static PermutationSolverFactory instance;
	private PermutationSolverFactory () {}
	private Solver newSolver() {return new Solver();}
	
	public static Solver getSolver() {
		if (instance==null) instance = new PermutationSolverFactory();
		return instance.newSolver();
	}
	
	/**
	 * A board snapshot. Labels are added by reference and each cell goes through copy(), so a
	 * group keeps its own list separate from the caller's.
	 */
	public static class CellGroup {
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<GameCell> cells = new ArrayList<GameCell>();
		
		public CellGroup(ArrayList<String> labels, ArrayList<GameCell> cells) {
			for (int ix=0; ix<labels.size(); ix++) this.labels.add(labels.get(ix));
			for (int ix=0; ix<cells.size(); ix++) this.cells.add(cells.get(ix).copy());
		}
		
		/**
		 * A linear scan with StringUtil.isSame that returns the first match, so with duplicate
		 * labels a later copy is never found; it returns -1 when the key is absent.
		 */
		private int indexOfLabel(String key) {
			for (int ix=0; ix<labels.size(); ix++) {
				if (StringUtil.isSame(labels.get(ix),key)) return ix;
			}
			return -1;
		}
		/**
		 * Returns the larger count of unanswered (answer type 1 with no answer) peers in the cell's
		 * column or row. For example, 3 pending in the column and 5 in the row give 5. It is 0
		 * when neither has any.
		 */
		private int maxPending(ArrayList<GameCell> cells, GameCell gcell) {
			ArrayList<Integer> peers = gcell.getColPeers();
			int pending = 0;
			for (int ix=0; ix<peers.size(); ix++) {
				GameCell cell = cells.get(peers.get(ix));
				// A cell counts only when it must be answered (type 1) and still has no answer;
				// fixed type-0 cells never count.
				if (cell.getAnswerType()==1 && !StringUtil.isNotEmpty(cell.getAnswer())) pending++;
			}
			int max_num = (pending>0) ? pending : 0;
			
			// box peers are read but not counted
			peers = gcell.getBoxPeers();
			for (int ix=0; ix<peers.size(); ix++) {
				GameCell cell = cells.get(peers.get(ix));
				if (cell.getAnswerType()==0);
			}
			
			peers = gcell.getRowPeers();
			pending = 0;
			for (int ix=0; ix<peers.size(); ix++) {
				GameCell cell = cells.get(peers.get(ix));
				if (cell.getAnswerType()==1 && !StringUtil.isNotEmpty(cell.getAnswer())) pending++;
			}
			max_num = (max_num>=pending) ? max_num : pending;
			
			return max_num;
		}
		
		private boolean allResolved() {
			// True when every cell in the group, fixed or open, is assigned; an empty group also
			// gives true.
			for (int ix=0; ix<cells.size(); ix++) {
				if (!cells.get(ix).isAssigned()) 
					return false;
			}
			return true;
		}
		
		/**
		 * Fixed or answered cells show their display value, and open cells show their index.
		 * cells.get(0) supplies the grid size, so an empty group fails here.
		 */
		public void render() {
			ArrayList<String> slots = new ArrayList<String>();
			Records.Builder grid = Records.builder();
			for (int ix=0; ix<cells.size(); ix++) {
				// For example, an open cell with index 12 prints as "12", while a fixed cell
				// prints its display value.
				String slot = (cells.get(ix).getAnswerType()==0 || StringUtil.isNotEmpty(cells.get(ix).getAnswer()))
					?cells.get(ix).getDisplayValue() : ""+cells.get(ix).getIndex();
				slots.add(slot);
				grid.add(""+cells.get(ix).getIndex(), ""+cells.get(ix).getAnswerType(), cells.get(ix).getValue());
			}
			GridPrinter.of(cells.get(0).getRows(),cells.get(0).getCols()).print(slots);
		}
		
		public void renderDebug() {
			ArrayList<String> slots = new ArrayList<String>();
			Records.Builder grid = Records.builder();
			for (int ix=0; ix<cells.size(); ix++) {
				String slot = (cells.get(ix).getAnswerType()==0 || StringUtil.isNotEmpty(cells.get(ix).getAnswer()))
					?cells.get(ix).getDisplayValue() : ""+cells.get(ix).getIndex();
				slots.add(slot);
				// The value column holds the position of the cell's value in labels, or -1 when
				// that value is not among them.
				grid.add(""+cells.get(ix).getIndex(), ""+cells.get(ix).getAnswerType(), ""+indexOfLabel(cells.get(ix).getValue()));
			}
			// The same labels line and table go both to the debug log and to the test report.
			DebugLog.printTable(TextList.of(labels).asText(), grid.build());
			com.lib.with.test.TestReport.record(TextList.of(labels).asText(), grid.build());
		}
		
		public CellGroup copy() {
			// Passing its own lists is enough because the constructor copies them into fresh lists
			// and copies every cell, so the new group shares no cell with this one.
			return new CellGroup(labels, cells);
		}
		public ArrayList<GameCell> getCells() { return cells; }
		/**
		 * Only open cells (type 1 with no answer) are included. Each one gets its maxPending value
		 * as mark type, which changes the group's own cells. They are then ordered by that mark;
		 * the sort is stable, so equal marks keep grid order.
		 */
		public ArrayList<GameCell> getSortedCells() {
			ArrayList<GameCell> sorts = new ArrayList<GameCell>();
			for (int ix=0; ix<cells.size(); ix++) {
				if (cells.get(ix).getAnswerType()==1 && !StringUtil.isNotEmpty(cells.get(ix).getAnswer()))
					sorts.add(cells.get(ix)); 
			}
			for (int ix=0; ix<sorts.size(); ix++) {
				// Peer indices are positions in the whole cells list, so the counts read the full
				// group, not just the open cells collected in sorts.
				int mk_type = maxPending(cells, sorts.get(ix));
				sorts.get(ix).setMarkType(mk_type);
			}
			Collections.sort(sorts, new Comparator<GameCell>() {
				@Override
				public int compare(GameCell c1, GameCell c2) {
					return IntCompare.of(c1.getMarkType(),c2.getMarkType()).result();
				}
			});
			return sorts;
		}
		/**
		 * Labels follow grid order, not the order from getSortedCells.
		 */
		public ArrayList<String> getLabels() { 
			ArrayList<String> labels = new ArrayList<String>();
			for (int ix=0; ix<cells.size(); ix++) {
				// Each open cell contributes its stored value, so the list has one entry per open
				// cell.
				if (cells.get(ix).getAnswerType()==1 && !StringUtil.isNotEmpty(cells.get(ix).getAnswer()))
					labels.add(cells.get(ix).getValue()); 
			}
			return labels; 
		}
		/**
		 * Cells are compared by position only, up to the shorter list. Any differing display value
		 * makes the groups incompatible.
		 */
		public boolean isCompatible(CellGroup o) {
			// The inner loop acts only when ix equals itm, so only index-aligned pairs are
			// compared; for example, groups of 81 and 80 cells compare the first 80 pairs, and an
			// empty group is compatible with any other.
			for (int ix=0; ix<cells.size(); ix++) {
				for (int itm=0; itm<o.getCells().size(); itm++) {
					if (ix==itm) {
						if (!StringUtil.isSame(cells.get(ix).getDisplayValue(), o.getCells().get(itm).getDisplayValue()))
							return false;
					}
				}
			}
			return true;
		}
		/**
		 * index is a position in cells. The text is written only when canPlaceDisplayed accepts it.
		 */
		public boolean tryAssign(int index, String text) {
			// The check receives this group's own cell list, so earlier assignments on the same
			// copy take part in it.
			boolean rc = cells.get(index).canPlaceDisplayed(cells, text);
			if (rc) cells.get(index).setAnswerText(text);
			return rc;
		}
	}
	/**
	 * Results are only valid after init, which resets the lists and runs search before returning.
	 */
	public class Solver {
		/**
		 * labelCount and slotCount are both set from labels.size() in init, and render uses them
		 * as the grid's rows and columns.
		 */
		int labelCount;
		int slotCount;
		ArrayList<GameCell> cells;
		ArrayList<String> labels;
		/**
		 * Accepted boards; search stops once this list holds two.
		 */
		ArrayList<CellGroup> solutions;
		/**
		 * Key arrays of the accepted solutions, kept in the same order as solutions and checked by
		 * isDuplicate.
		 */
		ArrayList<String[]> solutionKeys;
		/**
		 * Dead prefixes from refused placements; addSkip writes them and getSkip reads them.
		 */
		ArrayList<String[]> skipPatterns;
		boolean verbose = false;
		boolean debug = false;
		/**
		 * Counts visited permutations in the debug log, and only while debug is on.
		 */
		int logIndex=0;
		private Solver() {}
		
		/**
		 * Stores the first position+1 keys, up to and including the failing position, as a dead
		 * prefix. For example, {a,b,c} with position 1 stores {a,b}. It replaces an existing pattern
		 * that begins with this prefix, or else is appended. position must be below keys.length.
		 */
		private void addSkip(String[] keys, int position) {
			// At position 0 only the first key is stored, which rejects every later permutation
			// that starts with that key.
			String[] prefix = new String[position+1];
			for (int ix=0; ix<prefix.length; ix++) prefix[ix] = keys[ix];
			// A stored pattern that starts with the new prefix is at least as long, so the shorter
			// prefix covers it; only the first such pattern is replaced, and the loop stops there.
			for (int ix=0; ix<skipPatterns.size(); ix++) {
				if (StringArrays.of(skipPatterns.get(ix)).startsWith(prefix)) {
					skipPatterns.set(ix, prefix);
					if (debug) TestLog.log("addSkip replace", StringArrays.of(keys).text(), StringArrays.of(prefix).text());
					return;
				}
			}
			if (debug) TestLog.log("addSkip add", StringArrays.of(keys).text(), StringArrays.of(prefix).text());
			skipPatterns.add(prefix);
		}
		
		/**
		 * Returns the failing position of the first stored prefix that keys begins with, or -1
		 * when none matches.
		 */
		private int getSkip(String[] keys) {
			for (int ix=0; ix<skipPatterns.size(); ix++) {
				if (StringArrays.of(keys).startsWith(skipPatterns.get(ix))) {
					if (debug) TestLog.log("getSkip_ix", StringArrays.of(keys).text(), skipPatterns.get(ix).length-1);
					// For example, the stored prefix {a,b} matches the keys {a,b,d,c} and gives 1,
					// the position that failed.
					return skipPatterns.get(ix).length-1;
				}
			}
			return -1;
		}
		
		private boolean isDuplicateSolution(CellGroup cg) {
			// A board is a duplicate when isCompatible finds every index-aligned display value
			// equal to one already stored.
			for (int ix=0; ix<solutions.size(); ix++) {
				if (solutions.get(ix).isCompatible(cg)) {
					if (debug) TestLog.log("isDup sol skip");
					return true;
				}
			}
			return false;
		}
		
		private boolean isDuplicate(String[] solution) {
			for (int ix=0; ix<solutionKeys.size(); ix++) {
				// sameAs compares the whole key array with each stored key array.
				if (StringArrays.of(solutionKeys.get(ix)).sameAs(solution)) {
					if (debug) TestLog.log("isDup",StringArrays.of(solution).text()); 
					return true;
				}
			}
			return false;
		}

		private void reportSolution() {
			if (verbose) {
				TestLog.log("==> find Sol #", solutions.size());
				showSolutions();
			}
		}
		public void render() {
			ArrayList<String> slots = new ArrayList<String>();
			Records.Builder grid = Records.builder();
			for (int ix=0; ix<cells.size(); ix++) {
				String slot = (cells.get(ix).getAnswerType()==0 || StringUtil.isNotEmpty(cells.get(ix).getAnswer()))
					?cells.get(ix).getDisplayValue() : ""+cells.get(ix).getIndex();
				slots.add(slot);
				grid.add(""+cells.get(ix).getIndex(), ""+cells.get(ix).getAnswerType(), cells.get(ix).getValue());
			}
			// Draws the solver's input cells, not a solution, as a labelCount by labelCount grid.
			GridPrinter.of(labelCount,slotCount).print(slots);
		}
		public void showSolutions() {
			for (int ix=0; ix<solutions.size(); ix++) {
				DebugLog.print("sol "+ix);
				solutions.get(ix).render();
			}
		}

		/**
		 * Permutations of the open cells' labels are placed on the cells positionally, in
		 * getSortedCells order.
		 */
		public Solver search() {
			// base copies the input, so the mark types set by getSortedCells and all trial answers
			// land on copies and never on the caller's cells.
			CellGroup base = new CellGroup(labels, cells);
			ArrayList<GameCell> sortedCells = base.getSortedCells();
		   	if (verbose) {
				ArrayList<Integer> indices = new ArrayList<Integer>();
				for (int ix=0; ix<sortedCells.size(); ix++) {
					indices.add(sortedCells.get(ix).getIndex());
				}
				TestLog.log("==> Empty Grix: ", IntListFormatter.of(indices).format(), "Size: ", indices.size());
			} 
			// The number of labels equals the number of open cells, so each permutation key lines
			// up with one position in sortedCells.
			ArrayList<String> emptyBoard = base.getLabels();
			if (verbose) TestLog.log("==> Empty Sudoku: ", TextList.of(emptyBoard).asText(), "Size: ",sortedCells.size());
			
			ArrayList<String> sudokuList = ListNormalizer.of(emptyBoard).normalize(true,true);
			if (verbose) TestLog.log("==> Empty Sudoku: ", TextList.of(sudokuList).asText(), "Size: ",sortedCells.size());

			// returns the index to backtrack to, -1 to continue, -100 to stop after a second solution
			Permuter.of(sudokuList).setVisitor(new Permuter.Runner.Visitor() {
				@Override
				public int visit(String[] baseKeys) {
					if (debug) TestLog.log(logIndex++,StringArrays.of(baseKeys).text());
					// Keys that equal an accepted solution's keys are passed over without
					// rebuilding the board.
					if (isDuplicate(baseKeys))
						return -1;
					// A known dead prefix rejects this permutation before any board copy is made.
					int rc = getSkip(baseKeys);
					if (rc>=0) return rc;
					// Each attempt works on a fresh copy, so a failed placement never leaks into
					// base or into later attempts.
					CellGroup baseCopy = base.copy();
					for (int ix=0; ix<baseKeys.length; ix++) {
						// Keys are placed in sorted-cell order and the first refusal ends the
						// attempt; for example, if key 2 is refused, keys 0 and 1 were accepted,
						// and position 2 is both recorded and returned. The cell's getIndex is
						// used as its position in the copy's list, so the two must agree.
						if (!baseCopy.tryAssign(sortedCells.get(ix).getIndex(),baseKeys[ix])) {
							// Recording the prefix lets getSkip reject later permutations that
							// share it.
							addSkip(baseKeys,ix);
							return ix;
						}
					}
					// A complete board is kept only when it differs from every stored board in at
					// least one display value.
					if (!isDuplicateSolution(baseCopy)) {
						if (debug) TestLog.log("add Sol",StringArrays.of(baseKeys).text());
						// The clone keeps the stored key apart from the array handed to the
						// visitor.
						solutionKeys.add(baseKeys.clone());
						solutions.add(baseCopy);
						reportSolution();
						// Two solutions are enough to tell a unique puzzle from an ambiguous one.
						if (solutions.size()>1) return -100;
					}
					return -1; 
				}
			}).run();
			return this;
		}
		
		/**
		 * Both sizes come from labels.size(), so render draws a square grid.
		 */
		public Solver init(ArrayList<String> labels, ArrayList<GameCell> cells) {
			labelCount = labels.size();
			slotCount = labels.size();
			this.labels = labels;
			this.cells = cells;
			// render reads only labelCount, labelCount and cells, which are already set, so it
			// runs before the lists below exist.
			if (verbose) render();
			// Fresh lists on every call, so a reused Solver carries no solutions or skip prefixes
			// over from an earlier board.
			this.solutions = new ArrayList<CellGroup>(); 
			this.solutionKeys = new ArrayList<String[]>(); 
			this.skipPatterns = new ArrayList<String[]>(); 
			search();
			return this;
		}
		
		/**
		 * Returns the list filled by the last init, or null if init has never run.
		 */
		public ArrayList<CellGroup> getSolutions() { return solutions; }		
	}
}
