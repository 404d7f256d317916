package zallavo.IDTE.studi2018.libreria.gerico;

import java.util.HashMap;
import java.util.Map;

/**
 * Utilita' comuni.
 */
public class UtilityGerico {

	/**
	 * Codici dei campi degli indicatori di normalita' nella maschera dell'esito
	 */
	private static final Map<String, String> CODICI_INDICATORI_NORMALITA = new HashMap<String, String>();
	static {
		CODICI_INDICATORI_NORMALITA.put("IncCvProdNE", "KA001");
		CODICI_INDICATORI_NORMALITA.put("DuScorteNE", "KA002");
		CODICI_INDICATORI_NORMALITA.put("IncCosCarNE", "KA003");
		CODICI_INDICATORI_NORMALITA.put("ConsumiGiorNE", "KA004");
		CODICI_INDICATORI_NORMALITA.put("RendOraPrestNE", "KA005");
	}

	/**
	 * Modello di dichiarazione 1 (persone fisiche): tipologia di reddito 1; ogni altro modello
	 * (societa' ed enti): tipologia 2.
	 */
	public static int modelloDichiarazioneToTipologiaReddito(int modelloDichiarazione) {
		return modelloDichiarazione == 1 ? 1 : 2;
	}

	/**
	 * Codice del campo dell'indicatore di normalita' nella maschera dell'esito, null se
	 * l'indicatore non e' noto. Sono tenuti solo i codici dell'esito, quindi perEsito non
	 * cambia la risposta.
	 */
	public static String getCodiceIndicatoreNormalita(String nomeIndice, boolean perEsito) {
		return CODICI_INDICATORI_NORMALITA.get(nomeIndice);
	}
}
