/*
 * Drives batch runs of the puzzle simulation. addEntry wraps the given fields in a new Puzzle and
 * hands it to Placer. fillWords repeatedly generates random 9x9 grids. runAll feeds a fixed range
 * of stored questions to Placer, blanking more cells for later ranges. Every method returns the
 * same task, so calls can be chained.
 */
package com.solvetro.sim;

import android.content.Context;

import com.lib.with.ctil.TextList;

import java.util.ArrayList;

public class SimRunner {
    private static SimRunner instance = null;

    private SimRunner() {}
    private SimRunner.RunnerTask newRunnerTask() {
        return new SimRunner.RunnerTask();
    }
    public static SimRunner.RunnerTask getRunnerTask() {
        if (instance == null) {
            instance = new SimRunner();
        }
        return instance.newRunnerTask();
    }

    public class RunnerTask {
        Context context;
        private RunnerTask() {
        }
        /**
         * Only category, level, question, source and symbols are set on the new Puzzle; item and
         * isMain pass through to Placer.place unchanged.
         */
        public SimRunner.RunnerTask addEntry(int categoryId, int level, String question, String source, String symbols, int item, boolean isMain) {
            com.base.data.PuzzleData.Puzzle currentEntry = new com.base.data.PuzzleData.Puzzle();

            currentEntry.setCategoryId(categoryId);
            currentEntry.setLevel(level);

            currentEntry.setQuestion(question);
            currentEntry.setSource(source);

            currentEntry.setSymbols(symbols);

                Placer.getPlacementStep()
                        .place(currentEntry, item, isMain)
                        .done();
            return this;
        }

        public SimRunner.RunnerTask fillWords() {

            // Each of the 2000 passes gets a fresh generator. The nine symbols 0 to 8 make init
            // build an 81-cell grid with 3x3 boxes, and generate logs only the runs that fill
            // every cell.
            for (int i = 0; i < 2000; i++) {

                //A. Word grid
                GridGeneratorFactory.GridGenerator wordGenerator = GridGeneratorFactory.getGenerator();
                wordGenerator.init("\ub2e8\uc5b4",
                        TextList.parse("0,1,2,3,4,5,6,7,8").asList())
                        .generate();
            }
            return this;
        }
        public SimRunner.RunnerTask runAll() {

            // Loads every stored question through DataController, using this task's context.
            ArrayList<com.base.data.PuzzleData.Puzzle> questionEntries = com.base.cont.DataController.with(context).questions().getAll();

            // Entries before index 340 are skipped. Entries from 340 on are placed in the main
            // path, with the blank count rising by range: 30 for 340 to 639, 40 for 640 to 739, 50
            // for 740 to 939, and 60 for 940 to 1120 inclusive. Example: entry 700 gets 40 blank
            // picks. Entries past 1120 are ignored.
            for (int i = 0; i < questionEntries.size(); i++) {
                //A.0
                if (i < 240) continue;
                //A.1
                //240 - 340
                else if (i < 340) continue;
                //A.2
                //340 - 640
                else if (i >= 340 && i < 640) {
                    Placer.getPlacementStep()
                            .place(questionEntries.get(i), 30, true)
                            .done();
                }
                //B
                else if (i >= 640 && i < 740) {
                    Placer.getPlacementStep()
                            .place(questionEntries.get(i), 40, true)
                            .done();
                }
                //C
                else if (i >= 740 && i < 940) {
                    Placer.getPlacementStep()
                            .place(questionEntries.get(i), 50, true)
                            .done();
                }
                //D
                else if (i >= 940 && i <= 1120) {
                    Placer.getPlacementStep()
                            .place(questionEntries.get(i), 60, true)
                            .done();
                }
            }

            return this;
        }
    }
}
