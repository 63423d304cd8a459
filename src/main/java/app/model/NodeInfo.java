package app.model;

import android.graphics.Rect;
import com.uxcam.screenaction.models.UXCamView;

/**
 * The view a gesture landed on (its screen action): the view's id, resource and class names (blank
 * when the view is occluded), its bounds and position on the screen, the touchable view it came
 * from and the inspector's metadata for its class. name is the name the action is shown under.
 */
public class NodeInfo {
    public final int id;
    public final String resourceName;
    public final Rect rect;
    public final int[] position;
    public final String className;
    public final UXCamView view;
    public final Object metadata;
    public String name = "";
    /** The gesture type the view answers to; -1 when the view is occluded. */
    public int eventType;
    /** The view method the gesture reached. */
    public String methodName;

    public NodeInfo(int id, String resourceName, Rect rect, int[] position, String className, UXCamView view, Object metadata) {
        this.id = id;
        this.resourceName = resourceName;
        this.rect = rect;
        this.position = position;
        this.className = className;
        this.view = view;
        this.metadata = metadata;
    }

    public void setViewName(String name) {
        this.name = name;
    }
}
