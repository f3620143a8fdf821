/*
 * Gives each constant a fixed integer code, with a linear lookup from a code back to its constant.
 * toString returns that code as text, not the constant name. Codes run 1 through 63, each used
 * exactly once, so each code names one constant.
 */
package com.ixravel.model;

public enum SistemaTribunal {
    TRT15_PJE_DIGITAL(1),
    TRT15_FISICO(2),
    TRT2_PJE_DIGITAL(3),
    TRT2_FISICO(4),
    TJSP_1GRAU(5),
    TJSP_2GRAU(6),
    TJSP_COLEGIO(7),
    TRF3_DIGITAL_1GRAU(8),
    TRF3_FISICO(9),
    TRF3_JUIZADO(10),
    TRF3_2GRAU(11),
    TRT14_PJE_DIGITAL(12),
    TRF4_1GRAU(13),
    TRF4_2GRAU(14),
    TRF3_DIGITAL_2GRAU(15),
    TJMG_DIGITAL_1GRAU(16),
    TJMG_DIGITAL_2GRAU(17),
    TJMS_1GRAU(18),
    TJMS_2GRAU(19),
    TRT3_PJE_DIGITAL(20),
    TJMG_PROPRIO(21),
    TRF1_DIGITAL_1GRAU(22),
    TRF1_DIGITAL_2GRAU(23),
    TRF1_FISICO(24),
    TRF4_EPROC(25),
    TRT5_PJE(26),
    TRT9_PJE(27),
    TJBA_PROJUDI(28),
    TJBA_PJE(29),
    TJTO_EPROC(30),
    TJMT_PJE_1GRAU(31),
    TJMT_PROPRIO(32),
    TJBA_ESAJ_1GRAU(33),
    TJBA_PRINCIPAL(34),
    TRT19_PJE(35),
    TJDFT_PJE(36),
    TRT23_PJE(37),
    TJAL_ESAJ_1GRAU(38),
    TJAL_ESAJ_2GRAU(39),
    TJBA_ESAJ_2GRAU(40),
    TRF6_DIGITAL_1GRAU(41),
    TRF6_DIGITAL_2GRAU(42),
    TJMT_PJE_2GRAU(43),
    TRT6_PJE(44),
    TJPE_DIGITAL_1GRAU(45),
    TJPE_DIGITAL_2GRAU(46),
    TRF5_DIGITAL_1GRAU(47),
    TRF5_PROPRIOS(48),
    TRT1_PJE(49),
    TRT18_PJE(50),
    TRT16_PJE(51),
    TJRJ_PJE_1GRAU(52),
    TJRJ_PJE_2GRAU(53),
    TRF5_DIGITAL_2GRAU(54),
    TJCE_1GRAU(55),
    TJCE_2GRAU(56),
    TRT7_PJE(57),
    TJRJ_PROPRIO(58),
    TRT11_PJE(59),
    TJPB_PJE(60),
    TJMA_PJE_1GRAU(61),
    TJMA_PJE_2GRAU(62),
    TJSE_PJE(63);

    /**
     * The code stored with each constant. No two constants share a value, so fromId can never
     * match the wrong one.
     */
    private final int id;

    SistemaTribunal(int value) {
        this.id = value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals id, so
     * fromId(15) gives TRF3_DIGITAL_2GRAU. Any id outside 1 to 63, such as 0 or 64, gives null, so
     * callers must check the result before using it.
     */
    public static SistemaTribunal fromId(int id) {
        for (SistemaTribunal at : values()) {
            if (at.getValue() == id) {
                return at;
            }
        }
        return null;
    }

    public int getValue() {
        return id;
    }

    /**
     * Printing a constant shows its code, so TRT14_PJE_DIGITAL prints as "12". That text cannot go
     * back through valueOf; use fromId(Integer.parseInt(s)) instead.
     */
    public String toString()
    {
        return String.valueOf(id);
    }
}
