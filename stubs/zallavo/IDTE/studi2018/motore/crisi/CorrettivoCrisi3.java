// Stand-in del motore di calcolo: il correttivo crisi 3, con la descrizione dal file dei correttivi.
package zallavo.IDTE.studi2018.motore.crisi;

import java.io.IOException;

import zallavo.IDTE.studi2018.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2018.motore.crisi.io.LettoreCorrettivi;

public class CorrettivoCrisi3 {

	private final Calcolo calcolo;

	/**
	 * Il correttivo 3 del calcolo di una posizione: applicabile se l'input del calcolo ha
	 * Correttivo3Applicabile = 1
	 */
	public CorrettivoCrisi3(Calcolo calcolo, String posizione) {
		this.calcolo = calcolo;
	}

	public boolean isCrisiApplicabile() {
		return calcolo.getDoubleValue("Correttivo3Applicabile") == 1;
	}

	public static String getDescrizione(String codStudio) throws IOException {
		return LettoreCorrettivi.getDescrizione(3, codStudio);
	}
}
