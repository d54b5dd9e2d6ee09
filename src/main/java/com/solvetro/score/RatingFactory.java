/*
 * Wraps a score in a Rating that sorts it into three levels, each mapped to a long and a short
 * praise text. For example, 50 falls in level 2 and gives "Great Job" or "Great".
 */
package com.solvetro.score;

public class RatingFactory
{
    private static RatingFactory instance = null;

    private RatingFactory() { }

    private Rating createRating(int score) {
        return new Rating(score);
    }

    public static Rating rateScore(int score) {
        if (instance == null) {
            instance = new RatingFactory();
        }
        return instance.createRating(score);
    }

    public class Rating
    {
        int score;

        private Rating(int score) {
            this.score = score;
        }

        public String getPraise() {
            int level = getLevel();
            return level == 3 ? "Excellent" : level == 2 ? "Great Job" : "Good Job";
        }

        public String getShortPraise() {
            int level = getLevel();
            return level == 3 ? "Excellent" : level == 2 ? "Great" : "Good";
        }

        /**
         * 33 and below is level 1, 34 to 66 is level 2, and anything above is level 3; negative
         * scores fall in level 1.
         */
        public int getLevel() {
            return score <= 33 ? 1 : score <= 66 ? 2 : 3;
        }
    }
}
