/*
 * Holds a case number in the formatted shape NNNNNNN-DD.AAAA.J.TR.OOOO, and every getter cuts that
 * string at fixed offsets, so a value in any other shape breaks them. setNumeroWithoutFormat
 * reformats unformatted 20-digit input into that shape. The check digits DD are computed and
 * verified by mod 97 in three chunks, which keeps intermediate values small. validaTudo chains the
 * size, year and check-digit tests, and validateFileNumeroProcesso runs the check over a file and
 * prints the results.
 */
package com.ixravel.model;

import com.ixravel.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;
import java.util.TimeZone;

public class NumeroProcesso {
    public String numero;

    public NumeroProcesso(String numero, boolean isNumeroWithFormat) {
        if (isNumeroWithFormat)
            setNumeroFormatted(numero);
        else
            setNumeroWithoutFormat(numero);
    }

    public NumeroProcesso() {

    }

    /**
     * Computes the check digits from the number's own parts, passing justice and tribunal joined
     * as one three-digit value.
     */
    private String calcula() {
        Long processo = Long.parseLong(getFirst7NumeroProcesso());
        Long ano = Long.parseLong(getYear());
        Long tribunal = Long.parseLong(getJustica() + getTribunal());
        Long orgao = Long.parseLong(getVara());
        return calcula_mod97(processo, ano,  tribunal,  orgao);
    }

    /**
     * Chunked mod 97. Example for 0000001, 2020, 826, 0100: 1 % 97 gives "01"; "012020826" % 97 is
     * 4, giving "04"; "04010000" % 97 is 20; the digits are 98 - 20 = 78.
     */
    private String calcula_mod97(long processo, long ano, long tribunal, long orgao) {
        String resultado = preencheZeros((Long.parseLong(preencheZeros(processo, 7)) % 97),2) + preencheZeros(ano, 4) + preencheZeros(tribunal, 3);
        resultado = preencheZeros(Long.parseLong(resultado) % 97, 2) + preencheZeros(orgao,4) + "00";
        resultado = preencheZeros((98 - (Long.parseLong(resultado) % 97)), 2);
        return resultado;
    }

    /**
     * Left-pads with zeros to tam digits and returns longer text unchanged, so (5, 2) gives "05"
     * and (123, 2) gives "123".
     */
    private String preencheZeros(long numero, int tam) {
        String texto = String.valueOf(numero);

        if (tam < texto.length())
            return texto;

        String zeros = "";
        for (int i = 0; i < (tam - texto.length()); i++)
            zeros = "0" + zeros;

        return zeros + texto;
    }

    /**
     * Uses the same chunks with the real digits in place of "00"; a valid number leaves remainder
     * 1. For the example above, "04010078" % 97 is 98 % 97, which is 1.
     */
    private boolean valida_mod97(long processo, long dv, long ano, long tribunal, long orgao) {
        String resultado = preencheZeros((Long.parseLong(preencheZeros(processo, 7)) % 97), 2) + preencheZeros(ano, 4) + preencheZeros(tribunal, 3);
        resultado = preencheZeros(Long.parseLong(resultado) % 97, 2) + preencheZeros(orgao, 4) +  preencheZeros(dv, 2);
        return ((Long.parseLong(resultado) % 97) == 1);
    }


    /**
     * Reads whitespace-separated tokens, takes each as a formatted number and prints one line per
     * token; it returns true only when every token validates. A token of the wrong shape throws
     * from the substring or parse calls and ends the run.
     */
    public static boolean validateFileNumeroProcesso(String path) throws FileNotFoundException {
        final boolean DEBUG = LogUtil.DEBUG;

        Scanner scan = new Scanner(new File(path));
        ArrayList<String> listNumero = new ArrayList<String>();

        while (scan.hasNext()) {
            listNumero.add(scan.next());
        }
        scan.close();

        int errorCount = 0;
        for (String numero: listNumero) {
            if(LogUtil.isBlank(numero))
                continue;
            numero = numero.trim();
            numero = numero.replace("\t", "");

            NumeroProcesso numeroProcesso = new NumeroProcesso(numero, true);
            boolean res = numeroProcesso.validaNumeroCalculo();

            System.out.println(numero + ": " + res);
            if(!res) {
                errorCount++;
                System.out.println(" --- FALSE FOUND --- ");
            }
        }

        if(errorCount == 0) {
            System.out.println(" --- FINISHED: ALL TRUE --- ");
            return true;
        }else {
            System.out.println(" --- FINISHED: "+errorCount+" FALSES --- ");
            return false;
        }
    }

