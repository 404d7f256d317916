// Stand-in del motore di calcolo: il correttivo crisi 5, con la descrizione dal file dei correttivi.
package zallavo.IDTE.studi2018.motore.crisi;

import java.io.IOException;

import zallavo.IDTE.studi2018.motore.crisi.io.LettoreCorrettivi;

public class CorrettivoCrisi5 {

	public static String getDescrizione() throws IOException {
		return LettoreCorrettivi.getDescrizione(5, "");
	}
}
