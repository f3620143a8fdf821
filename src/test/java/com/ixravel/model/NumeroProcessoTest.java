/*
 * Tests NumeroProcesso: check-digit validation of formatted numbers, reading the fields of an
 * unformatted 20-digit number, the size check, and the range of years validaAno accepts.
 */
package com.ixravel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class NumeroProcessoTest {

    @Test
    public void checkDigitsAcceptValidNumbersRefuseAlteredOnesAndNonDigitsThrow() {
        String[] valid = {"0001234-76.2021.8.26.0100", "1002345-38.2022.5.02.0011", "5004567-02.2020.4.03.6100",
                "7654321-08.2023.8.26.0001", "0000001-78.2020.8.26.0100"};
        for (String n : valid) {
            assertTrue(n, new NumeroProcesso(n, true).validaNumeroCalculo());
        }
        // A wrong or swapped check digit, swapped number digits, another vara or tribunal.
        String[] invalid = {"0001234-77.2021.8.26.0100", "0001234-67.2021.8.26.0100", "0001243-76.2021.8.26.0100",
                "0001234-76.2021.8.26.0101", "0001234-76.2021.8.25.0100"};
        for (String n : invalid) {
            assertFalse(n, new NumeroProcesso(n, true).validaNumeroCalculo());
        }
        // A letter among the digits makes validaNumeroCalculo throw NumberFormatException rather
        // than return false.
        assertThrows(NumberFormatException.class, () -> new NumeroProcesso("000123A-76.2021.8.26.0100", true).validaNumeroCalculo());
    }

    @Test
    public void formatSizeAndYearRules() {
        // The false flag marks a number given as bare digits; the getters still split it into the
        // fields of the formatted form (8, 26 and 0100 here), and getNumeroFormatted inserts the
        // separators.
        NumeroProcesso np = new NumeroProcesso("00012347620218260100", false);
        assertEquals("0001234-76.2021.8.26.0100", np.getNumeroFormatted());
        assertEquals("00012347620218260100", np.getNumeroWithoutFormat());
        assertEquals("8", np.getJustica());
        assertEquals("26", np.getTribunal());
        assertEquals("0100", np.getVara());
        assertTrue(np.validaTudo());

        // One digit short: refused on size before any field is read.
        assertFalse(new NumeroProcesso("0001234-76.2021.8.26.010", true).validaTudo());

        // The upper year bound moves with the clock, so the test reads the current year in the
        // America/Sao_Paulo zone instead of fixing it.
        int year = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo")).get(Calendar.YEAR);
        // Accepted years run from 1900 through next year; 1899 and the year after next are
        // refused, whatever the check digits are.
        assertFalse(new NumeroProcesso("0001234-53.1899.8.26.0100", true).validaAno());
        assertTrue(new NumeroProcesso("0001234-00.1900.8.26.0100", true).validaAno());
        assertTrue(new NumeroProcesso("0001234-00." + (year + 1) + ".8.26.0100", true).validaAno());
        assertFalse(new NumeroProcesso("0001234-00." + (year + 2) + ".8.26.0100", true).validaAno());
    }
}
