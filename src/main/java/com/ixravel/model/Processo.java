package com.ixravel.model;

import com.google.gson.Gson;

import com.ixravel.util.JsonTypes;
import com.ixravel.util.LogUtil;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * Class to manage "Processo" data and to parse "Processo" data into and from JSON.
 * <P>
 * <i>Classe para gerenciar os dados de Processo e para realizar a análise dos dados Json dos Processos.</i>
 *
 */
public class Processo
{
	/**
	 * Transient fields are left out of Java serialization and out of serializers that honour the
	 * modifier. forcar, codStatusProcesso, atualizacao, dataCriacao, numeroProcesso, the part and
	 * event lists and cod make up the serialized state.
	 */
	private transient ResultBrowse resultBrowse;



	private transient int aprovado;

	private transient String login;
	private transient String senha;


	private transient String codExterno;
	private transient Tribunal tribunal;

	private transient int codEscritorio;

	private boolean forcar;

	private transient List<Token> listToken;


	private transient String digitalFisico;


	/**
	 * Indica o tanto de tentativas já submetidas.
	 */
	private transient int tentativas;

	private transient boolean novo;


	/**
	 * Listagem das credenciais de acesso a este tribunal.
	 */
	private transient List<EscritorioTribunalLogin> escritorioTribunalLoginList;



	private transient int codSolucionare1;
	private transient int codSolucionare2;
	private transient int codSolucionare3;



	private transient String statusSolucionare1;
	private transient String statusSolucionare2;
	private transient String statusSolucionare3;


	/**
	 * Code of the status of this process.
	 * It is not initialized in this class.
	 * <p>
	 * <i>Código do status deste processo</i>.
	 */
	private int codStatusProcesso;

	/**
	 * Description text of the status of this process.
	 * <p>
	 * <i>Texto descritivo do status deste processo</i>.
	 */
	private transient String descStatusProcesso;

	private transient int segredo;



	/** Timestamp of last update, formatted with LogUtil.dateFormat().
	 * <p>
	 * <i>Timestamp de última atualização de dados.</i>
	 */
	public String atualizacao;


	/**
	 * Data de criação deste processo.
	 */
	public String dataCriacao;




	private transient int pushPendente;


	/**
	 * Chave de validação MD5 gerada a partir do JSON da lista de partes.
	 * Serve para validar se houve mudanças nas partes.
	 */
	private transient String parteChecksum;


	private NumeroProcesso numeroProcesso;

	/**
	 * Partes do processo.
	 * <br>
	 * List of parts.
	 */
	private List<Parte> listParte = new ArrayList<>();


	/**
	 * First degree events.
	 */
	private List<Andamento> listAndamento = new ArrayList<>();

	/**
	 * Second degree events.
	 */
	private List<Andamento> listAndamentoSegundoGrau = new ArrayList<>();




	///////////// GETTERS ///////////////////
	///////////// GETTERS ///////////////////
	///////////// GETTERS ///////////////////

	public int getAprovado() {
		return aprovado;
	}

	/**
	 * A blank value returns null. Text that does not match LogUtil.dateFormat() throws
	 * ParseException.
	 */
	public Date getAtualizacaoAsDate() throws ParseException
	{
		if (LogUtil.isBlank(atualizacao)) return null;
		
		return LogUtil.dateFormat().parse(atualizacao);
	}
	
	
	public String getAtualizacaoFormattedDate()
	{
		return atualizacao;
	}

	public int getCod()
	{
		return cod;
	}

	public int getCodEscritorio() {
		return codEscritorio;
	}

	public String getCodExterno() {
		return codExterno;
	}

	public int getCodSolucionare1() {
		return codSolucionare1;
	}

	public int getCodSolucionare2() {
		return codSolucionare2;
	}

	public int getCodSolucionare3() {
		return codSolucionare3;
	}

	public int getCodStatusProcesso() {
		return codStatusProcesso;
	}

	
	
	
	/**
	 * Same rules as getAtualizacaoAsDate.
	 */
	public Date getDataCriacaoAsDate() throws ParseException
	{
		if (LogUtil.isBlank(dataCriacao)) return null;
		
		return LogUtil.dateFormat().parse(dataCriacao);
	}
	



	public String getDescStatusProcesso() {
		return descStatusProcesso;
	}


	public String getDigitalFisico() {
		return digitalFisico;
	}

	public List<EscritorioTribunalLogin> getEscritorioTribunalLoginList() {
		return escritorioTribunalLoginList;
	}

	public boolean getForcar() {
		return forcar;
	}

