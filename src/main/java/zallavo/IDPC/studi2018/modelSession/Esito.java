package zallavo.IDPC.studi2018.modelSession;

import java.util.List;

import zallavo.IDTE.studi2018.motore.calcolo.adreg.Calcolo;

/**
 * Esito di un calcolo: tiene l'istanza del calcolo eseguito.
 */
public class Esito {

	private final Calcolo istanzaCalcolo;

	/**
	 * Descrizione di una territorialita' da mostrare nell'esito
	 */
	public static class myDescrzioniDue {
		public String miaDescrizione;
	}

	public Esito(Calcolo istanzaCalcolo) {
		this.istanzaCalcolo = istanzaCalcolo;
	}

	public Calcolo getIstanzaCalcolo() {
		return istanzaCalcolo;
	}

	/**
	 * Una descrizione per ogni territorialita' della lista, nello stesso ordine
	 */
	public myDescrzioniDue[] setTerrSoloDescr(List<String> listaTerr) {
		myDescrzioniDue[] descrizioni = new myDescrzioniDue[listaTerr.size()];
		for (int i = 0; i < descrizioni.length; i++) {
			descrizioni[i] = new myDescrzioniDue();
			descrizioni[i].miaDescrizione = "Collocazione cluster territoriale - " + listaTerr.get(i);
		}
		return descrizioni;
	}
}
