package app.session2;

import java.util.Arrays;

/**
 * File formats Mp4Muxer2 writes, each with the file type box it starts with.
 */
public final class ContainerFormat {
    public static final ContainerFormat MP4 =
            new ContainerFormat(new FileTypeBox("isom", Arrays.asList("isom", "iso2", "avc1", "mp41")));

    public final Box header;

    private ContainerFormat(Box header) {
        this.header = header;
    }
}