    public String getDigitoVerificador() {
        return numero.substring(8, 10);
    }

    public String getFirst7NumeroProcesso() {
        return numero.substring(0, 7);
    }


    public String getFullNumeroTest() {
        String first7numero = getFirst7NumeroProcesso();
        String digitoVerificador = getDigitoVerificador();
        String year = getYear();
        String justica = getJustica();
        String tribunal = getTribunal();
        String vara = getVara();

        return first7numero + "-" + digitoVerificador + "." + year + "." + justica + "." + tribunal + "." + vara;
    }

    /**
     * The single justice digit sits at index 16, between the dots at 15 and 17.
     */
    public String getJustica() {
        return numero.substring(16, 17);
    }

    public String getNumeroFormatted() {
        return numero;
    }

    public String getNumeroWithoutFormat() {
        return getNumeroFormatted().replaceAll("[\\-\\.]", "");
    }


    /**
     * Joins number, digits, year and vara without J and TR, giving 17 characters for a well-formed
     * value.
     */
    public String getNumeroWithoutJusticaTribunal() {
        String doubleCheck = getFirst7NumeroProcesso() + getDigitoVerificador() + getYear() + getVara();
        return doubleCheck;
    }

    public String getTribunal() {
        return numero.substring(18, 20);
    }


    public String getVara() {
        return numero.substring(21, 25);
    }


    public String getYear() {
        return numero.substring(11, 15);
    }

    /**
     * Esperado: xxxxxxx-xx.xxxx.x.xx.xxxx
     * */
    public void setNumeroFormatted(String numero) {
        this.numero = numero;
    }

    /**
     * Expects at least 20 digits with no separators; "00000017820208260100" is stored as
     * "0000001-78.2020.8.26.0100". Shorter input throws StringIndexOutOfBoundsException.
     */
    public void setNumeroWithoutFormat(String numero) {
        String num1 = numero.substring(0, 7); //Numero
        String num2 = numero.substring(7, 9); //DV
        String num3 = numero.substring(9, 13); //Ano
        String num4 = numero.substring(13, 14); //Segmento
        String num5 = numero.substring(14, 16); //Tribunal
        String num6 = numero.substring(16, 20); //Vara
        String result = num1+"-"+num2+"."+num3+"."+num4+"."+num5+"."+num6;
        setNumeroFormatted(result);
    }

    public void show() {
        LogUtil.logDebug(numero);
    }

    @Override
    public String toString() {
        return getNumeroFormatted();
    }

    /**
     * Accepts years from 1900 up to the current São Paulo year plus one, and sets the JVM default
     * time zone as a side effect.
     */
    public boolean validaAno() {
        int ano = Integer.parseInt(getYear());
        if(ano < 1900)
            return false;
        final boolean DEBUG = LogUtil.DEBUG;
        TimeZone tz = TimeZone.getTimeZone("America/Sao_Paulo");
        TimeZone.setDefault(tz);
        Calendar calendar = Calendar.getInstance(tz);
        int anoAtual = calendar.get(Calendar.YEAR);
        if(ano > anoAtual + 1)
            return false;

        return true;
    }

    public boolean validaNumeroCalculo() {
        boolean res = false;
        res = valida_mod97(Long.parseLong(getFirst7NumeroProcesso()),
                Long.parseLong(getDigitoVerificador()),
                Long.parseLong(getYear()),
                Long.parseLong(getJustica()+getTribunal()),
                Long.parseLong(getVara()));
        return res;
    }

    /**
     * Counts characters after removing dashes and dots, so 20 means the expected number of digits.
     */
    public boolean validaSize() {
        if(getNumeroWithoutFormat().length() != 20)
            return false;
        return true;
    }

    /**
     * Size is checked first because the other tests cut the string at fixed offsets and would
     * throw on short input.
     */
    public boolean validaTudo() {
        if(!validaSize())
            return false;
        if(!validaAno())
            return false;
        if(!validaNumeroCalculo())
            return false;
        return true;
    }
}
