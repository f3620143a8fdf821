/*
 * Tests the Processo model and its neighbours: which StatusProcesso codes count as still
 * processing or allow access, how Parte cleans names, the text and equality of MessageOffice and
 * Andamento, the grau chosen from the vara, and the parte checksum.
 */
package com.ixravel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixravel.util.LogUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProcessoTest {

    /**
     * Builds a Processo with only its status code set, which is enough for the isProcessingApp
     * asserts below.
     */
    private static Processo withStatus(StatusProcesso status) {
        Processo p = new Processo();
        p.setCodStatusProcesso(status.getValue());
        return p;
    }

    @Test
    public void onlyEntryStatusIsNotReadyAndStatusDecidesAccess() {
        assertTrue(withStatus(StatusProcesso.ENTRADA).isProcessingApp());
        assertFalse(withStatus(StatusProcesso.ATIVO).isProcessingApp());
        assertFalse(withStatus(StatusProcesso.PENDENTE_APROVACAO).isProcessingApp());

        for (StatusProcesso s : new StatusProcesso[]{StatusProcesso.ATIVO, StatusProcesso.ERRO_ATIVO,
                StatusProcesso.PENDENTE_APROVACAO, StatusProcesso.ARQUIVADO_ESCRITORIO, StatusProcesso.ARQUIVADO_APP}) {
            // allowAccessInformation takes the raw int code, so each enum value goes through
            // getValue; a code of 0 is refused as well.
            assertTrue(s.name(), StatusProcesso.allowAccessInformation(s.getValue()));
        }
        for (StatusProcesso s : new StatusProcesso[]{StatusProcesso.ENTRADA, StatusProcesso.PROCESSO_NAO_ENCONTRADO,
                StatusProcesso.SEGREDO_JUSTICA, StatusProcesso.TRIBUNAL_NAO_SUPORTADO, StatusProcesso.BLOQUEADO_LIMITE}) {
            assertFalse(s.name(), StatusProcesso.allowAccessInformation(s.getValue()));
        }
        assertFalse(StatusProcesso.allowAccessInformation(0));
    }

    @Test
    public void parteNamesLoseTheirOabNumberButNotTheirLastLetters() {
        // The constructor upper-cases the name and drops a trailing number, along with an OAB
        // prefix when there is one, leaving SILVA and SOUZA whole.
        assertEquals("JOSE SILVA", new Parte("Jose Silva 123456", 1).getNome());
        assertEquals("MARIA SOUZA", new Parte("MARIA SOUZA OAB SP123456", 1).getNome());
    }

    @Test
    public void messagesAndAndamentosPrintTheirDateTextAndHashWithoutOne() {
        // A fixed instant lets both toString results be checked against the same LogUtil date
        // format.
        Date date = new Date(1615377600000L);
        MessageOffice message = new MessageOffice(date);
        message.title = "Aviso";
        message.message = "Texto";
        assertEquals(LogUtil.dateFormat().format(date) + ": Aviso", message.toString());
        Andamento andamento = new Andamento();
        andamento.setDateAsDate(date);
        andamento.setDescricaoSimple("Distribuído");
        assertEquals(LogUtil.dateFormat().format(date) + ": Distribuído", andamento.toString());

        // All four objects are pairwise unequal: an empty MessageOffice differs from an empty
        // Andamento, and setting a date or text changes equality, while two empty MessageOffice
        // objects still compare equal.
        Set<Object> set = new HashSet<>(Arrays.asList(new MessageOffice(), new Andamento(), message, andamento));
        assertEquals(4, set.size());
        assertNotEquals(new MessageOffice(), message);
        assertNotEquals(new Andamento(), andamento);
        assertEquals(new MessageOffice(), new MessageOffice());
    }

    @Test
    public void varaZeroMakesASecondDegreeCase() {
        Processo p = new Processo();
        // The boolean tells setNumeroProcesso whether the number carries its separators; vara 0100
        // gives first degree, vara 0000 second degree.
        p.setNumeroProcesso("0001234-76.2021.8.26.0100", true);
        assertEquals(AndamentoGrau.PRIMEIRO_GRAU, p.initPrimeiroGrau());
        p.setNumeroProcesso("00012347620218260000", false);
        assertEquals(AndamentoGrau.SEGUNDO_GRAU, p.initPrimeiroGrau());
    }

    @Test
    public void parteChecksumChangesWhenThePartesChange() {
        Processo p = new Processo();
        p.setListParte(new ArrayList<>(Arrays.asList(new Parte("JOAO DA SILVA", 1), new Parte("EMPRESA X LTDA", 2))));
        p.updateParteChecksum();
        String before = p.getParteChecksum();
        // The checksum is 32 uppercase hex digits, and updateParteChecksum stores exactly what
        // generateParteChecksum returns.
        assertTrue(before, before.matches("[0-9A-F]{32}"));
        assertEquals(before, p.generateParteChecksum());

        // Renaming a Parte in place changes the result, and so does appending another Parte.
        p.getListParte().get(1).setNome("EMPRESA Y LTDA");
        String renamed = p.generateParteChecksum();
        assertNotEquals(before, renamed);
        p.getListParte().add(new Parte("MARIA", 1));
        assertNotEquals(renamed, p.generateParteChecksum());
    }
}
