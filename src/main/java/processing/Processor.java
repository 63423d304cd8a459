package processing;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera surface processor: the outputs it renders to stay open until its posted release runs,
 * after which it takes no more frames.
 */
public class Processor {
    public final List<AutoCloseable> outputs = new ArrayList<>();
    public boolean released;

    /** The posted release: closes the processor's outputs once. */
    public static void process(Processor processor) {
        if (processor.released) {
            return;
        }
        processor.released = true;
        for (AutoCloseable output : processor.outputs) {
            try {
                output.close();
            } catch (Exception ignored) {
                // An output that fails to close is already unusable.
            }
        }
        processor.outputs.clear();
    }
}