	/**
	 * Returns the same list as getListAndamentoPrimeiroGrau.
	 */
	@Deprecated
	public List<Andamento> getListAndamento() {
		return listAndamento;
	}
	public List<Andamento> getListAndamentoPrimeiroGrau() {
		return listAndamento;
	}
	public List<Andamento> getListAndamentoSegundoGrau() {
		return listAndamentoSegundoGrau;
	}
	public List<Parte> getListParte() {
		return listParte;
	}
	public List<Token> getListToken() {
		return listToken;
	}
	public String getLogin() {
		return login;
	}
	public NumeroProcesso getNumeroProcesso() {
		return numeroProcesso;
	}
	public String getParteChecksum() {
		return parteChecksum;
	}
	public int getPushPendente() {
		return pushPendente;
	}
	public ResultBrowse getResultBrowse() {
		return resultBrowse;
	}
	public int getSegredo() {
		return segredo;
	}

	public String getSenha() {
		return senha;
	}
	public String getStatusSolucionare1() {
		return statusSolucionare1;
	}
	public String getStatusSolucionare2() {
		return statusSolucionare2;
	}
	public String getStatusSolucionare3() {
		return statusSolucionare3;
	}
	public int getTentativas() {
		return tentativas;
	}


	public Tribunal getTribunal() {
		return tribunal;
	}


	/**
	 * Requires numeroProcesso and its vara to be set, otherwise this throws NullPointerException.
	 */
	public AndamentoGrau initPrimeiroGrau() 
	{
		return (getNumeroProcesso().getVara().equals("0000")) ? AndamentoGrau.SEGUNDO_GRAU : AndamentoGrau.PRIMEIRO_GRAU;  //se Vara for 0000 então este é Processo de Segundo grau
	}


	public boolean isBrowserActive()
	{
		// Any other status, including unknown codes, gives false.
		return (getCodStatusProcesso() == StatusProcesso.ENTRADA.getValue() ||
				getCodStatusProcesso() == StatusProcesso.ATIVO.getValue() ||
				getCodStatusProcesso() == StatusProcesso.PENDENTE_APROVACAO.getValue() ||
				getCodStatusProcesso() == StatusProcesso.ERRO_PROCESSO_ENTRADA.getValue() || 
				getCodStatusProcesso() == StatusProcesso.ERRO_ATIVO.getValue() || 
				getCodStatusProcesso() == StatusProcesso.PROCESSO_NAO_ENCONTRADO.getValue());
	}
	
	public boolean isNovo()
	{
		return novo;
	}

	public boolean isProcessingApp()
	{
		return getCodStatusProcesso() == StatusProcesso.ENTRADA.getValue();
	}

	/**
	 * This method reads the codStatusProcesso instead of "pushPendente".
	 * <p>
	 * Este método verifica com base no status "codStatusProcesso" e não no
	 * "pushPendente".
	 */
	public boolean isProcessingWeb()
	{
		// Both non-ENTRADA branches yield false, so the result is true only for ENTRADA, the same
		// as isProcessingApp.
		return ((getCodStatusProcesso() == StatusProcesso.ENTRADA.getValue()) ?
				true :
				((getCodStatusProcesso() == StatusProcesso.PENDENTE_APROVACAO.getValue()) ?
						false :
						false));
	}






	///////////// SETTERS ///////////////////
	///////////// SETTERS ///////////////////
	///////////// SETTERS ///////////////////

	public void setAprovado(int aprovado) {
		this.aprovado = aprovado;
	}



	/**
	 * Stored as text in the LogUtil.dateFormat() pattern, so anything the pattern does not hold is
	 * lost on the round trip through getAtualizacaoAsDate. Null clears the field.
	 */
	public void setAtualizacaoAsDate(Date atualizacao) 
	{
		if (atualizacao == null)
		{
			this.atualizacao = null;
		}
		else
		{
			this.atualizacao = LogUtil.dateFormat().format(atualizacao);
		}
	}

	public void setCod(int cod)
	{
		this.cod = cod;
	}

	public void setCodEscritorio(int codEscritorio) {
		this.codEscritorio = codEscritorio;
	}

	public void setCodExterno(String codExterno) {
		this.codExterno = codExterno;
	}


	public void setCodSolucionare1(int codSolucionare1) {
		this.codSolucionare1 = codSolucionare1;
	}

	public void setCodSolucionare2(int codSolucionare2) {
		this.codSolucionare2 = codSolucionare2;
	}

