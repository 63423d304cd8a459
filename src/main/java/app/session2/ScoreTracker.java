package app.session2;

import java.util.ArrayList;
import scoring.ScoreEvent;

public final class ScoreTracker {

    public int score;
    public final int threshold;
    public final float ratio;
    public final int windowSize;
    public TypedHolder lastEvent;

    public ArrayList events;

    public ScoreTracker(int threshold, float ratio, int windowSize) {
        this.threshold = threshold;
        this.ratio = ratio;
        this.windowSize = windowSize;
        this.lastEvent = null;
        this.events = new ArrayList();
    }

    /**
     * scoreVal 0 adds 1 point and scoreVal 1 adds 2. Other values are stored but add nothing, so
     * 0, 1, 5 gives 3.
     */
    public final void addEvent(ScoreEvent scoreEvent) {
        this.events.add(scoreEvent);
        int scoreVal = scoreEvent.scoreVal;
        if (scoreVal == 0) {
            this.score++;
        } else if (scoreVal == 1) {
            this.score += 2;
        }
    }
}
