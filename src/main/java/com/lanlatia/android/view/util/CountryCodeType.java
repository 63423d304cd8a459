/*
 * Maps a fixed set of named codes to Android drawable resource ids for flag images. Each constant
 * passes one `R.drawable` id to the constructor, which stores it in `flagRes`, and `getFlagRes()`
 * hands it back. `getEntries()` exposes `$ENTRIES`, a list built once at class initialization from
 * `values()`. No state changes after class loading, so any method can be called at any time once
 * the enum is loaded.
 */
package com.lanlatia.android.view.util;

import com.lanlatia.android.R;

import ls.EnumEntryList;

import app.layout.EnumEntriesFactory;

/**
 * Constants are declared in name order, with `UNKNOWN` placed last. `ordinal()`, `values()` and
 * `$ENTRIES` all follow this declaration order, so inserting a constant shifts the ordinal of
 * every constant after it.
 */
public enum CountryCodeType {
    /**
     * Each constant's argument is an `int` resource id generated by the Android build from a
     * drawable file, so every referenced `ic_flag_*` drawable must exist or this file will not
     * compile.
     */
    AD(R.drawable.ic_flag_ad),
    AE(R.drawable.ic_flag_ae),
    AF(R.drawable.ic_flag_af),
    AG(R.drawable.ic_flag_ag),
    AI(R.drawable.ic_flag_ai),
    AL(R.drawable.ic_flag_al),
    AM(R.drawable.ic_flag_am),
    AN(R.drawable.ic_flag_an),
    AO(R.drawable.ic_flag_ao),
    AQ(R.drawable.ic_flag_aq),
    AR(R.drawable.ic_flag_ar),
    AT(R.drawable.ic_flag_at),
    AU(R.drawable.ic_flag_au),
    AW(R.drawable.ic_flag_aw),
    AX(R.drawable.ic_flag_ax),
    AZ(R.drawable.ic_flag_az),
    BA(R.drawable.ic_flag_ba),
    BB(R.drawable.ic_flag_bb),
    BD(R.drawable.ic_flag_bd),
    BE(R.drawable.ic_flag_be),
    BF(R.drawable.ic_flag_bf),
    BG(R.drawable.ic_flag_bg),
    BH(R.drawable.ic_flag_bh),
    BI(R.drawable.ic_flag_bi),
    BJ(R.drawable.ic_flag_bj),
    BM(R.drawable.ic_flag_bm),
    BN(R.drawable.ic_flag_bn),
    BO(R.drawable.ic_flag_bo),
    BR(R.drawable.ic_flag_br),
    BS(R.drawable.ic_flag_bs),
    BT(R.drawable.ic_flag_bt),
    BW(R.drawable.ic_flag_bw),
    BY(R.drawable.ic_flag_by),
    BZ(R.drawable.ic_flag_bz),
    CA(R.drawable.ic_flag_ca),
    /**
     * Not every constant name has two letters: `CAF`, `CAS`, `CEU`, `WORLD` and `UNKNOWN` are
     * longer. Code that assumes fixed-length names cannot treat every constant the same way.
     */
    CAF(R.drawable.ic_flag_caf),
    CAS(R.drawable.ic_flag_cas),
    CD(R.drawable.ic_flag_cd),
    CEU(R.drawable.ic_flag_ceu),
    CF(R.drawable.ic_flag_cf),
    CG(R.drawable.ic_flag_cg),
    CH(R.drawable.ic_flag_ch),
    CI(R.drawable.ic_flag_ci),
    CL(R.drawable.ic_flag_cl),
    CM(R.drawable.ic_flag_cm),
    CN(R.drawable.ic_flag_cn),
    CO(R.drawable.ic_flag_co),
    CR(R.drawable.ic_flag_cr),
    CU(R.drawable.ic_flag_cu),
    CV(R.drawable.ic_flag_cv),
    CY(R.drawable.ic_flag_cy),
    CZ(R.drawable.ic_flag_cz),
    DE(R.drawable.ic_flag_de),
    DJ(R.drawable.ic_flag_dj),
    DK(R.drawable.ic_flag_dk),
    DM(R.drawable.ic_flag_dm),
    DO(R.drawable.ic_flag_do),
    DZ(R.drawable.ic_flag_dz),
    EC(R.drawable.ic_flag_ec),
    EE(R.drawable.ic_flag_ee),
    EG(R.drawable.ic_flag_eg),
    ER(R.drawable.ic_flag_er),
    ES(R.drawable.ic_flag_es),
    ET(R.drawable.ic_flag_et),
    EU(R.drawable.ic_flag_eu),
    FI(R.drawable.ic_flag_fi),
    FJ(R.drawable.ic_flag_fj),
    FK(R.drawable.ic_flag_fk),
    FM(R.drawable.ic_flag_fm),
    FR(R.drawable.ic_flag_fr),
    GA(R.drawable.ic_flag_ga),
    GB(R.drawable.ic_flag_gb),
    GD(R.drawable.ic_flag_gd),
    GE(R.drawable.ic_flag_ge),
    GG(R.drawable.ic_flag_gg),
    GH(R.drawable.ic_flag_gh),
    GI(R.drawable.ic_flag_gi),
    GM(R.drawable.ic_flag_gm),
    GN(R.drawable.ic_flag_gn),
    GQ(R.drawable.ic_flag_gq),
    GR(R.drawable.ic_flag_gr),
    GT(R.drawable.ic_flag_gt),
    GW(R.drawable.ic_flag_gw),
    GY(R.drawable.ic_flag_gy),
    HK(R.drawable.ic_flag_hk),
    HN(R.drawable.ic_flag_hn),
    HR(R.drawable.ic_flag_hr),
    HT(R.drawable.ic_flag_ht),
    HU(R.drawable.ic_flag_hu),
    ID(R.drawable.ic_flag_id),
    IE(R.drawable.ic_flag_ie),
    IL(R.drawable.ic_flag_il),
    IM(R.drawable.ic_flag_im),
    IN(R.drawable.ic_flag_in),
    IQ(R.drawable.ic_flag_iq),
    IR(R.drawable.ic_flag_ir),
    IS(R.drawable.ic_flag_is),
    IT(R.drawable.ic_flag_it),
    JE(R.drawable.ic_flag_je),
    JM(R.drawable.ic_flag_jm),
    JO(R.drawable.ic_flag_jo),
    JP(R.drawable.ic_flag_jp),
    KE(R.drawable.ic_flag_ke),
    KG(R.drawable.ic_flag_kg),
    KH(R.drawable.ic_flag_kh),
    KM(R.drawable.ic_flag_km),
    KN(R.drawable.ic_flag_kn),
    KP(R.drawable.ic_flag_kp),
    KR(R.drawable.ic_flag_kr),
    KW(R.drawable.ic_flag_kw),
    KY(R.drawable.ic_flag_ky),
    KZ(R.drawable.ic_flag_kz),
    LA(R.drawable.ic_flag_la),
    LB(R.drawable.ic_flag_lb),
    LC(R.drawable.ic_flag_lc),
    LI(R.drawable.ic_flag_li),
    LK(R.drawable.ic_flag_lk),
    LR(R.drawable.ic_flag_lr),
    LS(R.drawable.ic_flag_ls),
    LT(R.drawable.ic_flag_lt),
    LU(R.drawable.ic_flag_lu),
    LV(R.drawable.ic_flag_lv),
    LY(R.drawable.ic_flag_ly),
    MA(R.drawable.ic_flag_ma),
    MC(R.drawable.ic_flag_mc),
    MD(R.drawable.ic_flag_md),
    ME(R.drawable.ic_flag_me),
    MG(R.drawable.ic_flag_mg),
    MK(R.drawable.ic_flag_mk),
    ML(R.drawable.ic_flag_ml),
    MM(R.drawable.ic_flag_mm),
    MN(R.drawable.ic_flag_mn),
    MO(R.drawable.ic_flag_mo),
    MR(R.drawable.ic_flag_mr),
    MS(R.drawable.ic_flag_ms),
    MT(R.drawable.ic_flag_mt),
    MU(R.drawable.ic_flag_mu),
    MV(R.drawable.ic_flag_mv),
    MW(R.drawable.ic_flag_mw),
    MX(R.drawable.ic_flag_mx),
    MY(R.drawable.ic_flag_my),
    MZ(R.drawable.ic_flag_mz),
    NA(R.drawable.ic_flag_na),
    NE(R.drawable.ic_flag_ne),
    NG(R.drawable.ic_flag_ng),
    NI(R.drawable.ic_flag_ni),
    NL(R.drawable.ic_flag_nl),
    NO(R.drawable.ic_flag_no),
    NP(R.drawable.ic_flag_np),
    NZ(R.drawable.ic_flag_nz),
    OM(R.drawable.ic_flag_om),
    PA(R.drawable.ic_flag_pa),
    PE(R.drawable.ic_flag_pe),
    PF(R.drawable.ic_flag_pf),
    PG(R.drawable.ic_flag_pg),
    PH(R.drawable.ic_flag_ph),
    PK(R.drawable.ic_flag_pk),
    PL(R.drawable.ic_flag_pl),
    PR(R.drawable.ic_flag_pr),
    PT(R.drawable.ic_flag_pt),
    PW(R.drawable.ic_flag_pw),
    PY(R.drawable.ic_flag_py),
    QA(R.drawable.ic_flag_qa),
    RO(R.drawable.ic_flag_ro),
    RS(R.drawable.ic_flag_rs),
    RU(R.drawable.ic_flag_ru),
    RW(R.drawable.ic_flag_rw),
    SA(R.drawable.ic_flag_sa),
    SB(R.drawable.ic_flag_sb),
    SC(R.drawable.ic_flag_sc),
    SD(R.drawable.ic_flag_sd),
    SE(R.drawable.ic_flag_se),
    SG(R.drawable.ic_flag_sg),
    SH(R.drawable.ic_flag_sh),
    SI(R.drawable.ic_flag_si),
    SK(R.drawable.ic_flag_sk),
    SL(R.drawable.ic_flag_sl),
    SM(R.drawable.ic_flag_sm),
    SN(R.drawable.ic_flag_sn),
    SO(R.drawable.ic_flag_so),
    SR(R.drawable.ic_flag_sr),
    ST(R.drawable.ic_flag_st),
    SV(R.drawable.ic_flag_sv),
    SY(R.drawable.ic_flag_sy),
    SZ(R.drawable.ic_flag_sz),
    TC(R.drawable.ic_flag_tc),
    TD(R.drawable.ic_flag_td),
    TG(R.drawable.ic_flag_tg),
    TH(R.drawable.ic_flag_th),
    TJ(R.drawable.ic_flag_tj),
    TL(R.drawable.ic_flag_tl),
    TM(R.drawable.ic_flag_tm),
    TN(R.drawable.ic_flag_tn),
    TO(R.drawable.ic_flag_to),
    TR(R.drawable.ic_flag_tr),
    TT(R.drawable.ic_flag_tt),
    TW(R.drawable.ic_flag_tw),
    TZ(R.drawable.ic_flag_tz),
    UA(R.drawable.ic_flag_ua),
    UG(R.drawable.ic_flag_ug),
    US(R.drawable.ic_flag_us),
    UY(R.drawable.ic_flag_uy),
    UZ(R.drawable.ic_flag_uz),
    VC(R.drawable.ic_flag_vc),
    VE(R.drawable.ic_flag_ve),
    VG(R.drawable.ic_flag_vg),
    VN(R.drawable.ic_flag_vn),
    VU(R.drawable.ic_flag_vu),
    /**
     * `WORLD` and `UNKNOWN` share `ic_flag_world`, so two constants return the same `getFlagRes()`
     * value. A drawable id therefore cannot be turned back into exactly one constant.
     */
    WORLD(R.drawable.ic_flag_world),
    WS(R.drawable.ic_flag_ws),
    WW(R.drawable.ic_flag_ww),
    YE(R.drawable.ic_flag_ye),
    ZA(R.drawable.ic_flag_za),
    ZM(R.drawable.ic_flag_zm),
    ZW(R.drawable.ic_flag_zw),
    /**
     * Like every enum, this one gets the implicit `valueOf(String)` method. It throws
     * `IllegalArgumentException` for any name not declared here, and it does not fall back to
     * `UNKNOWN`. A caller that wants `UNKNOWN` for unmatched input must catch that exception or
     * check the name first.
     */
    UNKNOWN(R.drawable.ic_flag_world);

    /**
     * Java creates the enum constants before this static field is initialized, so `values()`
     * already sees every constant here. `values()` returns a new array on each call, but this
     * field is filled once and then shared by every call to `getEntries()`.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.a(values());

    /**
     * Holds the drawable id given to the constructor. It is `final` and set only there, so each
     * constant keeps the same id for the life of the process.
     */
    private final int flagRes;

    /**
     * Enum constructors are implicitly private, so this runs only once per constant listed above,
     * during class initialization. It does not check the id, so any `int` passed in is stored as
     * given.
     */
    CountryCodeType(int flagRes) {
        this.flagRes = flagRes;
    }

    /**
     * Returns the same `$ENTRIES` object on every call, unlike `values()`, which makes a new array
     * each time. Its order matches the declaration order, so `UNKNOWN` comes last.
     */
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the stored drawable id unchanged; for example, `UNKNOWN.getFlagRes()` equals
     * `R.drawable.ic_flag_world`. Because the method is `final` and no constant has a body of its
     * own, the result always comes from `flagRes`.
     */
    public final int getFlagRes() {
        return flagRes;
    }
}