	public void setCodSolucionare3(int codSolucionare3) {
		this.codSolucionare3 = codSolucionare3;
	}
	
	public void setCodStatusProcesso(int codStatusProcesso) {
		this.codStatusProcesso = codStatusProcesso;
	}
	
	
	/**
	 * Same storage rules as setAtualizacaoAsDate.
	 */
	public void setDataCriacaoAsDate(Date dataCriacao) 
	{
		if (dataCriacao == null)
		{
			this.dataCriacao = null;
		}
		else
		{
			this.dataCriacao = LogUtil.dateFormat().format(dataCriacao);
		}
	}
	
	
	
	
	public void setDescStatusProcesso(String descStatusProcesso) {
		this.descStatusProcesso = descStatusProcesso;
	}


	public void setDigitalFisico(String digitalFisico) {
		this.digitalFisico = digitalFisico;
	}

	public void setEscritorioTribunalLoginList(List<EscritorioTribunalLogin> escritorioTribunalLoginList) {
		this.escritorioTribunalLoginList = escritorioTribunalLoginList;
	}

	public void setForcar(boolean forcar) {
		this.forcar = forcar;
	}




	@Deprecated
	public void setListAndamento(List<Andamento> listAndamento) {
		this.listAndamento = listAndamento;
	}


	/**
	 * This method sets the event list (ListAndamento) based on the AndamentoGrau.
	 * <ul>
	 * 		<li>If it is first degree (<FONT COLOR="#F00">PRIMEIRO_GRAU</FONT>), sets listAndamento. </li>
	 * 		<li>If it is second degree (<FONT COLOR="#F00">SEGUNDO_GRAU</FONT>), sets listAndamentoSegundoGrau. </li>
	 * </ul>
	 * <p>
	 * Esse método seta a lista de Andamento baseado no grau do AndamentoGrau:
	 * <ul>
	 * 		<li>Se for andamento de primeiro grau "listAndamento" deve ser substituida</li>
	 * 		<li>Caso contrário - se for segundo grau - "listAndamentoSegundoGrau" deverá ser substituida.</li>
	 * </ul>
	 */
	public void setListAndamentoGrau(List<Andamento> listAndamento, AndamentoGrau andamentoGrau)
	{
		// A null grau throws here. Any value other than the two handled ones logs an error and
		// leaves both lists unchanged.
		if (andamentoGrau.equals(AndamentoGrau.PRIMEIRO_GRAU))
		{
			setListAndamentoPrimeiroGrau(listAndamento);
		}
		else if (andamentoGrau.equals(AndamentoGrau.SEGUNDO_GRAU))
		{
			setListAndamentoSegundoGrau(listAndamento);
		}
		else
		{
			LogUtil.writeLog("ERROR: setListAndamento ELSE");
		}
	}



	public void setListAndamentoPrimeiroGrau(List<Andamento> listAndamento) {
		this.listAndamento = listAndamento;
	}
	public void setListAndamentoSegundoGrau(List<Andamento> listAndamentoSegundoGrau) {
		this.listAndamentoSegundoGrau = listAndamentoSegundoGrau;

	}

	public void setListParte(List<Parte> listParte) {
		this.listParte = listParte;
	}

