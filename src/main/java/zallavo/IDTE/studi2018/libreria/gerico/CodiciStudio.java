package zallavo.IDTE.studi2018.libreria.gerico;

/**
 * Codici degli studi di settore.
 */
public class CodiciStudio {

	public static class CodiciStudioService {

		/**
		 * Gli studi senza normalita' economica sono quelli delle attivita' professionali,
		 * con la lettera K in seconda posizione del codice (per esempio WK23U): per loro
		 * vale l'indicatore del rendimento orario delle prestazioni.
		 */
		public static boolean isNoNormalita(String codStudio, int tipoReddito) {
			return codStudio.length() > 1 && Character.toUpperCase(codStudio.charAt(1)) == 'K';
		}
	}
}
