/*
 * Keeps one shared ProgressCounter, created on the first getTracker call and reused afterwards;
 * each call rebinds it to the caller's context. The counter turns a step count into a value
 * through MathUtil.percent(limit, x), chosen by mode: mode 0 passes the step, mode 1 passes limit
 * minus step, and mode 2 keeps its starting value until the step passes limit and then passes
 * twice limit minus step. configure sets mode and limit and must come first. bonus and finished
 * are plain fields for callers, and setValue lets other code write the value directly, as
 * RankBoard.saveRecord does.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.with.util.MathUtil;
import com.lib.with.util.NumberFormatter;

public class ProgressTracker
{
    private static ProgressTracker instance = null;
    private static ProgressCounter tracker = null;

    private ProgressTracker() { }

    private ProgressCounter createCounter(Context context) {
        return new ProgressCounter(context);
    }

    /**
     * The context given on the first call creates the counter. Later calls only swap the context,
     * so all callers share one step, mode and value.
     */
    public static ProgressCounter getTracker(Context context) {
        if (instance == null) {
            instance = new ProgressTracker();
        }
        if (tracker == null) {
            tracker = instance.createCounter(context);
        }
        tracker.setContext(context);
        return tracker;
    }

    public class ProgressCounter
    {
        Context context;
        int mode;
        int limit;
        int value;
        int step;
        int bonus;
        boolean finished;

        private ProgressCounter(Context context) {
            this.context = context;
        }

        /**
         * Increments the step, then recomputes the value for the mode. With limit 10 and step 3,
         * mode 1 computes percent(10, 7). In mode 2 with step 15, it computes percent(10, 5). Any
         * mode other than 0, 1 or 2 leaves the value unchanged.
         */
        public ProgressCounter advance() {
            ++this.step;
            if (this.mode == 0) {
                value = MathUtil.getInstance().percent(limit, this.step);
            } else if (this.mode == 1) {
                value = MathUtil.getInstance().percent(limit, limit - this.step);
            } else if (this.mode == 2) {
                if (this.step > limit) {
                    value = MathUtil.getInstance().percent(limit, limit + limit - this.step);
                }
            }
            return this;
        }

        /**
         * Applies the same mapping as advance, but to a step given directly rather than one more
         * than the last.
         */
        public void setStep(int step) {
            this.step = step;
            if (this.mode == 0) {
                value = MathUtil.getInstance().percent(limit, this.step);
            } else if (this.mode == 1) {
                value = MathUtil.getInstance().percent(limit, limit - this.step);
            } else if (this.mode == 2) {
                if (this.step > limit) {
                    value = MathUtil.getInstance().percent(limit, limit + limit - this.step);
                }
            }
        }

        /**
         * Starts the value at 0 for mode 0 and at 100 for modes 1 and 2; any other mode keeps the
         * previous value. It also clears step, bonus and finished.
         */
        public ProgressCounter configure(int mode, int limit) {
            finished = false;
            if (mode == 0) {
                value = 0;
            } else if (mode == 1 || mode == 2) {
                value = 100;
            }
            this.mode = mode;
            this.limit = limit;
            this.step = 0;
            this.bonus = 0;
            return this;
        }

        /**
         * Unlike configure, this keeps mode, limit, bonus and finished, and only restarts the
         * step.
         */
        public void reset() {
            this.step = 0;
            if (mode == 0) {
                value = MathUtil.getInstance().percent(limit, this.step);
            } else if (mode == 1) {
                value = MathUtil.getInstance().percent(limit, limit - this.step);
            } else if (mode == 2) {
                // Step 0 is not past limit, so the value goes back to its start.
                value = 100;
            }
        }

        public int getStep() {
            return step;
        }

        public int getBonus() {
            return bonus;
        }

        public int getValue() {
            return value;
        }

        public String getValueText() {
            return NumberFormatter.of(value).format();
        }

        public boolean isFinished() {
            return finished;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public ProgressCounter setValue(int value) {
            this.value = value;
            return this;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        protected void setContext(Context context) {
            this.context = context;
        }
    }
}
