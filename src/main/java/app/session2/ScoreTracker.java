package app.session2;

import java.util.ArrayList;
import app.model.ScoreEvent;

public final class ScoreTracker {

    public int count;
    public final int threshold;
    public final float maxInterval;
    public final float maxDistance;
    public TypedHolder listener;

    public ArrayList<ScoreEvent> events;

    public ScoreTracker(int threshold, float maxInterval, float maxDistance) {
        this.threshold = threshold;
        this.maxInterval = maxInterval;
        this.maxDistance = maxDistance;
        this.listener = null;
        this.events = new ArrayList<>();
    }

    /**
     * type 0 (a tap) adds 1 point and type 1 (a double tap) adds 2. Other values are stored but add nothing, so
     * 0, 1, 5 gives 3.
     */
    public final void addEvent(ScoreEvent scoreEvent) {
        this.events.add(scoreEvent);
        int scoreVal = scoreEvent.type;
        if (scoreVal == 0) {
            this.count++;
        } else if (scoreVal == 1) {
            this.count += 2;
        }
    }
}
