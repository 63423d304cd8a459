/*
 * H.264 NAL unit types paired with their numeric codes; codes 14 to 18 have no constant, so the
 * list jumps from 13 to 19.
 */
package app.session2;

public enum NalUnitType {
    NON_IDR_SLICE(1),
    SLICE_PART_A(2),
    SLICE_PART_B(3),
    SLICE_PART_C(4),
    IDR_SLICE(5),
    SEI(6),
    SPS(7),
    PPS(8),
    ACC_UNIT_DELIM(9),
    END_OF_SEQ(10),
    END_OF_STREAM(11),
    FILLER_DATA(12),
    SEQ_PAR_SET_EXT(13),
    AUX_SLICE(19);

    public final int code;

    NalUnitType(int code) {
        this.code = code;
    }
}
