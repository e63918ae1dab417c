/*
 * It has a single method, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Receives the score that MatchGame reports while the time runs, at time out and on a win.
 */
public interface ScoreListener {
   void onScore(int score);
}
