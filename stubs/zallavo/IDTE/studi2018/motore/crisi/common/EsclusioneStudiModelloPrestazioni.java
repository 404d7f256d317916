// Stand-in del motore di calcolo: gli studi esclusi per tipologia di reddito, dal file dei correttivi
// (chiave esclusi.N, codici separati da virgola).
package zallavo.IDTE.studi2018.motore.crisi.common;

import java.io.IOException;
import java.util.Arrays;

import zallavo.IDTE.studi2018.motore.crisi.io.LettoreCorrettivi;

public class EsclusioneStudiModelloPrestazioni {

	public boolean isStudioEscluso(String codStudio, int tipoReddito) throws IOException {
		String esclusi = LettoreCorrettivi.leggiFile("correttivi.properties").getProperty("esclusi." + tipoReddito, "");
		return Arrays.asList(esclusi.toUpperCase().split("\\s*,\\s*")).contains(codStudio.toUpperCase());
	}
}
