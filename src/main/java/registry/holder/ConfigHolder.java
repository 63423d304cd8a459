package registry.holder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import vl.HeaderNames;
import vl.KeyNames;
import vl.ValueNames;
import xl.ConfigStore;

public final class ConfigHolder {

    public final ConfigStore config = new ConfigStore();

    // Builds the combined name set; the unmodifiable view is not kept.
    static {
        // LinkedHashSet keeps first-seen order, and a name that appears in more than one of the
        // three lists is stored once.
        Set names = new LinkedHashSet<>();
        names.addAll(KeyNames.keys);
        names.addAll(HeaderNames.headers);
        names.addAll(ValueNames.extras);
        Collections.unmodifiableSet(names);
    }

}
