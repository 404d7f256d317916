// Stand-in del motore di calcolo: legge i file dei correttivi (righe CHIAVE=valore) dalla cartella
// dei dati, la proprieta' di sistema studi2018.dati, altrimenti la cartella "dati".
package zallavo.IDTE.studi2018.motore.crisi.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LettoreCorrettivi {

	/**
	 * Nome del file di uno studio: codice studio, suffisso, tipologia di reddito. I file stanno
	 * tutti nella cartella dei dati, quindi conPercorso non cambia il nome.
	 */
	public static String getNomeFile(String codStudio, String suffisso, boolean conPercorso, int tipoReddito) {
		return codStudio.toUpperCase() + suffisso + "_" + tipoReddito + ".properties";
	}

	public Map<String, String> loadTerritorialitaComune(String nomeFile) throws IOException {
		Properties righe = leggiFile(nomeFile);
		Map<String, String> mappa = new HashMap<String, String>();
		for (String chiave : righe.stringPropertyNames())
			mappa.put(chiave, righe.getProperty(chiave));
		return mappa;
	}

	/**
	 * Descrizione del correttivo dal file correttivi.properties: la chiave descrizione.N.STUDIO
	 * se c'e', altrimenti descrizione.N
	 */
	public static String getDescrizione(int correttivo, String codStudio) throws IOException {
		Properties correttivi = leggiFile("correttivi.properties");
		String chiave = "descrizione." + correttivo;
		return correttivi.getProperty(chiave + "." + codStudio.toUpperCase(), correttivi.getProperty(chiave));
	}

	public static Properties leggiFile(String nomeFile) throws IOException {
		Properties righe = new Properties();
		try (Reader reader = new InputStreamReader(
				new FileInputStream(new File(System.getProperty("studi2018.dati", "dati"), nomeFile)), "UTF-8")) {
			righe.load(reader);
		}
		return righe;
	}
}