	public void setListToken(List<Token> listToken) {
		this.listToken = listToken;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * Set a flag for a new 'Processo'. <br>
	 * <i>Seta uma flag de um novo 'Processo'.</i>
	 *
	 * @param novo
	 */
	public void setNovo(boolean novo) {
		this.novo = novo;
	}

	public void setNumeroProcesso(String numProc, boolean isNumeroWithFormat)
	{
		// Always replaces the current number with a new NumeroProcesso built from the text.
		this.numeroProcesso = new NumeroProcesso(numProc, isNumeroWithFormat);
	}

	public void setParteChecksum(String parteChecksum) {
		this.parteChecksum = parteChecksum;
	}

	public void setPushPendente(int pushPendente) {
		this.pushPendente = pushPendente;
	}

	public void setResultBrowse(ResultBrowse resultBrowse) {
		this.resultBrowse = resultBrowse;
	}
	public void setSegredo(int segredo) {
		this.segredo = segredo;
	}
	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void setStatusSolucionare1(String statusSolucionare1) {
		this.statusSolucionare1 = statusSolucionare1;
	}
	public void setStatusSolucionare2(String statusSolucionare2) {
		this.statusSolucionare2 = statusSolucionare2;
	}
	public void setStatusSolucionare3(String statusSolucionare3) {
		this.statusSolucionare3 = statusSolucionare3;
	}
	public void setTentativas(int tentativas) {
		this.tentativas = tentativas;
	}

	public void setTribunal(Tribunal tribunal) {
		this.tribunal = tribunal;
	}



	@Override
	public String toString()
	{
		// A null tribunal or resultBrowse prints as "none".
		String t = (getTribunal() != null) ? "(" + getTribunal().toString() + ")" : "none";
		String r = (getResultBrowse() != null) ? getResultBrowse().name() : "none";
		
		return "PROCESSO Cod: '"+getCod()+"' Numero: '"+getNumeroProcesso()+"' digitalFisico: '"+getDigitalFisico()+"' tribunal: "+t+" statusProcesso: '"+descStatusProcesso+"'("+codStatusProcesso+") resultBrowse: '"+r+"' atualizacao: '"+getAtualizacaoFormattedDate()+"'";
	}


	/**
	 * When the first-degree list has events, one of them must be archived, or the result is false
	 * whatever the second degree holds. The second-degree list decides only when the first is
	 * empty. Examples: first [not archived], second [archived] gives false; first [], second
	 * [archived] gives true; both empty gives false. A null list throws.
	 */
	public boolean containsArquivado()
	{
		boolean isArquivado = false;

		if (getListAndamentoPrimeiroGrau().size() > 0)
		{
			for (Andamento andamento : getListAndamentoPrimeiroGrau())
			{
				if (andamento.isArquivado())
				{
					isArquivado = true;

					break;
				}
			}

			if (!isArquivado) return false;
		}

		// If isArquivado is already true here, the first degree matched and this loop cannot
		// change the result.
		if (getListAndamentoSegundoGrau().size() > 0)
		{
			for (Andamento andamento : getListAndamentoSegundoGrau())
			{
				if (andamento.isArquivado())
				{
					isArquivado = true;

					break;
				}
			}
		}

		return isArquivado;
	}



	/**
	 * Retorna se algum andamento de primeiro grau indica encaminhamento ao segundo grau.
	 */
	public boolean containsEncaminhadoSegundoGrau()
	{
		for (Andamento andamento : getListAndamentoPrimeiroGrau())
		{
			if (andamento.isEncaminhadoSegundoGrau())
			{
				LogUtil.logDebug("FOUND EncaminhadoSegundoGrau");
				return true;
			}
		}

		return false;
	}


	public boolean containsRetornoPrimeiroGrau()
	{
		// Only second-degree events are checked, and the first match returns.
		for (Andamento andamento : getListAndamentoSegundoGrau())
		{
			if (andamento.isRetornoPrimeiroGrau())
			{
				LogUtil.logDebug("FOUND RetornoPrimeiroGrau");
				return true;
			}
		}

		return false;
	}



	/**
	 * Gera e devolve o MD5 (hexadecimal maiúsculo) do JSON da lista de partes.
	 */
	public String generateParteChecksum()
	{
		Type listParte =  JsonTypes.processoListType;

		String[] test = new String[1]; 
		// The hash covers the serialized text, so any change to a part's serialized fields or to
		// the order of the list changes it.
		test[0] = new Gson().toJson(getListParte());

		String md5;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			for (String str : test)
			{
				// getBytes() uses the platform default charset, so names with non-ASCII characters
				// can hash differently on different platforms.
				digest.update(str.getBytes());
			}

			byte[] hash = digest.digest();
			StringBuffer buffer = new StringBuffer(hash.length * 2);
			for (byte b : hash)
			{
				int value = b & 0xff;
				// Pads to two hex digits per byte so the result is always 32 characters. For
				// example, 0x0A gives "0A" rather than "A".
				if (value < 16)
				{
					buffer.append("0");
				}
				buffer.append(Integer.toHexString(value).toUpperCase());
			}
			md5 = buffer.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			LogUtil.logError(e, "strsToMd5 NoSuchAlgorithmException");
			// Callers get null when MD5 is unavailable.
			md5 = null;
		}

		return md5;
	}


	/**
	 * Static fields are not per-instance state, so transient has no effect on these constants.
	 */
	public static final transient String DIGITAL = "DIGITAL";
	public static final transient String FISICO = "FISICO";



	public void updateParteChecksum()
	{
		// Stores null if the checksum could not be generated.
		setParteChecksum(generateParteChecksum()); 
	}
	
	

	public String toStringSimple()
	{
		return getNumeroProcesso()+" ("+getCod()+")";
	}

	/**
	 * Not transient, unlike most bookkeeping fields here, so it is part of the serialized state.
	 */
	private int cod;

}
