// Stand-in del motore di calcolo: il correttivo crisi 2, con la descrizione dal file dei correttivi.
package zallavo.IDTE.studi2018.motore.crisi;

import java.io.IOException;

import zallavo.IDTE.studi2018.motore.crisi.io.LettoreCorrettivi;

public class CorrettivoCrisi2 {

	public static String getDescrizione(String codStudio) throws IOException {
		return LettoreCorrettivi.getDescrizione(2, codStudio);
	}
}
